/*
 * Runs a news search after every text change that leaves the box non-empty, and resets the screen
 * when the box is emptied.
 */
package com.calrodex.stock.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class SearchNewsTextWatcher implements TextWatcher {
    final SearchNewsActivity activity;
    SearchNewsTextWatcher( SearchNewsActivity activity){
        this.activity=activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty box hides the clear button with INVISIBLE, so it keeps its layout space. It
        // also clears the items and shows the no-results empty view without sending a request.
        if (!TextUtils.isEmpty(s.toString())) {
            activity.clearButton.setVisibility(View.VISIBLE);
            activity.searchNews();
        } else {
            activity.clearButton.setVisibility(View.INVISIBLE);
            activity.items.clear();
            activity.adapter.notifyDataSetChanged();
            activity.updateEmptyView(true,"未找到相关资讯");
        }
    }
}
