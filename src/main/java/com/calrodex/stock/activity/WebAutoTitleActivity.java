/*
 * Shows web content in a WebView and sets the title bar from each page's title. The "from_type"
 * extra picks the source: 2 treats the "url" extra as HTML markup loaded directly, and any other
 * value loads it as an address. Links clicked in the page open in the same WebView, and the back
 * button finishes the screen.
 */
package com.calrodex.stock.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calrodex.stock.R;

public class WebAutoTitleActivity extends BaseSwipeBackActivity implements View.OnClickListener{

	private TextView titleView;
	private ImageButton backButton;
	private ProgressBar progressBar;
	private WebView webView;
	private String url;
	private int fromType;

	private class WebChromeClient extends android.webkit.WebChromeClient {
		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			// Updates the header each time a page reports its title, so navigating inside the view
			// changes it too.
			titleView.setText(title);
		}
	}

	private class WebViewUrlClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the link here and returning true keeps navigation inside this WebView
			// instead of handing it to a browser.
			webView.loadUrl(url);
			return true;
		}
	}


	private void loadContent() {
		if(2 == fromType){
			// The progress bar is hidden straight away, not when loading ends.
			progressBar.setVisibility(View.GONE);
			// No base or history URL; in this branch the url extra holds markup, not an address.
			webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setWebChromeClient(new WebChromeClient());
			webView.setWebViewClient(new WebViewUrlClient());
		}else if(1 == fromType){
			progressBar.setVisibility(View.GONE);
			webView.loadUrl(url);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setWebChromeClient(new WebChromeClient());
			webView.setWebViewClient(new WebViewUrlClient());
		} else {
			progressBar.setVisibility(View.GONE);
			webView.loadUrl(url);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setWebChromeClient(new WebChromeClient());
			webView.setWebViewClient(new WebViewUrlClient());
		}
	}

	private void bindViews() {
		webView = (WebView) findViewById(R.id.wv);
		progressBar = (ProgressBar) findViewById(R.id.pb);

		backButton = (ImageButton) findViewById(R.id.ib_back);
		backButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.tv_title);
	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ib_back:
				finish();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qsweb);

		// -1 when the extra is missing, which takes the address-loading branch.
		fromType = getIntent().getIntExtra("from_type", -1);

		url = getIntent().getStringExtra("url");

		// Views must be bound before loadContent, which uses webView and progressBar.
		bindViews();
		loadContent();
	}
}
