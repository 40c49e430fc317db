/*
 * Tracks NewBBSFragment's pager. It writes the page being scrolled into tabIndex, which
 * BbsDoubleClickListener reads, and on page selection sends a Umeng analytics event for pages 1
 * and 2.
 */
package com.calrodex.stock.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

class BbsPageChangeListener implements ViewPager.OnPageChangeListener{
    final NewBBSFragment fragment;

    BbsPageChangeListener(NewBBSFragment bbsFragment){
        this.fragment = bbsFragment;
    }

    @Override
    public void onPageSelected(int position) {
        Map<String, String> map;
        if (position == 2) {
            map = new HashMap<>();
            map.put("type", "牛人直播");
            com.umeng.analytics.MobclickAgent.onEvent(fragment.getActivity(), "社区_点击", map);

            // Selecting page 2 hides the new-content marker only when it is showing, and stores
            // the time of hiding through saveIconTime.
            if (fragment.newIconView != null && fragment.newIconView.isShown()) {
                fragment.newIconView.setVisibility(View.GONE);
                fragment.saveIconTime(System.currentTimeMillis());
            }
        }else if(position == 1){
            map = new HashMap<>();
            map.put("type", "热门动态");
            com.umeng.analytics.MobclickAgent.onEvent(fragment.getActivity(), "社区_点击", map);
        }
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // onPageScrolled reports the leftmost visible page, so tabIndex follows the pager during a
        // swipe and not only on selection.
        fragment.tabIndex = position;
    }
    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
