/*
 * Holds a chapter's lines for a ListView and, beside them, each line's starting character offset,
 * so positions and offsets convert both ways. Until setLines is called, every offset maps to
 * position 0 and every position to offset 0. A colour change redraws the rows at once, while
 * setFontSize only applies as rows are next bound.
 */
package com.veldalio.book.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.veldalio.util.BookUtils;

import java.util.List;

/** The chapter's lines as list rows; a row's offset is where its line starts in the chapter. */
public class TextLineAdapter extends ArrayAdapter<String> {
	public TextLineAdapter(ListView listView, int textColor, float fontSize) {
		super(listView.getContext(), 0);
		this.listView = listView;
		this.textColor = textColor;
		this.fontSize = fontSize;
	}

	public void setLines(List<String> lines) {
		// The starts are rebuilt before the rows are replaced, so the two always describe the same
		// lines.
		starts = BookUtils.lineStarts(lines);
		clear();
		addAll(lines);
	}

	public void setTextColor(int color) {
		textColor = color;
		notifyDataSetChanged();
	}

	public void setFontSize(float size) {
		fontSize = size;
	}

	public int getPositionForOffset(int offset) {
		return BookUtils.lineForOffset(starts, offset);
	}

	public int getOffsetForPosition(int position) {
		return starts.length == 0 ? 0 : starts[Math.max(0, Math.min(position, starts.length - 1))];
	}

	/** Offset of the first visible line. */
	public int getCurrentOffset() {
		return getOffsetForPosition(listView.getFirstVisiblePosition());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView == null ? new TextView(getContext()) : (TextView) convertView;
		// Rows show the line trimmed, but the offsets still count the untrimmed text.
		view.setText(getItem(position).trim());
		view.setTextColor(textColor);
		view.setTextSize(fontSize);
		return view;
	}

	private final ListView listView;
	private int[] starts = new int[0];
	private int textColor;
	private float fontSize;
}
