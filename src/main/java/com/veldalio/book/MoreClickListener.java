/*
 * Reuses HotAreaClickListener's toggle on a click, passing an empty point because the toggle
 * ignores its coordinates.
 */
package com.veldalio.book;

import android.graphics.PointF;
import android.view.View;

/** Toggles the hot area. */
class MoreClickListener implements View.OnClickListener {
	MoreClickListener(Text text) {
		activity = text;
	}

	@Override
	public void onClick(View v) {
		new HotAreaClickListener(activity).onAreaClick(v, new PointF());
	}

	final Text activity;
}
