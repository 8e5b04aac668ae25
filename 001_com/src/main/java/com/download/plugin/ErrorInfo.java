package com.download.plugin;

/**
 * An error the plug-in reports to the host: its code (count) and text (label).
 */
public final class ErrorInfo {
    public final int count;
    public final String label;

    public ErrorInfo(int count, String label) {
        this.count = count;
        this.label = label;
    }
}
