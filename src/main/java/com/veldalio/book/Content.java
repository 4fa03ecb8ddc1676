/*
 * Lists the chapter titles from the assets and opens a tapped one in Text, passing its 1-based
 * number as filenum. When the show_setting store turns showcontent off and the launch did not come
 * from Text, the list is skipped: the last-read chapter opens at once and this screen finishes. On
 * each resume the last-read row is checked and scrolled to.
 */
package com.veldalio.book;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.veldalio.book.data.ChapterListLoader;
import com.veldalio.common.PreferenceStore;

/** The catalog, with the last-read chapter selected; a pick opens it in Text. */
public class Content extends ListActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readSettings = new PreferenceStore(this, "read_setting");
		if (!new PreferenceStore(this, "show_setting").getBoolean("showcontent", true)
				&& !"text".equals(getIntent().getStringExtra("from"))) {
			openChapter(readSettings.getInt("lastread", 1));
			finish();
			return;
		}
		setListAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_single_choice,
				new ChapterListLoader(this).loadTitles()));
		getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Chapters are stored 1-based and rows are 0-based, so lastread 3 selects row 2.
		int last = readSettings.getInt("lastread", 1) - 1;
		getListView().setItemChecked(last, true);
		setSelection(last);
	}

	@Override
	protected void onListItemClick(ListView list, View view, int position, long id) {
		openChapter(position + 1);
	}

	private void openChapter(int num) {
		startActivity(new Intent(this, Text.class).putExtra("filenum", num));
	}

	private PreferenceStore readSettings;
}
