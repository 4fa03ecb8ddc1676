/*
 * Breaks text into display lines, keeps each line's start offset and finds the line that holds an
 * offset; BookPageView and TextLineAdapter map reading positions this way. The remaining helpers
 * format percentages, convert sp to pixels and wrap small activity calls.
 */
package com.veldalio.util;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Paint;
import android.util.TypedValue;

import com.veldalio.common.MessageUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** Text layout, progress and screen helpers of the reading views. */
public final class BookUtils {
	public static String formatPercent(float percent) {
		// Locale.US keeps a dot as the decimal mark, so 12.34 becomes 12.3%.
		return String.format(Locale.US, "%.1f%%", percent);
	}

	/** Pixels of a size in sp. */
	public static float toPixels(float fontSize) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, fontSize,
				Resources.getSystem().getDisplayMetrics());
	}

	/** Lines no wider than width, broken at spaces; together the whole text, newlines and all. */
	public static ArrayList<String> splitLines(String text, float fontSize, int width, int height) {
		ArrayList<String> lines = new ArrayList<String>();
		Paint paint = new Paint();
		paint.setTextSize(toPixels(fontSize));
		for (int start = 0, count; start < text.length(); start += count) {
			int newline = text.indexOf('\n', start);
			int end = newline < 0 ? text.length() : newline;
			count = paint.breakText(text, start, end, true, width, null);
			int space = text.lastIndexOf(' ', start + count);
			// When a line is cut before its newline and a space lies after start, the break moves
			// to just past that space. A line that reaches its newline takes the newline too, so
			// the lines joined together give back the original text.
			if (start + count < end && space > start) {
				count = space + 1 - start;
			} else if (start + count == end && newline >= 0) {
				count++;
			}
			// Each line takes at least one character, so a width too narrow for any glyph still
			// moves forward.
			count = Math.max(count, 1);
			lines.add(text.substring(start, start + count));
		}
		return lines;
	}

	public static int[] lineStarts(List<String> lines) {
		int[] starts = new int[lines.size()];
		// Lines of 5, 3 and 4 characters start at 0, 5 and 8.
		for (int i = 1; i < starts.length; i++) {
			starts[i] = starts[i - 1] + lines.get(i - 1).length();
		}
		return starts;
	}

	/** The line that holds the offset, 0 without lines. */
	public static int lineForOffset(int[] starts, int offset) {
		int index = Arrays.binarySearch(starts, offset);
		return Math.max(index >= 0 ? index : -index - 2, 0);
	}

	public static void applyScreenOrientation(Activity activity, int orientation) {
		activity.setRequestedOrientation(orientation);
	}

	public static void handleLastChapter(Activity activity) {
		MessageUtils.showMessage(activity, "全书完");
	}
}
