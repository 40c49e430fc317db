/*
 * Applies one page of the curated secrets list to its screen and stores the offset for the next
 * page. Loading ends when the response completes, and the empty view follows the item count.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.view.View;

import com.calrodex.stock.bean.CullingSecretsInfo;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.ToastUtil;

/**
 * offset 0 is a fresh load that replaces the items. Any other value appends.
 */
class SecretsCullingCallback extends ApiCallback {
    final SecretsCullingActivity activity;
    final int offset;

    SecretsCullingCallback(SecretsCullingActivity activity, Context context, Class<?> cls, int
            offset) {
        super(context, cls);
        this.activity = activity;
        this.offset = offset;
    }

    @Override
    protected void onResponseComplete() {
        super.onResponseComplete();
        activity.finishLoading();
    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            if (offset == 0) {
                activity.items.clear();
            }
            activity.items.addAll(((CullingSecretsInfo) result).lists);
            // The next offset is the total number of items held. For example, two pages of 10 give
            // 20 items, so the next request starts at 20.
            activity.offset = activity.items.size();
            if (activity.items.size() != 0) {
                activity.adapter.notifyDataSetChanged();
            }
            // An empty page means the end of the data, so scroll loading is disabled and pulling
            // up no longer fetches.
            if (((CullingSecretsInfo) result).lists.size() == 0) {
                ToastUtil.showToast("没有更多了");
                activity.pullList.setScrollLoadEnabled(false);//无更多内容
            }
        }
        if (activity.items.size() != 0) {
            activity.emptyView.setVisibility(View.GONE);
        } else {
            activity.emptyView.setVisibility(View.VISIBLE);
        }
    }
}
