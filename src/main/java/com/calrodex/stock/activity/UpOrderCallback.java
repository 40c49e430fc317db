/*
 * First step of a two-request flow. Once the order data arrives, it posts the user's uid and the
 * current local time to "/GnLive/order/upLogin" and hands the order data and user to UpYtgCallback
 * for the reply. A null result sends nothing.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.PayPreDateBean;
import com.calrodex.stock.bean.User;
import com.calrodex.stock.net.ApiCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

class UpOrderCallback extends ApiCallback {
    final UpActivity upActivity;

    UpOrderCallback(UpActivity upActivity, Context context, Class dataClass) {
        super(context, dataClass);
        this.upActivity = upActivity;
    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            final PayPreDateBean payPreDateBean = (PayPreDateBean) result;
            final User user = User.read(upActivity);
            HashMap<String, Object> params = new HashMap<>();
            int guid = user.getUid();
            params.put("gn_uid", guid);
            // The pattern gives a four-digit year followed by two digits each for month, day,
            // 24-hour hour, minute and second, with no separators.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            params.put("data_time", dateFormat.format(new Date()));
            this.upActivity.client.request("/GnLive/order/upLogin", params, new UpYtgCallback(this, upActivity, payPreDateBean, user));
        }
    }
}
