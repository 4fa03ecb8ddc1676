/*
 * The delete has no where clause, so it removes every BookMark row; the shared cursor is then
 * requeried so the list empties.
 */
package com.veldalio.book;

import android.view.View;

/** Removes every bookmark. */
class BookmarkDeleteClickListener implements View.OnClickListener {
	BookmarkDeleteClickListener(Text text) {
		activity = text;
	}

	@Override
	public void onClick(View v) {
		activity.bookmarkDb.delete("BookMark", null, null);
		activity.bookmarkCursor.requery();
	}

	final Text activity;
}
