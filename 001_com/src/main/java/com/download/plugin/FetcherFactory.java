package com.download.plugin;

/**
 * An ellipse's model: its position (config) and size (listener), drawn the other way round
 * (useCache) or hidden (ignoreSize). Every toContent call builds a new NetworkFetcher and passes
 * this model to it.
 */
public final class FetcherFactory implements AdSlot {
	public final PointValue config;
	public final PointValue listener;
	public final boolean useCache;
	public final boolean ignoreSize;

	public FetcherFactory(String type, PointValue config, PointValue listener, boolean useCache, boolean ignoreSize) {
		this.config = config;
		this.listener = listener;
		this.useCache = useCache;
		this.ignoreSize = ignoreSize;
	}

	@Override
	public final Content toContent(AnimDrawable drawable, AnimLayer layer) {
		return new NetworkFetcher(drawable, layer, this);
	}

	public final PointValue getConfig() {
		return config;
	}

	public final PointValue getListener() {
		return listener;
	}
}
