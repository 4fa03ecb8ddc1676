/*
 * Nothing here is asynchronous: callbacks run on the calling thread before the method returns, and
 * the error callback is never called.
 */
package com.a.f;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the ad and statistics SDK, which no registry serves: start, counting and release
 * do nothing; it hands out a plain banner and confirms its exit prompt at once.
 */
public final class k {
	public interface OnReady {
		void onReady(View banner);
	}

	public interface OnMessage {
		void onMessage(String message);
	}

	public interface OnExit {
		void onExit();
	}

	public static void a(Activity activity) {
	}

	public static void a(Activity activity, String chapter) {
	}

	public static void a(Activity activity, long seconds) {
	}

	public static void a(Activity activity, OnReady callback) {
		TextView banner = new TextView(activity);
		banner.setText("Ad");
		callback.onReady(banner);
	}

	public static void a(Activity activity, OnMessage callback, OnMessage errorCallback) {
	}

	/** The exit prompt, answered as confirmed. */
	public static void a(Activity activity, OnExit callback, int kind) {
		callback.onExit();
	}

	/** Whether the score and store buttons show. */
	public static boolean d(Activity activity) {
		return true;
	}

	/** The score wall. */
	public static void c(Activity activity) {
	}

	/** The store. */
	public static void e(Activity activity) {
	}

	public static void a() {
	}

	public static void b() {
	}
}
