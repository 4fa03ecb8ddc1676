/*
 * Opens bookmark.db at version 1 through one shared helper tied to the application context, and
 * creates the BookMark table on first open. getInstance builds a new helper only when no helper is
 * cached or the application context differs from the cached one.
 */
package com.veldalio.book.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The bookmark database of the application, with table BookMark. */
public class BookmarkDbHelper extends SQLiteOpenHelper {
	public static synchronized BookmarkDbHelper getInstance(Context context) {
		// Keeping the application context rather than an activity stops the static instance from
		// holding on to a finished screen.
		Context application = context.getApplicationContext();
		if (instance == null || instance.application != application) {
			instance = new BookmarkDbHelper(application);
		}
		return instance;
	}

	private BookmarkDbHelper(Context application) {
		super(application, "bookmark.db", null, 1);
		this.application = application;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// SQLite fills addtime with the local time at insert, which is why an insert can leave
		// that column out.
		db.execSQL("create table BookMark (_id integer primary key autoincrement,"
				+ " chapter integer, title text, textoffset integer,"
				+ " addtime text default (datetime('now', 'localtime')))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	private static BookmarkDbHelper instance;
	private final Context application;
}
