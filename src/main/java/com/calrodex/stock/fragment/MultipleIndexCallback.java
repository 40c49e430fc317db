/*
 * Stores the fetched index bean on AnnouncementFragment, clears its zbroom section, and starts the
 * billboard request that fills in the rest of the bean.
 */
package com.calrodex.stock.fragment;

import android.content.Context;

import com.calrodex.stock.bean.MultipleIndexBean;
import com.calrodex.stock.net.ApiCallback;

class MultipleIndexCallback extends ApiCallback {

    final AnnouncementFragment outer;

    MultipleIndexCallback(AnnouncementFragment outer, Context context, Class cls) {
        super(context, cls);
        this.outer = outer;
    }

    @Override
    public void onResult(Object obj) {
        // A null result ends the chain here, and the adapter is not touched.
        if (obj != null) {
            outer.indexBean = (MultipleIndexBean) obj;
            outer.indexBean.zbroom = null;
            outer.loadBillboard(outer.indexBean);
        }
    }

}
