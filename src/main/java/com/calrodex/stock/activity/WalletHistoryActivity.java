/*
 * Wallet history screen that loads entries from "/financing/walletHistory" into a pinned-section
 * list. onCreate builds the progress dialog, binds views, sets the title and back button, then
 * sends the first request. RefreshListener and WalletHistoryCallback receive this activity, and
 * finishRefresh ends both loading indicators.
 */
package com.calrodex.stock.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.adapter.WalletHistoryAdapter;
import com.calrodex.stock.view.pinnedsectionlistview.PinnedSectionListView;
import com.calrodex.stock.view.pullrefresh.PullToRefreshPinnedSectionListView;

import java.util.HashMap;
import java.util.Map;

public class WalletHistoryActivity extends CapBaseActivity{

    PullToRefreshPinnedSectionListView refreshList;
    PinnedSectionListView listView;
    TextView tipView;
    WalletHistoryAdapter historyAdapter;
    Context context;
    ProgressDialog progressDialog;
    /**
     * Sent as the date parameter when not null; nothing in this class sets it, so the first
     * request has no date.
     */
    String nextDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.cap_moneyrecord);
        progressDialog = new ProgressDialog(context);
        // progressDialog must exist first, because its message is set here. The views must be
        // bound before loadHistory starts the request.
        initViews();
        setTitle("钱包记录");
        bindBackButton();
        loadHistory();
    }
    public void initViews(){
        progressDialog.setMessage("请稍后");
        refreshList = (PullToRefreshPinnedSectionListView)findViewById(R.id.list);
        listView = refreshList.getRefreshableView();
        tipView = (TextView)findViewById(R.id.tip);
        historyAdapter = new WalletHistoryAdapter();
        listView.setAdapter(historyAdapter);
        // Only pull-up loading is on; pull-down refresh and loading on scroll are off.
        refreshList.setPullRefreshEnabled(false);
        refreshList.setPullLoadEnabled(true);
        refreshList.setScrollLoadEnabled(false);
        refreshList.setOnRefreshListener(new RefreshListener(this));

    }
    public void loadHistory() {
        Map<String,Object> params = new HashMap<String,Object>();
        // With no nextDate, the request goes out without a date parameter.
        if(nextDate != null) params.put("date",nextDate);
        WalletHistoryCallback cb = new WalletHistoryCallback(this,context);
        api.request("/financing/walletHistory", params, cb);
    }
    /**
     * Ends both the load-more and refresh states, so it works whichever one is active.
     */
    public void finishRefresh(){
        refreshList.finishLoadMore();
        refreshList.finishRefresh();
    }
}
