/*
 * Shows the page given by the "url" extra in a WebView, with a native title bar, progress bar and
 * back button. JavaScript is on, and a bridge registers native handlers for the page messages
 * VIEW_FORWARD, MSG_SHOW and WEB_SHARE. tel: links open the dialer, downloads are passed to
 * another app, and the back button walks the WebView history before finishing. For one fixed IPO
 * rule URL, an extra header button is shown.
 */
package com.calrodex.stock.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.js.WebViewJavascriptBridge;
import com.calrodex.stock.util.ActivityNavigator;
import com.calrodex.stock.util.ShareDialogHelper;
import com.calrodex.stock.wechat.ShareParams;

/**
 * 资讯 WebView 页面
 */
public class NewsActivity extends BaseSwipeBackActivity implements View.OnClickListener {

	private WebView webView;
	private String url;
	private ProgressBar progressBar;
	private String title;
	private TextView titleView;
	private ImageButton backButton;
	/**
	 * Passed as the last argument to the live screen for action 4005.
	 */
	int targetParam;
	
	private WebViewClient webViewClient; 
	private WebChromeClient chromeClient;
	private WebViewJavascriptBridge jsBridge;

	/**
	 * Registered in registerJsHandlers under VIEW_FORWARD; the two handlers below go under
	 * MSG_SHOW and WEB_SHARE.
	 */
	final WebViewJavascriptBridge.MessageHandler viewForwardHandler = new NewsTargetHandler(
			this);

	final WebViewJavascriptBridge.MessageHandler msgShowHandler = new NewsAlertHandler(
			this);

	final WebViewJavascriptBridge.MessageHandler webShareHandler = new NewsOpenUrlHandler(
			this);

	private void setupWebView() {
		webView.setBackgroundColor(getResources().getColor(
				R.color.base_activity_white));
		// Must be on before loadUrl so the page and bridge scripts run.
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		webView.setDownloadListener(new ExternalDownloadListener());
		chromeClient = new NewsWebChromeClient();
		webViewClient = new NewsWebViewClient();
		// Clients are installed before registerJsHandlers because the bridge is built around
		// webViewClient; loadUrl comes last so every handler is registered before the page loads.
		webView.setWebViewClient(webViewClient);
		webView.setWebChromeClient(chromeClient);
		configureCache();
		registerJsHandlers();
		webView.loadUrl(url);
	}


	final void handleAction(int action) {
		// Each numeric action code maps to one screen; unknown codes do nothing.
		switch (action) {
		case 2003:
			ActivityNavigator.startPrise(this);
			break;
		case 2004:
			openBrokerPage();
			break;
		case 4003:
			ActivityNavigator.startInvite(this);
			break;
		case 4004:
			ActivityNavigator.startMainGncg(this);
			break;
		case 4005:
			ActivityNavigator.startLive(this, 0, targetParam);
			break;
		}
	}

	void showMessage(int type, String title, String message) {
		// as the bridge pages' WV_HANDLER_SHOW_MESSAGE: type 1 a dialog with title and message, 0 a toast
		switch (type) {
		case 0:
			Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
			break;
		case 1:
			new AlertDialog.Builder(this).setTitle(title).setMessage(message)
					.setPositiveButton(R.string.dialog_ok, null).show();
			break;
		default:
			return;
		}
	}

	void showShareDialog(String url, String title, String message) {
		// the page's url, title and message, offered in the share panel
		ShareParams params = new ShareParams();
		params.setTitle(title);
		params.setSummary(message);
		params.setTargetUrl(url);
		// The thumbnail is always the launcher icon name, whatever the page.
		params.setThumbnailUrl("ic_launcher.png");
		new ShareDialogHelper(this, params).showShareDialog();
	}


	private void registerJsHandlers() { // Build webView(JS)*Native interactive interfaces
	    // The bridge gets the same WebViewClient that setupWebView installs, plus the app assets.
	    jsBridge = WebViewJavascriptBridge.create(webView, webViewClient, new NewsBridgeHandler(this), getAssets());
	    jsBridge.registerHandler("VIEW_FORWARD", viewForwardHandler);
	    jsBridge.registerHandler("MSG_SHOW", msgShowHandler);
	    jsBridge.registerHandler("WEB_SHARE", webShareHandler);
	}
	
	private void configureCache() {
		WebSettings settings = webView.getSettings();
		settings.setDomStorageEnabled(true);   //localStorage( html 5)
	    settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
	    settings.setDatabaseEnabled(true);
	    // 3 * 1024 * 1024 = 3,145,728 bytes; when a page needs more, NewsWebChromeClient raises
	    // the quota.
	    settings.setAppCacheMaxSize(3 * 1024 * 1024L);
	    // The application cache and the web database both live in the app-private "cache"
	    // directory.
	    final String cachePath = StockApp.getInstance().getDir("cache",
	    		Context.MODE_PRIVATE).getPath();
	    settings.setAppCachePath(cachePath);
	    settings.setDatabasePath(cachePath);
	    settings.setAllowFileAccess(true);
	    settings.setAppCacheEnabled(true);
	    settings.setCacheMode(WebSettings.LOAD_DEFAULT);
	}


	private void openBrokerPage() {
		Intent intent = new Intent(this, QSWebActivity.class);
		intent.putExtra("title", "示例公司");
		intent.putExtra("url", "http:\\/\\/broker.example\\/gncg\\/index.html");
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		// Only the back button is handled; it steps back through page history and closes the
		// screen when none is left.
		if (v == backButton) {
			if (webView.canGoBack()) {
				webView.goBack();
			} else
				finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_news);
		webView = (WebView) findViewById(R.id.wv);
		progressBar = (ProgressBar) findViewById(R.id.pb);
		backButton = (ImageButton) findViewById(R.id.back);
		titleView = (TextView) findViewById(R.id.tv_title);

		title = getIntent().getStringExtra("title");
		// Falls back to "资讯" when no title extra is given.
		if (title != null)
			titleView.setText(title);
		else
			titleView.setText("资讯");
		backButton.setOnClickListener(this);

		url = getIntent().getStringExtra("url");
		// Exact string match; any other URL, including null, hides the extra button.
		if ("http://static.example/ipo/html/rule.html".equals(url)) {
			findViewById(R.id.tv_other).setVisibility(View.VISIBLE);
			findViewById(R.id.tv_other).setOnClickListener(new IpoRuleClickListener(NewsActivity.this));
		}else {
			findViewById(R.id.tv_other).setVisibility(View.GONE);
		}

		setupWebView();
	}

	private class NewsWebViewClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			progressBar.setVisibility(View.GONE);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
					super.onReceivedError(view, errorCode, description, failingUrl);
					progressBar.setVisibility(View.GONE);
			}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// The load is cancelled on any certificate error, so such a page is not shown.
			handler.cancel();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// tel: links go to the dialer and return true so the WebView does not try to load
			// them; other URLs get the default handling.
			if (url.startsWith("tel:")) {
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(url));
				startActivity(intent);
				return true;
			} else
			return super.shouldOverrideUrlLoading(view, url);
		}
	}

	private class NewsWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			progressBar.setProgress(newProgress);
		}
		
		@Override
		public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
			super.onReachedMaxAppCacheSize(spaceNeeded, totalUsedQuota, quotaUpdater);
			// Grants double what was asked for, e.g. 1 MB needed gives a 2 MB quota.
			quotaUpdater.updateQuota(spaceNeeded * 2);
		}
	}

	class ExternalDownloadListener implements DownloadListener {
		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			// Downloads are handed to whichever app handles ACTION_VIEW for the URL instead of
			// being fetched here.
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			NewsActivity.this.startActivity(intent);
		}
	}

}
