/*
 * Shows short or long toasts, some of them centred. Every method except showTextViewToast uses the
 * application context from StockApp, so the callers need no Activity.
 */
package com.calrodex.stock.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrodex.stock.StockApp;

public class ToastUtil {
	public static void showToast(String message) {
		Toast.makeText(StockApp.getInstance().getApplicationContext(),
				message, Toast.LENGTH_SHORT).show();
	}
	
	public static void showTextViewToast(String message, Context context) {
		Toast toast = Toast.makeText(context, message,
				Toast.LENGTH_SHORT);
		// Centring is applied to the toast window and, where a default view exists, to its text as
		// well.
		toast.setGravity(Gravity.CENTER, 0, 0);
		// from Android 11 on a text toast has no view of its own: the system shows its text
		if (toast.getView() != null) {
			// Assumes the default toast layout: a LinearLayout root whose first child is the
			// TextView that holds the message.
			LinearLayout mLayout = (LinearLayout) toast.getView().getRootView();
			TextView mView = (TextView) mLayout.getChildAt(0);
			mView.setText(message);
			mView.setGravity(Gravity.CENTER);
		}
		toast.show();
	}
	
	public static void showLongToast(String message) {
		Toast.makeText(StockApp.getInstance().getApplicationContext(),
				message, Toast.LENGTH_LONG).show();
	}

	public static void showCenteredToast(String message) {
		Toast toast = Toast.makeText(StockApp.getInstance()
				.getApplicationContext(), message, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
