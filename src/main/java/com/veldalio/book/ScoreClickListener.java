/*
 * On a click, passes the Text activity to k.c and does nothing else.
 */
package com.veldalio.book;

import android.view.View;

class ScoreClickListener implements View.OnClickListener {
	ScoreClickListener(Text text) {
		activity = text;
	}

	@Override
	public void onClick(View v) {
		com.a.f.k.c(activity);
	}

	final Text activity;
}
