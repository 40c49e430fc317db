/*
 * Shows a room's chat messages in a ListView, choosing a left or right bubble layout by the
 * sender's user type. getView dispatches on getItemViewType; both layout builders fill a
 * RoomViewHolder through findViews and bind through bindItem, and left rows also flag messages
 * that quote a type-2 user. Long presses on a message's text go through RoomLongClickListener to
 * listener. recycle drops the list and the listener, after which the adapter reports no rows.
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
import com.calrodex.stock.bean.SecretsRoomBean.Bean;
import com.calrodex.stock.util.ImageLoader;
import com.calrodex.stock.util.StockFormatUtil;

import java.util.List;

public class SecretsRoomAdapter extends BaseAdapter {
    /**
     * The caller's list is stored by reference, so changes to it appear on the next redraw and
     * recycle empties it as well.
     */
    private List<Bean> beans;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Package-private so RoomLongClickListener can read it at press time; when null, presses are
     * left unconsumed.
     */
    OnRoomLongClickListener listener;

    /**
     * replayMeBar is looked up only for the left layout and stays null in right rows.
     */
    class RoomViewHolder {
        ImageView avatar;
        TextView content;
        TextView date;
        View line;
        TextView name;
        TextView replayContent;
        TextView replayMeBar;
        TextView replayName;

        private RoomViewHolder() {
        }
    }

    public interface OnRoomLongClickListener {
        void onBeanLongClick(View view, Bean bean);
    }

    public SecretsRoomAdapter(List<Bean> beans, Context context) {
        this.context = context;
        this.beans = beans;
        this.inflater = LayoutInflater.from(context);
    }

    private View getLeftView(int position, View convertView, ViewGroup parent) {
        RoomViewHolder holder;
        if (convertView == null) {
            holder = new RoomViewHolder();
            convertView = this.inflater.inflate(R.layout.item_secrets_room_left, parent, false);
            findViews(holder, convertView);
            holder.replayMeBar = (TextView) convertView.findViewById(R.id.replay_me_bar);
            convertView.setTag(holder);
        } else {
            holder = (RoomViewHolder) convertView.getTag();
        }
        Bean bean = getBean(position);
        if (bean != null) {
            bindItem(holder, bean);
            // The bar shows only when the quoted message's user has type 2; a missing quote or
            // quoted user hides it.
            if (bean.quotes == null || bean.quotes.user == null || bean.quotes.user.type != 2) {
                holder.replayMeBar.setVisibility(View.GONE);
            } else {
                holder.replayMeBar.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }


    private void findViews(RoomViewHolder holder, View convertView) {
        holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
        holder.content = (TextView) convertView.findViewById(R.id.content);
        holder.date = (TextView) convertView.findViewById(R.id.date);
        holder.line = convertView.findViewById(R.id.line);
        holder.name = (TextView) convertView.findViewById(R.id.name);
        holder.replayContent = (TextView) convertView.findViewById(R.id.replay_content);
        holder.replayName = (TextView) convertView.findViewById(R.id.replay_name);
    }

    private View getRightView(int position, View convertView, ViewGroup parent) {
        RoomViewHolder holder;
        if (convertView == null) {
            holder = new RoomViewHolder();
            convertView = this.inflater.inflate(R.layout.item_secrets_room_right, parent, false);
            findViews(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (RoomViewHolder) convertView.getTag();
        }
        Bean bean = getBean(position);
        if (bean != null) {
            bindItem(holder, bean);
        }
        return convertView;
    }

    /**
     * Returns null after recycle; an out-of-range position throws from List.get.
     */
    public Bean getBean(int position) {
        return this.beans != null ? this.beans.get(position) : null;
    }

    /**
     * Empties the caller's list and then drops the reference, so getCount returns 0; it also
     * detaches the long-click listener.
     */
    public void recycle() {
        if (this.beans != null) {
            this.beans.clear();
            this.beans = null;
        }
        this.listener = null;
    }

    public void setLongClickListener(OnRoomLongClickListener listener) {
        this.listener = listener;
    }

    public void bindItem(final RoomViewHolder holder, final Bean bean) {
        if (bean.user != null) {
            ImageLoader.loadAvatar(this.context, bean.user.avatar, holder.avatar);
            holder.name.setText(bean.user.name);
            // Type 1 senders get the master icon left of the name; other types get no drawable,
            // which also clears any icon left on a recycled row.
            if (bean.user.type == 1) {
                holder.name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.live_master_icon, 0, 0, 0);
            } else {
                holder.name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
        holder.content.setText(bean.content);
        holder.date.setText(StockFormatUtil.formatHourMinute(bean.time));
        // A new listener on each bind, so the press reports this row's bean.
        holder.content.setOnLongClickListener(new RoomLongClickListener(this, holder, bean));
        // Without a quoted message that has a user, the reply name, reply content and divider are
        // hidden. Otherwise they show the quoted sender and time, separated by two spaces,
        // followed by the quoted text.
        if (bean.quotes == null || bean.quotes.user == null) {
            holder.replayName.setVisibility(View.GONE);
            holder.replayContent.setVisibility(View.GONE);
            holder.line.setVisibility(View.GONE);
            return;
        }
        holder.replayName.setVisibility(View.VISIBLE);
        holder.replayContent.setVisibility(View.VISIBLE);
        holder.line.setVisibility(View.VISIBLE);
        holder.replayName.setText(String.valueOf(bean.quotes.user.name + "  " + StockFormatUtil.formatHourMinute(bean.quotes.time)));
        holder.replayContent.setText(bean.quotes.content);
    }

    public int getCount() {
        return this.beans != null ? this.beans.size() : 0;
    }

    public Object getItem(int position) {
        return getBean(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    /**
     * Uses the sender's type as the view type, or BaseAdapter's default of 0 when there is no
     * sender. The value must stay within 0..3 to fit getViewTypeCount.
     */
    public int getItemViewType(int position) {
        return this.beans != null && this.beans.get(position).user != null ? this.beans.get(position).user.type : super.getItemViewType(position);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // user types 1 and 3, and messages without a user, use the left layout, type 2 the right one
        switch (getItemViewType(position)) {
            case 0:
            case 1:
            case 3:
                return getLeftView(position, convertView, parent);
            case 2:
                return getRightView(position, convertView, parent);
            default:
                return null;
        }
    }

    /**
     * Four types give values 0 to 3 separate recycle pools, even though three of them share the
     * left layout.
     */
    public int getViewTypeCount() {
        return 4;
    }
}
