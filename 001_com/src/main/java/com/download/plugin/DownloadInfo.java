package com.download.plugin;

import java.io.File;
import java.util.ArrayList;

/**
 * What the store keeps of a task's download: its URL, target and blocks. dirty is set while the
 * file is being written, so info saved in the middle of a write is not trusted for a resume.
 */
public final class DownloadInfo {

    public final int id;
    public final String url;
    public final File parentFolder;
    public final FilenameHolder filenameHolder;
    /** The task gave only a folder; the file name comes from the download. */
    public final boolean parentOnly;
    public boolean chunked;
    public boolean dirty;
    public final ArrayList<BlockInfo> blocks = new ArrayList<>();

    public DownloadInfo(int id, String url, File parentFolder, String filename) {
        this(id, url, parentFolder, filename, filename == null);
    }

    public DownloadInfo(int id, String url, File parentFolder, String filename, boolean parentOnly) {
        this.id = id;
        this.url = url;
        this.parentFolder = parentFolder;
        this.filenameHolder = new FilenameHolder(filename);
        this.parentOnly = parentOnly;
    }

    public final File getFile() {
        String filename = filenameHolder.value;
        return filename == null ? null : new File(parentFolder, filename);
    }

    public final BlockInfo getBlock(int index) {
        return blocks.get(index);
    }

    public final long getTotalLength() {
        long length = 0;
        for (BlockInfo block : blocks) {
            length += block.contentLength;
        }
        return length;
    }

    public final long getTotalOffset() {
        long offset = 0;
        for (BlockInfo block : blocks) {
            offset += block.currentOffset.get();
        }
        return offset;
    }
}
