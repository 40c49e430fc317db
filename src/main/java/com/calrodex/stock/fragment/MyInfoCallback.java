/*
 * Fills MeFragment's profile header from a MyInfo response. It stores the VIP details through
 * User.setVipInfo, writes the follow and fan counts, toggles the new-fans red tip, loads the
 * rounded avatar and picks a badge by VIP type. Network errors and null results leave the header
 * as it was.
 */
package com.calrodex.stock.fragment;

import android.content.Context;
import android.view.View;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.MyInfo;
import com.calrodex.stock.bean.User;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.ImageLoader;

class MyInfoCallback extends ApiCallback {

    final MeFragment fragment;

    MyInfoCallback(MeFragment fragment, Context context, Class responseType) {
        super(context, responseType);
        this.fragment = fragment;
    }

    @Override
    public void onNetworkError() {

    }

    @Override
    public void onResult(Object res) {
        if (res != null) {
            final MyInfo info = (MyInfo) res;
            User.setVipInfo(fragment.getActivity(), info.getVip_type(), info.getVip_level(), info.getVip_intro());
            fragment.followText.setText(String.valueOf(info.getInterest()));
            // Any new fan, e.g. newfans 1, turns the tip on, and 0 turns it off.
            fragment.setFansRedTip(info.getNewfans() > 0);
            fragment.fansText.setText(String.valueOf(info.getFans()));
            // The avatar address is stored, and the loader on the next line reads it back.
            fragment.avatarUrl = info.getAvatar();
            ImageLoader.loadRoundedAvatar(fragment.getActivity(), fragment.avatarUrl, fragment.avatarImage);

            // Each of two VIP types gets its own badge; any other value, including null, hides the
            // badge.
            if ("blue".equals(info.getVip_type()) ) {
                fragment.avatarAddV.setImageDrawable(fragment.getResources().getDrawable(R.drawable.genius_checked_company));
                fragment.avatarAddV.setVisibility(View.VISIBLE);
            } else if ("yellow".equals(info.getVip_type())) {
                fragment.avatarAddV.setImageDrawable(fragment.getResources().getDrawable(R.drawable.genius_checked_niuren));
                fragment.avatarAddV.setVisibility(View.VISIBLE);
            } else {
                fragment.avatarAddV.setVisibility(View.GONE);
            }
        }
    }
}
