/*
 * Splits the tapped view into thirds by height. The top third scrolls the list back by one list
 * height, the bottom third scrolls it forward by one, and the middle toggles the hot area.
 */
package com.veldalio.book;

import android.graphics.PointF;
import android.view.View;

import com.veldalio.view.CustomLinearLayout;

/** Taps on the list: a screen up or down, or the hot area. */
class TextAreaClickListener implements CustomLinearLayout.OnAreaClickListener {
	TextAreaClickListener(Text text) {
		activity = text;
	}

	@Override
	public void onAreaClick(View view, PointF point) {
		int height = activity.textListView.getHeight();
		// For a 900 px view, y below 300 scrolls back and y above 600 scrolls forward.
		if (point.y < view.getHeight() / 3F) {
			activity.textListView.scrollListBy(-height);
		} else if (point.y > view.getHeight() * 2 / 3F) {
			activity.textListView.scrollListBy(height);
		} else {
			new HotAreaClickListener(activity).onAreaClick(view, point);
		}
	}

	final Text activity;
}
