/*
 * Handles taps on search list rows by checking the class of the row object. Stock, person and
 * section result rows are saved to recent history and then opened on the search screen. History
 * rows are only opened, so tapping them writes no history again.
 */
package com.calrodex.stock.activity;

import android.view.View;
import android.widget.AdapterView;

import com.calrodex.stock.adapter.SearchAdapter;
import com.calrodex.stock.bean.SearchMultiple;
import com.calrodex.stock.db.PersonEntity;
import com.calrodex.stock.db.StockEntity;

class SearchItemClickListener implements AdapterView.OnItemClickListener {

    final SearchActivity activity;

    SearchItemClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A row object that matches none of the four item classes is ignored.
        Object o = parent.getAdapter().getItem(position);
        if (o instanceof SearchAdapter.StockItem) {
            StockEntity stock = ((SearchAdapter.StockItem) o).getStock();
            // Hot stock rows open without being saved, so only stocks found by searching enter
            // recent history.
            if (!((SearchAdapter.StockItem) o).hot) {
                activity.recentHelper.saveRecent(stock);
            }
            activity.openStock(stock);
        } else if (o instanceof SearchAdapter.PersonItem) {
            PersonEntity person = ((SearchAdapter.PersonItem) o).getPerson();
            activity.recentHelper.savePerson(person);
            activity.openPerson(person);
        } else if (o instanceof SearchAdapter.SectionItem) {
            SearchMultiple.Section section = ((SearchAdapter.SectionItem) o).getSection();
            activity.recentHelper.saveSection(section);
            activity.openSection(section);
        } else if (o instanceof SearchAdapter.HistoryItem) {
            SearchAdapter.HistoryItem item = (SearchAdapter.HistoryItem) o;
            // Types 1, 2 and 7 open the stock, person or section held by the history item; any
            // other type does nothing.
            switch (item.type) {
                case 1:
                    activity.openStock(item.stock);
                    break;
                case 2:
                    activity.openPerson(item.person);
                    break;
                case 7:
                    activity.openSection(item.section);
                    break;
            }
        }
    }
}
