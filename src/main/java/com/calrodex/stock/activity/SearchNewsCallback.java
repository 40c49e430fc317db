/*
 * Fills the news search screen's list from a news response and switches between showing the list
 * and the empty view.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.NewsList;
import com.calrodex.stock.net.ApiCallback;

class SearchNewsCallback extends ApiCallback {
    final SearchNewsActivity activity;
    SearchNewsCallback(SearchNewsActivity activity, Context context, Class<?> cls) {
        super(context, cls);
        this.activity=activity;
    }

    @Override
    public void onResult(Object result) {
        // A non-null result replaces the items with its lists; a null result keeps the old items.
        if (result != null) {
            if (activity.items!=null) {
                activity.items.clear();
            }
            activity.items.addAll(((NewsList) result).lists);
        }
        // Zero items after the update shows the empty view with its no-results text.
        if (activity.items.size()!=0){
            activity.updateEmptyView(false,"");
            activity.adapter.notifyDataSetChanged();
        }else{
            activity.adapter.notifyDataSetChanged();
            activity.updateEmptyView(true,"未找到相关资讯");
        }
    }

}
