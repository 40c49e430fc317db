/*
 * Shows a pull-to-refresh list of funds ranked by price change, fetched from the fund up/down
 * ranking endpoint in pages of 20 ordered "up". The items list is shared with the adapter, and
 * FundRankingCallback receives each page along with its offset. onCreate sets up the list and then
 * triggers the pull refresh instead of requesting directly.
 */
package com.calrodex.stock.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.calrodex.stock.R;
import com.calrodex.stock.adapter.StockRankingAdapter;
import com.calrodex.stock.bean.StockRankingList;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FundRankingActivity  extends BaseSwipeBackActivity
{
  PullToRefreshListView refreshList;
  private ListView listView;
  StockRankingAdapter rankingAdapter;
  List<StockRankingList.Item> items = new ArrayList<>();
  int offset;
  private String title;


  private void initViews() {
    // The shared ranking layout has four column headers; funds use three, so the fourth is hidden
    // and the third gets right padding of base_margin to line up with the list.
    findViewById(R.id.tab_forth).setVisibility(View.GONE);
    findViewById(R.id.tab_third).setPadding(0, 0, (int)getResources().getDimension(R.dimen.base_margin), 0);
    refreshList = ((PullToRefreshListView)findViewById(R.id.list));
    listView = (ListView)refreshList.getRefreshableView();
    listView.setFooterDividersEnabled(false);
    listView.setVerticalScrollBarEnabled(false);
    // Pull-up loading is off and scroll loading is on, so later pages are requested when the list
    // is scrolled to its end.
    refreshList.setPullLoadEnabled(false);
    refreshList.setScrollLoadEnabled(true);
    refreshList.setOnRefreshListener(refreshListener);
    rankingAdapter = new StockRankingAdapter(this, items);
    listView.setAdapter(rankingAdapter);
  }

  final void loadRanking(int offset)
  {
    FundRankingCallback rankingCallback = new FundRankingCallback(this, this, StockRankingList.class, offset);
    Map<String, Object> map = new HashMap<>();
    map.put("offset", offset);
    map.put("number", 20);
    map.put("order", "up");
    client.request("/quotation/fdUpdownRank", map, rankingCallback);
  }

  /**
   * Ends both pull-down and pull-up states so either kind of load can finish through this one
   * call.
   */
  final void finishLoading() {
    refreshList.onPullDownRefreshComplete();
    refreshList.onPullUpRefreshComplete();
  }

  final PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new FundRankingRefreshListener(this);

  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setContentView(R.layout.activity_stock_ranking);
    title = getIntent().getStringExtra("name");
    setTitle(title);
    initViews();
    // Starts the first load by driving the pull-down refresh, passing 500L, rather than calling
    // loadRanking directly.
    refreshList.doPullRefreshing(true, 500L);
  }
}
