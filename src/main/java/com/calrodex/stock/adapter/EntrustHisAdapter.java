/*
 * Shows a list of stock order records, one row each with name and code, price, share amount,
 * status text, a buy or sell icon and a time. Callers fill the adapter through setStocks, which
 * replaces the rows, or addStocks, which appends to them. Both calls also set whether times are
 * shown in full or short form, and that choice applies to every row. getView reuses a recycled
 * row's holder when there is one. The holder then looks up its views on that row again before
 * writing one order's fields into them.
 */
package com.calrodex.stock.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.EntrustHis;
import com.calrodex.stock.util.StockFormatUtil;

import java.util.ArrayList;
import java.util.List;

public class EntrustHisAdapter extends BaseAdapter{
    Context context;
    /**
     * Created on the first addStocks or setStocks call and kept after that; until then getCount
     * reports 0.
     */
    List<EntrustHis.Stock> stocks;
    /**
     * Applies to every row, so the latest add or set call decides the time format for rows already
     * on screen too.
     */
    boolean showFullTime;

    public EntrustHisAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies each reference from data into the held list, so later changes to the data list itself
     * do not change the rows. data must not be null, because the loop iterates it directly.
     */
    public void addStocks(List<EntrustHis.Stock> data, boolean showFullTime){
        this.showFullTime = showFullTime;
        if(stocks == null)
            stocks = new ArrayList<>();
        for(EntrustHis.Stock entrust : data){
            stocks.add(entrust);
        }
        notifyDataSetChanged();
    }

    /**
     * Works like addStocks but empties the held list first, so an empty data list leaves the
     * adapter with no rows.
     */
    public void setStocks(List<EntrustHis.Stock> data, boolean showFullTime){
        this.showFullTime = showFullTime;
        if(stocks == null)
            stocks = new ArrayList<>();
        stocks.clear();
        for(EntrustHis.Stock entrust : data){
            stocks.add(entrust);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return stocks != null ? stocks.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return stocks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EntrustViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new EntrustViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_actual_entrust, null);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (EntrustViewHolder) convertView.getTag();

        // The holder looks up its views on every bind, so its fields always point at the row being
        // bound, whether that row is new or recycled.
        viewHolder.bindViews(convertView);
        viewHolder.bindStock(stocks.get(position));
        return convertView;
    }

    class EntrustViewHolder {
        TextView stockView;
        TextView priceView;
        TextView statusView;
        TextView amountView;
        TextView timeView;

        ImageView iconView;

        public void bindViews(View convertView) {
            stockView = (TextView) convertView.findViewById(R.id.stock);
            priceView = (TextView) convertView.findViewById(R.id.price);
            statusView = (TextView) convertView.findViewById(R.id.statu);
            amountView = (TextView) convertView.findViewById(R.id.entrust_amount);
            timeView = (TextView) convertView.findViewById(R.id.time);
            iconView = (ImageView) convertView.findViewById(R.id.icon);
        }

        public void bindStock(EntrustHis.Stock stock) {
            stockView.setText(String.valueOf(stock.stock_name + " " + stock.stock_code));
            // A price equal to the literal 市价 is shown unchanged; any other value gets 元 appended,
            // so 12.5 shows as 12.5元.
            priceView.setText(TextUtils.equals("市价",stock.entrust_price) ? "市价" : stock.entrust_price + "元");
            amountView.setText(String.valueOf(stock.entrust_amount + "股"));
            // entrust_bs "1" or "2" picks buy or sell icons, and entrust_type "0" or "2" picks the
            // plain or the un- variant. Other values leave the icon empty.
            iconView.setBackgroundResource(0);
            if (stock.entrust_bs.equals("1")) {
                if (stock.entrust_type.equals("0"))
                    iconView.setBackgroundResource(R.drawable.buy_icon);
                else if (stock.entrust_type.equals("2"))
                    iconView.setBackgroundResource(R.drawable.unbuy);
            }
            if (stock.entrust_bs.equals("2")) {
                if (stock.entrust_type.equals("0"))
                    iconView.setBackgroundResource(R.drawable.sell_icon);
                else if (stock.entrust_type.equals("2"))
                    iconView.setBackgroundResource(R.drawable.unsell);
            }
            statusView.setText(stock.entrust_status_str);

            // entrust_time is parsed as a long; text that is not a whole number makes Long.valueOf
            // throw NumberFormatException.
            if (showFullTime)
                timeView.setText(StockFormatUtil.formatTime(Long.valueOf(stock.entrust_time).longValue()));
            else
                timeView.setText(StockFormatUtil.formatShortDateTime(Long.valueOf(stock.entrust_time).longValue()));
        }
    }
}
