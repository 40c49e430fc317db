/*
 * Binds live chat messages to rows: sender avatar, name, badge, time and colored text, plus an
 * optional quoted message shown as text or as an image. Each bind creates fresh click listeners
 * that capture that row's message. An avatar tap opens the sender's page, a quote image tap opens
 * the picture viewer, and a long press on the content area goes to the listener set with
 * setChatListener. The adapter reads the list it was given on each call and keeps no copy of its
 * own.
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
import com.calrodex.stock.bean.LiveChatBean;
import com.calrodex.stock.util.CircleImageTransform;
import com.calrodex.stock.util.ImageLoader;
import com.calrodex.stock.util.ScreenUtils;
import com.calrodex.stock.util.StockFormatUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class LiveChatAdapter extends BaseAdapter {

    /**
     * This holds the caller's list reference, so changes the caller makes show up after
     * notifyDataSetChanged.
     */
    private List<LiveChatBean> items;
    Context context;
    /**
     * Read at press time by ChatLongClickListener. It may be null, and then long presses are not
     * consumed.
     */
    LiveAdapter.OnItemLongClickListener chatListener;
    /**
     * These colors are resolved once here, so getView does no resource lookup for each row.
     */
    private int redColor,blackColor,contentColor;

    public LiveChatAdapter(Context context, List<LiveChatBean> items) {
        this.context = context;
        this.items = items;
        redColor = context.getResources().getColor(R.color.red);
        blackColor = context.getResources().getColor(R.color.black);
        contentColor = context.getResources().getColor(R.color.live_quotes_content_color);
    }

    public LiveChatBean getChat(int position){
        return items.get(position);
    }

    public void setChatListener(LiveAdapter.OnItemLongClickListener listener){
        this.chatListener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return (items != null) ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getChat(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatViewHolder holder;
        // On a row's first use, the layout is inflated and its child views are cached in a holder
        // stored as the tag.
        if (convertView == null) {
            holder = new ChatViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_live_chat_content, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.image = (ImageView)convertView.findViewById(R.id.img);
            holder.content = (TextView)convertView.findViewById(R.id.content);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.time = (TextView)convertView.findViewById(R.id.tv_time);
            holder.contentBg = convertView.findViewById(R.id.content_bg);
            holder.quoteLayout = convertView.findViewById(R.id.qes_layout);
            holder.quoteName = (TextView)convertView.findViewById(R.id.qes_name);
            holder.quoteTime = (TextView)convertView.findViewById(R.id.qes_time);
            holder.quoteContent = (TextView)convertView.findViewById(R.id.qes_content);
            holder.quoteImage = (ImageView)convertView.findViewById(R.id.qes_img);
            holder.vipIcon = (ImageView)convertView.findViewById(R.id.iv_avatar_addV);
            convertView.setTag(holder);
        } else {
            holder = (ChatViewHolder)convertView.getTag();
        }

        // Every view state below is set on each bind, because rows are recycled and may still hold
        // another message's state.
        final LiveChatBean bean = getChat(position);
        ImageLoader.loadAvatar(context, bean.user.avatar, holder.avatar);
        holder.name.setText(bean.user.name);
        holder.time.setText(StockFormatUtil.formatHourMinute(bean.time));
        if ("blue".equals(bean.user.vip_type)) {
            holder.vipIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.genius_checked_company_130));
            holder.vipIcon.setVisibility(View.VISIBLE);
        } else if ("yellow".equals(bean.user.vip_type)) {
            holder.vipIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.genius_checked_niuren_130));
            holder.vipIcon.setVisibility(View.VISIBLE);
        } else {
            holder.vipIcon.setVisibility(View.GONE);
        }
        // Flag 0 gives black text and any other flag gives red. Quoted text follows the same rule,
        // using the muted content color instead of black.
        if (bean.flag == 0) {
            holder.content.setTextColor(blackColor);
        } else {
            holder.content.setTextColor(redColor);
        }
        holder.content.setText(bean.content);

        // A quote without a user is treated like no quote, and the whole quote block is hidden.
        if(bean.quotes != null && bean.quotes.user != null) {
            holder.quoteLayout.setVisibility(View.VISIBLE);
            holder.quoteName.setText(bean.quotes.user.name);
            holder.quoteName.setTextColor(contentColor);
            holder.quoteTime.setText(StockFormatUtil.formatHourMinute(bean.quotes.time));
            holder.quoteTime.setTextColor(contentColor);
            if (bean.quotes.flag == 0) {
                holder.quoteContent.setTextColor(contentColor);
            } else {
                holder.quoteContent.setTextColor(redColor);
            }
            // Type 1 treats the content as an image address, loaded with Picasso through a
            // transform sized from the screen width. Other types show the content as text and
            // clear any image click listener left from a recycled row.
            if(bean.quotes.type == 1){
                holder.quoteContent.setVisibility(View.GONE);
                holder.quoteImage.setVisibility(View.VISIBLE);
                Picasso.with(context).load(bean.quotes.content).transform(new CircleImageTransform(ScreenUtils.getScreenWidth(context))).into(holder.quoteImage);
                holder.quoteImage.setOnClickListener(new QuoteImageClickListener(LiveChatAdapter.this, bean));
            } else {
                holder.quoteImage.setVisibility(View.GONE);
                holder.quoteContent.setVisibility(View.VISIBLE);
                holder.quoteContent.setText(bean.quotes.content);
                holder.quoteImage.setOnClickListener(null);
            }
        } else {
            holder.quoteLayout.setVisibility(View.GONE);
            holder.quoteImage.setVisibility(View.GONE);
            holder.quoteContent.setVisibility(View.GONE);
        }

        // New listeners on each bind capture this row's message, so a recycled view never acts on
        // the previous message.
        holder.avatar.setOnClickListener(new AvatarClickListener2(LiveChatAdapter.this, bean));
        // Passing the holder lets the callback receive the content background view.
        holder.contentBg.setOnLongClickListener(new ChatLongClickListener(LiveChatAdapter.this, holder, bean));
        return convertView;
    }

    class ChatViewHolder {
        ImageView avatar,image,quoteImage;
        TextView name,time,content,quoteName,quoteTime,quoteContent;
        View contentBg, quoteLayout;
        ImageView vipIcon;
    }

}
