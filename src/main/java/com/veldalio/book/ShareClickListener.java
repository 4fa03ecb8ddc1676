/*
 * Builds a plain-text send intent whose text is the app name and the current chapter title joined
 * by " - ", and lets the reader pick the target app through a chooser.
 */
package com.veldalio.book;

import android.content.Intent;
import android.view.View;

import com.anbook.book5469.R;

class ShareClickListener implements View.OnClickListener {
	ShareClickListener(Text text) {
		activity = text;
	}

	@Override
	public void onClick(View v) {
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT,
				activity.getString(R.string.app_name) + " - " + activity.chapterTitle);
		activity.startActivity(Intent.createChooser(send, "分享"));
	}

	final Text activity;
}
