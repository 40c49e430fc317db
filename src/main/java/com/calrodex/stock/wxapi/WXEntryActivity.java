/*
 * Entry activity that receives WeChat login and share results. Each intent, whether at creation or
 * as a new intent, goes to handleIntent, which calls back onReq or onResp. A request only closes
 * the screen. A successful response broadcasts the share action. An auth response reports cancel
 * or success to the static authListener, which must be set before the auth request starts.
 */
package com.calrodex.stock.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.calrodex.stock.wechat.ShareCallback;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI wxApi;

	/**
	 * Holds the code from the latest successful auth response and is written before
	 * authListener.onSuccess runs.
	 */
	public static String authCode;
	public static ShareCallback authListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Keeps getIntent in step with the newest delivery when the activity is reused.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		Log.d("cyd", "errCode:" + req.getType());
		switch (req.getType()) {
			default:
				finish();
				break;
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		System.out.println("weixin response: " + resp.errCode + "\n" + resp.errStr);
		if (resp.errCode == 0) {
			Intent intent = new Intent();
			intent.setAction("com.calrodex.stock.action.SHARE");
			// This runs for every successful response, auth included, because it comes before the
			// auth cast.
			intent.putExtra("extra_share", 0);
			System.out.println("sendweixinsharebroadcast");
			sendBroadcast(intent);
		}
		try {
			// Non-auth responses fail this cast and just finish
			com.tencent.mm.opensdk.modelmsg.SendAuth.Resp authResponse = (com.tencent.mm.opensdk.modelmsg.SendAuth.Resp) resp;
			switch (resp.errCode) {
				case BaseResp.ErrCode.ERR_AUTH_DENIED:
				case BaseResp.ErrCode.ERR_USER_CANCEL:
					authListener.onCancel();
					break;
				case BaseResp.ErrCode.ERR_OK:
					// The code is stored before the listener is told, so onSuccess can read
					// authCode.
					authCode = authResponse.code;
					authListener.onSuccess();
					break;
				default:
					break;
			}
			finish();

		} catch (Exception e) {
			finish();
		}
	}
}
