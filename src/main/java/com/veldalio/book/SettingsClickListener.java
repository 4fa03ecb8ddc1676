/*
 * Shows the settings button in its pressed image, then asks Text to open the settings popup
 * anchored on the tapped view.
 */
package com.veldalio.book;

import android.view.View;

import com.anbook.book5469.R;

class SettingsClickListener implements View.OnClickListener {
	SettingsClickListener(Text text) {
		activity = text;
	}

	@Override
	public void onClick(View v) {
		activity.settingsButton.setBackgroundResource(R.drawable.setting_shezhi_bg_pressed);
		activity.showSettingPopup(v);
	}

	final Text activity;
}
