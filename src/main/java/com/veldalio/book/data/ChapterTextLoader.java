/*
 * Reads the asset chapterN.txt whole, as a UTF-8 string; readAsset is shared with
 * ChapterListLoader.
 */
package com.veldalio.book.data;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/** Reads chapter N of the book in the assets, chapterN.txt. */
public class ChapterTextLoader {
	public ChapterTextLoader(Context context) {
		this.context = context;
	}

	public String loadChapterText(int num) {
		return readAsset(context, "chapter" + num + ".txt");
	}

	static String readAsset(Context context, String name) {
		try (InputStream in = context.getAssets().open(name)) {
			// The \A delimiter matches only at the start of input, so next returns the whole
			// stream; an empty asset makes next throw NoSuchElementException.
			return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private final Context context;
}
