/*
 * Callback contract for download lifecycle events, plus integer progress updates.
 */
package com.download.plugin;

public interface DownloadListener {
    void onStart();

    void onProgress(int progress);

    void onComplete();

    void onCancel();

    void onPause();
}
