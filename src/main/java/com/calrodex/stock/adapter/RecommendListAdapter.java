/*
 * Shows recommendation rows with the author's avatar, name and ranking, the viewpoint's date and
 * the names of the stocks it covers. The backing list is held by reference and changed in place by
 * removeAt, addItems and replaceItems, each followed by notifyDataSetChanged. getView reuses rows
 * through a holder stored in the view's tag and loads avatars with Picasso, falling back to a
 * default drawable.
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
import com.calrodex.stock.bean.RecommendItem;
import com.calrodex.stock.util.CircleBitmapTransform;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RecommendListAdapter extends BaseAdapter {
    private List<RecommendItem> recommendations;
    private Context context;
    private CircleBitmapTransform avatarTransform;

    public RecommendListAdapter(Context context, List<RecommendItem> recommendations) {
        this.context = context;
        this.recommendations = recommendations;
        this.avatarTransform = new CircleBitmapTransform(context, 50, 3);
    }

    /**
     * Formats milliseconds as month and day. "M-dd" leaves single-digit months unpadded but always
     * gives the day two digits; for example, month 3, day 5 gives "3-05".
     */
    private String formatDate(long time) {
        // A new formatter is built on each call, so rows share no SimpleDateFormat instance.
        SimpleDateFormat sf = new SimpleDateFormat("M-dd", Locale.SIMPLIFIED_CHINESE);
        Date date = new Date(time);
        return sf.format(date);
    }

    /**
     * Removes by index, so position must lie within 0 to getCount()-1.
     */
    public void removeAt(int position) {
        this.recommendations.remove(position);
        notifyDataSetChanged();
    }

    public void addItems(List<RecommendItem> items) {
        this.recommendations.addAll(items);
        notifyDataSetChanged();
    }

    public void replaceItems(List<RecommendItem> recommendations) {
        this.recommendations.clear();
        this.recommendations.addAll(recommendations);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return recommendations == null ? 0 : recommendations.size();
    }

    @Override
    public Object getItem(int position) {
        return recommendations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    static class RecommendViewHolder {
        public ImageView ivAvatar;
        public TextView tvName;
        public TextView tvStocks;
        public TextView tvRanking;
        public TextView tvDate;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecommendViewHolder holder;
        if (convertView == null) {
            holder = new RecommendViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_recommend, null);
            holder.ivAvatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvStocks = (TextView) convertView.findViewById(R.id.tv_stocks);
            holder.tvRanking = (TextView) convertView.findViewById(R.id.tv_ranking);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            convertView.setTag(holder);
        } else {
            holder = (RecommendViewHolder) convertView.getTag();
        }
        RecommendItem item = recommendations.get(position);
        // viewpoint.date is in seconds. The long literal 1000L makes the multiplication run in
        // long arithmetic before Date takes the result as milliseconds.
        holder.tvDate.setText(formatDate(item.viewpoint.date * 1000L));
        holder.tvName.setText(item.author.name);
        // The ranking is inserted as the format argument of the tv_rank string resource.
        holder.tvRanking.setText(context.getString(R.string.tv_rank, item.author.ranking));
        // Nothing is loaded when the avatar is null or empty, and the default avatar is shown.
        if (item.author.avatar != null && !"".equals(item.author.avatar)) {
            com.squareup.picasso.Picasso.with(context).load(item.author.avatar).placeholder(R.drawable.recommender_avatar_default).transform(avatarTransform).fit().centerCrop().into(holder.ivAvatar);
        } else {
            // Cancelling matters for recycled rows: an unfinished load for an earlier author would
            // otherwise land in this ImageView after the default image is set.
            com.squareup.picasso.Picasso.with(context).cancelRequest(holder.ivAvatar);
            holder.ivAvatar.setImageResource(R.drawable.recommender_avatar_default);
        }
        String stockName="";
        // Each stock name is followed by two spaces; for example, stocks A and B give "A  B  ",
        // and no stocks give an empty text.
        for (int i = 0; i < item.viewpoint.stocks.size(); i++) {
            stockName+=item.viewpoint.stocks.get(i).name+"  ";
        }
        holder.tvStocks.setText(stockName);

        return convertView;
    }
}
