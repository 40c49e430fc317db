/*
 * Hands a page of items from the response to MessageListActivity's adapter through
 * addEsotericaMessages. The empty view is shown when the page is empty or the result is null, and
 * hidden otherwise.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.view.View;

import com.calrodex.stock.bean.SecretsMessageListBean;
import com.calrodex.stock.net.ApiCallback;

import java.util.List;

class SecretsListCallback extends ApiCallback {
    final MessageListActivity messageListActivity;

    SecretsListCallback(MessageListActivity messageListActivity, Context context, Class<?> dataClass) {
        super(context, dataClass);
        this.messageListActivity = messageListActivity;
    }

    @Override
    public void onResult(Object obj) {
        if (obj != null) {
            List<SecretsMessageListBean.Item> items = ((SecretsMessageListBean) obj).lists;
            messageListActivity.adapter.addEsotericaMessages(items, true);
            // Emptiness is judged on this response's items alone, not on what the adapter already
            // holds. An empty page therefore shows the empty view.
            if (items.size() != 0) {
                messageListActivity.emptyView.setVisibility(View.GONE);
            } else {
                messageListActivity.emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            messageListActivity.emptyView.setVisibility(View.VISIBLE);
        }
    }
}
