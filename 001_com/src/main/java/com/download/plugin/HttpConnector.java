/*
 * Opens a GET connection to the given URL and wraps the connected HttpURLConnection in a
 * FetchResponse; malformed URLs and connection failures surface as IOException.
 */
package com.download.plugin;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpConnector {
    public static FetchResponse fetch(String urlString) throws IOException {
        URL url = new URL(urlString);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("GET");
        connection.connect();
        return new FetchResponse(connection);
    }
}
