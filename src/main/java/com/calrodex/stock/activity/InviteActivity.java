/*
 * Loads the invite page into a WebView with a js bridge whose handlers are built on this activity.
 * respondToken answers with the token and login flag. shareByChannel either shares the invite url
 * through ShareDialogHelper and reports the share to the server, or, for target 5, first requests
 * a shortened url while the progress dialog shows. The page's load progress drives the progress
 * bar, and back steps through web history before it closes the screen.
 */
package com.calrodex.stock.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calrodex.stock.AppConfig;
import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.js.WebViewJavascriptBridge;
import com.calrodex.stock.util.ShareDialogHelper;
import com.calrodex.stock.wechat.ShareParams;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邀请有奖 WebView 页面，页面通过 js 取令牌、按渠道分享邀请链接
 */
public class InviteActivity extends BaseSwipeBackActivity implements View.OnClickListener {

	private static final String INVITE_TITLE = "我用公牛炒股很久了，送红包邀请你一起来！100%中奖哦，快来领取吧";

	private WebView webView;
	private ProgressBar progressBar;
	private ImageButton backButton;
	private String url;
	private WebViewJavascriptBridge jsBridge;

	/**
	 * The progress dialog is shown while the link is being shortened.
	 */
	Dialog dialog;
	ShareDialogHelper shareHelper;

	/**
	 * Answers the page's token query, as the js bridge pages expect it.
	 */
	final void respondToken(Object data, WebViewJavascriptBridge.ResponseCallback callback) {
		JSONObject json = new JSONObject();
		try {
			json.put("token", StockApp.getInstance().getToken());
			// code is 1 when the user is logged in and 0 otherwise, sent together with the token
			// the app holds.
			json.put("code", StockApp.getInstance().isLoggedIn() ? 1 : 0);
			// If JSONException is thrown, the callback is skipped and the page gets no reply.
			callback.responseCallback(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Targets follow the share dialog's order (0 微信好友, 1 朋友圈, 2 微博, 3 QQ好友, 4 QQ空间), and 5
	 * sends the link by SMS once it has been shortened.
	 */
	final void shareByChannel(int target) {
		// Target 5 returns from this branch without sending a share report. Anything after that is
		// left to InviteShareCallback.
		if (target == 5) {
			dialog.show();
			RequestParams params = new RequestParams();
			params.put("source", "YOUR_WEIBO_APP_KEY");
			params.put("url_long", url);
			new AsyncHttpClient().get(AppConfig.apiUrl + "/short_url/shorten.json", params,
					new InviteShareCallback(this));
			return;
		}
		// Every other channel shares the same title, summary, long url and launcher thumbnail.
		ShareParams params = new ShareParams();
		params.setTitle(INVITE_TITLE);
		params.setSummary(INVITE_TITLE);
		params.setTargetUrl(url);
		params.setThumbnailUrl("ic_launcher.png");
		shareHelper.setShareContent(params);
		switch (target) {
		case 0:
			shareHelper.shareWeixinFriend();
			break;
		case 1:
			shareHelper.shareWeixinTimeline();
			break;
		case 2:
			shareHelper.shareWeibo();
			break;
		case 3:
			shareHelper.shareQqFriend();
			break;
		case 4:
			shareHelper.shareQzone();
			break;
		// Unknown targets return before the report, so only a share that was actually started gets
		// reported.
		default:
			return;
		}
		reportShare();
	}

	/**
	 * Tells the server that the invite was shared; the answer is not used.
	 */
	final void reportShare() {
		client.requestAction("/inviteAction/Share", null, new InviteCallback(this, this, String.class));
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			// Back walks through the page history first and closes the screen only when no history
			// is left.
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite);
		webView = (WebView) findViewById(R.id.wv);
		progressBar = (ProgressBar) findViewById(R.id.pb);
		backButton = (ImageButton) findViewById(R.id.back);
		((TextView) findViewById(R.id.tv_title)).setText("邀请有奖");
		backButton.setOnClickListener(this);

		dialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_DARK);
		shareHelper = new ShareDialogHelper(this);
		// This same url is both loaded and shared.
		url = AppConfig.pppUrl + "/invite/html/i1.html";

		// JavaScript and DOM storage are turned on for the page and its bridge.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setWebChromeClient(new InviteChromeClient());
		WebViewClient webViewClient = new InviteWebViewClient();
		webView.setWebViewClient(webViewClient);
		// The bridge is created with the same WebViewClient that was just set on the view.
		jsBridge = WebViewJavascriptBridge.create(webView, webViewClient, new InviteBridgeHandler(this), getAssets());
		// WEB_SHARE calls from the page go to InviteTargetHandler.
		jsBridge.registerHandler("WEB_SHARE", new InviteTargetHandler(this));
		webView.loadUrl(url);
	}

	/**
	 * Shows the progress bar while a page loads and hides it when loading finishes or fails.
	 */
	private class InviteWebViewClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			progressBar.setVisibility(View.GONE);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			progressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Passes the page's load progress, from 0 to 100, to the bar.
	 */
	private class InviteChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			progressBar.setProgress(newProgress);
		}
	}
}
