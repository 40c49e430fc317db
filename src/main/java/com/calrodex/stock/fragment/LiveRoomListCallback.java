/*
 * Applies a "/zb/roomlist" page to LiveListFragment2 and moves its paging offset. At offset 0 the
 * page replaces the rooms, otherwise it is appended, and an empty or null page changes neither. A
 * full page moves offset on by pageSize and a shorter page resets it to 0, after which pull-up
 * loads nothing.
 */
package com.calrodex.stock.fragment;

import android.content.Context;

import com.calrodex.stock.bean.LiveRoomLists;
import com.calrodex.stock.net.ApiCallback;

class LiveRoomListCallback extends ApiCallback
{
    final LiveListFragment2 fragment;

    LiveRoomListCallback(LiveListFragment2 fragment, Context context, Class<LiveRoomLists> clazz)
    {
        super( context, clazz );
        this.fragment = fragment;
    }

    @Override
    protected void onError(int code, String msg)
    {
        // Error code 10401 shows the server's message as the empty text and clears the rooms;
        // every other code gets the base handling.
        if (code != 10401) {
            super.onError(code, msg);
        } else {
            this.fragment.showEmptyText(true, msg);
            this.fragment.roomAdapter.clearRooms();
        }
    }

    @Override
    protected void onResponseComplete()
    {
        super.onResponseComplete();
        this.fragment.stopRefreshing();
    }

    @Override
    public void onResult(Object result)
    {
        this.fragment.showEmptyText(false, "");

        if (result != null) {
            LiveRoomLists resultBean = (LiveRoomLists) result;

            if( this.fragment.offset != 0)
            {
                if( this.fragment.roomAdapter != null && resultBean.lists != null && resultBean
                        .lists.size() > 0 )
                {
                    this.fragment.roomAdapter.appendRooms( resultBean.lists );
                }
            }
            else if( this.fragment.roomAdapter != null && resultBean.lists != null &&
                    resultBean.lists.size() > 0 )
            {
                this.fragment.roomAdapter.setRooms( resultBean.lists );
            }

            if( resultBean.lists != null && resultBean.lists.size()
                    >= this.fragment.pageSize )
            {
                // With pageSize 20, a 20-item page at offset 0 sets offset to 20, so the next load
                // appends from there; a 7-item page sets it back to 0.
                this.fragment.offset = this.fragment.offset + this.fragment.pageSize ;
            }
            else
            {
                this.fragment.offset = 0;
            }
        }

    }
}
