package com.download.plugin;

/**
 * The avatar images (numbered 1 to 15) as hidden strings for DisplayUtil.decodeBitmap. The first
 * commit carries none of them, so each is the empty hidden string and gives no image.
 */
public final class ResourceNameUtil {
    public static String getResourceName(int index) {
        return AesHelper.decrypt("");
    }
}
