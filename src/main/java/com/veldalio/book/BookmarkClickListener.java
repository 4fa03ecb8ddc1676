/*
 * Shows the bookmark button in its pressed image, then asks Text to open the bookmark popup
 * anchored on the tapped view.
 */
package com.veldalio.book;

import android.view.View;

import com.anbook.book5469.R;

class BookmarkClickListener implements View.OnClickListener {
	BookmarkClickListener(Text text) {
		activity = text;
	}

	@Override
	public void onClick(View v) {
		activity.bookmarkButton.setBackgroundResource(R.drawable.setting_shuqian_bg_pressed);
		activity.showBookmarkPopup(v);
	}

	final Text activity;
}
