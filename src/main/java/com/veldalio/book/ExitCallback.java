/*
 * Finishes the Text activity it holds when onExit is called.
 */
package com.veldalio.book;

import com.a.f.k;

/** Finishes the screen on a confirmed exit. */
class ExitCallback implements k.OnExit {
	ExitCallback(Text text) {
		activity = text;
	}

	@Override
	public void onExit() {
		activity.finish();
	}

	final Text activity;
}
