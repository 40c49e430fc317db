/*
 * Handles a tap on a row's follow area. For a blacklisted user it opens a dialog asking to remove
 * them from the blacklist, with action type "delete". Otherwise it calls onBlock when a listener
 * is set.
 */
package com.calrodex.stock.adapter;

import android.view.View;

import com.calrodex.stock.bean.Billboard;

class BlacklistClickListener implements View.OnClickListener {
    final BillboardAdapter adapter;
    final Billboard billboard;

    BlacklistClickListener(BillboardAdapter adapter,Billboard billboard){
        this.adapter = adapter;
        this.billboard = billboard;
    }
    @Override
    public void onClick(View v) {
        if (billboard.user != null && billboard.user.isDefriend) {
          adapter.showConfirmDialog(billboard, "",
          "是否将此人从黑名单中移出"
          , "delete", "移出");
        } else {
            if (adapter.listener != null) adapter.listener.onBlock(billboard);
        }
    }
}
