/*
 * Shows share options as cells, each a label with an icon above it. addItem adds one option at a
 * time and redraws, and getView reuses cells through a holder.
 */
package com.calrodex.stock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.ShareItemInfo;

import java.util.ArrayList;

public class ShareItemAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Starts empty; addItem is the only way options get in.
     */
    private ArrayList<ShareItemInfo> shareItems = new ArrayList();

    class ShareItemViewHolder {
        public TextView label;
    }

    public ShareItemAdapter(Context context) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void addItem(ShareItemInfo item) {
        this.shareItems.add(item);
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.shareItems.size();
    }

    public Object getItem(int position) {
        return this.shareItems.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ShareItemViewHolder holder;
        if (convertView == null) {
            // With a null parent, the inflater does not apply layout params set on the share_item
            // root.
            convertView = this.inflater.inflate(R.layout.share_item, null);
            holder = new ShareItemViewHolder();
            holder.label = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (ShareItemViewHolder) convertView.getTag();
        }
        // Text and top icon come from the item at this position, with 5 px between icon and text.
        holder.label.setText(this.shareItems.get(position).textId);
        holder.label.setCompoundDrawablePadding(5);
        // Passing 0 for the other sides leaves them without drawables.
        holder.label.setCompoundDrawablesWithIntrinsicBounds(0, this.shareItems.get(position).picId, 0, 0);
        return convertView;
    }
}
