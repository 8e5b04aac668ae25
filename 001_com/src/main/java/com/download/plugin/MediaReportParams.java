package com.download.plugin;

import android.content.Context;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public final class MediaReportParams {
    public static String biValue;
    /**
     * Read once when the class initializes, so SdkConfig.context must already be set when this
     * class is first used.
     */
    public static final Context appContext = SdkConfig.context;
    public static String mediaAppUserId;
    public static String dataDimensionA;
    public static String dataDimensionB;
    public static String dataDimensionC;
    public static String controlA;
    public static String controlB;
    public static int versionCode;

    /**
     * Returns null if any step throws. The optional fields appear only when non-empty; org.json
     * drops a key whose value is null, so a null download url is left out.
     */
    public static JSONObject buildReportJson() {
        Context context = SdkConfig.context;
        JSONObject jsonObject = null;
        try {
            JSONObject jsonObject2 = new JSONObject();
            if (!StringUtils.isEmpty(MediaUserConfig.mediaAppUserId)) {
                jsonObject2.put("mediaAppUserId", MediaUserConfig.mediaAppUserId);
            }
            if (!StringUtils.isEmpty(MediaUserConfig.dataDimensionA)) {
                jsonObject2.put("dataDimensionA", MediaUserConfig.dataDimensionA);
            }
            if (!StringUtils.isEmpty(MediaUserConfig.dataDimensionB)) {
                jsonObject2.put("dataDimensionB", MediaUserConfig.dataDimensionB);
            }
            if (!StringUtils.isEmpty(MediaUserConfig.dataDimensionC)) {
                jsonObject2.put("dataDimensionC", MediaUserConfig.dataDimensionC);
            }
            if (!StringUtils.isEmpty(MediaUserConfig.controlA)) {
                jsonObject2.put("controlA", MediaUserConfig.controlA);
            }
            if (!StringUtils.isEmpty(MediaUserConfig.controlB)) {
                jsonObject2.put("controlB", MediaUserConfig.controlB);
            }
            if (!StringUtils.isEmpty(MediaUserConfig.controlC)) {
                jsonObject2.put("controlC", MediaUserConfig.controlC);
            }
            // A null context throws here and is caught, so the method returns null.
            jsonObject2.put("mediaPackageName", context.getPackageName());
            jsonObject2.put("mediaPackageDownloadUrl", MediaUserConfig.packageDownloadUrl);
            // Custom parameters go into a nested object. A non-String key fails the cast and makes
            // the whole result null.
            if (!(MediaUserConfig.customParameters == null || MediaUserConfig.customParameters.isEmpty())) {
                Iterator it2 = MediaUserConfig.customParameters.entrySet().iterator();
                JSONObject jsonObject3 = new JSONObject();
                while (it2.hasNext()) {
                    Map.Entry entry = (Map.Entry) it2.next();
                    jsonObject3.put((String) entry.getKey(), entry.getValue());
                }
                jsonObject2.put("customParameters", jsonObject3);
            }
            jsonObject = jsonObject2;
        } catch (Exception ignored) {
        }
        return jsonObject;
    }

    public static String getBiValue() {
        // Cached after the first non-empty read; an empty stored value is read from preferences
        // again on each call.
        if (StringUtils.isEmpty(biValue)) {
            biValue = PrefStore.getString(appContext, "bi", "");
        }
        return biValue;
    }
}
