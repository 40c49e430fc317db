/*
 * Keeps PictureViewActivity's dot indicator in step with its ViewPager. Only page selection is
 * handled, and the scroll callbacks are empty.
 */
package com.calrodex.stock.activity;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.calrodex.stock.R;

class PictureViewPageListener implements ViewPager.OnPageChangeListener{
    final PictureViewActivity activity;

    PictureViewPageListener(PictureViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Highlight the indicator dot of the selected page
        for (int i = 0; i < activity.dotsLayout.getChildCount(); i++) {
            // Dots match pages by child index. For example, selecting page 2 of 4 focuses dot 2
            // and resets dots 0, 1 and 3. A page index beyond the dots leaves every dot normal.
            if (i == position) {
                ((ImageView) activity.dotsLayout.getChildAt(i)).setImageResource(R.drawable.indicator_focused);
            } else {
                ((ImageView) activity.dotsLayout.getChildAt(i)).setImageResource(R.drawable.indicator_normal_picture);
            }
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
