/*
 * Merges one page of a stock ranking into QuotationInfoActivityNew. The tabType fixed at request
 * time picks one of three shared lists: "up" goes to dataList, "down" to downList and "turnover"
 * to turnoverList. The result is read as StockTurnover for "turnover" and as StockRankingList
 * otherwise. The adapter is redrawn only when that tab still equals the activity's sortOrder, so a
 * late reply for another tab fills its list without changing the screen. finishRefresh runs from
 * onResponseComplete rather than from onResult.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.StockRankingList;
import com.calrodex.stock.bean.StockTurnover;
import com.calrodex.stock.net.ApiCallback;

class QuotationRankingCallback extends ApiCallback {


    final QuotationInfoActivityNew quotationActivity;
    final String tabType;
    final int offset;

    QuotationRankingCallback(QuotationInfoActivityNew quotationActivity, Context context, Class c, String tabType, int offset) {
        super(context, c);
        this.quotationActivity = quotationActivity;
        this.tabType = tabType;
        this.offset = offset;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * The refresh is ended here, outside onResult, so ending it does not depend on the result
     * branches below.
     */
    @Override
    protected void onResponseComplete() {
        super.onResponseComplete();
        quotationActivity.finishRefresh();
    }

    @Override
    public void onResult(Object result) {
        // showContent runs before the null check, so it also runs for a null result.
        quotationActivity.showContent();
        if (result != null) {
            if (tabType.equals("up")) {
                // Offset 0 clears that tab's list first. Other offsets append to it.
                if (quotationActivity.dataList != null && offset == 0) {
                    quotationActivity.dataList.clear();
                }
                quotationActivity.dataList.addAll(((StockRankingList) result).lists);
            }
            // The three tab checks are independent ifs. A tabType outside the three names adds no
            // rows, but it still reaches the sortOrder check below.
            if (tabType.equals("down")) {
                if (quotationActivity.downList != null && offset == 0) {
                    quotationActivity.downList.clear();
                }
                quotationActivity.downList.addAll(((StockRankingList) result).lists);
            }
            if (tabType.equals("turnover")) {
                if (quotationActivity.turnoverList != null && offset == 0) {
                    quotationActivity.turnoverList.clear();
                }
                quotationActivity.turnoverList.addAll(((StockTurnover) result).lists);
            }
            // Example: the user switches from "up" to "down" while an "up" page is in flight. The
            // reply fills dataList, but sortOrder is now "down", so the down rows stay on screen.
            if (quotationActivity.sortOrder.equals(tabType)) {
                if (quotationActivity.sortOrder.equals("up")) {
                    // An empty list skips updateItems, so the adapter keeps whatever rows it
                    // showed before.
                    if (quotationActivity.adapter != null && quotationActivity.dataList != null && quotationActivity.dataList.size() > 0) {
                        quotationActivity.adapter.updateItems(quotationActivity.sortOrder, quotationActivity.dataList);
                    }
                } else if (quotationActivity.sortOrder.equals("down")) {
                    if (quotationActivity.adapter != null && quotationActivity.downList != null && quotationActivity.downList.size() > 0) {
                        quotationActivity.adapter.updateItems(quotationActivity.sortOrder, quotationActivity.downList);
                    }
                } else if (quotationActivity.sortOrder.equals("turnover")) {
                    if (quotationActivity.adapter != null && quotationActivity.turnoverList != null && quotationActivity.turnoverList.size() > 0) {
                        quotationActivity.adapter.updateItems(quotationActivity.sortOrder, quotationActivity.turnoverList);
                    }
                }
            }
        }
    }

    @Override
    public void onNetworkError() {

    }
}
