package com.download.plugin;

import android.content.Context;

import java.util.concurrent.Callable;

public final class ContextCallable implements Callable {
   public final Context context;
   public final String key;
   public final String value;

   public ContextCallable(Context context, String key, String value) {
      this.context = context;
      this.key = key;
      this.value = value;
   }

   @Override
   public final Object call() {
      return ContextLoader.load(this.context, this.key, this.value);
   }
}
