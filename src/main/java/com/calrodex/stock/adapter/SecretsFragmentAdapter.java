/*
 * Binds SecretsFragmentBean entries to rows showing name, intro, price and a service or sale
 * period. Row taps go through SecretsFragmentClickListener to a registered OnSecretsClickListener.
 * getView gives each entry one of three states, tested in order: has_buy, then is_end_sale,
 * otherwise neither. It sets each state's views explicitly because rows are recycled through a
 * view holder. setData adopts a new bean's list by reference.
 */
package com.calrodex.stock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.SecretsFragmentBean;
import com.calrodex.stock.util.StockFormatUtil;

import java.util.ArrayList;
import java.util.List;

public class SecretsFragmentAdapter extends BaseAdapter {

  private Context context;
  private List<SecretsFragmentBean.ListsEntity> entities;
  /**
   * Package-private so SecretsFragmentClickListener can read it at tap time; while it is null,
   * taps do nothing.
   */
  OnSecretsClickListener clickListener;

  public SecretsFragmentAdapter(Context context) {
    this.context = context;
    entities = new ArrayList<>();
  }

  public void setOnItemClickListener(OnSecretsClickListener listener) {
    clickListener = listener;
  }

  /**
   * Empties the previous list in place, then adopts bean.lists by reference; a null lists makes
   * getCount throw.
   */
  public void setData(SecretsFragmentBean bean) {
    entities.clear();
    entities = bean.lists;
    notifyDataSetChanged();
  }

  @Override public int getCount() {
    return entities.size();
  }

  @Override public Object getItem(int position) {
    return entities.get(position);
  }

  @Override public long getItemId(int position) {
    return position;
  }

  @Override public View getView(final int position, View convertView, ViewGroup parent) {
    SecretsFragmentViewHolder holder;
    // findViewById runs only for newly inflated rows; recycled rows take their holder from the
    // tag.
    if (convertView == null) {
      holder = new SecretsFragmentViewHolder();
      convertView =
          LayoutInflater.from(context).inflate(R.layout.item_secrets_fragment, parent, false);
      holder.title = (TextView) convertView.findViewById(R.id.secrets_title);
      holder.freeTag = (ImageView) convertView.findViewById(R.id.secret_free_tag);
      holder.payed = (TextView) convertView.findViewById(R.id.secrets_payed);
      holder.content = (TextView) convertView.findViewById(R.id.secrets_content);
      holder.time = (TextView) convertView.findViewById(R.id.secrets_time);
      holder.nowPrice = (TextView) convertView.findViewById(R.id.secrets_now_price);
      holder.oriPrice = (TextView) convertView.findViewById(R.id.secrets_ori_price);
      holder.container = (LinearLayout) convertView.findViewById(R.id.ll_container);
      holder.listItem = (LinearLayout) convertView.findViewById(R.id.list_item);
      holder.subscribeNow = (LinearLayout) convertView.findViewById(R.id.ll_subscribe_now);

      convertView.setTag(holder);
    } else {
      holder = (SecretsFragmentViewHolder) convertView.getTag();
    }

    SecretsFragmentBean.ListsEntity entity = entities.get(position);
    holder.title.setText(entity.p_name);
    holder.content.setText(entity.intro);
    // Bought entries take priority even when is_end_sale is set. They show the paid label and the
    // p_ service period, and hide the prices, the free tag and the subscribe button.
    if (entity.has_buy) {
      holder.container.setVisibility(View.VISIBLE);
      holder.payed.setVisibility(View.VISIBLE);
      holder.nowPrice.setVisibility(View.GONE);
      holder.oriPrice.setVisibility(View.GONE);
      holder.freeTag.setVisibility(View.GONE);
      holder.subscribeNow.setVisibility(View.GONE);
      if (StockFormatUtil.isSameDay(entity.p_start_time, entity.p_end_time)) {
        holder.time.setText("服务时间:  " + StockFormatUtil.formatShortDateTimeSec(entity.p_start_time)
            + "至" + StockFormatUtil.formatShortDateTimeSec(entity.p_end_time));
      } else {
        holder.time.setText("服务时间:  " + StockFormatUtil.formatDate(entity.p_start_time) + "至" + StockFormatUtil.formatDate(
            entity.p_end_time));
      }
    } else if (entity.is_end_sale) {
      // is_end_sale entries show the current price, the subscribe button and the s_ sale period.
      holder.container.setVisibility(View.VISIBLE);
      holder.payed.setVisibility(View.GONE);
      holder.nowPrice.setVisibility(View.VISIBLE);
      holder.oriPrice.setVisibility(View.VISIBLE);
      holder.subscribeNow.setVisibility(View.VISIBLE);
      holder.nowPrice.setText(context.getString(R.string.secrets_price_no,
          String.valueOf(entity.p_price)));
      // The struck-through market price appears only when it differs from p_price; with equal
      // prices it is hidden.
      if (entity.p_price != entity.p_market_price) {
        holder.oriPrice.setVisibility(View.VISIBLE);
        holder.oriPrice.setText(StockFormatUtil.strikethroughText(
            context.getString(R.string.secrets_price_no, String.valueOf(entity.p_market_price))));
      } else {
        holder.oriPrice.setVisibility(View.GONE);
      }

      // The tag is an image here, shown when any of act's value, id or type is non-zero. Unlike
      // the culling list, it carries no discount text.
      if (entity.act != null && (entity.act.value != 0
          || entity.act.id != 0
          || entity.act.type != 0)) {
        holder.freeTag.setVisibility(View.VISIBLE);
      } else {
        holder.freeTag.setVisibility(View.GONE);
      }

      // Same-day periods use formatShortDateTimeSec for both ends; longer ones use formatDate.
      if (StockFormatUtil.isSameDay(entity.s_start_time, entity.s_end_time)) {
        holder.time.setText("销售时间:  " + StockFormatUtil.formatShortDateTimeSec(entity.s_start_time)
            + "至" + StockFormatUtil.formatShortDateTimeSec(entity.s_end_time));
      } else {
        holder.time.setText("销售时间:  " + StockFormatUtil.formatDate(entity.s_start_time) + "至" + StockFormatUtil.formatDate(
            entity.s_end_time));
      }
    } else {
      // Entries that are neither bought nor is_end_sale hide the price area and show the p_
      // service period.
      holder.freeTag.setVisibility(View.GONE);
      holder.container.setVisibility(View.GONE);
      holder.nowPrice.setVisibility(View.GONE);
      holder.oriPrice.setVisibility(View.GONE);
      holder.subscribeNow.setVisibility(View.GONE);

      if (StockFormatUtil.isSameDay(entity.p_start_time, entity.p_end_time)) {
        holder.time.setText("服务时间:  " + StockFormatUtil.formatShortDateTimeSec(entity.p_start_time)
            + "至" + StockFormatUtil.formatShortDateTimeSec(entity.p_end_time));
      } else {
        holder.time.setText("服务时间:  " + StockFormatUtil.formatDate(entity.p_start_time) +
            "至" + StockFormatUtil.formatDate(entity.p_end_time));
      }
    }

    // A new listener on each bind keeps the tap tied to this position's entity on a recycled row.
    holder.listItem.setOnClickListener(new SecretsFragmentClickListener(this,entity));

    return convertView;
  }

  public interface OnSecretsClickListener {
    void onItemClick(SecretsFragmentBean.ListsEntity entity);
  }

  /**
   * Caches each row's views; freeTag is an ImageView, unlike the TextView tag in the culling list.
   */
  class SecretsFragmentViewHolder {
    public TextView title;
    public TextView content;
    public ImageView freeTag;
    public TextView payed;
    public TextView time;
    public TextView nowPrice;
    public TextView oriPrice;
    public LinearLayout container;
    public LinearLayout listItem;
    public LinearLayout subscribeNow;
  }
}
