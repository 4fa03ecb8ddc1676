/*
 * Holds one BookPageView in a static field, which is set through setPageView.
 */
package com.veldalio.book;

import com.veldalio.view.BookPageView;

final class PageViewHolder {
	static void setPageView(BookPageView view) {
		pageView = view;
	}

	static BookPageView pageView;
}
