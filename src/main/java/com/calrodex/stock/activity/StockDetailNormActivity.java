/*
 * Shows a stock's name, code and trading status taken from the launching intent, then requests a
 * detail list for that code from a URL also passed in the intent. onCreate sets the layout before
 * initViews, because initViews looks up views by id, binds the header, attaches an empty
 * DetailAdapter and then calls loadData. The list shows key/value rows and changes only through
 * DetailAdapter.setItems, which replaces its contents and redraws.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calrodex.stock.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class StockDetailNormActivity extends BaseSwipeBackActivity  {
	
	private String code;
	private String url;
	private ListView listView;
	DetailAdapter adapter;

	
	private void initViews(){
		code = getIntent().getStringExtra("code");
		url = getIntent().getStringExtra("url");
		String name = getIntent().getStringExtra("name");
		String statuStr = getIntent().getStringExtra("status_info");
		
		// Names longer than 10 characters are cut to their first 10 plus "...", so a 12-character
		// name shows 10 characters and the dots; null or empty names skip this and are set
		// unchanged.
		if(!TextUtils.isEmpty(name)&&name.length()>10){
			name = name.substring(0, 10)+"...";
		}
		
		((TextView)findViewById(R.id.stock_name)).setText(name);
		((TextView)findViewById(R.id.stock_code)).setText(String.valueOf("("+code+")"));
		((TextView)findViewById(R.id.trade_statu)).setText(statuStr);
		
		listView = (ListView) findViewById(R.id.listview);
		listView.setDividerHeight(1);
		// The adapter is created and attached before loadData issues the request, so the list
		// already exists when a response can arrive.
		adapter = new DetailAdapter(this);
		listView.setAdapter(adapter);
		loadData();
		
	
	}
	
	private void loadData(){
		// The request carries only the stock code under "code", and goes to whatever URL the
		// intent supplied; the callback receives this activity in both of its first two arguments.
		StockDetailNormListCallback callback = new StockDetailNormListCallback(this, this);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("code", code);
		client.request(url, params, callback);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stock_detail_norm);
		initViews();
	}
	
	
	class DetailAdapter extends BaseAdapter{
		
		private Context context;
		private ArrayList<DetailItem> items;
		
		public DetailAdapter(Context context){
			this.context = context;
			items = new ArrayList<DetailItem>();		
		}
		public DetailItem getItemAt(int pos){
			return items.get(pos);
		}
		
		/**
		 * A null list swaps in a fresh empty list; otherwise the existing list is cleared and
		 * refilled with the caller's elements, so later changes to the passed list do not reach
		 * the adapter. Either way the view is told to redraw.
		 */
		public void setItems(ArrayList<DetailItem> lists) {
			if(lists==null){
				items = new ArrayList<DetailItem>();
			}else{
				items.clear();
				items.addAll(lists);
			}
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int pos) {
			return getItemAt(pos);
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			// New rows inflate the item layout and cache their two TextViews in a ViewHolder tag;
			// recycled rows reuse that tag instead of looking the views up again.
			ViewHolder holder = null;
			if(convertView == null){
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.
						item__stock_detail_norm_view ,parent,false);
				holder.keyView = (TextView) convertView.findViewById(R.id.key);
				holder.valueView = (TextView) convertView.findViewById(R.id.value);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			DetailItem item = getItemAt(pos);
			if(item!=null){
				holder.keyView.setText(item.key);
				// A null or empty value shows "--", so a missing value still fills the cell.
				if(TextUtils.isEmpty(item.value)){
					holder.valueView.setText("--");
				}else{
					holder.valueView.setText(item.value);
				}
			}
			
			return convertView;
		}
		
		private class ViewHolder{
			TextView keyView;
			TextView valueView;
		}
		
	}
	
	/**
	 * One label/value pair, rendered as one list row.
	 */
	class DetailItem{
		public String key;
		public String value;
		
	}
	
}
