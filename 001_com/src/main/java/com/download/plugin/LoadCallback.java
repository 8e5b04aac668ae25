package com.download.plugin;

import android.graphics.Bitmap;

/**
 * Keeps the promo popup's loaded image and shows it; a failed load (null) leaves the popup as it is.
 */
public final class LoadCallback implements ImageLoadTask.Callback {
    public final PromoPopupView host;

    public LoadCallback(PromoPopupView host) {
        this.host = host;
    }

    @Override
    public final void onResult(Bitmap bitmap) {
        if (bitmap != null) {
            host.bitmap = bitmap;
            host.imageView.setImageBitmap(bitmap);
        }
    }
}
