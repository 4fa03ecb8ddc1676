/*
 * Works out how far through the chapter the list is, then shows book progress as progressPercent
 * plus chapterProgressStep times that share.
 */
package com.veldalio.book;

import android.widget.AbsListView;

import com.veldalio.util.BookUtils;

/** Keeps the chapter and book progress while the list scrolls. */
class TextListScrollListener implements AbsListView.OnScrollListener {
	TextListScrollListener(Text text) {
		activity = text;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int first, int visible, int total) {
		if (total > 0) {
			// With first row 30 of 130 and 10 rows visible, the share is 30 * 100 / 120 = 25; a
			// list that fits on screen counts as 100.
			activity.scrollPercent = total > visible ? first * 100F / (total - visible) : 100F;
			activity.progressView.setText(BookUtils.formatPercent(activity.progressPercent
					+ activity.chapterProgressStep * activity.scrollPercent));
		}
	}

	final Text activity;
}
