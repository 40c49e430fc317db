/*
 * Holds cash-withdrawal history entries in an ArrayList owned by the adapter and shows each
 * entry's info text in a single TextView row. replaceItems swaps the contents and appendItems adds
 * to the end; both then notify the list. getItems returns the live list, so edits made through it
 * are shown only after a later notify.
 */
package com.calrodex.stock.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.CashHistory;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现记录
 *
 */
public class CashAdapter extends BaseAdapter {
    private Context context;
    /**
     * Created empty in the constructor and only cleared or extended afterwards, so it is never
     * null.
     */
    private ArrayList<CashHistory> items;


    public CashAdapter(Context context) {
        this.context = context;
        items = new ArrayList<CashHistory>();
    }

    public List<CashHistory> getItems() {
        return items;
    }

    /**
     * Entries are copied in after clearing, so the caller's list is not kept. A null argument
     * makes addAll throw after the old entries are already gone.
     */
    public void replaceItems(List<CashHistory> items) {
        this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    public void appendItems(List<CashHistory> items) {
        this.items.addAll(items);
        this.notifyDataSetChanged();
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
        // Returns the position itself as the id.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewgroup) {
        CashHistoryViewHolder viewHolder;
        if (view == null) {
            // Inflated without a parent, so the root layout params from the XML are not applied.
            view = View.inflate(this.context, R.layout.item_point, null);
            viewHolder = new CashHistoryViewHolder();
            viewHolder.text = (TextView) view.findViewById(R.id.text);
            view.setTag(viewHolder);
        } else {
            viewHolder = (CashHistoryViewHolder) view.getTag();
        }
        viewHolder.text.setText(items.get(position).info);
        return view;
    }

    class CashHistoryViewHolder {
        public TextView text;
    }
}
