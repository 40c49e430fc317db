/*
 * Lists TransferHis.Action entries, one row each, showing trans_name, occur_balance in yuan,
 * entrust_time to the minute, and entrust_name. The list may start null. addActions appends a
 * batch and setActions replaces the contents; both create an empty list first if needed, and both
 * refresh the view. getView inflates or reuses a row and lets TransferHolder look up and fill its
 * four text views.
 */
package com.calrodex.stock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.TransferHis;
import com.calrodex.stock.bean.TransferHis.Action;
import com.calrodex.stock.util.StockFormatUtil;

import java.util.ArrayList;
import java.util.List;

public class TransferHisAdapter extends BaseAdapter {
    Context context;
    List<Action> actions;

    public TransferHisAdapter(Context context, List<Action> actions) {
        this.context = context;
        // Stored as given, so setActions later clears and refills the caller's own list. Passing
        // the held list itself to setActions leaves it empty, because it is cleared before it is
        // copied from.
        this.actions = actions;
    }

    public void addActions(List<Action> actions) {
        if (this.actions == null) {
            this.actions = new ArrayList<TransferHis.Action>();
        }
        // A null batch throws here; an empty batch still triggers a refresh.
        for(Action action : actions) {
            this.actions.add(action);
        }
        notifyDataSetChanged();
    }

    public void setActions(List<Action> actions) {
        if (this.actions == null) {
            this.actions = new ArrayList<TransferHis.Action>();
        }
        this.actions.clear();
        for(Action action : actions) {
            this.actions.add(action);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Handles a null list, so a null constructor list shows nothing until actions are added.
        return actions == null ? 0 : actions.size();
    }

    @Override
    public Object getItem(int position) {
        return actions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TransferHolder holder;
        if (convertView == null) {
            holder = new TransferHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transfer_his, null);
            convertView.setTag(holder);
        } else {
            holder = (TransferHolder) convertView.getTag();
        }

        // Views are looked up again on every call, whether the row is recycled or not; the holder
        // only keeps the last binding.
        holder.bindViews(convertView);
        holder.bindAction(actions.get(position));

        return convertView;
    }

    class TransferHolder {
        TextView actionView;
        TextView amountView;
        TextView dateView;
        TextView statusView;

        public void bindViews(View convertView) {
            actionView = (TextView) convertView.findViewById(R.id.action);
            amountView = (TextView) convertView.findViewById(R.id.amount);
            statusView = (TextView) convertView.findViewById(R.id.statu);
            dateView = (TextView) convertView.findViewById(R.id.date);
        }

        public void bindAction(Action action) {
            actionView.setText(action.trans_name);
            amountView.setText(StockFormatUtil.formatPrice(action.occur_balance) + "元");
            dateView.setText(StockFormatUtil.formatDateMinute(action.entrust_time));
            statusView.setText(action.entrust_name);
        }
    }
}
