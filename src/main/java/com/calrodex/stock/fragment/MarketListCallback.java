/*
 * Receives the market list reply and closes the refresh indicator on a network error and on a
 * result. A non-null result is stored in the fragment's marketList and handed to the adapter when
 * it exists.
 */
package com.calrodex.stock.fragment;

import android.content.Context;

import com.calrodex.stock.bean.MarketList;
import com.calrodex.stock.net.ApiCallback;

class MarketListCallback extends ApiCallback
{
    final MarketFragment fragment;

    MarketListCallback(MarketFragment fragment, Context context, Class<MarketList> clazz)
    {
        super( context, clazz );
        this.fragment = fragment;
    }

    @Override
    public void onNetworkError()
    {
        this.fragment.stopRefreshing();
    }

    @Override
    public void onResult( Object result )
    {
        // Closed before the null check, so a null result still ends the refresh.
        this.fragment.stopRefreshing();
        if( result != null )
        {
            this.fragment.marketList = ( MarketList ) result;
            if( this.fragment.adapter != null )
            {
                this.fragment.adapter.setMarketList( this.fragment.marketList );
            }
        }
    }

}
