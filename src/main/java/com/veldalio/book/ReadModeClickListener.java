/*
 * Parses the view's string tag as an integer and passes it to Text.setReadMode; a tag that is not
 * a number throws.
 */
package com.veldalio.book;

import android.view.View;

/** Sets the read mode in the view's tag. */
class ReadModeClickListener implements View.OnClickListener {
	ReadModeClickListener(Text text) {
		activity = text;
	}

	@Override
	public void onClick(View v) {
		activity.setReadMode(Integer.parseInt((String) v.getTag()));
	}

	final Text activity;
}
