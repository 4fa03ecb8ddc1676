/*
 * Starts an UpdateChecker with both showLatest and showError true, so either outcome of the check
 * produces a message.
 */
package com.veldalio.book;

import android.view.View;

import com.veldalio.book.reader.UpdateChecker;

/** The loud update check. */
class UpdateClickListener implements View.OnClickListener {
	UpdateClickListener(Text text) {
		activity = text;
	}

	@Override
	public void onClick(View v) {
		new UpdateChecker(activity, true, true).check();
	}

	final Text activity;
}
