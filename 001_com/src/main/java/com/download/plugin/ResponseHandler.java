/*
 * On success, stores the app item on the activity and registers the activity's progress listener
 * under the download URL. It then builds the task and looks up its stored info. A task whose
 * status is 3 with no stored info is treated as done: its pending-install entry and notification
 * are cleared. Otherwise URL listeners get onCancel, matching dispatcher calls are cancelled while
 * finishingCount holds promotion back, waiting calls are promoted, and the task is enqueued again
 * with a TaskCallbackBridge. fail does nothing.
 */
package com.download.plugin;

import java.util.ArrayList;
import java.util.List;

public final class ResponseHandler implements RequestCallback {

    public final DownloadActivity owner;

    @Override
    public final void fail(int code, String msg) {

    }

    @Override
    public final void onSuccess(Object obj) {
        AppItem appItem = (AppItem) obj;
        owner.appInfo = appItem;
        owner.packageName = appItem.packageName;
        DownloadBean request = DownloadActivity.buildTask(appItem);
        String key = request.getUrl();
        NotificationHelper notificationHelper = NotificationProvider.helper;
        ProgressCallbackAdapter progressCallbackAdapter = owner.progressListener;
        String str = key;
        TaskListenerRegistry registry = notificationHelper.cache;
        ArrayList newListeners = new ArrayList();
        List listeners = newListeners;
        // A URL that already has listeners gets this one appended to its list; otherwise a new
        // one-element list is stored.
        if (registry.listenersByKey.containsKey(str)) {
            listeners = (List) registry.listenersByKey.get(str);
            listeners.add(progressCallbackAdapter);
        } else {
            newListeners.add(progressCallbackAdapter);
        }
        registry.listenersByKey.put(str, listeners);
        registry.globalListeners.add(str.replaceAll(".", ""));
        DownloadTask task = notificationHelper.createTask(request.getUrl(), request.fileName);
        int status = StatusResolver.resolveStatus(task);
        ResourceCache resourceCache = DownloadContext.getInstance().getStore();
        DownloadInfo info = resourceCache.get(resourceCache.indexFor(task));
        if (info != null) {
            // work on a copy of the stored info
            DownloadInfo copy = new DownloadInfo(info.id, info.url, info.parentFolder, info.filenameHolder.value, info.parentOnly);
            copy.chunked = info.chunked;
            ArrayList<BlockInfo> blocks = info.blocks;
            int size = blocks.size();
            for (int i = 0; i < size; i++) {
                BlockInfo clone = blocks.get(i);
                copy.blocks.add(new BlockInfo(clone.startOffset, clone.contentLength, clone.currentOffset.get()));
            }
            info = copy;
        }
        // Only status 3 with no stored info takes this branch; any stored info, even a complete
        // one, leads to a restart.
        if (status == 3 && info == null) {
            PendingInstalls.byFile.remove(task.getOutputFile());
            notificationHelper.cache.notifyStart(request, task);
            notificationHelper.cancelNotification(task.id);
        } else {
            TaskListenerRegistry registry2 = notificationHelper.cache;
            String key2 = request.getUrl();
            if (registry2.listenersByKey.containsKey(key2)) {
                for (DownloadListener downloadListener : (List<DownloadListener>) registry2.listenersByKey.get(key2)) {
                    downloadListener.onCancel();
                }
            }
            DownloadDispatcher dispatcher = DownloadContext.getInstance().dispatcher;
            // Raised before taking the lock so that promoteReadyCalls, on any thread, starts
            // nothing until the matching calls are cancelled.
            dispatcher.finishingCount.incrementAndGet();
                synchronized (dispatcher) {
                    ArrayList<DownloadCall> needCallbackCalls = new ArrayList<>();
                    ArrayList<DownloadCall> needCancelCalls = new ArrayList<>();
                    try {
                        dispatcher.collectSameTask(task, needCallbackCalls, needCancelCalls);
                    } finally {
                        // In finally, so calls already collected are cancelled and reported even
                        // if collectSameTask throws.
                        dispatcher.finishCalls(needCallbackCalls, needCancelCalls);
                    }
                }

            dispatcher.finishingCount.decrementAndGet();
            // With the count lowered again, ready calls can take slots freed by the cancellation.
            dispatcher.promoteReadyCalls();
            task.enqueue(new TaskCallbackBridge(notificationHelper.context, request,
                    notificationHelper.cache));
        }
    }


    public ResponseHandler(DownloadActivity activity) {
        owner = activity;
    }
}
