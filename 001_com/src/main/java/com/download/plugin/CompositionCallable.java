/*
 * Runs CompositionLoadTask.load on whichever pool thread executes it, keeping the fetch and parse
 * off the caller's thread; the returned object is a TaskResult.
 */
package com.download.plugin;

import android.content.Context;

import java.util.concurrent.Callable;

public final class CompositionCallable implements Callable {
   public final Context context;
   public final String url;
   public final String cacheKey;

   public CompositionCallable(Context context, String url, String cacheKey) {
      this.context = context;
      this.url = url;
      this.cacheKey = cacheKey;
   }

   @Override
   public final Object call() {
      return CompositionLoadTask.load(this.context, this.url, this.cacheKey);
   }
}
