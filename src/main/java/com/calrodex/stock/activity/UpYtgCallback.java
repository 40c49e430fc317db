/*
 * Second step after UpOrderCallback. When the upLogin reply parses with status 0, it configures
 * the static UpYtgLauncher with a token, the order's key as uid, the user's name, avatar and the
 * title bar color, then starts it from UpActivity with that activity's mobj. Other statuses, null
 * results and parse errors launch nothing.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.PayPreDateBean;
import com.calrodex.stock.bean.User;
import com.calrodex.stock.net.ApiCallback;
import com.velrodor.android.thirdparty.upytg.UpYtgLauncher;

import org.json.JSONException;
import org.json.JSONObject;

class UpYtgCallback extends ApiCallback {

    final UpOrderCallback parentCallback;
    final PayPreDateBean payPreDateBean;
    final User user;

    UpYtgCallback(UpOrderCallback parent, Context context, final PayPreDateBean payPreDateBean, final User user) {
        super(context);
        this.parentCallback = parent;
        this.payPreDateBean = payPreDateBean;
        this.user = user;
    }

    @Override
    public void onResult(Object result) {
        try {
            // optInt returns 0 when "status" is absent, so a reply with no status also passes this
            // check.
            if (result != null && new JSONObject(result.toString()).optInt("status") == 0) {
                UpYtgLauncher.setToken("YTG");
                UpYtgLauncher.setUid(payPreDateBean.youpin_key);
                // A score of 0 skips setRiskScore entirely.
                if (payPreDateBean.info.score != 0) {
                    UpYtgLauncher.setRiskScore(payPreDateBean.info.score);
                }
                UpYtgLauncher.setNickname(this.user.getName());
                UpYtgLauncher.setLogoUrl(this.user.getAvatar());
                UpYtgLauncher.setTitleBarColor(parentCallback.upActivity.getResources().getColor(R.color.up_logo_bg));
                UpYtgLauncher.startWithParams(parentCallback.upActivity, parentCallback.upActivity.mobj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
