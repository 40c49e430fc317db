/*
 * Applies a page of ranked persons to RankingActivity, ending the refresh first both on a result
 * and on a network error. After the merge, currentOffset holds the number of rows held, which
 * RankingPullListener sends as the next pull-up offset.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.PersonList;
import com.calrodex.stock.net.ApiCallback;

class RankingListCallback extends ApiCallback {


    final RankingActivity rankingActivity;
    final int offset;

    RankingListCallback(RankingActivity rankingActivity, Context context, Class c, int offset) {
        super(context, c);
        this.rankingActivity = rankingActivity;
        this.offset = offset;
    }

    @Override
    public void onResult(Object result) {
        rankingActivity.finishRefresh();
        if (result != null) {
            PersonList personList = (PersonList) result;
            // Offset 0 replaces the list. Other offsets append to it.
            if (offset == 0) {
                rankingActivity.persons.clear();
            }
            rankingActivity.persons.addAll(personList.getLists());
            rankingActivity.adapter.notifyDataSetChanged();
            // With 20 rows held and a page of 20 received, currentOffset becomes 40. After a
            // pull-down that returns 20 rows, it resets to 20.
            rankingActivity.currentOffset = rankingActivity.persons.size();
        }
    }

    @Override
    public void onNetworkError() {
        rankingActivity.finishRefresh();
    }
}
