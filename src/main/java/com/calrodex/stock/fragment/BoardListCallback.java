/*
 * Last step of AnnouncementFragment's load. It receives the billboard buttons, stores them on the
 * bean fetched earlier, and gives that bean to the fragment's adapter.
 */
package com.calrodex.stock.fragment;

import android.content.Context;

import com.calrodex.stock.bean.HomePageButton;
import com.calrodex.stock.bean.MultipleIndexBean;
import com.calrodex.stock.net.ApiCallback;

class BoardListCallback extends ApiCallback {

    final AnnouncementFragment outer;
    final MultipleIndexBean bean;
    BoardListCallback(AnnouncementFragment outer, Context context, Class cls,MultipleIndexBean bean) {
        super(context, cls);
        this.outer = outer;
        this.bean = bean;
    }

    @Override
    public void onResult(Object obj) {
        if (obj != null){
            // A null result keeps the bean's earlier buttons, but the adapter is still refreshed
            // with the rest of the bean.
            bean.homePageButton = (HomePageButton) obj;
        }
        if (bean != null) {
            outer.announcementAdapter.setData(bean);
            outer.announcementAdapter.notifyDataSetChanged();
        }
    }

}
