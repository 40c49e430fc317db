/*
 * Lets the user pick a stock and send it back to the calling screen. On creation the list shows
 * recent picks from RecentSearchHelper. search() can instead fill it with database matches from
 * StockDBHelper. Both paths feed StockListAdapter, which puts one pinned header row above the
 * stock rows. Tapping a stock row records it as recent, copies its name and code into the
 * launching intent and finishes with result code 1.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.db.RecentSearchHelper;
import com.calrodex.stock.db.StockDBHelper;
import com.calrodex.stock.db.StockEntity;
import com.calrodex.stock.view.pinnedsectionlistview.PinnedSectionListView;
import com.calrodex.stock.view.pullrefresh.PullToRefreshPinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

public class SelectStockActivity extends BaseSwipeBackActivity implements AdapterView.OnItemClickListener {

    private EditText searchEdit;
    private PullToRefreshPinnedSectionListView refreshList;
    private PinnedSectionListView listView;
    private StockListAdapter adapter;
    /**
     * Replaced on each search. The adapter copies the entries into its own row objects, so
     * changing this list alone does not update the screen.
     */
    private List<StockEntity> stocks = new ArrayList<StockEntity>();
    /**
     * Created lazily in search(), and created again there if a fetch throws.
     */
    private StockDBHelper stockDb;
    private RecentSearchHelper recentHelper;

    /**
     * Built with this activity when the fields are initialised, before onCreate runs. initViews
     * attaches it to the search box.
     */
    final TextWatcher searchWatcher = new SearchTextWatcher2(this);


    private void initViews() {
        searchEdit = (EditText) findViewById(R.id.et_content);
        searchEdit.addTextChangedListener(searchWatcher);
        refreshList = (PullToRefreshPinnedSectionListView) findViewById(R.id.list);
        // All three loading modes are turned off, so the pull-to-refresh wrapper acts as a plain
        // holder for the pinned-section list.
        refreshList.setScrollLoadEnabled(false);
        refreshList.setPullLoadEnabled(false);
        refreshList.setPullRefreshEnabled(false);
        listView = (PinnedSectionListView) refreshList.getRefreshableView();
        listView.setShadowVisible(false);

        stocks = new ArrayList<StockEntity>();
        adapter = new StockListAdapter(this);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setDividerHeight(0);

        recentHelper = new RecentSearchHelper(this);

        // Fills the list with recent picks before anything is typed. The term is not used when
        // fromDb is false.
        search("", false);
    }

    /**
     * Passes the same count of 5 to whichever source fromDb selects, then hands the result and
     * fromDb to the adapter, where fromDb picks the header text. If any step throws, the database
     * helper is rebuilt and the whole fetch runs once more. A second failure is not caught and
     * reaches the caller.
     */
    final void search(String term, boolean fromDb) {
        try {
            if (stockDb == null) stockDb = new StockDBHelper(this);
            stocks = fromDb ? stockDb.searchMutipleStock(term, 5) : recentHelper.getStock(5);
            adapter.updateList(stocks, fromDb);
        } catch (Exception ex) {
            stockDb = new StockDBHelper(this);
            stocks = fromDb ? stockDb.searchMutipleStock(term, 5) : recentHelper.getStock(5);
            adapter.updateList(stocks, fromDb);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_stock);
        initViews();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItem returns null for position 0, the header, so tapping the header does nothing.
        StockEntity stock = (StockEntity) parent.getAdapter().getItem(position);
        if (stock != null) {
            recentHelper.saveRecent(stock);

            // The launching intent is reused as the result data, so any extras it already carried
            // go back with it.
            Intent in = getIntent();
            in.putExtra("name", stock.getName());
            in.putExtra("code", stock.getCode());
            setResult(1, in);
            this.finish();
        }
    }

    /**
     * Holds one header row at index 0, followed by one row per stock. View type 0 is the header
     * and 1 is a stock row, matching getViewTypeCount.
     */
    private class StockListAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionAdapter {
        private Context context;
        private List<StockRow> rows;


        StockListAdapter(Context context) {
            this.context = context;
            this.rows = new ArrayList<StockRow>();
        }


        /**
         * Null or empty data clears the current rows and list.
         */
        private void updateList(List<StockEntity> data, boolean fromDb) {
            if (data != null && data.size() > 0) {
                if (rows == null) {
                    rows = new ArrayList<StockRow>();
                }
                rows.clear();
                notifyDataSetChanged();
                // Example: three stocks give the rows header, s1, s2, s3. getCount is then 4, and
                // positions 1 to 3 map to the stocks.
                rows.add(new HeaderRow(fromDb));
                for (StockEntity e : data) {
                    StockItemRow item = new StockItemRow();
                    item.stock = e;
                    rows.add(item);
                }
                notifyDataSetChanged();
            } else if (rows != null) {
                rows.clear();
                notifyDataSetChanged();
            }
        }


        @Override
        public boolean isItemViewTypePinned(int position) {
            // Only the first row is pinned. updateList puts its single header there, so the header
            // stays at the top while scrolling.
            return position == 0;
        }

        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            // The header has no stock. An index outside rows throws from List.get.
            return position == 0 ? null : rows.get(position).stock;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Positions past the end report the header type instead of throwing.
            return position >= getCount() ? 0 : rows.get(position).getRowType();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (getItemViewType(position) == 0) {
                // Header views are inflated anew on every call and never reuse convertView. Only
                // stock rows are recycled through the view holder.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_select_stock, null);
                TextView tvStock = (TextView) convertView.findViewById(R.id.tv_stock);
                tvStock.setBackgroundColor(context.getResources().getColor(R.color.gray_bg));
                tvStock.setText(rows.get(position).fromDb ? "股票" : "历史搜索");
            } else {
                StockViewHolder holder;
                if (convertView == null) {
                    holder = new StockViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_select_stock, null);
                    holder.nameView = (TextView) convertView.findViewById(R.id.tv_stock);
                    convertView.setTag(holder);

                } else {
                    holder = (StockViewHolder) convertView.getTag();
                }

                StockEntity stock = rows.get(position).stock;
                holder.nameView.setText(stock.getName() + "(" + stock.getCode() + ")");
                // The market code picks the leading icon, and every other code clears it. Clearing
                // is needed because a recycled row may still show the icon of an earlier stock.
                if (stock.getMarket() == 3 || stock.getMarket() == 4 || stock.getMarket() == 5 || stock.getMarket() == 6) {// 如果是美股
                    holder.nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.us_stock_icon, 0, 0, 0);
                } else if (stock.getMarket() == 11 || stock.getMarket() == 12) {//如果是基金
                    holder.nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.fund_icon, 0, 0, 0);
                } else holder.nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);

            }
            return convertView;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        /**
         * Shared shape of both row kinds. stock is set only on item rows, and fromDb only on the
         * header.
         */
        private abstract class StockRow {
            public StockEntity stock;
            public boolean fromDb;

            abstract int getRowType();
        }

        private class StockViewHolder {
            TextView nameView;
        }


        class StockItemRow extends StockRow {
            @Override
            int getRowType() {
                return 1;
            }
        }

        class HeaderRow extends StockRow {
            HeaderRow(boolean fromDb) {
                this.fromDb = fromDb;
            }

            @Override
            int getRowType() {
                return 0;
            }
        }
    }

}
