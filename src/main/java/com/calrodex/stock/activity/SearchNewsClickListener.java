/*
 * Click handler for the news search screen. The del view clears the search text, and the cancel
 * and back views both close the screen.
 */
package com.calrodex.stock.activity;

import android.view.View;

import com.calrodex.stock.R;

class SearchNewsClickListener implements View.OnClickListener {
    final SearchNewsActivity activity;
    SearchNewsClickListener(SearchNewsActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view id are ignored.
        switch ((v.getId())){
            case R.id.del:
                activity.searchEdit.getText().clear();
                break;
            case R.id.bt_cancle:
                activity.finish();
                break;
            case R.id.bbsBack:
                activity.finish();
                break;
        }
    }
}
