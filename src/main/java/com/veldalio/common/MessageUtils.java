/*
 * Shows short toasts, and writes debug log lines tagged with the given class's simple name, for
 * example Text for Text.class.
 */
package com.veldalio.common;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/** Short messages to the reader and debug log lines. */
public final class MessageUtils {
	public static void showMessage(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void log(Class<?> source, String message) {
		Log.d(source.getSimpleName(), message);
	}
}
