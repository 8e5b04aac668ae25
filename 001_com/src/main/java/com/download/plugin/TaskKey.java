package com.download.plugin;

/**
 * Identifies a task by its id, which the dispatcher matches calls against.
 */
public interface TaskKey {

    int getId();
}
