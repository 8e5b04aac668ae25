package com.download.plugin;

import android.app.Activity;
import android.app.Dialog;

/**
 * The task popup's dialog, shown over the activity of the task.
 */
public class TaskPopupDialog extends Dialog {
    public TaskPopupDialog(Activity activity) {
        super(activity);
    }
}
