/*
 * Handles the "/zb/curZbInfo" reply for LiveHomeFragment. The room bean goes first to the
 * fragment's listener, then to the adapter, which shows the live icon only when status is 1 and
 * takes the room's subject. A null result changes nothing.
 */
package com.calrodex.stock.fragment;

import android.content.Context;

import com.calrodex.stock.adapter.LiveAdapter;
import com.calrodex.stock.bean.LiveRoomBean;
import com.calrodex.stock.net.ApiCallback;

class LiveRoomInfoCallback extends ApiCallback
{
	final LiveHomeFragment fragment;

	LiveRoomInfoCallback(LiveHomeFragment fragment, Context context, Class<LiveRoomBean> clazz)
	{
		super( context, clazz );
		this.fragment = fragment;
	}

	@Override
	public void onResult( Object result )
	{
		boolean showLiveIcon = true;
		if( result != null )
		{
			LiveRoomBean liveRoomBean = ( LiveRoomBean ) result;
			if( this.fragment.listener != null )
			{
				this.fragment.listener.onLiveRoomLoaded( liveRoomBean );
			}

			if( this.fragment.adapter != null )
			{
				LiveAdapter liveAdapter = this.fragment.adapter;

				if( liveRoomBean.status != 1 )
				{
					showLiveIcon = false;
				}
				liveAdapter.setShowLiveIcon( showLiveIcon );
				this.fragment.adapter.setSubject( liveRoomBean.subject );
			}
		}
	}

}
