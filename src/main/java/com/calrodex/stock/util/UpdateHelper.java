/*
 * Shows app-update dialogs and starts opening the update URL. An optional update gets a two-button
 * AlertDialog, while a forced update gets a custom dialog that cannot be cancelled; that dialog is
 * kept in the static forceUpdateDialog and reused while it belongs to the same context. Both
 * confirm paths check the static downloadId and open the URL on a background UpdateDownloadThread
 * only while it is -1.
 */
package com.calrodex.stock.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.Version;

public class UpdateHelper {
	public static Dialog forceUpdateDialog;
	public static long downloadId = -1L;

	public static int getVersionCode(Context context) {
		// Falls back to 0 when the package lookup fails, so a failed lookup compares lower than
		// any positive server code.
		int versionCode = 0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	public static void showUpdateDialog(Context context, Version version) {
		if (version != null) {
			AlertDialog updateDialog = new AlertDialog.Builder(context)
					.create();
			updateDialog.setTitle("发现新版本");
			updateDialog.setMessage(version.getSummary());
				updateDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消",
					new DismissClickListener());
				updateDialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定",
						new UpdateConfirmListener(context, version));
			updateDialog.show();
		}
	}

	public static void openUpdateUrl(Context context, String url) {

			new UpdateDownloadThread(url, context).start();
	}

	public static void showForceUpdateDialog(Context context, Version version) {
		if (version != null) {
			// The dialog is rebuilt when none exists or when its owner Activity is not this
			// context, so one built for another screen is not shown again.
			if (forceUpdateDialog == null || forceUpdateDialog.getOwnerActivity() != context) {
				forceUpdateDialog = new Dialog(context, R.style.DialogView);
				final LayoutInflater inflater = LayoutInflater.from(context);
				final View v;

				v = inflater.inflate(R.layout.dialog_force_update, null);
				TextView title = (TextView) v.findViewById(R.id.dialog_title);
				TextView content = (TextView) v.findViewById(R.id.dialog_content);

				content.setOnClickListener(new ForceUpdateClickListener(context, version));
				forceUpdateDialog.setContentView(v);
				Window window = forceUpdateDialog.getWindow();
				WindowManager.LayoutParams params = window.getAttributes();
				// 设置显示位置
				params.gravity = Gravity.CENTER;

				final Context appContext = context.getApplicationContext();
				final int w = appContext.getResources().getDisplayMetrics().widthPixels;
				// Two thirds of the screen width, so a 1080-pixel-wide display gives a 720-pixel
				// dialog.
				params.width = w * 2 / 3;
				params.height = WindowManager.LayoutParams.WRAP_CONTENT;
				window.setAttributes(params);
				// Back presses cannot dismiss the dialog, and its content click leaves it open.
				forceUpdateDialog.setCancelable(false);
			}
			forceUpdateDialog.show();
		}
	}

	static void clearRatedFlag(Context context) {
		final SharedPreferences sp = context.getSharedPreferences("rate",
				Context.MODE_PRIVATE);
		// commit writes synchronously, so the flag is already gone when the click handlers return.
		sp.edit().remove("rated").commit();
	}
}
