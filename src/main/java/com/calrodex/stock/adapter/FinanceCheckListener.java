/*
 * Reacts to a radio group that picks one of four company tabs. It records the checked id in the
 * adapter's selectedCompanyTab, colours the bar under the chosen tab app_red and the other three
 * white, then calls adapter.refresh() so the adapter redraws for that tab. In the shared
 * TabHolder, bar0 to bar3 pair with rbCapital, rbInfo, rbfanace and rbHolder in that order.
 */
package com.calrodex.stock.adapter;

import android.widget.RadioGroup;

import com.calrodex.stock.R;

class FinanceCheckListener implements RadioGroup.OnCheckedChangeListener {
    final CompanyDetailAdapter.TabHolder holder;
    final CompanyDetailAdapter adapter;

    FinanceCheckListener(CompanyDetailAdapter adapter, CompanyDetailAdapter.TabHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // The id is stored before any comparison and even when it matches none of the four, so the
        // adapter always holds the latest checked id.
        adapter.selectedCompanyTab = i;
        if (adapter.selectedCompanyTab == R.id.rbCapital) {
            holder.bar0.setBackgroundColor(adapter.context.getResources().getColor(R.color.app_red));
            holder.bar1.setBackgroundColor(adapter.context.getResources().getColor(R.color.white));
            holder.bar2.setBackgroundColor(adapter.context.getResources().getColor(R.color.white));
            holder.bar3.setBackgroundColor(adapter.context.getResources().getColor(R.color.white));
        } else if (adapter.selectedCompanyTab == R.id.rbInfo) {
            holder.bar0.setBackgroundColor(adapter.context.getResources().getColor(R.color.white));
            holder.bar1.setBackgroundColor(adapter.context.getResources().getColor(R.color.app_red));
            holder.bar2.setBackgroundColor(adapter.context.getResources().getColor(R.color.white));
            holder.bar3.setBackgroundColor(adapter.context.getResources().getColor(R.color.white));
        } else if (adapter.selectedCompanyTab == R.id.rbfanace) {
            holder.bar0.setBackgroundColor(adapter.context.getResources().getColor(R.color.white));
            holder.bar2.setBackgroundColor(adapter.context.getResources().getColor(R.color.app_red));
            holder.bar1.setBackgroundColor(adapter.context.getResources().getColor(R.color.white));
            holder.bar3.setBackgroundColor(adapter.context.getResources().getColor(R.color.white));
        } else if (adapter.selectedCompanyTab == R.id.rbHolder) {
            holder.bar0.setBackgroundColor(adapter.context.getResources().getColor(R.color.white));
            holder.bar3.setBackgroundColor(adapter.context.getResources().getColor(R.color.app_red));
            holder.bar2.setBackgroundColor(adapter.context.getResources().getColor(R.color.white));
            holder.bar1.setBackgroundColor(adapter.context.getResources().getColor(R.color.white));
        }
        // refresh runs for every change, including an unmatched id, in which case the bars keep
        // their previous colours.
        adapter.refresh();
    }
}
