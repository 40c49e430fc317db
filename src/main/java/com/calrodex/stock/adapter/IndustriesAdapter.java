/*
 * Lists industries in a ListView, one row per entry of IndustriesList.lists. Each row shows the
 * industry name, its top stock's name and code, and the change rate rendered by
 * StockFormatUtil.priceSpan. setIndustries replaces the list and appendIndustries extends it, and
 * both call notifyDataSetChanged so the ListView redraws. Rows reuse recycled views through a
 * ViewHolder tag.
 */
package com.calrodex.stock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.IndustriesList;
import com.calrodex.stock.util.StockFormatUtil;

public class IndustriesAdapter extends BaseAdapter{

    private IndustriesList industries;
    private Context context;


    public IndustriesAdapter(Context context, IndustriesList industries) {
        this.context = context;
        this.industries = industries;
    }

    /**
     * Adds to the current lists in place, so industries must be non-null and its lists mutable. A
     * null start fails here even though getCount tolerates it.
     */
    public void appendIndustries(IndustriesList newIndustries) {

        industries.lists.addAll(newIndustries.lists);
        notifyDataSetChanged();
    }

    public void setIndustries(IndustriesList industries) {
        this.industries = industries;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null industries, as after setIndustries(null), shows no rows instead of failing.
        return industries == null ? 0 : industries.lists.size();
    }

    @Override
    public Object getItem(int i) {
        return industries.lists.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        // Views are inflated and their TextViews looked up only once. Recycled views bring their
        // holder back from the tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_list_hotindustries, viewGroup,
                    false);
            holder = new ViewHolder();
            holder.leadView = (TextView) view.findViewById(R.id.tvLead);
            holder.nameView = (TextView) view.findViewById(R.id.tvName);
            holder.upDownView = (TextView) view.findViewById(R.id.tvUpDown);
            holder.codeView = (TextView) view.findViewById(R.id.tv_code);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        IndustriesList.Item item = industries.lists.get(i);
        holder.leadView.setText(item.topStock.name);
        holder.codeView.setText(item.topStock.code);
        holder.nameView.setText(item.name);
        holder.upDownView.setText(StockFormatUtil.priceSpan(context, item.updownRate));
        return view;
    }

    class ViewHolder {

        public TextView leadView;
        public TextView nameView;
        public TextView upDownView;
        public TextView codeView;
    }
}
