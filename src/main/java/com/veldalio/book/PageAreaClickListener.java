/*
 * Adds nothing to HotAreaClickListener, so the tap point is ignored.
 */
package com.veldalio.book;

/** A middle tap on the page toggles the hot area. */
class PageAreaClickListener extends HotAreaClickListener {
	PageAreaClickListener(Text text) {
		super(text);
	}
}
