/*
 * Completes a follow request sent by BenefitCollectListener. On success it marks the person at the
 * stored list position as followed, redraws BenefitActivity's adapter and shows a success toast.
 * On error it logs the code and then hands off to the base error handling.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.util.Log;

import com.calrodex.stock.bean.Person;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.ToastUtil;

class BenefitCollectCallback extends ApiCallback {
    final BenefitCollectListener listener;
    final int position;

    BenefitCollectCallback(BenefitCollectListener listener, Context context, int position) {
        super(context);
        this.listener = listener;
        this.position = position;
    }

    @Override
    protected void onError(int errorCode, String message) {
        Log.d("cyd", "onError" + errorCode);
        super.onError(errorCode, message);
    }

    @Override
    public void onResult(Object obj) {
        Log.d("cyd", "onResult");
        ((Person) listener.activity.persons.get(position)).setIsCollect(true);
        listener.activity.adapter.notifyDataSetChanged();
        ToastUtil.showToast("关注成功");
    }
}
