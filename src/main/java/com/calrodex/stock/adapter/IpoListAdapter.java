/*
 * Lays out a sectioned IPO list for a pinned-section list view: today's issues, upcoming issues
 * and finished issues, each under a title row that the view keeps pinned. setData takes the three
 * lists from an IPOListBase. rebuildItems then flattens them into one row list of titles, content
 * rows, dividers between content rows, and a message row for any empty section. getView dispatches
 * on each row's view type to a builder that reuses recycled rows through holder objects. Content
 * rows carry tags and click listeners that pass taps to the shared OnIpoActionListener, to a
 * dialog or to the detail screen.
 */
package com.calrodex.stock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.IPOListBase;
import com.calrodex.stock.util.StockFormatUtil;
import com.calrodex.stock.view.pinnedsectionlistview.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

public class IpoListAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter{

    /**
     * The three section lists are the very lists held by the last IPOListBase passed to setData,
     * not copies, so clear() and setData can empty them.
     */
    private List<IPOListBase.Today.Item> todayItems;
    private List<IPOListBase.Coming.Item> comingItems;
    private List<IPOListBase.Ending.Item> endingItems;
    /**
     * Holds the flattened rows as getView sees them. Only rebuildItems fills it, and clear() sets
     * it to null, so getCount returns 0 until the next setData.
     */
    private List<BaseItem> items;


    /**
     * View types 0 to 2 are named here; divider rows use type 3 directly, which is why
     * getViewTypeCount returns 4.
     */
    private final int TYPE_TITLE = 0;

    private final int TYPE_CONTENT = 1;
    private final int TYPE_EMPTY = 2;

    private LayoutInflater inflater;
    Context context;

    /**
     * Receives more, purchase and winning-query clicks through the small listener classes in this
     * package; those classes skip the call when this is null.
     */
    OnIpoActionListener listener;

    public interface OnIpoActionListener{
        public  void  onMoreClick();
        public void onPurchaseClick(View v);
        public void onSuccessQueryClick(View v);
    }

    /**
     * Empties and drops every list and the listener. Emptying the section lists also empties the
     * lists inside the IPOListBase they came from.
     */
    public void clear(){
        if(todayItems != null){
            todayItems.clear();
            todayItems = null;
        }
        if(comingItems != null){
            comingItems.clear();
            comingItems = null;
        }
        if(endingItems != null){
            endingItems.clear();
            endingItems = null;
        }
        if(items != null){
            items.clear();
            items = null;
        }
        if(listener != null){
            listener = null;
        }
    }

    public void setListener(OnIpoActionListener listener) {
        this.listener = listener;
    }

    /**
     * For each section, the list held before is emptied when the new data lacks that section or
     * brings a different list object; passing the same lists again keeps them intact. A missing
     * section keeps the now-empty old list, which rebuildItems shows as a message row. data itself
     * must not be null.
     */
    public void setData(IPOListBase data){
        if(todayItems != null && (data.today == null || data.today.lists != todayItems)){
            todayItems.clear();
        }
        if(data.today != null)
            todayItems = data.today.lists;
        if(comingItems != null && (data.coming == null || data.coming.lists != comingItems))
            comingItems.clear();
        if(data.coming != null)
            comingItems = data.coming.lists;

        if(endingItems != null && (data.ending == null || data.ending.lists != endingItems))
            endingItems.clear();
        if(data.ending != null)
            endingItems = data.ending.lists;
        rebuildItems();
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == TYPE_TITLE;
    }

    public IpoListAdapter(Context context){
        inflater = LayoutInflater.from(context);
        this.context = context;
        items = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }

    public BaseItem getEntry(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each row reports its own type, so the value always falls in the range 0 to 3.
        return items.get(position).getViewType();
    }

    @Override
    public int getViewTypeCount() {
        // ListView expects every view type to be below this count, so it must cover the divider
        // type 3.
        return 4;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)){
            case TYPE_TITLE:
                return getTitleView(position, convertView, parent);
            case TYPE_CONTENT:
                return getStockView(position, convertView, parent);
            case TYPE_EMPTY:
                return getMessageView(position, convertView, parent);
            case 3:
                return getDividerView(position, convertView, parent);
            default:
                return null;
        }
    }

    /**
     * Divider rows hold no data and are inflated fresh on each call, ignoring convertView.
     */
    private View getDividerView(int position, View convertView, ViewGroup parent) {
        return inflater.inflate(R.layout.item_line, parent, false);
    }

    /**
     * Zero stands for a missing value and shows as --; otherwise the double's own string form is
     * used, so 23.5 gives 23.5.
     */
    private String formatPrice(double price){
        return price == 0 ? "--" : String.valueOf(price);
    }

    /**
     * The unit is joined only to a nonzero price: 9.8 with 元 gives 9.8元, while 0 gives -- with no
     * unit.
     */
    private String formatPriceWithUnit(double price, String unit){

        return  price == 0 ? "--" : String.valueOf(price + unit);
    }

    private void addTitle(String title){
        TitleItem titleItem = new TitleItem();
        titleItem.setData(title);
        items.add(titleItem);
    }

    private View getTitleView(int position, View convertView, ViewGroup parent){
        TitleHolder holder;
        if(convertView == null){
            holder = new TitleHolder();
            convertView = inflater.inflate(R.layout.item_stock_ipo_title, parent, false);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.moreButton = (TextView) convertView.findViewById(R.id.btAll);
            convertView.setTag(holder);
        }else{
            holder = (TitleHolder) convertView.getTag();
        }
        TitleItem item = (TitleItem) getEntry(position);
        if(item != null){
            holder.titleView.setText(item.getData());
            // The more button appears only on the row whose text equals the today title resource,
            // and only when today has at least two issues. Every other title row clears the
            // button's listener and hides it, since a recycled row may carry them over.
            if(getString(R.string.stock_ipo_today).equals(item.getData()) && todayItems != null && todayItems.size() > 1){
                holder.moreButton.setVisibility(View.VISIBLE);
                holder.moreButton.setOnClickListener(new IpoMoreClickListener(this));
            }else{
                holder.moreButton.setOnClickListener(null);
                holder.moreButton.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    private void addMessage(String msg){
        MessageItem messageItem = new MessageItem();
        messageItem.setData(msg);
        items.add(messageItem);
    }

    private View getStockView(int position, View convertView, ViewGroup parent){
        ContentHolder holder;
        if(convertView == null){
            holder = new ContentHolder();
            convertView = inflater.inflate(R.layout.item_stock_ipo_content, parent, false);
            holder.nameView = (TextView) convertView.findViewById(R.id.ipo_name);
            holder.dateView = (TextView) convertView.findViewById(R.id.ipo_date);
            holder.priceView = (TextView) convertView.findViewById(R.id.ipo_price);
            holder.ratioView = (TextView) convertView.findViewById(R.id.ipo_ratio);
            holder.actionButton = (TextView) convertView.findViewById(R.id.ipo_purchase_btn);
            convertView.setTag(holder);
        }else{
            holder = (ContentHolder) convertView.getTag();
        }

        StockItem stockItem = (StockItem) getEntry(position);
        if(stockItem != null){
            IPOListBase.Item item = stockItem.getData();
            if(item != null) {
                // data_type was set by rebuildItems according to the section: 0 for today, 1 for
                // upcoming, 2 for finished. Case 2 puts the issue price in dateView and the
                // listing time in priceView.
                switch (item.data_type) {
                    case 0:
                        holder.nameView.setText(String.valueOf(item.name + "(" + item.apply_code + ")"));
                        holder.priceView.setText(String.valueOf("发行价: " + formatPriceWithUnit(item.ipo_price, "元")));
                        holder.actionButton.setText("申购");

                        holder.dateView.setText(String.valueOf("申购时间: " + StockFormatUtil.formatDate(item.apply_date)));
                        holder.actionButton.setTextColor(context.getResources().getColor(R.color.text_enable));
                        // The purchase listener receives the clicked button, and this tag lets it
                        // reach the item behind that row.
                        holder.actionButton.setTag(item);
                        holder.ratioView.setText(String.valueOf("市盈率: " + formatPrice(item.earning_ratio)));
                        holder.actionButton.setOnClickListener(new IpoPurchaseClickListener(this));
                        convertView.setTag(R.id.tag_second, 0);
                        break;
                    case 1:
                        holder.nameView.setText(String.valueOf(item.name + "(" + item.apply_code + ")"));
                        holder.priceView.setText(String.valueOf("发行价: " + formatPriceWithUnit(item.ipo_price, "元")));
                        holder.actionButton.setText("申购");
                        holder.dateView.setText(String.valueOf("申购时间: " + StockFormatUtil.formatDate(item.apply_date)));
                        holder.actionButton.setTextColor(context.getResources().getColor(R.color.text_disable));
                        holder.ratioView.setText(String.valueOf("市盈率: " + formatPrice(item.earning_ratio)));
                        // Upcoming issues get a greyed button whose click opens a dialog instead
                        // of calling the listener.
                        holder.actionButton.setOnClickListener(new IpoNotStartClickListener(this));
                        convertView.setTag(R.id.tag_second, 1);
                        break;
                    case 2:
                        holder.nameView.setText(String.valueOf(item.name + "(" + item.stock_code + ")"));

                        holder.dateView.setText(String.valueOf("发行价: " + formatPriceWithUnit(item.ipo_price, "元")));

                        holder.actionButton.setText("中签查询");

                        holder.priceView.setText(String.valueOf("上市时间: " + StockFormatUtil.formatDateOrDefault(item.ipo_date, "待公布")));
                        holder.actionButton.setTextColor(context.getResources().getColor(R.color.text_enable));
                        holder.actionButton.setTag(item);
                        holder.ratioView.setText(String.valueOf("中签率: " + StockFormatUtil.formatPrice(item.prize_ratio) + "%"));
                        holder.actionButton.setOnClickListener(new IpoQueryClickListener(this));
                        convertView.setTag(R.id.tag_second, 2);
                        break;
                }
                // tag_first and tag_second feed IpoItemClickListener2, which opens the detail
                // screen from them; one listener instance serves every content row.
                convertView.setTag(R.id.tag_first, item.apply_code);
                convertView.setOnClickListener(itemClickListener);

            }

        }

        convertView.setBackgroundResource(R.drawable.mark_listview_bg_seletor);

        return convertView;
    }


    private String getString(int id){
        return context.getResources().getString(id);
    }

    private View getMessageView(int position, View convertView, ViewGroup parent){
        EmptyHolder holder;
        if(convertView == null){
            holder = new EmptyHolder();
            convertView = inflater.inflate(R.layout.item_stock_ipo_empty, parent, false);
            holder.emptyText = (TextView) convertView.findViewById(R.id.textView);
            convertView.setTag(holder);
        }else{
            holder = (EmptyHolder) convertView.getTag();
        }

        MessageItem item = (MessageItem) getEntry(position);
        if(item != null){
            holder.emptyText.setText(item.getData());
        }

        return convertView;
    }

    /**
     * Rows are built in a fixed order: today, upcoming, finished, each a title followed by its
     * items. Dividers go only between items, so three items give item, divider, item, divider,
     * item, and an empty or null section gives a single message row. Each item's data_type is
     * overwritten here to mark its section.
     */
    private void rebuildItems() {
        if(items == null){
            items = new ArrayList<>();
        }else{
            items.clear();
        }
        addTitle(getString(R.string.stock_ipo_today));

        if(todayItems != null && todayItems.size() > 0)
            for(int i=0; i<todayItems.size(); i++){
                IPOListBase.Today.Item data = todayItems.get(i);
                data.data_type = 0;
                StockItem stockItem = new StockItem();
                stockItem.setData(data);
                items.add(stockItem);
                if(i != todayItems.size() - 1){
                    DividerItem dividerItem = new DividerItem();
                    items.add(dividerItem);
                }
            }
        else
            addMessage("今日暂无新股发行");

        addTitle(getString(R.string.stock_ipo_will));
        if(comingItems != null && comingItems.size() > 0)
            for(int i=0; i<comingItems.size(); i++){
                IPOListBase.Coming.Item data = comingItems.get(i);
                data.data_type = 1;
                StockItem stockItem = new StockItem();
                stockItem.setData(data);
                items.add(stockItem);
                if(i != comingItems.size() - 1){
                    DividerItem dividerItem = new DividerItem();
                    items.add(dividerItem);
                }
            }
        else
            addMessage("暂无数据");

        addTitle(getString(R.string.stock_ipo_end));

        if(endingItems != null && endingItems.size() > 0)
            for(int i=0; i<endingItems.size(); i++){
                IPOListBase.Ending.Item data = endingItems.get(i);
                data.data_type = 2;
                StockItem stockItem = new StockItem();
                stockItem.setData(data);
                items.add(stockItem);
                if(i != endingItems.size() - 1){
                    DividerItem dividerItem = new DividerItem();
                    items.add(dividerItem);
                }
            }
        else
            addMessage("暂无数据");

        // Called once after the whole rebuild, so the view sees only the finished list.
        notifyDataSetChanged();
    }


    private class TitleHolder{
        TextView titleView;
        TextView moreButton;

    }

    private class ContentHolder{
        TextView nameView;
        TextView dateView;
        TextView priceView;
        TextView ratioView;
        TextView actionButton;
    }

    private class EmptyHolder{
        TextView emptyText;
    }


    private class TitleItem extends BaseItem<String>{

        @Override
        public int getViewType() {
            return TYPE_TITLE;
        }
    }

    private class StockItem extends BaseItem<IPOListBase.Item>{

        @Override
        public int getViewType() {
            return TYPE_CONTENT;
        }
    }

    private class MessageItem extends BaseItem<String>{

        @Override
        public int getViewType() {
            return TYPE_EMPTY;
        }
    }

    private class DividerItem extends BaseItem<String>{

        @Override
        public int getViewType() {
            return 3;
        }
    }

    /**
     * Row model: data is whatever the row displays and stays null for dividers, and getViewType
     * picks the builder in getView.
     */
    private abstract class BaseItem<T>{
        private T data;
        abstract public int getViewType();

        public void setData(T data){
            this.data = data;
        }

        public T getData(){
            return data;
        }
    }

    /**
     * Field initializers run before the constructor body, so this one listener, holding this
     * adapter, exists before any row is built.
     */
    private View.OnClickListener itemClickListener = new IpoItemClickListener2(this);
}
