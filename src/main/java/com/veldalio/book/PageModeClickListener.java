/*
 * The view's tag must be a string of digits, or parseInt throws; the parsed value goes to
 * Text.setPageMode.
 */
package com.veldalio.book;

import android.view.View;

/** Sets the page mode in the view's tag. */
class PageModeClickListener implements View.OnClickListener {
	PageModeClickListener(Text text) {
		activity = text;
	}

	@Override
	public void onClick(View v) {
		activity.setPageMode(Integer.parseInt((String) v.getTag()));
	}

	final Text activity;
}
