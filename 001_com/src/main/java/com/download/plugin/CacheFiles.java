package com.download.plugin;

import android.content.Context;
import java.io.File;

/**
 * Cache folders by media type ("image", "video") under the app's cache.
 */
public final class CacheFiles {

    public static File getCacheFile(Context context, String type) {
        File folder = new File(context.getCacheDir(), type);
        folder.mkdirs();
        return folder;
    }
}
