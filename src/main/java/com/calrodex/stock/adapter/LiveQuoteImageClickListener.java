/*
 * Opens the picture viewer with a one-element array holding the quoted item's content, which image
 * quotes load as a URL; quotes is read from the bean at tap time.
 */
package com.calrodex.stock.adapter;

import android.view.View;

import com.calrodex.stock.bean.LiveBean;
import com.calrodex.stock.util.ActivityNavigator;

class LiveQuoteImageClickListener implements View.OnClickListener {
    final LiveAdapter adapter;
    final LiveBean bean;

    LiveQuoteImageClickListener(LiveAdapter adapter, LiveBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.startPictureView(adapter.context, new String[]{bean.quotes.content});
    }
}
