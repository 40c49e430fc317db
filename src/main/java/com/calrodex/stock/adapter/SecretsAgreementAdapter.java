/*
 * Shows a list of agreement names and reports a tap on a row, through AgreementClickListener, to a
 * registered OnAgreementClickListener. setData swaps in a new bean's list and refreshes the view;
 * the listener can be set before or after the data.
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
import com.calrodex.stock.bean.SecretsAgreementsBean;

import java.util.ArrayList;
import java.util.List;

public class SecretsAgreementAdapter extends BaseAdapter {

  private Context context;
  private List<SecretsAgreementsBean.ListsEntity> entities;
  /**
   * Package-private so AgreementClickListener can read it at tap time; while it is null, taps are
   * ignored.
   */
  OnAgreementClickListener clickListener;

  public SecretsAgreementAdapter(Context context) {
    this.context = context;
    entities = new ArrayList<>();
  }

  public void setOnItemClickListener(OnAgreementClickListener listener) {
    clickListener = listener;
  }

  /**
   * The identity check keeps a list passed in again from being emptied just before it is adopted.
   * A different old list is cleared in place, which also empties it for anyone else holding it.
   */
  public void setData(SecretsAgreementsBean bean) {
    if (entities != bean.lists) {
      entities.clear();
    }
    // Adopted by reference, so later changes to bean.lists show after notifyDataSetChanged; a null
    // lists makes getCount throw.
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
    AgreementViewHolder holder;
    if (convertView == null) {
      holder = new AgreementViewHolder();
      convertView =
          LayoutInflater.from(context).inflate(R.layout.item_secrets_agreement, parent, false);
      holder.container = (LinearLayout) convertView.findViewById(R.id.ll_container);
      holder.nameView = (TextView) convertView.findViewById(R.id.tv_agreement_name);
      convertView.setTag(holder);
    } else {
      holder = (AgreementViewHolder) convertView.getTag();
    }

    SecretsAgreementsBean.ListsEntity entity = entities.get(position);
    holder.nameView.setText(entity.protocol_name);
    // A fresh listener on each bind ties the tap to this position's entity, not the one a recycled
    // row showed before.
    holder.container.setOnClickListener(new AgreementClickListener(this,entity));

    return convertView;
  }

  public interface OnAgreementClickListener {
    void onItemClick(SecretsAgreementsBean.ListsEntity entity);
  }

  class AgreementViewHolder {
    public TextView nameView;
    public LinearLayout container;
  }
}
