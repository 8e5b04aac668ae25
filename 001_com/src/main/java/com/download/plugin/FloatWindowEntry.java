package com.download.plugin;

/**
 * Groups a float window's manager, config and holder into one value.
 */
public final class FloatWindowEntry {
	public final FloatWindowManager manager;
	public final FloatConfig config;
	public final FloatHolder holder;

	public FloatWindowEntry(FloatWindowManager manager, FloatConfig config, FloatHolder holder) {
		this.manager = manager;
		this.config = config;
		this.holder = holder;
	}

}
