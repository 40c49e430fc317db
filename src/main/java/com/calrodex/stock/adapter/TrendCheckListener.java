/*
 * Works like FinanceCheckListener but for a three-tab radio group. The checked id goes into the
 * adapter's selectedTopTab, the bar under rbIncrease, rbDrop or rbHandoff (bar1, bar2 or bar3)
 * turns app_red and the other two white, and then adapter.refresh() redraws.
 */
package com.calrodex.stock.adapter;

import android.widget.RadioGroup;

import com.calrodex.stock.R;

class TrendCheckListener implements RadioGroup.OnCheckedChangeListener {
    final CompanyDetailAdapter.TabHolder holder;
    final CompanyDetailAdapter adapter;

    TrendCheckListener(CompanyDetailAdapter adapter, CompanyDetailAdapter.TabHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        adapter.selectedTopTab = i;
        // Only bar1 to bar3 are recoloured here; an unmatched id leaves all the bars as they were
        // but still triggers the refresh.
        if (adapter.selectedTopTab == R.id.rbIncrease) {
            holder.bar1.setBackgroundColor(adapter.context.getResources().getColor(R.color.app_red));
            holder.bar2.setBackgroundColor(adapter.context.getResources().getColor(R.color.white));
            holder.bar3.setBackgroundColor(adapter.context.getResources().getColor(R.color.white));
        } else if (adapter.selectedTopTab == R.id.rbDrop) {
            holder.bar2.setBackgroundColor(adapter.context.getResources().getColor(R.color.app_red));
            holder.bar1.setBackgroundColor(adapter.context.getResources().getColor(R.color.white));
            holder.bar3.setBackgroundColor(adapter.context.getResources().getColor(R.color.white));
        } else if (adapter.selectedTopTab == R.id.rbHandoff) {
            holder.bar3.setBackgroundColor(adapter.context.getResources().getColor(R.color.app_red));
            holder.bar2.setBackgroundColor(adapter.context.getResources().getColor(R.color.white));
            holder.bar1.setBackgroundColor(adapter.context.getResources().getColor(R.color.white));
        }
        adapter.refresh();
    }
}
