/*
 * Lists bank transfer records in a pull-to-refresh list. onCreate reads the real account id,
 * builds the list with a centred empty-state text, and posts the history request.
 * TransferHisCallback handles the reply. TransferHisRefreshListener drives later loads, and
 * onLoadFinished ends the refresh and load-more indicators.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.adapter.TransferHisAdapter;
import com.calrodex.stock.bean.TransferHis;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransferHisActivity extends BaseSwipeBackActivity {

    PullToRefreshListView pullList;
    ListView listView;
    TransferHisAdapter adapter;
    List<TransferHis.Action> records;
    /**
     * Set back to false by onLoadFinished.
     */
    boolean loading;

    String realAccountId;
    Context context;
    /**
     * Sent as position_str only when non-empty, so the first request goes without it.
     */
    String positionStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tranfer_his);
        context = this;
        realAccountId = StockApp.getInstance().getRealAccountId();
        initViews();
        loadHistory();
    }

    public void initViews() {
        setTitle("转账记录");
        pullList = (PullToRefreshListView) findViewById(R.id.list);
        // Loading more is triggered by pulling up, not by scrolling to the end.
        pullList.setScrollLoadEnabled(false);
        pullList.setPullLoadEnabled(true);
        pullList.setOnRefreshListener(new TransferHisRefreshListener(this));

        listView = pullList.getRefreshableView();
        adapter = new TransferHisAdapter(context, records);
        listView.setAdapter(adapter);
        TextView emptyView = new TextView(this);//用于生成empty状态的TextView
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        emptyView.setLayoutParams(params);
        emptyView.setText("今日暂无转账记录");
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setTextColor(getResources().getColor(R.color.weibo_operation_color));
        emptyView.setVisibility(View.GONE);
        ((ViewGroup) listView.getParent()).addView(emptyView);
        listView.setEmptyView(emptyView);
    }

    public void loadHistory() {
        String url = "/firmAccount/banktransferHis";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("real_account_id", realAccountId);
        if (!TextUtils.isEmpty(positionStr)) params.put("position_str", positionStr);

        TransferHisCallback transferHisCallback = new TransferHisCallback(
                this,
                context,
                TransferHis.class
        );

        client.postWithNewVersion(url, params, transferHisCallback);
    }

    /**
     * Both completions are called so whichever gesture started the load is ended.
     */
    public void onLoadFinished() {
        pullList.completeRefresh();
        pullList.completeLoadMore();
        loading = false;
    }

}
