/*
 * Binds a list of CullingSecretsInfo items to rows that show the teacher_info avatar and name, the
 * zb cert_no, and a nested list of entries. getView fills the outer row, hands item.miji to a new
 * inner SecretsItemAdapter and wires the zb area to CullingItemClickListener. The inner adapter
 * puts each entry in one of three states: has_buy, is_end_sale, or neither. It then shows or hides
 * the price, the discount tag and the service or sale period to match. Both adapters reuse
 * recycled rows through view holders stored as the row's tag, so each bind must reset whatever it
 * changes.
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
import com.calrodex.stock.bean.CullingSecretsInfo;
import com.calrodex.stock.bean.SecretsItemListEntity;
import com.calrodex.stock.util.ImageLoader;
import com.calrodex.stock.util.StockFormatUtil;
import com.calrodex.stock.view.FullExpandedListView;

import java.util.List;

/**
 * One row per item. Each row nests a FullExpandedListView that shows the item's miji entries through
 * SecretsItemAdapter.
 */
public class CullingSecretsAdapter extends BaseAdapter {

  /**
   * Package-private so CullingItemClickListener can hand it to ActivityNavigator.startLive; it is
   * also used to inflate rows and load avatars.
   */
  Context context;
  /**
   * Held by reference, not copied, and getCount reads its current size, so callers that change it
   * must call notifyDataSetChanged. A null list throws on the first layout.
   */
  private List<CullingSecretsInfo.Item> items;


  public CullingSecretsAdapter(Context context, List<CullingSecretsInfo.Item> items) {
    this.context = context;
    this.items = items;
  }

  @Override public int getCount() {
    return items.size();
  }

  @Override public Object getItem(int position) {
    return items.get(position);
  }

  @Override public long getItemId(int position) {
    // The id is just the position, so ids do not stay with an item when the list changes.
    return position;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    CullingViewHolder holder;
    // Only a freshly inflated row runs findViewById; recycled rows recover the same views from the
    // tag set below.
    if (convertView == null) {
      holder = new CullingViewHolder();
      convertView = LayoutInflater.from(context).inflate(R.layout.item_secrets_culling_activity, null);
      holder.avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
      holder.avatarV = (ImageView)convertView.findViewById(R.id.iv_avatar_addV);
      holder.name = (TextView) convertView.findViewById(R.id.tv_name);
      holder.no = (TextView) convertView.findViewById(R.id.tv_no);
      holder.listView = (FullExpandedListView) convertView.findViewById(R.id.list_view);
      holder.zbLayout = convertView.findViewById(R.id.ll_zb);
      convertView.setTag(holder);
    } else {
      holder = (CullingViewHolder) convertView.getTag();
    }

    CullingSecretsInfo.Item item = items.get(position);
    // teacher_info and zb are dereferenced without checks, so an item missing either one throws
    // here or two lines below.
    ImageLoader.loadAvatar(context,item.teacher_info.avatar,holder.avatar);
    holder.name.setText(item.teacher_info.name);
    holder.no.setText("资格证号："+item.zb.cert_no);
    // Removes the list's own dividers; the inner adapter shows or hides a separator view per entry
    // instead.
    holder.listView.setDividerHeight(0);

    // A new inner adapter on every bind replaces the entries a recycled row showed for its
    // previous item.
    holder.listView.setAdapter(new SecretsItemAdapter(context,item.miji));

    // A new listener per bind ties the tap to this position's item; keeping the recycled row's old
    // listener would open the previous item.
    holder.zbLayout.setOnClickListener(new CullingItemClickListener(this,item));


    return convertView;
  }


  /**
   * Caches the outer row's views so they are looked up once per inflated row.
   */
  class CullingViewHolder {
    ImageView avatar ,avatarV;
    TextView  name;
    TextView no;
    FullExpandedListView listView;
    View zbLayout;
  }

  /**
   * Inner, non-static adapter for one item's miji list; SecretsItemClickListener reads its context
   * to start activities.
   */
  class SecretsItemAdapter extends BaseAdapter {
    public List<SecretsItemListEntity> items;
    Context context;

    public SecretsItemAdapter(Context context,List<SecretsItemListEntity> items) {
      this.context = context;
      this.items = items;
    }

    @Override public int getCount() {
      return items.size();
    }

    @Override public Object getItem(int i) {
      return items.get(i);
    }

    @Override public long getItemId(int i) {
      return i;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
      SecretsItemViewHolder holder;
      if (convertView == null) {
        holder = new SecretsItemViewHolder();
        convertView =
            LayoutInflater.from(context).inflate(R.layout.item_secrets_culling_activity_item, parent, false);
        holder.title = (TextView) convertView.findViewById(R.id.secrets_title);
        holder.freeTag = (TextView) convertView.findViewById(R.id.secret_free_tag);
        holder.payed = (TextView) convertView.findViewById(R.id.secrets_payed);
        holder.content = (TextView) convertView.findViewById(R.id.secrets_content);
        holder.time = (TextView) convertView.findViewById(R.id.secrets_time);
        holder.nowPrice = (TextView) convertView.findViewById(R.id.secrets_now_price);
        holder.oriPrice = (TextView) convertView.findViewById(R.id.secrets_ori_price);
        holder.container = (LinearLayout) convertView.findViewById(R.id.ll_container);
        holder.listItem = (LinearLayout) convertView.findViewById(R.id.list_item);
        holder.line = convertView.findViewById(R.id.line);
        holder.liveBuy = convertView.findViewById(R.id.iv_live_buy);
        convertView.setTag(holder);
      } else {
        holder = (SecretsItemViewHolder) convertView.getTag();
      }

      // Each branch below sets visibility explicitly because a recycled row may still show another
      // entry's state. has_buy is tested first, so a bought entry never shows prices even when
      // is_end_sale is also set.
      SecretsItemListEntity entity = items.get(position);
      holder.title.setText(entity.p_name);
      holder.content.setText(entity.intro);
      if (entity.has_buy) {
        holder.container.setVisibility(View.VISIBLE);
        holder.payed.setVisibility(View.VISIBLE);
        holder.nowPrice.setVisibility(View.GONE);
        holder.oriPrice.setVisibility(View.GONE);
        holder.freeTag.setVisibility(View.GONE);
        holder.liveBuy.setVisibility(View.GONE);
        // Periods that start and end on the same day print both ends with formatShortDateTimeSec;
        // longer periods print both ends with formatDate.
        if (StockFormatUtil.isSameDay(entity.p_start_time, entity.p_end_time)) {
          holder.time.setText("服务时间:  " + StockFormatUtil.formatShortDateTimeSec(entity.p_start_time)
              + "至" + StockFormatUtil.formatShortDateTimeSec(entity.p_end_time));
        } else {
          holder.time.setText("服务时间:  " + StockFormatUtil.formatDate(entity.p_start_time) + "至" + StockFormatUtil.formatDate(
              entity.p_end_time));
        }
      } else if (entity.is_end_sale) {
        // is_end_sale entries show the buy icon and the current price, and show the s_ sale period
        // instead of the p_ service period.
        holder.liveBuy.setVisibility(View.VISIBLE);
        holder.container.setVisibility(View.VISIBLE);
        holder.payed.setVisibility(View.GONE);
        holder.nowPrice.setVisibility(View.VISIBLE);
        holder.oriPrice.setVisibility(View.VISIBLE);
        holder.nowPrice.setText(context.getString(R.string.secrets_price_no,
            String.valueOf(entity.p_price)));
        // The market price is struck through only when it differs from p_price; with equal prices
        // it is hidden, so no crossed-out duplicate appears.
        if (entity.p_price != entity.p_market_price) {
          holder.oriPrice.setVisibility(View.VISIBLE);
          holder.oriPrice.setText(StockFormatUtil.strikethroughText(
              context.getString(R.string.secrets_price_no, String.valueOf(entity.p_market_price))));
        } else {
          holder.oriPrice.setVisibility(View.GONE);
        }

        // An act with id or type set but a value of 0 still hides the tag, because the inner test
        // requires a non-zero value.
        if (entity.act != null && (entity.act.value != 0
            || entity.act.id != 0
            || entity.act.type != 0)) {
          if (entity.act.value != 0) {
            holder.freeTag.setVisibility(View.VISIBLE);
            if (entity.act.type == 0) {
              // type 0: value is a percentage of the price
              double discount = entity.act.value / 10;
              // The (int) cast truncates toward zero, so a fractional reduction loses its
              // fraction: 59.8 shows as 59.
              int reduction = (int) (entity.p_price * (1 - entity.act.value / 100));
              holder.freeTag.setText("支付立享" + discount + "折(减 ¥" + reduction + ")");
            } else if (1 == entity.act.type) {
              // type 1: value is a fixed amount taken off the price; 折 counts tenths of the price
              // paid, one decimal: 50 off 299 gives 8.3
              String discountText = String.valueOf(Math.round((entity.p_price - entity.act.value) * 100 / entity.p_price) / 10.0);
              // The shown amount is the value truncated by the (int) cast, so 50.5 off prints as
              // 50.
              int reductionAmount = (int) entity.act.value;
              holder.freeTag.setText("支付立享" + discountText + "折(减 ¥" + reductionAmount + ")");
            }
          } else {
            holder.freeTag.setVisibility(View.GONE);
          }
        } else {
          holder.freeTag.setVisibility(View.GONE);
        }

        // The s_ sale period follows the same same-day rule as the p_ service period.
        if (StockFormatUtil.isSameDay(entity.s_start_time, entity.s_end_time)) {
          holder.time.setText("销售时间:  " + StockFormatUtil.formatShortDateTimeSec(entity.s_start_time)
              + "至" + StockFormatUtil.formatShortDateTimeSec(entity.s_end_time));
        } else {
          holder.time.setText("销售时间:  " + StockFormatUtil.formatDate(entity.s_start_time) + "至" + StockFormatUtil.formatDate(
              entity.s_end_time));
        }
      } else {
        // Entries that are neither bought nor is_end_sale hide every price view and the tag, and
        // show the p_ service period.
        holder.liveBuy.setVisibility(View.GONE);
        holder.freeTag.setVisibility(View.GONE);
        holder.container.setVisibility(View.GONE);
        holder.nowPrice.setVisibility(View.GONE);
        holder.oriPrice.setVisibility(View.GONE);
        if (StockFormatUtil.isSameDay(entity.p_start_time, entity.p_end_time)) {
          holder.time.setText("服务时间:  " + StockFormatUtil.formatShortDateTimeSec(entity.p_start_time)
              + "至" + StockFormatUtil.formatShortDateTimeSec(entity.p_end_time));
        } else {
          holder.time.setText("服务时间:  " + StockFormatUtil.formatDate(entity.p_start_time) + "至" + StockFormatUtil.formatDate(
              entity.p_end_time));
        }
      }

      // The listener is rebuilt on each bind, so a recycled row opens this entry rather than the
      // one it showed before.
      holder.listItem.setOnClickListener(new SecretsItemClickListener(this,entity));

      // The separator under the last entry is hidden. Every other row sets it visible again,
      // because a recycled view may have had it hidden.
      if (position == getCount() - 1) {
        holder.line.setVisibility(View.GONE);
      } else {
        holder.line.setVisibility(View.VISIBLE);
      }

      return convertView;
    }


    /**
     * Holds the inner row's views, found once per inflated row and reused through the tag.
     */
    class SecretsItemViewHolder {
      public TextView title;
      public TextView freeTag;
      public TextView payed;
      public TextView content;
      public TextView time;
      public TextView nowPrice;
      public TextView oriPrice;
      public LinearLayout container;
      public LinearLayout listItem;
      public View line;
      public View liveBuy;
    }
  }

}
