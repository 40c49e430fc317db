/*
 * Binds collected viewpoint items into item_collect rows, showing the analyst's avatar, badge,
 * name and average weekly yield, plus the recommended stock and its date. Each bind attaches a
 * RecommenderClickListener to the avatar and a RecommendStockClickListener to the show button.
 * Both listeners hold this adapter and the current item, and read the package-private context to
 * start an activity.
 */
package com.calrodex.stock.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.CollectViewPointList;
import com.calrodex.stock.util.ImageLoader;
import com.calrodex.stock.util.StockFormatUtil;

import java.util.List;

public class CollectViewPointAdapter extends BaseAdapter {

    LayoutInflater inflater;
    Context context;
    /**
     * Kept by reference; each item needs non-null analyst, viewpoint and viewpoint.stock, since
     * getView and both click listeners read them without checks.
     */
    List<CollectViewPointList.Item> items;

    public CollectViewPointAdapter(Context thisContext, List<CollectViewPointList.Item> items) {

        inflater = LayoutInflater.from(thisContext);
        context = thisContext;
        this.items = items;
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

        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    class ViewPointViewHolder {

        ImageView avatar,avatarV,showButton;
        TextView nick, stock, date, rate;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewPointViewHolder viewHolder = null;

        // Only new rows are inflated and looked up; recycled rows reuse the ViewPointViewHolder
        // kept in their tag.
        if (convertView == null) {

            viewHolder = new ViewPointViewHolder();

            convertView = inflater.inflate(R.layout.item_collect, null);
            viewHolder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
            viewHolder.avatarV = (ImageView) convertView.findViewById(R.id.avatar_addV);
            viewHolder.nick = (TextView) convertView.findViewById(R.id.nick);
            viewHolder.date = (TextView) convertView.findViewById(R.id.date);
            viewHolder.stock = (TextView) convertView.findViewById(R.id.stock);
            viewHolder.rate = (TextView) convertView.findViewById(R.id.rate);
            viewHolder.showButton = (ImageView) convertView.findViewById(R.id.bt_show);

            convertView.setTag(viewHolder);
        } else {

            viewHolder = (ViewPointViewHolder) convertView.getTag();
        }

        CollectViewPointList.Item item = items.get(position);
        ImageLoader.loadAvatar(context, item.analyst.avatar, viewHolder.avatar);
        Log.i("JSON", "----------"+item.analyst.vip_type);
        // The badge is hidden for any vip_type other than "blue" or "yellow", which also resets a
        // badge left from a recycled row.
        if("blue".equals(item.analyst.vip_type)){
            viewHolder.avatarV.setImageDrawable(context.getResources().getDrawable(R.drawable.genius_checked_company_130));
            viewHolder.avatarV.setVisibility(View.VISIBLE);
        }else if("yellow".equals(item.analyst.vip_type)){
            viewHolder.avatarV.setImageDrawable(context.getResources().getDrawable(R.drawable.genius_checked_niuren_130));
            viewHolder.avatarV.setVisibility(View.VISIBLE);
        }else{
            viewHolder.avatarV.setVisibility(View.GONE);
        }
        viewHolder.nick.setText(item.analyst.name);
        // Joins name and code as name followed by the code in parentheses, for example
        // "A(600000)", then passes it to blueSplitSpan after the prefix label.
        String stock = item.viewpoint.stock.name + "(" + item.viewpoint.stock.code + ")";
        viewHolder.stock.setText(StockFormatUtil.blueSplitSpan(context,"推荐  ",stock));
        viewHolder.date.setText(StockFormatUtil.formatRelativeOrDash(item.viewpoint.date));
        viewHolder.rate.setText(StockFormatUtil.priceSpan(context, item.analyst.avgWeekYieldRate));

        // New listeners are created on each bind so a recycled row's avatar and button act on the
        // item now shown, not the one bound before.
        viewHolder.avatar.setOnClickListener(new RecommenderClickListener(this,item));

        viewHolder.showButton.setOnClickListener(new RecommendStockClickListener(this,item));

        return convertView;
    }
}
