/*
 * Applies one page of the people list to the fragment, keyed by the offset the request was sent
 * with. Offset 0 replaces the adapter contents and reads the guest count; any other offset
 * appends. In both cases the refresh indicator stops first, and the fragment's running offset
 * grows by the number of items received, so the next loadMore asks for the following page.
 */
package com.calrodex.stock.fragment;

import android.content.Context;
import android.view.View;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.CollectPeopleList;
import com.calrodex.stock.net.ApiCallback;

class CollectListCallback extends ApiCallback {
    final CollectListFragment fragment;
    /**
     * This is the offset this request was sent with, which can differ from the fragment's offset
     * once loadLatest has reset it.
     */
    final int offset;

    CollectListCallback(CollectListFragment fragment, Context context, Class responseType, int offset) {
        super(context, responseType);
        this.fragment = fragment;
        this.offset = offset;
    }

    @Override
    public void onNetworkError() {
        fragment.stopRefreshing();
    }

    @Override
    public void onResult(Object res) {
        fragment.stopRefreshing();
        if (res != null) {
            fragment.collectList = (CollectPeopleList) res;
            if (offset == 0) {
                fragment.adapter.replaceItems(fragment.collectList);
                // guestCount is only refreshed from a first page; appended pages reuse the value
                // read then.
                fragment.guestCount = fragment.collectList.guest;
                fragment.footerView.setText(fragment.getString(R.string.guest_fans, fragment.guestCount));
                fragment.footerView.setVisibility(fragment.guestCount != 0 ? View.VISIBLE : View.GONE);
                fragment.footerView.setEnabled(fragment.guestCount == 0 ? true : false);
            } else {
                fragment.adapter.appendItems(fragment.collectList);
                // An empty appended page marks the end of the list, and only then is the footer
                // redrawn. With guest 5 the footer becomes visible and disabled; with guest 0 it
                // stays hidden.
                if (fragment.collectList.lists.size() == 0) {
                    fragment.footerView.setText(fragment.getString(R.string.guest_fans, fragment.guestCount));
                    fragment.footerView.setVisibility(fragment.guestCount != 0 ? View.VISIBLE : View.GONE);
                    fragment.footerView.setEnabled(fragment.guestCount == 0 ? true : false);
                }
            }
            // For example, a fragment offset of 20 plus a 20-item page gives 40 for the next
            // request.
            fragment.offset += fragment.collectList.lists.size();
        } else {
            // A null result leaves the list and offset untouched and only redraws the footer from
            // the last known guest count.
            fragment.footerView.setText(fragment.getString(R.string.guest_fans, fragment.guestCount));
            fragment.footerView.setVisibility(fragment.guestCount != 0 ? View.VISIBLE : View.GONE);
            fragment.footerView.setEnabled(fragment.guestCount == 0 ? true : false);
        }
    }
}
