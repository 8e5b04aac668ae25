/*
 * Click handler that finishes the host view's activity when it is set and swallows any exception.
 */
package com.download.plugin;

import android.app.Activity;
import android.view.View;

public final class BackClickListener implements View.OnClickListener {

	public final EarningsView host;

	public BackClickListener(EarningsView host) {
		this.host = host;
	}

	@Override
	public final void onClick(View v) {
		try {
			Activity activity = this.host.activity;
			if (activity != null) {
				activity.finish();
			}
		} catch (Exception e) {
		}
	}
}
