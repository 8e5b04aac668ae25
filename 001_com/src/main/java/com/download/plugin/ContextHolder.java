/*
 * Immutable holder for a single Android context.
 */
package com.download.plugin;

import android.content.Context;

public final class ContextHolder {

	public final Context context;

	public ContextHolder(Context context) {
		this.context = context;
	}
}
