/*
 * Completes an unfollow by removing the row at the stored position from the adapter and showing a
 * short toast. Network errors do nothing, so the row stays.
 */
package com.calrodex.stock.fragment;

import android.content.Context;
import android.widget.Toast;

import com.calrodex.stock.net.ApiCallback;

class DeleteCallback extends ApiCallback {
    final CollectListFragment fragment;
    final int position;

    DeleteCallback(CollectListFragment fragment, Context context, Class responseType, int position) {
        super(context, responseType);
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onNetworkError() {
    }

    @Override
    public void onResult(Object res) {
        // The response is not inspected; any result removes the row.
        fragment.adapter.removeItem(position);
        Toast.makeText(fragment.getActivity(), "已取消关注", Toast.LENGTH_SHORT).show();
    }
}
