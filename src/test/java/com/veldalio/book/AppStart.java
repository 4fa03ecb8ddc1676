/*
 * Runs the app's start path under Robolectric: the package's launch intent picks the catalog
 * activity, its first row starts the reading screen, and a battery level of 57 is broadcast before
 * the status line and first lines are printed and the screen is saved as target/screen.png. The
 * checks come after the picture, so the PNG is written even when they fail.
 */
package com.veldalio.book;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as its host does and opens chapter 1 from the catalog. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.anbook.book5469");
		Content catalog = (Content) Robolectric.buildActivity(Class.forName(launch.getComponent()
				.getClassName()).asSubclass(Content.class), launch).setup().get();
		shadowOf(catalog.getListView()).performItemClick(0);
		Text text = Robolectric.buildActivity(Text.class, shadowOf(catalog).getNextStartedActivity())
				.setup().get();
		text.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 57));
		TextTest.idle();
		String shown = text.chapterTitle + " " + text.progressView.getText() + " "
				+ text.timeView.getText() + " battery " + text.batteryView.getProgress();
		System.out.println(shown);
		// Prints as many adapter items as the list has child views; right after opening the list
		// is at its top, so these are the shown lines.
		for (int i = 0; i < text.textListView.getChildCount(); i++) {
			System.out.println(text.pageAdapter.getItem(i).trim());
		}
		View screen = text.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
				Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/screen.png"));
		assertTrue(shown.matches("Chapter 1: The Second Light 0.0% \\d\\d:\\d\\d battery 57"));
		assertEquals("No ship came now.\n", text.pageAdapter.getItem(0));
	}
}
