/*
 * Saves the current chapter, its title and the reading offset as a new BookMark row, then
 * requeries the shared cursor so any open bookmark list shows the row.
 */
package com.veldalio.book;

import android.view.View;

import com.veldalio.common.MessageUtils;

/** Bookmarks the current spot. */
class AddBookmarkClickListener implements View.OnClickListener {
	AddBookmarkClickListener(Text text) {
		activity = text;
	}

	@Override
	public void onClick(View v) {
		// Page mode 1 reads the offset from the list adapter; every other mode reads it from the
		// page view.
		int offset = activity.pageMode == 1 ? activity.pageAdapter.getCurrentOffset()
				: activity.pageView.getCurrentOffset();
		activity.bookmarkDb.execSQL("insert into BookMark (chapter, title, textoffset) values (?, ?, ?)",
				new Object[] { activity.chapterIndex, activity.chapterTitle, offset });
		activity.bookmarkCursor.requery();
		MessageUtils.showMessage(activity, "已添加书签");
	}

	final Text activity;
}
