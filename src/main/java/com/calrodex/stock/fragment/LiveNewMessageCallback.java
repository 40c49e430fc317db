/*
 * Handles replies to LiveHomeFragment.loadNewer() polling, prepending newly arrived entries to
 * liveList and the adapter while keeping the same rows in view. Nothing changes while loading is
 * set, after liveList has been nulled, for an empty reply, or when the first returned r_id equals
 * the first held one. When the list is not near its top, the fragment's listener also gets a
 * new-message notice.
 */
package com.calrodex.stock.fragment;

import android.content.Context;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.LiveBean;
import com.calrodex.stock.bean.LiveBeanList;
import com.calrodex.stock.net.ApiCallback;

class LiveNewMessageCallback extends ApiCallback
{
    final LiveHomeFragment fragment;

    LiveNewMessageCallback(LiveHomeFragment fragment, Context context, Class<LiveBeanList> clazz)
    {
        super( context, clazz );
        this.fragment = fragment;
    }

    @Override
    protected void onResponseComplete()
    {
        // Completion leaves the refresh indicators and the loading flag untouched; the pull-down
        // and history callbacks handle those.
        super.onResponseComplete();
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
                if( this.fragment.liveList.size() <= 0 || ( ( LiveBean )
                        this.fragment.liveList.get( 0 ) ).r_id != liveBeanList.lists.get( 0 ).r_id )
                {
                    if( !this.fragment.atTop && this.fragment.listener != null )
                    {
                        this.fragment.listener.onShowNotice( this.fragment.getActivity().getResources().getString( R.string.live_new_msg ) );
                    }
                    this.fragment.liveList.addAll( 0, liveBeanList.lists );
                    this.fragment.updateEmptyView();
                    if( this.fragment.adapter != null )
                    {
                        // The selection moves down by the number of prepended rows so the same
                        // entry stays on screen; for example, first visible 4 with 3 new entries
                        // gives setSelection(7).
                        int firstVisibleItem = this.fragment.listView.getFirstVisiblePosition();
                        this.fragment.adapter.prependBeans( liveBeanList.lists );
                        this.fragment.listView.setSelection( liveBeanList.lists.size() +
                                firstVisibleItem );
                    }
                }
            }
        }
    }

}
