/*
 * A single-method contract for anything that can be dismissed.
 */
package com.download.plugin;

public interface Dismissable {
	void dismiss();
}
