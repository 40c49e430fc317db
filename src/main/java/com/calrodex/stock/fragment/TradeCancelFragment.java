/*
 * Lists the user's trade orders that can still be revoked, and confirms each revoke in a dialog. A
 * pull-down refresh, started at activity creation or by tapping the empty view, calls
 * loadEntrusts, and its RevokeListCallback receives the list. A row action reaches onAction with
 * the order id as text. showCancelDialog then builds a dialog whose confirm button gets a
 * CancelOrderClickListener bound to this fragment and that id. revokeEntrust sends a given id to
 * "/trade/revoke" with a CancelOrderCallback.
 */
package com.calrodex.stock.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.calrodex.stock.R;
import com.calrodex.stock.adapter.RevokeAdapter;
import com.calrodex.stock.adapter.TradeEntrustAdapter;
import com.calrodex.stock.bean.TradeEntrust;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import java.util.HashMap;
import java.util.Map;

/**
 * 可撤订单
 */
public class TradeCancelFragment extends BaseTrackedFragment implements RevokeAdapter.RevokeListener {

    TradeEntrustAdapter adapter;

    PullToRefreshListView pullListView;
    private ListView listView;
    /**
     * The most recent dialog shown, kept package-visible where the listeners built with this
     * fragment can reach it.
     */
    AlertDialog confirmDialog;
    final PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new TradeCancelRefreshListener(this);


    final void stopRefreshing() {
        pullListView.onPullDownRefreshComplete();
        pullListView.onPullUpRefreshComplete();
    }

    void loadEntrusts(int offset) {
        RevokeListCallback callback = new RevokeListCallback(this, getActivity(), TradeEntrust.class);
        apiClient.request("/trade/entrustEx", null, callback);
    }

    /**
     * A new dialog is built on every call and replaces confirmDialog; its cancel button gets a
     * DismissDialogClickListener bound to this fragment.
     */
    private void showCancelDialog(int id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_trade_cancel, null);
        Button button = (Button)v.findViewById(R.id.btConfirm);
        button.setOnClickListener(new CancelOrderClickListener(this, id));
        v.findViewById(R.id.btCancel).setOnClickListener(new DismissDialogClickListener(this));
        builder.setView(v);
        confirmDialog = builder.create();
        confirmDialog.show();
    }

    void revokeEntrust(int id) {
        CancelOrderCallback callback = new CancelOrderCallback(this, getActivity(), null);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", id);
        apiClient.request("/trade/revoke", params, callback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_trade_cancel, container, false);
        pullListView = (PullToRefreshListView) v.findViewById(R.id.list);
        // Both loading modes are off, so the whole order list arrives in one request.
        pullListView.setPullLoadEnabled(false);
        pullListView.setScrollLoadEnabled(false);

        /**
         * 修改listView的样式
         */
        listView = pullListView.getRefreshableView();
        listView.setDivider(getResources().getDrawable(R.color.base_activity_white));
        //dp转px
        float divideHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getActivity().getResources().getDisplayMetrics());
        listView.setDividerHeight((int) divideHeight);
        listView.setFooterDividersEnabled(false);

        // The empty view goes into the list's parent because ListView.setEmptyView only toggles
        // visibility and the view must already be in the layout. It starts hidden, and the list
        // shows it while the adapter is empty.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_trade_cancel_empty_view, listView, false);
        emptyView.setVisibility(View.GONE);
        ((ViewGroup)listView.getParent()).addView(emptyView);
        emptyView.setOnClickListener(new EmptyViewClickListener2(this));
        listView.setEmptyView(emptyView);
        adapter = new TradeEntrustAdapter(getActivity());
        adapter.setListener(this);
        listView.setAdapter(adapter);
        pullListView.setOnRefreshListener(refreshListener);
        return v;
    }

    @Override public void onAction(String action) {
        // action must be a decimal order id; any other text makes parseInt throw
        // NumberFormatException.
        showCancelDialog(Integer.parseInt(action));
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load goes through a pull-down refresh once the activity exists.
        pullListView.doPullRefreshing(true, 500);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        if (adapter != null)
        {
            // Nulling after clearing lets the fragment drop its rows along with the view.
            adapter.clear();
            adapter = null;
        }
    }

}
