package com.download.plugin;

/**
 * A plug-in screen that a close button can finish (CloseActivityClickListener); the activity
 * delegates are such screens.
 */
public interface PluginScreen {
}
