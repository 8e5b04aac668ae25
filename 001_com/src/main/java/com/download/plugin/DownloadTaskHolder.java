package com.download.plugin;

/**
 * A finished app download waiting for its app to be installed: its listeners' key and its task.
 */
public final class DownloadTaskHolder {

    public final KeyProvider keyProvider;
    public final DownloadTask info;

    public DownloadTaskHolder(KeyProvider keyProvider, DownloadTask info) {
        this.keyProvider = keyProvider;
        this.info = info;
    }
}
