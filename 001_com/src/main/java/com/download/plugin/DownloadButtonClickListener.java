package com.download.plugin;

import android.view.View;

/**
 * Hears the task popup's button (download the task's app, or open it when installed).
 */
public interface DownloadButtonClickListener extends View.OnClickListener {
}
