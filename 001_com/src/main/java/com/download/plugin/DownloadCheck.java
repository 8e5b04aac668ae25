/*
 * Checks whether a cached download record still describes a finished output file. refresh must run
 * first, because it sets the flags that getFailure reads. It compares the record's blocks and
 * length with the task's output and the expected size. It also checks whether the file is present.
 */
package com.download.plugin;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;

public final class DownloadCheck {

	public final DownloadTask task;
	public final DownloadInfo cache;
	public final long expectedSize;

	public boolean complete;
	public boolean fileExists;
	public boolean hasContent;
	public boolean checked;

	public DownloadCheck(DownloadTask task, DownloadInfo cache, long expectedSize) {
		this.task = task;
		this.cache = cache;
		this.expectedSize = expectedSize;
	}

	public final void refresh() {
		Uri uri = task.uri;
		// For a content URI, presence means the provider reports a size above zero, and a null
		// cursor counts as absent.
		if (uri.getScheme().equals("content")) {
			ContentResolver cr = DownloadContext.getInstance().appContext.getContentResolver();
			long length = 0;
			Cursor cur = cr.query(uri, null, null, null, null);
			if (cur != null) {
				try {
					cur.moveToFirst();
					int columnIndex = cur.getColumnIndex(OpenableColumns.SIZE);
					length = cur.getLong(columnIndex);
				} finally {
					cur.close();
				}
			}
			fileExists = length > 0;
		} else {
			File file = task.getOutputFile();
			fileExists = file != null && file.exists();
		}
		int n = cache.blocks.size();
		// Complete needs at least one block, a record that is not dirty, the same output file, a
		// file no longer than the total length, and a matching total when an expected size is
		// given.
		complete = n > 0 && !cache.dirty && cache.getFile() != null &&
				cache.getFile().equals(task.getOutputFile()) &&
				cache.getFile().length() <= cache.getTotalLength() &&
				(expectedSize <= 0L || cache.getTotalLength() == expectedSize);
		if (complete) {
			// every segment must have a positive length
			for (int i = 0; i < n; i++) {
				if (cache.getBlock(i).contentLength <= 0L) {
					complete = false;
					break;
				}
			}
		}
		checked = true;
		// hasContent is true when the record is incomplete or the file is missing.
		hasContent = !complete || !fileExists;
	}

	/**
	 * Reasons are checked in a fixed order: incomplete first, then missing file, then unchecked.
	 * When none applies, it throws.
	 */
	public final DownloadErrorCode getFailure() {
		if (!complete) return DownloadErrorCode.INFO_DIRTY;
		if (!fileExists) return DownloadErrorCode.FILE_NOT_EXIST;
		if (!checked)
			return DownloadErrorCode.OUTPUT_STREAM_NOT_SUPPORT;
		throw new IllegalStateException("No cause find with dirty: " + hasContent);
	}
}
