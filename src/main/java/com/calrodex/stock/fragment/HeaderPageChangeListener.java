/*
 * Keeps a HomeFragment header in step with its top ViewPager. It records the page being scrolled
 * in currentPage and lights the matching dot in the header's dotsLayout.
 */
package com.calrodex.stock.fragment;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.calrodex.stock.R;

class HeaderPageChangeListener implements ViewPager.OnPageChangeListener {
    final HomeFragment.HomeHeader header;

    HeaderPageChangeListener(HomeFragment.HomeHeader header) {
        this.header = header;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        // Runs on every scroll callback, so currentPage follows the page the pager reports while
        // dragging, not only the page it settles on.
        header.currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < header.dotsLayout.getChildCount(); i++) {
            // The position is taken modulo the dot count, so extra pages wrap onto the dots. For
            // example, with 3 dots, page 4 lights the dot at index 1. With no dots the loop never
            // runs, so the modulo is never evaluated.
            if (i == position % header.dotsLayout.getChildCount()) {
                ((ImageView) header.dotsLayout.getChildAt(i)).setImageResource(R.drawable.indicator_focused);
            } else {
                ((ImageView) header.dotsLayout.getChildAt(i)).setImageResource(R.drawable.indicator_normal);
            }
        }
    }

}
