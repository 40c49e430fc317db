/*
 * Completes a follow from RankingCollectListener. On success it marks the person at the saved
 * position as collected, redraws the ranking adapter and shows a fixed toast. onError only calls
 * the base handling.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.ToastUtil;

class RankingCollectCallback extends ApiCallback {

    final RankingCollectListener owner;
    final int position;

    RankingCollectCallback(RankingCollectListener owner, Context context, int position) {
        super(context);
        this.owner = owner;
        this.position = position;
    }

    @Override
    protected void onError(int code, String msg) {
        super.onError(code, msg);
    }


    @Override
    public void onResult(Object result) {
        // The person is looked up by the row index captured at click time, not by id.
        owner.rankingActivityNew.persons.get(position).setIsCollect(true);
        owner.rankingActivityNew.adapter.notifyDataSetChanged();
        ToastUtil.showToast("关注成功");
    }
}
