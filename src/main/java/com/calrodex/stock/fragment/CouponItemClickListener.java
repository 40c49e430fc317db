/*
 * Returns the tapped coupon to the calling activity when the list is in selection mode.
 */
package com.calrodex.stock.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calrodex.stock.bean.FavourListBean;
import com.calrodex.stock.bean.PayPreDateBean;

class CouponItemClickListener implements AdapterView.OnItemClickListener {
    final CouponListFragment owner;

    CouponItemClickListener(CouponListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only mode 2, the payment list, reacts to taps; in the other modes a tap does nothing.
        if (owner.type == 2) {
            FavourListBean.Item item = (FavourListBean.Item) parent.getAdapter().getItem(position);
            if (item != null) {
                // Copies id, face value and type into the result entity, sets it as the "coupon"
                // extra, and then ends the activity with RESULT_OK.
                PayPreDateBean.CouponEntity coupon = new PayPreDateBean().new CouponEntity();
                coupon.coupon_id = item.coupon_id;
                coupon.coupon_value = item.face_value;
                coupon.type = item.type;
                Intent intent = new Intent();
                intent.putExtra("coupon", coupon);
                owner.getActivity().setResult(Activity.RESULT_OK, intent);
                owner.getActivity().finish();
            }
        }
    }
}
