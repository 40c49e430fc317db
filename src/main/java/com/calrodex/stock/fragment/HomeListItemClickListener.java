package com.calrodex.stock.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * Marks the tapped gift as selected in the adapter, then hands that gift to giftListener if one is
 * set.
 */
class HomeListItemClickListener implements AdapterView.OnItemClickListener
{
    final GiftFragment fragment;

    HomeListItemClickListener( GiftFragment fragment )
    {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick( AdapterView<?> parent, View view, int position, long id )
    {
        if( fragment.giftAdapter != null )
        {
            fragment.giftAdapter.setSelectedPosition( position );
            if( fragment.giftListener != null )
            {
                // Selection is set before giftListener is told, so the listener sees the adapter
                // already on the new position.
                fragment.giftListener.onGiftSelected( fragment.giftAdapter.getGift( position ) );
            }
        }
    }

}
