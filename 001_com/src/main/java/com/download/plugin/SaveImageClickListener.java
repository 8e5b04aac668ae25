package com.download.plugin;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;

/**
 * The promo popup's download button: saves the image the popup loaded to the device's pictures;
 * before the image has loaded the click does nothing.
 */
public final class SaveImageClickListener implements View.OnClickListener {
    public final PromoPopupView host;
    public final Context context;

    public SaveImageClickListener(PromoPopupView host, Context context) {
        this.host = host;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        Bitmap bitmap = host.bitmap;
        if (bitmap != null) {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, null, null);
        }
    }
}
