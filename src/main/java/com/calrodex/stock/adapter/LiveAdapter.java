/*
 * Turns a list of LiveBean records into the flat row list of a live feed. setBeans, prependBeans
 * and appendBeans change liveList and then rebuildItems redoes every row: one date bar first, then
 * for each bean a section row when its month and day differ from the bean before, plus one row
 * whose kind follows zb_type (2 notice, 3 campaign, other content). getView dispatches on each
 * item's type number to one builder per kind, each reusing recycled views through a holder kept in
 * the view tag. Bean times are in seconds and are multiplied by 1000 before formatting.
 */
package com.calrodex.stock.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.LiveBean;
import com.calrodex.stock.util.CircleImageTransform;
import com.calrodex.stock.util.HtmlSpanner;
import com.calrodex.stock.util.ScreenUtils;
import com.calrodex.stock.util.StockFormatUtil;
import com.calrodex.stock.util.StockLinkTagHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LiveAdapter extends BaseAdapter {


    /**
     * A row in items; data holds the LiveBean for notice, campaign and content rows, and stays
     * null for date bars and section rows.
     */
    public abstract class LiveItem {
        public Object data;
        public long time;

        /**
         * Returns 0 to 4, used directly as the ListView view type, so it must stay below
         * getViewTypeCount and match the branches in getView.
         */
        abstract int getItemType();
    }

    public class LiveContentItem extends LiveItem {

        @Override
        int getItemType() {
            return 1;
        }
    }

    private class LiveTimeItem extends LiveItem {
        @Override
        int getItemType() {
            return 0;
        }
    }

    private class LiveDateItem extends LiveItem {
        @Override
        int getItemType() {
            return 2;
        }
    }

    public class LiveNoticeItem extends LiveItem {
        @Override
        int getItemType() {
            return 3;
        }
    }

    public class LiveCampaignItem extends LiveItem {
        @Override
        int getItemType() {
            return 4;
        }
    }

    private LayoutInflater inflater;
    /**
     * Source beans in display order; null after clearAll until setBeans runs.
     */
    private List<LiveBean> liveList;
    /**
     * Rows derived from liveList by rebuildItems; removeLivingNotice also removes from it
     * directly.
     */
    private List<LiveItem> items = new ArrayList<LiveItem>();

    /**
     * Seconds since the epoch, shown in the date bar. rebuildItems sets it from the first bean, or
     * from the current time when there are no beans and it is still 0; setBaseTime changes it only
     * on a new day.
     */
    private long baseTime;
    private String subject;

    /**
     * MMdd string of the constructor's baseTime; section rows for this day hide their text and
     * only this day can show the live icon.
     */
    private String dateKey;
    Context context;

    private boolean showLiveIcon = false;


    private int textColor;
    private int redColor;
    private int quotesColor;

    /**
     * Arms removeLivingNotice; it is cleared by the first call that runs while items is not empty.
     */
    private boolean livingNoticePending;

    /**
     * Formats only month and day, so dates a year apart compare as the same day.
     */
    private SimpleDateFormat dayFormat = new SimpleDateFormat("MMdd");

    public LiveAdapter(Context context, long baseTime) {
        inflater = LayoutInflater.from(context);
        this.context = context;

        textColor = context.getResources().getColor(R.color.live_text_color);
        redColor = context.getResources().getColor(R.color.red);
        quotesColor = context.getResources().getColor(R.color.live_quotes_content_color);

        // Only dateKey is derived from the argument; the baseTime field keeps 0 until rebuildItems
        // or setBaseTime sets it.
        dateKey = dayFormat.format(new Date(baseTime));
    }

    @Override
    public int getCount() {
        // items is null after clearAll, so a count of 0 keeps ListView from calling getView.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getItemType();
    }

    @Override
    public int getViewTypeCount() {
        // One layout kind per item type 0 to 4.
        return 5;
    }

    private View getCampaignView(View convertView, ViewGroup parent, int position) {
        View view;
        CampaignHolder holder;

        if (convertView == null) {
            view = inflater.inflate(R.layout.item_live_home_campaign, parent, false);
            holder = new CampaignHolder();
            holder.contentText = (TextView) view.findViewById(R.id.content);
            holder.dateText = (TextView) view.findViewById(R.id.date);
            holder.goSecretsButton = (TextView) view.findViewById(R.id.go_secrets);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (CampaignHolder) convertView.getTag();
        }

        // The cast holds because getView routes only type 4 here.
        LiveCampaignItem item = (LiveCampaignItem) getItemAt(position);
        LiveBean bean = (LiveBean) item.data;

        if (bean != null) {
            holder.dateText.setText(StockFormatUtil.formatHourMinute(bean.time));
            holder.contentText.setText(bean.content);
            // A fresh listener per bind makes a recycled button act on this row's bean.
            holder.goSecretsButton.setOnClickListener(new CampaignClickListener(this, bean));
        }

        return view;
    }

    private void addCampaignItem(LiveBean info) {
        LiveCampaignItem item = new LiveCampaignItem();
        item.data = info;
        item.time = info.time;
        items.add(item);
    }

    private View getNoticeView(View convertView, ViewGroup parent, int position) {
        View view;
        NoticeHolder holder;

        if (convertView == null) {
            view = inflater.inflate(R.layout.item_live_home_notice, parent, false);
            holder = new NoticeHolder();
            holder.noticeText = (TextView) view.findViewById(R.id.notice);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (NoticeHolder) convertView.getTag();
        }

        LiveNoticeItem item = (LiveNoticeItem) getItemAt(position);
        LiveBean bean = (LiveBean) item.data;

        if (bean != null) {
            // The content is parsed as HTML with StockLinkTagHandler; the touch listener fires
            // links itself and returns false elsewhere, so other touches still reach the TextView.
            holder.noticeText.setText(HtmlSpanner.toSpannedWithHandlers(bean.content, null,new StockLinkTagHandler(context)));
            holder.noticeText.setMovementMethod(LinkMovementMethod.getInstance());
            holder.noticeText.setOnTouchListener(new LinkTouchListener(this));
        }
        return view;
    }

    private void addNoticeItem(LiveBean info) {
        LiveNoticeItem item = new LiveNoticeItem();
        item.data = info;
        item.time = info.time;
        items.add(item);
    }

    /**
     * Clears and refills items from liveList, so any row removed by removeLivingNotice comes back
     * if its bean is still in liveList.
     */
    private void rebuildItems() {
        if (items != null) {
            items.clear();
        } else {
            items = new ArrayList<LiveItem>();
        }
        if (liveList != null && liveList.size() > 0) {
            LiveDateItem dateItem = new LiveDateItem();
            // The date bar takes the first bean's time, replacing any value set by setBaseTime.
            baseTime = liveList.get(0).time;
            dateItem.time = baseTime;
            items.add(dateItem);

            // Starting from an empty string makes the first bean always open a section. The
            // comparison is with the previous bean only, so beans dated 0301, 0302, 0301 in that
            // order give three section rows.
            String date = "";
            int size = liveList.size();
            for (int i = 0; i < size; i++) {
                LiveBean info = liveList.get(i);
                String curDate = dayFormat.format(new Date(info.time * 1000L));
                // a section row starts each new day
                if (!date.equals(curDate)) {
                    LiveTimeItem timeItem = new LiveTimeItem();
                    timeItem.time = info.time;
                    items.add(timeItem);

                    date = curDate;

                }
                if (info.zb_type == 2) {
                    addNoticeItem(info);
                } else if (info.zb_type  == 3){
                    addCampaignItem(info);
                }else {
                    addContentItem(info);
                }
            }
        } else {
            LiveDateItem dateItem = new LiveDateItem();
            // An empty list keeps an earlier baseTime and falls back to now, in seconds, only when
            // none was set.
            if (baseTime == 0) {
                baseTime = System.currentTimeMillis() / 1000;
            }
            dateItem.time = baseTime;
            items.add(dateItem);
        }

        notifyDataSetChanged();
    }

    private void addContentItem(LiveBean info) {
        LiveContentItem item = new LiveContentItem();
        item.data = info;
        item.time = info.time;
        items.add(item);
    }

    public LiveItem getItemAt(int position) {
        // Returns null for an empty list; any other position goes straight to List.get.
        if (items.size() <= 0) {
            return null;
        } else {
            return items.get(position);
        }
    }

    /**
     * Runs only when setLivingNoticePending(true) was called and there are rows.
     */
    public void removeLivingNotice() {
        if (livingNoticePending && items != null && items.size() > 0) {
            livingNoticePending = false;
            for (LiveItem item : items) {
                // Only notice rows are checked, so the cast reads a LiveBean set by addNoticeItem.
                if (item.getItemType() == 3 && ((LiveBean) item.data).living_notice) {
                    items.remove(item);
                    // Leaving the loop right after remove avoids ConcurrentModificationException
                    // from continuing the for-each; only the first matching notice goes.
                    break;
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Takes seconds. The stored value changes only when the new time falls on another month and
     * day; for example moving from 9:00 to 17:00 of the same day keeps the old baseTime and does
     * not redraw.
     */
    public void setBaseTime(long time) {
        if (baseTime != time) {
            String newDay = dayFormat.format(new Date(time * 1000));
            if (!TextUtils.equals(newDay, dayFormat.format(new Date(baseTime * 1000)))) {
                baseTime = time;
                notifyDataSetChanged();
            }
        }
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        longClickListener = listener;
    }

    public void setSubject(String subject) {
        if (!TextUtils.equals(this.subject, subject)) {
            this.subject = subject;
            notifyDataSetChanged();
        }

    }

    /**
     * The elements of beans are copied into liveList, so later adds or removes on the caller's
     * list do not reach the adapter; beans must not be null.
     */
    public void setBeans(List<LiveBean> beans) {
        if (liveList == null) {
            liveList = new ArrayList<LiveBean>();
        } else {
            liveList.clear();
        }
        liveList.addAll(beans);

        rebuildItems();
    }

    public void setLivingNoticePending(boolean livingNoticePending) {
        this.livingNoticePending = livingNoticePending;
    }

    /**
     * After this, prependBeans and appendBeans do nothing until setBeans runs again. A redraw is
     * requested.
     */
    public void clearAll() {
        if (items != null) {
            items.clear();
            items = null;
        }
        if (liveList != null) {
            liveList.clear();
            liveList = null;
        }
        longClickListener = null;
        notifyDataSetChanged();
    }

    /**
     * Adds beans at the front and rebuilds every row, so the date bar then takes the first new
     * bean's time.
     */
    public void prependBeans(List<LiveBean> beans) {
        if (liveList != null) {
            liveList.addAll(0, beans);
            rebuildItems();
        }
    }

    public void setShowLiveIcon(boolean showLiveIcon) {
        this.showLiveIcon = showLiveIcon;
    }

    /**
     * Adds beans at the end and rebuilds every row; the date bar keeps the first bean's time.
     */
    public void appendBeans(List<LiveBean> beans) {
        if (liveList != null) {
            liveList.addAll(beans);
            rebuildItems();
        }
    }

    private class TimeHolder {
        TextView timeText;
    }

    private class DateBarHolder {
        TextView dateText;
        TextView subjectText;
    }

    class ContentHolder {
        TextView contentText;
        TextView quesContentText;
        TextView quesNameText;
        TextView quesDateText;
        TextView dateText;
        LinearLayout quesLayout;
        LinearLayout contentBg;
        ImageView image;
        ImageView quesImage;
    }

    private class NoticeHolder {
        TextView noticeText;
    }

    private class CampaignHolder {
        TextView contentText;
        TextView dateText;
        TextView goSecretsButton;
    }

    private View getTimeView(int position, View convertView, ViewGroup parent) {
        View view;
        TimeHolder holder;
        if (convertView == null) {
            holder = new TimeHolder();
            view = inflater.inflate(R.layout.item_live_home_section, parent, false);
            holder.timeText = (TextView) view.findViewById(R.id.text);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (TimeHolder) convertView.getTag();
        }

        LiveTimeItem item = (LiveTimeItem) getItemAt(position);
        if (item != null) {
            String timeSection = dayFormat.format(new Date(item.time* 1000));
            // Rows for the dateKey day hide their text, so only other days show a formatted date.
            if (TextUtils.equals(timeSection, dateKey)) {
                holder.timeText.setVisibility(View.GONE);
            } else {
                holder.timeText.setVisibility(View.VISIBLE);
                holder.timeText.setText(StockFormatUtil.formatDate(item.time));
            }
        }

        return view;
    }

    private View getDateBarView(View convertView, ViewGroup parent) {
        View view;

        DateBarHolder holder;
        if (convertView == null) {
            holder = new DateBarHolder();
            view = inflater.inflate(R.layout.item_live_home_bar, parent, false);
            holder.dateText = (TextView) view.findViewById(R.id.date);
            holder.subjectText = (TextView) view.findViewById(R.id.subject);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (DateBarHolder) convertView.getTag();
        }

        holder.dateText.setText(StockFormatUtil.formatChineseDate(baseTime));
        String dateTime = dayFormat.format(new Date(baseTime * 1000));
        // The live icon needs both the flag from setShowLiveIcon and baseTime on the dateKey day;
        // the else branch clears an icon left on a recycled view.
        if (TextUtils.equals(dateKey, dateTime) && showLiveIcon) {
            holder.subjectText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.live_icon, 0, 0, 0);
        } else {
            holder.subjectText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        holder.subjectText.setText(subject);
        return view;
    }

    OnItemLongClickListener longClickListener;

    public interface OnItemLongClickListener {
        public void onItemLongClick(View view, Object data);
    }


    private View getContentView(final int position, View convertView, ViewGroup parent) {
        View view;
        ContentHolder holder;

        if (convertView == null) {
            holder = new ContentHolder();
            view = inflater.inflate(R.layout.item_live_home_content, parent, false);

            holder.contentText = (TextView) view.findViewById(R.id.content);
            holder.quesLayout = (LinearLayout) view.findViewById(R.id.qes_layout);
            holder.quesContentText = (TextView) view.findViewById(R.id.qes_content);
            holder.quesNameText = (TextView) view.findViewById(R.id.qes_name);
            holder.quesDateText = (TextView) view.findViewById(R.id.qes_date);
            holder.dateText = (TextView) view.findViewById(R.id.date);
            holder.image =(ImageView) view.findViewById(R.id.img);
            holder.quesImage = (ImageView) view.findViewById(R.id.qes_img);
            holder.contentBg = (LinearLayout) view.findViewById(R.id.content_bg);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ContentHolder) convertView.getTag();
        }

        LiveContentItem item = (LiveContentItem) getItemAt(position);
        LiveBean info = (LiveBean) item.data;

        if (info != null) {
            // type 0 is text, anything else is an image URL
            if (info.type == 0) {
                holder.contentText.setVisibility(View.VISIBLE);
                holder.image.setVisibility(View.GONE);
                // Clearing the image and its listener matters because this view may have shown an
                // image row before.
                holder.image.setImageBitmap(null);
                holder.image.setOnClickListener(null);
                holder.contentText.setText(info.content);
                // flag 0 uses the normal text color; any other flag uses red.
                if (info.flag == 0) {
                    holder.contentText.setTextColor(textColor);
                } else {
                    holder.contentText.setTextColor(redColor);
                }
            } else {

                holder.contentText.setVisibility(View.GONE);
                holder.image.setVisibility(View.VISIBLE);
                // Loads the URL in content through CircleImageTransform with 3/5 of the screen
                // width, for example a 1080-wide screen gives 648.
                com.squareup.picasso.Picasso.with(context).load(info.content).transform(new CircleImageTransform(ScreenUtils.getScreenWidth(context) * 3 / 5)).into(holder.image);

                holder.image.setOnClickListener(new LiveImageClickListener(this, info));
            }
            holder.dateText.setText(StockFormatUtil.formatHourMinute(info.time));
            // The quote block shows only when quotes and its user are both present, since the
            // user's name is written below.
            if (info.quotes != null && info.quotes.user != null) {
                holder.quesLayout.setVisibility(View.VISIBLE);
                if (info.quotes.type == 0) {
                    holder.quesImage.setVisibility(View.GONE);
                    holder.quesContentText.setVisibility(View.VISIBLE);
                    holder.quesImage.setImageDrawable(null);
                    holder.quesImage.setOnClickListener(null);
                    holder.quesContentText.setText(info.quotes.content);
                    if (info.quotes.flag == 0) {
                        holder.quesContentText.setTextColor(quotesColor);
                    } else {
                        holder.quesContentText.setTextColor(redColor);
                    }
                } else {
                    holder.quesImage.setVisibility(View.VISIBLE);
                    holder.quesContentText.setVisibility(View.GONE);
                    com.squareup.picasso.Picasso.with(context).load(info.quotes.content).transform(new CircleImageTransform(ScreenUtils.getScreenWidth(context) * 3 / 5)).into(holder.quesImage);
                    holder.quesImage.setOnClickListener(new LiveQuoteImageClickListener(this, info));
                }
                holder.quesNameText.setText(info.quotes.user.name);
                holder.quesDateText.setText(StockFormatUtil.formatHourMinute(info.quotes.time));
            } else {
                // Resetting every quote view keeps a recycled row from showing an earlier quote.
                holder.quesLayout.setVisibility(View.GONE);
                holder.quesContentText.setText("");
                holder.quesImage.setImageDrawable(null);
                holder.quesImage.setVisibility(View.GONE);
                holder.quesContentText.setVisibility(View.GONE);
            }

            // The long press on contentBg reaches the listener from setOnItemLongClickListener,
            // which is read only at press time.
            holder.contentBg.setOnLongClickListener(new LiveContentLongClickListener(this, holder, info));

        }
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        // Each branch relies on the type matching the LiveItem subclass, since the notice,
        // campaign, time and content builders cast the item they read.
        int type = getItemViewType(position);
        if (type == 0) {
            view = getTimeView(position, convertView, parent);
        } else if (type == 1) {
            view = getContentView(position, convertView, parent);
        } else if (type == 2) {
            view = getDateBarView(convertView, parent);
        } else if (type == 3) {
            view = getNoticeView(convertView, parent, position);
        } else if (type == 4) {
            view = getCampaignView(convertView, parent, position);
        }

        return view;
    }
}
