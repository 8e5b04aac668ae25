package com.download.plugin;

/**
 * The task a popup shows: its style (which overlay shows it), its media animation (a URL or a path
 * on the server) and its reward.
 */
public final class TaskInfo {
    public int style;
    public String mediaUrl;
    public RewardData reward;
}
