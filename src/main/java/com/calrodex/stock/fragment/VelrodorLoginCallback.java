package com.calrodex.stock.fragment;

import android.content.Context;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.PayPreDateBean;
import com.calrodex.stock.bean.User;
import com.calrodex.stock.net.ApiCallback;
import com.velrodor.android.thirdparty.upytg.b_2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts only when the upLogin response parses as JSON with status 0. Any other response does
 * nothing.
 */
class VelrodorLoginCallback extends ApiCallback {

    final PayPreCallback parent;
    final PayPreDateBean payBean;
    final User user;

    VelrodorLoginCallback(PayPreCallback parent, Context context, PayPreDateBean payBean, User user) {
        // Built without a result class, so the result is read from obj.toString() as JSON.
        super(context);
        this.parent = parent;
        this.payBean = payBean;
        this.user = user;
    }

    @Override
    public void onResult(Object obj) {
        try {
            // optInt returns 0 for a missing status, so that case also passes this check.
            if (obj != null && new JSONObject(obj.toString()).optInt("status") == 0) {
                b_2.a("YTG");
                b_2.b(payBean.youpin_key);
                // A score of 0 skips this call.
                if (payBean.info.score != 0)
                    b_2.a(payBean.info.score);
                b_2.c(user.getName());
                b_2.d(user.getAvatar());
                b_2.b(parent.header.outer.d().getColor(R.color.up_logo_bg));
                b_2.a(parent.header.outer.c());
            }
        } catch (JSONException e) {
            // An unparseable response is printed here and none of the calls above run.
            e.printStackTrace();
        }
    }

}
