package com.download.plugin;

/**
 * Groups a float window's manager, config and holder into one value.
 */
public final class CodecSet {
	public final DialogDismisser manager;
	public final FloatConfig config;
	public final FloatHolder holder;

	public CodecSet(DialogDismisser manager, FloatConfig config, FloatHolder holder) {
		this.manager = manager;
		this.config = config;
		this.holder = holder;
	}

}
