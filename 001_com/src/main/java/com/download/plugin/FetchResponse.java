package com.download.plugin;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

/**
 * A fetch's response: its body when it succeeded, else the text of what went wrong.
 */
public final class FetchResponse {
    public final HttpURLConnection connection;

    public FetchResponse(HttpURLConnection connection) {
        this.connection = connection;
    }

    public boolean isSuccessful() throws IOException {
        return connection.getResponseCode() / 100 == 2;
    }

    /**
     * The URL, the status code and the server's error body, if any.
     */
    public String error() throws IOException {
        InputStream in = connection.getErrorStream();
        String body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        return "Unable to fetch " + connection.getURL() + ". Failed with " + connection.getResponseCode() + "\n" + body;
    }
}
