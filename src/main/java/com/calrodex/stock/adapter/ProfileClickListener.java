package com.calrodex.stock.adapter;

import android.view.View;

import com.calrodex.stock.bean.WeiboItem;
import com.calrodex.stock.util.ActivityNavigator;

class ProfileClickListener implements View.OnClickListener{

    final WeiboAdapter adapter;
    final WeiboItem item;

    ProfileClickListener(WeiboAdapter adapter, WeiboItem item){
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Hands the poster's zb_hid to ActivityNavigator.startLive with a fixed 0; item.user must
        // be non-null.
        ActivityNavigator.startLive(adapter.context, 0, item.user.zb_hid);
    }
}
