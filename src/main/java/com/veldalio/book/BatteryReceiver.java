/*
 * Turns each battery broadcast into a 0..100 percentage on the Text screen's battery bar.
 */
package com.veldalio.book;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

class BatteryReceiver extends BroadcastReceiver {
	BatteryReceiver(Text text) {
		activity = text;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
		int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		// The scale is floored at 1 so a zero scale cannot divide by zero: level 37 of scale 50
		// gives 74.
		activity.batteryView.setProgress(level * 100 / Math.max(scale, 1));
	}

	final Text activity;
}
