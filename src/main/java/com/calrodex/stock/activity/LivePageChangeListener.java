/*
 * Reacts to live-room tab changes by recording the current tab and hiding the notice. It then
 * shows or hides the gift and bottom bars and restores any tab-specific notice. Finally it logs a
 * MobclickAgent event labelled with the tab's type.
 */
package com.calrodex.stock.activity;

import android.support.v4.view.ViewPager;

import com.calrodex.stock.R;

import java.util.HashMap;

class LivePageChangeListener implements ViewPager.OnPageChangeListener {
	final LiveActivity activity;

	LivePageChangeListener(LiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.currentTab = position;
		activity.hideNotice();
		HashMap<String, String> map=new HashMap<String, String>();
		// The live and chat tabs show both bars. The live tab shows the new-message notice again
		// while noticeActive is set, and the chat tab shows the gag message while gagged.
		if (position == activity.liveTabIndex) {
			map.put("type", "直播");
			activity.showGiftBar();
			activity.showBottomBar();
			if (activity.noticeActive) {
				String notice = activity.getResources()
						.getString(R.string.live_new_msg);
				activity.showNotice(notice);
			}
		} else if (position == activity.chatTabIndex) {
			map.put("type", "聊天");
			activity.showGiftBar();
			activity.showBottomBar();
			if (activity.gagged) {
				String notice = activity.getResources().getString(
						R.string.live_gag);
				activity.showSystemMessage(notice);
			}
		} else {
			activity.hideBottomBar();
			activity.hideGiftBar();
			if (position == activity.secretsTabIndex) {
				map.put("type", "秘笈");
			} else if (position == activity.contributionTabIndex) {
				map.put("type", "贡献");
			}
		}
		// A page that matches none of the four tab indexes still sends the event, with an empty
		// map.
		com.umeng.analytics.MobclickAgent.onEvent(activity, "直播间_点击", map);
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}
}
