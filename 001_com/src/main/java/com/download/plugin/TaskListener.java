/*
 * Callbacks covering a DownloadTask's life: start, response and headers, restored info,
 * per-section fetch progress and completion, retries, failure with an error code, and the end with
 * its cause and exception.
 */
package com.download.plugin;

import java.util.Map;

public interface TaskListener {

	void onStart(DownloadTask task);

	void onSectionProgress(int index, long progress, DownloadTask task);

	void taskEnd(DownloadTask task, EndCause status, Exception e);

	void onResponse(DownloadTask task, int code, int statusCode, Map map);

	void onInfoRestored(DownloadTask task, DownloadInfo info);

	void onFetchProgress(int index, long progress, DownloadTask task);

	void onSectionComplete(int index, long progress, DownloadTask task);

	void onHeaders(DownloadTask task, Map map);

	void onFailed(DownloadTask task, DownloadInfo info, DownloadErrorCode code);

	void onRetryEvent(DownloadTask task, int remaining, Map headers);

	void onRetry(DownloadTask task, int remaining, Map headers);

}
