/*
 * Shows notices as rows with a cover image, an optional badge, a title, the content, a time and an
 * unread dot. Timestamps are in seconds. A notice whose month and day match the day the adapter
 * was built shows HH:mm, and any other shows MM-dd HH:mm. setNotices swaps in the caller's list
 * and clears the selection. Binding the row at the selected position sets that notice's is_read
 * flag to true, which hides its dot from then on.
 */
package com.calrodex.stock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.calrodex.stock.R;
import com.calrodex.stock.bean.Notice;
import com.calrodex.stock.util.CircleBitmapTransform;
import com.calrodex.stock.util.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class NoticeAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Notice> notices;
    private LayoutInflater inflater;
    /**
     * Computed once at construction and never refreshed.
     */
    private String today;
    public boolean isSelectionMode = false;
    private CircleBitmapTransform circleTransform;
    /**
     * -1 means no row is selected, because no position equals it.
     */
    private int selectedPosition = -1;
    /**
     * Formats only month and day, so the year plays no part in the today comparison.
     */
    private SimpleDateFormat dayFormat = new SimpleDateFormat("MMdd");

    public NoticeAdapter(Context context) {
        this.context = context;
        this.notices = new ArrayList<>();
        this.circleTransform = new CircleBitmapTransform(this.context, 10, 1);
        this.inflater = LayoutInflater.from(context);
        this.selectedPosition = -1;
        this.today = dayFormat.format(new Date(System.currentTimeMillis()));
    }

    private String formatTime(long timestamp) {
        // Multiplied by 1000 because the value is in seconds and Date takes milliseconds; for
        // example, 1700000000 becomes 1700000000000.
        Date date = new Date(timestamp * 1000);

        String noticeDay = dayFormat.format(date);
        if (today.equals(noticeDay)) {
            return new SimpleDateFormat("HH:mm").format(date);
        } else {
            return new SimpleDateFormat("MM-dd HH:mm").format(date);
        }
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public void setNotices(ArrayList<Notice> list) {
        // The caller's list is kept, not copied; a null list makes getCount throw.
        this.notices = list;
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public Notice getNotice(int position) {
        return notices.get(position);
    }

    @Override
    public int getCount() {
        return notices.size();
    }

    @Override
    public Object getItem(int position) {
        return getNotice(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup parent) {
        MessageViewHolder holder;

        if (convertView == null) {
            holder = new MessageViewHolder();
            // Inflated without a parent, so the root layout params from the XML are not applied.
            convertView = inflater.inflate(R.layout.item_message_new, null);
            holder.unreadDot = (ImageView) convertView.findViewById(R.id.message_new_notice);
            holder.coverImage = (ImageView) convertView.findViewById(R.id.message_new_imageview);
            holder.vipIcon = (ImageView) convertView.findViewById(R.id.message_new_imageview_addV);
            holder.title = (TextView) convertView.findViewById(R.id.message_new_name);
            holder.content = (TextView) convertView.findViewById(R.id.message_new_content);
            holder.date = (TextView) convertView.findViewById(R.id.message_new_date);
            convertView.setTag(holder);
        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }

        Notice notice = getNotice(i);
        holder.title.setText(notice.title);

        // A date of 0 means no time. The text is cleared so that a recycled row does not show the
        // previous notice's time.
        if (notice.date != 0) {
            holder.date.setText(formatTime(notice.date));
        } else {
            holder.date.setText("");
        }

        holder.content.setText(notice.content);

        // 头像设置
        if(notice.type.equals("message")){
            // Only notices of type "message" get the avatar loader and a badge. Every other type
            // takes the else branch, which hides the badge and loads the cover fitted and
            // center-cropped over a placeholder. A null type throws at equals.
            ImageLoader.loadAvatar(context, notice.coverimg, holder.coverImage);

            if ("blue".equals(notice.vip_type)) {
                holder.vipIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.genius_checked_company));
                holder.vipIcon.setVisibility(View.VISIBLE);
            } else if ("yellow".equals(notice.vip_type)) {
                holder.vipIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.genius_checked_niuren));
                holder.vipIcon.setVisibility(View.VISIBLE);
            } else {
                holder.vipIcon.setVisibility(View.GONE);
            }

        }else {
            holder.vipIcon.setVisibility(View.GONE);
            Picasso.with(context)
                    .load(notice.coverimg)
                    .placeholder(R.drawable.empty_photo)
                    .fit()
                    .centerCrop()
                    .into(holder.coverImage);
        }

        // Changes the notice object itself, so it stays read after the selection moves or is reset
        // by setNotices.
        if (i == selectedPosition) {
            notice.is_read = true;
        }

        // INVISIBLE rather than GONE keeps the dot's space, so the row layout does not shift.
        if (notice.is_read) {
            holder.unreadDot.setVisibility(View.INVISIBLE);
        } else {
            holder.unreadDot.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    private class MessageViewHolder {
        ImageView unreadDot;
        ImageView coverImage;
        ImageView vipIcon;
        TextView title;
        TextView content;
        TextView date;
    }
}
