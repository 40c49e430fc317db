/*
 * Shows an account rank screen. onCreate inflates the layout, keeps the context and the
 * isFirstTrade extra, then initViews binds the four text views, the list and the refresh image and
 * calls loadRank at once. loadRank sends a GET to /Account/rank with an empty parameter map and
 * hands the reply to a MyAccountCallback built with this activity and its context.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.adapter.AccountRankAdapter;
import com.calrodex.stock.bean.Account;

import java.util.HashMap;
import java.util.Map;

public class MyAccountActivity extends BaseSwipeBackActivity {
    TextView yieldRate,
            position,
            winRate,
            rankName;
    ListView list;
    Context context;

    AccountRankAdapter rankAdapter;
    boolean isFirstTrade;
    ImageView refreshButton;

    /**
     * 初始化View
     */
    private void initViews() {
        refreshButton = (ImageView) findViewById(R.id.refresh);
        yieldRate = (TextView) findViewById(R.id.yieldrate);
        position = (TextView) findViewById(R.id.position);
        winRate = (TextView) findViewById(R.id.winrate);
        rankName = (TextView) findViewById(R.id.rankname);
        list = (ListView) findViewById(R.id.list);
        refreshButton.setOnClickListener(new MyAccountClickListener(this));
        loadRank();
    }

    public void loadRank() {
        Map<String, Object> params = new HashMap<>();
        client.get("/Account/rank", params, new MyAccountCallback(this, context, Account.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        // Must be set before initViews, because loadRank passes context to the callback.
        context = this;
        isFirstTrade = getIntent().getBooleanExtra("isFirstTrade", false);
        initViews();
    }

}
