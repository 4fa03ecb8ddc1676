/*
 * Puts the bookmark button back to its normal background when the bookmark popup is dismissed,
 * through the owning reading activity.
 */
package com.veldalio.book;

import android.widget.PopupWindow;

import com.anbook.book5469.R;

class BookmarkDismissListener implements PopupWindow.OnDismissListener {
	BookmarkDismissListener(Text text) {
		activity = text;
	}

	@Override
	public void onDismiss() {
		activity.bookmarkButton
				.setBackgroundResource(R.drawable.setting_shuqian_bg);
	}

	final Text activity;
}
