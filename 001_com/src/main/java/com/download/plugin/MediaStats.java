/*
 * Parses a JSON string into MediaStats. Each field takes optString's result, which is an empty
 * string when the key is missing. Malformed input is swallowed and yields a MediaStats whose
 * fields are all null.
 */
package com.download.plugin;

import org.json.JSONObject;

public final class MediaStats {
    public String taskAmount;
    public String mediaDeviceUserId;
    public String mediaName;
    public String totalAmount;
    public String todayAmount;
    public String yesterdayAmount;

    public static MediaStats parse(String jsonString) {
        JSONObject jsonObject;
        MediaStats mediaStats = new MediaStats();
        try {
            jsonObject = new JSONObject(jsonString);
            mediaStats.taskAmount = jsonObject.optString("taskAmount");
            mediaStats.mediaDeviceUserId = jsonObject.optString("mediaDeviceUserId");
            mediaStats.mediaName = jsonObject.optString("mediaName");
            mediaStats.totalAmount = jsonObject.optString("totalAmount");
            mediaStats.todayAmount = jsonObject.optString("todayAmount");
            mediaStats.yesterdayAmount = jsonObject.optString("yesterdayAmount");
        } catch (Exception ignored) {
        }
        return mediaStats;
    }
}
