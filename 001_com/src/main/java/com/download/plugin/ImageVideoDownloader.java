/*
 * Gets a media file by name through a disk LRU cache in the image cache directory. A cache hit is
 * reported at once. On a miss, a DownloadTask writes to that directory and progress is posted to
 * the UI thread. A finished file is copied into the cache entry, the downloaded copy is deleted,
 * and the result is added to the callback host's results. The cache, listener, lastTotal and
 * retryCount fields hold state shared across these callbacks.
 */
package com.download.plugin;

import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ImageVideoDownloader extends BaseTaskListener {

	public final String url;
	public final String fileName;

	public DownloadCallback listener;
	public long lastTotal;

	public final int maxRetries = 2;
	public int retryCount = 0;

	public DiskLruCache cache = null;

	// 2 = image, 1 = video
	public final int mediaType = 2;

	public ImageVideoDownloader(String url, String fileName) {
		this.url = url;
		this.fileName = fileName;
	}

	/**
	 * Closes the snapshot, then closes the cache only if its journal writer is still set, and
	 * reads that under the cache's lock. Errors are ignored so cleanup can run from any path.
	 */
	public static void closeSafely(DiskLruCache cache, Snapshot snapshot) {
		if (snapshot != null) {
			try {
				snapshot.close();
			} catch (Exception ignored) {
			}
		}
		try {
			if (cache != null) {
				boolean closed;
				synchronized (cache) {
					closed = cache.journalWriter == null;
				}
				if (!closed)
					cache.close();
			}
		} catch (Exception ignored) {
		}
	}

	public final void startDownload(DownloadCallback callback) {
		listener = callback;
		Snapshot snapshot = null;
		File file = null;
		try {
			DiskLruCache opened;
			try {
				String type = mediaType == 2 ? "image" : mediaType == 1 ? "video" : null;
				opened = type != null ? DiskLruCache.open(CacheFiles.getCacheFile(SdkConfig.appContext, type)) : null;
			} catch (IOException e) {
				opened = null;
			}
			cache = opened;
			// If opening failed, cache is null and this call throws. The catch swallows that and
			// the download path below is taken.
			snapshot = cache.get(fileName);
			if (snapshot != null) {
				file = snapshot.files[0];
			}
		} catch (Exception ignored) {
		} finally {
			// The cache is closed here only on a hit. On a miss it stays open for finishDownload.
			if (snapshot != null && file != null) {
				closeSafely(cache, snapshot);
			}
		}
		if (file != null && file.exists()) {
			onDownloaded(false, file);
		} else {
			String type = mediaType == 2 ? "image" : mediaType == 1 ? "video" : null;
			// The target is the image cache directory plus "/" plus fileName.
			String filePath = type != null ? CacheFiles.getCacheFile(SdkConfig.appContext, type).getPath() + "/" + fileName : null;
			File target = new File(filePath);
			Uri uri = Uri.fromFile(target);
			DownloadTask task = new DownloadTask(this.url, uri, false,
					64, null, false);
			int status = StatusResolver.resolveStatus(task);
			// Status 2 leaves the task alone and closes the cache. Status 3 finishes at once, and
			// any other status enqueues the task with this listener.
			if (status != 2) {
				// status 3 means the file is already downloaded
				if (StatusResolver.resolveStatus(task) == 3) {
					finishDownload(true, task.getOutputFile());
				} else {
					task.enqueue(this);
				}
			} else {
				closeSafely(cache, null);
			}
		}
	}

	@Override
	public final void onBegin() {

	}

	@Override
	public final void onEnd() {

	}

	/**
	 * Any end other than COMPLETED re-enqueues the task while retryCount is below 2. The third
	 * such end calls finishDownload with false. Only a completed end resets the counters.
	 */
	@Override
	public final void onStatusChanged(DownloadTask task, EndCause status) {
		if (status == EndCause.COMPLETED) {
			finishDownload(true, task.getOutputFile());
			this.lastTotal = 0;
			this.retryCount = 0;
		} else {
			if (this.retryCount < maxRetries) {
				retryCount++;
				task.enqueue(this);
			} else {
				finishDownload(false, task.getOutputFile());
			}
		}
	}

	@Override
	public final void onStart(DownloadTask task) {
		// Reads a copy of the stored record for this task, only to take its total length as the
		// progress base.
		ResourceCache store = DownloadContext.getInstance().store;
		DownloadInfo info = store.get(store.indexFor(task));
		DownloadInfo cache = null;
		if (info != null) {
			DownloadInfo copy = new DownloadInfo(info.id, info.url, info.parentFolder,
					info.filenameHolder.value, info.parentOnly);
			copy.dirty = info.dirty;
			for (BlockInfo s : info.blocks) {
				copy.blocks.add(new BlockInfo(s.startOffset, s.contentLength, s.currentOffset.get()));
			}
			cache = copy;
		}
		if (cache != null) {
			this.lastTotal = cache.getTotalLength();
		}
	}

	@Override
	public final void onResponse(DownloadTask task, int code, int flags, Map headers) {

	}

	@Override
	public final void onInfoReady(DownloadTask task, DownloadInfo info) {
		this.lastTotal = info.getTotalLength();
		long current = info.getTotalOffset();
		// The percentage is current over total times 100, so 512 of 2048 gives 25.
		UiHandler.post(new ProgressNotifier(this, (int) (current * 1f / this.lastTotal * 100), current, this.lastTotal));
	}

	@Override
	public final void onProgress(DownloadTask task, long progress) {
		UiHandler.post(new ProgressNotifier(this, (int) (progress * 1f / this.lastTotal * 100), progress, this.lastTotal));
	}

	@Override
	public final void onRetryEvent(DownloadTask task, int retryCount, Map headers) {

	}

	/**
	 * On success, it reopens the cache if it is null or closed. It streams the file into the entry
	 * in 1 KB chunks, commits, flushes, and reports the first file of the new snapshot. The
	 * finally block closes both the stream and the cache.
	 */
	public final void finishDownload(final boolean success, final File file) {
		Snapshot snapshot = null;
		if (success) {
			FileInputStream fis = null;
			try {
				boolean closed = false;
				DiskLruCache current = cache;
				if (current != null) {
					synchronized (current) {
						closed = current.journalWriter == null;
					}
				}
				if (current == null || closed) {
					DiskLruCache opened;
					try {
						String type = mediaType == 2 ? "image" : mediaType == 1 ? "video" : null;
						opened = type != null ? DiskLruCache.open(CacheFiles.getCacheFile(SdkConfig.appContext, type)) : null;
					} catch (IOException e) {
						opened = null;
					}
					cache = opened;
				}
				CacheEditor editor = cache.edit(fileName);
				fis = new FileInputStream(file);
				byte[] buf = new byte[1024];
				OutputStream os = editor.newOutputStream();
				int len;
				while ((len = fis.read(buf)) != -1)
					os.write(buf, 0, len);
				editor.commit();
				cache.flush();
				snapshot = cache.get(this.fileName);
				if (snapshot != null) {
					onDownloaded(true, snapshot.files[0]);
				} else {
					onDownloaded(false, null);
				}
				// The downloaded file is removed once its bytes are in the cache entry.
				file.delete();
			} catch (Exception e) {
				onDownloaded(false, null);
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (Exception e) {
					}
				}
				closeSafely(cache, snapshot);
			}
		} else {
			closeSafely(cache, null);
			// The failure path closes the cache and reports a null file.
			onDownloaded(true, null);
		}
	}

	/**
	 * For mediaType 2, a result whose file exists is added to the host's list under key 2 unless
	 * an equal result is already there. addResult is called even when the file is null. Any
	 * Throwable is swallowed.
	 */
	public final void onDownloaded(boolean isFailed, File file) {
		if (mediaType == 1) {
			UiHandler.post(new FileLoadTask(this, isFailed, file));
		} else {
			DownloadCallback callback = listener;
			if (callback != null) {
				String key = fileName;
				try {
					DownloadResult result = new DownloadResult(file, key);
					if (file != null && file.exists()) {
						int tag = mediaType;
						List results = new ArrayList();
						if (callback.host.results.get(tag) != null) {
							results = (List) callback.host.results.get(tag);
						}
						if (!results.contains(result)) {
							results.add(result);
							callback.host.results.put(tag, results);
						}
					}
					callback.host.addResult(result);
				} catch (Throwable ignored) {
				}
			}
		}
	}
}
