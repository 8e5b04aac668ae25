/*
 * Click handler that first checks reachability. If the check fails it shows a toast containing the
 * device id; otherwise it launches a plugin activity by class name with the extra "ka" set to "c".
 */
package com.download.plugin;

import android.content.Context;
import android.content.Intent;
import android.view.View;

public final class SchoolEntryClickListener implements View.OnClickListener {
    public final Context context;

    public SchoolEntryClickListener(Context ctx) {
        this.context = ctx;
    }

    @Override
    public final void onClick(View view) {
        Context ctx = this.context;
        if (!PingChecker.isReachable()) {
            ToastUtil.showToast(DeviceInfo.getDeviceId());
        } else {
            try {
                Intent intent = new Intent();
                intent.putExtra("ka", "c");
                intent.setClassName(ctx, "com.zb.sdk.activity.ZbSchoolActivity");
                // Needed because the stored context may not be an Activity, and starting an
                // activity from a non-Activity context requires a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(intent);
            } catch (Throwable ignored) {
            }
        }
    }
}
