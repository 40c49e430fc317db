/*
 * Lists the user's ended financing records in a refreshable list and opens the detail page for a
 * tapped one. loadLatest, the base list's refresh hook, posts /financing/historyEnd. A parsed
 * reply replaces the adapter's rows, and stopRefreshing follows every reply. The rows go into the
 * adapter built in newAdapter, so that adapter must exist before a load returns.
 */
package com.calrodex.stock.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.calrodex.stock.activity.CapDetailActivity;
import com.calrodex.stock.bean.CapHistoryEnd;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.CommonUtil;
import com.calrodex.stock.util.MoneyFormat;

/**
 * 已结束的配资，点击查看配资明细
 */
public class EndFragment extends CapListFragment implements AdapterView.OnItemClickListener {

    /**
     * Set only in newAdapter and null until then.
     */
    private EndAdapter adapter;

    private void loadEnded() {
        apiClient.request("/financing/historyEnd", null, new ApiCallback(getActivity(), CapHistoryEnd.class) {
            @Override
            public void onResult(Object result) {
                if (result != null) {
                    // A null result, meaning the reply carried no data, leaves the rows shown
                    // before.
                    adapter.setItems(((CapHistoryEnd) result).lists);
                }
            }

            @Override
            protected void onResponseComplete() {
                // onResponseComplete runs after success, error status and network failure alike,
                // so the refresh indicator stops on every reply path.
                stopRefreshing();
            }
        });
    }

    @Override
    protected void loadLatest() {
        loadEnded();
    }

    @Override
    BaseAdapter newAdapter() {
        adapter = new EndAdapter();
        return adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is read from the list's own adapter, not the field, so the index still matches
        // when the list wraps the adapter with header rows.
        CapHistoryEnd.Item item = (CapHistoryEnd.Item) parent.getAdapter().getItem(position);
        Intent intent = new Intent(getActivity(), CapDetailActivity.class);
        intent.putExtra("financing_id", item.financing_id);
        startActivity(intent);
    }

    class EndAdapter extends CapRowAdapter<CapHistoryEnd.Item> {
        @Override
        CharSequence name(CapHistoryEnd.Item item) {
            // The row title is the period: the start and end dates joined by "--".
            return CommonUtil.formatDate(item.start) + "--" + CommonUtil.formatDate(item.end);
        }

        @Override
        CharSequence info(CapHistoryEnd.Item item) {
            return "初始保证金 " + MoneyFormat.format(item.init_earnest) + "  追加保证金 " + MoneyFormat.format(item.add_earnest);
        }

        @Override
        CharSequence value(CapHistoryEnd.Item item) {
            return "收益 " + MoneyFormat.format(item.yield);
        }
    }
}
