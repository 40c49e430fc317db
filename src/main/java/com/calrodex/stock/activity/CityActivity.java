/*
 * Shows the cities of the Province passed in the "province" intent extra as a ListView with one
 * name per row. onCreate must assign context and cities before building CityAdapter, because the
 * adapter's constructor takes its inflater from context and every adapter method reads cities.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.City;
import com.calrodex.stock.bean.Province;

import java.util.List;

public class CityActivity extends BaseSwipeBackActivity {
/**
 * Taken from the province's city list in onCreate; the adapter reads it directly, so its size sets
 * the row count.
 */
List<City> cities;
Province province;
Context context;
CityAdapter adapter;
ListView listView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_address);
		context = this;
		province = (Province)getIntent().getSerializableExtra("province");
		cities = province.getCities();
		setTitle("选择城市");
		listView = (ListView)this.findViewById(R.id.list);
		adapter = new CityAdapter();
		listView.setAdapter(adapter);
	}
	public class CityAdapter extends BaseAdapter{
		LayoutInflater inflater;
		public CityAdapter() {
			inflater = LayoutInflater.from(context);
		}
		@Override
		public int getCount() {
			return cities.size();
		}

		@Override
		public Object getItem(int position) {
			return cities.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			City city = cities.get(position);
			// Rows are recycled: a view is inflated only when the list offers none to reuse, and
			// its text is rewritten on every call so a reused row never shows a stale name.
			if(convertView == null){
				convertView = inflater.inflate(R.layout.item_list_simple, null);
			}
			TextView tv = (TextView)convertView.findViewById(R.id.text);
			tv.setText(city.getName());
			return convertView;
		}
		
	}
}
