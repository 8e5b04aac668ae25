package com.download.plugin;

public final class RemoveOnResult implements ResultListener {

	public final String key;

	public RemoveOnResult(String key) {
		this.key = key;
	}

	/**
	 * Any result removes key from ResultCache.entries. A non-null result that is not a
	 * Composition throws ClassCastException first.
	 */
	@Override
	public final void onResult(Object result) {
		Composition composition = (Composition) result;
		ResultCache.entries.remove(key);
	}
}
