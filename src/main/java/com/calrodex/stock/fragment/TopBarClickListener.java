/*
 * Handles the top-bar message and search buttons of IndexFragmentNew2. The message button logs an
 * analytics event. For a logged-in user it then broadcasts a flush action with new set to false
 * and opens the message screen; otherwise it opens the login screen. The search button opens the
 * search screen directly.
 */
package com.calrodex.stock.fragment;

import android.content.Intent;
import android.view.View;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.activity.LoginActivity;
import com.calrodex.stock.activity.MessageNewActivity;
import com.calrodex.stock.activity.SearchActivity;
import com.umeng.analytics.MobclickAgent;

class TopBarClickListener implements View.OnClickListener {
    final IndexFragmentNew2 outer;

    TopBarClickListener(IndexFragmentNew2 outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_message:
                MobclickAgent.onEvent(outer.getActivity(), "消息_点击");
                if (StockApp.getInstance().isLoggedIn()) {
                    Intent intent = new Intent();
                    intent.putExtra("new", false);
                    // An implicit broadcast: any receiver registered for this exact action string
                    // gets the new=false extra.
                    intent.setAction("com_calrodex_stock_activity_MainActivity_Flush_Broadcast");
                    outer.getActivity().sendBroadcast(intent);
                    // A new Intent is built so the broadcast's action and extra are not carried
                    // into the activity launch.
                    intent = new Intent();
                    intent.setClass(outer.getActivity(), MessageNewActivity.class);
                    outer.startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(outer.getActivity(), LoginActivity.class);
                    outer.startActivity(intent);
                }
                break;
            case R.id.ibSearch:
                Intent intent = new Intent(outer.getActivity(), SearchActivity.class);
                outer.startActivity(intent);
                break;
        }
    }

}
