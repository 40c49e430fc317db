package com.calrodex.stock.wechat;

import android.content.Context;
import android.text.TextUtils;

import com.calrodex.stock.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信分享与登陆. Replies from WeChat arrive in WXEntryActivity.
 */
public class WeChatShare extends SocialAuthProvider {
	private static final String APP_ID = "YOUR_WECHAT_APP_ID";
	private static WeChatShare instance;

	Context context;
	/**
	 * Only a token obtained for the sign-in code can look the user up; while it is empty the user
	 * stays signed out.
	 */
	String accessToken = "";
	private IWXAPI api;

	private WeChatShare(Context context) {
		this.context = context.getApplicationContext();
		api = WXAPIFactory.createWXAPI(this.context, APP_ID, true);
		api.registerApp(APP_ID);
	}

	public static synchronized WeChatShare getInstance(Context context) {
		if (instance == null) {
			instance = new WeChatShare(context);
		}
		return instance;
	}

	@Override
	public void login() {
		WXEntryActivity.authListener = callback;
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = String.valueOf(System.currentTimeMillis());
		// false when WeChat is missing or refuses the request
		if (!api.sendReq(req)) {
			notifyError();
		}
	}

	@Override
	public void fetchUserInfo() {
		if (TextUtils.isEmpty(accessToken)) {
			notifyError();
			return;
		}
		new WeChatUserInfoTask(this).execute();
	}

	/**
	 * shareType 200 goes to the timeline (朋友圈), anything else to a friend.
	 */
	@Override
	public void share(ShareParams params) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = params.getTargetUrl() != null ? params.getTargetUrl() : params.getUrl();
		WXMediaMessage message = new WXMediaMessage(webpage);
		message.title = params.getTitle();
		message.description = params.getSummary();
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = message;
		req.scene = params.getShareType() == 200 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		if (!api.sendReq(req)) {
			notifyError();
		}
	}
}
