/*
 * Lists the protocols for the h_id and p_id passed in the intent, with pull-to-refresh. onCreate
 * reads both ids, sets up the list, then calls loadProtocolList. The same call runs again on every
 * pull-down. SecretsAgreementsCallback receives the list as a SecretsAgreementsBean. Tapping an
 * item goes through AgreementItemClickListener, which can call loadProtocol to fetch one protocol
 * with the user token.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.adapter.SecretsAgreementAdapter;
import com.calrodex.stock.bean.SecretsAgreementsBean;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import java.util.HashMap;
import java.util.Map;

public class SecretsAgreementsActivity extends BaseSwipeBackActivity implements PullToRefreshBase.OnRefreshListener<ListView>{

    private PullToRefreshListView pullLayout;
    private ListView listView;
    TextView emptyView;
    SecretsAgreementAdapter adapter;
    private TextView titleView;
    Context context;

    /**
     * Both ids are -1 when the intent does not carry them, and are sent to the server as they are.
     */
    private int hId;
    private int pId;

    private void initViews() {
        pullLayout = (PullToRefreshListView) findViewById(R.id.pull_layout);
        emptyView = (TextView) findViewById(R.id.tv_secrets_none);
        titleView = (TextView) findViewById(R.id.activity_title);
        titleView.setText("协议");
        listView = pullLayout.getRefreshableView();
        listView.setDivider(null);
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new SecretsAgreementAdapter(this);
        listView.setAdapter(adapter);

        // Both pull-up loading and scroll loading are turned off, so only pull-down refresh can
        // run. This is why onPullUpToRefresh has no body.
        pullLayout.setScrollLoadEnabled(false);
        pullLayout.setPullLoadEnabled(false);
        pullLayout.setOnRefreshListener(this);
        adapter.setOnItemClickListener(new AgreementItemClickListener(this));
    }


    /**
     * The name argument is not put in the request. The reply goes to SecretsAgreementsWebHandler,
     * not to the list callback.
     */
    final void loadProtocol(String id, String name) {
        SecretsAgreementsWebHandler webHandler = new SecretsAgreementsWebHandler(this);
        Map<String,Object> map = new HashMap<>();
        map.put("token", StockApp.getInstance().getToken());
        map.put("protocol_id",id);
        map.put("h_id",hId);
        map.put("p_id",pId);
        client.request("/zb/protocolInfo", map, webHandler);
    }

    private void loadProtocolList() {
        SecretsAgreementsCallback protocolListCallback = new SecretsAgreementsCallback(this, this, SecretsAgreementsBean.class);
        Map<String,Object> params = new HashMap<>();
        params.put("h_id",hId);
        params.put("p_id",pId);
        client.request("/zb/protocolList", params, protocolListCallback);
    }

    /**
     * Ends the pull-down indicator. It is not called here, so whatever handles the reply must call
     * it or the spinner stays visible.
     */
    final void stopRefresh() {
        pullLayout.onPullDownRefreshComplete();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_secrets);
        // context holds this activity for code that only has the field to use.
        context = this;
        hId = getIntent().getIntExtra("h_id",-1);
        pId = getIntent().getIntExtra("p_id",-1);
        initViews();
        loadProtocolList();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        loadProtocolList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {

    }
}
