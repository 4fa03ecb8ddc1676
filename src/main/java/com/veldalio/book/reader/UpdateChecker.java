/*
 * check starts a background thread that reads two whitespace-separated tokens from the update
 * address, an integer version and a download link, and compares the version with the installed
 * versionCode. Results go back to the UI thread. A higher version opens a dialog whose positive
 * button opens the link; otherwise a toast appears only when showLatest is set. Any failure,
 * including a malformed reply, is logged and, only when showError is set, reported in a toast.
 */
package com.veldalio.book.reader;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.anbook.book5469.R;
import com.veldalio.common.MessageUtils;

import java.net.URL;
import java.util.Scanner;

/** Asks the update address for the newest version code and download link; offers a newer one. */
public class UpdateChecker {
	/** showLatest: say when up to date; showError: say when the check failed. */
	public UpdateChecker(Activity activity, boolean showLatest, boolean showError) {
		this.activity = activity;
		this.showLatest = showLatest;
		this.showError = showError;
	}

	public void check() {
		// Android does not allow network reads on the main thread, so run goes on a new thread.
		new Thread(this::run).start();
	}

	private void run() {
		try (Scanner in = new Scanner(new URL(activity.getString(R.string.update_url)).openStream())) {
			int newest = in.nextInt();
			String download = in.next();
			int current = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0)
					.versionCode;
			// Dialogs and toasts have to be created on the UI thread, so both outcomes are posted
			// there.
			activity.runOnUiThread(() -> {
				if (newest > current) {
					new AlertDialog.Builder(activity).setMessage("发现新版本，是否下载？")
							.setPositiveButton("下载", (dialog, which) -> activity.startActivity(
									new Intent(Intent.ACTION_VIEW, Uri.parse(download))))
							.setNegativeButton("取消", null).show();
				} else if (showLatest) {
					MessageUtils.showMessage(activity, "已是最新版本");
				}
			});
		} catch (Exception e) {
			MessageUtils.log(getClass(), e.toString());
			if (showError) {
				activity.runOnUiThread(() -> MessageUtils.showMessage(activity, "检查更新失败"));
			}
		}
	}

	private final Activity activity;
	private final boolean showLatest;
	private final boolean showError;
}
