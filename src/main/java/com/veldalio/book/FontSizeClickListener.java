/*
 * Each click moves the font by 2, keeps it within 10..30, saves it and lays the chapter out again,
 * then returns the reader to the same text offset.
 */
package com.veldalio.book;

import android.view.View;

import com.anbook.book5469.R;

/** Font size up or down within 10..30. */
class FontSizeClickListener implements View.OnClickListener {
	FontSizeClickListener(Text text) {
		activity = text;
	}

	@Override
	public void onClick(View v) {
		// The offset is read before the reload, because the reload rebuilds the lines the offset
		// is measured against.
		int offset = activity.pageMode == 1 ? activity.pageAdapter.getCurrentOffset()
				: activity.pageView.getCurrentOffset();
		// Any view other than the up button counts as down. For example, 28 plus 2 gives 30, which
		// switches the up button to its disabled image.
		float size = activity.fontSize + (v == activity.fontSizeUpButton ? 2 : -2);
		activity.fontSize = size = Math.max(10, Math.min(30, size));
		activity.fontSizeUpButton.setBackgroundResource(size < 30
				? R.drawable.setting_shezhi_font_size_jia : R.drawable.setting_shezhi_font_size_jia_disable);
		activity.fontSizeDownButton.setBackgroundResource(size > 10
				? R.drawable.setting_shezhi_font_size_jian : R.drawable.setting_shezhi_font_size_jian_disable);
		activity.readSettings.putFloat("fontSize", activity.fontSize);
		activity.pageAdapter.setFontSize(activity.fontSize);
		activity.loadChapter(activity.chapterIndex, true, false);
		activity.textListView.setSelection(activity.pageAdapter.getPositionForOffset(offset));
		activity.pageView.jumpToOffset(offset);
	}

	final Text activity;
}
