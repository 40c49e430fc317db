/*
 * Opens CurrentPositionActivity for a tapped position row, passing the row's id as "id" and the
 * fragment's user id as "uid".
 */
package com.calrodex.stock.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calrodex.stock.activity.CurrentPositionActivity;
import com.calrodex.stock.bean.TradePosition;

class  PositionClickListener implements AdapterView.OnItemClickListener{
    final GeniusTradeFragment fragment;
    PositionClickListener(GeniusTradeFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The parent's adapter includes the header and footer, which hold null data, so getItem
        // returns null for them and the null check skips them. The position count includes the
        // header.
        TradePosition.Item item = (TradePosition.Item) parent.getAdapter().getItem(position);
        if(item != null){
            Intent intent = new Intent(fragment.getActivity(), CurrentPositionActivity.class);
            intent.putExtra("id",item.id);
            intent.putExtra("uid",fragment.userId);
            fragment.startActivity(intent);
        }
    }
}
