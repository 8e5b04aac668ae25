package com.download.plugin;

import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * One run of a task over HTTP. Blocks that DownloadCheck finds sound are resumed with a Range
 * request; otherwise the file is written from the start. Progress goes into the store and the
 * callbacks through the context's dispatch listener. cancel() drops the connection.
 */
public final class DownloadCall implements Runnable {

    public final DownloadTask task;
    /** The open connections, dropped by cancel(). */
    public final ArrayList connections;
    public final ResourceCache store;
    public volatile boolean canceled;
    /** Set once the download is over, while the end is being reported. */
    public volatile boolean finishing;
    public boolean asyncExecuted;

    public DownloadCall(DownloadTask task, ArrayList connections, ResourceCache store) {
        this.task = task;
        this.connections = connections;
        this.store = store;
    }

    /**
     * False when the call was already canceled or is finishing. The connections are dropped on the
     * pool, since a disconnect may wait for a read in progress; the read loop stops at its next read.
     */
    public final synchronized boolean cancel() {
        if (canceled || finishing) return false;
        canceled = true;
        for (Object connection : connections) {
            DownloadContext.getInstance().dispatcher.executorService().execute(((HttpURLConnection) connection)::disconnect);
        }
        return true;
    }

    @Override
    public final void run() {
        asyncExecuted = true;
        TaskListener listener = DownloadContext.getInstance().listenerHub.dispatchListener;
        EndCause status = EndCause.COMPLETED;
        Exception error = null;
        try {
            listener.onStart(task);
            download(listener);
        } catch (SpaceNotEnoughException e) {
            status = EndCause.PRE_ALLOCATE_FAILED;
            error = e;
        } catch (Exception e) {
            status = EndCause.ERROR;
            error = e;
        }
        finishing = true;
        // A canceled call has had its CANCELED end from the dispatcher already.
        if (!canceled) listener.taskEnd(task, status, error);
        DownloadDispatcher dispatcher = DownloadContext.getInstance().dispatcher;
        synchronized (dispatcher) {
            dispatcher.runningCalls.remove(this);
            dispatcher.finishingCalls.remove(this);
        }
        dispatcher.promoteReadyCalls();
    }

    public final void download(TaskListener listener) throws IOException {
        DownloadInfo info = store.get(task.id);
        if (info == null) {
            info = new DownloadInfo(task.id, task.url, task.parentFolder, task.filenameHolder.value);
        }
        task.info = info;
        DownloadCheck check = new DownloadCheck(task, info, -1);
        check.refresh();
        DownloadErrorCode cause = check.hasContent ? check.getFailure() : null;
        long offset = cause != null ? 0 : info.getTotalOffset();
        if (cause == null && offset == info.getTotalLength()) {
            listener.onInfoRestored(task, info);
            return;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(task.url).openConnection();
        synchronized (this) {
            if (canceled) throw new IOException("canceled");
            connections.add(connection);
        }
        if (offset > 0) connection.setRequestProperty("Range", "bytes=" + offset + "-");
        listener.onHeaders(task, connection.getRequestProperties());
        int code = connection.getResponseCode();
        listener.onResponse(task, 0, code, connection.getHeaderFields());
        if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
            throw new IOException("Response code " + code);
        }
        if (offset > 0 && code != HttpURLConnection.HTTP_PARTIAL) {
            cause = DownloadErrorCode.RESPONSE_RESET_RANGE_NOT_FROM_0;
            offset = 0;
        }
        if (offset == 0) {
            long length = connection.getContentLengthLong();
            if (info.filenameHolder.value == null) {
                info.filenameHolder.value = task.filenameHolder.value = Uri.parse(task.url).getLastPathSegment();
            }
            info.blocks.clear();
            info.blocks.add(new BlockInfo(0, length, 0));
            info.chunked = length < 0;
            listener.onFailed(task, info, cause);
        } else {
            listener.onInfoRestored(task, info);
        }
        BlockInfo block = info.getBlock(0);
        File file = info.getFile();
        file.getParentFile().mkdirs();
        long free = file.getParentFile().getUsableSpace();
        if (block.contentLength - offset > free) throw new SpaceNotEnoughException(block.contentLength - offset, free);
        info.dirty = true;
        store.update(info);
        listener.onSectionProgress(0, block.contentLength, task);
        RandomAccessFile out = new RandomAccessFile(file, "rw");
        try (InputStream in = connection.getInputStream()) {
            out.setLength(offset);
            out.seek(offset);
            byte[] buffer = new byte[8192];
            long unreported = 0;
            long lastReport = System.currentTimeMillis();
            for (int n; (n = in.read(buffer)) != -1; ) {
                if (canceled) throw new IOException("canceled");
                out.write(buffer, 0, n);
                block.currentOffset.addAndGet(n);
                unreported += n;
                if (System.currentTimeMillis() - lastReport >= task.progressInterval) {
                    store.update(info);
                    listener.onFetchProgress(0, unreported, task);
                    unreported = 0;
                    lastReport = System.currentTimeMillis();
                }
            }
            if (info.chunked) block.contentLength = block.currentOffset.get();
            if (unreported > 0) listener.onFetchProgress(0, unreported, task);
            listener.onSectionComplete(0, block.contentLength, task);
        } finally {
            out.close();
            // What was written stays sound for a resume, even after a cancel or an error.
            info.dirty = false;
            store.update(info);
            store.flush();
        }
    }
}
