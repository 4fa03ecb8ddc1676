/*
 * Adds nothing to its parent, so a click hides the guide pager.
 */
package com.veldalio.book;

/** A tap closes the paged-mode guide. */
class GuideItemClickListenerForJump extends GuideItemClickListenerForReset {
	GuideItemClickListenerForJump(Text text) {
		super(text);
	}
}
