/*
 * Reads the chapter and offset from the tapped cursor row, closes the popups, reloads that
 * chapter, then moves both the list and the page view to the offset.
 */
package com.veldalio.book;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

/** Opens a bookmark at its spot. */
class BookmarkItemClickListener implements AdapterView.OnItemClickListener {
	BookmarkItemClickListener(Text text) {
		activity = text;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Cursor cursor = (Cursor) parent.getItemAtPosition(position);
		int chapter = cursor.getInt(cursor.getColumnIndexOrThrow("chapter"));
		int offset = cursor.getInt(cursor.getColumnIndexOrThrow("textoffset"));
		activity.dismissPopups();
		// The chapter has to load first, because the offset is mapped against that chapter's
		// lines.
		activity.loadChapter(chapter, true, false);
		activity.textListView.setSelection(activity.pageAdapter.getPositionForOffset(offset));
		activity.pageView.jumpToOffset(offset);
	}

	final Text activity;
}
