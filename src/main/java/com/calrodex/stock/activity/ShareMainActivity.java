/*
 * Shows a message's detail page in a WebView and lets the user share it. The message id comes from
 * a serialized "message" extra, or else from an "id" string extra, and loadMessageInfo sends it to
 * the message info endpoint. The chrome client moves the progress bar while the page loads, and
 * the view client hides the bar when loading finishes or fails. share does nothing until
 * messageInfo has been set.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.Message;
import com.calrodex.stock.bean.MessageInfo;
import com.calrodex.stock.util.ActivityNavigator;
import com.calrodex.stock.util.ShareDialogHelper;
import com.calrodex.stock.wechat.ShareParams;

import java.util.HashMap;
import java.util.Map;

public class ShareMainActivity extends BaseSwipeBackActivity{

    WebView webView;
    private ProgressBar progressBar;
    MessageInfo messageInfo;
    boolean fromPush;
    private String messageId;
    private Message message;
    private Context context;
    
    private void loadMessageInfo() {
        
        ShareMainCallback callback = new ShareMainCallback(this, this, MessageInfo.class);
        Map<String, Object> params = new HashMap<>();
        // The id is null when neither extra is present, and it is sent as given.
        params.put("id", messageId);
        client.request("/message/infoex", params, callback);

    }
    
    @Override
    public void onBackPressed() {
    	super.onBackPressed();
    	// After the normal back handling, ActivityNavigator decides whether the splash screen
    	// should be started.
    	ActivityNavigator.startSplashIfNeeded(this);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_share_main);
        webView = (WebView) findViewById(R.id.wv);
        progressBar = (ProgressBar) findViewById(R.id.pb);
        webView.setBackgroundColor(getResources().getColor(
                R.color.base_activity_white));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new ShareWebViewClient());
        webView.setWebChromeClient(new MyChromeClient());
        findViewById(R.id.back).setOnClickListener(new ShareCloseClickListener(this));
        message = (Message) getIntent().getSerializableExtra("message");

        // A passed Message object takes priority over the plain id extra.
        if(message != null)
        	messageId = message.getId();
        else
        	messageId = getIntent().getStringExtra("id");
        // Defaults to false when the extra is absent.
        fromPush = getIntent().getBooleanExtra("push", false);
        setTitle("通知详情");
        loadMessageInfo();
    }

    public void share(View v) {
        if (messageInfo != null) {
            ShareParams shareParams = new ShareParams();
            shareParams.setTitle(messageInfo.getShareTitle());
            shareParams.setText(messageInfo.getShareMessage());
            shareParams.setUrl(messageInfo.getUrl());
            // The share image is given by a fixed file name and is not taken from messageInfo.
            shareParams.setImagePath("ic_launcher.png");
            new ShareDialogHelper(this, shareParams).showShareDialog();
        }

    }

    class ShareWebViewClient extends WebViewClient{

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
			// Any SSL error cancels the load.
			handler.cancel();
		}
    	
    }
    
    class MyChromeClient extends WebChromeClient{

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			// newProgress runs from 0 to 100 and is copied straight into the bar.
			progressBar.setProgress(newProgress);
		}
    	
    }
}
