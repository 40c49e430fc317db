/*
 * Shows the qualification certificate number from the live-room response in the activity's info
 * view. When the number is null or blank, it shows a placeholder text instead.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.LiveRoomBean;
import com.calrodex.stock.net.ApiCallback;

class GeniusLiveRoomCallback extends ApiCallback {
    final GeniusActivity activity;

    GeniusLiveRoomCallback(GeniusActivity activity, Context context, Class _class) {
        super(context, _class);
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            LiveRoomBean bean = (LiveRoomBean) result;
            // Trimming first means a value made only of spaces also counts as missing.
            if (bean.cert_no == null || bean.cert_no.trim().equals("")) {
                activity.infoView.setText("资格证号：暂无");
            } else {
                activity.infoView.setText("资格证号：" + bean.cert_no);
            }

        }
    }
}
