/*
 * Writes each message it receives to the debug log, tagged with the runtime class's simple name.
 */
package com.veldalio.book;

import com.a.f.k;
import com.veldalio.common.MessageUtils;

class ServiceCallback implements k.OnMessage {
	ServiceCallback(Text text) {
		activity = text;
	}

	@Override
	public void onMessage(String message) {
		MessageUtils.log(getClass(), message);
	}

	final Text activity;
}
