/*
 * Passes a follow-button tap to the owning adapter's OnAccountClickListener, together with the
 * row's user and RankType.ACCOUNT as the source.
 */
package com.calrodex.stock.adapter;

import android.view.View;

import com.calrodex.stock.bean.WeiboUser;
import com.calrodex.stock.util.RankType;

// follow button click, forwarded to the adapter's listener
    class PopularityFollowClickListener implements View.OnClickListener {
        final PopularityAdapter2 owner;
        final WeiboUser user;
        
        PopularityFollowClickListener(PopularityAdapter2 adapter, WeiboUser u){
            owner = adapter;
            user = u;
        }
        
        @Override
        public void onClick(View v) {
            // Reads the listener at tap time; if none was given, the tap does nothing.
            if (owner.listener != null) {
                owner.listener.onAccountClick(user, RankType.ACCOUNT, v);
            }
        }
    }
