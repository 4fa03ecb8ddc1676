/*
 * Binds the title and addtime columns of a bookmark cursor to the two text views of the platform
 * two-line row. The cursor must include _id, which the BookMark table supplies, and the flag
 * registers a content observer on it.
 */
package com.veldalio.book.adapter;

import android.content.Context;
import android.database.Cursor;
import android.widget.SimpleCursorAdapter;

/** Bookmark rows: the chapter title and when the bookmark was made. */
public class BookmarkAdapter extends SimpleCursorAdapter {
	public BookmarkAdapter(Context context, Cursor cursor) {
		super(context, android.R.layout.simple_list_item_2, cursor, new String[] { "title",
				"addtime" }, new int[] { android.R.id.text1, android.R.id.text2 },
				FLAG_REGISTER_CONTENT_OBSERVER);
	}
}
