/*
 * Handles the trade-detail section's tab switch: it records the checked tab on the adapter,
 * recolours the two underline bars and tells the position listener which tab is active.
 */
package com.calrodex.stock.adapter;

import android.widget.RadioGroup;

import com.calrodex.stock.R;

class SectionCheckListener implements RadioGroup.OnCheckedChangeListener {

    final TradeDetailAdapter adapter;
    final TradeDetailAdapter.SectionHolder holder;

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Stored on the adapter because the section view is rebuilt on every getView, and that
        // rebuild reads tabChecked to restore the tab.
        adapter.tabChecked = checkedId;
        if (checkedId == R.id.rbAnalyst) {
            holder.analystBar.setBackgroundColor(adapter.context.getResources().getColor(R.color.app_red));
            holder.geniusBar.setBackgroundColor(adapter.context.getResources().getColor(R.color.home_list_section_gray));
        }
        if (checkedId == R.id.rbGenius) {
            holder.geniusBar.setBackgroundColor(adapter.context.getResources().getColor(R.color.app_red));
            holder.analystBar.setBackgroundColor(adapter.context.getResources().getColor(R.color.home_list_section_gray));
        }
        // rbGenius maps to 0; any other id, such as rbAnalyst, maps to 1.
        adapter.listener.onPositionChanged(checkedId == R.id.rbGenius ? 0 : 1);
    }

    SectionCheckListener(TradeDetailAdapter adapter, TradeDetailAdapter.SectionHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
}
