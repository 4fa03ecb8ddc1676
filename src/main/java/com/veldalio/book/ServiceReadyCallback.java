/*
 * When onReady delivers a view, adds it as the last child of Text's bannerParent.
 */
package com.veldalio.book;

import android.view.View;

import com.a.f.k;

/** Shows the SDK's banner. */
class ServiceReadyCallback implements k.OnReady {
	ServiceReadyCallback(Text text) {
		activity = text;
	}

	@Override
	public void onReady(View banner) {
		activity.bannerParent.addView(banner);
	}

	final Text activity;
}
