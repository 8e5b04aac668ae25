package com.download.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/** Local server: /f/NAME?n=SIZE files with Range, /hold/NAME (half, then waits for gate), /fail (500), /app (an app's info), /png. */
class TestServer {
    final HttpServer http;
    final String url;
    final Map<String, Integer> hits = new ConcurrentHashMap<>();
    final List<String> ranges = new CopyOnWriteArrayList<>();
    final CountDownLatch gate = new CountDownLatch(1);
    byte[] png = new byte[0];

    TestServer() throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::handle);
        http.start();
        url = "http://127.0.0.1:" + http.getAddress().getPort();
    }

    static byte[] data(int n) {
        byte[] b = new byte[n];
        for (int i = 0; i < n; i++) b[i] = (byte) (i % 251);
        return b;
    }

    void handle(HttpExchange ex) throws java.io.IOException {
        String path = ex.getRequestURI().getPath(), q = ex.getRequestURI().getQuery();
        hits.merge(path, 1, Integer::sum);
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null) ranges.add(range);
        byte[] body = path.equals("/app") ? ("{\"code\":\"0\",\"body\":" + JSONObject.quote("{\"packageName\":\"com.example.app\",\"appName\":"
                + "\"Example\",\"iconUrl\":\"" + url + "/png\",\"downloadUrl\":\"" + url + "/f/app.apk?n=5000\"}") + "}").getBytes()
                : path.equals("/png") ? png : data(q == null ? 40000 : Integer.parseInt(q.substring(2)));
        int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
        ex.sendResponseHeaders(path.equals("/fail") ? 500 : from > 0 ? 206 : 200, body.length - from);
        try (OutputStream out = ex.getResponseBody()) {
            int half = path.startsWith("/hold") && from == 0 ? body.length / 2 : body.length;
            out.write(body, from, half - from);
            out.flush();
            if (half < body.length) {
                gate.await();
                out.write(body, half, body.length - half);
            }
        } catch (Exception ignored) {
        }
    }

    /** A listener that adds "url STATUS" to ends at each task end. */
    static TaskListener recorder(List<String> ends) {
        return (TaskListener) Proxy.newProxyInstance(TaskListener.class.getClassLoader(), new Class[] {TaskListener.class},
                (p, m, a) -> m.getName().equals("taskEnd") && ends.add(((DownloadTask) a[0]).url + " " + a[1]) ? null : null);
    }

    /** A new download context on the test's application, which the plug-in's settings name too. */
    static Application freshContext() {
        Application app = RuntimeEnvironment.getApplication();
        SdkConfig.appContext = app;
        if (DownloadContext.instance != null && DownloadContext.instance.store instanceof DatabaseResourceCache) {
            ((DatabaseResourceCache) DownloadContext.instance.store).db.close();
        }
        DownloadContext.instance = null;
        DownloadContext.init(app);
        return app;
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        if (!condition.getAsBoolean()) throw new AssertionError("timed out");
    }
}
