package com.calrodex.stock.activity;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;

class SplashPageChangeListener implements ViewPager.OnPageChangeListener {
    final SplashActivity activity;

    SplashPageChangeListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // A drag that ends idle on the last guide page leaves the guide
        if (SplashActivity.lastScrollState == ViewPager.SCROLL_STATE_DRAGGING && state == ViewPager.SCROLL_STATE_IDLE && SplashActivity.scrolledPage == this.activity.guideImages.length - 1) {
            this.activity.prefs.edit().putInt("guide_version", StockApp.getInstance().getPackageInfo().versionCode).commit();
            this.activity.enterNextPage();
        }
        // lastScrollState keeps the previous scroll state, so the check above needs a drag (1)
        // followed directly by idle (0); a drag that settles (2) first does not count.
        SplashActivity.lastScrollState = state;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the left-most page currently shown while scrolling.
        SplashActivity.scrolledPage = position;
    }

    @Override
    public void onPageSelected(int position) {
        // Dot i is focused only for the selected page, so the dots must follow the page order.
        for (int i = 0; i < this.activity.dotsLayout.getChildCount(); i++) {
            if (i == position) {
                ((ImageView) this.activity.dotsLayout.getChildAt(i)).setImageResource(R.drawable.indicator_focused_splash);
            } else {
                ((ImageView) this.activity.dotsLayout.getChildAt(i)).setImageResource(R.drawable.indicator_normal_splash);
            }
        }
    }
}
