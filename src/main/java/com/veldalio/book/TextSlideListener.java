/*
 * A slide changes chapter only when the list can scroll no further in that direction. Backward
 * slides pass true as the last loadChapter flag and forward slides pass false.
 */
package com.veldalio.book;

import android.view.View;

import com.veldalio.view.CustomLinearLayout;

/** Slides past the list's ends open the next or previous chapter. */
class TextSlideListener implements CustomLinearLayout.OnSlideListener {
	TextSlideListener(Text text) {
		activity = text;
	}

	@Override
	public void onSlide(View view, boolean forward) {
		if (!activity.textListView.canScrollList(forward ? 1 : -1)) {
			activity.loadChapter(activity.chapterIndex + (forward ? 1 : -1), true, !forward);
		}
	}

	final Text activity;
}
