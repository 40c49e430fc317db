/*
 * Merges a page of persons into RankingActivityNew and stops refreshing both on a result and on a
 * network error. Unlike RankingNewPageCallback, it also passes the activity's current user to the
 * adapter.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.PersonList;
import com.calrodex.stock.net.ApiCallback;

class RankingNewAppendCallback extends ApiCallback {


    final RankingActivityNew rankingActivityNew;
    final int offset;

    RankingNewAppendCallback(RankingActivityNew rankingActivityNew, Context context, Class c, int offset) {
        super(context, c);
        this.rankingActivityNew = rankingActivityNew;
        this.offset = offset;
    }

    @Override
    public void onNetworkError() {
        rankingActivityNew.stopRefreshing();
    }

    @Override
    public void onResult(Object result) {
        // Refreshing stops before the null check, so a null result still ends it.
        rankingActivityNew.stopRefreshing();
        if (result != null) {
            PersonList userList = (PersonList) result;
            // Offset 0 clears the list. loadedCount then holds the row count for the next request.
            if (offset == 0) {
                rankingActivityNew.persons.clear();
            }
            rankingActivityNew.persons.addAll(userList.getLists());
            rankingActivityNew.adapter.notifyDataSetChanged();
            // setCurrentUser is called after notifyDataSetChanged, the reverse of the order
            // PopularityPageCallback uses.
            rankingActivityNew.adapter.setCurrentUser(rankingActivityNew.user);
            rankingActivityNew.loadedCount = rankingActivityNew.persons.size();
        }
    }
}
