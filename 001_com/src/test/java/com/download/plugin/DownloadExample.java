/*
 * Prints what three download paths produce against a StubServer, with no assertions. preInit runs
 * first with the host's context. Then two resumable file downloads are enqueued, and their sizes
 * and statuses are printed once both end. Next DownloadActivity starts on the app-info URL; once
 * PendingInstalls has an entry, the notification's custom view is inflated and four of its texts
 * are printed. Last, the same image is fetched twice through ImageVideoDownloader, reading each
 * result from DownloadCallback.host.
 */
package com.download.plugin;

import static com.download.plugin.TestSupport.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import com.zb.sdk.model.ZbConfig;
import com.zb.sdk.server.StubServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Start of the downloads (files, the app download, the image cache): mvn -B -q -pl 001_com -am test -Dtest=DownloadExample */
@RunWith(RobolectricTestRunner.class)
public class DownloadExample {

    @Test
    public void run() throws Exception {
        StubServer server = new StubServer();
        // The host starts the plug-in first: preInit keeps its context, which the downloads use.
        SdkEndpoints.baseHost = server.url();
        SdkEndpoints.initPath = "/init";
        Application app = RuntimeEnvironment.getApplication();
        // The config lookup answers only key 1, with a fresh ZbConfig; every other key gets null.
        new ZbSdkInitializer().preInit(app, key -> key == 1 ? new ZbConfig() : null);

        List<String> ends = new ArrayList<>();
        List<DownloadTask> tasks = new ArrayList<>();
        for (String name : new String[] {"app/placeholder.apk", "lottie/102.zip"}) {
            DownloadTask task = new DownloadTask(server.url() + "/zb/file/" + name, Uri.fromFile(app.getFilesDir()), false, 64,
                    name.replace('/', '_'), true);
            tasks.add(task);
            task.enqueue((TaskListener) Proxy.newProxyInstance(TaskListener.class.getClassLoader(), new Class[] {TaskListener.class},
                    (proxy, method, args) -> method.getName().equals("taskEnd") && ends.add(((DownloadTask) args[0]).url + " " + args[1]) ? null : null));
            // This status is read right after enqueue, before the task ends.
            System.out.println("download enqueued " + name + ": status " + StatusResolver.resolveStatus(task));
        }
        awaitTrue(() -> ends.size() == 2);
        for (DownloadTask task : tasks) {
            System.out.println("download " + task.getOutputFile().getName() + " " + task.getOutputFile().length()
                    + " bytes, status " + StatusResolver.resolveStatus(task));
        }
        System.out.println("download ends: " + ends);

        Robolectric.buildActivity(DownloadActivity.class,
                new Intent(app, DownloadActivity.class).putExtra("url", server.url() + "/zb/app/info")).setup();
        awaitTrue(() -> !PendingInstalls.byFile.isEmpty());
        DownloadTaskHolder holder = PendingInstalls.byFile.values().iterator().next();
        // The notification is found by the holder's info id, and its RemoteViews are inflated to
        // read the texts.
        View view = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(holder.info.id).contentView.apply(app, null);
        System.out.println("app download " + holder.info.getOutputFile().getName() + " " + holder.info.getOutputFile().length() + " bytes; notification:");
        for (String id : new String[] {"tv_title", "tv_progress_desc", "tv_download_status", "tv_status"}) {
            System.out.println("app download   " + id + " = " + ((TextView) view.findViewById(ResourceIds.getIdResource(app, id))).getText());
        }

        for (int i = 1; i <= 2; i++) {
            // Cleared each round so await waits for this fetch's result and not the previous one.
            DownloadCallback.host.lastResult = null;
            // The second round uses the same URL and name; ImageCacheTest shows that such a fetch
            // is answered from the cache.
            new ImageVideoDownloader(server.url() + "/zb/file/img/icon.png", "icon").startDownload(new DownloadCallback() {});
            await(() -> DownloadCallback.host.lastResult);
            DownloadResult result = (DownloadResult) DownloadCallback.host.lastResult;
            System.out.println("image fetch " + i + ": " + result.file + " (" + result.file.length() + " bytes)");
        }
        server.stop();
    }
}
