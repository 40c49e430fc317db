/*
 * Handles one page of entrust history for ActualEntrustActivity. It merges the response's today
 * and history lists into a fresh lists field, stores the next position cursor and passes the rows
 * to the activity's adapter. The activity's loading flag decides whether the rows are appended or
 * replace the shown list. A null result skips every update, but onLoadComplete still runs.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.calrodex.stock.bean.EntrustHis;
import com.calrodex.stock.net.ApiCallback;

import java.util.ArrayList;

class ActualEntrustCallback extends ApiCallback {


    final ActualEntrustActivity actualEntrustActivity;

    ActualEntrustCallback(ActualEntrustActivity actualEntrustActivity, Context context, Class c) {
        super(context, c);
        this.actualEntrustActivity = actualEntrustActivity;
    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            EntrustHis entrustHis = (EntrustHis) result;
            // lists is rebuilt here rather than read from the response. Today rows come first,
            // then history rows, and a null part is skipped, so two null parts give an empty list.
            entrustHis.lists = new ArrayList<>();
            if (entrustHis.today != null) {
                entrustHis.lists.addAll(entrustHis.today);
            }
            if (entrustHis.history != null) {
                entrustHis.lists.addAll(entrustHis.history);
            }
            actualEntrustActivity.positionStr = entrustHis.next_position_str;
            // An empty or null cursor switches pull-up loading off, and any non-empty cursor
            // switches it back on.
            if (TextUtils.isEmpty(actualEntrustActivity.positionStr)) {
                actualEntrustActivity.refreshList.setPullLoadEnabled(false);
            } else {
                actualEntrustActivity.refreshList.setPullLoadEnabled(true);
            }
            if (actualEntrustActivity.loading) {
                actualEntrustActivity.adapter.addStocks(entrustHis.lists, actualEntrustActivity.hasMore);
            } else {
                // The empty-state hint is only toggled on a replacing load. An appended page
                // neither hides nor shows it.
                actualEntrustActivity.adapter.setStocks(entrustHis.lists, actualEntrustActivity.hasMore);
                if (entrustHis.lists.size() > 0) {
                    actualEntrustActivity.hintView.setVisibility(View.GONE);
                } else {
                    actualEntrustActivity.hintView.setVisibility(View.VISIBLE);
                }
            }
        }
        actualEntrustActivity.onLoadComplete();
    }
}
