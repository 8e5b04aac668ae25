// Stand-in for the plug-in's own server (an ad service): a table of routes on 127.0.0.1 at a free port.
package com.zb.sdk.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Answers each path of its route table in the form the plug-in's code reads, each request on a
 * thread of its own; other paths get 404. The plug-in's paths are hidden strings, so a setting
 * points them at these routes. The last body sent to each path is kept in received.
 */
public final class StubServer {
    public final Map<String, HttpHandler> routes = new ConcurrentHashMap<>();
    public final Map<String, String> received = new ConcurrentHashMap<>();
    private final HttpServer server;

    /**
     * Starts with the routes of the plug-in's start: register (/init), config (/config), events
     * (/event) and the guide query, which goes to the primary domain itself (/).
     */
    public StubServer() throws IOException {
        route("/init", answer("0", "ok", "{}"));
        route("/config", answer("0", "ok", "{\"be\":\"1\"}"));
        route("/event", answer("0", "ok", ""));
        route("/", answer("0", "ok", "{\"needGuide\":\"1\"}"));
        // Placeholder animations, files of stubs' resources under server/: two zips and a plain JSON.
        // The app download: the app's info, its file and its icon (placeholders).
        for (String file : new String[] {"/zb/file/lottie/101.zip", "/zb/file/lottie/102.zip", "/zb/file/lottie/media.json",
                "/zb/file/app/placeholder.apk", "/zb/file/img/icon.png"}) {
            route(file, resource("/server" + file));
        }
        route("/zb/app/info", exchange -> answer("0", "ok", "{\"packageName\":\"com.example.placeholder\",\"appName\":\"Placeholder\","
                + "\"iconUrl\":\"" + url() + "/zb/file/img/icon.png\",\"downloadUrl\":\"" + url() + "/zb/file/app/placeholder.apk\"}")
                .handle(exchange));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public StubServer route(String path, HttpHandler handler) {
        routes.put(path, handler);
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        received.put(path, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        HttpHandler handler = routes.get(path);
        if (handler != null) {
            handler.handle(exchange);
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        }
    }

    /**
     * A route answering a file of stubs' resources; a request with "Range: bytes=N-" gets the rest
     * of the file from N (206), as a resumed download asks.
     */
    public static HttpHandler resource(String name) {
        return exchange -> {
            byte[] bytes = StubServer.class.getResourceAsStream(name).readAllBytes();
            String range = exchange.getRequestHeaders().getFirst("Range");
            int from = range == null ? 0 : Integer.parseInt(range.substring(range.indexOf('=') + 1, range.indexOf('-')));
            if (from > 0) {
                exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length);
            }
            exchange.sendResponseHeaders(from > 0 ? 206 : 200, bytes.length - from);
            exchange.getResponseBody().write(bytes, from, bytes.length - from);
            exchange.close();
        };
    }

    /**
     * A route answering the plug-in's envelope: a code, a message and a body (text, often JSON).
     */
    public static HttpHandler answer(String code, String message, String body) {
        byte[] bytes = ("{\"code\":" + JSONObject.quote(code) + ",\"message\":" + JSONObject.quote(message)
                + ",\"body\":" + JSONObject.quote(body) + "}").getBytes(StandardCharsets.UTF_8);
        return exchange -> {
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        };
    }
}
