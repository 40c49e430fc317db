/*
 * Opens the picture viewer with a one-element array holding the bean's content, which image
 * content rows carry as an image URL.
 */
package com.calrodex.stock.adapter;

import android.view.View;

import com.calrodex.stock.bean.LiveBean;
import com.calrodex.stock.util.ActivityNavigator;

class LiveImageClickListener implements View.OnClickListener {
    final LiveAdapter adapter;
    final LiveBean bean;

    LiveImageClickListener(LiveAdapter adapter, LiveBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.startPictureView(adapter.context, new String[]{bean.content});
    }
}
