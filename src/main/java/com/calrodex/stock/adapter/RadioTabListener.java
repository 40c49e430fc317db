/*
 * Reacts to the tab radio group in FundDetailAdapter. It stores the checked id as the owner's
 * selectedTab, paints the chosen tab app_red and the other three white, and toggles the info
 * section. It then asks the owner to refresh. The owner's tabHolder views and context must already
 * exist when the group fires.
 */
package com.calrodex.stock.adapter;

import android.view.View;
import android.widget.RadioGroup;

import com.calrodex.stock.R;

class RadioTabListener implements android.widget.RadioGroup.OnCheckedChangeListener {

    final FundDetailAdapter owner;

    RadioTabListener(FundDetailAdapter adapter)
    {
        owner = adapter;
    }

    public void onCheckedChanged(RadioGroup radioGroup, int checkedId)
    {
        // selectedTab is written first, so anything that reads it during the final refresh sees
        // the new tab.
        owner.selectedTab = checkedId;
        // Each branch sets all four backgrounds so the previous tab's red is cleared. An id
        // matching none of the four changes no colors, but it is still stored and followed by a
        // refresh.
        if(owner.selectedTab == R.id.rbCapital)
        {
            owner.tabHolder.capitalTab.setBackgroundColor(owner.context.getResources().getColor(R.color.app_red));
            owner.tabHolder.infoTab.setBackgroundColor(owner.context.getResources().getColor(R.color.white));
            owner.tabHolder.financeTab.setBackgroundColor(owner.context.getResources().getColor(R.color.white));
            owner.tabHolder.holderTab.setBackgroundColor(owner.context.getResources().getColor(R.color.white));
            // The info container is shown only for rbInfo.
            owner.tabHolder.infoSection.setVisibility(View.GONE);
        } else
        if(owner.selectedTab == R.id.rbInfo)
        {
            owner.tabHolder.capitalTab.setBackgroundColor(owner.context.getResources().getColor(R.color.white));
            owner.tabHolder.infoTab.setBackgroundColor(owner.context.getResources().getColor(R.color.app_red));
            owner.tabHolder.financeTab.setBackgroundColor(owner.context.getResources().getColor(R.color.white));
            owner.tabHolder.holderTab.setBackgroundColor(owner.context.getResources().getColor(R.color.white));
            // Only this branch shows the info section; every other branch hides it again.
            owner.tabHolder.infoSection.setVisibility(View.VISIBLE);
        } else
        if(owner.selectedTab == R.id.rbfanace)
        {
            owner.tabHolder.capitalTab.setBackgroundColor(owner.context.getResources().getColor(R.color.white));
            owner.tabHolder.financeTab.setBackgroundColor(owner.context.getResources().getColor(R.color.app_red));
            owner.tabHolder.infoTab.setBackgroundColor(owner.context.getResources().getColor(R.color.white));
            owner.tabHolder.holderTab.setBackgroundColor(owner.context.getResources().getColor(R.color.white));
            owner.tabHolder.infoSection.setVisibility(View.GONE);
        } else
        if(owner.selectedTab == R.id.rbHolder)
        {
            owner.tabHolder.capitalTab.setBackgroundColor(owner.context.getResources().getColor(R.color.white));
            owner.tabHolder.holderTab.setBackgroundColor(owner.context.getResources().getColor(R.color.app_red));
            owner.tabHolder.financeTab.setBackgroundColor(owner.context.getResources().getColor(R.color.white));
            owner.tabHolder.infoTab.setBackgroundColor(owner.context.getResources().getColor(R.color.white));
            owner.tabHolder.infoSection.setVisibility(View.GONE);
        }
        // Runs for every checked id, including one that matched no branch.
        owner.refresh();
    }
}
