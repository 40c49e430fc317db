/*
 * Feeds a PinnedSectionListView with a fund's detail page as a flat list of ListItem rows. Each
 * row subclass reports an integer code, which getItemViewType returns unchanged and getView uses
 * to pick a bind or create method. reloadItems rebuilds the list from the data held in fields:
 * first a line row, then the pinned tab row, then rows for the tab in selectedTab only. The set*
 * data methods only store or append data, and apart from setInfoType nothing is rebuilt until
 * reloadItems or refresh runs. Only refresh also calls notifyDataSetChanged. Most row types cache
 * their found views in a holder kept in the view tag, so recycled rows are rebound rather than
 * re-inflated.
 */
package com.calrodex.stock.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.FundAnnouncement;
import com.calrodex.stock.bean.FundBasicInfo;
import com.calrodex.stock.bean.FundHisNet;
import com.calrodex.stock.bean.FundHisYield;
import com.calrodex.stock.bean.FundHoldDetails;
import com.calrodex.stock.bean.FundNews;
import com.calrodex.stock.util.StockFormatUtil;
import com.calrodex.stock.view.pinnedsectionlistview.PinnedSectionListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 基金详情页面adapter
 */
public class FundDetailAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

    /**
     * Source of the resource colours that every binder resolves on each bind.
     */
    Context context;
    private LayoutInflater inflater;
    /**
     * Rebuilt in place by reloadItems. An element's index is its list position, and its
     * getItemType is its view type.
     */
    private List<ListItem> items;

    /**
     * Wraps formatSignedPercent's text in a colour span over its full length: red when value > 0
     * and green when value < 0. A value of exactly 0 gets no span and keeps the view's own text
     * colour. For -1.2 the text is formatPrice(-1.2) + "%", coloured green.
     */
    private SpannableStringBuilder buildColoredPercent(Context context, double value) {
        String text = formatSignedPercent(value);
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        ForegroundColorSpan positiveSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.app_red));
        ForegroundColorSpan negativeSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.grassgreen));
        if (value > 0) {
            spannable.setSpan(positiveSpan, 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (value < 0) {
            spannable.setSpan(negativeSpan, 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * Latest data for each tab. Each stays null until its setter runs, and reloadItems turns a
     * null into a single empty row on that tab.
     */
    private FundAnnouncement announcement;
    private FundBasicInfo basicInfo;
    private FundHisNet hisNet;
    private FundHisYield hisYield;
    private FundNews news;
    /**
     * 11 selects net-value labels in the tab row's column header. Any other value switches to
     * yield labels and hides the fourth column.
     */
    private int infoType = 11;
    /**
     * Stays 0 until setHisNet or setHisYield runs. reloadItems reads 1 as hisNet rows, 2 as
     * hisYield rows, and anything else as one empty row.
     */
    private int historyType = 0;

    /**
     * Code 3, bound by bindNewsView. If item is null the binder hides the divider instead of
     * filling the texts.
     */
    public class NewsItem extends ListItem {
        public NewsItem() {
            super();
        }

        @Override
        public int getItemType() {
            return 3;
        }
        public FundNews.Item item;
    }

    /**
     * Code 5, a placeholder row that getView inflates fresh from empty_view each time.
     */
    public class EmptyItem extends ListItem {
        public EmptyItem() {
            super();
        }

        @Override
        public int getItemType() {
            return 5;
        }

    }

    class EmptyPayload {

    }

    /**
     * Code 0 is the only code isItemViewTypePinned accepts, so this row stays pinned while the
     * list scrolls. reloadItems always puts it at position 1, and getItem returns null for it.
     */
    public class TabSectionItem extends ListItem {
        public EmptyPayload item;
        @Override
        public int getItemType() {
            return 0;
        }
    }

    /**
     * Code 2 covers both net-value and yield rows. history_type tells bindHistoryHeaderView which
     * of the two fields to read, and reloadItems fills only that one.
     */
    public class HistoryItem extends ListItem {
        public HistoryItem(int type) {
            super();
            this.history_type = type;
        }
        /**
         * 1 means the row reads item (net value); any other value means it reads yieldItem.
         */
        public int history_type;
        public FundHisNet.Item item;
        public FundHisYield.Item yieldItem;

        @Override
        public int getItemType() {
            return 2;
        }

    }

    /**
     * Code 4. bindAnnouncementView parses item.date as a long.
     */
    public class AnnouncementItem extends ListItem {
        public AnnouncementItem() {
            super();
        }
        public FundAnnouncement.Item item;

        @Override
        public int getItemType() {
            return 4;
        }

    }

    /**
     * Code 6, always the first row. createLineView renders it as a freshly inflated item_line
     * view.
     */
    public class HeaderItem extends ListItem {

        public HeaderItem() {
            super();
        }
        @Override
        public int getItemType() {
            return 6;
        }

    }

    /**
     * Base of every row. getItemType must stay below getViewTypeCount's 20, because ListView
     * recycles views only between rows with equal codes. Each binder casts the recycled view's tag
     * to its own holder, so two row kinds must not share a code unless they share a holder type.
     */
    public abstract class ListItem implements Serializable {
        public abstract int getItemType();
    }

    /**
     * Radio button id of the active tab, read by both reloadItems and createTabSection. It is a
     * public field with no setter, so changing it has no effect on the rows until reloadItems or
     * refresh runs.
     */
    public int selectedTab = R.id.rbCapital;

    /**
     * Builds the first list straight away. With no data yet, it holds the line row, the tab row
     * and one empty row for the default capital tab.
     */
    public FundDetailAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        reloadItems();
    }


    // region Summarized Item

    private class SummarizedItem extends ListItem {
        /**
         * Key and value shown as one row; a null or empty value is displayed as "--".
         */
        private FundBasicInfo.SummaRized.Item summarizedData;

        @Override
        public int getItemType() {
            return 7;
        }
    }

    /**
     * Inflates item_fund_summarized, the same layout bindDividendView uses. Padding, divider
     * visibility, text size and colour are reset on every bind, not only at inflation, so every
     * row of this code is rendered the same whatever it showed before.
     */
    private View bindSummarizedView(int position, View convertView, ViewGroup parent) {

        SummaryViewHolder holder;

        if (convertView == null) {
            holder = new SummaryViewHolder();
            convertView = inflater.inflate(R.layout.item_fund_summarized, parent, false);
            holder.titleView = (TextView) convertView.findViewById(R.id.item_pri_income_name);
            holder.valueView = (TextView) convertView.findViewById(R.id.item_pri_income);
            holder.divider = convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        } else {
            holder = (SummaryViewHolder) convertView.getTag();
        }

        SummarizedItem item = (SummarizedItem) items.get(position);

        holder.titleView.setPadding(0, 0, 0, 0);
        holder.divider.setVisibility(View.VISIBLE);
        holder.titleView.setTextSize(14);
        holder.titleView.setTextColor(context.getResources().getColor(R.color.about_color));
        holder.titleView.setText(item.summarizedData.key);
        if (item.summarizedData.value != null && !item.summarizedData.value.equals("")) {
            holder.valueView.setText(item.summarizedData.value);
        } else {
            holder.valueView.setText("--");
        }
        return convertView;
    }

    private class SummaryViewHolder {
        TextView titleView;
        TextView valueView;
        View divider;
    }

    // endregion

    // region Section Title Item

    private class SectionTitleItem extends ListItem {
        private String title;
        private String value;

        /**
         * The title goes to the left text and the value to the right. The grade section passes its
         * last rating date as the value; every other section passes an empty string.
         */
        public SectionTitleItem(String title, String value) {
            this.title = title;
            this.value = value;
        }

        @Override
        public int getItemType() {
            return 8;
        }
    }

    /**
     * Shares SummaryViewHolder with the summary rows but inflates item_basic_info_section, and
     * always hides the divider so the title reads as a section break.
     */
    private View bindSectionTitleView(int position, View convertView, ViewGroup parent) {

        SummaryViewHolder holder;

        if (convertView == null) {
            holder = new SummaryViewHolder();
            convertView = inflater.inflate(R.layout.item_basic_info_section, parent, false);
            holder.titleView = (TextView) convertView.findViewById(R.id.item_pri_income_name);
            holder.valueView = (TextView) convertView.findViewById(R.id.item_pri_income);
            holder.divider = convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        } else {
            holder = (SummaryViewHolder) convertView.getTag();
        }

        SectionTitleItem item = (SectionTitleItem) items.get(position);

        holder.titleView.setText(item.title);
        holder.valueView.setText(item.value);
        holder.divider.setVisibility(View.GONE);

        return convertView;
    }

    // endregion

    // region Grade Item

    private class GradeItem extends ListItem {

        private FundBasicInfo.Grade.Item gradeData;

        @Override
        public int getItemType() {
            return 9;
        }
    }

    /**
     * Shows the rating institution and sets the RatingBar from rating_grade. The divider is kept
     * in the holder but never changed here.
     */
    private View bindGradeView(int position, View convertView, ViewGroup parent) {
        GradeViewHolder holder;

        if (convertView == null) {
            holder = new GradeViewHolder();
            convertView = inflater.inflate(R.layout.item_fund_detail_grade, parent, false);
            holder.gradeText = (TextView) convertView.findViewById(R.id.tv_grade);
            holder.gradeRating = (RatingBar) convertView.findViewById(R.id.rb_grade);
            holder.divider = convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        } else {
            holder = (GradeViewHolder) convertView.getTag();
        }

        GradeItem item = (GradeItem) items.get(position);
        holder.gradeText.setText(item.gradeData.rating_inst);
        holder.gradeRating.setRating(item.gradeData.rating_grade);

        return convertView;
    }

    private class GradeViewHolder {
        TextView gradeText;
        RatingBar gradeRating;
        View divider;
    }

    // endregion

    // region Dividend Item

    private class DividendItem extends ListItem {

        private FundBasicInfo.Dividend.Item dividendData;

        @Override
        public int getItemType() {
            return 10;
        }
    }

    /**
     * Dividend rows use the summary layout, with the year on the left and the free-text info on
     * the right. Unlike bindSummarizedView, a null or empty info is shown as it is, not replaced
     * by "--".
     */
    private View bindDividendView(int position, View convertView, ViewGroup parent) {

        SummaryViewHolder holder;

        if (convertView == null) {
            holder = new SummaryViewHolder();
            convertView = inflater.inflate(R.layout.item_fund_summarized, parent, false);
            holder.titleView = (TextView) convertView.findViewById(R.id.item_pri_income_name);
            holder.valueView = (TextView) convertView.findViewById(R.id.item_pri_income);
            holder.divider = convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        } else {
            holder = (SummaryViewHolder) convertView.getTag();
        }

        DividendItem item = (DividendItem) items.get(position);

        holder.titleView.setPadding(0, 0, 0, 0);
        holder.divider.setVisibility(View.VISIBLE);
        holder.titleView.setTextSize(14);
        holder.titleView.setTextColor(context.getResources().getColor(R.color.about_color));
        holder.titleView.setText(item.dividendData.div_year);
        holder.valueView.setText(item.dividendData.info);

        return convertView;
    }

    // endregion

    // region Asset Config Item

    private class AssetConfItem extends ListItem {

        private FundBasicInfo.FundAssetConf.Item assetConfData;

        @Override
        public int getItemType() {
            return 11;
        }
    }

    /**
     * Uses the four-column layout with the third column hidden, so category, capital and scale
     * line up under the asset header row. That header's empty col3 hides its third column too.
     */
    private View bindAssetView(int position, View convertView, ViewGroup parent) {

        TabHolder holder;

        if (convertView == null) {
            holder = new TabHolder();
            convertView = inflater.inflate(R.layout.item_four_textview, parent, false);
            holder.infoSection = convertView.findViewById(R.id.line);
            holder.label0 = (TextView)convertView.findViewById(R.id.tv_0);
            holder.label1 = (TextView)convertView.findViewById(R.id.tv_1);
            holder.label2 = (TextView)convertView.findViewById(R.id.tv_2);
            holder.label3 = (TextView)convertView.findViewById(R.id.tv_3);
            convertView.setTag(holder);
        }
        else {
            holder = (TabHolder)convertView.getTag();
        }

        AssetConfItem item = (AssetConfItem) items.get(position);

        holder.label0.setText(item.assetConfData.category_name);
        holder.label1.setText(item.assetConfData.capital_total);
        holder.label2.setVisibility(View.GONE);
        holder.label3.setText(item.assetConfData.scale_info);

        return convertView;
    }

    // endregion

    // region Holding Item

    private class HoldingItem extends ListItem {

        private FundHoldDetails.Item holdingData;

        @Override
        public int getItemType() {
            return 13;
        }
    }

    /**
     * Fills all four columns in the order of the holdings header row: name, size held, market
     * value, share of net assets.
     */
    private View bindHoldingView(int position, View convertView, ViewGroup parent) {

        TabHolder holder;

        if (convertView == null) {
            holder = new TabHolder();
            convertView = inflater.inflate(R.layout.item_four_textview, parent, false);
            holder.infoSection = convertView.findViewById(R.id.line);
            holder.label0 = (TextView)convertView.findViewById(R.id.tv_0);
            holder.label1 = (TextView)convertView.findViewById(R.id.tv_1);
            holder.label2 = (TextView)convertView.findViewById(R.id.tv_2);
            holder.label3 = (TextView)convertView.findViewById(R.id.tv_3);
            convertView.setTag(holder);
        }
        else {
            holder = (TabHolder)convertView.getTag();
        }

        HoldingItem item = (HoldingItem) items.get(position);

        holder.label0.setText(item.holdingData.stock_name);
        holder.label1.setText(item.holdingData.hold_size);
        holder.label2.setText(item.holdingData.hold_balance);
        holder.label3.setText(item.holdingData.net_scale);

        return convertView;
    }

    // endregion

    // region Table Row Item

    private class TableRowItem extends ListItem {

        /**
         * Cell texts for the table header rows. col3 must not be null, because bindTableRowView
         * calls equals on it.
         */
        private String col0;
        private String col1;
        private String col2;
        private String col3;

        public TableRowItem(String col0, String col1, String col2, String col3) {
            this.col0 = col0;
            this.col1 = col1;
            this.col2 = col2;
            this.col3 = col3;
        }

        @Override
        public int getItemType() {
            return 12;
        }
    }

    /**
     * The header text colour is set only when the view is inflated. That is enough because a
     * code-12 view is only ever recycled into another code-12 row.
     */
    private View bindTableRowView(int position, View convertView, ViewGroup parent) {

        TabHolder holder;

        if (convertView == null) {
            holder = new TabHolder();
            convertView = inflater.inflate(R.layout.item_four_textview, parent, false);
            holder.infoSection = convertView.findViewById(R.id.line);
            holder.label0 = (TextView)convertView.findViewById(R.id.tv_0);
            holder.label1 = (TextView)convertView.findViewById(R.id.tv_1);
            holder.label2 = (TextView)convertView.findViewById(R.id.tv_2);
            holder.label3 = (TextView)convertView.findViewById(R.id.tv_3);

            holder.label0.setTextColor(context.getResources().getColor(R.color.mark_title_text_nom));
            holder.label1.setTextColor(context.getResources().getColor(R.color.mark_title_text_nom));
            holder.label2.setTextColor(context.getResources().getColor(R.color.mark_title_text_nom));
            holder.label3.setTextColor(context.getResources().getColor(R.color.mark_title_text_nom));

            convertView.setTag(holder);
        }
        else {
            holder = (TabHolder)convertView.getTag();
        }

        TableRowItem item = (TableRowItem) items.get(position);

        holder.label0.setText(item.col0);
        holder.label1.setText(item.col1);

        // An empty col3 marks a three-column header: the third cell hides and col2 moves to the
        // last cell, matching the asset rows that also hide it. For ("种类", "资金(万元)", "占比(%)", "")
        // the visible cells are 种类, 资金(万元), 占比(%). The else branch makes the third cell visible
        // again, because a recycled header view may have hidden it.
        if (item.col3.equals("")) {
            holder.label2.setVisibility(View.GONE);
            holder.label3.setText(item.col2);
        } else {
            holder.label2.setText(item.col2);
            holder.label2.setVisibility(View.VISIBLE);
            holder.label3.setText(item.col3);
        }

        return convertView;
    }

    // endregion

    // region Message Item

    private class MessageItem extends ListItem {

        private String message;

        public MessageItem(String message) {
            this.message = message;
        }


        @Override
        public int getItemType() {
            return 16;
        }
    }

    /**
     * Centred placeholder text, such as the "暂无…" lines added when a basic-info section has no
     * data. Gravity, size and colour are applied once at inflation.
     */
    private View bindMessageView(int position, View convertView, ViewGroup parent) {

        TextViewHolder holder;

        if (convertView == null) {
            holder = new TextViewHolder();
            convertView = inflater.inflate(R.layout.item_one_textview, parent, false);
            holder.textView = (TextView)convertView.findViewById(R.id.textview);
            holder.textView.setGravity(Gravity.CENTER);
            holder.textView.setTextSize(14);
            holder.textView.setTextColor(context.getResources().getColor(R.color.about_color));
            convertView.setTag(holder);
        }
        else {
            holder = (TextViewHolder)convertView.getTag();
        }

        MessageItem item = (MessageItem)items.get(position);
        holder.textView.setText(item.message);

        return convertView;
    }

    class TextViewHolder {
        TextView textView;
    }

    // endregion

    // region Manager Achieve Item

    private class ManagerAchieveItem extends ListItem {

        /**
         * One entry of a manager's record.
         */
        private FundBasicInfo.Manager.Item.FundMngAchives achieveData;

        @Override
        public int getItemType() {
            return 14;
        }
    }

    /**
     * Fills an achievement row under a manager's header: fund name, then both rates as coloured
     * signed percentages via buildColoredPercent, then the post date.
     */
    private View bindAchieveView(int position, View convertView, ViewGroup parent) {

        TabHolder holder;

        if (convertView == null) {
            holder = new TabHolder();
            convertView = inflater.inflate(R.layout.item_four_textview, parent, false);
            holder.infoSection = convertView.findViewById(R.id.line);
            holder.label0 = (TextView)convertView.findViewById(R.id.tv_0);
            holder.label1 = (TextView)convertView.findViewById(R.id.tv_1);
            holder.label2 = (TextView)convertView.findViewById(R.id.tv_2);
            holder.label3 = (TextView)convertView.findViewById(R.id.tv_3);
            convertView.setTag(holder);
        }
        else {
            holder = (TabHolder)convertView.getTag();
        }

        ManagerAchieveItem item = (ManagerAchieveItem) items.get(position);

        holder.label0.setText(item.achieveData.fund_name);
        holder.label1.setText(buildColoredPercent(context, item.achieveData.cp_rate));
        holder.label2.setText(buildColoredPercent(context, item.achieveData.cp_rate_type));
        holder.label3.setText(item.achieveData.post_date);

        return convertView;
    }

    // endregion

    // region Manager Item

    private class ManagerNameItem extends ListItem {

        private String managerName;

        public ManagerNameItem(String managerName) {
            this.managerName = managerName;
        }

        @Override
        public int getItemType() {
            return 15;
        }
    }

    /**
     * Shares item_one_textview and TextViewHolder with message rows but applies no gravity or
     * style. Codes 15 and 16 differ, so a message row's centring never carries over to a name row.
     */
    private View bindNameView(int position, View convertView, ViewGroup parent) {

        TextViewHolder holder;

        if (convertView == null) {
            holder = new TextViewHolder();
            convertView = inflater.inflate(R.layout.item_one_textview, parent, false);
            holder.textView = (TextView)convertView.findViewById(R.id.textview);
            convertView.setTag(holder);
        }
        else {
            holder = (TextViewHolder)convertView.getTag();
        }

        ManagerNameItem item = (ManagerNameItem)items.get(position);
        // The text is always prefixed with the "姓名：" label.
        holder.textView.setText("姓名：" + item.managerName);

        return convertView;
    }

    // endregion

    // region Tab item

    class TabHolder {
        /**
         * TabHolder serves both the tab row, which uses every field, and the four-column rows,
         * which use only infoSection and label0 to label3.
         */
        RadioGroup tabGroup;
        ImageView iconTab0;
        ImageView iconTab1;
        ImageView iconTab2;
        ImageView iconTab3;
        RadioButton capitalTab;
        RadioButton infoTab;
        RadioButton financeTab;
        RadioButton holderTab;
        View infoSection;
        TextView label0;
        TextView label1;
        TextView label2;
        TextView label3;
    }

    /**
     * Holder of the most recently built tab row; each createTabSection call overwrites it.
     */
    TabHolder tabHolder;

    /**
     * Ignores the recycled view and inflates a new tab row on every call, so the row always
     * reflects the current selectedTab and infoType. It checks the selected radio button and
     * paints that tab's indicator red and the other three white. It shows the column header block
     * only for the rbInfo tab, then attaches a RadioTabListener built with this adapter.
     */
    private View createTabSection(View view, ViewGroup parent) {
        view = inflater.inflate(R.layout.companydetail_info_section, parent, false);
        tabHolder = new TabHolder();
        tabHolder.tabGroup = (RadioGroup)view.findViewById(R.id.rgTab);

        tabHolder.iconTab0 = (ImageView)view.findViewById(R.id.iv0);
        tabHolder.iconTab1 = (ImageView)view.findViewById(R.id.iv1);
        tabHolder.iconTab2 = (ImageView)view.findViewById(R.id.iv2);
        tabHolder.iconTab3 = (ImageView)view.findViewById(R.id.iv3);

        tabHolder.capitalTab = (RadioButton)view.findViewById(R.id.rbCapital);
        tabHolder.infoTab = (RadioButton)view.findViewById(R.id.rbInfo);
        tabHolder.financeTab = (RadioButton)view.findViewById(R.id.rbfanace);
        tabHolder.holderTab = (RadioButton)view.findViewById(R.id.rbHolder);

        tabHolder.infoSection = view.findViewById(R.id.ll);
        tabHolder.label0 = (TextView)view.findViewById(R.id.tv_0);
        tabHolder.label1 = (TextView)view.findViewById(R.id.tv_1);
        tabHolder.label2 = (TextView)view.findViewById(R.id.tv_2);
        tabHolder.label3 = (TextView)view.findViewById(R.id.tv_3);

        tabHolder.capitalTab.setText("简况");
        tabHolder.financeTab.setText("资讯");
        tabHolder.holderTab.setText("公告");

        tabHolder.label0.setText("日期");
        // With infoType 11 the header reads date, unit net value, accumulated net value and daily
        // change. Otherwise it reads date, income per ten thousand units and 7-day annualised
        // yield, and the fourth label is hidden to match yield rows, which also hide their fourth
        // cell.
        tabHolder.infoTab.setText(infoType == 11 ? "历史净值" : "历史收益");
        tabHolder.label1.setText(infoType == 11 ? "单位净值" : "每万份收益（元）");
        tabHolder.label2.setText(infoType == 11 ? "累计净值" : "7日年化收益率");
        tabHolder.label3.setText(infoType == 11 ? "日涨幅" : "");
        tabHolder.label3.setVisibility(infoType == 11 ? View.VISIBLE : View.GONE);

        // The listener is attached only after check, so restoring the selection here does not
        // reach it.
        tabHolder.tabGroup.check(selectedTab);

        if (selectedTab == R.id.rbCapital) {
            tabHolder.iconTab0.setBackgroundColor(context.getResources().getColor(R.color.app_red));
            tabHolder.iconTab1.setBackgroundColor(context.getResources().getColor(R.color.white));
            tabHolder.iconTab2.setBackgroundColor(context.getResources().getColor(R.color.white));
            tabHolder.iconTab3.setBackgroundColor(context.getResources().getColor(R.color.white));
            tabHolder.infoSection.setVisibility(View.GONE);
        } else if (selectedTab == R.id.rbInfo) {
            tabHolder.iconTab0.setBackgroundColor(context.getResources().getColor(R.color.white));
            tabHolder.iconTab1.setBackgroundColor(context.getResources().getColor(R.color.app_red));
            tabHolder.iconTab2.setBackgroundColor(context.getResources().getColor(R.color.white));
            tabHolder.iconTab3.setBackgroundColor(context.getResources().getColor(R.color.white));
            tabHolder.infoSection.setVisibility(View.VISIBLE);
        } else if (selectedTab == R.id.rbfanace) {
            tabHolder.iconTab0.setBackgroundColor(context.getResources().getColor(R.color.white));
            tabHolder.iconTab2.setBackgroundColor(context.getResources().getColor(R.color.app_red));
            tabHolder.iconTab1.setBackgroundColor(context.getResources().getColor(R.color.white));
            tabHolder.iconTab3.setBackgroundColor(context.getResources().getColor(R.color.white));
            tabHolder.infoSection.setVisibility(View.GONE);
        } else if (selectedTab == R.id.rbHolder) {
            tabHolder.iconTab0.setBackgroundColor(context.getResources().getColor(R.color.white));
            tabHolder.iconTab3.setBackgroundColor(context.getResources().getColor(R.color.app_red));
            tabHolder.iconTab2.setBackgroundColor(context.getResources().getColor(R.color.white));
            tabHolder.iconTab1.setBackgroundColor(context.getResources().getColor(R.color.white));
            tabHolder.infoSection.setVisibility(View.GONE);
        }

        tabHolder.tabGroup.setOnCheckedChangeListener(new RadioTabListener(this));
        return view;

    }

    // endregion

    // region History Header Item

    class HistoryHeaderViewHolder {
        TextView dateView;
        TextView perNetView;
        TextView totalNetView;
        TextView dayYieldView;
        View divider;
    }

    /**
     * Binds one code-2 history row. For history_type 1 it shows date, unit net, accumulated net
     * and a coloured signed daily change; otherwise it shows date, income per unit and annual
     * yield, and clears and hides the fourth cell. Both branches set the fourth cell's visibility
     * because a recycled view may have shown the other kind of row.
     */
    private View bindHistoryHeaderView(int position, View convertView, ViewGroup parent) {

        HistoryHeaderViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.trade_history_header, parent, false);
            holder = new HistoryHeaderViewHolder();
            holder.dateView = (TextView) convertView.findViewById(R.id.tv_0);
            holder.perNetView = (TextView) convertView.findViewById(R.id.tv_1);
            holder.totalNetView = (TextView) convertView.findViewById(R.id.tv_2);
            holder.dayYieldView = (TextView) convertView.findViewById(R.id.tv_3);
            holder.divider = convertView.findViewById(R.id.line);
            // Divider and background colours are fixed once, at inflation.
            holder.divider.setBackgroundColor(context.getResources().getColor(R.color.line));
            convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
            convertView.setTag(holder);
        } else {
            holder = (HistoryHeaderViewHolder) convertView.getTag();
        }

        HistoryItem p = (HistoryItem) items.get(position);

        if (p.history_type == 1) {
            holder.dateView.setText(p.item.date);
            holder.perNetView.setText(p.item.per_net);
            holder.totalNetView.setText(p.item.total_net);
            holder.dayYieldView.setText(buildColoredPercent(context, p.item.day_yield));
            holder.dayYieldView.setVisibility(View.VISIBLE);
        } else {
            holder.dateView.setText(p.yieldItem.date);
            holder.perNetView.setText(p.yieldItem.per_income);
            holder.totalNetView.setText(p.yieldItem.year_yield);
            holder.dayYieldView.setText("");
            holder.dayYieldView.setTextColor(context.getResources().getColor(R.color.darkgray));
            holder.dayYieldView.setVisibility(View.GONE);
        }

        holder.divider.setVisibility(View.VISIBLE);
        return convertView;
    }

    // endregion

    // region News Item

    class NewsViewHolder {
        TextView titleView;
        TextView stockView;
        TextView dateView;
        TextView sourceView;
        View divider;
    }

    /**
     * Shows the smart-formatted date, the source and the title. The layout's stock view is found
     * but never changed. The background selector is set again on every bind.
     */
    private View bindNewsView(int position, View convertView, ViewGroup parent) {
        NewsViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_stock_relative_news, parent, false);
            holder = new NewsViewHolder();
            holder.dateView = (TextView) convertView.findViewById(R.id.tvDate);
            holder.stockView = (TextView) convertView.findViewById(R.id.stock);
            holder.sourceView = (TextView) convertView.findViewById(R.id.tvSource);
            holder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.divider = convertView.findViewById(R.id.line);

            convertView.setTag(holder);
        } else {
            holder = (NewsViewHolder) convertView.getTag();
        }

        NewsItem p = (NewsItem) items.get(position);
        if (p.item != null) {
            holder.dateView.setText(StockFormatUtil.formatSmart(p.item.date));
            holder.sourceView.setText(p.item.source);
            holder.titleView.setText(p.item.title);
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.GONE);
        }

        convertView.setBackgroundResource(R.drawable.mark_listview_bg_seletor);
        return convertView;
    }

    // endregion

    // region Announcement Item

    class AnnouncementViewHolder {
        TextView titleView;
        TextView stockView;
        TextView dateView;
        TextView sourceView;
        View divider;
    }

    /**
     * Uses the news layout. The source is cleared to empty because this row shows none, and a null
     * item only hides the divider.
     */
    private View bindAnnouncementView(int position, View convertView, ViewGroup parent) {
        AnnouncementViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_stock_relative_news, parent, false);
            holder = new AnnouncementViewHolder();
            holder.dateView = (TextView) convertView.findViewById(R.id.tvDate);
            holder.stockView = (TextView) convertView.findViewById(R.id.stock);
            holder.sourceView = (TextView) convertView.findViewById(R.id.tvSource);
            holder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.divider = convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        } else {
            holder = (AnnouncementViewHolder) convertView.getTag();
        }

        AnnouncementItem p = (AnnouncementItem) items.get(position);

        if (p.item != null) {
            // date must be a decimal number string, because Long.valueOf throws
            // NumberFormatException otherwise. The parsed value goes to
            // StockFormatUtil.formatDate.
            holder.dateView.setText(StockFormatUtil.formatDate(Long.valueOf(p.item.date).longValue()));
            holder.sourceView.setText("");
            holder.titleView.setText(p.item.title);
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.GONE);
        }
        convertView.setBackgroundResource(R.drawable.mark_listview_bg_seletor);

        return convertView;
   }

    // endregion

    public View createEmptyView(int position, View convertView, ViewGroup parent) {
        // Always inflates a new empty_view; the recycled view and the position are ignored.
        return inflater.inflate(R.layout.empty_view, parent, false);
    }

    /**
     * Adds "+" only for strictly positive values. Negatives keep whatever sign formatPrice gives,
     * and 0 gets no prefix. buildColoredPercent uses this same text.
     */
    public static String formatSignedPercent(double value) {
        String text = StockFormatUtil.formatPrice(value) + "%";
        return (value > 0 ? "+" : "") + text;
    }

    /**
     * Rebuilds the rows without notifying the ListView, so call refresh, or call
     * notifyDataSetChanged afterwards, for the change to show. Each tab adds its data rows, or
     * exactly one EmptyItem when its data or list is null or empty, or (for rbInfo) when
     * historyType is neither 1 nor 2. Example: selectedTab rbfanace with news holding 3 items
     * gives 5 rows: line, tab and three news rows.
     */
    public void reloadItems() {
        // Clearing rather than replacing keeps the same list object.
        if (items == null) {
            items = new ArrayList<ListItem>();
        } else {
            items.clear();
        }

        HeaderItem header = new HeaderItem();
        items.add(header);

        TabSectionItem tabItem = new TabSectionItem();
        items.add(tabItem);

        // The null and non-null cases are tested separately, and exactly one of them applies on
        // the capital tab.
        if (basicInfo != null && selectedTab == R.id.rbCapital) {
            addBasicInfoItems(basicInfo);
        }
        if (basicInfo == null && selectedTab == R.id.rbCapital) {
            addEmptyItem();
        }

        // For historyType 1 or 2 this reads hisNet or hisYield without a null check, so the
        // matching setter must already have stored data.
        if (historyType != 0 && selectedTab == R.id.rbInfo) {
            if (historyType == 1) {
                if (hisNet.lists != null && hisNet.lists.size() != 0) {
                    for (FundHisNet.Item i : hisNet.lists) {
                        // Each row records historyType so the binder knows which of its two fields
                        // was filled.
                        HistoryItem item = new HistoryItem(historyType);
                        item.item = i;
                        items.add(item);
                    }
                } else {
                    addEmptyItem();
                }

            } else if (historyType == 2) {
                if (hisYield.lists != null && hisYield.lists.size() != 0) {
                    for (FundHisYield.Item i : hisYield.lists) {
                        HistoryItem item = new HistoryItem(historyType);
                        item.yieldItem = i;
                        items.add(item);
                    }
                } else {
                    addEmptyItem();
                }
            } else {
                addEmptyItem();
            }
        }
        if (historyType == 0 && selectedTab == R.id.rbInfo) {
            addEmptyItem();
        }

        // Non-empty news gives one row per item; a null object, null list or empty list gives one
        // empty row instead.
        if (news != null && selectedTab == R.id.rbfanace) {
            if (news.lists != null && news.lists.size() != 0) {

                for (FundNews.Item i : news.lists) {
                    NewsItem item = new NewsItem();
                    item.item = i;
                    items.add(item);
                }
            } else {
                addEmptyItem();
            }
        }
        if (news == null && selectedTab == R.id.rbfanace) {
            addEmptyItem();
        }

        // Same pattern as news, applied to announcements on the rbHolder tab.
        if (announcement != null && selectedTab == R.id.rbHolder) {
            if (announcement.lists != null && announcement.lists.size() != 0) {

                for (FundAnnouncement.Item i : announcement.lists) {
                    AnnouncementItem item = new AnnouncementItem();
                    item.item = i;
                    items.add(item);
                }
            } else {
                addEmptyItem();
            }
        }
        if (announcement == null && selectedTab == R.id.rbHolder) {
            addEmptyItem();
        }
    }

    /**
     * The null check cannot fail once the constructor has run, because the constructor's
     * reloadItems call creates the list.
     */
    private void addEmptyItem() {
        EmptyItem emptyItem = new EmptyItem();
        if (items != null) {
            items.add(emptyItem);
        }
    }

    // Builds the sections of the basic info tab
    private void addBasicInfoItems(FundBasicInfo info) {

        // 基金概况
        if (info.summarized == null || info.summarized.lists == null || info.summarized.lists.size() == 0) {
            // Every section begins with a SectionTitleItem. A null or empty list adds one
            // MessageItem after the title instead of data rows, so each of the six sections shows
            // at least two rows.
            items.add(new SectionTitleItem("基金概况", ""));
            items.add(new MessageItem("暂无基金概况"));
        } else {
            items.add(new SectionTitleItem("基金概况", ""));

            for (FundBasicInfo.SummaRized.Item item : info.summarized.lists) {
                SummarizedItem summarizedItem = new SummarizedItem();
                summarizedItem.summarizedData = item;
                items.add(summarizedItem);
            }
        }

        // 基金评级
        if (info.grade == null || info.grade.lists == null || info.grade.lists.size() == 0) {
            items.add(new SectionTitleItem("基金评级", ""));
            items.add(new MessageItem("暂无基金评级"));
        } else {
            // Only the grade section's title carries a value: the date of the last rating.
            items.add(new SectionTitleItem("基金评级", info.grade.last_rating_date));

            for (FundBasicInfo.Grade.Item item : info.grade.lists) {
                GradeItem gradeItem = new GradeItem();
                gradeItem.gradeData = item;
                items.add(gradeItem);
            }
        }

        // 基金分红/拆分
        if (info.dividend == null || info.dividend.lists == null || info.dividend.lists.size() == 0) {
            items.add(new SectionTitleItem("分红/拆分", ""));
            items.add(new MessageItem("暂无分红/拆分"));
        } else {
            items.add(new SectionTitleItem("分红/拆分", ""));

            for (FundBasicInfo.Dividend.Item item : info.dividend.lists) {
                DividendItem dividendItem = new DividendItem();
                dividendItem.dividendData = item;
                items.add(dividendItem);
            }
        }

        // 基金经理
        if (info.manager == null || info.manager.lists == null || info.manager.lists.size() == 0) {
            items.add(new SectionTitleItem("基金经理", ""));
            items.add(new MessageItem("暂无基金经理"));
        } else {
            items.add(new SectionTitleItem("基金经理", ""));

            // build managerInfo
            for (FundBasicInfo.Manager.Item item : info.manager.lists) {
                // add name
                ManagerNameItem nameItem = new ManagerNameItem(item.manager_name);
                // Each manager adds a name row, a four-column header row and one row per
                // achievement. fund_mng_achives is looped over without a null check, so it must be
                // non-null for every manager.
                items.add(nameItem);
                // add title
                TableRowItem titleItem = new TableRowItem("任职历程", "任职回报", "同类基金", "任职日期");
                items.add(titleItem);
                // add items
                for (FundBasicInfo.Manager.Item.FundMngAchives achievesItem : item.fund_mng_achives) {
                    ManagerAchieveItem achieveItem = new ManagerAchieveItem();
                    achieveItem.achieveData = achievesItem;
                    items.add(achieveItem);
                }
            }
        }

        // 资产配置
        if (info.fund_asset_conf == null || info.fund_asset_conf.lists == null || info.fund_asset_conf.lists.size() == 0) {
            items.add(new SectionTitleItem("资产配置", ""));
            items.add(new MessageItem("暂无资产配置"));
        } else {
            items.add(new SectionTitleItem("资产配置", ""));

            // The empty fourth cell makes bindTableRowView hide the third column, which lines up
            // with the three visible cells of each asset row.
            TableRowItem titleItem = new TableRowItem("种类", "资金(万元)", "占比(%)", "");
            items.add(titleItem);

            for (FundBasicInfo.FundAssetConf.Item item : info.fund_asset_conf.lists) {
                AssetConfItem assetConfItem = new AssetConfItem();
                assetConfItem.assetConfData = item;
                items.add(assetConfItem);
            }
        }

        // 持仓明细
        if (info.hold_details == null || info.hold_details.lists == null || info.hold_details.lists.size() == 0) {
            items.add(new SectionTitleItem("持仓明细", ""));
            items.add(new MessageItem("暂无持仓明细"));
        } else {
            items.add(new SectionTitleItem("持仓明细", ""));

            // add title
            TableRowItem titleItem = new TableRowItem("股票名称", "持有量(万股)", "市值(万元)", "占净比");
            items.add(titleItem);

            // add items
            for (FundHoldDetails.Item item : info.hold_details.lists) {
                HoldingItem holdingItem = new HoldingItem();
                holdingItem.holdingData = item;
                items.add(holdingItem);
            }
        }
    }

    /**
     * The only setter that rebuilds rows itself, though it still leaves notifyDataSetChanged to
     * the caller. The new labels appear the next time the tab row is rendered, because
     * createTabSection reads infoType on each call.
     */
    public void setInfoType(int infoType) {
        this.infoType = infoType;
        reloadItems();
    }

    /**
     * Only stores the data; rows change at the next reloadItems or refresh.
     */
    public void setBasicInfo(FundBasicInfo basicInfo) {
        this.basicInfo = basicInfo;
    }

    /**
     * Page 0 replaces hisNet; any other page appends data.lists to the stored lists, so a page-0
     * call with a non-null list must come first. historyType is overwritten on every call, so
     * whichever of setHisNet or setHisYield ran last decides which history reloadItems shows.
     * Example: page 0 with 20 items and then page 1 with 20 items gives 40 history rows on the
     * next rebuild.
     */
    public void setHisNet(FundHisNet data, int historyType,  int pageIndex) {
        if (pageIndex == 0) {
            this.hisNet = data;
        } else {
            this.hisNet.lists.addAll(data.lists);
        }
        this.historyType = historyType;
    }

    /**
     * Same paging and historyType rule as setHisNet, applied to hisYield.
     */
    public void setHisYield(FundHisYield data, int historyType, int pageIndex) {
        if (pageIndex == 0) {
            this.hisYield = data;
        } else {
            this.hisYield.lists.addAll(data.lists);
        }
        this.historyType = historyType;
    }

    /**
     * Rebuilds first, then notifies, so that the ListView's follow-up getCount and getView calls
     * see the new rows.
     */
    final void refresh() {
        reloadItems();
        notifyDataSetChanged();
    }

    /**
     * Page 0 replaces news; later pages append to the stored lists, which must then exist. Rows
     * update only after reloadItems or refresh.
     */
    public void setNews(FundNews data, int pageIndex) {
        if (pageIndex == 0) {
            this.news = data;
        } else {
            this.news.lists.addAll(data.lists);
        }
    }

    /**
     * Same paging rule as setNews, applied to announcements.
     */
    public void setAnnouncement(FundAnnouncement data, int pageIndex) {
        if (pageIndex == 0) {
            this.announcement = data;
        } else {
            this.announcement.lists.addAll(data.lists);
        }
    }


    /**
     * Only the tab row, code 0, is pinned.
     */
    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == 0;
    }

    /**
     * Always inflates a new item_line view for the header row, ignoring the recycled view.
     */
    public View createLineView(int position, View convertView, ViewGroup parent) {
        return inflater.inflate(R.layout.item_line, parent, false);
    }


    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Returns null for the tab row and the ListItem itself for every other row.
     */
    @Override
    public Object getItem(int position) {
        ListItem item = items.get(position);
        return item.getItemType() == 0 ? null : item;
    }

    /**
     * Ids are positions, so they shift whenever reloadItems inserts or removes rows.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The item's own code is the view type. ListView recycles only between equal types, so each
     * binder receives only views it created itself.
     */
    @Override
    public int getItemViewType(int position) {
        ListItem item = items.get(position);
        return item.getItemType();
    }

    /**
     * Dispatches on view type. Codes 0, 1, 5 and 6 inflate a new view every time, while the other
     * codes reuse convertView. Code 1 has no ListItem subclass here but is handled like code 5.
     * Any other code returns convertView unchanged.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int viewType = getItemViewType(position);

        if (viewType == 0) { // 简况/资讯/公告
            convertView = createTabSection(convertView, parent);
        } else if (viewType == 1) {
            convertView = createEmptyView(position, convertView, parent);
        } else if (viewType == 2) {
            convertView = bindHistoryHeaderView(position, convertView, parent);
        } else if (viewType == 3) {
            convertView = bindNewsView(position, convertView, parent);
        } else if (viewType == 4) {
            convertView = bindAnnouncementView(position, convertView, parent);
        } else if (viewType == 5) {
            convertView = createEmptyView(position, convertView, parent);
        } else if (viewType == 6) {
            convertView = createLineView(position, convertView, parent);
        } else if (viewType == 7) {
            convertView = bindSummarizedView(position, convertView, parent);
        } else if (viewType == 8) {
            convertView = bindSectionTitleView(position, convertView, parent);
        } else if (viewType == 9) {
            convertView = bindGradeView(position, convertView, parent);
        } else if (viewType == 10) {
            convertView = bindDividendView(position, convertView, parent);
        } else if (viewType == 11) {
            convertView = bindAssetView(position, convertView, parent);
        } else if (viewType == 12) {
            convertView = bindTableRowView(position, convertView, parent);
        } else if (viewType == 13) {
            convertView = bindHoldingView(position, convertView, parent);
        } else if (viewType == 14) {
            convertView = bindAchieveView(position, convertView, parent);
        } else if (viewType == 15) {
            convertView = bindNameView(position, convertView, parent);
        } else if (viewType == 16) {
            convertView = bindMessageView(position, convertView, parent);
        }

        return convertView;
    }

    /**
     * Must stay above the largest code in use, 16, because ListView requires every getItemViewType
     * result to be below this count.
     */
    @Override
    public int getViewTypeCount() {
        return 20;
    }
}
