/*
 * Handles BookPageView turns. A turn past either end loads the neighbouring chapter, and the
 * previous chapter is loaded with true as its last flag; otherwise the progress text is updated.
 */
package com.veldalio.book;

import com.veldalio.util.BookUtils;
import com.veldalio.view.BookPageView;

/** Page turns: progress, or the next or previous chapter. */
class PageChangeListener implements BookPageView.OnPageChangeListener {
	PageChangeListener(Text text) {
		activity = text;
	}

	@Override
	public void onPageChange(int page, int count) {
		if (page >= count) {
			activity.loadChapter(activity.chapterIndex + 1, true, false);
		} else if (page < 0) {
			activity.loadChapter(activity.chapterIndex - 1, true, true);
		} else {
			// Page 2 of 5 gives 2 * 100 / 4 = 50, and a chapter with a single page counts as 100.
			activity.scrollPercent = count > 1 ? page * 100F / (count - 1) : 100F;
			activity.progressView.setText(BookUtils.formatPercent(activity.progressPercent
					+ activity.chapterProgressStep * activity.scrollPercent));
		}
	}

	final Text activity;
}
