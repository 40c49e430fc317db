/*
 * Opens the live view for one room row, passing the room's zb t_id and h_id to ActivityNavigator
 * with the activity of the adapter's owning fragment. A null room makes the click do nothing.
 */
package com.calrodex.stock.fragment;

import android.view.View;

import com.calrodex.stock.bean.LiveRoomListBean;
import com.calrodex.stock.util.ActivityNavigator;

class LiveRoomClickListener implements View.OnClickListener
{
    final LiveListFragment2.LiveRoomListAdapter adapter;
    final LiveRoomListBean room;


    LiveRoomClickListener( LiveListFragment2.LiveRoomListAdapter adapter, LiveRoomListBean room )
    {
        this.adapter = adapter;
        this.room = room;
    }

    @Override
    public void onClick( View view )
    {
        if( this.room != null )
        {
            ActivityNavigator.startLive( this.adapter.getFragment().getActivity(), this.room
                    .zb.t_id, this.room.zb.h_id );
        }
    }

}
