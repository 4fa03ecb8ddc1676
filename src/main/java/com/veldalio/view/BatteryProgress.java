/*
 * A horizontal-style ProgressBar whose progress tint is replaced by the colour of the chosen
 * BatteryTheme.
 */
package com.veldalio.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** Battery level bar (progress 0..100) in the colour of a BatteryTheme. */
public class BatteryProgress extends ProgressBar {
	public BatteryProgress(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
	}

	public void setTheme(BatteryTheme theme) {
		// setProgressTintList requires API 21 or later.
		setProgressTintList(ColorStateList.valueOf(theme.color));
	}
}
