/*
 * Runnable that makes a guide view's elements fully opaque again. It sets alpha 1 on the layout,
 * which must not be null, and on the label and the host's iconView when each is non-null.
 */
package com.download.plugin;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ViewFadeRunnable implements Runnable {
    public final GuideView host;
    public final LinearLayout layout;
    public final TextView label;

    public ViewFadeRunnable(GuideView host, LinearLayout layout, TextView label) {
        this.host = host;
        this.layout = layout;
        this.label = label;
    }

    @Override
    public final void run() {
        this.layout.setAlpha(1.0f);
        TextView textView = this.label;
        if (textView != null) {
            textView.setAlpha(1.0f);
        }
        ImageView imageView = this.host.iconView;
        if (imageView != null) {
            imageView.setAlpha(1.0f);
        }
    }
}
