/*
 * Fetches an app's info from the server address in the Intent's "url" extra, parses the answer's
 * body into an AppItem and hands it to a ResponseHandler on the main thread. When the activity
 * comes back to the foreground with appInfo set and packageName installed, the download's file is
 * rebuilt from the same URL and name. Its pending install entry, if still there, is removed and
 * that file deleted.
 */
package com.download.plugin;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * Downloads the app whose info the server gives at the Intent's "url" (in the body of its
 * answer): the info reaches ResponseHandler, which starts the download. Back from the installer, an installed app's file is
 * deleted (FileDeleteTask).
 */
public class DownloadActivity extends Activity {

    public AppItem appInfo;
    public String packageName;
    public final ProgressCallbackAdapter progressListener = new ProgressCallbackAdapter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared notification helper is built at most once, from the application context.
        if (NotificationProvider.helper == null) {
            NotificationProvider.helper = new NotificationHelper(getApplicationContext());
        }
        final String url = getIntent().getStringExtra("url");
        final RequestCallback handler = new ResponseHandler(this);
        // The server answers in its envelope; the body is the app's info.
        new ReportTask() {
            @Override
            public ReportRequest buildRequest() {
                ReportRequest request = new ReportRequest();
                request.host = url;
                return request;
            }

            @Override
            public void onSuccess(ReportResponse response) {
                try {
                    // optString gives an empty string for missing keys, so only a body that is not
                    // a JSON object fails, reporting code -1 with the response's message.
                    JSONObject json = new JSONObject(response.body);
                    AppItem item = new AppItem();
                    item.packageName = json.optString("packageName");
                    item.appName = json.optString("appName");
                    item.iconUrl = json.optString("iconUrl");
                    item.downloadUrl = json.optString("downloadUrl");
                    UiHandler.post(() -> handler.onSuccess(item));
                } catch (JSONException e) {
                    onFailure(-1, response.message);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                UiHandler.post(() -> handler.fail(code, message));
            }
        }.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // No app info yet means nothing was downloaded to clean up.
        if (appInfo == null) return;
        try {
            // getPackageInfo throws NameNotFoundException while the package is not installed, so
            // the file is kept until the app is.
            getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        DownloadBean bean = buildTask(appInfo);
        // Same URL and file name as the download, so this can match the file that
        // PendingInstalls.byFile is keyed by.
        File file = NotificationProvider.helper.createTask(bean.getUrl(), bean.fileName).getOutputFile();
        // Removing the entry makes the delete run once per file, even when onResume runs again.
        DownloadTaskHolder holder = PendingInstalls.byFile.remove(file);
        if (holder != null) new FileDeleteTask(holder, file).run();
    }

    /**
     * The file name is the package name plus ".apk", e.g. "a.b" gives "a.b.apk".
     */
    public static DownloadBean buildTask(AppItem item) {
        return new DownloadBean(item.downloadUrl, item.packageName + ".apk", item.appName, item.iconUrl);
    }
}
