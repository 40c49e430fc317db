/*
 * Handles taps inside a home-page button grid. The tapped cell's HomePageButton.Item is read back
 * from the grid's own adapter, and its type string picks one of three branches. Each branch
 * records an analytics event and then starts its activity through the owning adapter's context,
 * either with the adapter's helper or with an explicit intent that carries the button's name.
 */
package com.calrodex.stock.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calrodex.stock.activity.BillboardActivity;
import com.calrodex.stock.activity.CupPagerActivity;
import com.calrodex.stock.activity.PopularityActivity;
import com.calrodex.stock.bean.HomePageButton;
import com.calrodex.stock.util.DebugLog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * Set on every button grid the adapter builds. owner is that adapter.
 * Opens the screen that matches a home-page button's type. Unknown types are only logged, so
 * tapping them does nothing.
 */
class HomePageItemClickListener implements AdapterView.OnItemClickListener {
	final IndexAdapter2 owner;

	HomePageItemClickListener(IndexAdapter2 indexAdapter2) {
		owner = indexAdapter2;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The grid's adapter is a HomeButtonAdapter, whose getItem returns the button list element
		// at that position, so this cast holds.
		HomePageButton.Item item = (HomePageButton.Item) parent.getAdapter().getItem(position);
		if (item != null) {
			if (item.type.equals("racegroup")) {
				MobclickAgent.onEvent(owner.context, "模拟比赛_点击");
				owner.startActivityOf(CupPagerActivity.class);
			} else if (item.type.equals("popularity")) {
				HashMap<String, String> map = new HashMap<String, String>();
				// Popularity taps record a fixed type label, while billboard taps below record the
				// button's own name under the same event.
				map.put("type", "人气飙升");
				MobclickAgent.onEvent(owner.context, "牛人榜_点击", map);
				Intent intent = new Intent();
				intent.setClass(owner.context, PopularityActivity.class);
				intent.putExtra("name", item.name);
				owner.context.startActivity(intent);
			} else if (item.type.equals("billboard")) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("type", item.name);
				MobclickAgent.onEvent(owner.context, "牛人榜_点击", map);
				Intent intent = new Intent();
				intent.setClass(owner.context, BillboardActivity.class);
				intent.putExtra("name", item.name);
				// Only the billboard screen is also given the button's id.
				intent.putExtra("id", item.id);
				owner.context.startActivity(intent);
			} else {
				DebugLog.logInfo("该版本暂不支持");
			}
		}
	}
}
