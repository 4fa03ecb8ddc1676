/*
 * Turns each gesture that reaches the layout into a tap or a vertical slide for its listeners,
 * then passes the event on. lift keeps the start point in the shared down field and measures the
 * lift against it, so a gesture must begin with ACTION_DOWN for its ACTION_UP to be measured
 * right. With touch views set, each gets a shifted copy of the event instead of the normal child
 * dispatch.
 */
package com.veldalio.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/** Hands each touch on to its touch views and reports taps and vertical slides. */
public class CustomLinearLayout extends LinearLayout {
	public interface OnAreaClickListener {
		void onAreaClick(View view, PointF point);
	}

	/** forward: the finger moved up. */
	public interface OnSlideListener {
		void onSlide(View view, boolean forward);
	}

	public CustomLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTouchViews(View[] views) {
		touchViews = views;
	}

	public void setOnAreaClickListener(OnAreaClickListener listener) {
		areaClickListener = listener;
	}

	public void setOnSlideListener(OnSlideListener listener) {
		slideListener = listener;
	}

	/** Follows a touch from down; on the lift, its move in touch slops (a tap is under 1). */
	static PointF lift(View view, MotionEvent event, PointF down) {
		// Only a down resets the start point and moves are ignored, so the result is lift minus
		// down in slops: with slop 8, down at (9,300) and up at (9,100) give (0,-25).
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			down.set(event.getX(), event.getY());
		}
		float slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
		return event.getActionMasked() != MotionEvent.ACTION_UP ? null
				: new PointF((event.getX() - down.x) / slop, (event.getY() - down.y) / slop);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		PointF move = lift(this, event, down);
		// Tap when neither axis moved a full slop; otherwise a slide only when the vertical part
		// is larger, so equal x and y give neither.
		if (move != null && Math.max(Math.abs(move.x), Math.abs(move.y)) < 1) {
			if (areaClickListener != null) {
				areaClickListener.onAreaClick(this, new PointF(down.x, down.y));
			}
		} else if (move != null && Math.abs(move.y) > Math.abs(move.x) && slideListener != null) {
			slideListener.onSlide(this, move.y < 0);
		}
		if (touchViews == null) {
			return super.dispatchTouchEvent(event);
		}
		// Each copy is shifted by the difference in screen positions so coordinates land in the
		// target's frame: layout at y 100 and view at y 150 turn y 350 into 300.
		int[] own = new int[2];
		int[] other = new int[2];
		getLocationOnScreen(own);
		for (View view : touchViews) {
			MotionEvent copy = MotionEvent.obtain(event);
			view.getLocationOnScreen(other);
			copy.offsetLocation(own[0] - other[0], own[1] - other[1]);
			view.dispatchTouchEvent(copy);
			copy.recycle();
		}
		// Claims every gesture so its later events keep arriving here.
		return true;
	}

	private View[] touchViews;
	private OnAreaClickListener areaClickListener;
	private OnSlideListener slideListener;
	private final PointF down = new PointF();
}
