/*
 * Lists entries with a title and a circular-cropped image loaded through Picasso, reusing rows
 * through a holder stored in the view's tag. The adapter keeps the list passed to its constructor
 * and refills that same object on each update.
 */
package com.calrodex.stock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.ExplainList;
import com.calrodex.stock.util.CircleBitmapTransform;

import java.util.List;

public class RaceListAdapter extends BaseAdapter {
    private Context context;
    private List<ExplainList.Item> items;
    private LayoutInflater inflater;
    private CircleBitmapTransform avatarTransform;

    /**
     * The list reference is kept, so setItems later clears and refills the caller's own list
     * object.
     */
    public RaceListAdapter(Context context, List<ExplainList.Item> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        // One transform instance is shared by every image load of this adapter.
        this.avatarTransform = new CircleBitmapTransform(context, 50, 3);
    }

    public void setItems(List<ExplainList.Item> items) {
        // Null or empty input is ignored, and the current rows stay on screen.
        if (items != null && items.size() > 0) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    static class RaceViewHolder {
        ImageView tvImage;
        TextView tvName;
        TextView tvDesc;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RaceViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_race_new, parent, false);
            holder = new RaceViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            holder.tvDesc = (TextView) convertView.findViewById(R.id.tvDesc);
            holder.tvImage = (ImageView) convertView.findViewById(R.id.tvImage);
            convertView.setTag(holder);
        } else {
            holder = (RaceViewHolder) convertView.getTag();
        }
        holder.tvName.setText(items.get(position).getTitle());
        // Loading into a recycled ImageView makes Picasso drop that view's earlier request. The
        // placeholder shows until the image arrives, and fit() scales the image to the view's
        // bounds.
        com.squareup.picasso.Picasso.with(context).load(items.get(position).getImg()).placeholder(R.drawable.recommender_avatar_default).transform(avatarTransform).fit().centerInside().into(holder.tvImage);

        return convertView;
    }
}
