/*
 * Stops page loads in QSWebActivity's web view on any SSL certificate error by cancelling the
 * handler.
 */
package com.calrodex.stock.activity;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class QSWebViewClient extends WebViewClient {

    final QSWebActivity qsWebActivity;

    QSWebViewClient(QSWebActivity qsWebActivity) {
        this.qsWebActivity = qsWebActivity;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
        // The default handling from the super call also cancels, and cancelling here states that
        // outcome directly.
        handler.cancel();
    }
}
