/*
 * Shows one web page in a WebView with a progress bar, for a url given when the fragment is made.
 * The url travels through the arguments bundle: the one-argument constructor stores it, onCreate
 * reads it back, and initViews loads it during onCreateView, which runs after onCreate. The inner
 * chrome client moves the bar with page progress, and the view client hides it on finish or error.
 * tel: links and downloads are handed to other apps through ACTION_VIEW intents.
 */
package com.calrodex.stock.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.calrodex.stock.R;

public class ActualTradeWebFragment extends BaseTrackedFragment {
	private ProgressBar progressBar;
	private WebView webView;

	private String url;
	
	/**
	 * Putting the url in the arguments rather than only in a field lets it survive when the system
	 * recreates the fragment through the no-argument constructor, since arguments are restored.
	 */
	public ActualTradeWebFragment(String url) {
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		setArguments(bundle);
	}

	/**
	 * Needed by the framework to recreate the fragment; on its own it sets no arguments, so
	 * getArguments() returns null in onCreate unless setArguments with a "url" entry is called
	 * first.
	 */
	public ActualTradeWebFragment() {
	}

	private void initViews(View view) {
		webView = (WebView) view.findViewById(R.id.wv);
		progressBar = (ProgressBar) view.findViewById(R.id.pb);
		int backgroundColor = getResources().getColor(R.color.base_activity_white);
		webView.setBackgroundColor(backgroundColor);
		webView.setWebViewClient(new TradeWebViewClient());
		// Resolves to the inner WebChromeClient class below, not the android.webkit one, so
		// progress reaches progressBar.
		webView.setWebChromeClient(new WebChromeClient());
		webView.setDownloadListener(new ExternalDownloadListener());
		// Pages that run scripts or use localStorage need both of these settings.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.loadUrl(url);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_actual_trade_web, container,
				false);
		initViews(view);
		return view;
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		url = getArguments().getString("url");
	}

	private class WebChromeClient extends android.webkit.WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			// newProgress runs from 0 to 100, which matches the bar's default maximum.
			progressBar.setProgress(newProgress);
		}

		@Override
		public void onReceivedTitle(WebView webView, String title) {
			super.onReceivedTitle(webView, title);
		}
	}

	private class TradeWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView webView, String url) {
			// tel: links open through an ACTION_VIEW intent, and returning true keeps the WebView
			// from loading them. Other urls are loaded here, and true is returned so the WebView
			// does not load them a second time.
			boolean ret = true;
			if(url.startsWith("tel:")){
				Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
				startActivity(intent);
			}else{
				webView.loadUrl(url);
			}
			return ret;
		}
		
		@Override
		public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
			super.onReceivedError(webView, errorCode, description, failingUrl);
			// Hides the bar so a failed load does not leave it showing partial progress.
			progressBar.setVisibility(View.GONE);
		}
		
		@Override
		public void onPageFinished(WebView webView, String url) {
			super.onPageFinished(webView, url);
			progressBar.setVisibility(View.GONE);
		}
		
		@Override
		public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
			super.onPageStarted(webView, url, bitmap);
		}
		
		@Override
		public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
			// the default implementation cancels the load
			super.onReceivedSslError(webView, sslErrorHandler, sslError);
		}
	}
	
	class ExternalDownloadListener implements DownloadListener {
		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
			// The download is not done in the app: the url goes to whichever app handles
			// ACTION_VIEW for it, such as a browser.
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}
	}
	
	
}
