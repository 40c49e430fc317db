/*
 * Fills stock ranking rows from one list whose element class is chosen by the type string.
 * Turnover, amplitude and amount rankings each use their own bean, and any other type uses
 * StockRankingList items. Every row shows name, code, price and a recommend count, and the fifth
 * column shows the metric of that ranking. Rows are recycled through RankingViewHolder, and each
 * row is tagged with the stock code and name.
 */
package com.calrodex.stock.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.StockAmount;
import com.calrodex.stock.bean.StockAmplitude;
import com.calrodex.stock.bean.StockRankingList;
import com.calrodex.stock.bean.StockTurnover;
import com.calrodex.stock.util.StockFormatUtil;

import java.util.List;

public class StockRankingAdapter3 extends BaseAdapter {

    private Context context;
    /**
     * Held as passed in, without a copy. Each element must be of the class the type string
     * selects, or the cast in getView throws ClassCastException.
     */
    private List<?> data;
    /**
     * Compared by exact text; any value other than turnover, amplitude or amount falls to the
     * general ranking branch.
     */
    String type;
    static class RankingViewHolder {
        public TextView nameView;
        public TextView priceView;
        public TextView scopeView;
        public TextView recommendView;
        public TextView codeView;
    }

    public StockRankingAdapter3(Context context, List<?> data, String type) {
        this.context = context;
        this.data = data;
        this.type = type;
    }
    /**
     * Colors only the final character, which every caller makes the 人 suffix: for 15人 the span
     * covers index 2 to 3, leaving the number plain.
     */
    private SpannableStringBuilder createHighlightedText(String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.about_color)),
                builder.length() - 1, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    @Override
    public int getCount() {
        return data == null ?0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RankingViewHolder viewHolder = null;
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_stock_ranking, parent, false);
            viewHolder = new RankingViewHolder();
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tvName);
            viewHolder.priceView = (TextView) convertView.findViewById(R.id.tvPrice);
            viewHolder.recommendView = (TextView) convertView.findViewById(R.id.tvRecommend);
            viewHolder.scopeView = (TextView) convertView.findViewById(R.id.tvScope);
            viewHolder.codeView = (TextView) convertView.findViewById(R.id.tvCode);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RankingViewHolder) convertView.getTag();
        }
        // Every branch writes the same views; they differ only in the bean class and in how the
        // fifth column is formatted.
        if(this.type.equals("turnover")){
            StockTurnover.Item stockItem = (StockTurnover.Item) data.get(position);
            viewHolder.nameView.setText(stockItem.name);
            viewHolder.codeView.setText(stockItem.code);
            viewHolder.priceView.setText(StockFormatUtil.formatPrice(stockItem.nowPrice));
            viewHolder.recommendView.setText(createHighlightedText(String.valueOf(stockItem.recommend)+"人"));
            // The turnover rate gets a percent sign appended after formatting, while the amplitude
            // branch relies on formatPercent instead.
            viewHolder.scopeView.setText(StockFormatUtil.formatPrice(stockItem.turnoverRate)+"%");
            convertView.setTag(R.id.tag_first, stockItem.code);
            convertView.setTag(R.id.tag_second, stockItem.name);
        } else if(this.type.equals("amplitude")){
            StockAmplitude.Item stockItem = (StockAmplitude.Item) data.get(position);
            viewHolder.nameView.setText(stockItem.name);
            viewHolder.codeView.setText(stockItem.code);
            viewHolder.priceView.setText(StockFormatUtil.formatPrice(stockItem.nowPrice));
            viewHolder.recommendView.setText(createHighlightedText(String.valueOf(stockItem.recommend)+"人"));
            viewHolder.scopeView.setText(StockFormatUtil.formatPercent(stockItem.amplitudeRate));
            convertView.setTag(R.id.tag_first, stockItem.code);
            convertView.setTag(R.id.tag_second, stockItem.name);
        }else if(this.type.equals("amount")){
            StockAmount.Item stockItem = (StockAmount.Item) data.get(position);
            viewHolder.nameView.setText(stockItem.name);
            viewHolder.codeView.setText(stockItem.code);
            viewHolder.priceView.setText(StockFormatUtil.formatPrice(stockItem.nowPrice));
            viewHolder.recommendView.setText(createHighlightedText(String.valueOf(stockItem.recommend)+"人"));
            viewHolder.scopeView.setText(StockFormatUtil.formatHundredMillion(stockItem.amount));
            convertView.setTag(R.id.tag_first, stockItem.code);
            convertView.setTag(R.id.tag_second, stockItem.name);
        }else{
            StockRankingList.Item stockItem = (StockRankingList.Item) data.get(position);
            viewHolder.nameView.setText(stockItem.name);
            viewHolder.codeView.setText(stockItem.code);
            viewHolder.recommendView.setText(createHighlightedText(String.valueOf(stockItem.recommend)+"人"));
            // Status 3 or 4 replaces the change rate with a halt label for 3 or a delist label for
            // 4. The price is then shown unformatted through String.valueOf, and both texts go
            // through colorSpan.
            if (stockItem.stock_status == 3 || stockItem.stock_status == 4) {
                viewHolder.priceView.setText(StockFormatUtil.colorSpan(context, String.valueOf(stockItem.nowPrice)));
                viewHolder.scopeView.setText(StockFormatUtil.colorSpan(context, context.getString(stockItem.stock_status == 3 ? R.string.market_halt : R.string.market_delist)));
            } else {
                viewHolder.priceView.setText(StockFormatUtil.formatPrice(stockItem.nowPrice));
                // Other statuses show the formatted price and the up-down rate through priceSpan.
                viewHolder.scopeView.setText(StockFormatUtil.priceSpan(context, stockItem.updownRate));
            }
            // Every branch sets tag_first to the code and tag_second to the name, so whatever
            // holds the row can read them back.
            convertView.setTag(R.id.tag_first, stockItem.code);
            convertView.setTag(R.id.tag_second, stockItem.name);
        }
        return convertView;
    }
}
