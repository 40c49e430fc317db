// Stand-in for the UP hybrid SDK's page callback (missing from src/main/java): UpHybridWebView
// forwards its page events here.
package com.velrodor.android.uphybrid;

import android.graphics.Bitmap;
import android.webkit.WebView;

public interface UpHybridCallback {

    void onProgressChanged(WebView wv, int newProgress);

    void onPageFinished(WebView wv, String title);

    void onPageStarted(WebView wv, String url, Bitmap favicon);

    boolean shouldOverrideUrlLoading(WebView wv, String url);
}
