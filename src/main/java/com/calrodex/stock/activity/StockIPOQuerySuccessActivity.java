/*
 * Lists the account's IPO allotment results in a pull-to-refresh list, starting a fresh refresh on
 * every onResume. queryLuckyList requests results from the firm-account service, sending
 * positionStr as a position marker when it is set, and finishRefresh stops both loading
 * indicators. QueryAdapter holds LuckIPO rows, which setItems replaces and addItems extends. Each
 * row shows two-colored label and value lines, and the optional lines hide when their field is
 * empty.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.bean.LuckIPO;
import com.calrodex.stock.bean.LuckListBean;
import com.calrodex.stock.util.StockFormatUtil;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 中签查询
 */

public class StockIPOQuerySuccessActivity extends ActualBaseActivity {
    PullToRefreshListView pullListView;

    private ListView listView;
    QueryAdapter adapter;
    /**
     * Position marker sent as position_str; empty means the first page, and onResume resets it to
     * empty.
     */
    String positionStr;

    private void initViews() {
        setTitle(getResources().getString(R.string.stock_ipo_success_query));
        pullListView = (PullToRefreshListView) findViewById(R.id.list);
        // Both pull-up and scroll loading are off, so only a pull-down refresh starts a request
        // here.
        pullListView.setScrollLoadEnabled(false);
        pullListView.setPullLoadEnabled(false);
        pullListView.setOnRefreshListener(new IpoQueryRefreshListener(this));
        listView = pullListView.getRefreshableView();

        listView.setDivider(null);
        adapter = new QueryAdapter(this);
        listView.setAdapter(adapter);
    }

    final void queryLuckyList() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("real_account_id", StockApp.getInstance().getRealAccountId());
        // A null or empty marker is left out, so the request then carries only the account id.
        if (!TextUtils.isEmpty(positionStr)) {
            params.put("position_str", positionStr);
        }
        client.firmAccountRequest("/firmAccount/queryLuckyinfo", params, new IpoQueryCallback(this, this, LuckListBean.class));
    }

    final void finishRefresh() {
        pullListView.onPullDownRefreshComplete();
        // Stops both indicators, so the refresh ends whichever kind started it.
        pullListView.onPullUpRefreshComplete();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ipo_query_success);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the marker before the refresh makes every return to this screen reload from the
        // first page; the refresh starts after 100 ms.
        positionStr = "";
        pullListView.doPullRefreshing(true, 100L);
    }

    class QueryAdapter extends BaseAdapter {
        private Context context;
        private List<LuckIPO> items;

        private int titleColor;
        private int textColor;

        QueryAdapter(Context context) {
            this.context = context;
            items = new ArrayList<LuckIPO>();
            // Title and value colors are read once here and reused by bindText for every row.
            titleColor = context.getResources().getColor(R.color.mark_title_text_nom);
            textColor = context.getResources().getColor(R.color.black);
        }

        public LuckIPO getItemAt(int position) {
            return items.get(position);
        }

        public void release() {
            if (items != null) {
                items.clear();
                items = null;
            }
        }

        /**
         * Replaces the rows with the given entries; after release it does nothing.
         */
        public void setItems(List<LuckIPO> items) {
            if (this.items != null) {
                this.items.clear();
                this.items.addAll(items);
                this.notifyDataSetChanged();
            }
        }

        /**
         * Appends to the current rows rather than replacing them; also does nothing after release.
         */
        public void addItems(List<LuckIPO> items) {
            if (this.items != null) {
                this.items.addAll(items);
                this.notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context)
                        .inflate(R.layout.item_stock_ipo_query_success, parent, false);
                holder.ipoName = (TextView) convertView.findViewById(R.id.ipo_name);
                holder.ipoPrice = (TextView) convertView.findViewById(R.id.ipo_price);
                holder.ipoNum = (TextView) convertView.findViewById(R.id.ipo_num);
                holder.successPrice = (TextView) convertView.findViewById(R.id.ipo_success_price);
                holder.giveUpNum = (TextView) convertView.findViewById(R.id.ipo_give_up_num);
                holder.notEnoughPrice = (TextView) convertView.findViewById(R.id.ipo_not_enough_price);
                holder.initDate = (TextView) convertView.findViewById(R.id.ipo_init_date);
                holder.clearDate = (TextView) convertView.findViewById(R.id.ipo_clear_date);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            LuckIPO item = getItemAt(position);
            if (item != null) {
                bindText(holder.ipoName, item.stock_name + "   ", item.stock_code, View.VISIBLE);
                bindText(holder.ipoPrice, "发行价       ", item.issue_price + "元", View.VISIBLE);
                // The balance, short and cancel lines hide when their field is empty; each shown
                // value gets its unit appended, 元 or 股.
                bindText(holder.successPrice, "中签金额   ", item.lucky_balance + "元", TextUtils.isEmpty(item.lucky_balance) ? View.GONE : View.VISIBLE);
                bindText(holder.notEnoughPrice, "缺口金额   ", item.ipo_short_balance + "元", TextUtils.isEmpty(item.ipo_short_balance) ? View.GONE : View.VISIBLE);
                bindText(holder.giveUpNum, "放弃数量   ", item.ipo_cancel_amount + "股", TextUtils.isEmpty(item.ipo_cancel_amount) ? View.GONE : View.VISIBLE);

                if (!TextUtils.isEmpty(item.init_date)) {
                    // init_date must be a numeric string, parsed as a long for
                    // formatShortDateTimeSec; a non-numeric value makes Long.parseLong throw
                    // NumberFormatException inside getView.
                    bindText(holder.initDate, "配号日期   ", StockFormatUtil.formatShortDateTimeSec(Long.parseLong(item.init_date)), View.VISIBLE);
                } else {
                    bindText(holder.initDate, "", "", View.GONE);
                }
                // With a clear date, the lucky amount goes in ipoNum and the date in clearDate.
                // Without one, ipoNum is hidden and the clearDate row shows the lucky amount under
                // its label, always visible.
                if (!TextUtils.isEmpty(item.date_clear)) {
                    bindText(holder.ipoNum, "中签数量   ", item.ipo_lucky_amount + "股", TextUtils.isEmpty(item.ipo_lucky_amount) ? View.GONE : View.VISIBLE);
                    bindText(holder.clearDate, "清算日期   ", StockFormatUtil.formatShortDateTimeSec(Long.parseLong(item.date_clear)), View.VISIBLE);
                } else {
                    bindText(holder.ipoNum, "", "", View.GONE);
                    bindText(holder.clearDate, "中签数量   ", item.ipo_lucky_amount + "股", View.VISIBLE);
                }
            }


            return convertView;
        }

        private void bindText(TextView textView, String title, String text, int visible) {
            textView.setVisibility(visible);
            // Hidden views get empty text, so a recycled row never keeps a value from another
            // item.
            if (visible == View.VISIBLE) {
                textView.setText(StockFormatUtil.twoColorText(title, text, titleColor, textColor));
            } else {
                textView.setText("");
            }

        }

        private class ViewHolder {
            TextView ipoName;
            TextView ipoPrice;
            TextView ipoNum;
            TextView successPrice;
            TextView clearDate;
            TextView initDate;
            TextView giveUpNum;
            TextView notEnoughPrice;
        }
    }
}
