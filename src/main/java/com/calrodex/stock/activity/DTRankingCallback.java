/*
 * Receives a page of StockDTBean ranking data for StockDTRankingActivity. It replaces or extends
 * the adapter list depending on the activity's offset, then moves that offset on for the next
 * page.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.StockDTBean;
import com.calrodex.stock.net.ApiCallback;

class DTRankingCallback extends ApiCallback{

    final StockDTRankingActivity activity;

    DTRankingCallback(StockDTRankingActivity activity,Context context, Class model){
        super(context, model);
        this.activity=activity;
    }

    /**
     * Closes the pull-to-refresh indicator when the request completes, after the parent's own
     * completion handling.
     */
    @Override
    protected void onResponseComplete() {
        super.onResponseComplete();
        activity.finishRefresh();
    }

    @Override
    public void onResult(Object obj) {
        if(obj != null){
            StockDTBean bean = (StockDTBean)obj;
            activity.setDate(bean.update);
            if(activity.offset==0){
                if(activity.adapter!=null&&bean.lists!=null){
                    activity.adapter.setData(bean.lists);
                }
            }else{
                if(activity.adapter!=null&&bean.lists!=null){
                    activity.adapter.appendData(bean.lists);
                }
            }
            // A page of 20 or more counts as full and moves offset forward by its size, e.g. 0
            // becomes 20. A shorter or null list resets offset to 0, which
            // DTRankingRefreshListener reads as no more pages and which makes the next load
            // replace the list.
            if(bean.lists!=null&&bean.lists.size()>=20){
                activity.offset+=bean.lists.size();
            }else{
                //重置数据
                activity.offset=0;
            }
        }
    }
}
