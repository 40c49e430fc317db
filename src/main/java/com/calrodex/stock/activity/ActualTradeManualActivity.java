/*
 * Offers two choices for an already selected broker. Register continues to the phone check screen;
 * log in opens the broker's login_url in QSWebActivity and finishes. onCreate reads the current
 * user's id, a preference flag keyed by that id, and the Serializable "broker" extra. It then
 * wires the clicks and posts a /firmAccount/switch request whose reply goes to
 * TradeManualStatusCallback; loginLayout is package-visible for that helper.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.bean.Broker;
import com.calrodex.stock.bean.User;

import java.util.HashMap;
import java.util.Map;

/**
 * 炒股之手动开户页面
 */
public class ActualTradeManualActivity extends BaseSwipeBackActivity implements View.OnClickListener {
    private Context context;
    private Broker broker;
    private SharedPreferences prefs;
    private boolean hxInited;
    private int uid;

    private View registLayout;
    View loginLayout;

    private void startCheckPhone(Broker broker) {
        // The intent is built with the application context, and the broker is forwarded unchanged
        // as the "broker" extra that ActualTradeCheckPhoneActivity reads.
        Intent intent = new Intent(StockApp.getInstance().getApplicationContext(), ActualTradeCheckPhoneActivity.class);
        intent.putExtra("broker", broker);
        startActivity(intent);
    }

    private void requestSwitch() {
        TradeManualStatusCallback callback = new TradeManualStatusCallback(this, context);
        Map<String, Object> data = new HashMap<>();
        // The type is fixed at 2 for this screen.
        data.put("type", 2);
        client.request("/firmAccount/switch", data, callback);
    }

    private void initViews() {
        // The title comes from a formatted string resource given an empty argument.
        setTitle(getString(R.string.competition_position, ""));
        findViewById(R.id.hx).setOnClickListener(this);
        registLayout = findViewById(R.id.ll_regist);
        loginLayout = findViewById(R.id.ll_login);
        registLayout.setOnClickListener(this);
        loginLayout.setOnClickListener(this);
    }

    public void onHxClick() {
    }

    private void onRegistClick() {
        startCheckPhone(broker);
    }

    private void onLoginClick() {
        Intent intent = new Intent();
        intent.setClass(context, QSWebActivity.class);
        intent.putExtra("title", broker.broker_name);
        intent.putExtra("url", broker.login_url);
        startActivity(intent);
        // Login finishes this screen, whereas register leaves it on the back stack.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hx:
                onHxClick();
                break;
            case R.id.ll_regist:
                onRegistClick();
                break;
            case R.id.ll_login:
                onLoginClick();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        User user = User.read(this);
        // With no stored user, uid stays 0, so the flag key becomes "isHxInit0".
        if (user != null) {
            uid = user.getUid();
        }
        // The flag defaults to false when the key is absent.
        hxInited = prefs.getBoolean("isHxInit" + uid, false);
        setContentView(R.layout.activity_actual_trade_manual);
        broker = (Broker) getIntent().getSerializableExtra("broker");
        initViews();
        requestSwitch();
    }
}
