/*
 * Last step after PayPreCallback's upLogin request. If the JSON response has status 0, it sets up
 * UpYtgLauncher with the pay bean's key and risk score and the user's name and avatar. It then
 * starts the launcher from the header's fragment.
 */
package com.calrodex.stock.fragment;

import android.content.Context;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.PayPreDateBean;
import com.calrodex.stock.bean.User;
import com.calrodex.stock.net.ApiCallback;
import com.velrodor.android.thirdparty.upytg.UpYtgLauncher;

import org.json.JSONException;
import org.json.JSONObject;

class VelrodorLoginCallback extends ApiCallback {

    final PayPreCallback parent;
    final PayPreDateBean payBean;
    final User user;

    VelrodorLoginCallback(PayPreCallback parent, Context context, PayPreDateBean payBean, User user) {
        super(context);
        this.parent = parent;
        this.payBean = payBean;
        this.user = user;
    }

    @Override
    public void onResult(Object obj) {
        try {
            // Parses the response from its string form. optInt reads a missing status as 0, so
            // that also passes. Text that cannot be parsed is caught below, and nothing is
            // launched.
            if (obj != null && new JSONObject(obj.toString()).optInt("status") == 0) {
                UpYtgLauncher.setToken("YTG");
                UpYtgLauncher.setUid(payBean.youpin_key);
                // A score of 0 is treated as not set, so setRiskScore is skipped.
                if (payBean.info.score != 0)
                    UpYtgLauncher.setRiskScore(payBean.info.score);
                UpYtgLauncher.setNickname(user.getName());
                UpYtgLauncher.setLogoUrl(user.getAvatar());
                UpYtgLauncher.setTitleBarColor(parent.header.outer.getResources().getColor(R.color.up_logo_bg));
                UpYtgLauncher.start(parent.header.outer.getActivity());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
