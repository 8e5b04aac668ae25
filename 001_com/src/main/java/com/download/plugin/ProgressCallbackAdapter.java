package com.download.plugin;

/**
 * Shows an app download's progress in its activity's title, and closes the activity once the
 * download is done with.
 */
public final class ProgressCallbackAdapter implements DownloadListener {

    public final DownloadActivity activity;

    public ProgressCallbackAdapter(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onProgress(int progress) {
        activity.setTitle(progress + "%");
    }

    @Override
    public final void onComplete() {
        activity.finish();
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onPause() {
    }
}
