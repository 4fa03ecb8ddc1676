/*
 * Maps a read mode number to a pair of resource ids from a fixed table, with the background
 * drawable first and the text colour second.
 */
package com.veldalio.book.reader;

import com.anbook.book5469.R;

/** Background and text colour of read modes 1 (day) to 6. */
public final class ReadModeStyle {
	private static final int[][] STYLES = { { R.drawable.read_mode_bg_baitian, R.color.baitian },
			{ R.drawable.read_mode_bg_heiye, R.color.heiye },
			{ R.drawable.read_mode_bg_huyan, R.color.huyan },
			{ R.drawable.read_mode_bg_huaijiu, R.color.huaijiu },
			{ R.drawable.read_mode_bg_qingxin, R.color.qingxin },
			{ R.drawable.read_mode_bg_shaonv, R.color.shaonv } };

	/** Null for a mode outside 1..6. */
	public static ReadModeStyle forMode(int mode) {
		// Mode 1 reads row 0 and mode 6 reads row 5; 0 or 7 return null, so a caller must handle
		// null.
		return mode >= 1 && mode <= STYLES.length ? new ReadModeStyle(STYLES[mode - 1]) : null;
	}

	private ReadModeStyle(int[] style) {
		this.style = style;
	}

	public int getBackgroundResource() {
		return style[0];
	}

	public int getTextColorResource() {
		return style[1];
	}

	private final int[] style;
}
