/*
 * Drives the reading activity through Robolectric as a reader would, with helpers that build it
 * for a chapter, fake taps, swipes and popup clicks, and run the main looper's queued work after
 * each action. Because the helpers idle, asserts see the screen after posted work has run; steps
 * that wait on wall-clock time or a network answer sleep or poll instead.
 */
package com.veldalio.book;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.anbook.book5469.R;
import com.veldalio.book.reader.UpdateChecker;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.UpdateServer;

/** The reading screen's jobs, used as a reader would. */
@RunWith(RobolectricTestRunner.class)
public class TextTest {
	/**
	 * setup runs create, start and resume; the chapter goes in the filenum extra, and work the
	 * activity posts stays queued until idle.
	 */
	static ActivityController<Text> start(int chapter) {
		return Robolectric.buildActivity(Text.class, new Intent().putExtra("filenum", chapter)).setup();
	}

	static Text open(int chapter) {
		Text text = start(chapter).get();
		idle();
		return text;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void click(View view) {
		view.performClick();
		idle();
	}

	/**
	 * Sends only a down and an up with no moves between, so the layout compares the two points
	 * directly; equal points make a tap.
	 */
	static void touch(View view, float x, float y, float x2, float y2) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, x2, y2, 0));
		idle();
	}

	static int scroll(Text text, int line) {
		text.textListView.setSelection(line);
		idle();
		return text.pageAdapter.getCurrentOffset();
	}

	static int image(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/**
	 * Only the latest popup window is searched, so the button must open one; the returned view
	 * stays usable for later clicks.
	 */
	static View popup(View button, int id) {
		click(button);
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(id);
	}

	/**
	 * Polls up to 99 times at 50 ms, about five seconds, idling each round; it returns quietly
	 * when time runs out, leaving the caller's next check to fail.
	 */
	static void await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 99 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			idle();
		}
	}

	@Test
	public void theSpotSurvivesRotationAndLeavingAndTheCatalogShowsTheChapter() throws Exception {
		ActivityController<Text> controller = start(2);
		Text text = controller.get();
		idle();
		int offset = scroll(text, 9);
		// After the change to landscape the list must come back to the same text offset, not the
		// same line number.
		RuntimeEnvironment.setQualifiers("+land");
		controller.configurationChange();
		idle();
		int first = text.textListView.getFirstVisiblePosition();
		assertTrue(first > 0 && first == text.pageAdapter.getPositionForOffset(offset));
		offset = text.pageAdapter.getCurrentOffset();
		// The one-second wait lets the reading time saved by pause come out above zero.
		Thread.sleep(1000);
		controller.pause();
		assertTrue(text.readSettings.getLong("readtime", 0) > 0);
		// A fresh chapter 2 opens at the offset pause saved, and the catalog checks row 1, as list
		// rows count from 0.
		assertEquals(offset, open(2).pageAdapter.getCurrentOffset());
		assertEquals(1, Robolectric.buildActivity(Content.class).setup().get().getListView()
				.getCheckedItemPosition());
		click(text.findViewById(R.id.text_ib_setting_mulu));
		Intent intent = shadowOf(text).getNextStartedActivity();
		assertEquals(Content.class.getName(), intent.getComponent().getClassName());
		assertTrue("text".equals(intent.getStringExtra("from")) && text.isFinishing());
	}

	@Test
	public void listTapsAndSlidesMoveOnAndChapterButtonsStopAtBothEnds() {
		Text text = open(2);
		touch(text.udTextLayout, 9, 350, 9, 350);
		assertTrue(text.textListView.getFirstVisiblePosition() > 10);
		assertTrue(text.progressView.getText().toString().compareTo("33.3%") > 0);
		scroll(text, 40);
		touch(text.udTextLayout, 9, 300, 9, 100);
		assertEquals(3, text.chapterIndex);
		touch(text.udTextLayout, 9, 100, 9, 300);
		assertEquals(2, text.chapterIndex);
		assertFalse(text.textListView.canScrollList(1));
		// Between them the two next clicks from chapter 2 must show both end-of-book toasts.
		click(text.findViewById(R.id.text_navigation_iv_next));
		click(text.findViewById(R.id.text_navigation_iv_next));
		assertTrue(ShadowToast.showedToast("已是最后一章") && ShadowToast.showedToast("全书完"));
		text = open(1);
		click(text.findViewById(R.id.text_navigation_iv_pre));
		assertEquals("已是第一章", ShadowToast.getTextOfLatestToast());
		assertEquals(1, text.chapterIndex);
	}

	@Test
	public void pageModesKeepTheSpotShowTheirGuideOnceAndPagesTurnIntoOtherChapters() {
		Text text = open(2);
		// Both mode buttons are taken from the settings popup up front, so later clicks switch
		// modes without reopening it.
		View upDown = popup(text.settingsButton, R.id.text_setting_shezhi_tv_page_mode_up_down);
		View leftRight = popup(text.settingsButton, R.id.text_setting_shezhi_tv_page_mode_left_right);
		int offset = scroll(text, 20);
		click(leftRight);
		// The first switch to page mode shows a guide; clicking its first page hides it, and the
		// later switch checks that it stays hidden.
		click(text.guidePager.getChildAt(0));
		int pageOffset = text.pageView.getCurrentOffset();
		assertTrue(pageOffset > 0 && pageOffset <= offset && text.pageView.isShown());
		click(upDown);
		assertEquals(pageOffset, text.pageAdapter.getCurrentOffset());
		click(leftRight);
		assertEquals(View.GONE, text.guidePager.getVisibility());
		// A leftward swipe of 200 pixels turns one page; taps at x 300 and x 9 go to the next and
		// previous chapter.
		touch(text.pageView, 250, 9, 50, 9);
		assertEquals("66.7%", text.progressView.getText().toString());
		touch(text.pageView, 300, 9, 300, 9);
		assertEquals(3, text.chapterIndex);
		touch(text.pageView, 9, 9, 9, 9);
		assertEquals(2, text.chapterIndex);
		assertTrue(text.pageView.getCurrentOffset() > pageOffset);
	}

	@Test
	public void theMenuKeyOpensTheSettingsWhereFontSizeStopsAt30AndReadModesStay() {
		// Font size starts at 28 so two increase clicks reach the 30 cap, where the button takes
		// its disabled image.
		RuntimeEnvironment.getApplication().getSharedPreferences("read_setting", 0).edit()
				.putFloat("fontSize", 28F).commit();
		Text text = open(1);
		text.onKeyDown(KeyEvent.KEYCODE_MENU, null);
		assertEquals(View.VISIBLE, text.settingLayout.getVisibility());
		assertTrue(text.onKeyDown(KeyEvent.KEYCODE_BACK, null));
		assertEquals(View.GONE, text.settingLayout.getVisibility());
		click(text.fontSizeUpButton);
		click(text.fontSizeUpButton);
		assertEquals(30F, ((TextView) text.textListView.getChildAt(0)).getTextSize(), 0F);
		assertEquals(R.drawable.setting_shezhi_font_size_jia_disable, image(text.fontSizeUpButton));
		click(popup(text.settingsButton, R.id.text_setting_shezhi_tv_read_mode_heiye));
		assertEquals(R.drawable.read_mode_bg_heiye, image(text.findViewById(R.id.text_ll_parent)));
		// A second open reads night mode back, so the choice is stored, not just applied; an
		// out-of-range mode 9 is stored as 1.
		assertEquals(text.getColor(R.color.heiye), open(1).textColor);
		text.setReadMode(9);
		assertEquals(1, text.readSettings.getInt("readmode", 0));
		assertEquals(0x7D000000, text.progressView.getCurrentTextColor());
	}

	@Test
	public void bookmarksAreListedNewestFirstOpenAtTheirSpotAndDelete() {
		Text text = open(2);
		int offset = scroll(text, 9);
		click(text.addBookmarkButton);
		click(text.findViewById(R.id.text_navigation_iv_pre));
		ListView list = (ListView) popup(text.bookmarkButton, R.id.text_setting_lv_shuqian);
		click(text.addBookmarkButton);
		assertEquals(2, list.getItemIdAtPosition(0));
		// Row 1 is the older chapter 2 bookmark, and opening it restores that chapter at its exact
		// offset.
		shadowOf(list).performItemClick(1);
		idle();
		assertEquals(2, text.chapterIndex);
		assertEquals(offset, text.pageAdapter.getCurrentOffset());
		assertEquals(R.drawable.setting_shuqian_bg, image(text.bookmarkButton));
		click(popup(text.bookmarkButton, R.id.text_setting_ib_shuqian_delete));
		assertEquals(0, list.getCount());
	}

	@Test
	public void theUpdateCheckOffersANewerVersionAndReportsTheRest() throws Exception {
		Text text = open(1);
		View button = text.findViewById(R.id.text_ib_setting_gengxin);
		int shown = ShadowToast.shownToastCount();
		// With no server running, this checker must show no toast; the sleep gives it time to
		// finish first.
		new UpdateChecker(text, false, false).check();
		Thread.sleep(500);
		idle();
		assertEquals(shown, ShadowToast.shownToastCount());
		// With no server the button gives one toast, a server at version 1 another, and version 2
		// brings a dialog.
		click(button);
		await(() -> ShadowToast.showedToast("检查更新失败"));
		var server = UpdateServer.start(8765, 1, "http://127.0.0.1/a.apk");
		click(button);
		await(() -> ShadowToast.showedToast("已是最新版本"));
		server.stop(0);
		server = UpdateServer.start(8765, 2, "http://127.0.0.1/a.apk");
		click(button);
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		server.stop(0);
		// Button -1 is the dialog's positive button, which opens the served download address even
		// after the server has stopped.
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(-1));
		assertEquals("http://127.0.0.1/a.apk", shadowOf(text).getNextStartedActivity().getDataString());
	}

	@Test
	public void shareSendsTheTitleTheBannerShowsAndBackLeavesThroughTheExitPrompt() {
		RuntimeEnvironment.getApplication().getSharedPreferences("show_setting", 0).edit()
				.putBoolean("showcontent", false).commit();
		Text text = open(2);
		click(text.findViewById(R.id.text_navigation_iv_share));
		Intent send = shadowOf(text).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Chapter 2: Salt and Signals"));
		// The banner is the stub's TextView, and back finishes at once because the stub confirms
		// the exit prompt without asking.
		assertEquals(1, text.bannerParent.getChildCount());
		text.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(0, KeyEvent.KEYCODE_BACK));
		assertTrue(text.isFinishing());
	}
}
