package com.download.plugin;

/**
 * The lock under which the plug-in's server requests are built and started (AppState.dispatcher).
 */
public final class RequestManager {
}
