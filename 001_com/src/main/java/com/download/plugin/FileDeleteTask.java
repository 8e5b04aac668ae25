/*
 * Runnable that finishes a download task: it calls onComplete on every listener registered under
 * the task's key, cancels the notification with the task's info id, and then deletes the given
 * file if it exists.
 */
package com.download.plugin;

import java.io.File;
import java.util.List;

public final class FileDeleteTask implements Runnable {
    public final DownloadTaskHolder task;
    public final File file;

    public FileDeleteTask(DownloadTaskHolder task, File file) {
        this.task = task;
        this.file = file;
    }

    @Override
    public final void run() {
        NotificationHelper progressNotifier = NotificationProvider.helper;
        KeyProvider holder = this.task.keyProvider;

        TaskListenerRegistry registry = progressNotifier.cache;
        String key = holder.getKey();
        // Listeners are looked up by the key from the task's key provider; when the key has no
        // entry, no listener is notified.
        if (registry.listenersByKey.containsKey(key)) {
            for (DownloadListener listener : (List<DownloadListener>) registry.listenersByKey.get(key)) {
                listener.onComplete();
            }
        }

        NotificationProvider.helper.cancelNotification(this.task.info.id);

        File f = this.file;
        if (f != null) {
            String path = f.getPath();
            try {
                File target = new File(path);
                if (target.exists()) {
                    target.delete();
                }
            } catch (Exception e) {
                // Fall back to renaming the file before deleting it.
                File target = new File(path);
                try {
                    if (target.exists()) {
                        // The current time in milliseconds is appended to make a sibling name. If
                        // the rename succeeds, the original path is freed even when deleting the
                        // renamed file fails; failures here are ignored.
                        File renamed = new File(target.getAbsolutePath() + System.currentTimeMillis());
                        target.renameTo(renamed);
                        renamed.delete();
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }
}
