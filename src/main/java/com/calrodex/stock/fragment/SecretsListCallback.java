/*
 * Applies a pList response to SecretsFragment. It stores the response as secretsData, chooses
 * which history link and empty view to show, and gives the data to the adapter.
 */
package com.calrodex.stock.fragment;

import android.content.Context;
import android.view.View;

import com.calrodex.stock.bean.SecretsFragmentBean;
import com.calrodex.stock.net.ApiCallback;

class SecretsListCallback extends ApiCallback {
    final SecretsFragment owner;

    SecretsListCallback(SecretsFragment fragment, Context context, Class responseClass) {
        super(context, responseClass);
        owner = fragment;
    }

    @Override
    protected void onError(int respCode, String message) {
        // Errors also end the pull-down animation, after the base handling.
        super.onError(respCode, message);
        owner.stopRefreshing();
    }

    @Override
    public void onResult(Object result) {
        // Stopping first ends the refresh even for a null result.
        owner.stopRefreshing();

        if (result != null) {
            owner.secretsData = (SecretsFragmentBean) result;

            // When history is true, exactly one history link shows: the top historyTag when lists
            // is empty, the footer row otherwise. When history is false, both are hidden. lists
            // must be non-null here.
            if (owner.secretsData.lists.size() == 0) {
                owner.emptyView.setVisibility(View.VISIBLE);
                owner.footer.setHistoryVisibility(View.GONE);
                if (owner.secretsData.history) {
                    owner.historyTag.setVisibility(View.VISIBLE);
                } else {
                    owner.historyTag.setVisibility(View.GONE);
                }
            } else {
                owner.emptyView.setVisibility(View.GONE);
                owner.historyTag.setVisibility(View.GONE);

                if (owner.secretsData.history) {
                    owner.footer.setHistoryVisibility(View.VISIBLE);
                } else {
                    owner.footer.setHistoryVisibility(View.GONE);
                }
            }

            owner.adapter.setData(owner.secretsData);
        }
    }
}
