package com.download.plugin;

public final class ErrorMessages {
    /**
     * The host's config lacks its app key or media user id.
     */
    public static final ErrorInfo configErrorValue = new ErrorInfo(1001, "appKey or mediaAppUserId is empty");
}
