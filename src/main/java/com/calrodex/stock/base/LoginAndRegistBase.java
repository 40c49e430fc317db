/*
 * Login screen base that adds Weibo, QQ and WeChat sign-in buttons to BaseActivity. A tap shows
 * the progress dialog and starts a provider login kept in loginTask. Its events reach
 * LoginEventListener, which fetches the profile and hands it to bindThirdParty, which sends it to
 * /member/bind with LoginCallback handling the reply. Results arriving in onActivityResult are
 * passed on to the current loginTask.
 */
package com.calrodex.stock.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.User;
import com.calrodex.stock.util.Sha1Util;
import com.calrodex.stock.wechat.LoginUser;
import com.calrodex.stock.wechat.QqShare;
import com.calrodex.stock.wechat.ShareCallback;
import com.calrodex.stock.wechat.SocialAuthProvider;
import com.calrodex.stock.wechat.WeChatShare;
import com.calrodex.stock.wechat.WeiboShare;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 分享功能增加三方登陆，实现此类
 */
public class LoginAndRegistBase extends BaseActivity {

	ImageView wxButton; // 微信登陆/分享控件
	ImageView weiboButton; // 微博登陆/分享控件
	ImageView qqButton; // qq登陆/分享控件
	ProgressDialog progressDialog; // 进度框
	SocialAuthProvider loginTask; // 当前的三方登陆
	LoginUser thirdPartyUser; // 三方登陆用户

	/**
	 * 回调函数
	 */
	ShareCallback loginListener = new LoginEventListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		progressDialog = new ProgressDialog(context);
		// The layout must hold the Weibo and QQ views; unlike the back button, a missing one makes
		// setOnClickListener throw.
		weiboButton = (ImageView) findViewById(R.id.login_weibo);
		weiboButton.setOnClickListener(new WeiboLoginListener(this));
		qqButton = (ImageView) findViewById(R.id.login_qq);
		qqButton.setOnClickListener(new QqLoginListener(this));
		wxButton = (ImageView) findViewById(R.id.login_wx);

		// When WeChat is not installed, the button gets no listener and its parent view is hidden,
		// so WeChat login cannot start.
		if (WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true).isWXAppInstalled()) {
			wxButton.setOnClickListener(new WechatLoginListener(this));
		} else {
			View parent = (View) findViewById(R.id.login_wx).getParent();
			parent.setVisibility(View.GONE);
		}
	}

	/**
	 * 微博登陆
	 */
	void loginWithWeibo() {
		// Each login method replaces loginTask, so only the latest provider receives activity
		// results and the fetchUserInfo call from LoginEventListener.
		loginTask = new WeiboShare(this);
		loginTask.setCallback(loginListener);
		loginTask.login();
	}

	/**
	 * qq登陆
	 */
	void loginWithQq() {
		loginTask = QqShare.getInstance(this);
		loginTask.setCallback(loginListener);
		loginTask.login();
	}

	/**
	 * 微信登陆
	 */
	void loginWithWechat() {
		loginTask = WeChatShare.getInstance(this);
		loginTask.setCallback(loginListener);
		loginTask.login();
	}

	/**
	 * 处理三方登陆的结果通知
	 * 
	 * @param user
	 */
	protected void bindThirdParty(LoginUser user) {
		Map<String, Object> params = new HashMap<>();
		params.put("type", user.getPlatform());
		params.put("guid", user.getUid());
		params.put("avatar", user.getAvatar());
		params.put("name", user.getNickname());
		// Only WeChat users add access_token and unionid, each only when it is non-blank after
		// trimming; a null token or union id would throw here.
		if (user.getPlatform().equals("weixin")) {
			if (!user.getAccessToken().trim().equals("")) {
				params.put("access_token", user.getAccessToken());
			}
			if (!user.getUnionId().trim().equals("")) {
				params.put("unionid", user.getUnionId());
			}
		}
		// signcode is derived from the fixed key plus the same platform and uid sent as type and
		// guid, so changing either value changes the signature.
		String signcode = Sha1Util.getInstance().sha1JoinedPipe(new String[]{
				"YOUR_SIGN_KEY", user.getPlatform(), user.getUid(), ""});
		params.put("signcode", signcode);
		this.requestClient.get("/member/bind", params, new LoginCallback(this,
				context, User.class));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d("cyd", "onresult");
		// loginTask stays null until a login button is used, so results arriving before that are
		// ignored.
		if (loginTask != null) {
			this.loginTask.handleActivityResult(requestCode, resultCode, data);
		}
	}

}
