/*
 * Routes taps inside a saved-post row: the delete view removes the post directly, and any other
 * reported view opens the bottom menu for that post.
 */
package com.calrodex.stock.fragment;

import android.view.View;

import com.calrodex.stock.R;
import com.calrodex.stock.adapter.FeedAdapter3;
import com.calrodex.stock.bean.WeiboItem;

class WeiboItemActionListener implements FeedAdapter3.OnItemActionListener {
    final CollectWeiboFragment owner;

    WeiboItemActionListener(CollectWeiboFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onItemAction(View view, int position) {
        // Guards against taps that arrive before the fragment has built its adapter.
        if (owner.adapter != null) {
            WeiboItem itemModel = (WeiboItem) owner.adapter.getItem(position);
            switch (view.getId()) {
                // Removes without a confirmation menu; the list is then reloaded from offset 0.
                case R.id.ll_del:
                    owner.cancelCollect(itemModel.id);
                    break;
                default:
                    owner.showMenu(itemModel.id);
                    break;
            }
        }
    }
}
