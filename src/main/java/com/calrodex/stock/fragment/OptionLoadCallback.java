/*
 * Applies the result of a /collect/liststock request to OptionListFragment, writing its items, the
 * visibility of container and textLine, loadedCount and the empty-state listener directly. For
 * type 0, which is the only value passed by the callers shown, sortItems then pushes the list to
 * the adapter; for any other type the rows are appended. Both the result and network-error paths
 * stop the refresh indicator.
 */
package com.calrodex.stock.fragment;

import android.content.Context;
import android.view.View;

import com.calrodex.stock.bean.OptionList;
import com.calrodex.stock.net.ApiCallback;

import java.util.ArrayList;

class OptionLoadCallback extends ApiCallback {

    final OptionListFragment fragment;
    final int type;

    OptionLoadCallback(OptionListFragment fragment, Context context, Class<?> cls, int type) {
        super(context, cls);
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onNetworkError() {
        fragment.stopRefreshing();
    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            OptionList optionList = (OptionList) result;
            if (optionList.lists.size() > 0) {
                fragment.container.setVisibility(View.VISIBLE);
                // The fragment takes the response list itself as its items, not a copy.
                fragment.items = (ArrayList<OptionList.Item>) optionList.lists;
            } else {
                fragment.container.setVisibility(View.GONE);
                fragment.textLine.setVisibility(View.GONE);
                // The same empty list is passed to the adapter because sortItems returns early on
                // empty input, and without this the old rows would stay on screen.
                fragment.items.clear();
                fragment.adapter.replaceItems(fragment.items);
            }
            if (type == 0) {
                try {
                    fragment.sortItems();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                fragment.adapter.addItems(fragment.items);
            }
            // Adds this response's size to the count that loadLatest and onResume reset.
            fragment.loadedCount += optionList.lists.size();
            // Whether the list counts as empty is judged from the adapter count after sorting or
            // appending, not from the response size.
            if (fragment.adapter.getCount() == 0) {
                fragment.container.setVisibility(View.GONE);
                fragment.textLine.setVisibility(View.GONE);
                if (fragment.emptyStateListener != null) {
                    fragment.emptyStateListener.onEmptyStateChanged(true);
                }
            } else if (fragment.emptyStateListener != null) {
                fragment.emptyStateListener.onEmptyStateChanged(false);
            }
        } else {
            fragment.container.setVisibility(View.GONE);
            fragment.textLine.setVisibility(View.GONE);
        }
        fragment.stopRefreshing();
    }

}
