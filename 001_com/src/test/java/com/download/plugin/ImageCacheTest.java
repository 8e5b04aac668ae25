package com.download.plugin;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.widget.ImageView;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageCacheTest {

    @Test
    public void downloadsOnceServesTheCacheThenRetriesTwiceOnFailure() throws Exception {
        TestServer.freshContext();
        TestServer server = new TestServer();
        DownloadCallback callback = new DownloadCallback() {};
        DownloadCallback.host.lastResult = null;
        new ImageVideoDownloader(server.url + "/f/img?n=3000", "img1").startDownload(callback);
        TestServer.await(() -> DownloadCallback.host.lastResult != null);
        DownloadCallback.host.lastResult = null;
        new ImageVideoDownloader(server.url + "/f/img?n=3000", "img1").startDownload(callback);
        DownloadResult cached = (DownloadResult) DownloadCallback.host.lastResult;
        assertArrayEquals(TestServer.data(3000), Files.readAllBytes(cached.file.toPath()));
        assertEquals(1, (int) server.hits.get("/f/img"));

        DownloadCallback.host.lastResult = null;
        new ImageVideoDownloader(server.url + "/fail", "img2").startDownload(callback);
        TestServer.await(() -> DownloadCallback.host.lastResult != null);
        assertNull(((DownloadResult) DownloadCallback.host.lastResult).file);
        assertEquals(3, (int) server.hits.get("/fail"));
        server.http.stop(0);
    }

    @Test
    public void loadsAnImageIntoAView() throws Exception {
        TestServer server = new TestServer();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        server.png = png.toByteArray();
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        ImageLoadTask task = new ImageLoadTask();
        task.url = server.url + "/png";
        task.into(view);
        TestServer.await(() -> view.getDrawable() != null);
        assertEquals(4, view.getDrawable().getIntrinsicWidth());
        server.http.stop(0);
    }
}
