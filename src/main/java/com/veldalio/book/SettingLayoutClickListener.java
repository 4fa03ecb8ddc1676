/*
 * A click on the settings layout itself calls Text.dismissPopups, which closes any popups Text has
 * open.
 */
package com.veldalio.book;

import android.view.View;

/** A tap beside the settings closes them. */
class SettingLayoutClickListener implements View.OnClickListener {
	SettingLayoutClickListener(Text text) {
		activity = text;
	}

	@Override
	public void onClick(View v) {
		activity.dismissPopups();
	}

	final Text activity;
}
