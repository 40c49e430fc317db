/*
 * Handles taps on the eight entry buttons of an IndexFragmentNew2 header, chosen by view id, and
 * opens screens from the header's owning fragment. Most branches log an analytics event first.
 * Buttons 5 to 8 share one event name with a type attribute, then open the same live-list screen
 * with their own extra_type number and title. Button 3 goes through ActivityNavigator and logs no
 * event. Button 4 calls the header's checkRiskInfo instead of starting a screen itself.
 */
package com.calrodex.stock.fragment;

import android.content.Intent;
import android.view.View;

import com.calrodex.stock.R;
import com.calrodex.stock.activity.LiveListSecondActivity;
import com.calrodex.stock.activity.OldIndexActivity;
import com.calrodex.stock.activity.SecretsCullingActivity;
import com.calrodex.stock.util.ActivityNavigator;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class EntryClickListener implements View.OnClickListener {
    final IndexFragmentNew2.HeaderHolder header;

    EntryClickListener(IndexFragmentNew2.HeaderHolder header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        // Buttons 5 to 8 reuse one map variable, but each branch creates a new map, so attributes
        // never carry over from an earlier tap.
        HashMap<String, String> map;
        // An id with no case matching it falls through the switch and nothing happens.
        switch (v.getId()) {
            case R.id.iv_button_1:
                MobclickAgent.onEvent(header.outer.getActivity(),
                        "精选秘笈_点击");
                header.outer.startActivity(new Intent(
                        header.outer.getActivity(), SecretsCullingActivity.class));
                break;
            case R.id.iv_button_2:
                MobclickAgent.onEvent(header.outer.getActivity(), "模拟牛人_点击");
                header.outer.startActivity(new Intent(
                        header.outer.getActivity(), OldIndexActivity.class));

                break;
            case R.id.iv_button_3:
                ActivityNavigator.startTradeManage(header.outer.getActivity());
                break;
            case R.id.iv_button_4:
                //优投顾
                MobclickAgent.onEvent(header.outer.getActivity(), "优投顾_点击");
                // No screen is started here; what happens next is up to checkRiskInfo.
                header.checkRiskInfo();
                break;
            case R.id.iv_button_5:
                //人气播主
                map = new HashMap<>();
                // The type attribute is the same as the title extra sent below, so the four
                // live-list buttons can be told apart under their shared event name.
                map.put("type","人气播主");
                MobclickAgent.onEvent(header.outer.getActivity(), "直播牛人_点击", map);
                Intent intent = new Intent();
                intent.setClass(header.outer.getActivity(),
                        LiveListSecondActivity.class);
                // extra_type is different for each live-list button: 4 here, then 3, 2 and 1 for
                // buttons 6, 7 and 8. The title extra carries the matching label.
                intent.putExtra("extra_type", 4);
                intent.putExtra("title", "人气播主");
                header.outer.startActivity(intent);
                break;
            case R.id.iv_button_6:
                //价值投资
                map = new HashMap<>();
                map.put("type","价值投资");
                MobclickAgent.onEvent(header.outer.getActivity(), "直播牛人_点击", map);
                intent = new Intent();
                intent.setClass(header.outer.getActivity(),
                        LiveListSecondActivity.class);
                intent.putExtra("extra_type", 3);
                intent.putExtra("title", "价值投资");
                header.outer.startActivity(intent);
                break;
            case R.id.iv_button_7:
                //波段高手
                map = new HashMap<>();
                map.put("type","波段高手");
                MobclickAgent.onEvent(header.outer.getActivity(), "直播牛人_点击", map);
                intent = new Intent();
                intent.setClass(header.outer.getActivity(),
                        LiveListSecondActivity.class);
                intent.putExtra("extra_type", 2);
                intent.putExtra("title", "波段高手");
                header.outer.startActivity(intent);
                break;
            case R.id.iv_button_8:
                //涨停突击
                map = new HashMap<>();
                map.put("type","涨停突击");
                MobclickAgent.onEvent(header.outer.getActivity(), "直播牛人_点击", map);
                intent = new Intent();
                intent.setClass(header.outer.getActivity(),
                        LiveListSecondActivity.class);
                intent.putExtra("extra_type", 1);
                intent.putExtra("title", "涨停突击");
                header.outer.startActivity(intent);
                break;
        }

    }

}
