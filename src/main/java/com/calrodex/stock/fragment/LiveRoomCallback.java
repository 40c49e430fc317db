/*
 * Handles one page of live rooms for IndexFragmentNew2. A page requested at offset 0 replaces the
 * fragment's room list; any other page is appended. roomOffset counts how many rooms are held, and
 * the pull indicators close when the response completes.
 */
package com.calrodex.stock.fragment;

import android.content.Context;

import com.calrodex.stock.bean.LiveRoomLists;
import com.calrodex.stock.net.ApiCallback;

class LiveRoomCallback extends ApiCallback {

    private final IndexFragmentNew2 outer;
    private final int offset;

    LiveRoomCallback(IndexFragmentNew2 outer, Context context, Class cls, int offset) {
        super(context, cls);
        this.outer = outer;
        this.offset = offset;
    }

    @Override
    protected void onResponseComplete() {
        super.onResponseComplete();
        // Ends both pull indicators once the request finishes, after the base class has done its
        // own completion work.
        outer.finishRefresh();
    }

    @Override
    public void onResult(Object obj) {
        if (obj != null) {
            LiveRoomLists rooms = (LiveRoomLists) obj;
            // Example: offset 0 with 10 rooms resets roomOffset and then sets it to 10. A later
            // call at offset 10 with 5 rooms appends them, making 15.
            if (offset == 0){
                outer.roomOffset = 0;
                outer.indexBean.zbroom.lists.clear();
            }
            outer.roomOffset +=rooms.lists.size();
            outer.indexBean.zbroom.lists.addAll(rooms.lists);
            outer.indexAdapter.setData(outer.indexBean);
            outer.indexAdapter.notifyDataSetChanged();
        }
    }
}
