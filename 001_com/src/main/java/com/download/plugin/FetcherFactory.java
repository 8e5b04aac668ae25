package com.download.plugin;

/**
 * Keeps the fetch settings. Every createFetcher call builds a new NetworkFetcher and passes this
 * factory to it.
 */
public final class FetcherFactory implements AdSlot {
	public final PointValue config;
	public final FetchListener listener;
	public final boolean useCache;
	public final boolean ignoreSize;

	public FetcherFactory(String type, PointValue config, FetchListener listener, boolean useCache, boolean ignoreSize) {
		this.config = config;
		this.listener = listener;
		this.useCache = useCache;
		this.ignoreSize = ignoreSize;
	}

	@Override
	public final Fetcher createFetcher(Request request, Session session) {
		return new NetworkFetcher(request, session, this);
	}

	public final PointValue getConfig() {
		return config;
	}

	public final FetchListener getListener() {
		return listener;
	}
}
