package com.download.plugin;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The downloaded app files waiting for their apps to be installed, by file.
 */
public final class PendingInstalls {

    public static final Map<File, DownloadTaskHolder> byFile = new ConcurrentHashMap<>();
}
