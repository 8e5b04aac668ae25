package com.download.plugin;

/**
 * What the promo popup shows: value is the image's path on the server's secondary domain.
 */
public final class PromoImage {
    public String value;
}
