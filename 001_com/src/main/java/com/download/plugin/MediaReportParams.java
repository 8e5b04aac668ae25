/*
 * Builds the JSON report of media settings and caches the "bi" preference string. buildReportJson
 * reads MediaConfig values and SdkConfig.appContext on each call. getBiValue loads its value
 * lazily through PrefStore, using the appContext captured when the class initializes.
 */
package com.download.plugin;

import android.content.Context;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public final class MediaReportParams {
    public static String biValue;
    /**
     * Read once when the class initializes, so SdkConfig.appContext must already be set when this
     * class is first used.
     */
    public static final Context appContext = SdkConfig.appContext;
    public static String mediaAppUserId;
    public static String dataDimensionA;
    public static String dataDimensionB;
    public static String dataDimensionC;
    public static String controlA;
    public static String controlB;
    public static int versionCode;

    public static JSONObject buildReportJson() {
        Context context = SdkConfig.appContext;
        JSONObject jsonObject = null;
        try {
            JSONObject jsonObject2 = new JSONObject();
            // Each optional string is added only when StringUtils.isEmpty rejects it, so a missing
            // key means the value was unset.
            if (!StringUtils.isEmpty(MediaConfig.mediaAppUserId)) {
                jsonObject2.put("mediaAppUserId", MediaConfig.mediaAppUserId);
            }
            if (!StringUtils.isEmpty(MediaConfig.dataDimensionA)) {
                jsonObject2.put("dataDimensionA", MediaConfig.dataDimensionA);
            }
            if (!StringUtils.isEmpty(MediaConfig.dataDimensionB)) {
                jsonObject2.put("dataDimensionB", MediaConfig.dataDimensionB);
            }
            if (!StringUtils.isEmpty(MediaConfig.dataDimensionC)) {
                jsonObject2.put("dataDimensionC", MediaConfig.dataDimensionC);
            }
            if (!StringUtils.isEmpty(MediaConfig.controlA)) {
                jsonObject2.put("controlA", MediaConfig.controlA);
            }
            if (!StringUtils.isEmpty(MediaConfig.controlB)) {
                jsonObject2.put("controlB", MediaConfig.controlB);
            }
            if (!StringUtils.isEmpty(MediaConfig.controlC)) {
                jsonObject2.put("controlC", MediaConfig.controlC);
            }
            // A null appContext throws here; the exception is caught inside the try, and the
            // method then returns null.
            jsonObject2.put("mediaPackageName", context.getPackageName());
            // The download URL is put without the emptiness check used for the optional fields
            // above.
            jsonObject2.put("mediaPackageDownloadUrl", MediaConfig.mediaPackageDownloadUrl);
            // Extra entries are copied into a nested customParameters object. Keys are cast to
            // String, so a key of any other type throws, and the whole method then returns null.
            if (!(MediaConfig.extra == null || MediaConfig.extra.isEmpty())) {
                Iterator it2 = MediaConfig.extra.entrySet().iterator();
                JSONObject jsonObject3 = new JSONObject();
                while (it2.hasNext()) {
                    Map.Entry entry = (Map.Entry) it2.next();
                    jsonObject3.put((String) entry.getKey(), entry.getValue());
                }
                jsonObject2.put("customParameters", jsonObject3);
            }
            // jsonObject is assigned only after every put succeeds, so any exception yields null
            // rather than a partly filled object.
            jsonObject = jsonObject2;
        } catch (Exception ignored) {
        }
        return jsonObject;
    }

    public static String getBiValue() {
        // The preference is read again whenever StringUtils.isEmpty reports the cached value
        // empty, so a stored value that this check treats as empty is fetched on every call.
        if (StringUtils.isEmpty(biValue)) {
            biValue = PrefStore.getString(appContext, "bi", "");
        }
        return biValue;
    }
}
