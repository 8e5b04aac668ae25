package com.download.plugin;

/**
 * The server's answer: its code, message and body, as text.
 */
public final class ReportResponse {
    public String code;
    public String message;
    public String body;
}
