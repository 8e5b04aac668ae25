/*
 * Maps a download task to an integer status code. resolveStatus first takes the local state, then
 * checks the dispatcher's ready queue and running set. resolveLocalStatus compares the stored
 * DownloadInfo with the task's output file on disk.
 */
package com.download.plugin;

import java.io.File;

public final class StatusResolver {
    public static int resolveStatus(DownloadTask task) {
        int localStatus = resolveLocalStatus(task);
        // A locally complete task reports 3, even if it is also queued or running.
        if (localStatus == 3) {
            return 3;
        }
        DownloadDispatcher dispatcher = DownloadContext.getInstance().dispatcher;
        boolean inReadyCalls = false;
        // readyCalls is scanned while holding the dispatcher's monitor, and canceled calls do not
        // count.
        synchronized (dispatcher) {
            for (Object item : dispatcher.readyCalls) {
                DownloadCall call = (DownloadCall) item;
                if (!call.canceled && call.task.equals(task)) {
                    inReadyCalls = true;
                    break;
                }
            }
        }
        // Precedence: ready (1), then running (2), then the local status.
        return inReadyCalls ? 1 : dispatcher.isRunning(task) ? 2 : localStatus;
    }

    public static int resolveLocalStatus(DownloadTask task) {
        ResourceCache store = DownloadContext.getInstance().store;
        DownloadInfo info = store.get(task.id);
        String taskFilename = task.filenameHolder.value;
        File parentFile = task.parentFolder;
        File downloadFile = task.getOutputFile();
        if (info != null) {
            // An unchunked entry without a positive total length yields 5 before any file is
            // checked.
            if (!info.chunked && info.getTotalLength() <= 0) {
                return 5;
            }
            if (downloadFile != null && downloadFile.equals(info.getFile()) && downloadFile.exists()
                    && info.getTotalOffset() == info.getTotalLength()) {
                return 3;
            }
            if (taskFilename == null && info.getFile() != null && info.getFile().exists()) {
                return 4;
            }
            if (downloadFile == null || !downloadFile.equals(info.getFile()) || !downloadFile.exists()) {
                return 5;
            }
            return 4;
        }

        // With no info for this id but other entries in the store, an existing output file, or a
        // stored filename for the URL found in the parent folder, counts as 3.
        if (!store.isEmpty() && !store.hasEntry(task.id)) {
            if (downloadFile != null && downloadFile.exists()) {
                return 3;
            }
            String filename = store.findFilename(task.url);
            return filename != null && new File(parentFile, filename).exists() ? 3 : 5;
        }
        return 5;
    }
}
