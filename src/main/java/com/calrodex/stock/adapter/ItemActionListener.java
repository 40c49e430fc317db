/*
 * Single click handler shared by the index list's rows. Each clickable view carries a resource id
 * as its plain tag, which picks the action, and its R.id.tag_first tag carries the data; stock
 * views also carry R.id.tag_second. Taps on analysts, recommendation reasons, users and stocks
 * open the matching screen. The operation button either starts a buy flow or opens the deal
 * history of a sale.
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
import com.calrodex.stock.bean.CollectTradeList;
import com.calrodex.stock.bean.CollectViewPointList;
import com.calrodex.stock.util.ActivityNavigator;
import com.calrodex.stock.util.ClickThrottle;

class ItemActionListener implements View.OnClickListener {

    final IndexAdapter adapter;

    ItemActionListener(IndexAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The plain tag must hold one of the case ids as an Integer; an id matching no case does
        // nothing.
        switch ((Integer) v.getTag()) {
            case R.id.ll_analyst:
                // 分析师名被点击
                Intent analystIntent = new Intent(adapter.context, RecommenderActivity.class);
                analystIntent.putExtra("id", (Integer) v.getTag(R.id.tag_first));
                adapter.context.startActivity(analystIntent);
                break;

            case R.id.ll_reason:
                // 推荐理由被点击
                Intent intent = new Intent(adapter.context, RecommendStockActivity.class);
                // Every extra the recommendation screen receives is copied from the tagged item's
                // analyst and viewpoint.
                CollectViewPointList.Item item = (CollectViewPointList.Item) v.getTag(R.id.tag_first);
                intent.putExtra("analystName", item.analyst.name);
                intent.putExtra("avatar", item.analyst.avatar);
                intent.putExtra("code", item.viewpoint.stock.code);
                intent.putExtra("url", item.viewpoint.url);
                intent.putExtra("analyst_id", item.analyst.id);
                intent.putExtra("viewpoint_id", item.viewpoint.id);
                intent.putExtra("avgWeekYieldRate", item.analyst.avgWeekYieldRate);
                intent.putExtra("stockName", item.viewpoint.stock.name);
                intent.putExtra("collect", item.viewpoint.collect);
                adapter.context.startActivity(intent);
                break;

            case R.id.ll_user:
                // 用户名被点击
                ActivityNavigator.startGenius(adapter.context, (Integer) v.getTag(R.id.tag_first));
                break;

            case R.id.ll_stock:
                // 股票名被点击
                ActivityNavigator.startStockDetail(adapter.context, (String) v.getTag(R.id.tag_first), (String) v.getTag(R.id.tag_second),
                        0);
                break;

            case R.id.tv_operation:
                // 按钮被点击
                CollectTradeList.Item item2 = (CollectTradeList.Item) v.getTag(R.id.tag_first);
                if (item2.trade.type.equals("buy")) {
                    // Rapid repeat taps are dropped before any login check or navigation.
                    if (ClickThrottle.isFastClick()) break;
                    if (!StockApp.getInstance().isLoggedIn()) {
                        // When no one is logged in, the login screen is started for a result with
                        // request code 10002, so the adapter's context must be an Activity here.
                        ActivityNavigator.startLoginForResult((Activity) adapter.context, 10002);
                        break;
                    }
                    ActivityNavigator.startStockFragment(adapter.context, item2.trade.stock.code, item2.trade.stock.name);
                    break;
                }
                // A sale opens its deal history, identified by the trade's operationId and the
                // member's id as "uid"; a trade type other than buy or sell does nothing.
                if (item2.trade.type.equals("sell")) {
                    Intent history = new Intent(adapter.context, HistoryDealActivity.class);
                    history.putExtra("id", item2.trade.operationId);
                    history.putExtra("uid", item2.member.id);
                    adapter.context.startActivity(history);
                }
                break;
        }
    }
}
