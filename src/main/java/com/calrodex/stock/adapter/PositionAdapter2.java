/*
 * Lists held stock positions under a single pinned header row. Position 0 is always the header;
 * position n shows stock n-1. Buy and sell buttons share one caller-supplied listener and carry
 * "code/name" tags, while a tap on the row opens the position screen through
 * PositionClickListener5.
 */
package com.calrodex.stock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.ActPosition.Stock;
import com.calrodex.stock.util.StockFormatUtil;
import com.calrodex.stock.view.pinnedsectionlistview.PinnedSectionListView;

import java.util.List;

public class PositionAdapter2 extends BaseAdapter implements PinnedSectionListView.PinnedSectionAdapter{

    Context context;
    List<Stock> stocks;
    /**
     * One listener shared by every buy and sell button; it tells stocks apart by the button tag.
     */
    View.OnClickListener clickListener;

    public PositionAdapter2(Context context){
        this.context=context;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Keeps the given list itself without copying it, and refreshes the view.
     */
    public void setStocks(List<Stock> stocks){
        this.stocks=stocks;
        notifyDataSetChanged();
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only the header type is pinned by PinnedSectionListView.
        return viewType == 0;
    }

    @Override
    public int getCount() {
        // Adds one row for the header; for example 3 stocks give 4 rows. A null list gives 0 rows,
        // so no header is shown either.
        return stocks != null ? stocks.size() + 1 : 0;
    }

    @Override
    public Object getItem(int position) {
        // The header has no data and yields the boxed Integer 0; stock rows are shifted down by
        // one.
        return position == 0 ? 0 : stocks.get(position-1);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types keep ListView from handing a header view to a stock row for recycling, or
        // the reverse.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        int type = getItemViewType(position);
        if (type == 0) {
            // The header is inflated fresh each time and convertView is ignored.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.section_simple_text, null);
            ((TextView) view).setText("当前持仓");
        } else {
            StockViewHolder holder;
            if (convertView == null) {
                holder=new StockViewHolder();
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_actual_position, null);
                view.setTag(holder);
            } else {
                view=convertView;
                holder = (StockViewHolder) view.getTag();
            }
            // Views are looked up again on every bind, recycled rows included, so the holder
            // fields always match this view.
            holder.initViews(view);
            // Subtracts one to skip the header row.
            final Stock stock = stocks.get(position-1);
            holder.bindStock(stock);
            // A new row listener on each bind captures the stock this row currently shows.
            view.setOnClickListener(new PositionClickListener5(this, stock));
        }
        return view;
    }

    class StockViewHolder{
        TextView stockName;//名称
        TextView nowPrice;//现价
        TextView nowValue;//当前市值
        TextView keepCostPrice;//持仓成本价
        TextView holdAmount;//持股数
        TextView winRate;//盈亏率
        TextView winPrice;//盈亏
        TextView buyButton;//买入按钮
        TextView sellButton;//卖出按钮

        public void initViews(View view) {
            buyButton = (TextView)view.findViewById(R.id.buy);
            sellButton = (TextView)view.findViewById(R.id.sell);

            stockName = (TextView)view.findViewById(R.id.stock);
            nowPrice = (TextView)view.findViewById(R.id.now_price);
            nowValue = (TextView)view.findViewById(R.id.now_value);
            keepCostPrice  = (TextView)view.findViewById(R.id.keep_cost_price);
            holdAmount = (TextView)view.findViewById(R.id.holdamount);
            winRate = (TextView)view.findViewById(R.id.winrate);
            winPrice = (TextView)view.findViewById(R.id.winprice);
        }

        public void bindStock(Stock stock) {
            stockName.setText(String.valueOf(stock.stock_name+" "+stock.stock_code));

            nowPrice.setText(String.valueOf(stock.last_price)+"元");
            nowValue.setText(String.valueOf(stock.market_value)+"元");

            keepCostPrice.setText(String.valueOf(stock.keep_cost_price)+"元");
            holdAmount.setText(String.valueOf(stock.current_amount)+"股");

            winRate.setText(stock.profit_ratio);
            // Strips a percent sign before parsing, so "-2.5%" gives -2.5 to pick the colour; a
            // value that is not numeric throws NumberFormatException here.
            winRate.setTextColor(StockFormatUtil.changeColor(context,Double.parseDouble(stock.profit_ratio.contains("%")?stock.profit_ratio.replace("%",""):stock.profit_ratio)));

            winPrice.setText(StockFormatUtil.percentChangeSpan(context, "元", stock.income_balance));

            buyButton.setOnClickListener(clickListener);
            sellButton.setOnClickListener(clickListener);
            // The tag format "code/name", for example "600000/Name", is what the shared click
            // listener gets to identify the stock.
            buyButton.setTag(stock.stock_code + "/" + stock.stock_name);
            sellButton.setTag(stock.stock_code+"/"+stock.stock_name);
        }
    }
}
