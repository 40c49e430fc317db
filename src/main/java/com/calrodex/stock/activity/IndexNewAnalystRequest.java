/*
 * Callback for a page of viewpoints grouped by date: onResponseComplete ends the refresh, and a
 * non-null ViewPointList updates the paging cursor and is then passed to the adapter with its page
 * number.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.ViewPointList;
import com.calrodex.stock.net.ApiCallback;

class IndexNewAnalystRequest extends ApiCallback {

    final IndexNewAnalystActivity activity;
    final int page;

    IndexNewAnalystRequest(IndexNewAnalystActivity activity, Context context, Class classType, int page) {
        super(context, classType);
        this.activity = activity;
        this.page = page;
    }

    @Override
    protected void onResponseComplete() {
        super.onResponseComplete();
        activity.finishRefresh();
    }

    @Override
    public void onResult(Object obj) {
        if (obj != null) {
            ViewPointList list = (ViewPointList) obj;
            // An empty page keeps the previous cursor.
            if (list.lists.size() > 0) {

                // The cursor is the last viewpoint of the last date group, so with groups of 3 and
                // 2 items i is 2 and lastId comes from index 1 of the second group; that group
                // must hold at least one item.
                int i = list.lists.get(list.lists.size() - 1).lists.size();
                activity.lastId = list.lists.get(list.lists.size() - 1).lists.get(i - 1).viewpoint.id;
                activity.lastDate = list.lists.get(list.lists.size() - 1).date;

                System.out.println("inner list: id=" + activity.lastId + "\ndate=" + activity.lastDate);
            }

            activity.adapter.appendViewPoints(list, page);
            activity.adapter.notifyDataSetChanged();
        }
    }
}
