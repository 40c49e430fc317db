package com.calrodex.stock.fragment;

import android.content.Intent;
import android.view.View;

import com.calrodex.stock.activity.SearchActivity;

/**
 * Click handler for the search button. It passes an intent for SearchActivity, built on
 * fragment.getActivity(), to fragment.startActivity.
 */
class SearchClickListener implements View.OnClickListener {

    final MarketFragment2 fragment;

    SearchClickListener(MarketFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), SearchActivity.class);
        fragment.startActivity(intent);
    }
}
