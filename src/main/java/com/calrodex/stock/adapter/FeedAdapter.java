/*
 * Drives a pinned-section ListView feed that starts with a tab header and then lists either trade
 * rows or analyst viewpoint rows. The constructor stores the incoming list by type, and
 * buildEntries flattens its nested groups into entries. Each FeedEntry subclass gives its position
 * a view type: 0 for the header, 1 for a trade and 2 for a viewpoint. getView inflates the
 * matching layout, binds text, spans and a Picasso avatar, and attaches listeners that open
 * member, analyst, history, recommendation or stock screens. Buy taps are throttled, and a login
 * for result starts when the user is logged out.
 */
package com.calrodex.stock.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.activity.HistoryDealActivity;
import com.calrodex.stock.activity.RecommendStockActivity;
import com.calrodex.stock.bean.TradeList;
import com.calrodex.stock.bean.ViewPointList;
import com.calrodex.stock.fragment.HomeFragment;
import com.calrodex.stock.util.ActivityNavigator;
import com.calrodex.stock.util.CircleBitmapTransform;
import com.calrodex.stock.util.ClickThrottle;
import com.calrodex.stock.util.StockFormatUtil;
import com.calrodex.stock.view.pinnedsectionlistview.PinnedSectionListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Positions come only from entries, which is filled once in the constructor. No method here
 * rebuilds it, so later changes to the passed list do not reach the feed.
 */
public class FeedAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
    /**
     * Read directly by AvatarClickListener, InfoClickListener and RecommenderClickListener2 to
     * start their activities.
     */
    Context context;
    /**
     * 0 selects trade rows and 1 viewpoint rows. 2, and any other value, gives a feed with only
     * the header.
     */
    private int type;
    private List<TradeList.TradeItem> tradeList = new ArrayList<>();
    private List<ViewPointList.ViewPointItem> viewPointList = new ArrayList<>();
    private List<FeedEntry> entries = new ArrayList<>();
    private CircleBitmapTransform avatarTransform;
    HomeFragment.PositionListener listener;
    /**
     * The tab checked in the header. It is read each time the header row is built, so a new value
     * appears the next time that row is drawn.
     */
    int selectedTab = R.id.rbGenius;

    public FeedAdapter(Context context, int type, Object list,HomeFragment.PositionListener listener) {
        this.context = context;
        this.type = type;

        // list is cast without checks: type 0 needs a List of TradeItem and type 1 a List of
        // ViewPointItem. For type 2, list is ignored and tradeList stays empty, so only the header
        // is listed.
        if (type == 0) {
            tradeList = (List<TradeList.TradeItem>) list;
        } else if (type == 1) {
            viewPointList = (List<ViewPointList.ViewPointItem>) list;
        }
        avatarTransform = new CircleBitmapTransform(context, 50, 3);

        this.listener = listener;
        // Must run after the list fields are set, because it reads them to build the positions.
        buildEntries();
    }

    /**
     * 构建收益文
     *
     * @param type     交易类型 :0 展示成交价，1：已平仓 展示盈亏
     * @param dealPrice 价格
     */
    private SpannableStringBuilder buildYieldText(int type, double dealPrice, double yieldRate) {
        String yieldText;
        SpannableStringBuilder spanString = null;
        // Returns null for any type other than 0 or 1, which leaves the TextView empty.
        if (type == 0) {
            // Shows the deal price to two places, e.g. 10.5 becomes "10.50". This format uses the
            // default locale.
            yieldText = "成交价 " + String.format("%.2f", dealPrice) + " 元";
            spanString = new SpannableStringBuilder(yieldText);
        } else if (type == 1) {
            // The rate is rounded to two places and parsed back. Locale.US keeps a dot as the
            // decimal mark so Double.valueOf can read it. E.g. 0.0523 gives 5.23, while 0.05 gives
            // 5.0, which prints as "5.0" because the double is concatenated directly.
            double rate = Double.valueOf(String.format(Locale.US, "%.2f", yieldRate * 100));
            if (rate > 0) {
                yieldText = "收益率 +" + rate + "%";
                spanString = new SpannableStringBuilder(yieldText);
                // The red span starts at the plus sign and runs to the end, so it covers the
                // number and the percent sign.
                int start = yieldText.indexOf("+");
                int end = yieldText.length();
                spanString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.app_red)),
                        start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (rate < 0) {
                yieldText = "收益率 " + rate + "%";
                spanString = new SpannableStringBuilder(yieldText);
                // A negative rate already carries its minus sign, so the green span starts there.
                // E.g. -0.031 gives "收益率 -3.1%".
                int start = yieldText.indexOf("-");
                int end = yieldText.length();
                spanString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.grassgreen)),
                        start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // Reached when the rounded rate is zero, which includes tiny rates such as
                // 0.00001. The unrounded value is formatted here, giving "0.00%" with no color.
                yieldText = "收益率 " + String.format("%.2f%%", yieldRate * 100);
                spanString = new SpannableStringBuilder(yieldText);
            }

        }
        return spanString;
    }

    /**
     * Prefixes the stock name and code with a buy (0), sell (1) or recommend (2) verb. E.g. type 0
     * with name N and code C gives "买入 N(C)". Any other type returns null.
     */
    private SpannableStringBuilder buildActionText(long dateMilliSeconds, int type, String name, String code) {
        String actionText;
        SpannableStringBuilder spanString = null;
        if (type == 0) {
            actionText = "买入 " + name + "(" + code + ")";
            spanString = new SpannableStringBuilder(actionText);
        } else if (type == 1) {
            actionText = "卖出 " + name + "(" + code + ")";
            spanString = new SpannableStringBuilder(actionText);
        } else if (type == 2) {
            actionText = "推荐 " + name + "(" + code + ")";
            spanString = new SpannableStringBuilder(actionText);
        }
        return spanString;
    }

    /**
     * A new header view is inflated on every call and convertView is ignored, so the tab state
     * shown comes only from selectedTab.
     */
    private View buildTabHeader(View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.index_page_section, parent,
                false);

        TabHeaderHolder holder = new TabHeaderHolder();
        holder.tabGroup = (RadioGroup) view.findViewById(R.id.rgTab);
        holder.bottomTab = (LinearLayout) view.findViewById(R.id.bottomTab);
        holder.tabGroup.check(selectedTab);
        // The bottomTab child for the checked tab (0 for rbGenius, 1 for rbAnalyst) is painted red
        // and the other white. Any other selectedTab leaves the layout's own colors.
        if(selectedTab == R.id.rbAnalyst){
            holder.bottomTab.getChildAt(1).setBackgroundColor(context.getResources().getColor(R.color.app_red));
            holder.bottomTab.getChildAt(0).setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        if(selectedTab == R.id.rbGenius){
            holder.bottomTab.getChildAt(0).setBackgroundColor(context.getResources().getColor(R.color.app_red));
            holder.bottomTab.getChildAt(1).setBackgroundColor(context.getResources().getColor(R.color.white));
        }


        // The listener is attached after check(selectedTab), so restoring the checked tab above
        // does not fire it.
        holder.tabGroup.setOnCheckedChangeListener(new TabCheckListener(this,holder));
        return view;
    }

    /**
     * Timestamps are in seconds and are scaled to milliseconds, e.g. 90 becomes 90000. The result
     * uses the default locale and time zone.
     */
    private String formatDateTime(long milliSeconds) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
        return simpleDateFormat.format(new Date(milliSeconds * 1000));
    }

    /**
     * Each subclass fixes one view type. Every value must stay below getViewTypeCount, which is 3.
     */
    public abstract class FeedEntry {
        public abstract int getViewType();
    }

    public class HeaderEntry extends FeedEntry {

        @Override
        public int getViewType() {
            return 0;
        }
    }

    public class TradeEntry extends FeedEntry {
        public TradeList.TradeItem.Item tradeItem;

        @Override
        public int getViewType() {
            return 1;
        }
    }

    public class ViewPointEntry extends FeedEntry {
        public ViewPointList.ViewPointItem.Item viewPointItem;

        @Override
        public int getViewType() {
            return 2;
        }
    }

    /**
     * Puts the header at position 0, then adds one entry per inner Item in group order. E.g. two
     * groups of 3 and 2 trades give 6 entries after the header. It appends to entries, and the
     * constructor is its only caller.
     */
    private void buildEntries() {
        HeaderEntry headerEntry = new HeaderEntry();
        entries.add(headerEntry);
        // Type 2 shares the trade branch, but tradeList is still the empty default, so the loop
        // adds nothing.
        if (type == 0 || type == 2) {

            for (int i = 0; i < tradeList.size(); i++) {
                // Each group's lists must be non-null. An empty group adds no entries.
                List<TradeList.TradeItem.Item> items = tradeList.get(i).lists;
                for (int j = 0; j < items.size(); j++) {
                    TradeEntry tradeEntry = new TradeEntry();
                    tradeEntry.tradeItem = items.get(j);
                    entries.add(tradeEntry);
                }
            }
        } else if (type == 1) {
            for (int i = 0; i < viewPointList.size(); i++) {
                List<ViewPointList.ViewPointItem.Item> items = viewPointList.get(i).lists;
                for (int j = 0; j < items.size(); j++) {
                    ViewPointEntry viewPointEntry = new ViewPointEntry();
                    viewPointEntry.viewPointItem = items.get(j);
                    entries.add(viewPointEntry);
                }
            }
        }
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == 0;
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    /**
     * Returns the inner Item, not the entry wrapper, and returns null for the header at position
     * 0.
     */
    @Override
    public Object getItem(int position) {
        int viewType = getItemViewType(position);

        if (viewType == 1) {
            TradeEntry tradeEntry = (TradeEntry) entries.get(position);
            return tradeEntry.tradeItem;
        }

        if (viewType == 2) {
            ViewPointEntry viewPoint = (ViewPointEntry) entries.get(position);
            return viewPoint.viewPointItem;
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Must match the three view types 0, 1 and 2, so that ListView keeps separate recycled views
     * for each layout.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        return entries.get(position).getViewType();
    }

    /**
     * Set to the entry whose buy button passed the throttle. It is written before the login check,
     * so it holds that entry whether or not a login is started.
     */
    private Object pendingItem;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = null;

        final int viewType = getItemViewType(position);
        if (viewType == 0) {
            view = buildTabHeader(convertView, parent);

        } else if (viewType == 1 || viewType == 2) {
            FeedViewHolder holder;
            // ListView only hands back a convertView of the same view type, so a recycled view's
            // tag holder matches the layout chosen here.
            if (convertView == null) {
                if (viewType == 1) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_list_index_match, parent,
                            false);
                } else if (viewType == 2) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_list_match_analyst,
                            parent, false);
                }
                holder = new FeedViewHolder();
                holder.actionButton = (TextView) convertView.findViewById(R.id.bt_show);
                holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_avatar);
                holder.vipBadgeView = (ImageView) convertView.findViewById(R.id.iv_avatar_addV);
                holder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                holder.stockView = (TextView) convertView.findViewById(R.id.tv_stock);
                holder.yieldView = (TextView) convertView.findViewById(R.id.tv_yield);
                holder.summaryView = (TextView) convertView.findViewById(R.id.tv_summary);
                holder.infoLayout = (LinearLayout) convertView.findViewById(R.id.ll_base_info);
                convertView.setTag(holder);

            } else {
                holder = (FeedViewHolder) convertView.getTag();
            }
            view = convertView;

            if (viewType == 1) {
                TradeEntry item = (TradeEntry) entries.get(position);
                holder.nameView.setText(item.tradeItem.member.name);
                holder.dateView.setText(formatDateTime(item.tradeItem.trade.date));

                String yields = StockFormatUtil.formatSignedPercent(item.tradeItem.member.totalYieldRate);

                //收益率部分着色
                holder.yieldView.setText(StockFormatUtil.splitChangeSpan(context  , " ", yields,
                        false, item.tradeItem.member.totalYieldRate));

                holder.summaryView.setVisibility(View.VISIBLE);

                // Only "buy" and "sell" set the button text, the stock line and the summary.
                // action starts at 0, and a sell switches it to 1.
                int action = 0;
                if ("buy".equals(item.tradeItem.trade.type)) {
                    // Buy rows show the deal price (buildYieldText type 0). Their button opens the
                    // stock screen after the login check.
                    holder.actionButton.setText("跟买");
                    holder.stockView.setText(buildActionText(item.tradeItem.trade.date, 0
                            , item.tradeItem.trade.stock.name, item.tradeItem.trade.stock.code));
                    holder.summaryView.setText(buildYieldText(0, item.tradeItem.trade.price, item.tradeItem.trade.rate));
                    action = 0;
                } else if ("sell".equals(item.tradeItem.trade.type)) {
                    // Sell rows show the rounded, colored yield rate (type 1). Their button opens
                    // HistoryDealActivity keyed by the trade's operationId.
                    holder.actionButton.setText("查看");
                    holder.stockView.setText(buildActionText(item.tradeItem.trade.date, 1
                            , item.tradeItem.trade.stock.name, item.tradeItem.trade.stock.code));
                    holder.summaryView.setText(buildYieldText(1, item.tradeItem.trade.price, item.tradeItem.trade.rate));
                    action = 1;
                }
                // Listeners are created on every bind, so a recycled row acts on the entry it now
                // shows.
                holder.actionButton.setOnClickListener(new ActionClickListener(action, item));

                // The placeholder shows until the avatar loads. fit() waits for the ImageView to
                // be measured, and a new load into the same ImageView replaces any earlier request
                // from a recycled row.
                Picasso.with(context)
                        .load(item.tradeItem.member.avatar)
                        .placeholder(R.drawable.recommender_avatar_default)
                        .transform(avatarTransform)
                        .fit()
                        .centerCrop()
                        .into(holder.avatarView);

                // vip_type "blue" and "yellow" each choose a badge. Any other value, including
                // null, hides the badge, which also clears one left on a recycled row.
                if ("blue".equals(item.tradeItem.member.vip_type)) {
                    holder.vipBadgeView.setImageDrawable(context.getResources().getDrawable(R.drawable.genius_checked_company_130));
                    holder.vipBadgeView.setVisibility(View.VISIBLE);
                } else if ("yellow".equals(item.tradeItem.member.vip_type)) {
                    holder.vipBadgeView.setImageDrawable(context.getResources().getDrawable(R.drawable.genius_checked_niuren_130));
                    holder.vipBadgeView.setVisibility(View.VISIBLE);
                } else {
                    holder.vipBadgeView.setVisibility(View.GONE);
                }

                holder.avatarView.setOnClickListener(new AvatarClickListener(this, item));
                holder.infoLayout.setOnClickListener(new InfoClickListener(this, item));
            } else if (viewType == 2) {
                ViewPointEntry item = (ViewPointEntry) entries.get(position);
                // Viewpoint rows show the analyst's name, the viewpoint date, a recommend line and
                // avgWeekYieldRate as colored signed text.
                holder.nameView.setText(item.viewPointItem.analyst.name);
                holder.dateView.setText(formatDateTime(item.viewPointItem.viewpoint.date));
                holder.stockView.setText(buildActionText(item.viewPointItem.viewpoint.date, 2
                        , item.viewPointItem.viewpoint.stock.name, item.viewPointItem.viewpoint.stock.code));

                String yields = StockFormatUtil.formatSignedPercent(item.viewPointItem.analyst.avgWeekYieldRate);
                holder.yieldView.setText(StockFormatUtil.splitChangeSpan(context, " ", yields,
                        false, item.viewPointItem.analyst.avgWeekYieldRate));

                holder.actionButton.setText("查看");
                holder.actionButton.setOnClickListener(new ActionClickListener(2, item));

                Picasso.with(context)
                        .load(item.viewPointItem.analyst.avatar)
                        .placeholder(R.drawable.recommender_avatar_default)
                        .transform(avatarTransform)
                        .fit()
                        .centerCrop()
                        .into(holder.avatarView);

                // Viewpoint rows have no deal price or yield summary line.
                holder.summaryView.setVisibility(View.GONE);

                // The avatar opens RecommenderActivity, and the info area uses
                // AnalystClickListener.
                holder.avatarView.setOnClickListener(new RecommenderClickListener2(this, item));
                holder.infoLayout.setOnClickListener(new AnalystClickListener(this,item));
            }
        }
        return view;
    }

    /**
     * Not stored as a view tag. It only carries the header's views to TabCheckListener.
     */
    class TabHeaderHolder {
        RadioGroup tabGroup;
        LinearLayout bottomTab;
    }

    /**
     * Shared by both row layouts, so each layout must contain every id looked up in getView.
     */
    static class FeedViewHolder {
        public ImageView avatarView;
        public ImageView vipBadgeView;
        public TextView nameView;
        public LinearLayout infoLayout;
        public TextView dateView;
        public TextView stockView;
        public TextView yieldView;
        public TextView summaryView;
        public TextView actionButton;
    }


    /**
     * action 0 is buy, 1 sell and 2 viewpoint. item must be a TradeEntry for 0 and 1 and a
     * ViewPointEntry for 2, or the cast fails.
     */
    class ActionClickListener implements View.OnClickListener {
        private Object item;
        private int action;

        public ActionClickListener(int action, Object item) {
            this.action = action;
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            Intent intent = null;
            if (action == 0) {
                // Taps that ClickThrottle reports as too fast are dropped before any state
                // changes.
                if (ClickThrottle.isFastClick()) {
                    return;
                }

                // login needed
                pendingItem = item;
                // Logged-in users go straight to the stock screen with the trade's stock code and
                // name.
                if (StockApp.getInstance().isLoggedIn()) {
                    TradeEntry entry = (TradeEntry)item;
                    ActivityNavigator.startStockFragment(context, entry.tradeItem.trade.stock.code, entry.tradeItem.trade.stock.name);
                } else {
                    // context must be an Activity here. The login result returns to it with
                    // request code 10002.
                    ActivityNavigator.startLoginForResult((Activity) context, 10002);
                }

                // Returns so that the shared startActivity below is skipped, because navigation
                // already happened above.
                return;

            } else if (action == 1) {
                intent = new Intent(context, HistoryDealActivity.class);
                TradeEntry entry = (TradeEntry) item;
                intent.putExtra("id", entry.tradeItem.trade.operationId);
            } else if (action == 2) {
                // The viewpoint, its stock and its analyst travel as nine extras.
                intent = new Intent(context, RecommendStockActivity.class);
                ViewPointEntry entry = (ViewPointEntry) item;
                intent.putExtra("analystName", entry.viewPointItem.analyst.name);
                intent.putExtra("avatar",entry.viewPointItem.analyst.avatar);
                intent.putExtra("code", entry.viewPointItem.viewpoint.stock.code);
                intent.putExtra("url", entry.viewPointItem.viewpoint.url);
                intent.putExtra("analyst_id", entry.viewPointItem.analyst.id);
                intent.putExtra("viewpoint_id", entry.viewPointItem.viewpoint.id);
                intent.putExtra("avgWeekYieldRate", entry.viewPointItem.analyst.avgWeekYieldRate);
                intent.putExtra("stockName", entry.viewPointItem.viewpoint.stock.name);
                intent.putExtra("collect",entry.viewPointItem.viewpoint.collect);
            }
            context.startActivity(intent);
        }
    }


}
