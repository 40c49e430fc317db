/*
 * Shows a list of ranked stocks loaded from "/quotation/superList", with a date line and a
 * scroll-to-bottom load trigger. initViews wires the list, adapter and listeners, then sends the
 * first request at once. The click listener, refresh listener and response callback are each built
 * with this activity, and the package-visible members (adapter, offset, loadData, setDate,
 * finishRefresh) are what they can reach. onDestroy releases the adapter; after that its setData
 * and appendData do nothing.
 */
package com.calrodex.stock.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.StockDTBean;
import com.calrodex.stock.util.StockFormatUtil;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StockDTRankingActivity extends BaseSwipeBackActivity {

    private PullToRefreshListView pullListView;
    private ListView listView;
    private TextView dateView;
    RankingAdapter adapter;
    /**
     * Paging offset for the next request; 0 means the first page, and then no "offset" key is
     * sent.
     */
    int offset = 0;

    private void initViews() {

        pullListView = (PullToRefreshListView) findViewById(R.id.pull);
        // Only scroll-to-end loading is on; pull-down refresh and pull-up load gestures are
        // switched off.
        pullListView.setScrollLoadEnabled(true);
        pullListView.setPullRefreshEnabled(false);
        pullListView.setPullLoadEnabled(false);

        listView = pullListView.getRefreshableView();
        listView.setDividerHeight(1);
        dateView = (TextView) findViewById(R.id.date);
        adapter = new RankingAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new DTRankingItemClickListener(this));
        pullListView.setOnRefreshListener(new DTRankingRefreshListener(this));
        // The adapter is already attached here, so rows are ready to be filled when the response
        // arrives.
        loadData();
    }

    /**
     * Null or empty dates are ignored and the old text stays; otherwise the date gets the "更新"
     * (updated) suffix.
     */
    final void setDate(String date) {
        if (!TextUtils.isEmpty(date)) {
            dateView.setText(date + "更新");
        }
    }

    final void loadData() {

        Map map = new HashMap();
        // With offset 0 the map stays empty, so the first page is requested with no parameters.
        if (offset != 0) {
            map.put("offset", offset);
        }
        client.request("/quotation/superList", map, new DTRankingCallback(this,this, StockDTBean.class));
    }

    final void finishRefresh() {
        // Both indicators are ended, since the caller may come from either a refresh or a
        // load-more.
        pullListView.refreshComplete();
        pullListView.loadMoreComplete();
    }


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_dt_ranking);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            // release clears the list and nulls the field, so the adapter cannot be refilled after
            // this.
            adapter.release();
            adapter = null;
        }
    }

    /**
     * Row views looked up once per inflated row and kept in the row's tag.
     */
    static class RankingViewHolder {
        public TextView name;
        public TextView price;
        public TextView code;
        public TextView scope;
        public TextView recommend;
    }

    class RankingAdapter extends BaseAdapter {
        private List<StockDTBean.Item> items = new ArrayList<>();

        public StockDTBean.Item getStockItem(int positon) {
            // No bounds check: a position outside 0..size-1 throws IndexOutOfBoundsException.
            return items.get(positon);
        }

        public void release() {
            if (items != null) {
                items.clear();
                items = null;
            }
        }

        public void setData(List<StockDTBean.Item> data) {
            // Replaces every row; the null check makes this a no-op after release.
            if (items != null) {
                items.clear();
                items.addAll(data);
                notifyDataSetChanged();
            }
        }

        public void appendData(List<StockDTBean.Item> data) {
            if (items != null) {
                // Adds rows after the existing ones, keeping their order.
                items.addAll(data);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return getStockItem(i);
        }

        @Override
        public long getItemId(int i) {
            // The position is used as the id, so ids are not stable across setData.
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RankingViewHolder holder = null;
            // A new row is inflated only when there is no recycled view; a recycled row keeps its
            // holder in the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(StockDTRankingActivity.this).inflate(R.layout.item_list_stock_ranking, parent, false);
                holder = new RankingViewHolder();
                holder.name = (TextView) convertView.findViewById(R.id.tvName);
                holder.price = (TextView) convertView.findViewById(R.id.tvPrice);
                holder.recommend = (TextView) convertView.findViewById(R.id.tvRecommend);
                holder.scope = (TextView) convertView.findViewById(R.id.tvScope);
                holder.code = (TextView) convertView.findViewById(R.id.tvCode);
                convertView.setTag(holder);
            } else {
                holder = (RankingViewHolder) convertView.getTag();
            }

            StockDTBean.Item item = getStockItem(position);

            // A null item leaves the recycled row showing its previous values.
            if (item != null) {
                holder.name.setText(item.name);
                holder.code.setText(item.code);
                holder.price.setText(StockFormatUtil.formatPrice(item.close));
                holder.scope.setText(StockFormatUtil.priceSpan(StockDTRankingActivity.this, item.updownRate));
                holder.recommend.setText(item.show_times + "次");
            }
            return convertView;
        }
    }
}
