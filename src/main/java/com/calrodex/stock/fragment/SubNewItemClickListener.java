/*
 * Opens the stock detail screen for the tapped row, passing its code, its name and 0. position is
 * used directly as an adapter index because this list adds no header. Taps after the adapter is
 * released are ignored.
 */
package com.calrodex.stock.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.calrodex.stock.util.ActivityNavigator;

class SubNewItemClickListener implements AdapterView.OnItemClickListener {
    final SubNewFragment fragment;

    SubNewItemClickListener(SubNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.adapter != null) {
            ActivityNavigator.startStockDetail(fragment.getActivity(),
                    fragment.adapter.getItemAt(position).code,
                    fragment.adapter.getItemAt(position).name, 0);
        }
    }
}
