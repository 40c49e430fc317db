/*
 * Keeps ActualMainFragment.currentTab equal to the selected pager page; scroll progress and scroll
 * state changes are ignored, so currentTab changes only on selection.
 */
package com.calrodex.stock.fragment;

import android.support.v4.view.ViewPager;

class StockBarPageChangeListener implements ViewPager.OnPageChangeListener{
    final ActualMainFragment owner;
    StockBarPageChangeListener(ActualMainFragment mainFragment){
        this.owner = mainFragment;
    }
    @Override
    public void onPageSelected(int position) {
        owner.currentTab = position;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
