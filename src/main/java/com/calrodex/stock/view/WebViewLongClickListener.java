/*
 * Long-click listener that returns true, which reports every long click as handled so that no
 * default long-press action follows.
 */
package com.calrodex.stock.view;

import android.view.View;

class WebViewLongClickListener implements android.view.View.OnLongClickListener {

    final InitializedWebView webView;


    WebViewLongClickListener(InitializedWebView webView) {    	
    	this.webView = webView;
    }
        // Consumes every long click
        @Override
        public boolean onLongClick(View v) {
            return true;
        }
    }
