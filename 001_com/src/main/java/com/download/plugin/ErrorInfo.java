package com.download.plugin;

/**
 * An error the plug-in reports to the host: its code and message.
 */
public final class ErrorInfo {
    public final int code;
    public final String message;

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
