/*
 * Binds a list of watched securities into rows showing name, code, price, change and a recommend
 * count, and keeps a comma-joined copy of all codes in the "db_prefs" preferences under "collect".
 * The list passed in is used directly, so removeItem, addItems and replaceItems change the
 * caller's list too. Each of them ends in the overridden notifyDataSetChanged, which writes the
 * codes before refreshing the view. Rows are drawn in one of two ways, chosen by the display mode
 * fixed at construction: halted or delisted entries show a status text instead of a change, and
 * funds get their own price format and icon.
 */
package com.calrodex.stock.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.OptionList.Item;
import com.calrodex.stock.fragment.OptionListFragment;
import com.calrodex.stock.util.StockFormatUtil;

import java.util.List;

public class OptionListAdapter extends BaseAdapter {
    private Context context;
    private List<Item> items;
    /**
     * Fixed for the adapter's lifetime; compared with OptionListFragment.TYPE_USER_OPTION in
     * getView to pick the row background.
     */
    private int displayMode = 0;
    private SharedPreferences sp;
    
    public OptionListAdapter(Context context, List<Item> lists,int displayMode){
        this.context = context;
        this.items = lists;
        this.displayMode = displayMode;
        sp = context.getSharedPreferences("db_prefs", Context.MODE_PRIVATE);
    }
    /**
     * Colours only the final character, so the string must be non-empty; the one caller always
     * appends "人", e.g. "12人" colours just "人".
     */
    private SpannableStringBuilder highlightLastChar(String str){
    	SpannableStringBuilder style = new SpannableStringBuilder(str);
    	//最后一个字符着色
    	style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.about_color)), style.length()-1, style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    	return style;
    }
    /**
     * Builds the string by appending each item's code and a comma, then writes it with commit(),
     * which saves before returning rather than in the background.
     */
    private void saveCollectCodes(){
	    StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
        	sb.append(items.get(i).code);
        	if(i<=items.size()){
        		sb.append(",");
        	}
        }
        sp.edit().putString("collect", sb.toString()).commit();
    }
    
    public void removeItem(int position) {
        items.remove(position);
        notifyDataSetChanged();
    }

    public void addItems(List<Item> newItems) {
        this.items.addAll(newItems);
        notifyDataSetChanged();
    }

    /**
     * Clears before copying, so the argument must not be this adapter's own list, or nothing would
     * be left to copy.
     */
    public void replaceItems(List<Item> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            // Rows are inflated once and reused; the holder kept in the tag saves repeating
            // findViewById.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_option_, null);
            holder = new ViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.tvName);
            holder.container =(LinearLayout) convertView.findViewById(R.id.view_container);
            holder.priceText = (TextView) convertView.findViewById(R.id.tvPrice);
            holder.recommendText = (TextView) convertView.findViewById(R.id.tvRecommend);
            holder.scopeText = (TextView) convertView.findViewById(R.id.tvScope);
            holder.codeText = (TextView) convertView.findViewById(R.id.tvCode);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        Item options = items.get(position);
        holder.nameText.setText(options.name);
        holder.codeText.setText(options.code);
        // Only sets white in the user-option mode; other modes keep the layout's background.
        if(OptionListFragment.TYPE_USER_OPTION == displayMode){
        	holder.container.setBackgroundResource(R.color.white);
        }
        // Status 3 shows the halt text and 4 the delist text in the change column, and the price
        // is passed through unformatted as String.valueOf(nowPrice).
        if(options.stock_status==3||options.stock_status==4){
            holder.priceText.setText(StockFormatUtil.colorSpan(context,String.valueOf(options.nowPrice)));
			holder
			.scopeText
			.setText(
					StockFormatUtil.colorSpan(context,
							context.getString(options.stock_status == 3 ? R.string.market_halt
									: R.string.market_delist)));
        }else{
        	// Funds use three decimals, other securities use formatPrice.
        	if("fund".equals(options.type)){
        		holder.priceText.setText(StockFormatUtil.formatThreeDecimals(options.nowPrice));
        	}else{
        		holder.priceText.setText(StockFormatUtil.formatPrice(options.nowPrice));
        	}
        	
        	holder.scopeText.setText(StockFormatUtil.percentChangeSpan(context, "%", String.valueOf(options.updownRate)));
        }
        // Both branches set the code drawable, so a reused row never keeps the fund icon from an
        // earlier item.
        if("fund".equals(options.type)){
        	holder.recommendText.setText("--");
        	holder.codeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fund_icon, 0, 0, 0);
             holder.codeText.setCompoundDrawablePadding(5);
        }else{
        	holder.recommendText.setText(highlightLastChar(String.valueOf(options.recommend)+"人"));
        	holder.codeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        return convertView;
    }
    
    @Override
    public void notifyDataSetChanged() {
    	//数据变化时把自选代码保存到本地
    	saveCollectCodes();
    	super.notifyDataSetChanged();
    }

    class ViewHolder{
        public TextView nameText;
        public TextView priceText;
        public TextView scopeText;
        public TextView recommendText;
        public TextView codeText;
        public LinearLayout container;
    }
}
