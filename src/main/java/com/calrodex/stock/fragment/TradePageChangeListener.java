/*
 * Tracks the simulated-trading pager for TradeFragment. Any scroll hides the soft keyboard, and
 * each selected page is stored in currentPage. Returning to the first page checks whether the rate
 * dialog should show.
 */
package com.calrodex.stock.fragment;

import android.support.v4.view.ViewPager;

class TradePageChangeListener implements ViewPager.OnPageChangeListener {
    final TradeFragment fragment;

    TradePageChangeListener(TradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        //隐藏键盘
        fragment.inputMethodManager.hideSoftInputFromWindow(fragment.pager.getWindowToken(), 0);
    }

    @Override
    public void onPageSelected(int position) {
        fragment.currentPage = position; // 当前页切换
        if (position == 0) { // 回到第一个页面时
            fragment.refreshYield();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
