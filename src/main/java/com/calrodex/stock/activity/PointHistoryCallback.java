/*
 * Applies one page of point history to PointActivity. A non-empty page updates the total score,
 * advances the paging offset by its row count and appends the rows. An empty page swaps the list
 * for the empty view only when no rows are held. The refresh view is told to finish in every case,
 * including a null result.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.view.View;

import com.calrodex.stock.bean.PointHistoryNew;
import com.calrodex.stock.net.ApiCallback;

class PointHistoryCallback extends ApiCallback {


    final PointActivity pointActivity;

    PointHistoryCallback(PointActivity pointActivity, Context context, Class c) {
        super(context, c);
        this.pointActivity = pointActivity;
    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            PointHistoryNew history = (PointHistoryNew) result;
            if (history != null && history.scoreHistory.size() > 0) {
                pointActivity.totalScore = history.score;
                // offset counts the rows received so far, so with 20 held and 10 new it becomes 30
                // for the next request.
                pointActivity.offset += history.scoreHistory.size();
                pointActivity.pointView.setText(String.valueOf(pointActivity.totalScore));
                pointActivity.scores.addAll(history.scoreHistory);
                pointActivity.adapter.notifyDataSetChanged();
            } else {
                // An empty page after earlier rows leaves the list visible. Only a list with no
                // rows switches to the empty view.
                if (pointActivity.scores.size() == 0) {
                    pointActivity.refreshView.setVisibility(View.GONE);
                    pointActivity.emptyView.setVisibility(View.VISIBLE);
                }
            }
        }
        pointActivity.refreshView.onRefreshComplete();
    }
}
