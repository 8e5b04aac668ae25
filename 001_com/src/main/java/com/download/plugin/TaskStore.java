package com.download.plugin;

/**
 * A part of the download context that nothing reads; it holds no state.
 */
public final class TaskStore {
}
