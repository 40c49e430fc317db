/*
 * Ends the coupon activity with RESULT_OK and a coupon that carries no list entry, so the caller
 * still gets a "coupon" extra.
 */
package com.calrodex.stock.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.calrodex.stock.bean.PayPreDateBean;

class NoFavourClickListener implements View.OnClickListener {
    final CouponListFragment owner;

    NoFavourClickListener(CouponListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        PayPreDateBean.CouponEntity coupon = new PayPreDateBean().new CouponEntity();
        // Id -1, value 0 and type -1 are set in place of the fields of a real list item.
        coupon.coupon_id = -1;
        coupon.coupon_value = 0;
        coupon.type = -1;
        Intent intent = new Intent();
        intent.putExtra("coupon", coupon);
        owner.getActivity().setResult(Activity.RESULT_OK, intent);
        owner.getActivity().finish();
    }
}
