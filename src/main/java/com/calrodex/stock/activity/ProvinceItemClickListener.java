/*
 * Handles taps on ProvinceActivity's province list.
 */
package com.calrodex.stock.activity;

import android.view.View;
import android.widget.AdapterView;

import com.calrodex.stock.bean.Province;

class ProvinceItemClickListener implements AdapterView.OnItemClickListener {
	final ProvinceActivity activity;

	ProvinceItemClickListener(ProvinceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The city list follows the chosen province.
		activity.selectedProvince = (Province) activity.provinceAdapter.getItem(position);
		// Marks the tapped row as checked so the list shows the current province. The cast above
		// expects the adapter to hold Province items.
		activity.provinceList.setItemChecked(position, true);
		// The city adapter gets the same Province object that is kept in selectedProvince.
		activity.cityAdapter.setProvince(activity.selectedProvince);
	}
}
