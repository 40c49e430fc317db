/*
 * Shows the capital account's history of cancelled orders as a pull-to-refresh list. Each pull
 * down calls loadLatest, which requests /financing/revokeHistory; a non-null answer hands its
 * lists to the adapter, and the refresh indicator stops once the response completes. Each item
 * becomes one row: trade type, name and code; entrust price, volumes, frozen funds and released
 * funds; then entrust time, cancel time and status.
 */
package com.calrodex.stock.fragment;

import android.widget.BaseAdapter;

import com.calrodex.stock.bean.FinancingCheChanHistory;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.CommonUtil;
import com.calrodex.stock.util.MoneyFormat;

/**
 * 配资账户的撤单历史
 */
public class CancelHistoryFragment extends CapListFragment {

    /**
     * Set by newAdapter, which the base class calls in onCreateView, before its first refresh
     * starts in onActivityCreated, so it is set before any load runs.
     */
    private HistoryAdapter adapter;

    private void loadHistory() {
        apiClient.request("/financing/revokeHistory", null, new ApiCallback(getActivity(), FinancingCheChanHistory.class) {
            @Override
            public void onResult(Object result) {
                // A null result leaves the rows already shown in place instead of clearing them.
                if (result != null) {
                    adapter.setItems(((FinancingCheChanHistory) result).lists);
                }
            }

            @Override
            protected void onResponseComplete() {
                // Stops the refresh indicator for both the pull-down path and the first automatic
                // refresh.
                stopRefreshing();
            }
        });
    }

    @Override
    protected void loadLatest() {
        loadHistory();
    }

    @Override
    BaseAdapter newAdapter() {
        adapter = new HistoryAdapter();
        return adapter;
    }

    class HistoryAdapter extends CapRowAdapter<FinancingCheChanHistory.Item> {
        @Override
        CharSequence name(FinancingCheChanHistory.Item item) {
            return item.getTrade_type() + "  " + item.getName() + "(" + item.getCode() + ")";
        }

        @Override
        CharSequence info(FinancingCheChanHistory.Item item) {
            // Two lines of detail: entrust price with entrusted and cancelled share counts, then
            // funds frozen and released, each amount passed through MoneyFormat.
            return "委托价 " + MoneyFormat.format(item.getEntrust_price())
                    + "  委托 " + item.getVolume() + "股  撤单 " + item.getChechan_volume() + "股"
                    + "\n冻结资金 " + MoneyFormat.format(item.getFreeze_assets())
                    + "  解冻资金 " + MoneyFormat.format(item.getThaw_assets());
        }

        @Override
        CharSequence value(FinancingCheChanHistory.Item item) {
            // Both times go through CommonUtil.formatTime; the status text is appended as sent, so
            // a null status shows as "null".
            return "委托 " + CommonUtil.formatTime(item.getEntrust_date())
                    + "  撤单 " + CommonUtil.formatTime(item.getDate()) + "  " + item.getStatus();
        }
    }
}
