/*
 * Keeps HeaderHolder's page position and dot row in step with a ViewPager. Scrolling updates
 * currentPage, and selecting a page marks exactly one dot as focused.
 */
package com.calrodex.stock.fragment;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.calrodex.stock.R;

class IndicatorPageListener implements ViewPager.OnPageChangeListener {

    final IndexFragmentNew2.HeaderHolder holder;

    IndicatorPageListener(IndexFragmentNew2.HeaderHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // While scrolling, currentPage tracks the leftmost visible page, not only settled pages.
        holder.currentPage = position;
    }

    @Override
    public void onPageSelected(int position) {
        for (int j = 0; j < holder.dotsLayout.getChildCount(); j++) {
            // The modulo lets the pager position run past the dot count. With 3 dots, position 4
            // focuses dot 1. With no dots the loop never runs, so there is no modulo by zero.
            if (j == position % holder.dotsLayout.getChildCount())
                ((ImageView) holder.dotsLayout.getChildAt(j)).setImageResource(R.drawable.indicator_focused);
            else
                ((ImageView) holder.dotsLayout.getChildAt(j)).setImageResource(R.drawable.indicator_normal);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
