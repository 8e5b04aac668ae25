package com.download.plugin;

/**
 * Hears a result: a request's text and whether it succeeded, or a load task's result. Each
 * listener takes the form its task gives.
 */
public interface ResultListener {
    default void onResult(String msg, boolean succ) {
    }

    default void onResult(Object result) {
    }
}
