package com.download.plugin;

/**
 * A part of the download context that is only checked to be there; it holds no state.
 */
public final class FileStrategy {
}
