/*
 * Keeps the gift pager's dot indicators and grids in step while the user swipes. On each scroll
 * callback it marks the dot at the current position as focused and the rest as normal. Then it
 * asks every GiftFragment page to refresh its grid.
 */
package com.calrodex.stock.activity;

import android.support.v4.view.ViewPager;

import com.calrodex.stock.R;
import com.calrodex.stock.fragment.GiftFragment;

/**
 * live选择礼物左右滑动调用的监听器
 *
 */
class GiftPageChangeListener implements ViewPager.OnPageChangeListener {
	final LiveGiftActivity activity;

	GiftPageChangeListener(LiveGiftActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// During a drag, position is the page at the left edge, so the focused dot follows that
		// page and not the one being settled on.
		if (activity.indicators != null && activity.indicators.length > 0) {
			for (int i = 0; i < activity.indicators.length; i++) {
				if (i == position) {
					activity.indicators[i]
							.setImageDrawable(activity
									.getResources()
									.getDrawable(R.drawable.indicator_gift_focused));
				} else {
					activity.indicators[i]
							.setImageDrawable(activity
									.getResources()
									.getDrawable(R.drawable.indicator_gift_normal));
				}
			}
		}
		// Runs on every scroll callback, not only when the page changes.
		if (activity.pages != null && activity.pages.size() > 0) {
			for (GiftFragment fragment : activity.pages) {
				fragment.refreshGrid();
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
}
