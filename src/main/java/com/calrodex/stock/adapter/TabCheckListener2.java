/*
 * Radio-group listener for StockRankingAdapter2's tab header. It writes the newly checked button
 * id into the adapter's checkedTabId so later header rebuilds keep the selection. It recolors the
 * three tab icons and sets the label in the header's TabHeaderHolder with the same rules
 * createHeaderView uses. It then reports the tab's index to the adapter's tabListener.
 */
package com.calrodex.stock.adapter;

import android.widget.RadioGroup;

import com.calrodex.stock.R;

class TabCheckListener2 implements RadioGroup.OnCheckedChangeListener {
    final StockRankingAdapter2 adapter;
    final StockRankingAdapter2.TabHeaderHolder holder;

    TabCheckListener2(StockRankingAdapter2 adapter, StockRankingAdapter2.TabHeaderHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public void onCheckedChanged(RadioGroup radioGroup, int checkedRadioButtonId) {
        adapter.checkedTabId = checkedRadioButtonId;
        if(adapter.checkedTabId==R.id.rbIncrease){
            holder.increaseIcon.setBackgroundColor(adapter.context.getResources().getColor(R.color.app_red));
            holder.dropIcon.setBackgroundColor(adapter.context.getResources().getColor(R.color.white));
            holder.handoffIcon.setBackgroundColor(adapter.context.getResources().getColor(R.color.white));
            holder.tabLabel.setText("涨跌幅");
        }else if(adapter.checkedTabId==R.id.rbDrop){
            holder.dropIcon.setBackgroundColor(adapter.context.getResources().getColor(R.color.app_red));
            holder.increaseIcon.setBackgroundColor(adapter.context.getResources().getColor(R.color.white));
            holder.handoffIcon.setBackgroundColor(adapter.context.getResources().getColor(R.color.white));
            holder.tabLabel.setText("涨跌幅");
        }else if(adapter.checkedTabId==R.id.rbHandoff){
            holder.handoffIcon.setBackgroundColor(adapter.context.getResources().getColor(R.color.app_red));
            holder.dropIcon.setBackgroundColor(adapter.context.getResources().getColor(R.color.white));
            holder.increaseIcon.setBackgroundColor(adapter.context.getResources().getColor(R.color.white));
            holder.tabLabel.setText("换手率");
        }
        // rbIncrease maps to 0, rbDrop to 1 and any other id to 2, so rbHandoff reports 2. The
        // report comes after the header is recolored.
        this.adapter.tabListener.onPositionChanged(checkedRadioButtonId == R.id.rbIncrease ? 0 : (checkedRadioButtonId == R.id.rbDrop? 1: 2));
    }
}
