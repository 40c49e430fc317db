/*
 * Opens the screen for a market section header. The clicked view's tag holds a string resource id,
 * which selects the target activity. The same resolved string is passed as the "name" extra. For
 * example, market_group_down opens StockRankingActivity with type "market" and order "down". The
 * IPO entry goes through the navigator instead.
 */
package com.calrodex.stock.adapter;

import android.content.Intent;
import android.view.View;

import com.calrodex.stock.R;
import com.calrodex.stock.activity.FundRankingActivity;
import com.calrodex.stock.activity.HotConceptActivity;
import com.calrodex.stock.activity.HotIndustriesActivity;
import com.calrodex.stock.activity.HotRegionActivity;
import com.calrodex.stock.activity.StockDTRankingActivity;
import com.calrodex.stock.activity.StockRankingActivity;
import com.calrodex.stock.util.ActivityNavigator;

class MarketGroupClickListener implements View.OnClickListener {
	final MarketListAdapter adapter;

	MarketGroupClickListener(MarketListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// The tag must be an Integer resource id. A null tag fails when it is unboxed, and any
		// other type fails the cast.
		int resId = (Integer) v.getTag();
		// Set before the switch so that every target activity receives the header label under
		// "name".
		intent.putExtra("name", adapter.context.getString(resId));
		switch (resId) {
		case R.string.market_group_fund:
			intent.setClass(adapter.context, FundRankingActivity.class);
			break;
		case R.string.market_group_concept:
			intent.setClass(adapter.context, HotConceptActivity.class);
			break;
		case R.string.market_group_industries:
			intent.setClass(adapter.context, HotIndustriesActivity.class);
			break;
		case R.string.market_local_hot:
			intent.setClass(adapter.context, HotRegionActivity.class);
			break;
		// The up, down and analyst entries share type "market" and differ only by "order". The
		// turnover, amount and amplitude entries pass a type and no order.
		case R.string.market_group_up:
			intent.setClass(adapter.context, StockRankingActivity.class);
			intent.putExtra("type", "market");
			intent.putExtra("order", "up");
			break;
		case R.string.market_group_down:
			intent.setClass(adapter.context, StockRankingActivity.class);
			intent.putExtra("type", "market");
			intent.putExtra("order", "down");
			break;
		case R.string.market_group_turnover:
			intent.setClass(adapter.context, StockRankingActivity.class);
			intent.putExtra("type", "turnover");
			break;
		case R.string.market_group_amount:
			intent.setClass(adapter.context, StockRankingActivity.class);
			intent.putExtra("type", "amount");
			break;
		case R.string.dt_title:
			intent.setClass(adapter.context, StockDTRankingActivity.class);
			break;
		case R.string.market_group_amplitude:
			intent.setClass(adapter.context, StockRankingActivity.class);
			intent.putExtra("type", "amplitude");
			break;
		case R.string.market_group_analyst:
			intent.setClass(adapter.context, StockRankingActivity.class);
			intent.putExtra("type", "market");
			intent.putExtra("order", "recommend");
			break;
		// Returns before the final startActivity, so the intent built above, including its name
		// extra, is discarded for this entry.
		case R.string.market_group_ipo:
			ActivityNavigator.startIpoCalendar(adapter.context);
			return;
		default:
			break;
		}
		adapter.context.startActivity(intent);
	}
}
