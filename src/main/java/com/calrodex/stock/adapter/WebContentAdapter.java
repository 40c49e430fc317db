/*
 * Base for list adapters whose rows render HTML in WebViews. It supplies an HTML page template and
 * a WebViewClient that turns on JavaScript and, after each page load, injects a script wiring
 * every image to window.imageListener.openImage. ImageJsInterface provides a matching openImage
 * that opens the picture viewer with all image urls and the tapped index, once an instance is
 * registered under that name.
 */
package com.calrodex.stock.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.LayoutInflater;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;

import com.calrodex.stock.activity.PictureViewActivity;

public abstract class WebContentAdapter extends BaseAdapter {

    /**
     * Head shared by the template: long words wrap, the page fits the device width without zoom,
     * and images shrink to at most the page width.
     */
    protected static String head = "<head><style>* {word-wrap:break-word;word-break:break-all;}</style>" +
            "<meta name=\"viewport\" content=\"width=device-width, ,initial-scale=1, maximum-scale=1, minimum-scale=1,user-scalable=no\"> " +
            "<style>img{max-width: 100%; width:auto; height:auto;}</style>" +
            "</head>";
    /**
     * Full page template: the head, then a text and code-block style sheet, then a body whose
     * content is the single character @.
     */
    protected static String CSS_STYLE =
            "<html>" + head + "<style>* {font-size:11pt;line-height:22px;color:#1e282d;} p {color:#1e282d;} a {color:#1e282d;} pre {font-size:11pt;line-height:22px;font-family:Courier New,Arial;border:1px solid #ddd;border-left:5px solid #6CE26C;background:#F2F2F2;padding:5px;}</style>" +
                    "<body>@</body></html>";

    protected LayoutInflater mInflater;
    protected Context mContext;

    public WebContentAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    // Makes every image in the page call window.imageListener.openImage with its index and all image urls
    protected void addImageClickListener(WebView webView) {
        // The urls are gathered when the script runs, so only images present at that moment get a
        // handler. The (function(j){...})(i) wrapper gives each handler its own index.
        webView.loadUrl("javascript:(function(){var objs = document.getElementsByTagName(\"img\"); var srcs = new Array();for(var i=0;i<objs.length;i++)  { srcs[i] = objs[i].src;   }for(var i=0;i<objs.length;i++)  {    objs[i].onclick=(function(j)      {          return function(){window.imageListener.openImage(j, srcs); }     })(i);  }})()");
    }

    protected class WebViewClientImpl extends WebViewClient {
        /**
         * JavaScript must be on before the script is injected, and the injection waits for page
         * end so all img elements exist.
         */
        public void onPageFinished(WebView webView, String url) {
            webView.getSettings().setJavaScriptEnabled(true);
            super.onPageFinished(webView, url);
            WebContentAdapter.this.addImageClickListener(webView);
        }

        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            webView.getSettings().setJavaScriptEnabled(true);
            // Blanks the previous content before the new page starts drawing.
            webView.clearView();
            super.onPageStarted(webView, url, favicon);
        }

        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
        }

        public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
            // Any SSL error aborts that load.
            handler.cancel();
        }

        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Returning true means the WebView never loads tapped link urls itself, so links in
            // the content do nothing.
            return true;
        }
    }

    protected class ImageJsInterface {
        @JavascriptInterface
        public void openImage(int index, String[] urls) {
            Intent intent = new Intent();
            intent.setClass(WebContentAdapter.this.mContext, PictureViewActivity.class);
            intent.putExtra("image_urls", urls);
            intent.putExtra("image_index", index);
            WebContentAdapter.this.mContext.startActivity(intent);
        }
    }
}
