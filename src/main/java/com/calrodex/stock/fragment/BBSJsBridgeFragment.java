/*
 * Hosts a forum web page in a swipeable WebView and talks to it through a JavaScript bridge. Setup
 * follows the fragment lifecycle: onCreate opens the "bbs" preferences, onCreateView finds the
 * header views and attaches the subclass listeners, and onActivityCreated builds the bridge and
 * loads the url, so the bridge exists before the first onResume. onPageStateReceived reads a page
 * state object and answers it with the login token and API base url, or turns it into a delayed
 * reload. On each resume, syncToken compares the app token with the last one saved and, when it
 * has changed, pushes it to the page through notifyPageMonitor.
 */
package com.calrodex.stock.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calrodex.stock.AppConfig;
import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.js.WebViewJavascriptBridge;
import com.calrodex.stock.util.ShareDialogHelper;
import com.calrodex.stock.view.SwipeWebView;
import com.calrodex.stock.wechat.ShareParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for forum pages driven through a JavaScript bridge. Subclasses supply getToPageNo and
 * onPageScrolled, and set the url, the listeners and the message handlers. The listeners and
 * message handlers are read in initViews and initBridge, and the url in onActivityCreated, so they
 * must be set before those run.
 */
public abstract class BBSJsBridgeFragment extends BaseTrackedFragment {
	public static int unsetId = -1;
	/**
	 * Holds the last login token pushed to the page, so a resume only notifies the page when the
	 * token has changed.
	 */
	private SharedPreferences prefs;

	private SwipeWebView webView;

	private TextView titleView;

	/**
	 * Set from the page's "loaded" flag in onPageStateReceived; barId and permission come from the
	 * same object.
	 */
	private boolean loaded;
	int barId;
	protected JSONObject permission;
	int pageIndex;
	int pageCount;

	private int retryCount;

	String url;

	private WebViewJavascriptBridge bridge;

	/**
	 * Bound to the looper of the thread that creates the fragment, normally the main thread, so
	 * delayed reloads run there, where the WebView may be used.
	 */
	private Handler handler = new Handler();

	private BbsWebViewClient webViewClient;

	private ImageView bbsBackView;
	private View postDealView;
	private ImageView myCardView;
	private ImageView commentSortView;
	private ImageView postSortView;
	private ImageView postAddView;

	private TextView subjectView;
	private ImageView selectCommunityView;

	SwipeWebView.OnSwipeListener swipeListener;
	View.OnClickListener clickListener;
	View rootView;
	View.OnLongClickListener longClickListener;

	private void syncToken() {
		String token = prefs.getString("token", null);
		String newToken = StockApp.getInstance().getToken();
		if (newToken != null) {
			// Notifies only when the app has a token that differs from the saved one. A saved null
			// or "a" with app token "b" sends type 2 and saves "b"; a second resume with "b" sends
			// nothing, and a null app token never clears the saved one.
			if (token == null || (token != null && !newToken.equals(token))) {
				notifyPageMonitor(2);
				prefs.edit().putString("token", newToken).commit();
			}
		}
	}

	private void initBridge() {
		webView.setWebChromeClient(new MyWebChromeClient());
		webViewClient = new BbsWebViewClient();
		bridge = WebViewJavascriptBridge.create(webView, webViewClient, new BridgeHandler(this), getResources().getAssets());
		// Handler fields are read once, here; assigning a field later does not reach the bridge.
		bridge.registerHandler("WV_HANDLER_PUB_POSTS", pubPostsHandler);
		bridge.registerHandler("WV_HANDLER_COMMENT", commentHandler);
		bridge.registerHandler("WV_HANDLER_REPORT", reportHandler);
		bridge.registerHandler("WV_SYNC_WEB_TITLE", syncTitleHandler);
		bridge.registerHandler("WV_HANDLER_CHECK_LOGIN", checkLoginHandler);
		bridge.registerHandler("WV_HANDLER_SHOW_MESSAGE", showMessageHandler);
		bridge.registerHandler("WV_HANDLER_USER_CENTER", userCenterHandler);
		bridge.registerHandler("WV_HANDLER_WEB_SHARE", webShareHandler);

	}

	/**
	 * Loads the url again 3 s later through the handler, so the calling (UI) thread never waits.
	 * Each call asks for one load, and retryCount is never reset, so at most three reloads are made.
	 */
	private void retryLoad() {
		if (retryCount < 3) {
			handler.postDelayed(new ReloadRunnable(), 3000);
			retryCount++;
		}
	}
	public abstract int getToPageNo();
	public abstract void onPageScrolled(int pageIndex, int pageCount);

	private void initViews(View view) {
		titleView = (TextView) view.findViewById(R.id.tv_title);
		bbsBackView = (ImageView) view.findViewById(R.id.bbsBack);
		postDealView =  view.findViewById(R.id.postdeal);
		myCardView = (ImageView) view.findViewById(R.id.mycard);
		commentSortView = (ImageView) view.findViewById(R.id.commentsort);
		postSortView = (ImageView) view.findViewById(R.id.postsort);
		postAddView = (ImageView) view.findViewById(R.id.postadd);
		subjectView = (TextView) view.findViewById(R.id.tv_subject);
		selectCommunityView = (ImageView) view.findViewById(R.id.select_community);
		
		
		titleView.setText(R.string.title_bbs);
		postSortView.setVisibility(View.VISIBLE);
		postAddView.setVisibility(View.VISIBLE);
		myCardView.setVisibility(View.VISIBLE);
		selectCommunityView.setVisibility(View.VISIBLE);
		
		// One listener receives the clicks from all of these header views.
		bbsBackView.setOnClickListener(clickListener);
		postSortView.setOnClickListener(clickListener);
		postAddView.setOnClickListener(clickListener);
		myCardView.setOnClickListener(clickListener);
		
		commentSortView.setOnClickListener(clickListener);
		
		subjectView.setOnClickListener(clickListener);
		selectCommunityView.setOnClickListener(clickListener);
		
		webView = (SwipeWebView) view.findViewById(R.id.web);
		webView.setOnSwipeListener(swipeListener);
		webView.setOnLongClickListener(longClickListener);
	}

	void onPageStateReceived(Object data, WebViewJavascriptBridge.ResponseCallback reply) {
		JSONObject object = null;
		try {
			// data is parsed from its string form; a missing "loaded" key makes getBoolean throw,
			// which lands in the catch with no reply and no retry.
			object = new JSONObject(data.toString());
			Log.d("cyd", object.toString());
			loaded = object.getBoolean("loaded");
			// barId and the object under the key "permisstion", as written, are optional and keep
			// their previous values when absent.
			if(object.has("barId")){
				barId = object.optInt("barId");
			}
			if(object.has("permisstion")){
				permission = object.optJSONObject("permisstion");
			}
			// A loaded page gets back the current token and AppConfig.apiUrl + "/Weiba" as its API
			// base; an unloaded one schedules a reload, up to three in all.
			if(loaded){
				JSONObject callback = new JSONObject();
				callback.put("curToken", StockApp.getInstance().getToken());
				callback.put("baseUrl", AppConfig.apiUrl + "/Weiba");
				reply.responseCallback(callback);
			}else{
				retryLoad();
			}
        } catch (JSONException e) {
                e.printStackTrace();
        }
	}

	class BbsWebViewClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
			super.onPageStarted(webView, url, bitmap);
		}

		@Override
		public void onPageFinished(WebView webView, String url) {
			super.onPageFinished(webView, url);
		}

		@Override
		public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
			super.onReceivedError(webView, errorCode, description, failingUrl);
		}

		@Override
		public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
			// Cancels any load that hits a certificate error, so such a page is never shown.
			sslErrorHandler.cancel();
		}
	}

	class MyWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView webView, int newProgress) {
			super.onProgressChanged(webView, newProgress);
		}

		@Override
		public void onReceivedTitle(WebView webView, String title) {
			super.onReceivedTitle(webView, title);
		}

		@Override
		public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
			super.onReachedMaxAppCacheSize(spaceNeeded, totalUsedQuota, quotaUpdater);
			// Grants twice what is needed: a need of 5 MB gives a 10 MB quota, leaving room before
			// the next request.
			quotaUpdater.updateQuota(spaceNeeded * 2);
		}
	}

	class ReloadRunnable implements Runnable {
		@Override
		public void run() {
			// Reads the url field when it runs, so a url changed after scheduling is the one
			// reloaded.
			webView.loadUrl(url);
		}
	}
	
	WebViewJavascriptBridge.MessageHandler pubPostsHandler;
	WebViewJavascriptBridge.MessageHandler commentHandler;
	WebViewJavascriptBridge.MessageHandler reportHandler;
	WebViewJavascriptBridge.MessageHandler syncTitleHandler;
	WebViewJavascriptBridge.MessageHandler checkLoginHandler;
	WebViewJavascriptBridge.MessageHandler showMessageHandler;
	WebViewJavascriptBridge.MessageHandler userCenterHandler;
	WebViewJavascriptBridge.MessageHandler webShareHandler;
	
	public void notifyPageMonitor(int jsCallType) {
		JSONObject callback = new JSONObject();
		try {
			handler.sendEmptyMessage(0);
			callback.put("type", jsCallType);
			// type 2 carries the current login token
			if(jsCallType == 2) {
				callback.put("curToken", StockApp.getInstance().getToken());
			}
			// type 6 carries the target page number
			if(jsCallType == 6) {
				callback.put("toPageNo", getToPageNo());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The call goes out even if building callback threw, carrying whatever fields were already
		// put; bridge must exist, which holds from onActivityCreated on.
		bridge.callHandler("JS_HANDLER_PAGE_MONITOR", callback, new ResponseCallback(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_bbs, container, false);
		rootView = view;
		initViews(view);
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = getActivity().getSharedPreferences("bbs", Context.MODE_PRIVATE);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The bridge and its client are installed before the first loadUrl, so the first page
		// already runs through them.
		initBridge();
		webView.loadUrl(url);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs after onActivityCreated in the lifecycle, so bridge is set by the time syncToken
		// calls notifyPageMonitor.
		syncToken();
	}
	
	private void showToast(String message) {
		Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
	}
	
	
	private void share(Object data) {
		try {
			// Reads shareTitle, url, owner and shareMessage; getString throws on any missing key,
			// and the empty catch then drops the share without a toast.
			JSONObject jobj = new JSONObject(data.toString());
			String title = jobj.getString("shareTitle");
			String url = jobj.getString("url");
			String owner = jobj.getString("owner");
			String content = jobj.getString("shareMessage");
			// An empty title or message shows a toast and stops before any dialog is built.
			if(title == null || title.equals("")) {
				showToast("分享标题找不到");
				return;
			}
			if(content == null || content.equals("")) {
				showToast("分享内容找不到");
				return;
			}
			
			ShareParams sp = new ShareParams();
			// Title becomes 【owner:title】, e.g. owner "abc" and title "xyz" give 【abc:xyz】.
			sp.setTitle("【"+owner+":"+title+"】");
			sp.setSummary(content);
			sp.setTargetUrl(url);
			sp.setThumbnailUrl("ic_launcher.png");
			ShareDialogHelper sharehelper = new ShareDialogHelper(getActivity(),sp);
			sharehelper.showShareDialog();
		} catch (JSONException e) {
			
		}
		
	}
	
}
