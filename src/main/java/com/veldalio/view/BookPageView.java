/*
 * Breaks a chapter into lines with BookUtils, groups them into pages by how many lines fit the
 * height, and draws only the current page. Offsets map to pages through the line start table.
 * Turns past either end do not move the page, but they are still reported to the page listener,
 * and callers use that to change chapter.
 */
package com.veldalio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.veldalio.util.BookUtils;

import java.util.ArrayList;

/** Shows a text a page at a time; a swipe or a tap on a side third turns the page. */
public class BookPageView extends View {
	/** page is -1 before the first page and count past the last. */
	public interface OnPageChangeListener {
		void onPageChange(int page, int count);
	}

	public BookPageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Lays the text out in pages and opens the first one, or the last with toEnd. */
	public void setText(String text, float fontSize, boolean toEnd) {
		paint.setTextSize(BookUtils.toPixels(fontSize));
		// The view's size is read here, so this only works after layout. At size 0 every line
		// holds one character and every page holds one line.
		lines = BookUtils.splitLines(text, fontSize, getWidth() - getPaddingLeft()
				- getPaddingRight(), getHeight());
		starts = BookUtils.lineStarts(lines);
		linesPerPage = Math.max(1, (int) ((getHeight() - getPaddingTop() - getPaddingBottom())
				/ paint.getFontSpacing()));
		// With toEnd, a 10-line text at 4 lines a page gives 3 pages and opens on page 2.
		page = toEnd ? getPageCount() - 1 : 0;
		invalidate();
	}

	public void setTextColor(int color) {
		paint.setColor(color);
		invalidate();
	}

	private int getPageCount() {
		return Math.max(1, (lines.size() + linesPerPage - 1) / linesPerPage);
	}

	public int getCurrentOffset() {
		// Returns the offset of the current page's first line; on page 1 at 4 lines a page, that
		// is starts[4].
		return lines.isEmpty() ? 0 : starts[page * linesPerPage];
	}

	public void jumpToOffset(int offset) {
		page = BookUtils.lineForOffset(starts, offset) / linesPerPage;
		invalidate();
	}

	public void setOnAreaClickListener(CustomLinearLayout.OnAreaClickListener listener) {
		areaClickListener = listener;
	}

	public void setOnPageChangeListener(OnPageChangeListener listener) {
		pageChangeListener = listener;
	}

	private void turn(int step) {
		int next = page + step;
		if (next >= 0 && next < getPageCount()) {
			page = next;
			invalidate();
		}
		// next is reported even when out of range, so -1 or the page count tells the listener to
		// change chapter while page stays where it is.
		if (pageChangeListener != null) {
			pageChangeListener.onPageChange(next, getPageCount());
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float y = getPaddingTop() - paint.ascent();
		int end = Math.min(lines.size(), (page + 1) * linesPerPage);
		for (int i = page * linesPerPage; i < end; i++) {
			canvas.drawText(lines.get(i).trim(), getPaddingLeft(), y, paint);
			y += paint.getFontSpacing();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		PointF move = CustomLinearLayout.lift(this, event, down);
		float third = getWidth() / 3F;
		if (move == null) {
			return true;
		} else if (Math.max(Math.abs(move.x), Math.abs(move.y)) >= 1) {
			if (Math.abs(move.x) > Math.abs(move.y)) {
				turn(move.x < 0 ? 1 : -1);
			}
		} else if (down.x < third || down.x > 2 * third) {
			turn(down.x < third ? -1 : 1);
		} else if (areaClickListener != null) {
			areaClickListener.onAreaClick(this, new PointF(down.x, down.y));
		}
		return true;
	}

	private ArrayList<String> lines = new ArrayList<String>();
	private int[] starts = new int[0];
	private int linesPerPage = 1;
	private int page;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final PointF down = new PointF();
	private CustomLinearLayout.OnAreaClickListener areaClickListener;
	private OnPageChangeListener pageChangeListener;
}
