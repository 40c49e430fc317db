/*
 * Merges a page of persons into RankingActivityNew. stopRefreshing runs before the null check, so
 * a null result still ends the refresh, and a network error also stops it. Offset 0 clears persons
 * before the rows are appended, and the adapter is notified after the append.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.PersonList;
import com.calrodex.stock.net.ApiCallback;

class RankingNewPageCallback extends ApiCallback {


    final RankingActivityNew rankingActivityNew;
    final int offset;

    RankingNewPageCallback(RankingActivityNew rankingActivityNew, Context context, Class c, int offset) {
        super(context, c);
        this.rankingActivityNew = rankingActivityNew;
        this.offset = offset;
    }

    @Override
    public void onResult(Object result) {
        rankingActivityNew.stopRefreshing();
        if (result != null) {
            PersonList personList = (PersonList) result;
            // Example: offset 0 with 30 rows held and 20 received leaves 20 rows, while offset 30
            // with 20 received leaves 50.
            if (offset == 0) {
                rankingActivityNew.persons.clear();
            }
            rankingActivityNew.persons.addAll(personList.getLists());
            rankingActivityNew.adapter.notifyDataSetChanged();
            // loadedCount becomes the total rows held, for example 30, which the next pull-up
            // sends.
            rankingActivityNew.loadedCount = rankingActivityNew.persons.size();
        }
    }

    @Override
    public void onNetworkError() {
        rankingActivityNew.stopRefreshing();
    }
}
