/*
 * The settled page's dot and label turn R.color.white, and the other pair turns
 * R.color.text_disable. Each color is looked up from the activity's resources on every call. Any
 * other page index leaves the colors unchanged.
 */
package com.calrodex.stock.activity;

import android.support.v4.view.ViewPager;

import com.calrodex.stock.R;

/**
 * Keeps the two header dots and labels in step with the page number passed to onPageSelected.
 * Only pages 0 and 1 have a defined look.
 */
class MyCashPageChangeListener implements ViewPager.OnPageChangeListener {

    /**
     * holder supplies the two dots and labels. activity is used only to reach getResources.
     */
    final MyCashActivity.CashHeader holder;
    final MyCashActivity activity;
    MyCashPageChangeListener(MyCashActivity.CashHeader holder, MyCashActivity activity){
        this.holder = holder;
        this.activity = activity;
    }
    @Override
    public void onPageSelected(int page) {
        // Page 0 highlights the first dot and label and dims the second pair.
        if (page == 0) {
            this.holder.point1.setBackgroundColor(this.activity.getResources().getColor(R.color.white));
            this.holder.point2.setBackgroundColor(this.activity.getResources().getColor(R.color.text_disable));
            this.holder.label1.setTextColor(this.activity.getResources().getColor(R.color.white));
            this.holder.label2.setTextColor(this.activity.getResources().getColor(R.color.text_disable));
        }
        // Page 1 is the mirror image: the second pair is highlighted and the first is dimmed.
        if (page == 1) {
            this.holder.point1.setBackgroundColor(this.activity.getResources().getColor(R.color.text_disable));
            this.holder.point2.setBackgroundColor(this.activity.getResources().getColor(R.color.white));
            this.holder.label1.setTextColor(this.activity.getResources().getColor(R.color.text_disable));
            this.holder.label2.setTextColor(this.activity.getResources().getColor(R.color.white));
        }

    }

    /**
     * Neither scroll progress nor scroll state needs handling, because colors change only on the
     * settled page.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
