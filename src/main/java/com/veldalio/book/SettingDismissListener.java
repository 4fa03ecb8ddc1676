/*
 * Puts the settings button back to its normal background when the settings popup is dismissed,
 * through the owning reading activity.
 */
package com.veldalio.book;

import android.widget.PopupWindow;

import com.anbook.book5469.R;

class SettingDismissListener implements PopupWindow.OnDismissListener {
	SettingDismissListener(Text text) {
		activity = text;
	}

	@Override
	public void onDismiss() {
		activity.settingsButton
				.setBackgroundResource(R.drawable.setting_shezhi_bg);
	}

	final Text activity;
}
