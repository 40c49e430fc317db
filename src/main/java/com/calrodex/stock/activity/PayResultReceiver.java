/*
 * Listens in MainActivity for the pay-finished broadcast and shows a toast for the outcome. It
 * then posts the order result to the server's sync endpoint, and PayUploadCallback logs the reply.
 * Other actions are ignored.
 */
package com.calrodex.stock.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 主界面broadcast,主要是接收支付结果
 */
class PayResultReceiver extends BroadcastReceiver {
	final MainActivity activity;

	PayResultReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (TextUtils.equals("UPYTG.ACTION_PAY_FINISHED", action)) {

			// A missing result extra defaults to -1, which takes the failure branch.
			int result = intent.getIntExtra("UPPay.EXTRA_RESULT", -1);
			intent.getStringExtra("UPPay.EXTRA_PAY_UID");
			String msg;
			String data_time;
			String order_no;
			int pay_state;
			int pay_channel;
			double pay_amount;

			// Local time when the broadcast is handled, as yyyyMMddHHmmss. It is sent as both
			// data_time and pay_success_time, whatever the outcome.
			data_time = new SimpleDateFormat("yyyyMMddHHmmss")
					.format(new Date());
			order_no = intent.getStringExtra("UPPay.EXTRA_ORDER_NO");
			pay_amount = intent.getDoubleExtra("UPPay.EXTRA_PAY_AMOUNT", 0);
			pay_channel = intent.getIntExtra("UPPay.EXTRA_PAY_CHANNEL", 0);
			// Result 0 maps to pay_state 1. Both -2 and any other value map to pay_state 2, and
			// only the toast text tells them apart.
			if (result == 0) {
				pay_state = 1;
				msg = "支付成功";
			} else if (result == -2) {
				pay_state = 2;
				msg = "支付取消";
			} else {
				pay_state = 2;
				msg = "支付失败";
			}
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

			Map<String, Object> map = new HashMap();
			map.put("order_no", order_no);
			map.put("data_time", data_time);
			map.put("pay_channel", pay_channel);
			map.put("pay_amount", pay_amount);
			map.put("pay_state", pay_state);
			map.put("pay_success_time", data_time);
			// post数据到服务器
			activity.client.post("/GnLive/order/syncUpOrderResult", map,
					new PayUploadCallback(this, activity));
		}
	}
}
