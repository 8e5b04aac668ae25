package com.download.plugin;

import com.zb.sdk.proto.Callback;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

/**
 * One request to the plug-in's server, run on the worker pool: a subclass builds the request, and
 * hears the server's answer (code, message, body) or the failure (the HTTP status, or -1 when the
 * request could not be made or read).
 */
public abstract class ReportTask implements Runnable {
    /**
     * Hears success or the failure's code and message, where the subclass reports them.
     */
    public Callback callback;
    /**
     * Hears the answer's body, where the subclass hands it on.
     */
    public ResultListener listener;

    public abstract ReportRequest buildRequest();

    public abstract void onSuccess(ReportResponse response);

    public abstract void onFailure(int code, String message);

    public final void start() {
        ThreadPoolHolder.getExecutor().execute(this);
    }

    @Override
    public final void run() {
        ReportRequest request = buildRequest();
        ReportResponse response = new ReportResponse();
        int status;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.host + (request.path == null ? "" : request.path)).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (request.body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(request.body.getBytes(StandardCharsets.UTF_8));
                }
            }
            status = connection.getResponseCode();
            if (status == HttpURLConnection.HTTP_OK) {
                try (InputStream in = connection.getInputStream()) {
                    JSONObject answer = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                    response.code = answer.optString("code");
                    response.message = answer.optString("message");
                    response.body = answer.optString("body");
                }
            } else {
                response.message = connection.getResponseMessage();
            }
        } catch (Exception e) {
            status = -1;
            response.message = String.valueOf(e);
        }
        if (status == HttpURLConnection.HTTP_OK) {
            onSuccess(response);
        } else {
            onFailure(status, response.message);
        }
    }

    /**
     * Tells the callback, if any, of the failure.
     */
    public final void notifyFailure(int code, String message) {
        if (callback != null) {
            callback.fail(code, message);
        }
    }

    /**
     * The code of an answer that refuses (one with an empty body): the answer's code, 0 when it is
     * missing or not a number.
     */
    public static int refusalCode(ReportResponse result) {
        int code = 0;
        try {
            if (result.code != null)
                code = Integer.parseInt(result.code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return code;
    }

    public final long getTime() {
        return System.currentTimeMillis();
    }

    /**
     * The params every request carries: the media's report fields, the app key and the host's
     * extras (which refreshConfig renews). Null when the report fields cannot be built.
     */
    public static JSONObject buildCommonParams() {
        JSONObject params = MediaReportParams.buildReportJson();
        try {
            if (params != null) {
                params.put("appKey", SdkConfig.appKey);
                JSONObject extras = ClipboardUtil.extras;
                if (extras != null) {
                    for (Iterator<String> keys = extras.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        params.put(key, extras.get(key));
                    }
                }
            }
        } catch (JSONException ignored) {
        }
        return params;
    }

    /**
     * A request posting the common params to host + path.
     */
    public static ReportRequest commonRequest(String host, String path) {
        ReportRequest request = new ReportRequest();
        request.host = host;
        request.path = path;
        JSONObject params = buildCommonParams();
        request.body = params == null ? "{}" : params.toString();
        return request;
    }
}
