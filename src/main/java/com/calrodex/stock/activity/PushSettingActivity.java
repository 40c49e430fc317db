/*
 * Notification settings screen with a single push switch, shown only to logged-in users. The
 * switch starts from the "competition" preference when it is stored; otherwise the state is
 * fetched from /System/pushStatus via PushSettingLoadCallback. Taps on the switch go to
 * PushSettingSwitchListener. setPushSwitch sends /System/pushSwitch with type 1 and gives the same
 * value to PushSettingSaveCallback. The genius row is hidden in onCreate but still opens
 * GeniusAddActivity when clicked.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;

import java.util.HashMap;
import java.util.Map;

/**
 * 通知设置
 */
public class PushSettingActivity extends BaseSwipeBackActivity implements View.OnClickListener {
    View backView;
    TextView titleView;
    Switch pushSwitch;
    View pushView;
    View geniusView;
    /**
     * Holds the stored preference value when one exists.
     */
    boolean competitionEnabled;
    SharedPreferences prefs;
    Context context;

    private void loadPushStatus() {
        client.request("/System/pushStatus", null, new PushSettingLoadCallback(this, this));
    }

    /**
     * Passes the enabled string to the server as given, and hands the same string to
     * PushSettingSaveCallback alongside the request.
     */
    final void setPushSwitch(String enabled) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", 1);
        params.put("switch", enabled);
        client.request("/System/pushSwitch", params, new PushSettingSaveCallback(this, this, enabled));
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.push_genius:
                intent.setClass(context, GeniusAddActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_push_set);
        context = this;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        backView = findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("通知");
        backView.setOnClickListener(this);
        pushView = findViewById(R.id.pushview);
        geniusView = findViewById(R.id.push_genius);
        geniusView.setVisibility(View.GONE);
        pushSwitch = (Switch) findViewById(R.id.push_switch);
        pushSwitch.setOnClickListener(new PushSettingSwitchListener(this));
        geniusView.setOnClickListener(this);
        // Logged-out users see no push row, and no status request is made.
        if (StockApp.getInstance().isLoggedIn()) {
            pushView.setVisibility(View.VISIBLE);
            // A stored preference takes precedence; the network is queried only when the key has
            // never been written.
            if (prefs.contains("competition")) {
                competitionEnabled = prefs.getBoolean("competition", false);
                pushSwitch.setChecked(competitionEnabled);
            } else {
                loadPushStatus();
            }
        } else {
            pushView.setVisibility(View.GONE);
        }
    }
}
