/*
 * Forwards a follow tap on a recommended member to PopularityAdapter's FollowListener with
 * RankType.ACCOUNT and the tapped view. If no listener has been set, the tap does nothing.
 */
package com.calrodex.stock.adapter;

import android.view.View;

import com.calrodex.stock.bean.MemberRecommend;
import com.calrodex.stock.util.RankType;

class MemberFollowClickListener implements View.OnClickListener {

    final PopularityAdapter owner;
    final MemberRecommend member;

    MemberFollowClickListener(PopularityAdapter owner, MemberRecommend member) {
        this.owner = owner;
        this.member = member;
    }

    public void onClick(View view) {
        if(this.owner.listener != null) {
            this.owner.listener.follow(this.member, RankType.ACCOUNT, view);
        }

    }

}
