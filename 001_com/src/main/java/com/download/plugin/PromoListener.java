package com.download.plugin;

import android.view.View;

/**
 * Hears the promo view's clicks (its button and its logo).
 */
public interface PromoListener extends View.OnClickListener {
}
