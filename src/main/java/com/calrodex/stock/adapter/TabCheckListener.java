/*
 * Keeps a feed's two tabs in step. On a check change it stores the checked id in the adapter,
 * colours the matching child of bottomTab red and the other white (genius is child 0, analyst
 * child 1), and reports position 0 for genius or 1 for any other id to the adapter's listener.
 */
package com.calrodex.stock.adapter;

import android.widget.RadioGroup;

import com.calrodex.stock.R;

class TabCheckListener implements RadioGroup.OnCheckedChangeListener {
	final FeedAdapter adapter;
	final FeedAdapter.TabHeaderHolder tabHolder;

	TabCheckListener(FeedAdapter feedAdapter, FeedAdapter.TabHeaderHolder tabHolder) {
		adapter = feedAdapter;
		this.tabHolder = tabHolder;
	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int selectId) {
		adapter.selectedTab = selectId;
		int color;
		if (selectId == R.id.rbAnalyst) {
			color = adapter.context.getResources().getColor(R.color.app_red);
			tabHolder.bottomTab.getChildAt(1).setBackgroundColor(color);
			color = adapter.context.getResources().getColor(R.color.white);
			tabHolder.bottomTab.getChildAt(0).setBackgroundColor(color);
		}
		if (selectId == R.id.rbGenius) {
			color = adapter.context.getResources().getColor(R.color.app_red);
			tabHolder.bottomTab.getChildAt(0).setBackgroundColor(color);
			color = adapter.context.getResources().getColor(R.color.white);
			tabHolder.bottomTab.getChildAt(1).setBackgroundColor(color);
		}
		adapter.listener.onPositionChanged(selectId == R.id.rbGenius ? 0 : 1);
	}
}
