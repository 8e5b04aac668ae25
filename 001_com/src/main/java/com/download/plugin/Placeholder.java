/*
 * Empty class; DownloadContext creates one and keeps it as infoParser.
 */
package com.download.plugin;

public final class Placeholder {
}
