/*
 * Handles the reply to a history request from LiveHomeFragment.loadHistory(), appending the
 * returned older entries to the fragment's liveList and its adapter. Completion, whatever the
 * outcome, closes the refresh indicators and clears the fragment's loading flag.
 */
package com.calrodex.stock.fragment;

import android.content.Context;

import com.calrodex.stock.bean.LiveBean;
import com.calrodex.stock.bean.LiveBeanList;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.ToastUtil;

class LiveHistoryCallback extends ApiCallback
{
	final LiveHomeFragment fragment;

	LiveHistoryCallback(LiveHomeFragment fragment, Context context, Class<LiveBeanList> clazz)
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
		if( result != null )
		{
			LiveBeanList liveBeanList = ( LiveBeanList ) result;
			// The end of history is reached when the page is empty, when nothing is held yet, or
			// when the page's last r_id equals the last held r_id; then scroll loading is switched
			// off and a toast shown instead of appending.
			if( liveBeanList.lists == null || liveBeanList.lists.size() <= 0 || this.fragment.liveList == null || this.fragment.liveList.size() <= 0 || liveBeanList.lists.get( liveBeanList.lists.size() - 1 ).r_id == ( ( LiveBean ) this.fragment.liveList.get( this.fragment.liveList.size() - 1 ) )
																																																	.r_id )
			{
				this.fragment.refreshList.setScrollLoadEnabled( false );
				ToastUtil.showToast( "\u6ca1\u6709\u66f4\u591a\u4e86" );
			}
			else
			{
				this.fragment.liveList.addAll( liveBeanList.lists );
				if( this.fragment.adapter != null )
				{
					this.fragment.adapter.appendBeans( liveBeanList.lists );
				}
			}
		}
	}

}
