/*
 * Handles taps on every clickable area of FeedAdapter2 rows. The adapter stores a view id as each
 * view's untyped tag and the action's data in keyed tags. onClick switches on that id and reads
 * the keyed tags with casts that the adapter's stored values must match. Each branch starts a
 * screen using the adapter's context.
 */
package com.calrodex.stock.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.activity.HistoryDealActivity;
import com.calrodex.stock.activity.RecommendStockActivity;
import com.calrodex.stock.activity.RecommenderActivity;
import com.calrodex.stock.bean.TradeList;
import com.calrodex.stock.bean.ViewPointList;
import com.calrodex.stock.util.ActivityNavigator;
import com.calrodex.stock.util.ClickThrottle;

class FeedClickListener implements View.OnClickListener {

    final FeedAdapter2 adapter;

    FeedClickListener(FeedAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Unboxing the untyped tag requires every view given this listener to carry an Integer
        // tag.
        switch ((Integer) v.getTag()) {
            case R.id.ll_analyst:
                Intent intent = new Intent(adapter.context, RecommenderActivity.class);
                // This Integer cast matches the analyst id stored by getViewPointView.
                intent.putExtra("id", (Integer) v.getTag(R.id.tag_first));
                adapter.context.startActivity(intent);
                break;
            case R.id.ll_stock:
                ActivityNavigator.startStockDetail(adapter.context, (String) v.getTag(R.id.tag_first), (String) v.getTag(R.id.tag_second), 0);
                break;
            case R.id.ll_reason:
                Intent intent2 = new Intent(adapter.context, RecommendStockActivity.class);
                // The reason area carries the whole view point entry, and its fields are copied
                // into the extras one by one.
                ViewPointList.ViewPointItem.Item item = (ViewPointList.ViewPointItem.Item) v.getTag(R.id.tag_first);
                intent2.putExtra("analystName", item.analyst.name);
                intent2.putExtra("avatar", item.analyst.avatar);
                intent2.putExtra("code", item.viewpoint.stock.code);
                intent2.putExtra("url", item.viewpoint.url);
                intent2.putExtra("analyst_id", item.analyst.id);
                intent2.putExtra("viewpoint_id", item.viewpoint.id);
                intent2.putExtra("avgWeekYieldRate", item.analyst.avgWeekYieldRate);
                intent2.putExtra("stockName", item.viewpoint.stock.name);
                intent2.putExtra("collect", item.viewpoint.collect);
                adapter.context.startActivity(intent2);
                break;
            case R.id.ll_user:
                ActivityNavigator.startGenius(adapter.context, (Integer) v.getTag(R.id.tag_first));
                break;
            case R.id.tv_operation:
                TradeList.TradeItem.Item item1 = (TradeList.TradeItem.Item) v.getTag(R.id.tag_first);
                // Only buy and sell trigger an action; any other type does nothing.
                if (item1.trade.type.equals("buy")) {
                    // Quick repeated taps are dropped before the login check runs.
                    if (ClickThrottle.isFastClick()) {
                        return;
                    }
                    // Without a login, it opens the login screen for a result with request code
                    // 10002 and stops. The cast requires the adapter's context to be an Activity.
                    if(!StockApp.getInstance().isLoggedIn()){
                        ActivityNavigator.startLoginForResult((Activity) adapter.context, 10002);
                        return;
                    }
                    ActivityNavigator.startStockFragment(adapter.context, item1.trade.stock.code, item1.trade.stock.name);
                } else if (item1.trade.type.equals("sell")) {
                    // A sell opens the trade history, keyed by the operation id and the member's
                    // id.
                    Intent intent1 = new Intent(adapter.context, HistoryDealActivity.class);
                    intent1.putExtra("id", item1.trade.operationId);
                    intent1.putExtra("uid", item1.member.id);
                    adapter.context.startActivity(intent1);
                }
                break;
        }
    }
}
