/*
 * On a click, passes the Text activity to k.e and does nothing else.
 */
package com.veldalio.book;

import android.view.View;

class StoreClickListener implements View.OnClickListener {
	StoreClickListener(Text text) {
		activity = text;
	}

	@Override
	public void onClick(View v) {
		com.a.f.k.e(activity);
	}

	final Text activity;
}
