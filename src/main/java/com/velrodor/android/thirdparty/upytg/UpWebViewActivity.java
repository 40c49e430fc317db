/*
 * Hosts a hybrid web page in a screen built entirely in code: a title bar with a back icon, a
 * close button and the page title, above an UpHybridWebView. onCreate reads token, uid, URL and
 * title bar color from the launching intent before building views, because initViews hands token
 * and uid to the "ytg" plugin config and loads the URL. Page callbacks update the title and show
 * the close button once the web view has history. Back steps through that history and leaves the
 * screen when none remains.
 */
package com.velrodor.android.thirdparty.upytg;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrodor.android.uphybrid.UpHybridCallback;
import com.velrodor.android.uphybrid.UpHybridWebView;

import java.util.HashMap;
import java.util.Map;

public class UpWebViewActivity extends Activity implements View.OnClickListener, UpHybridCallback {
    private String token;
    private String uid;
    private String url;
    /**
     * 0 means no color was passed, and initViews then falls back to a dark gray, so an explicit
     * fully transparent color is also replaced.
     */
    private int titleBarColor;

    private int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, context.getResources().getDisplayMetrics());
    }

    private ImageView backButton;
    private Button closeButton;
    private TextView titleView;
    private UpHybridWebView webView;

    private void initViews() {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout titleLayout = new RelativeLayout(this);
        if (titleBarColor != 0) {
            titleLayout.setBackgroundColor(titleBarColor);
        } else {
            titleLayout.setBackgroundColor(0xFF555E63);
        }
        titleView = new TextView(this);
        titleView.setTextColor(0xFFFFFFFF);
        titleView.setTextSize(18);
        titleView.setSingleLine();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleLayout.addView(titleView, layoutParams);

        backButton = new ImageView(this);
        // Looked up by name at runtime; getIdentifier returns 0 if the drawable is absent, which
        // leaves the icon empty.
        int resId = getResources().getIdentifier("up_ytg_title_back_icon", "drawable", getPackageName());
        backButton.setImageResource(resId);
        backButton.setScaleType(ImageView.ScaleType.CENTER);

        layoutParams = new RelativeLayout.LayoutParams(dpToPx(this, 40), LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleLayout.addView(backButton, layoutParams);

        closeButton = new Button(this);
        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // Offset by the 40dp back icon width so the two controls sit side by side.
        layoutParams.leftMargin = dpToPx(this, 40);
        titleLayout.addView(closeButton, layoutParams);

        closeButton.setText("关闭");
        closeButton.setTextSize(16);
        closeButton.setTextColor(0xFFFFFFFF);
        closeButton.setBackgroundColor(Color.TRANSPARENT);
        // Hidden at first; onPageFinished shows it only when there is a page to go back to.
        closeButton.setVisibility(View.GONE);
        linearLayout.addView(titleLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(this, 50)));

        webView = new UpHybridWebView(this);
        linearLayout.addView(webView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        setContentView(linearLayout);

        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // The map grows past its initial capacity of 1 when the second entry is added; the "ytg"
        // plugin reads "token" and "uid" from it.
        Map<String, Object> config = new HashMap<>(1);
        config.put("token", token);
        config.put("uid", uid);
        webView.registerPlugin("ytg", YtgPayPlugin.class.getName(), config);
        webView.registerPlugin("network", NetworkPlugin.class.getName(), null);
        webView.setUpHybridCallback(this);
        webView.loadUrl(url);
    }

    @Override
    public void onProgressChanged(WebView wv, int newProgress) {
    }

    @Override
    public void onPageFinished(WebView wv, String title) {
        // The title argument is replaced by the web view's own title, and an empty one keeps the
        // previous text.
        title = wv.getTitle();
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (webView.canGoBack()) {
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageStarted(WebView wv, String url, Bitmap favicon) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView wv, String url) {
        // Returning false lets the web view load every URL itself.
        return false;
    }

    @Override
    public void onClick(View v) {
        // Back walks the web history first and finishes the activity only on the first page, while
        // close always finishes.
        if (v == backButton) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        } else if (v == closeButton) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        token = getIntent().getStringExtra("token");
        uid = getIntent().getStringExtra("uid");
        url = getIntent().getStringExtra("url");
        titleBarColor = getIntent().getIntExtra("title_bar_color", 0);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy before initViews assigned the view; release is called
        // before destroy.
        if (webView != null) {
            webView.release();
            webView.destroy();
        }
    }
}
