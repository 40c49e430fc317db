/*
 * Records the selected page of RankingPagerActivity's ViewPager in currentPage. The scroll
 * callbacks are empty, so currentPage changes only in onPageSelected and not while a swipe is
 * still moving.
 */
package com.calrodex.stock.activity;

import android.support.v4.view.ViewPager;

class RankingPagerPageListener implements ViewPager.OnPageChangeListener {


    final RankingPagerActivity rankingPagerActivity;

    RankingPagerPageListener(RankingPagerActivity rankingPagerActivity) {
        this.rankingPagerActivity = rankingPagerActivity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageSelected(int index) {
        rankingPagerActivity.currentPage = index;
    }
}
