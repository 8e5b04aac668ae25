/*
 * Runs on a posted thread and calls success on the MainThreadCallback's callback when one is set.
 */
package com.download.plugin;

import com.zb.sdk.proto.Callback;

public final class SuccessRunnable implements Runnable {

	public final MainThreadCallback clickMonitor;

	public SuccessRunnable(MainThreadCallback cl) {
		this.clickMonitor = cl;
	}

	@Override
	public final void run() {
		Callback callback = clickMonitor.callback;
		if (callback != null)
			callback.success();
	}
}
