package com.download.plugin;

/**
 * What a load task ended with: the composition, or the exception that stopped it.
 */
public final class TaskResult {
    public final Composition value;
    public final Throwable exception;

    public TaskResult(Composition value) {
        this.value = value;
        this.exception = null;
    }

    public TaskResult(Throwable exception) {
        this.value = null;
        this.exception = exception;
    }
}
