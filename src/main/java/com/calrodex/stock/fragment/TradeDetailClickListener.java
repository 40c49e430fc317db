/*
 * Opens TradeDetailActivityNew from the position list's footer, passing the account id, a fixed
 * title and the user id under the keys "id", "title" and "uid".
 */
package com.calrodex.stock.fragment;

import android.content.Intent;
import android.view.View;

import com.calrodex.stock.activity.TradeDetailActivityNew;

class TradeDetailClickListener implements View.OnClickListener{
    final GeniusTradeFragment fragment;
    TradeDetailClickListener(GeniusTradeFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), TradeDetailActivityNew.class);
        intent.putExtra("id", fragment.accountId);
        intent.putExtra("title", "历史持仓");
        intent.putExtra("uid",fragment.userId);
        fragment.startActivity(intent);
    }
}
