/*
 * Handles the response to the contributor list request. Every outcome ends the pull-to-refresh
 * animation; a non-empty list replaces the adapter's rows and hides the empty text, and an empty
 * list shows the empty prompt.
 */
package com.calrodex.stock.fragment;

import android.content.Context;
import android.view.View;

import com.calrodex.stock.bean.Contributor;
import com.calrodex.stock.net.ApiCallback;

class ContributorCallback extends ApiCallback {
    final ContributorFragment fragment;

    ContributorCallback(ContributorFragment fragment, Context context, Class cls) {
        super(context, cls);
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object result) {
        this.fragment.refreshComplete();
        // A null result changes nothing besides stopping the refresh, and an empty list leaves the
        // adapter's old rows in place.
        if (result != null && ((Contributor) result).lists != null && ((Contributor) result).lists.size() > 0) {
            fragment.emptyView.setVisibility(View.GONE);
            fragment.adapter.updateContributors(((Contributor) result).lists);
        } else if (result != null) {
            this.fragment.emptyView.setText("去给播主送个礼物吧");
            this.fragment.emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onError(int code, String error) {
        super.onError(code, error);
        this.fragment.refreshComplete();
    }

    @Override
    public void onNetworkError() {
        super.onNetworkError();
        this.fragment.refreshComplete();
    }
}
