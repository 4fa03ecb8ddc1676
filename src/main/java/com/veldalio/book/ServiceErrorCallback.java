/*
 * Inherits the logging unchanged; because getClass is used, its log tag is ServiceErrorCallback.
 */
package com.veldalio.book;

/** Logs the SDK's errors. */
class ServiceErrorCallback extends ServiceCallback {
	ServiceErrorCallback(Text text) {
		super(text);
	}
}
