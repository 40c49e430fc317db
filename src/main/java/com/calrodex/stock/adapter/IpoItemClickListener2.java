/*
 * Opens the IPO detail screen for a clicked content row, passing the apply code from its tag_first
 * tag and its data_type from tag_second, both set in IpoListAdapter.getStockView.
 */
package com.calrodex.stock.adapter;

import android.view.View;

import com.calrodex.stock.R;
import com.calrodex.stock.util.ActivityNavigator;

class IpoItemClickListener2 implements View.OnClickListener {
    final IpoListAdapter adapter;

    IpoItemClickListener2(IpoListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.startIpoDetail(this.adapter.context, String.valueOf(v.getTag(R.id.tag_first)), ((Integer) v.getTag(R.id.tag_second)).intValue());
    }
}
