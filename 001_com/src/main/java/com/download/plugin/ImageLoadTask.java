package com.download.plugin;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads the image at url off the main thread, then on the main thread puts it in the view given
 * to into() and hands it to imageCallBack and successListener; a failure hands null to
 * imageCallBack and failureListener.
 */
public final class ImageLoadTask implements Runnable {

    /** Hears a loaded image, or null when loading failed. */
    public interface Callback {
        void onResult(Bitmap bitmap);
    }

    public String url;
    public ImageView view;
    public Callback imageCallBack;
    public Callback successListener;
    public Callback failureListener;

    public final void into(ImageView view) {
        this.view = view;
        execute();
    }

    public final void execute() {
        new Thread(this, "ImageLoadTask").start();
    }

    @Override
    public final void run() {
        Bitmap bitmap = null;
        try (InputStream in = new URL(url).openStream()) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception ignored) {
        }
        final Bitmap result = bitmap;
        UiHandler.post(() -> {
            if (result != null && view != null) view.setImageBitmap(result);
            if (imageCallBack != null) imageCallBack.onResult(result);
            Callback listener = result != null ? successListener : failureListener;
            if (listener != null) listener.onResult(result);
        });
    }
}
