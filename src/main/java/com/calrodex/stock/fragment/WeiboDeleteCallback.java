/*
 * Reacts to a successful delete according to what was deleted, then shows a toast saying the
 * delete succeeded.
 */
package com.calrodex.stock.fragment;

import android.content.Context;

import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.ToastUtil;

class WeiboDeleteCallback extends ApiCallback {

    final WeiboActionHandler owner;
    final String type;

    WeiboDeleteCallback(final WeiboActionHandler owner,
                        final Context context,
                        final String type) {
        super(context);
        this.owner = owner;
        this.type = type;
    }

    @Override
    public void onResult(final Object object) {
        // Deleting a weibo closes the whole activity, and deleting a comment reloads the first 20
        // items. Any other type only shows the toast.
        if ("weibo".equals(type)) {
            owner.owner.getActivity().finish();
        } else if ("comment".equals(type)){
            owner.owner.loadWeibos(0, 20);
        }
        ToastUtil.showToast("删除成功");
    }

}
