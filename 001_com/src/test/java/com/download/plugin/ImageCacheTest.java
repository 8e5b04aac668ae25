/*
 * Tests the image downloads against a StubServer. ImageVideoDownloader reports through
 * DownloadCallback.host.lastResult. A first fetch downloads the file, and a second one with the
 * same name is answered from the cache without a request. A failing URL is tried three times, and
 * then the result comes with a null file. ImageLoadTask is checked on its own by loading the icon
 * into an ImageView.
 */
package com.download.plugin;

import static com.download.plugin.TestSupport.*;
import static org.junit.Assert.*;

import android.widget.ImageView;
import com.zb.sdk.server.StubServer;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageCacheTest {

    @Test
    public void downloadsOnceServesTheCacheThenRetriesTwiceOnFailure() throws Exception {
        freshContext();
        AtomicInteger failures = new AtomicInteger();
        // Counts every attempt and answers 500 with no body.
        StubServer server = new StubServer().route("/fail", exchange -> {
            failures.incrementAndGet();
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        String icon = "/zb/file/img/icon.png";
        DownloadCallback callback = new DownloadCallback() {};
        DownloadCallback.host.lastResult = null;
        new ImageVideoDownloader(server.url() + icon, "img1").startDownload(callback);
        awaitTrue(() -> DownloadCallback.host.lastResult != null);
        server.received.remove(icon);
        DownloadCallback.host.lastResult = null;
        new ImageVideoDownloader(server.url() + icon, "img1").startDownload(callback);
        // No wait: the cached result is set during startDownload itself.
        DownloadResult cached = (DownloadResult) DownloadCallback.host.lastResult;
        assertArrayEquals(StubServer.class.getResourceAsStream("/server" + icon).readAllBytes(), Files.readAllBytes(cached.file.toPath()));
        assertNull(server.received.get(icon));

        DownloadCallback.host.lastResult = null;
        new ImageVideoDownloader(server.url() + "/fail", "img2").startDownload(callback);
        awaitTrue(() -> DownloadCallback.host.lastResult != null);
        assertNull(((DownloadResult) DownloadCallback.host.lastResult).file);
        // Three requests in all: the first try and two retries.
        assertEquals(3, failures.get());
        server.stop();
    }

    @Test
    public void loadsAnImageIntoAView() throws Exception {
        StubServer server = new StubServer();
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        ImageLoadTask task = new ImageLoadTask();
        task.url = server.url() + "/zb/file/img/icon.png";
        task.into(view);
        awaitTrue(() -> view.getDrawable() != null);
        // 48 is the decoded icon's intrinsic width.
        assertEquals(48, view.getDrawable().getIntrinsicWidth());
        server.stop();
    }
}
