/*
 * When a page is selected, makes the fragment at that position the scroll layout's listener, so
 * scroll events go to the visible tab's fragment.
 */
package com.calrodex.stock.activity;

import android.support.v4.view.ViewPager;

import com.calrodex.stock.view.scrolllayout.ScrollableHelper;

class GeniusPageChangeListener implements ViewPager.OnPageChangeListener {
    final GeniusActivity activity;

    GeniusPageChangeListener(GeniusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Each entry in fragments must implement ScrollableHelper.ScrollLayoutListener, or this
        // cast throws.
        activity.scrollLayout.getHelper().setScrollLayoutListener((ScrollableHelper.ScrollLayoutListener) activity.fragments.get(position));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
