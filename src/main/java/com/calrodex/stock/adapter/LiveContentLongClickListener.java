/*
 * Forwards a long press on a content row to the adapter's longClickListener as it is when pressed,
 * passing the row's contentBg view and bean. It returns true only when a listener exists, so
 * otherwise the press is left unconsumed.
 */
package com.calrodex.stock.adapter;

import android.view.View;

import com.calrodex.stock.bean.LiveBean;

class LiveContentLongClickListener implements View.OnLongClickListener {
    final LiveAdapter adapter;
    final LiveAdapter.ContentHolder holder;
    final LiveBean bean;

    LiveContentLongClickListener(LiveAdapter adapter, LiveAdapter.ContentHolder holder, LiveBean bean) {
        this.adapter = adapter;
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public boolean onLongClick(View v) {
        boolean consumed = false;
        if (adapter.longClickListener != null) {
            adapter.longClickListener.onItemLongClick(holder.contentBg, bean);
            consumed = true;
        }

        return consumed;
    }
}
