// Stand-in for the JS runtime's application host: on start it runs the hook classes that the
// app's plug-in registration (assets/dcloud_uniplugins.json) names.
package io.dcloud.application;

import android.app.Application;
import android.util.Log;

import io.dcloud.feature.uniapp.UniAppHookProxy;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;

public class DCloudApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        try (InputStream in = getAssets().open("dcloud_uniplugins.json")) {
            JSONArray plugins = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next())
                .getJSONArray("nativePlugins");
            for (int i = 0; i < plugins.length(); i++) {
                // Only hooksClass entries are acted on, and no module or component from the file
                // is registered, unlike the uni-app runtime.
                String hooks = plugins.getJSONObject(i).optString("hooksClass");
                if (!hooks.isEmpty()) {
                    ((UniAppHookProxy) Class.forName(hooks).getDeclaredConstructor().newInstance()).onCreate(this);
                }
            }
        } catch (Exception e) {
            Log.e("DCloudApplication", "plug-in registration failed", e);
        }
    }
}
