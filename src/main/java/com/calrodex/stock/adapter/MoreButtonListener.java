/*
 * Handles a section header's more button: starts StockRelativeInfoActivity with the section's
 * stock code, name and type number (0 viewpoints, 1 news, 2 announcements, as
 * StockDetailAdapter.buildItems sets them) as extras.
 */
package com.calrodex.stock.adapter;

import android.content.Intent;
import android.view.View;

import com.calrodex.stock.activity.StockRelativeInfoActivity;

class MoreButtonListener implements View.OnClickListener {
    final StockDetailAdapter adapter;
    final StockDetailAdapter.SectionItem section;

    MoreButtonListener(StockDetailAdapter adapter, StockDetailAdapter.SectionItem section) {
        this.adapter = adapter;
        this.section = section;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, StockRelativeInfoActivity.class);
        intent.putExtra("code", section.item.code);
        intent.putExtra("name", section.item.name);
        intent.putExtra("type", section.item.type);
        adapter.context.startActivity(intent);
    }
}
