/*
 * Opens the picture viewer for a quoted image. It passes the quote content, which the chat adapter
 * also loads as the image address, as a one-element array.
 */
package com.calrodex.stock.adapter;

import android.view.View;

import com.calrodex.stock.bean.LiveChatBean;
import com.calrodex.stock.util.ActivityNavigator;

class QuoteImageClickListener implements View.OnClickListener {

    final LiveChatAdapter adapter;
    final LiveChatBean bean;

    QuoteImageClickListener(LiveChatAdapter adapter, LiveChatBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.startPictureView(adapter.context, new String[]{bean.quotes.content});
    }
}
