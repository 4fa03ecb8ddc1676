/*
 * Stores the parsed tag in Text.screenOrientation before applying it, so Text keeps the chosen
 * value; a tag that is not a number throws.
 */
package com.veldalio.book;

import android.view.View;

/** Sets the orientation in the view's tag. */
class ScreenOrientationClickListener implements View.OnClickListener {
	ScreenOrientationClickListener(Text text) {
		activity = text;
	}

	@Override
	public void onClick(View v) {
		activity.screenOrientation = Integer.parseInt((String) v.getTag());
		activity.setScreenOrientation(activity.screenOrientation);
	}

	final Text activity;
}
