/*
 * Passes search adapter events back to the search screen. These cover clearing or removing history
 * entries, saving an added stock to recent history, and opening news search with the current input
 * text.
 */
package com.calrodex.stock.activity;

import android.content.Intent;

import com.calrodex.stock.adapter.SearchAdapter;
import com.calrodex.stock.db.StockEntity;

class SearchActionListener implements SearchAdapter.SearchListener {

    final SearchActivity activity;

    SearchActionListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClearHistory() {
        activity.clearHistory();
    }

    @Override
    public void onHistoryRemove(SearchAdapter.HistoryItem item) {
        // History types 1, 2 and 7 delete a stock, person or section record; any other type is
        // ignored.
        switch (item.type) {
            case 1:
                activity.recentHelper.deleteStock(item.stock);
                break;
            case 2:
                activity.recentHelper.deletePerson(item.person);
                break;
            case 7:
                activity.recentHelper.deleteSection(item.section);
                break;
        }
    }

    @Override
    public void onAddStock(StockEntity stock) {
        activity.recentHelper.saveRecent(stock);
    }

    @Override
    public void onNewsMore() {
        Intent intent=new Intent();
        intent.setClass(activity, SearchNewsActivity.class);
        // Input with null text is sent as an empty string, so the news screen always receives a
        // non-null search_text.
        intent.putExtra("search_text",activity.searchInput.getText()==null?"":activity.searchInput.getText().toString());
        activity.startActivity(intent);
    }
}
