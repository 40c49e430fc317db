/*
 * Lets the user pick a province and then a city from a JSON array kept in the string resource
 * R.string.all. Each element has a "name" and a "City" array of objects with their own "name".
 * loadProvinces parses this into the shared provinces list. ProvinceAdapter shows that list
 * directly, and CityAdapter shows the cities of whatever province is passed to setProvince.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.City;
import com.calrodex.stock.bean.Province;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地址选择
 */
public class ProvinceActivity extends BaseSwipeBackActivity {
	Province selectedProvince;
	City selectedCity;
	ListView provinceList;
	ListView cityList;
	ProvinceAdapter provinceAdapter;
	CityAdapter cityAdapter;
	List<Province> provinces = new ArrayList<Province>();
	/**
	 * Assigned in onCreate before either adapter is built, because each adapter's inflater field
	 * reads it at construction.
	 */
	Context context;

	private void loadProvinces() {
		String json = this.getResources().getString(R.string.all);
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				JSONArray cityArray = obj.getJSONArray("City");

				Province province = new Province();
				province.setName(obj.getString("name"));

				List<City> cities = new ArrayList<City>();
				for (int j = 0; j < cityArray.length(); j++) {
					JSONObject cityObj = cityArray.getJSONObject(j);
					City city = new City();
					city.setName(cityObj.getString("name"));
					cities.add(city);
				}
				province.setCities(cities);
				provinces.add(province);

				// Runs after every province is added, rebuilding the adapter and reselecting the
				// first entry each time. At the end all provinces are listed, the first is checked
				// and its cities are shown. An empty array leaves the province list with no
				// adapter, and a JSONException keeps the provinces parsed before it.
				provinceAdapter = new ProvinceAdapter();
				provinceList.setAdapter(provinceAdapter);
				selectedProvince = provinces.get(0);
				provinceList.setItemChecked(0, true);

				cityAdapter.setProvince(provinces.get(0));
			}

			Log.d("cyd", "length" + provinces.size());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_address);
		context = this;
		setTitle("选择省份和城市");
		provinceList = (ListView) this.findViewById(R.id.province);
		cityList = (ListView) this.findViewById(R.id.city);

		// Must exist before loadProvinces, which calls setProvince on it.
		cityAdapter = new CityAdapter();
		cityList.setAdapter(cityAdapter);

		provinceList
				.setOnItemClickListener(new ProvinceItemClickListener(this));
		cityList.setOnItemClickListener(new CityItemClickListener(this));

		loadProvinces();

	}

	public class CityAdapter extends BaseAdapter {

		LayoutInflater inflater = LayoutInflater.from(context);
		List<City> cities;
		Province province;

		/**
		 * p must be non-null. Its cities replace the shown list, and notifyDataSetChanged redraws
		 * it.
		 */
		public void setProvince(Province p) {
			province = p;
			cities = province.getCities();
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// Before setProvince runs, the list is simply empty.
			return cities == null ? 0 : cities.size();
		}

		@Override
		public Object getItem(int position) {
			return cities.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so item ids cannot tell rows apart.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			City c = cities.get(position);
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_list_simple, null);
			}
			TextView title = (TextView) convertView.findViewById(R.id.text);
			title.setText(c.getName());
			return convertView;
		}
	}

	public class ProvinceAdapter extends BaseAdapter {

		LayoutInflater inflater = LayoutInflater.from(context);

		@Override
		public int getCount() {
			// Reads the activity's provinces list live, so new entries appear on the next notify
			// or setAdapter.
			return provinces.size();
		}

		@Override
		public Object getItem(int position) {
			return provinces.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			Province province = provinces.get(position);
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_list_simple, null);
			}
			TextView title = (TextView) convertView.findViewById(R.id.text);
			title.setText(province.getName());
			return convertView;
		}
	}

}
