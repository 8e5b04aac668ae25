package com.download.plugin;

/**
 * Work on a drawable that waits until its composition is set.
 */
public interface Task {
    void run();
}
