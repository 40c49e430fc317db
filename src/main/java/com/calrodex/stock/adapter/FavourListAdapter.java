/*
 * Displays items that each have a title, a validity period, a face value and a description, taken
 * from a list passed at construction. The theme value picks one of two colour schemes for
 * backgrounds, divider and text. Styling is applied only when a row view is first inflated and its
 * holder stored in the tag; recycled rows keep that styling and only get new text, which works
 * because the theme never changes for an adapter.
 */
package com.calrodex.stock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.FavourListBean;
import com.calrodex.stock.util.StockFormatUtil;

import java.util.List;

public class FavourListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference as given; getCount and getView read it directly, so the caller's later
     * changes show after notifyDataSetChanged.
     */
    private List<FavourListBean.Item> items;
    /**
     * Fixed at construction, so every row of this adapter uses the same scheme.
     */
    private int theme;

    public FavourListAdapter(Context context, List<FavourListBean.Item> items, int theme) {
        this.context = context;
        this.items = items;
        this.theme = theme;
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
       final  FavourViewHolder viewHolder;
        if (convertView == null) {
            // Inflated with a null parent, so layout_ attributes on the row's root are not applied
            // against the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_favour_fragment, null);
            viewHolder = new FavourViewHolder();
            viewHolder.containerView = convertView.findViewById(R.id.ll_container);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.validityView = (TextView) convertView.findViewById(R.id.tv_validity);
            viewHolder.priceView  = (TextView) convertView.findViewById(R.id.tv_price);
            viewHolder.descView = (TextView) convertView.findViewById(R.id.tv_desc);
            viewHolder.priceUnitView = (TextView) convertView.findViewById(R.id.tv_price_unit);
            viewHolder.dividerView = convertView.findViewById(R.id.line);

            // Theme 1 gives the _1 backgrounds with gray text; any other value, including 0, gives
            // the _0 backgrounds with white text.
            if(theme == 1){
                viewHolder.containerView.setBackgroundResource(R.drawable.item_favour_bg_1);
                viewHolder.dividerView.setBackgroundResource(R.drawable.item_favour_line_1);
                viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.text_gray));
                viewHolder.validityView.setTextColor(context.getResources().getColor(R.color.text_gray));
                viewHolder.priceView.setTextColor(context.getResources().getColor(R.color.text_gray));
                viewHolder.descView.setTextColor(context.getResources().getColor(R.color.text_gray));
                viewHolder.priceUnitView.setTextColor(context.getResources().getColor(R.color.text_gray));

            }
            else{
                viewHolder.containerView.setBackgroundResource(R.drawable.item_favour_bg_0);
                viewHolder.dividerView.setBackgroundResource(R.drawable.item_favour_line_0);
                viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.white));
                viewHolder.validityView.setTextColor(context.getResources().getColor(R.color.white));
                viewHolder.priceView.setTextColor(context.getResources().getColor(R.color.white));
                viewHolder.descView.setTextColor(context.getResources().getColor(R.color.white));
                viewHolder.priceUnitView.setTextColor(context.getResources().getColor(R.color.white));
            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FavourViewHolder) convertView.getTag();
        }

        FavourListBean.Item item = items.get(position);
        viewHolder.titleView.setText(item.title);
        // The validity text is the prefix followed by the start and end dates, each formatted by
        // formatDotDate and joined by "-".
        viewHolder.validityView.setText("有效期："+ StockFormatUtil.formatDotDate(item.start_time)+"-"+StockFormatUtil.formatDotDate(item.end_time));
        // face_value is cast to int, dropping any fraction: 9.9 shows as 9.
        viewHolder.priceView.setText(String.valueOf((int)item.face_value));
        viewHolder.descView.setText(item.description);
        return convertView;
    }

    class   FavourViewHolder {
        public  View containerView;
        public TextView titleView;
        public TextView validityView;
        public TextView priceView;
        public  TextView descView;
        public  TextView priceUnitView;
        public View dividerView;
    }
}
