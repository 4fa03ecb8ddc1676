/*
 * Loads chapterIndex plus one, passing true and false as the other forward moves do.
 */
package com.veldalio.book;

import android.view.View;

class NextChapterClickListener implements View.OnClickListener {
	NextChapterClickListener(Text text) {
		activity = text;
	}

	@Override
	public void onClick(View v) {
		activity.loadChapter(activity.chapterIndex + 1, true, false);
	}

	final Text activity;
}
