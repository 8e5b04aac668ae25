/*
 * Exercises the app download flow end to end against a StubServer. DownloadActivity starts with a
 * URL on the server's app-info path, and the test waits until PendingInstalls.byFile holds a
 * download. It then checks the file's size, the activity title and the texts in the notification's
 * custom view. Installing the package and cycling the activity through pause and resume must
 * delete the file, remove the notification and finish the activity.
 */
package com.download.plugin;

import static com.download.plugin.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;
import com.zb.sdk.server.StubServer;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppDownloadTest {

    static String text(View view, String id) {
        return ((TextView) view.findViewById(ResourceIds.getIdResource(view.getContext(), id))).getText().toString();
    }

    @Test
    public void downloadsTheAppShowsItsNotificationAndDeletesTheFileOnceInstalled() throws Exception {
        Application app = freshContext();
        // The static helper is cleared so that no notification helper from an earlier test in the
        // same JVM carries over.
        NotificationProvider.helper = null;
        StubServer server = new StubServer();
        ActivityController<DownloadActivity> controller = Robolectric.buildActivity(DownloadActivity.class,
                new Intent(app, DownloadActivity.class).putExtra("url", server.url() + "/zb/app/info")).setup();
        awaitTrue(() -> !PendingInstalls.byFile.isEmpty());
        DownloadTaskHolder holder = PendingInstalls.byFile.values().iterator().next();
        File file = holder.info.getOutputFile();
        // 4980 bytes show below as "5.0 kB", which is consistent with 1000-byte units rounded to
        // one decimal.
        assertEquals(4980, file.length());
        assertEquals("100%", controller.get().getTitle().toString());
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        Notification notification = shadowOf(manager).getNotification(holder.info.id);
        // Applying the RemoteViews inflates a real view tree, so texts can be read by id name.
        View view = notification.contentView.apply(app, null);
        assertEquals("Placeholder", text(view, "tv_title"));
        assertEquals("5.0 kB/5.0 kB", text(view, "tv_progress_desc"));
        assertEquals("\u5904\u7406\u4e2d", text(view, "tv_download_status"));
        assertEquals("\u7acb\u5373\u5b89\u88c5", text(view, "tv_status"));

        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.placeholder";
        // Only after the package counts as installed does the resume check remove the file and
        // notification and finish the activity.
        shadowOf(app.getPackageManager()).installPackage(info);
        controller.pause().resume();
        assertFalse(file.exists());
        assertNull(shadowOf(manager).getNotification(holder.info.id));
        assertTrue(controller.get().isFinishing());
        server.stop();
    }
}
