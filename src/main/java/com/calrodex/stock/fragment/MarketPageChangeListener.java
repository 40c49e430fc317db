/*
 * Keeps MarketFragment2's current tab in step with the pager. For each of the three pages it logs
 * a market click analytics event tagged with that page's label. It shows the edit title on page 1
 * when the watchlist is not empty and hides it on every other page.
 */
package com.calrodex.stock.fragment;

import android.support.v4.view.ViewPager;

import java.util.HashMap;

class MarketPageChangeListener implements ViewPager.OnPageChangeListener {

    final MarketFragment2 fragment;

    MarketPageChangeListener(MarketFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int page) {
        // Written first so the next onMarketChanged reloads the newly selected page.
        fragment.currentTab = page;
        switch (page) {
            case 0:
                HashMap<String, String> map1 = new HashMap<String, String>();
                map1.put("type", "行情");
                com.umeng.analytics.MobclickAgent.onEvent(fragment.getActivity(), "市场_点击", map1);
                fragment.setEditTitleVisible(false);
                break;
            case 1:
                HashMap<String, String> map2 = new HashMap<String, String>();
                map2.put("type", "自选股");
                com.umeng.analytics.MobclickAgent.onEvent(fragment.getActivity(), "市场_点击", map2);
                // Uses the empty state last reported to the host; for example, an empty watchlist
                // keeps the title hidden.
                if (!fragment.optionListEmpty)
                    fragment.setEditTitleVisible(true);
                else
                    fragment.setEditTitleVisible(false);
                break;
            case 2:
                HashMap<String, String> map3 = new HashMap<String, String>();
                map3.put("type", "资讯");
                com.umeng.analytics.MobclickAgent.onEvent(fragment.getActivity(), "市场_点击", map3);
                fragment.setEditTitleVisible(false);
                break;
            // Any other page only hides the title and logs no event.
            default:
                fragment.setEditTitleVisible(false);
                break;
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
