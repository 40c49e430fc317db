/*
 * Opens GeniusActivity for the user of a tapped popularity row, passing that user's id as the "id"
 * extra. It starts the activity through the owning adapter's context.
 */
package com.calrodex.stock.adapter;

import android.content.Intent;
import android.view.View;

import com.calrodex.stock.activity.GeniusActivity;
import com.calrodex.stock.bean.WeiboUser;

// item click, opens the user's GeniusActivity page
    class PopularityItemClickListener implements View.OnClickListener {
        final PopularityAdapter2 owner;
        final WeiboUser user;

        PopularityItemClickListener(PopularityAdapter2 adapter, WeiboUser u) {
            owner = adapter;
            user = u;
        }

        @Override
        public void onClick(View v) {
            // The user was captured when the row was bound, so the id matches the row as it was
            // last drawn.
            Intent intent = new Intent();
            intent.setClass(owner.context, GeniusActivity.class);
            intent.putExtra("id", user.id);
            owner.context.startActivity(intent);
        }
    }
