/*
 * A click on any guide page sets the guide pager to GONE, so it also gives up its layout space.
 */
package com.veldalio.book;

import android.view.View;

/** A tap closes the guide. */
class GuideItemClickListenerForReset implements View.OnClickListener {
	GuideItemClickListenerForReset(Text text) {
		activity = text;
	}

	@Override
	public void onClick(View v) {
		activity.guidePager.setVisibility(View.GONE);
	}

	final Text activity;
}
