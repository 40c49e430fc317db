/*
 * Handles taps in the favourite's bottom menu: every tap closes the dialog, and the remove entry
 * also deletes the favourite with the id captured when the menu was built.
 */
package com.calrodex.stock.fragment;

import android.view.View;

import com.calrodex.stock.R;

class FavourMenuClickListener implements View.OnClickListener {
    final CollectWeiboFragment owner;
    final String favouriteId;

    FavourMenuClickListener(CollectWeiboFragment fragment, String tid) {
        owner = fragment;
        favouriteId = tid;
    }

    @Override
    public void onClick(View v) {
        // Closed before the switch so the menu never stays open after a choice.
        if (owner.menuDialog != null)
            owner.menuDialog.dismiss();
        switch (v.getId()) {
            case R.id.tv_delete://取消收藏
                // The id was fixed when createMenuView built this listener, so it belongs to the
                // row that opened the menu.
                owner.cancelCollect(favouriteId);
                break;
            case R.id.tv_cancel:
                if (owner.menuDialog != null && owner.menuDialog.isShowing())
                    owner.menuDialog.dismiss();
                break;
        }
    }
}
