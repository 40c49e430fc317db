/*
 * Handles the reply to a gift send from LiveGiftActivity. On success it returns the selected gift
 * to the caller with RESULT_OK and closes the screen. On error code 20007 it shows a confirm
 * dialog whose button opens the score explanation page.
 */
package com.calrodex.stock.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.ToastUtil;
import com.calrodex.stock.view.ConfirmDialog;

/**
 * live直播发送礼物监听器
 */
class GiftSendCallback extends ApiCallback {
	final LiveGiftActivity activity;

	GiftSendCallback(LiveGiftActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void onError(int code, String failedMsg) {
		switch (code) {
		// Shows the server's message in a centred dialog instead of the default error handling.
		// Every other code goes to the superclass.
		case 20007:
			TextView textView = new TextView(activity);
			textView.setText(failedMsg);
			textView.setTextSize(18);
			textView.setGravity(Gravity.CENTER);
			textView.setTextColor(activity.getResources().getColor(
					R.color.black));
			new ConfirmDialog(activity, "", textView,
					new ScoreExplainClickListener(this), "获取牛币", "重新选择")
					.show();
			break;
		default:
			super.onError(code, failedMsg);
			break;
		}
	}

	@Override
	protected void onResponseComplete() {
		super.onResponseComplete();
		// Hides the progress dialog once the base completion step has run.
		activity.hideProgressDialog();
	}

	@Override
	public void onResult(Object result) {
		ToastUtil.showToast("发送成功");

		Intent intent = new Intent();

		// The caller reads the sent gift from the "gift" extra.
		intent.putExtra("gift", activity.selectedGift);

		activity.setResult(Activity.RESULT_OK, intent);

		activity.finish();
	}
}
