/*
 * Shows one announcement in a WebView, loaded either straight from a "url" extra or by asking
 * /Announcement/info for an id, with a progress bar that follows page loading. onCreate reads the
 * extras before initViews, which chooses between the two sources. The fetched result goes to
 * AnnounceLoadCallback, and a back press may also start the splash screen through
 * ActivityNavigator.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.calrodex.stock.R;
import com.calrodex.stock.util.ActivityNavigator;

import java.util.HashMap;
import java.util.Map;

/**
 * 公告
 */
public class AnnounceIndexActivity extends BaseSwipeBackActivity {
    WebView webView;
    private ProgressBar progressBar;
    private String url;
    private Context context;
    private String id;

    private void initViews() {
        webView = (WebView) findViewById(R.id.wv);
        progressBar = (ProgressBar) findViewById(R.id.pb);
        setTitle("公告");
        webView.setBackgroundColor(getResources().getColor(R.color.base_activity_white));
        webView.setWebViewClient(new AnnounceWebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        // url wins when both are present. For non-push launches, id is never null here, because
        // String.valueOf of an int always yields text; a missing id becomes "0".
        if (url != null) {
            webView.loadUrl(url);
        } else if (id != null) {
            loadAnnouncement();
        }
        findViewById(R.id.back).setOnClickListener(new AnnounceCloseListener(this));
    }


    private void loadAnnouncement() {
        AnnounceLoadCallback callback = new AnnounceLoadCallback(this, this);
        Map<String, Object> data = new HashMap<>();
        data.put("id", id);
        client.request("/Announcement/info", data, callback);
    }

    public void more(View view) {
        startActivity(new Intent(this, AnnounceListActivity.class));
    }

    @Override
    public void onBackPressed() {
        // The back stack is popped first, and ActivityNavigator then decides whether to launch the
        // splash screen.
        super.onBackPressed();
        ActivityNavigator.startSplashIfNeeded(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_announce_index);
        url = getIntent().getStringExtra("url");

        // Push launches carry the id as a String and get their own title. Other launches carry an
        // int id, which defaults to 0.
        if (getIntent().getBooleanExtra("push", false)) {
            setTitle("通知详情");
            id = getIntent().getStringExtra("id");
        } else {
            id = String.valueOf(getIntent().getIntExtra("id", 0));
        }
        initViews();
    }

    private class AnnounceWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String s) {
            super.onPageFinished(view, s);
            // The bar is hidden when a page finishes or fails and is never shown again for later
            // loads, since onPageStarted leaves it alone.
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            progressBar.setVisibility(View.GONE);
        }
    }

    private class WebChromeClient extends android.webkit.WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // WebView reports progress from 0 to 100, which matches the ProgressBar's default max
            // of 100.
            progressBar.setProgress(newProgress);
        }
    }
}
