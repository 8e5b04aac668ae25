/*
 * Schedules download calls. Async calls run on an unbounded cached thread pool, but the dispatcher
 * itself starts one only while runningCalls.size() minus syncRunningCount is below 5; the rest
 * wait in readyCalls in insertion order. runningSyncCalls is also searched for conflicts and
 * cancellation. To cancel a task, callers raise finishingCount, then call collectSameTask followed
 * by finishCalls under the dispatcher lock, then lower the count and call promoteReadyCalls to
 * fill freed slots. Conflicts and completions are reported through the listener hub's
 * dispatchListener.taskEnd with an EndCause. Most methods synchronize on the dispatcher;
 * fetchTaskInfo, hasConflict, checkBusy and setStore do not.
 */
package com.download.plugin;

import android.database.Cursor;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class DownloadDispatcher {
    /**
     * Receives calls that checkBusy finds finishing for the same task, moved out of the list being
     * scanned.
     */
    public final List finishingCalls;

    /**
     * Null until setStore runs; DownloadContext sets it in its constructor before any call is
     * created.
     */
    public ResourceCache store;

    public final List readyCalls;

    public final List runningCalls;

    /**
     * Subtracted from runningCalls.size() wherever the five-call limit is checked.
     */
    public final AtomicInteger syncRunningCount;

    /**
     * While above zero, promoteReadyCalls starts nothing, so ready calls stay queued during a
     * cancellation.
     */
    public final AtomicInteger finishingCount;

    public final List runningSyncCalls;

    /**
     * Created lazily by executorService().
     */
    public volatile ThreadPoolExecutor executorService;

    /**
     * Does not check conflicts itself; e.g. with 6 running calls and syncRunningCount 2, the count
     * is 4, so the new call starts at once.
     */
    public final synchronized void enqueue(DownloadTask downloadtask)
    {
        DownloadCall call;

            call = new DownloadCall(downloadtask, new ArrayList(), store);
            if(runningCalls.size() - syncRunningCount.get() < 5)
            {
                runningCalls.add(call);
                executorService().execute(call);
            } else
            {
                readyCalls.add(call);

        }

    }

    /**
     * Succeeds only for a resumable task whose StatusResolver local status is 3; it then records a
     * single fully downloaded block and reports COMPLETED.
     */
    public final boolean fetchTaskInfo(DownloadTask downloadtask)
    {
          if (!downloadtask.allowResume || StatusResolver.resolveLocalStatus(downloadtask) != 3)
            return false;
        // A task without a filename takes the one the cache holds for its URL, and fails if there
        // is none.
        if (downloadtask.filenameHolder.value == null)
        {
            String filename = DownloadContext.getInstance().store.findFilename(downloadtask.url);
            if (filename == null)
            {
                return false;
            }
            downloadtask.filenameHolder.value = filename;
        }
        DownloadContext.getInstance().fileStrategy.getClass();
        store.flush();
        DownloadInfo info = new DownloadInfo(downloadtask.id, downloadtask.url, downloadtask.parentFolder, downloadtask.filenameHolder.value);
        long l;
        BlockInfo blockinfo;
        // For content URIs the size comes from the "_size" column of the first row; a null cursor
        // counts as size 0.
        if (downloadtask.uri.getScheme().equals("content"))
        {
            Uri uri = downloadtask.uri;
            Cursor cursor = DownloadContext.getInstance().context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null)
            {
                try
                {
                    cursor.moveToFirst();
                    l = cursor.getLong(cursor.getColumnIndex("_size"));
                }
                finally
                {
                    cursor.close();
                }
            } else
            {
                l = 0L;
            }
        } else
        {
            // Otherwise the output file's length is used; File.length() returns 0 for a missing
            // file.
            File file = downloadtask.getOutputFile();
            if (file != null)
                l = file.length();
             else
                l = 0L;
        }
        // Start offset 0, content length l and current offset l, so the block counts as complete.
        blockinfo = new BlockInfo(0L, l, l);
        info.blocks.add(blockinfo);
        downloadtask.info = info;
        DownloadContext.getInstance().listenerHub.dispatchListener.taskEnd(downloadtask, EndCause.COMPLETED, null);
        return true;
    }

    /**
     * Checks ready, running and sync calls in that order and stops at the first list that reports
     * busy; each check may already have sent a taskEnd event.
     */
    public final boolean hasConflict(DownloadTask downloadtask)
    {
        return checkBusy(downloadtask, readyCalls) || checkBusy(downloadtask, runningCalls) || checkBusy(downloadtask, runningSyncCalls);
    }

    /**
     * True when another non-cancelled call, a different task object, in the sync or running lists
     * writes the same output file; ready calls are not checked.
     */
    public final synchronized boolean isFileBusy(DownloadTask downloadtask)
    {
        File file = downloadtask.getOutputFile();
        if (file != null)
        {
            Iterator iterator = runningSyncCalls.iterator();
            do
            {
                if (!iterator.hasNext())
                    break;
                DownloadCall syncCall = (DownloadCall)iterator.next();
                if (!syncCall.canceled && syncCall.task != downloadtask)
                {
                    File outputfile = syncCall.task.getOutputFile();
                    if (outputfile != null && file.equals(outputfile))
                        return true;
                }
            } while (true);
        } else
        {
            // A task without an output file can never be file-busy.
            return false;
        }
        File outputfile;
        DownloadCall call;
        for (Iterator runningIterator = runningCalls.iterator(); runningIterator.hasNext();)
        {
            call = (DownloadCall)runningIterator.next();
            if (!call.canceled && call.task != downloadtask)
            {
                outputfile = call.task.getOutputFile();
                if (outputfile != null && file.equals(outputfile))
                    return true;
            }
        }

        return false;
    }

    /**
     * Matches by equals(), not identity, and ignores cancelled calls; ready calls do not count as
     * running.
     */
    public final synchronized boolean isRunning(DownloadTask downloadtask)
    {
        Iterator iterator = runningSyncCalls.iterator();
        DownloadCall syncCall;
        Iterator runningIterator;
        do
        {
            if (iterator.hasNext())
            {
                syncCall = (DownloadCall)iterator.next();
                if (!syncCall.canceled && syncCall.task.equals(downloadtask))
                    return true;
            } else
            {
label0:
                {
                    runningIterator = runningCalls.iterator();
                    DownloadCall call;
                    do
                    {
                        if (!runningIterator.hasNext())
                            break label0;
                        call = (DownloadCall)runningIterator.next();
                    } while (call.canceled || !call.task.equals(downloadtask));
                    return true;
                }
                return false;
            }
        } while (true);
    }

    /**
     * Stops at the first call for the task, matched by the same object or by id equal to
     * cacheKey.getId(). A ready call that is neither cancelled nor finishing is removed and
     * needs only a callback. A running call stays listed and is marked for both callback and
     * cancel.
     */
    public final synchronized void collectSameTask(TaskKey cacheKey, ArrayList needCallbackCalls, ArrayList needCancelCalls)
    {
        Iterator iterator = readyCalls.iterator();
        DownloadCall readyCall;
        do
        {
            if (!iterator.hasNext())
                break;
            readyCall = (DownloadCall)iterator.next();
            // Matches by identity or by equal id, so a different task object with the same id also
            // matches.
            if (readyCall.task == cacheKey || readyCall.task.id == cacheKey.getId())
            {
                if (!readyCall.canceled && !readyCall.finishing)
                {
                    iterator.remove();
                    needCallbackCalls.add(readyCall);
                }
                // A matching ready call that is cancelled or finishing still ends the search, with
                // nothing collected.
                return;
            }
        } while (true);
        Iterator runningIterator = runningCalls.iterator();
        do
        {
            if (!runningIterator.hasNext())
                break;
            DownloadCall runningCall = (DownloadCall)runningIterator.next();
            if (runningCall.task == cacheKey || runningCall.task.id == cacheKey.getId())
            {
                needCallbackCalls.add(runningCall);
                needCancelCalls.add(runningCall);
                return;
            }
        } while (true);
        // Sync calls are handled exactly like running calls.
        Iterator syncIterator = runningSyncCalls.iterator();
        do
        {
            if (!syncIterator.hasNext())
                break;
            DownloadCall syncCall = (DownloadCall)syncIterator.next();
            if (syncCall.task == cacheKey || syncCall.task.id == cacheKey.getId())
            {
                needCallbackCalls.add(syncCall);
                needCancelCalls.add(syncCall);
                return;
            }
        } while (true);
    }

    /**
     * Core size 0, a 60 s idle timeout and a SynchronousQueue mean each execute reuses an idle
     * thread or creates a new one, never queueing; the five-call limit lives in the dispatcher,
     * not in the pool.
     */
    public final synchronized ExecutorService executorService()
    {
        if (executorService == null)
            executorService = new ThreadPoolExecutor(0, 2147483647, 60L, TimeUnit.SECONDS, new SynchronousQueue(), new NamedThreadFactory("OkDownload Download"));
        return executorService;
    }

    /**
     * Calls whose cancel() returns false are dropped from the callback list, so they get no
     * CANCELED event.
     */
    public final synchronized void finishCalls(ArrayList needCallbackCalls, ArrayList needCancelCalls)
    {
        if (!needCancelCalls.isEmpty())
        {
            for (Iterator cancelIterator = needCancelCalls.iterator(); cancelIterator.hasNext();)
            {
                DownloadCall cancelCall = (DownloadCall)cancelIterator.next();
                if (!cancelCall.cancel())
                    needCallbackCalls.remove(cancelCall);
            }

        }
        if (!needCallbackCalls.isEmpty())
        {
            // At this point exactly one call remains, reported through dispatchListener.
            if (needCallbackCalls.size() <= 1)
            {
                DownloadCall singleCall = (DownloadCall)needCallbackCalls.get(0);
                DownloadContext.getInstance().listenerHub.dispatchListener.taskEnd(singleCall.task, EndCause.CANCELED, null);
            } else
            {
                ArrayList tasks = new ArrayList();
                for (Iterator iterator = needCallbackCalls.iterator(); iterator.hasNext();)
                {
                    DownloadCall call = (DownloadCall)iterator.next();
                    tasks.add(call.task);
                }

                CallbackDispatcher listenerhub = DownloadContext.getInstance().listenerHub;
                if (tasks.size() > 0)
                {
                    // tasks not bound to the UI thread are notified here, the rest through the handler
                    Iterator taskIterator = tasks.iterator();
                    while (taskIterator.hasNext())
                    {
                        DownloadTask task = (DownloadTask)taskIterator.next();
                        // Tasks that do not require the UI thread are notified directly on this
                        // thread and removed; the rest go to the handler in one CancelNotifier.
                        if (!task.callbackOnUiThread)
                        {
                            task.taskListener.taskEnd(task, EndCause.CANCELED, null);
                            taskIterator.remove();
                        }
                    }
                    listenerhub.handler.post(new CancelNotifier(tasks));
                }
            }
        }
    }

    /**
     * Returns at the first non-cancelled call that matches: an equal task that is finishing is
     * moved to finishingCalls and reported as not busy; an equal task that is not finishing gives
     * SAME_TASK_BUSY; another task writing the same output file gives FILE_BUSY.
     */
    public final boolean checkBusy(DownloadTask downloadtask, List list)
    {
        CallbackDispatcher listenerhub = DownloadContext.getInstance().listenerHub;
        Iterator iterator = list.iterator();
        boolean flag;
        while (iterator.hasNext())
        {
            DownloadCall call = (DownloadCall)iterator.next();
            if (call.canceled)
                continue;
            if (call.task.equals(downloadtask))
            {
                if (call.finishing)
                {
                    finishingCalls.add(call);
                    // Removed through the iterator so the list can be changed while it is being
                    // scanned.
                    iterator.remove();
                    flag = false;
                } else
                {
                    listenerhub.dispatchListener.taskEnd(downloadtask, EndCause.SAME_TASK_BUSY, null);
                    flag = true;
                }
                return flag;
            }
            File file = call.task.getOutputFile();
            File taskFile = downloadtask.getOutputFile();
            if (file != null && taskFile != null && file.equals(taskFile))
            {
                listenerhub.dispatchListener.taskEnd(downloadtask, EndCause.FILE_BUSY, null);
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing while a cancellation holds finishingCount, at capacity, or with nothing ready;
     * e.g. a count of 3 lets two calls start.
     */
    public final synchronized void promoteReadyCalls()
    {
        if (finishingCount.get() <= 0 && runningCalls.size() - syncRunningCount.get() < 5 && !readyCalls.isEmpty())
        {
            Iterator iterator = readyCalls.iterator();
            do
            {
                if (!iterator.hasNext())
                    break;
                DownloadCall call = (DownloadCall)iterator.next();
                iterator.remove();
                DownloadTask downloadtask = call.task;
                // isFileBusy takes the same monitor again, which is reentrant; a busy call is
                // dropped with FILE_BUSY, not requeued.
                if (isFileBusy(downloadtask))
                {
                    DownloadContext.getInstance().listenerHub.dispatchListener.taskEnd(downloadtask, EndCause.FILE_BUSY, null);
                    continue;
                }
                runningCalls.add(call);
                executorService().execute(call);
                // Stops as soon as the count reaches 5, leaving the remaining calls queued.
                if (runningCalls.size() - syncRunningCount.get() >= 5)
                    return;
            } while (true);
        }
    }

    /**
     * The given lists are stored as they are, not copied, and both counters start at zero.
     */
    public DownloadDispatcher(ArrayList readyCalls, ArrayList runningCalls, ArrayList runningSyncCalls, ArrayList finishingCalls)
    {
        syncRunningCount = new AtomicInteger();
        finishingCount = new AtomicInteger();
        this.readyCalls = readyCalls;
        this.runningCalls = runningCalls;
        this.runningSyncCalls = runningSyncCalls;
        this.finishingCalls = finishingCalls;
    }

    /**
     * Counts the call only when its asyncExecuted flag is set.
     */
    public final synchronized void increaseSyncCount(DownloadCall key)
    {
        if (key.asyncExecuted)
            syncRunningCount.incrementAndGet();
    }
    public final void setStore(ResourceCache c)
    {
        this.store = c;
    }
}
