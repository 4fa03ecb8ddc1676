/*
 * Runs the reading screen. It loads a chapter's text by 1-based index and shows it either as a
 * scrolling line list (page mode 1) or as a paged view (page mode 2), while keeping the title,
 * progress, time and battery status up to date. Font size, page mode, orientation and read mode
 * are set from a popup and stored in the "read_setting" preferences. A second popup lists
 * bookmarks from a database cursor that stays open until onDestroy. onCreate must build both
 * popups before initialize, because the mode setters color popup labels and dismissPopups touches
 * both popups; chapter, position and reading time are written back on pause.
 */
package com.veldalio.book;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.anbook.book5469.R;
import com.veldalio.book.adapter.BookmarkAdapter;
import com.veldalio.book.adapter.GuidePagerAdapter;
import com.veldalio.book.adapter.TextLineAdapter;
import com.veldalio.book.data.ChapterListLoader;
import com.veldalio.book.data.ChapterTextLoader;
import com.veldalio.book.db.BookmarkDbHelper;
import com.veldalio.book.reader.ReadModeStyle;
import com.veldalio.book.reader.UpdateChecker;
import com.veldalio.common.MessageUtils;
import com.veldalio.common.PreferenceStore;
import com.veldalio.util.BookUtils;
import com.veldalio.util.ReadStatistics;
import com.veldalio.view.BatteryProgress;
import com.veldalio.view.BatteryTheme;
import com.veldalio.view.BookPageView;
import com.veldalio.view.CustomLinearLayout;

import java.util.ArrayList;

public class Text extends Activity {
	/**
	 * 1-based index into chapters; loadChapter clamps it to 1 or chapters.size() when asked for a
	 * chapter out of range.
	 */
	int chapterIndex;
	String chapterTitle;

	/**
	 * 1 shows the scrolling line list and 2 the paged view; the value is stored under "pagemode".
	 */
	int pageMode;

	int screenOrientation;

	/**
	 * Values 1 to 6 pick the day, night, eye-care, vintage, fresh and girl themes; any other value
	 * is treated as day.
	 */
	int readMode;

	/**
	 * Read from "bottomtype": 3 hides the status row, 2 hides it plus the content and more icons,
	 * and any other value hides the navigation row.
	 */
	int bottomType;

	/**
	 * Holds the theme text color only while pageAdapter is still null; once the adapter exists,
	 * setReadMode hands the color to it instead.
	 */
	int textColor = Color.BLACK;
	float fontSize;

	Handler handler = new Handler();
	PreferenceStore readSettings;
	PreferenceStore showSettings;

	SQLiteDatabase bookmarkDb;
	Cursor bookmarkCursor;

	/**
	 * Chapter titles in order; the title of chapter n is at index n - 1.
	 */
	ArrayList<String> chapters;

	private ChapterTextLoader chapterLoader;
	/**
	 * Text of the current chapter; its length scales the characters-read tally.
	 */
	String chapterText = "";
	/**
	 * Fraction of the whole book that one chapter represents; for any chapter of a 10-chapter book
	 * it is 0.1.
	 */
	float chapterProgressStep = 0F;

	/**
	 * Book progress at the start of the current chapter, in percent.
	 */
	float progressPercent = 0F;

	/**
	 * Set while the hot-area setting panel is open; dismissPopups and the back key check it first.
	 */
	boolean hotAreaShown = false;

	/**
	 * Wall-clock times of the last onResume and onPause, used to add elapsed seconds to
	 * "readtime".
	 */
	private long lastResumeTime = 0;
	private long lastPauseTime = 0;

	private Resources resources;
	private LayoutInflater inflater;

	private TextView pageModeUpDownView;
	private TextView pageModeLeftRightView;
	private TextView portraitView;
	private TextView landscapeView;
	private TextView readModeDayView;

	private TextView readModeNightView;
	private TextView readModeEyeCareView;
	private TextView readModeVintageView;
	private TextView readModeFreshView;
	private TextView readModeGirlView;

	private PopupWindow bookmarkPopup;
	private ListView bookmarkList;
	private ImageButton bookmarkDeleteButton;
	private PopupWindow settingPopup;
	ImageButton fontSizeUpButton;

	ImageButton fontSizeDownButton;
	TextLineAdapter pageAdapter;

	private boolean firstLoadPending = false;

	private LinearLayout rootLayout;

	boolean guideShownFlag = false;
	boolean contentShownFlag = false;

	private View guideView;

	LinearLayout bannerParent;
	ViewPager guidePager;
	private TextView titleView;
	private FrameLayout textFrame;
	CustomLinearLayout udTextLayout;

	ListView textListView;
	private LinearLayout lrTextLayout;

	BookPageView pageView;

	TextView progressView;

	TextView timeView;

	BatteryProgress batteryView;

	private CustomLinearLayout hotAreaLayout;
	RelativeLayout settingLayout;
	LinearLayout settingPanel;

	ImageButton addBookmarkButton;

	private ImageButton catalogButton;

	ImageButton bookmarkButton;
	ImageButton settingsButton;
	private ImageButton scoreButton;
	private ImageButton storeButton;
	private ImageButton updateButton;

	private LinearLayout statusLayout;
	private LinearLayout navigationLayout;
	private ImageView prevImage;
	private ImageView nextImage;
	private ImageView contentImage;
	private ImageView shareImage;
	private ImageView moreImage;

	boolean settingsChangedFlag = false;

	/**
	 * Holds the single guide page given to GuidePagerAdapter; it is cleared before each new guide
	 * page is added.
	 */
	private ArrayList<View> guideViews = new ArrayList<View>();

	/**
	 * Must run before any other view access, because every layout reference below is set only
	 * here.
	 */
	private void findViews() {
		rootLayout = (LinearLayout) findViewById(R.id.text_ll_parent);
		bannerParent = (LinearLayout) findViewById(R.id.text_ll_banner_parent);
		guidePager = (ViewPager) findViewById(R.id.text_vp_guide);

		titleView = (TextView) findViewById(R.id.text_tv_title);

		textFrame = (FrameLayout) findViewById(R.id.text_fl_text_ud);
		udTextLayout = (CustomLinearLayout) findViewById(R.id.text_cll_text_ud);
		textListView = (ListView) findViewById(R.id.text_lv_text);

		lrTextLayout = (LinearLayout) findViewById(R.id.text_ll_text_lr);
		pageView = (BookPageView) findViewById(R.id.text_bpv_text);

		progressView = (TextView) findViewById(R.id.text_tv_process);

		timeView = (TextView) findViewById(R.id.text_tv_time);

		batteryView = (BatteryProgress) findViewById(R.id.text_bp_battery);

		hotAreaLayout = (CustomLinearLayout) findViewById(R.id.text_ll_hot_area_setting);
		settingLayout = (RelativeLayout) findViewById(R.id.text_rl_setting);
		settingPanel = (LinearLayout) findViewById(R.id.text_ll_setting);

		addBookmarkButton = (ImageButton) findViewById(R.id.text_ib_setting_jiarushuqian);
		catalogButton = (ImageButton) findViewById(R.id.text_ib_setting_mulu);
		bookmarkButton = (ImageButton) findViewById(R.id.text_ib_setting_shuqian);
		settingsButton = (ImageButton) findViewById(R.id.text_ib_setting_shezhi);
		scoreButton = (ImageButton) findViewById(R.id.text_ib_setting_jifen);
		storeButton = (ImageButton) findViewById(R.id.text_ib_setting_shucheng);
		updateButton = (ImageButton) findViewById(R.id.text_ib_setting_gengxin);

		statusLayout = (LinearLayout) findViewById(R.id.text_ll_status);
		navigationLayout = (LinearLayout) findViewById(R.id.text_ll_navigation);
		prevImage = (ImageView) findViewById(R.id.text_navigation_iv_pre);
		nextImage = (ImageView) findViewById(R.id.text_navigation_iv_next);
		contentImage = (ImageView) findViewById(R.id.text_navigation_iv_content);
		shareImage = (ImageView) findViewById(R.id.text_navigation_iv_share);
		moreImage = (ImageView) findViewById(R.id.text_navigation_iv_more);
	}

	/**
	 * 设置翻页模式
	 */
	void setPageMode(int newPageMode) {
		// The mode is stored first because the switch below reads the field, not the argument.
		pageMode = newPageMode;

		// Both page-mode labels are reset to the unselected color before the chosen one is
		// highlighted.
		ColorStateList cslBefore = resources
				.getColorStateList(R.color.shezhi_before);
		pageModeUpDownView.setTextColor(cslBefore);
		pageModeLeftRightView.setTextColor(cslBefore);

		ColorStateList cslAfter = resources
				.getColorStateList(R.color.shezhi_after);
		// A guide appears only when "showguide" is on, the per-mode shown flag is unset and the
		// screen is portrait.
		boolean showguide = showSettings.getBoolean("showguide", true);
		switch (pageMode) {
		case 1:
			pageModeUpDownView.setTextColor(cslAfter);
			// Converts the paged view's character offset into a list line so that switching to
			// mode 1 keeps the reading place; without an adapter, the last saved listPosition is
			// reused.
			if (pageAdapter != null) {
				listPosition = pageAdapter.getPositionForOffset(pageView.getCurrentOffset());
			}
			textFrame.setVisibility(View.VISIBLE);
			textListView.setSelection(listPosition);

			lrTextLayout.setVisibility(View.INVISIBLE);
			if (showguide
					&& !readSettings.getBoolean("hasshowguide1", false)
					&& screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				// The flag is saved before the guide is shown, so each guide appears at most once.
				readSettings.putBoolean("hasshowguide1", true);
				guidePager.setVisibility(View.VISIBLE);
				guideView = inflater.inflate(R.layout.text_guide_item01, null);
				guideView
						.setOnClickListener(new GuideItemClickListenerForReset(this));
				guideViews.clear();
				guideViews.add(guideView);
				guidePager
						.setAdapter(new GuidePagerAdapter(guideViews));
			}
			break;
		case 2:
			pageModeLeftRightView.setTextColor(cslAfter);
			// Converts the first visible list line into a character offset for the paged view;
			// without an adapter, the view jumps to offset 0.
			listPosition = textListView.getFirstVisiblePosition();
			int offset = 0;
			if (pageAdapter != null) {
				offset = pageAdapter.getOffsetForPosition(listPosition);
			}
			textFrame.setVisibility(View.INVISIBLE);
			lrTextLayout.setVisibility(View.VISIBLE);
			pageView.jumpToOffset(offset);
			if (showguide
					&& !readSettings.getBoolean("hasshowguide2", false)
					&& screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				readSettings.putBoolean("hasshowguide2", true);
				guidePager.setVisibility(View.VISIBLE);
				guideView = inflater.inflate(R.layout.text_guide_item02, null);
				guideView
						.setOnClickListener(new GuideItemClickListenerForJump(this));
				guideViews.clear();
				guideViews.add(guideView);
				guidePager
						.setAdapter(new GuidePagerAdapter(guideViews));
			}
			break;
		// An unknown mode highlights the up-down label but switches no view, and the value is
		// still saved below.
		default:
			pageModeUpDownView.setTextColor(cslAfter);
			break;
		}
		readSettings.putInt("pagemode", pageMode);
		MessageUtils.log(getClass(), "set page mode:"
				+ pageMode);
	}

	/**
	 * Moves to chapter num (1-based). An out-of-range number only shows a message and clamps
	 * chapterIndex, loading nothing; past the end it also runs the last-chapter handling and an
	 * update check.
	 */
	final void loadChapter(int num, boolean forceToReload, boolean forNextPage) {
		if (num < 1) {
			MessageUtils.showMessage(this, "已是第一章");
			chapterIndex = 1;
		} else if (num > chapters.size()) {
			MessageUtils.showMessage(this, "已是最后一章");
			chapterIndex = chapters.size();
			BookUtils.handleLastChapter(this);
			new UpdateChecker(this, false, false).check();
		} else {
			// count the characters read in the chapter being left
			lastScrollPercent = scrollPercent;
			// Example: a 10,000-character chapter read from 0% to 40% adds 0.4 × 10,000 = 4,000
			// characters; the absolute value also counts scrolling backwards.
			ReadStatistics.readCharCount += Math.abs((lastScrollPercent - scrollStartPercent)
					/ 100F * chapterText.length());
			chapterIndex = num;
			chapterTitle = chapters.get(num - 1);
			titleView.setText(chapterTitle);

			// For the last chapter, 1 - (num - 1) / num equals 1 / num, which matches 1 /
			// chapters.size() because num is the size; for example, 5 of 5 gives 1 - 0.8 = 0.2.
			if (num == chapters.size()) {
				chapterProgressStep = 1 - (float) (num - 1) / num;
			} else {
				chapterProgressStep = 1F / chapters.size();
			}
			// Progress counts only the chapters before this one: chapter 3 of 10 shows 20%.
			progressPercent = (num - 1) * 100F / chapters.size();
			progressView.setText(BookUtils.formatPercent(progressPercent));
			chapterText = chapterLoader.loadChapterText(num);
			fontSize = readSettings.getFloat("fontSize", 20.0F);
			// Without forceToReload, only the title, progress and chapterText change, and the list
			// and paged view keep their content; with it, pageAdapter must already be set, since
			// it is used without a null check.
			if (forceToReload) {
				// Lines are split to the list's content width (measured width minus horizontal
				// padding) and its measured height, so the list must already be laid out.
				pageAdapter
						.setLines(BookUtils.splitLines(
								chapterText, fontSize, textListView
										.getMeasuredWidth()
										- textListView.getPaddingLeft()
										- textListView.getPaddingRight(),
								textListView.getMeasuredHeight()));
				// With forNextPage the chapter opens at its last line and the read tally starts at
				// 100%; otherwise it opens at the top and the tally starts at 0%.
				if (forNextPage) {
					textListView.setSelection(textListView.getCount() - 1);
					scrollStartPercent = 100F;
				} else {
					textListView.setSelection(0);
					scrollStartPercent = 0F;
				}
				pageView.setText(chapterText, fontSize, forNextPage);
			}
			MessageUtils.showMessage(this, chapterTitle);
			// Any exception from this call is printed and ignored, so the chapter change still
			// stands.
			try {
				com.a.f.k.a(this,
						Integer.toString(num));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Places the popup by screen coordinates: x is the parent's screen left plus its getRight(),
	 * and y is its screen top minus its height; a parent at (100, 800) with right 60 and height 50
	 * gives (160, 750).
	 */
	void showBookmarkPopup(View parent) {
		int[] locations = new int[2];
		parent.getLocationOnScreen(locations);
		bookmarkPopup.showAtLocation(parent, Gravity.NO_GRAVITY,
				locations[0] + parent.getRight(),
				locations[1] - parent.getHeight());
	}

	private void initialize() {
		// Views must be bound before loadChapter sets the title and progress text.
		findViews();
		// The start chapter comes from the "filenum" extra, default 1; forceToReload is false, so
		// the list and paged view are not filled here.
		chapterIndex = getIntent().getIntExtra("filenum", 1);
		loadChapter(chapterIndex,
				false, false);

		hotAreaLayout.setOnAreaClickListener(new HotAreaClickListener(this));
		hotAreaLayout.setTouchViews(new View[] { textListView });
		addBookmarkButton.setOnClickListener(new AddBookmarkClickListener(this));
		catalogButton.setOnClickListener(new CatalogClickListener(this));
		bookmarkButton.setOnClickListener(new BookmarkClickListener(this));
		settingsButton.setOnClickListener(new SettingsClickListener(this));
		scoreButton.setOnClickListener(new ScoreClickListener(this));
		updateButton.setOnClickListener(new UpdateClickListener(this));
		settingLayout
				.setOnClickListener(new SettingLayoutClickListener(this));
		prevImage.setOnClickListener(new PrevChapterClickListener(this));
		nextImage.setOnClickListener(new NextChapterClickListener(this));
		contentImage.setOnClickListener(new ContentClickListener(this));
		shareImage.setOnClickListener(new ShareClickListener(this));
		moreImage.setOnClickListener(new MoreClickListener(this));
		storeButton.setOnClickListener(new StoreClickListener(this));

		// Orientation, page mode and read mode are restored from preferences, and each setter
		// writes its value back.
		screenOrientation = readSettings.getInt("screenorientation",
				ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setScreenOrientation(screenOrientation);

		pageMode = readSettings.getInt("pagemode", 1);
		setPageMode(pageMode);

		readMode = readSettings.getInt("readmode", 1);
		setReadMode(readMode);

		bottomType = showSettings.getInt("bottomtype", 1);
		if (bottomType == 3) {
			statusLayout.setVisibility(View.GONE);
		} else if (bottomType == 2) {
			statusLayout.setVisibility(View.GONE);
			contentImage.setVisibility(View.GONE);
			moreImage.setVisibility(View.GONE);
		} else {
			navigationLayout.setVisibility(View.GONE);
		}

		// When this check returns false, the score and store buttons are hidden.
		if (!com.a.f.k
				.d(this)) {
			scoreButton.setVisibility(View.GONE);
			storeButton.setVisibility(View.GONE);
		}
		readSettings.putBoolean("hasread", true);
		com.a.f.k.a(this, new ServiceCallback(this),
				new ServiceErrorCallback(this));

		udTextLayout
				.setTouchViews(new View[] { textListView });
		udTextLayout
				.setOnAreaClickListener(new TextAreaClickListener(
						this));
		udTextLayout.setOnSlideListener(new TextSlideListener(this));
		textListView.getViewTreeObserver().addOnGlobalLayoutListener(
				new TextListLayoutListener(
						this));
		textListView
				.setOnScrollListener(new TextListScrollListener(this));
		// Layout, scroll, tap and page-change events are each handled by a separate listener class
		// that holds this activity.
		pageView.setOnAreaClickListener(new PageAreaClickListener(this));
		pageView.setOnPageChangeListener(new PageChangeListener(this));

		MessageUtils.log(getClass(), "init views ok");
	}

	/**
	 * 设置屏幕方向
	 */
	void setScreenOrientation(int newOrientation) {
		// Both orientation labels are reset to the unselected color before the chosen one is
		// highlighted.
		ColorStateList cslBefore = resources
				.getColorStateList(R.color.shezhi_before);
		portraitView.setTextColor(cslBefore);
		landscapeView.setTextColor(cslBefore);

		ColorStateList cslAfter = resources
				.getColorStateList(R.color.shezhi_after);
		// An unknown value highlights the portrait label, but the value itself is still applied
		// and saved unchanged.
		switch (newOrientation) {
		case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
			landscapeView.setTextColor(cslAfter);
			break;
		case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
			portraitView.setTextColor(cslAfter);
			break;
		default:
			portraitView.setTextColor(cslAfter);
			break;
		}

		// dismissPopups uses both popups, so initBookmarkPopup and initSettingPopup must have run
		// before this.
		dismissPopups();
		BookUtils.applyScreenOrientation(this, newOrientation);
		readSettings.putInt("screenorientation",
				newOrientation);
		MessageUtils.log(getClass(), "set screen orientation:"
				+ newOrientation);
	}

	/**
	 * Uses the same placement formula as showBookmarkPopup.
	 */
	void showSettingPopup(View parent) {
		int[] locations = new int[2];
		parent.getLocationOnScreen(locations);
		settingPopup.showAtLocation(parent, Gravity.NO_GRAVITY,
				locations[0] + parent.getRight(),
				locations[1] - parent.getHeight());
	}

	/**
	 * Undoes the fullscreen flag set in onCreate and the no-limits layout flag, so the system
	 * status bar shows again.
	 */
	final void showStatusBar() {
		WindowManager.LayoutParams attrs = getWindow().getAttributes();
		attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setAttributes(attrs);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	}

	/**
	 * 设置阅读模式
	 */
	final void setReadMode(int newReadMode) {
		// All six labels go to the unselected color before the chosen one is highlighted and the
		// battery view is themed to match.
		ColorStateList cslBefore = resources
				.getColorStateList(R.color.shezhi_before);
		readModeDayView.setTextColor(cslBefore);
		readModeNightView.setTextColor(cslBefore);
		readModeEyeCareView.setTextColor(cslBefore);
		readModeVintageView.setTextColor(cslBefore);
		readModeFreshView.setTextColor(cslBefore);
		readModeGirlView.setTextColor(cslBefore);

		ColorStateList cslAfter = resources
				.getColorStateList(R.color.shezhi_after);
		switch (newReadMode) {
		case 1:
			readModeDayView.setTextColor(cslAfter);
			batteryView.setTheme(BatteryTheme.BAITIAN);
			break;
		case 2:
			readModeNightView.setTextColor(cslAfter);
			batteryView.setTheme(BatteryTheme.HEIYE);
			break;
		case 3:
			readModeEyeCareView.setTextColor(cslAfter);
			batteryView.setTheme(BatteryTheme.HUYAN);
			break;
		case 4:
			readModeVintageView.setTextColor(cslAfter);
			batteryView.setTheme(BatteryTheme.HUAIJIU);
			break;
		case 5:
			readModeFreshView.setTextColor(cslAfter);
			batteryView.setTheme(BatteryTheme.QINGXIN);
			break;
		case 6:
			readModeGirlView.setTextColor(cslAfter);
			batteryView.setTheme(BatteryTheme.SHAONV);
			break;
		// Any value outside 1 to 6 is treated as day mode.
		default:
			readModeDayView.setTextColor(cslAfter);
			batteryView.setTheme(BatteryTheme.BAITIAN);
			break;
		}

		// Background and text colors come from ReadModeStyle; if it has no style for the mode, the
		// day background and color are used and 1 is stored instead of the given mode.
		ReadModeStyle readModeInfo = ReadModeStyle
				.forMode(newReadMode);
		if (readModeInfo != null) {
			rootLayout.setBackgroundResource(readModeInfo.getBackgroundResource());
			ColorStateList colorList = resources.getColorStateList(readModeInfo
					.getTextColorResource());
			if (colorList != null) {
				// Progress and time use the same color at alpha 125 of 255, about half opacity.
				ColorStateList timeColorList = colorList.withAlpha(125);
				titleView.setTextColor(colorList);
				// Before the adapter exists the color is kept in textColor; after that the adapter
				// gets it directly.
				if (pageAdapter == null) {
					textColor = colorList.getDefaultColor();
				} else {
					pageAdapter.setTextColor(colorList.getDefaultColor());
				}
				pageView.setTextColor(colorList.getDefaultColor());
				progressView.setTextColor(timeColorList);
				timeView.setTextColor(timeColorList);
			}
			readSettings.putInt("readmode", newReadMode);
		} else {
			rootLayout.setBackgroundResource(R.drawable.read_mode_bg_baitian);
			ColorStateList colorList = resources
					.getColorStateList(R.color.baitian);
			if (colorList != null) {
				ColorStateList timeColorList = colorList.withAlpha(125);
				titleView.setTextColor(colorList);
				if (pageAdapter == null) {
					textColor = colorList.getDefaultColor();
				} else {
					pageAdapter.setTextColor(colorList.getDefaultColor());
				}
				pageView.setTextColor(colorList.getDefaultColor());
				progressView.setTextColor(timeColorList);
				timeView.setTextColor(timeColorList);
			}
			readSettings.putInt("readmode", 1);
		}
		MessageUtils.log(getClass(), "set read mode:"
				+ newReadMode);
	}

	private void initBookmarkPopup() {
		View view = inflater.inflate(R.layout.text_setting_shuqian_popup, null);

		bookmarkList = (ListView) view
				.findViewById(R.id.text_setting_lv_shuqian);
		// The database and cursor stay open for the popup's lifetime and are closed in onDestroy.
		bookmarkDb = BookmarkDbHelper.getInstance(this)
				.getReadableDatabase();
		// Reads every column of every BookMark row, highest _id first.
		bookmarkCursor = bookmarkDb.query("BookMark", null,
				null, null, null, null, "_id desc");
		bookmarkList.setAdapter(new BookmarkAdapter(this,
				bookmarkCursor));
		bookmarkList.setOnItemClickListener(new BookmarkItemClickListener(this));

		bookmarkDeleteButton = (ImageButton) view
				.findViewById(R.id.text_setting_ib_shuqian_delete);
		bookmarkDeleteButton.setOnClickListener(new BookmarkDeleteClickListener(this));

		bookmarkPopup = new PopupWindow(view,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		// The empty BitmapDrawable background, together with focusable and outside-touchable, lets
		// a tap outside close the popup.
		bookmarkPopup
				.setBackgroundDrawable(new BitmapDrawable());
		bookmarkPopup.setFocusable(true);
		bookmarkPopup.setOutsideTouchable(true);
		// On dismiss, the bookmark button's background is reset.
		bookmarkPopup.setOnDismissListener(new BookmarkDismissListener(this));
	}

	private void initSettingPopup() {
		View view = inflater.inflate(R.layout.text_setting_shezhi_popup, null);

		fontSizeUpButton = (ImageButton) view
				.findViewById(R.id.text_setting_shezhi_ib_font_size_jia);
		// Both size buttons share one listener class, each with its own instance.
		fontSizeUpButton.setOnClickListener(new FontSizeClickListener(this));
		fontSizeDownButton = (ImageButton) view
				.findViewById(R.id.text_setting_shezhi_ib_font_size_jian);
		fontSizeDownButton.setOnClickListener(new FontSizeClickListener(this));
		// The stored size is clamped to 10–30, and at either bound the matching button gets its
		// disabled image; a stored 35 becomes 30 and the up button shows as disabled.
		fontSize = readSettings.getFloat("fontSize", 20.0F);
		if (fontSize >= 30.0F) {
			fontSize = 30.0F;
			fontSizeUpButton
					.setBackgroundResource(R.drawable.setting_shezhi_font_size_jia_disable);
		} else if (fontSize <= 10.0F) {
			fontSize = 10.0F;
			fontSizeDownButton
					.setBackgroundResource(R.drawable.setting_shezhi_font_size_jian_disable);
		}

		// These label fields must be set here before setPageMode, setScreenOrientation or
		// setReadMode run, because those methods color the labels without null checks.
		pageModeUpDownView = (TextView) view
				.findViewById(R.id.text_setting_shezhi_tv_page_mode_up_down);
		pageModeUpDownView.setOnClickListener(new PageModeClickListener(this));
		pageModeLeftRightView = (TextView) view
				.findViewById(R.id.text_setting_shezhi_tv_page_mode_left_right);
		pageModeLeftRightView.setOnClickListener(new PageModeClickListener(this));
		portraitView = (TextView) view
				.findViewById(R.id.text_setting_shezhi_tv_screen_orientation_portrait);
		portraitView.setOnClickListener(new ScreenOrientationClickListener(this));
		landscapeView = (TextView) view
				.findViewById(R.id.text_setting_shezhi_tv_screen_orientation_landscape);
		landscapeView.setOnClickListener(new ScreenOrientationClickListener(this));
		readModeDayView = (TextView) view
				.findViewById(R.id.text_setting_shezhi_tv_read_mode_baitian);
		readModeDayView.setOnClickListener(new ReadModeClickListener(this));
		readModeNightView = (TextView) view
				.findViewById(R.id.text_setting_shezhi_tv_read_mode_heiye);
		readModeNightView.setOnClickListener(new ReadModeClickListener(this));
		readModeEyeCareView = (TextView) view
				.findViewById(R.id.text_setting_shezhi_tv_read_mode_huyan);
		readModeEyeCareView.setOnClickListener(new ReadModeClickListener(this));
		readModeVintageView = (TextView) view
				.findViewById(R.id.text_setting_shezhi_tv_read_mode_huaijiu);
		readModeVintageView.setOnClickListener(new ReadModeClickListener(this));
		readModeFreshView = (TextView) view
				.findViewById(R.id.text_setting_shezhi_tv_read_mode_qingxin);
		readModeFreshView.setOnClickListener(new ReadModeClickListener(this));
		readModeGirlView = (TextView) view
				.findViewById(R.id.text_setting_shezhi_tv_read_mode_shaonv);
		readModeGirlView.setOnClickListener(new ReadModeClickListener(this));

		settingPopup = new PopupWindow(view,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		// Configured like the bookmark popup, so a tap outside closes it and the dismiss listener
		// resets the settings button.
		settingPopup.setBackgroundDrawable(new BitmapDrawable());
		settingPopup.setFocusable(true);
		settingPopup.setOutsideTouchable(true);
		settingPopup
				.setOnDismissListener(new SettingDismissListener(this));
	}

	/**
	 * Opens the Content screen marked as coming from "text", reusing an existing instance and
	 * clearing the activities above it, then finishes this one.
	 */
	final void showContent() {
		Intent i = new Intent(this, Content.class);
		i.putExtra("from", "text");
		i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		startActivity(i);
		finish();
		// 从Text转换到Content
		MessageUtils.log(getClass(), "show content from Text");
	}

	/**
	 * Requires both popups to exist.
	 */
	final void dismissPopups() {
		if (bookmarkPopup.isShowing()) {
			bookmarkPopup.dismiss();
		}
		if (settingPopup.isShowing()) {
			settingPopup.dismiss();
		}
		// While hotAreaShown is set, a hot-area tap at point (0, 0) is replayed through
		// HotAreaClickListener.
		if (hotAreaShown) {
			new HotAreaClickListener(this).onAreaClick(hotAreaLayout, new PointF());
		}
	}

	/**
	 * 0 matches no real orientation value, so the first actual orientation counts as a change.
	 */
	private int lastOrientation = 0;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Only a real orientation change is handled; the first visible list line and its character
		// offset are kept in listPosition and savedScrollOffset.
		if (lastOrientation != newConfig.orientation) {
			lastOrientation = newConfig.orientation;
			configChanged = true;
			if (pageAdapter != null) {
				listPosition = textListView.getFirstVisiblePosition();
				savedScrollOffset = pageAdapter.getOffsetForPosition(listPosition);
			}
		}
	}

	/**
	 * Line index in the scrolling list, shared by the page-mode switch, orientation changes and
	 * the save hooks.
	 */
	int listPosition;
	/**
	 * Character offset saved on an orientation change.
	 */
	int savedScrollOffset = 0;
	/**
	 * scrollPercent is the current scroll position in the chapter, in percent; scrollStartPercent
	 * is where the read tally for this chapter starts.
	 */
	float scrollPercent = 0F;
	float scrollStartPercent = 0F;
	float lastScrollPercent = 0F;
	/**
	 * Starts true, and onConfigurationChanged sets it again on each orientation change.
	 */
	boolean configChanged = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Starts fullscreen; showStatusBar clears this flag.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_text);

		inflater = LayoutInflater.from(this);
		resources = getResources();
		// Preferences and the chapter list must exist before the popups and initialize, which read
		// settings and chapter titles.
		readSettings = new PreferenceStore(this, "read_setting");
		showSettings = new PreferenceStore(this, "show_setting");
		chapters = new ChapterListLoader(this).loadTitles();
		chapterLoader = new ChapterTextLoader(this);
		// Popups are built before initialize because its mode setters color popup labels.
		initBookmarkPopup();
		initSettingPopup();
		initialize();
		PageViewHolder.setPageView(pageView);
		com.a.f.k.a(this);
		com.a.f.k.a(this, new ServiceReadyCallback(this));

	}

	/**
	 * Posted in onResume and removed in onPause.
	 */
	Runnable timeUpdater = new TimeUpdater(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the bookmark cursor and database opened in initBookmarkPopup.
		bookmarkCursor.close();
		bookmarkDb.close();

		// Adds the characters read in the chapter still open, using the same formula as
		// loadChapter.
		lastScrollPercent = scrollPercent;
		ReadStatistics.readCharCount += Math.abs((lastScrollPercent - scrollStartPercent)
				/ 100F * chapterText.length());

		com.a.f.k.a();
		com.a.f.k.b();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// When only the hot-area panel is open, Back closes it and consumes the key; otherwise the
		// key falls through to default handling, preceded by a call with an ExitCallback when
		// "showcontent" is off.
		case KeyEvent.KEYCODE_BACK:
			if (!bookmarkPopup.isShowing() && !settingPopup.isShowing()
					&& hotAreaShown) {
				dismissPopups();
				return true;
			} else {
				if (!showSettings.getBoolean("showcontent", true)) {
					com.a.f.k.a(this, new ExitCallback(this), 1);
				}
			}
			break;
		// Menu replays a hot-area tap at (0, 0) and still passes the key on.
		case KeyEvent.KEYCODE_MENU:
			new HotAreaClickListener(this).onAreaClick(hotAreaLayout, new PointF());
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Saves the chapter and the offset from whichever view the page mode uses; mode 1 needs
		// pageAdapter to be set.
		readSettings.putInt("lastread", chapterIndex);
		if (pageMode == 1) {
			listPosition = textListView.getFirstVisiblePosition();
			readSettings.putInt("lastreadoffset",
					pageAdapter.getCurrentOffset());
		} else {
			readSettings.putInt("lastreadoffset",
					pageView.getCurrentOffset());
		}
		// Paired with the registration in onResume; time updates stop along with it.
		unregisterReceiver(batteryReceiver);
		handler.removeCallbacks(timeUpdater);
		lastPauseTime = System.currentTimeMillis();
		// add the seconds spent since onResume to the stored reading time
		long newReadTime;
		// The absolute gap between resume and pause is taken, so a clock moved backwards still
		// adds a positive time.
		if (lastPauseTime - lastResumeTime < 0) {
			newReadTime = lastResumeTime - lastPauseTime;
		} else {
			newReadTime = lastPauseTime - lastResumeTime;
		}
		long oldReadTime = readSettings.getLong("readtime", 0L);
		// Milliseconds are truncated to whole seconds: a resume at 1,000 ms and a pause at 6,500
		// ms add 5 seconds.
		long totalReadTime = newReadTime / 1000 + oldReadTime;
		readSettings.putLong("readtime",
				totalReadTime);
		com.a.f.k.a(this, totalReadTime);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Battery broadcasts and the time updater run only while the screen is in front.
		registerReceiver(batteryReceiver, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));
		handler.post(timeUpdater);
		// Marks the start of the reading period that onPause measures.
		lastResumeTime = System.currentTimeMillis();
	}

	/**
	 * Registered in onResume and unregistered in onPause, so both calls stay balanced.
	 */
	private BroadcastReceiver batteryReceiver = new BatteryReceiver(this);

	/**
	 * Saves the same chapter and offset as onPause, without updating reading time.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outStates) {
		super.onSaveInstanceState(outStates);
		readSettings.putInt("lastread", chapterIndex);
		if (pageMode == 1) {
			listPosition = textListView.getFirstVisiblePosition();
			readSettings.putInt("lastreadoffset",
					pageAdapter.getCurrentOffset());
		} else {
			readSettings.putInt("lastreadoffset",
					pageView.getCurrentOffset());
		}
	}
}
