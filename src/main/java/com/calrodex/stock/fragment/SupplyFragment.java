/*
 * Shows the range of earnest money that can be added and opens CapAddMoneyActivity from its
 * button. The range comes from /financing/earnestSupplement, fetched on creation and each time the
 * fragment is shown again. Whether that page starts a new order or continues one depends on the
 * unfinished earnest order in the host activity's FinanceStatus, which is read at click time.
 */
package com.calrodex.stock.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.activity.CapAddMoneyActivity;
import com.calrodex.stock.activity.CapBaseActivity;
import com.calrodex.stock.bean.FinanceStatus;
import com.calrodex.stock.bean.FinancingEarnestSupplement;
import com.calrodex.stock.net.ApiCallback;

/**
 * 追加保证金：显示可追加的范围；有未完成的追加订单时继续该订单
 */
public class SupplyFragment extends BaseTrackedFragment implements View.OnClickListener {

    private TextView summaryView;
    private Button addButton;

    private void loadSupplement() {
        apiClient.request("/financing/earnestSupplement", null, new ApiCallback(getActivity(), FinancingEarnestSupplement.class) {
            @Override
            public void onResult(Object result) {
                if (result != null) {
                    FinancingEarnestSupplement supplement = (FinancingEarnestSupplement) result;
                    // For min 100 and max 5000 the text reads 可追加保证金 100 - 5000 元. With no data
                    // the text stays as it was.
                    summaryView.setText("可追加保证金 " + supplement.getMin() + " - " + supplement.getMax() + " 元");
                }
            }
        });
    }

    private String unfinishedEarnest() {
        // The host must be a CapBaseActivity or the cast fails. A null status counts as no
        // unfinished order.
        FinanceStatus status = ((CapBaseActivity) getActivity()).getFinanceStatus();
        return status == null ? null : status.unfinish_earnest;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_cap_panel, container, false);
        summaryView = (TextView) rootView.findViewById(R.id.tv_summary);
        addButton = (Button) rootView.findViewById(R.id.bt_action);
        addButton.setText(R.string.title_activity_cap_add_money);
        addButton.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadSupplement();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment that is hidden and then shown is not re-created, so this reload keeps the
        // range current.
        if (!hidden) {
            loadSupplement();
        }
    }

    /**
     * Type 1 resumes the unfinished order, type 0 starts a new one.
     */
    @Override
    public void onClick(View v) {
        if (v == addButton) {
            Intent intent = new Intent(getActivity(), CapAddMoneyActivity.class);
            String order = unfinishedEarnest();
            // Null and empty both mean there is nothing to resume.
            if (TextUtils.isEmpty(order)) {
                intent.putExtra("type", 0);
            } else {
                intent.putExtra("type", 1);
                intent.putExtra("order", order);
            }
            startActivity(intent);
        }
    }
}
