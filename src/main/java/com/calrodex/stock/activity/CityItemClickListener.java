package com.calrodex.stock.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calrodex.stock.bean.City;

class CityItemClickListener implements AdapterView.OnItemClickListener {
	final ProvinceActivity activity;

	CityItemClickListener(ProvinceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The chosen region goes back in the "address" extra as "province/city", which the bind screen splits.
		activity.selectedCity = (City) activity.cityAdapter.getItem(position);
		Intent data = new Intent();
		data.putExtra("address", activity.selectedProvince.getName() + "/" + activity.selectedCity.getName());
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
