/*
 * Process-wide holder of the download components: dispatcher, callback hub, resource cache, stores
 * and file strategy. init and getInstance both build the single instance lazily with
 * double-checked locking on the class and a volatile field. The application context comes from
 * appContext, which only init sets, so init must run before the first getInstance; otherwise
 * getInstance throws NullPointerException. Construction hands the dispatcher a wrapped view of the
 * same cache, so calls it creates and callers of getStore share one store.
 */
package com.download.plugin;

import android.content.Context;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;

public final class DownloadContext {


    public final Context context;

    public final DownloadDispatcher dispatcher;

    public final CallbackDispatcher listenerHub;

    public final ResourceCache store;

    public final Placeholder infoParser;

    public final BreakpointStore breakpointStore;

    public final TaskStore taskStore;

    public final FileStrategy fileStrategy;


    /**
     * volatile is what makes the double-checked locking in init and getInstance publish a fully
     * constructed object to other threads.
     */
    public static volatile DownloadContext instance;

    /**
     * Set on every init call, but read only while the instance is first being built.
     */
    public static Context appContext;


    public DownloadContext(Context context, DownloadDispatcher downloaddispatcher, CallbackDispatcher listenerhub, ResourceCache store, Placeholder infoParser, BreakpointStore breakpointStore, TaskStore taskStore, FileStrategy fileStrategy) {
        this.context = context;
        this.dispatcher = downloaddispatcher;
        this.listenerHub = listenerhub;
        this.store = store;
        this.infoParser = infoParser;
        this.breakpointStore = breakpointStore;
        this.taskStore = taskStore;
        this.fileStrategy = fileStrategy;
        // The dispatcher receives StoreWrapper.wrap(store), not the store itself, while getStore
        // returns the unwrapped one.
        downloaddispatcher.setStore(StoreWrapper.wrap(store));
    }

    public static void init(Context context)
    {
        // Later calls update appContext but never rebuild an existing instance.
        appContext = context;
        if (instance == null)
            synchronized (DownloadContext.class)
            {
                // Rechecked under the lock so two threads that both passed the first check build
                // only one instance.
                if (instance == null)
                {
                    Context applicationContext = appContext.getApplicationContext();
                    DownloadDispatcher downloaddispatcher = new DownloadDispatcher(new ArrayList(), new ArrayList(), new ArrayList(), new ArrayList());
                    CallbackDispatcher listenerhub = new CallbackDispatcher();
                    ResourceCache store;
                    // Any Throwable from building the database-backed cache, including Errors,
                    // switches to the in-memory cache.
                    try {
                        store = new DatabaseResourceCache(applicationContext);
                    } catch (Throwable e) {
                        // fall back to an in-memory cache
                        store = new MemoryResourceCache(new SparseArray<>(), new ArrayList(), new HashMap());
                    }
                    Placeholder infoParser = new Placeholder();
                    BreakpointStore breakpointStore = new BreakpointStore();
                    TaskStore taskStore = new TaskStore();
                    FileStrategy fileStrategy = new FileStrategy();
                    instance = new DownloadContext(applicationContext, downloaddispatcher, listenerhub, store, infoParser, breakpointStore, taskStore, fileStrategy);
                }
            }
    }

    /**
     * Same construction as init, but it uses the appContext left by an earlier init call.
     */
    public static DownloadContext getInstance()
    {
        if (instance == null)
            synchronized (DownloadContext.class)
            {
                if (instance == null)
                {
                    // appContext is null here if init never ran, and this line then throws
                    // NullPointerException.
                    Context applicationContext = appContext.getApplicationContext();
                    DownloadDispatcher downloaddispatcher = new DownloadDispatcher(new ArrayList(), new ArrayList(), new ArrayList(), new ArrayList());
                    CallbackDispatcher listenerhub = new CallbackDispatcher();
                    ResourceCache store;
                    try {
                        store = new DatabaseResourceCache(applicationContext);
                    } catch (Throwable e) {
                        // fall back to an in-memory cache
                        store = new MemoryResourceCache(new SparseArray<>(), new ArrayList(), new HashMap());
                    }
                    Placeholder infoParser = new Placeholder();
                    BreakpointStore breakpointStore = new BreakpointStore();
                    TaskStore taskStore = new TaskStore();
                    FileStrategy fileStrategy = new FileStrategy();
                    instance = new DownloadContext(applicationContext, downloaddispatcher, listenerhub, store, infoParser, breakpointStore, taskStore, fileStrategy);
                }
            }
        return instance;
    }
    public final ResourceCache getStore()
    {
        return store;
    }

    public final CallbackDispatcher getListenerHub()
    {
        return listenerHub;
    }

    public final BreakpointStore getBreakpointStore()
    {
        return breakpointStore;
    }

    public final TaskStore getTaskStore()
    {
        return taskStore;
    }

}
