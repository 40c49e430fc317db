package com.calrodex.stock.activity;

import android.support.v4.view.ViewPager;

class RankingPagerPageListener implements ViewPager.e {


    final RankingPagerActivity rankingPagerActivity;

    RankingPagerPageListener(RankingPagerActivity rankingPagerActivity) {
        this.rankingPagerActivity = rankingPagerActivity;
    }

    @Override
    public void a(int i, float v, int i2) {
    }

    @Override
    public void b(int i) {
    }

    /**
     * This overload stores the given index as the current page. The other callbacks do nothing.
     */
    @Override
    public void a(int index) {
        rankingPagerActivity.currentPage = index;
    }
}
