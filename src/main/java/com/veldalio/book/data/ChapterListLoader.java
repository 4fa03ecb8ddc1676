/*
 * Trims the whole asset text before splitting it at newlines, so blank leading or trailing lines
 * add no titles. Content treats title i as chapter i + 1, and a read failure arrives as
 * IllegalStateException.
 */
package com.veldalio.book.data;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;

/** Reads the chapter titles, one a line, from catalog.txt in the assets. */
public class ChapterListLoader {
	public ChapterListLoader(Context context) {
		this.context = context;
	}

	public ArrayList<String> loadTitles() {
		return new ArrayList<String>(Arrays.asList(ChapterTextLoader.readAsset(context,
				"catalog.txt").trim().split("\n")));
	}

	private final Context context;
}
