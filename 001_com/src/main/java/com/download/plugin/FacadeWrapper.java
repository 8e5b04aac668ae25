package com.download.plugin;

/**
 * Trace sections around drawing work.
 */
public final class FacadeWrapper {
    /**
     * Ends a trace section. No code begins one, so there is none to end and nothing is done.
     */
    public static void endSection() {
    }
}
