package com.download.plugin;

/**
 * The kind of a report request.
 */
public enum ReportType {
    DEFAULT
}
