/*
 * Shows the time as HH:mm and reposts itself every second on Text's handler, so a single post
 * starts a repeating loop.
 */
package com.veldalio.book;

import android.text.format.DateFormat;

class TimeUpdater implements Runnable {
	TimeUpdater(Text text) {
		activity = text;
	}

	@Override
	public void run() {
		activity.timeView.setText(DateFormat.format("HH:mm", System.currentTimeMillis()));
		activity.handler.postDelayed(this, 1000);
	}

	final Text activity;
}
