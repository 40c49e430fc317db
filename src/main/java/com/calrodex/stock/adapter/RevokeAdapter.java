/*
 * Abstract list adapter that shows a notify bar as row 0 and one row per item after it, and leaves
 * each row's content to subclasses. getView picks the row kind by position. An item row is
 * inflated once, its standard text views are stored in a ViewHolder, and initHolderViews is
 * called. After that the holder is reused from the view's tag, and bindItem receives the item at
 * position minus one. The adapter owns its list: setItems and appendItems copy elements into it,
 * and clear() drops it for good.
 */
package com.calrodex.stock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrodex.stock.R;

import java.util.ArrayList;
import java.util.List;

public abstract class RevokeAdapter<T> extends BaseAdapter {

  private Context context;
  private List<T>           items = new ArrayList<>();
  /**
   * Set through setListener or directly, and set to null by clear().
   */
  public RevokeListener     listener;

  public interface RevokeListener {
    public void onAction(String id);
  }

  public RevokeAdapter(Context context) {
    this.context = context;
  }

  private void bindViews(ViewHolder holder, View rootView) {
    holder.revokeText = (TextView) rootView.findViewById(R.id.revoke);
    holder.stockText = (TextView) rootView.findViewById(R.id.stock);
    holder.entrustPriceText = (TextView) rootView.findViewById(R.id.entrust_price);
    holder.nowPriceText = (TextView) rootView.findViewById(R.id.now_price);
    holder.entrustAmountText = (TextView) rootView.findViewById(R.id.entrust_amount);
    holder.exchangeValueText = (TextView) rootView.findViewById(R.id.exchangevalue);
    holder.entrustTimeText = (TextView) rootView.findViewById(R.id.entrust_time);
    holder.labelText = (TextView) rootView.findViewById(R.id.label);

    // Runs after the eight standard views are looked up, so those holder fields are already set
    // when the subclass hook runs.
    initHolderViews(holder, rootView);
  }

  public View inflateNotifyBar(View convertView) {
    View rootView = LayoutInflater.from(context).inflate(R.layout.bar_revoke_notify_bar, null);

    return rootView;
  }

  public View getItemView(View convertView, int pos, ViewGroup viewGroup) {
    ViewHolder holder;
    if (convertView == null) {
      holder = new ViewHolder();
      convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_actual_revoke, null);
      bindViews(holder, convertView);
      convertView.setTag(holder);
    }
    else {
      holder = (ViewHolder) convertView.getTag();
    }

    // Position 0 is the notify bar, so getItem shifts by one; this method is only reached for
    // positions of 1 or more.
    T model = this.getItem(pos);
    bindItem(holder, model);
    return convertView;
  }

  public void clear() {
    if (items != null) {
      items.clear();
      // Once items is null, setItems and appendItems do nothing and getCount returns 0, so the
      // adapter stays empty after clear().
      items = null;
    }
    listener = null;
  }

  public abstract void initHolderViews(ViewHolder holder, View rootView);

  public abstract void bindItem(ViewHolder holder, T item);


  public void setListener(RevokeListener listener) {
    this.listener = listener;
  }

  public void setItems(List<T> items) {
    if (this.items != null) {
      this.items.clear();
      // Copies the elements, so later changes to the caller's list do not reach the adapter.
      this.items.addAll(items);
      notifyDataSetChanged();
    }
  }

  public void appendItems(List<T> items) {
    if (this.items != null) {
      this.items.addAll(items);
      notifyDataSetChanged();
    }
  }

  @Override
  public int getCount() {
    if (null == items || items.size() <= 0) {
      return 0;
    }
    else {
      // One extra row holds the notify bar, and an empty list shows no bar at all; for example, 3
      // items give a count of 4.
      return items.size() + 1;
    }
  }

  @Override
  public T getItem(int position) {
    // Example with 3 items: position 1 maps to index 0 and position 3 to index 2, while position 0
    // gives null.
    return position == 0 ? null : items.get(position - 1);
  }

  @Override
  public long getItemId(int id) {
    return id;
  }

  @Override
  public int getItemViewType(int position) {
    // the first row is the notify bar, the rest are items
    if (position == 0) {
      return 0;
    }
    else {
      return 1;
    }
  }

  @Override
  public View getView(int position, View convertView, ViewGroup viewGroup) {
    View result = null;
    int itemViewType = getItemViewType(position);
    switch (itemViewType) {
      case 0:
        result = inflateNotifyBar(convertView);
        break;
      case 1:
        result = getItemView(convertView, position, viewGroup);
        break;
      default:
        break;
    }

    return result;
  }

  @Override
  public int getViewTypeCount() {
    return 2;
  }

  public static class ViewHolder {
    TextView stockText;
    TextView entrustPriceText;
    TextView nowPriceText;
    TextView entrustAmountText;
    TextView exchangeValueText;
    TextView entrustTimeText;
    TextView revokeText;
    TextView labelText;
    TextView firstExtraText;
    TextView secondExtraText;
    TextView thirdExtraText;
  }

}
