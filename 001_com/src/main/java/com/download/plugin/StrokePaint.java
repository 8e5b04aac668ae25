/*
 * Paint preset for anti-aliased outlines: anti-aliasing is enabled and the style set to stroke.
 */
package com.download.plugin;

import android.graphics.Paint;

public final class StrokePaint extends Paint
{
	public StrokePaint()
	{
		super(Paint.ANTI_ALIAS_FLAG);

		setStyle(Style.STROKE);
	}
}
