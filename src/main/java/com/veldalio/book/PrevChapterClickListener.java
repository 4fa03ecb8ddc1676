/*
 * Loads chapterIndex minus one with flags true and false, while PageChangeListener passes true as
 * the last flag for the same move.
 */
package com.veldalio.book;

import android.view.View;

class PrevChapterClickListener implements View.OnClickListener {
	PrevChapterClickListener(Text text) {
		activity = text;
	}

	@Override
	public void onClick(View v) {
		activity.loadChapter(activity.chapterIndex - 1, true, false);
	}

	final Text activity;
}
