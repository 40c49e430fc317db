/*
 * Lists history entries in a ListView; each row shows a title, an intro, a bought or price marker
 * and a service time range. setData replaces the list and addData appends a further page; getView
 * recycles rows through ViewHolder and binds one entity per row. A tap on a row goes through
 * HistoryItemClickListener, which reads itemClickListener from this adapter when the tap happens.
 * Only the last row shows an extra bottom view.
 */
package com.calrodex.stock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.SecretsHistoryBean;
import com.calrodex.stock.util.StockFormatUtil;

import java.util.ArrayList;
import java.util.List;

public class SecretsHistoryAdapter extends BaseAdapter {
    private Context context;
    /**
     * Package-private so HistoryItemClickListener can read it on a tap; null means taps do
     * nothing.
     */
    OnItemClickListener itemClickListener;
    private List<SecretsHistoryBean.ListsEntity> items;

    public interface OnItemClickListener {
        void onItemClick(SecretsHistoryBean.ListsEntity listsEntity);
    }

    public SecretsHistoryAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * After this call the adapter holds historyBean.lists itself rather than a copy, so later
     * addData calls append into that same list.
     */
    public void setData(SecretsHistoryBean historyBean) {
        this.items.clear();
        this.items = historyBean.lists;
        notifyDataSetChanged();
    }

    /**
     * Appends another page after the rows already shown and redraws.
     */
    public void addData(SecretsHistoryBean historyBean) {
        this.items.addAll(historyBean.lists);
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        return this.items.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates against the parent with attachToRoot false, so the layout's params apply while
        // ListView adds the row itself; the holder stored as the tag lets recycled rows skip the
        // findViewById calls.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_secrets_fragment, parent, false);
            holder.bottomView = convertView.findViewById(R.id.bottom_view);
            holder.titleText = (TextView) convertView.findViewById(R.id.secrets_title);
            holder.payedText = (TextView) convertView.findViewById(R.id.secrets_payed);
            holder.nowPriceText = (TextView) convertView.findViewById(R.id.secrets_now_price);
            holder.contentText = (TextView) convertView.findViewById(R.id.secrets_content);
            holder.timeText = (TextView) convertView.findViewById(R.id.secrets_time);
            holder.llContainer = (LinearLayout) convertView.findViewById(R.id.ll_container);
            holder.listItem = (LinearLayout) convertView.findViewById(R.id.list_item);
            holder.subscribeNow = convertView.findViewById(R.id.ll_subscribe_now);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SecretsHistoryBean.ListsEntity bean = this.items.get(position);
        holder.titleText.setText(bean.p_name);
        holder.contentText.setText(bean.intro);
        // There are three display states: bought shows the paid marker; not bought with a price
        // shows the price; not bought with price -1 hides the whole container. The subscribe-now
        // view is hidden in every case.
        if (bean.has_buy) {
            holder.llContainer.setVisibility(View.VISIBLE);
            holder.payedText.setVisibility(View.VISIBLE);
            holder.nowPriceText.setVisibility(View.GONE);
            holder.subscribeNow.setVisibility(View.GONE);
        } else {
            holder.payedText.setVisibility(View.GONE);
            holder.subscribeNow.setVisibility(View.GONE);
            // -1.0 marks a price that is not shown. Any other value is concatenated into the
            // secrets_price_no string, so 9.9 becomes "9.9".
            if (bean.p_view_price != -1.0d) {
                holder.llContainer.setVisibility(View.VISIBLE);
                holder.nowPriceText.setVisibility(View.VISIBLE);
                holder.nowPriceText.setText(this.context.getString(R.string.secrets_price_no, new Object[]{bean.p_view_price + ""}));
            } else {
                holder.llContainer.setVisibility(View.GONE);
                holder.nowPriceText.setVisibility(View.GONE);
            }
        }
        // When isSameDay is true, both ends use formatShortDateTimeSec; otherwise both use
        // formatDate. The two ends are joined by 至 after the label.
        if (StockFormatUtil.isSameDay(bean.p_start_time, bean.p_end_time)) {
            holder.timeText.setText("服务时间:  " + StockFormatUtil.formatShortDateTimeSec(bean.p_start_time) + "至" + StockFormatUtil.formatShortDateTimeSec(bean.p_end_time));
        } else {
            holder.timeText.setText("服务时间:  " + StockFormatUtil.formatDate(bean.p_start_time) + "至" + StockFormatUtil.formatDate(bean.p_end_time));
        }
        // A new listener on each bind captures this row's bean, so a recycled view never reports
        // the entity it showed before.
        holder.listItem.setOnClickListener(new HistoryItemClickListener(this, bean));
        // The else branch matters because a recycled view may have been the last row earlier and
        // still show its bottom view.
        if (position == this.items.size() - 1) {
            holder.bottomView.setVisibility(View.VISIBLE);
        } else {
            holder.bottomView.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches one row's child views and is kept as that row's tag.
     */
    class ViewHolder {
        public TextView titleText;
        public TextView contentText;
        public TextView timeText;
        public TextView payedText;
        public TextView nowPriceText;
        public LinearLayout llContainer;
        public LinearLayout listItem;
        public View bottomView;
        public View subscribeNow;
    }
}
