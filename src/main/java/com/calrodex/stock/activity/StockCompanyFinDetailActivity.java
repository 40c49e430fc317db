/*
 * Shows a list of stock financial details as key/value rows. The stock code, request url, key and
 * title come from the starting intent. The title is cut at the first full-width parenthesis before
 * it is displayed. loadData sends code and key to that url through the inherited client, with a
 * CompanyFinDetailCallback tied to this activity. InfoAdapter's setItems replaces the rows, and
 * each row's style picks its colors, text size and background.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class StockCompanyFinDetailActivity extends BaseSwipeBackActivity {

    private ListView listView;
    private String stockCode;
    private String url;
    private String key;
    private String title;

    InfoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_detail_fin);
        initViews();
    }

    private void initViews() {
        stockCode = getIntent().getStringExtra("code");
        url = getIntent().getStringExtra("url");
        key = getIntent().getStringExtra("key");
        title = getIntent().getStringExtra("title");
        if(!TextUtils.isEmpty(title)) {
            // Keeps only the part before the first full-width "（", e.g. "利润表（合并）" becomes "利润表".
            // An empty or null title skips the cut.
            if(title.contains("（")) {
                title = title.substring(0, title.indexOf("（"));
            }
        }
        ((TextView)findViewById(R.id.activity_title)).setText(title);
        listView = (ListView) findViewById(R.id.listview);
        listView.setDividerHeight(1);
        adapter = new InfoAdapter(this);
        listView.setAdapter(adapter);
        loadData();
    }

    private void loadData() {
        CompanyFinDetailCallback cb = new CompanyFinDetailCallback(this, this);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("code", stockCode);
        params.put("key", key);
        // The url comes from the intent, so one activity serves whichever endpoint the caller
        // passes.
        client.get(url, params, cb);
    }

    class InfoItem {
        /**
         * style chooses the row look in getView: "normal", "small", or the larger black default.
         */
        public String key;
        public String value;
        public String style;
    }

    class InfoAdapter extends BaseAdapter {

        private Context context;
        private ArrayList<InfoItem> items;

        public InfoAdapter(Context con) {
            this.context = con;
            items = new ArrayList<InfoItem>();
        }

        /**
         * 获取项
         */
        public InfoItem getItemAt(int idx) {
            return items.get(idx);
        }

        public void setItems(ArrayList<InfoItem> items) {
            // null gives a new empty list. Otherwise the contents are copied into the existing
            // list, so later changes to the caller's list do not reach the adapter.
            if (items == null) {
                this.items = new ArrayList<InfoItem>();
            } else {
                this.items.clear();
                this.items.addAll(items);
            }
            notifyDataSetChanged();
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
        public View getView(int position, View converView, ViewGroup parent) {
            ViewHolder holder = null;
            // Recycled rows reuse their holder from the tag; a new row inflates the layout and
            // stores the holder.
            if (converView == null) {
                holder = new ViewHolder();
                converView = LayoutInflater.from(context).inflate(
                        R.layout.item__stock_detail_norm_view, parent, false);
                holder.keyView = ((TextView) converView.findViewById(R.id.key));
                holder.valueView = ((TextView) converView
                        .findViewById(R.id.value));

                converView.setTag(holder);
            } else {
                holder = (ViewHolder) converView.getTag();
            }

            InfoItem item = getItemAt(position);
            if (item != null) {
                // Every branch sets color, size and background, so a recycled row never keeps the
                // look of its previous item. Any style other than "normal" or "small", including
                // null, gets black 16 sp text.
                if ("normal".equals(item.style)) {
                    holder.keyView.setTextColor(context.getResources().getColor(R.color.tab_default_color));
                    holder.valueView.setTextColor(context.getResources().getColor(R.color.tab_default_color));
                    holder.keyView.setTextSize(14);
                    holder.valueView.setTextSize(14);
                    converView.setBackgroundResource(R.color.white);
                }else if("small".equals(item.style)){
                    holder.keyView.setTextColor(context.getResources().getColor(R.color.mark_title_text_nom));
                    holder.valueView.setTextColor(context.getResources().getColor(R.color.mark_title_text_nom));
                    holder.keyView.setTextSize(14);
                    holder.valueView.setTextSize(14);
                    converView.setBackgroundResource(R.color.base_activity_white);
                } else {
                    holder.keyView.setTextColor(context.getResources().getColor(R.color.black));
                    holder.valueView.setTextColor(context.getResources().getColor(R.color.black));
                    holder.keyView.setTextSize(16);
                    holder.valueView.setTextSize(16);
                    converView.setBackgroundResource(R.color.white);
                }
                holder.keyView.setText(item.key);
                holder.valueView.setText(item.value);
            }

            return converView;
        }

        private class ViewHolder {
            TextView keyView;
            TextView valueView;
        }
    }

}
