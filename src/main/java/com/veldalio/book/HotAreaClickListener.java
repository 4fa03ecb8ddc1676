/*
 * Flips Text's shared hotAreaShown flag and shows or hides the settings layout to match. Showing
 * calls showStatusBar; hiding adds the full-screen window flag.
 */
package com.veldalio.book;

import android.graphics.PointF;
import android.view.View;
import android.view.WindowManager;

import com.veldalio.view.CustomLinearLayout;

/** Toggles the settings bar and status bar. */
class HotAreaClickListener implements CustomLinearLayout.OnAreaClickListener {
	HotAreaClickListener(Text text) {
		activity = text;
	}

	@Override
	public void onAreaClick(View view, PointF point) {
		// Several listeners create fresh instances of this class, so the toggle state has to live
		// on Text rather than here.
		activity.hotAreaShown = !activity.hotAreaShown;
		activity.settingLayout.setVisibility(activity.hotAreaShown ? View.VISIBLE : View.GONE);
		if (activity.hotAreaShown) {
			activity.showStatusBar();
		} else {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	final Text activity;
}
