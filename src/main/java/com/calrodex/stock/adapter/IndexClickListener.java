/*
 * Routes taps from the home feed's title, trade and analyst rows to other screens. The plain view
 * tag selects the branch: either a section string resource set on a title's more button, or the id
 * of the tapped view. Data for the target screen comes from keyed tags the adapter set while
 * binding. Some branches log an analytics event first, and following a buy also throttles repeated
 * taps and sends users who are not logged in to the login screen.
 */
package com.calrodex.stock.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.activity.HistoryDealActivity;
import com.calrodex.stock.activity.RecommendStockActivity;
import com.calrodex.stock.activity.RecommenderActivity;
import com.calrodex.stock.bean.Analyst;
import com.calrodex.stock.bean.TradeListNew;
import com.calrodex.stock.util.ActivityNavigator;
import com.calrodex.stock.util.ClickThrottle;
import com.umeng.analytics.MobclickAgent;

class IndexClickListener implements View.OnClickListener {
	final IndexAdapter2 adapter;

	IndexClickListener(IndexAdapter2 indexAdapter2) {
		adapter = indexAdapter2;
	}

	@Override
	public void onClick(View view) {
		Activity activity;
		// The view tag holds either the clicked view's id or a section title resource
		switch ((Integer)view.getTag()) {
			case R.string.index_new_zb:
				ActivityNavigator.startLiveList(adapter.context);
				break;
			case R.string.index_new_trade:
				ActivityNavigator.startIndexNewTrade(adapter.context);
				break;
			case R.string.index_new_analyst:
				ActivityNavigator.startIndexNewAnalyst(adapter.context);
				break;
			case R.id.tv_operation:
				TradeListNew.Item item = (TradeListNew.Item)view.getTag(R.id.tag_first);
				// A buy offers to trade the same stock; a sell opens that operation's history for
				// its member; any other type does nothing.
				if (item.trade.type.equals("buy")) {
					MobclickAgent.onEvent(adapter.context, "模拟跟买_点击");
					// The event is logged before the throttle check, so taps dropped as too fast
					// are still counted.
					if (!ClickThrottle.isFastClick()) {
						if (!StockApp.getInstance().isLoggedIn()) {
							// The cast needs the adapter to have been built with an Activity
							// context; 10002 is the request code the login result comes back with.
							activity = (Activity)adapter.context;
							ActivityNavigator.startLoginForResult(activity, 10002);
						} else {
							Context context = adapter.context;
							String stockCode = item.trade.stock.code;
							String stockName = item.trade.stock.name;
							ActivityNavigator.startStockFragment(context, stockCode, stockName);
						}
					}
				} else {
					if (item.trade.type.equals("sell")) {
						MobclickAgent.onEvent(this.adapter.context, "模拟查看_点击");
						Intent intent = new Intent(this.adapter.context, HistoryDealActivity.class);
						intent.putExtra("id", item.trade.operationId);
						intent.putExtra("uid", item.member.id);
						this.adapter.context.startActivity(intent);
					}
				}
				break;
			case R.id.ll_stock:
				ActivityNavigator.startStockDetail(adapter.context, (String)view.getTag(R.id.tag_first), (String)view.getTag(R.id.tag_second), 0);
				break;
			case R.id.ll_user:
				// Member ids from trade rows and analyst ids below are stored boxed, so these
				// Integer casts hold.
				ActivityNavigator.startGenius(adapter.context, (Integer)view.getTag(R.id.tag_first));
				break;
			case R.id.ll_reason:
				// Every extra the recommendation screen receives is copied from the Analyst.Item
				// that the analyst row stored under tag_first.
				Intent intent = new Intent(adapter.context, RecommendStockActivity.class);
				Analyst.Item reasonItem = (Analyst.Item)view.getTag(R.id.tag_first);
				intent.putExtra("analystName", reasonItem.analyst.name);
				intent.putExtra("avatar", reasonItem.analyst.avatar);
				intent.putExtra("code", reasonItem.viewpoint.stock.code);
				intent.putExtra("url", reasonItem.viewpoint.url);
				intent.putExtra("analyst_id", reasonItem.analyst.id);
				intent.putExtra("viewpoint_id", reasonItem.viewpoint.id);
				intent.putExtra("avgWeekYieldRate", reasonItem.analyst.avgWeekYieldRate);
				intent.putExtra("stockName", reasonItem.viewpoint.stock.name);
				intent.putExtra("collect", reasonItem.viewpoint.collect);
				adapter.context.startActivity(intent);
				break;
			case R.id.ll_analyst:
				MobclickAgent.onEvent(adapter.context, "分析师_点击");
				Intent intent1 = new Intent(adapter.context, RecommenderActivity.class);
				intent1.putExtra("id", (Integer)view.getTag(R.id.tag_first));
				adapter.context.startActivity(intent1);
				break;
			default:
				break;
		}
	}
}
