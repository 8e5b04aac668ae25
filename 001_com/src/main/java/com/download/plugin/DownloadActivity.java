package com.download.plugin;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the app whose info the server gives at the Intent's "url": the info reaches
 * ResponseHandler, which starts the download. Back from the installer, an installed app's file is
 * deleted (FileDeleteTask).
 */
public class DownloadActivity extends Activity {

    public AppItem appInfo;
    public String packageName;
    public final ProgressCallbackAdapter progressListener = new ProgressCallbackAdapter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (NotificationProvider.helper == null) {
            NotificationProvider.helper = new NotificationHelper(getApplicationContext());
        }
        final String url = getIntent().getStringExtra("url");
        final Callback2 callback = new ResponseHandler(this);
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                int code = connection.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK) {
                    UiHandler.post(() -> callback.fail(code, "HTTP " + code));
                    return;
                }
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) != -1; ) body.write(buffer, 0, n);
                }
                JSONObject json = new JSONObject(body.toString("UTF-8"));
                AppItem item = new AppItem();
                item.packageName = json.optString("packageName");
                item.appName = json.optString("appName");
                item.iconUrl = json.optString("iconUrl");
                item.downloadUrl = json.optString("downloadUrl");
                UiHandler.post(() -> callback.onSuccess(item));
            } catch (Exception e) {
                UiHandler.post(() -> callback.fail(-1, String.valueOf(e)));
            }
        }, "DownloadActivity").start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (appInfo == null) return;
        try {
            getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        DownloadBean bean = buildTask(appInfo);
        File file = NotificationProvider.helper.createTask(bean.getUrl(), bean.fileName).getOutputFile();
        DownloadTaskHolder holder = SharedInstances2.defaultInstance.remove(file);
        if (holder != null) new FileDeleteTask(holder, file).run();
    }

    public static DownloadBean buildTask(AppItem item) {
        return new DownloadBean(item.downloadUrl, item.packageName + ".apk", item.appName, item.iconUrl);
    }
}
