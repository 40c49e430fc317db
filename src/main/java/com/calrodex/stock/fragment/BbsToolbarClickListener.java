/*
 * Handles NewBBSFragment's toolbar clicks by view id. The community button and the message icon
 * both go through checkLogin, which starts the login screen instead when the user is logged out.
 */
package com.calrodex.stock.fragment;

import android.content.Intent;
import android.view.View;

import com.calrodex.stock.R;
import com.calrodex.stock.activity.MessageNewActivity;

class BbsToolbarClickListener implements View.OnClickListener{

    final NewBBSFragment fragment;

    BbsToolbarClickListener(NewBBSFragment bbsFragment){
        this.fragment = bbsFragment;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        switch (id) {
            case R.id.select_community: {
                if (fragment.checkLogin())
                    fragment.requestPermission();
                break;
            }
            case R.id.iv_message: {
                // The analytics event is sent before the login check, so it also counts clicks by
                // logged-out users.
                com.umeng.analytics.MobclickAgent.onEvent(fragment.getActivity(), "消息_点击");

                if (fragment.checkLogin()) {
                    // Before MessageNewActivity opens, the activity sends a broadcast with the
                    // Flush_Broadcast action and the extra "new" set to false.
                    Intent flushIntent = new Intent();
                    flushIntent.putExtra("new",false);
                    flushIntent.setAction("com_calrodex_stock_activity_MainActivity_Flush_Broadcast");
                    fragment.getActivity().sendBroadcast(flushIntent);

                    Intent intent = new Intent();
                    intent.setClass(fragment.getActivity(), MessageNewActivity.class);
                    fragment.startActivity(intent);
                }
                break;
            }
            default:
                break;

        }

    }
}
