/*
 * Handles the pull-down reply from LiveHomeFragment.refreshNewer(), prepending the returned
 * entries to liveList and the adapter. Completion closes the refresh indicators and clears
 * loading.
 */
package com.calrodex.stock.fragment;

import android.content.Context;

import com.calrodex.stock.bean.LiveBean;
import com.calrodex.stock.bean.LiveBeanList;
import com.calrodex.stock.net.ApiCallback;

class LiveNewerListCallback extends ApiCallback
{
	final LiveHomeFragment fragment;

	LiveNewerListCallback(LiveHomeFragment fragment, Context context, Class<LiveBeanList> clazz)
	{
		super( context, clazz );
		this.fragment = fragment;
	}

	@Override
	protected void onResponseComplete()
	{
		super.onResponseComplete();
		this.fragment.stopRefreshing();
		this.fragment.loading = false;
	}

	@Override
	public void onResult( Object result )
	{
		boolean hasList = true;
		if( result != null )
		{
			LiveBeanList liveBeanList = ( LiveBeanList ) result;
			if( liveBeanList.lists == null || liveBeanList.lists.size() <= 0 )
			{
				hasList = false;
			}
			if( hasList && this.fragment.liveList != null && !this.fragment.loading )
			{
				// An empty held list takes any non-empty reply; otherwise the first returned r_id
				// must differ from the first held r_id.
				if( this.fragment.liveList.size() <= 0 || ( ( LiveBean )
						this.fragment.liveList.get( 0 ) ).r_id != liveBeanList.lists.get( 0 ).r_id )
				{
					this.fragment.liveList.addAll( 0, liveBeanList.lists );
					this.fragment.updateEmptyView();
					if( this.fragment.adapter != null )
					{
						this.fragment.adapter.prependBeans( liveBeanList.lists );
					}
				}
			}
		}
	}

}
