package com.download.plugin;

/**
 * The file name a task and its info share; null until the task names it or the download finds it.
 */
public final class FilenameHolder {

    public volatile String value;

    public FilenameHolder(String value) {
        this.value = value;
    }
}
