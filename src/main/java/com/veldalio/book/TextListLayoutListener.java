/*
 * Runs on every global layout but acts only after Text sets configChanged, and it clears the flag
 * first so the relayout it triggers does not repeat the work. The first run builds the line
 * adapter and, when lastread equals the current chapter index, takes the saved offset. Every run
 * reloads the chapter and moves both the list and the page view to savedScrollOffset.
 */
package com.veldalio.book;

import android.view.ViewTreeObserver;

import com.veldalio.book.adapter.TextLineAdapter;

/** Lays the chapter out after the first layout and a rotation. */
class TextListLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	TextListLayoutListener(Text text) {
		activity = text;
	}

	@Override
	public void onGlobalLayout() {
		if (!activity.configChanged) {
			return;
		}
		activity.configChanged = false;
		if (activity.pageAdapter == null) {
			activity.pageAdapter = new TextLineAdapter(activity.textListView, activity.textColor,
					activity.fontSize);
			activity.textListView.setAdapter(activity.pageAdapter);
			if (activity.readSettings.getInt("lastread", 0) == activity.chapterIndex) {
				activity.savedScrollOffset = activity.readSettings.getInt("lastreadoffset", 0);
			}
		}
		activity.loadChapter(activity.chapterIndex, true, false);
		activity.textListView.setSelection(activity.pageAdapter
				.getPositionForOffset(activity.savedScrollOffset));
		activity.pageView.jumpToOffset(activity.savedScrollOffset);
	}

	final Text activity;
}
