/*
 * Runs a Callable as a FutureTask and, once it finishes without being cancelled, passes the
 * outcome to a ResultListener. On success the listener gets the computed TaskResult; on failure it
 * gets a TaskResult that wraps the exception.
 */
package com.download.plugin;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public final class CallbackFutureTask extends FutureTask {
   public final ResultListener listener;

   public CallbackFutureTask(ResultListener listener, Callable callable) {
      super(callable);
      this.listener = listener;
   }

   @Override
   public final void done() {
      // A cancelled task reports nothing, and this check keeps get() from throwing
      // CancellationException, which is not caught below.
      if (!this.isCancelled()) {
         try {
            TaskResult result = (TaskResult) this.get();
            this.listener.onResult(result);
         } catch (InterruptedException | ExecutionException executionException) {
            TaskResult error = new TaskResult(executionException);
            this.listener.onResult(error);
         }
      }
   }
}
