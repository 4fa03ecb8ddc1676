/*
 * Any click hands control to Text.showContent; CatalogClickListener reuses this behaviour
 * unchanged.
 */
package com.veldalio.book;

import android.view.View;

/** Brings the catalog back. */
class ContentClickListener implements View.OnClickListener {
	ContentClickListener(Text text) {
		activity = text;
	}

	@Override
	public void onClick(View v) {
		activity.showContent();
	}

	final Text activity;
}
