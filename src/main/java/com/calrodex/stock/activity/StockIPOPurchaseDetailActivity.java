/*
 * Shows the subscription screen for the IPO entry passed in the "today" extra, where the user sets
 * an amount for each new issue and submits them all together. onResume asks the firm-account
 * service for the quota while both shApplyVolume and szApplyVolume are zero. createItemView caps
 * each row's amount by the quota for that row's market and stores it in the item's purchaseAmount.
 * The purchase button's listener reads those amounts through buildPurchaseJson, and oneKeyApply
 * posts the resulting JSON. PurchaseAdapter adds one footer row after the items.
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
import com.calrodex.stock.StockApp;
import com.calrodex.stock.bean.IPOListBase;
import com.calrodex.stock.bean.PurchaseItem;
import com.calrodex.stock.util.DebugLog;
import com.calrodex.stock.util.JsonUtil;
import com.calrodex.stock.util.StockFormatUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StockIPOPurchaseDetailActivity extends ActualBaseActivity {
    private TextView purchaseButton;
    private ListView listView;
    PurchaseAdapter adapter;

    IPOListBase.Today today;

    /**
     * Subscription quotas for market 0 and for other markets; both start at zero, and while both
     * are zero onResume keeps requesting them.
     */
    public int shApplyVolume;
    public int szApplyVolume;

    /**
     * Sets up the title and the list. Without a "today" extra the activity
     * finishes and adapter stays null.
     */
    private void initViews() {
        ((TextView) findViewById(R.id.activity_title)).setText(getResources().getString(R.string.stock_ipo_title));

        today = (IPOListBase.Today) getIntent().getSerializableExtra("today");

        if (today == null) {
            finish();
        } else {
            purchaseButton = (TextView) findViewById(R.id.ipo_purchase_btn);
            listView = (ListView) findViewById(R.id.listView);
            listView.setDivider(null);
            listView.setFooterDividersEnabled(false);
            purchaseButton.setOnClickListener(new IpoPurchaseDetailSubmitListener(this));
            adapter = new PurchaseAdapter();
            listView.setAdapter(adapter);
        }
    }

    /**
     * 构建申购json
     */
    final String buildPurchaseJson() {
        // Returns null in several cases: the adapter was never created or was released in
        // onDestroy, the list is empty, no item has a positive amount, or serialization throws.
        // oneKeyApply ignores a null result.
        if (adapter != null) {
            List<IPOListBase.Today.Item> items = adapter.getItems();
            if (items != null && items.size() > 0) {
                int size = items.size();
                List<PurchaseItem> purchaseItems = new ArrayList<PurchaseItem>();
                PurchaseItem purchaseItem;
                for (int i = 0; i < size; i++) {
                    // Items whose amount is zero or negative are left out, so only issues the user
                    // still wants are sent; for example, amounts 1000, 0 and 500 give two entries.
                    if (items.get(i).purchaseAmount > 0) {
                        purchaseItem = new PurchaseItem();
                        purchaseItem.stock_code = items.get(i).apply_code;
                        purchaseItem.entrust_amount = String.valueOf(items.get(i).purchaseAmount);
                        // entrust_bs and entrust_prop are fixed codes, the same for every entry.
                        purchaseItem.entrust_bs = "1";
                        purchaseItem.entrust_price = String.valueOf(items.get(i).ipo_price);
                        purchaseItem.entrust_prop = "3";
                        // Market 0 maps to exchange_type "1" and any other market to "2". The same
                        // market 0 selects shApplyVolume in createItemView.
                        purchaseItem.exchange_type = items.get(i).market == 0 ? "1" : "2";

                        purchaseItems.add(purchaseItem);
                    }
                }

                if (purchaseItems.size() > 0) {
                    try {
                        // The list is serialized twice, once for the log and once for the return
                        // value; an exception from either lands in the catch and the method falls
                        // through to null.
                        DebugLog.logInfo(JsonUtil.toJson(purchaseItems));
                        return JsonUtil.toJson(purchaseItems);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return null;
    }

    /**
     * 查询申购额度
     */
    private void loadSubscribeAmount() {
        // The quota request carries only the real account id from StockApp, and the callback
        // receives this activity twice.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("real_account_id", StockApp.getInstance().getRealAccountId());
        client.firmAccountRequest("/firmAccount/stockSubscribeAmountQry", params,
                new IpoPurchaseDetailAccountCallback(this, this));
    }

    /**
     * 一键打新
     */
    public void oneKeyApply(String json) {
        // Null or empty JSON sends nothing; otherwise the serialized list goes in the "lists"
        // parameter with the account id.
        if (!TextUtils.isEmpty(json)) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("real_account_id", StockApp.getInstance().getRealAccountId());
            params.put("lists", json);
            client.firmAccountRequest("/firmAccount/oneKeyApply", params,
                    new IpoPurchaseDetailCallback(this, this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ipo_purchase_detail);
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
        // The quota is fetched only while both volumes are still zero, so once either is known,
        // returning to this screen does not query again.
        if (shApplyVolume == 0 && szApplyVolume == 0) {
            loadSubscribeAmount();
        }
    }

    class PurchaseAdapter extends BaseAdapter {
        final StockIPOPurchaseDetailActivity activity = StockIPOPurchaseDetailActivity.this;
        private List<IPOListBase.Today.Item> items;

        PurchaseAdapter() {
            items = new ArrayList<IPOListBase.Today.Item>();
        }

        public IPOListBase.Today.Item getItemAt(int position) {
            return items.get(position);
        }

        public List<IPOListBase.Today.Item> getItems() {
            return items;
        }

        /**
         * Copies the given entries into the adapter's own list; after release that list is null
         * and this does nothing.
         */
        public void setItems(List<IPOListBase.Today.Item> items) {
            if (this.items != null) {
                this.items.clear();
                this.items.addAll(items);
                notifyDataSetChanged();
            }
        }

        /**
         * Called from onDestroy; afterwards items is null.
         */
        public void release() {
            if (items != null) {
                items.clear();
                items = null;
            }
        }

        @Override
        public int getCount() {
            // One extra row for the footer: with three items the count is four, and position 3 is
            // the footer.
            return items.size() + 1;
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
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Type 0 is the footer at the last position and type 1 is every item row; two types
            // keep recycled footer views away from createItemView, which expects a ViewHolder tag.
            return position == (getCount() - 1) ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View retView = null;
            switch (getItemViewType(position)) {
                case 0:
                    retView = createFootView();
                    break;
                default:
                    retView = createItemView(position, convertView, parent);
                    break;
            }

            return retView;
        }

        private View createItemView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(StockIPOPurchaseDetailActivity.this)
                        .inflate(R.layout.item_stock_ipo_purchase_items, parent, false);
                holder.stockName = (TextView) convertView.findViewById(R.id.stock_name);
                holder.stockLimit = (TextView) convertView.findViewById(R.id.stock_limit);
                holder.stockPrice = (TextView) convertView.findViewById(R.id.stock_price);
                holder.addButton = (TextView) convertView.findViewById(R.id.add);
                holder.purchaseNum = (TextView) convertView.findViewById(R.id.purchase_num);
                holder.minusButton = (TextView) convertView.findViewById(R.id.minus);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            IPOListBase.Today.Item item = getItemAt(position);
            if (item != null) {
                holder.stockName.setText(item.name + "(" + item.apply_code + ")");
                int apply_volume = 0;
                if (item.market == 0) {
                    apply_volume = shApplyVolume;
                } else {
                    apply_volume = szApplyVolume;
                }

                holder.stockPrice.setText("申购价格为: " + StockFormatUtil.formatPrice(item.ipo_price) + "元");
                // The shown and stored amount is the smaller of the issue's max_apply_volume and
                // the market quota: max 10000 with quota 6000 gives 6000, and max 4000 with quota
                // 6000 gives 4000. Each bind writes purchaseAmount again, replacing whatever it
                // held before.
                if (item.max_apply_volume > apply_volume) {
                    holder.purchaseNum.setText(String.valueOf(apply_volume));
                    item.purchaseAmount = apply_volume;
                    holder.stockLimit.setText("可申购额度为: " + apply_volume + "股");
                } else {
                    holder.purchaseNum.setText(String.valueOf(item.max_apply_volume));
                    item.purchaseAmount = item.max_apply_volume;
                    holder.stockLimit.setText("可申购额度为: " + item.max_apply_volume + "股");
                }

                // New listeners are attached on every bind, so a recycled row's buttons act on the
                // item now shown and its holder, not on the row's previous item.
                holder.addButton.setOnClickListener(new IpoPurchaseIncreaseListener(this, item, holder));
                holder.minusButton.setOnClickListener(new IpoPurchaseDecreaseListener(this, item, holder));
            }

            return convertView;
        }

        private View createFootView() {
            // The footer is inflated anew on every call with no parent, ignoring convertView.
            return LayoutInflater.from(StockIPOPurchaseDetailActivity.this)
                    .inflate(R.layout.item_stock_ipo_purchase_foot, null);
        }

        class ViewHolder {
            TextView stockName;
            TextView stockLimit;
            TextView stockPrice;
            TextView addButton;
            TextView purchaseNum;
            TextView minusButton;
        }
    }
}
