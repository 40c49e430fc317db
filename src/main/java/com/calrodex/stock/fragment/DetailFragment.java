/*
 * Shows one financing's details: a summary of dates, status, deposits, leverage, term, assets and
 * yield, over a list of the stocks traded in it. newInstance puts the financing id in the
 * arguments, onCreate reads it back, onCreateView builds the views and the adapter, and
 * onActivityCreated requests /financing/detail with that id. Tapping a stock opens CapDealActivity
 * for that stock within its own financing.
 */
package com.calrodex.stock.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.activity.CapDealActivity;
import com.calrodex.stock.bean.CapDetail;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.CommonUtil;
import com.calrodex.stock.util.MoneyFormat;

import java.util.HashMap;
import java.util.Map;

/**
 * 一笔配资的明细：保证金、杠杆、期限、收益，以及交易过的股票
 */
public class DetailFragment extends BaseTrackedFragment implements AdapterView.OnItemClickListener {

    /**
     * Read from the arguments in onCreate; it is -1 when the fragment was made without
     * newInstance.
     */
    private int financingId;
    private TextView summaryView;
    private DetailAdapter adapter;

    /**
     * Use this rather than the constructor, because onCreate expects the arguments bundle to be
     * present.
     */
    public static DetailFragment newInstance(int financingId) {
        DetailFragment fragment = new DetailFragment();
        Bundle args = new Bundle();
        args.putInt("financing_id", financingId);
        fragment.setArguments(args);
        return fragment;
    }

    private void loadDetail() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("financing_id", financingId);
        // Runs once per onActivityCreated; there is no pull-to-refresh here.
        apiClient.request("/financing/detail", params, new ApiCallback(getActivity(), CapDetail.class) {
            @Override
            public void onResult(Object result) {
                // A null answer leaves the summary and list empty.
                if (result != null) {
                    bindDetail((CapDetail) result);
                }
            }
        });
    }

    private void bindDetail(CapDetail detail) {
        // Example of the first line: the start and end dates joined by "--", two spaces, then the
        // status, or nothing when status is null. Leverage is formatted as money; the term is
        // printed as the raw count of trading days.
        summaryView.setText(CommonUtil.formatDate(detail.start) + "--" + CommonUtil.formatDate(detail.end)
                + "  " + (detail.status == null ? "" : detail.status)
                + "\n初始保证金 " + MoneyFormat.format(detail.init_earnest)
                + "  追加保证金 " + MoneyFormat.format(detail.add_earnest)
                + "\n杠杆 " + MoneyFormat.format(detail.leverage) + "倍  期限 " + detail.trading_term + "个交易日"
                + "\n总资产 " + MoneyFormat.format(detail.total_asset)
                + "  总收益 " + MoneyFormat.format(detail.total_yield));
        // Replaces the stock rows; a null list leaves the list empty.
        adapter.setItems(detail.lists);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null unless newInstance was used, and then this line throws.
        financingId = getArguments().getInt("financing_id", -1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_cap_detail, container, false);
        summaryView = (TextView) rootView.findViewById(R.id.tv_summary);
        ListView listView = (ListView) rootView.findViewById(R.id.list);
        // Built here, before onActivityCreated calls loadDetail, so bindDetail always finds it
        // set.
        adapter = new DetailAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadDetail();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter holds CapDetail.Item rows, so the tapped item is cast back to that type.
        CapDetail.Item item = (CapDetail.Item) parent.getAdapter().getItem(position);
        Intent intent = new Intent(getActivity(), CapDealActivity.class);
        intent.putExtra("code", item.code);
        intent.putExtra("stockname", item.name);
        // Sends the item's own financing_id rather than the fragment's field.
        intent.putExtra("financing_id", item.financing_id);
        startActivity(intent);
    }

    class DetailAdapter extends CapRowAdapter<CapDetail.Item> {
        @Override
        CharSequence name(CapDetail.Item item) {
            return item.name + "(" + item.code + ")";
        }

        @Override
        CharSequence info(CapDetail.Item item) {
            return CommonUtil.formatDate(item.start) + "--" + CommonUtil.formatDate(item.end);
        }

        @Override
        CharSequence value(CapDetail.Item item) {
            // Yield goes through MoneyFormat and the yield rate through CommonUtil.formatRate.
            return "收益 " + MoneyFormat.format(item.yield) + "  收益率 " + CommonUtil.formatRate(item.yieldRate);
        }
    }
}
