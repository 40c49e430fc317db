package com.calrodex.stock.activity;

import android.support.v4.view.ViewPager;

/**
 * Hides the soft keyboard on every scroll callback of the pager. onPageSelected and onPageScrollStateChanged do nothing.
 */
class CompetitionPageListener implements ViewPager.OnPageChangeListener {
    final ActualCompetitionActivity competitionActivity;

    CompetitionPageListener(ActualCompetitionActivity competitionActivity) {
        super();
        this.competitionActivity = competitionActivity;
    }

    @Override
    public void onPageSelected(int value) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        //页面滑动时隐藏软键盘
        competitionActivity.inputMethodManager.hideSoftInputFromWindow(competitionActivity.viewPager.getWindowToken(), 0);
    }

    @Override
    public void onPageScrollStateChanged(int value) {
    }
}
