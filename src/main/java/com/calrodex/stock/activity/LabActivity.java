/*
 * Switches the app's environment at runtime. The radio group's change listener is built on this
 * activity, and switchHost changes AppConfig's host and then requests a guest member.
 */
package com.calrodex.stock.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioGroup;

import com.calrodex.stock.AppConfig;
import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;

import java.util.HashMap;
import java.util.Map;

/**
 * 实验室：切换开发、测试、正式环境，切换后重新注册游客
 */
public class LabActivity extends BaseSwipeBackActivity {

	RadioGroup hostGroup;
	ProgressBar progressBar;
	SharedPreferences prefs;

	/**
	 * The group stays disabled until LabHostCallback answers.
	 */
	final void switchHost(int env) {
		// The group is disabled and the progress bar shown while the guest request is pending.
		hostGroup.setEnabled(false);
		progressBar.setVisibility(View.VISIBLE);
		AppConfig.switchHost(this, env);
		Map<String, Object> params = new HashMap<String, Object>();
		// The guest request sends the device type and the app's channel name.
		params.put("device", "ANDROID");
		params.put("source", app.getChannelName());
		client.request("/member/guest", params, new LabHostCallback(this, this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lab);
		setTitle("实验室");
		prefs = StockApp.getInstance().getPrefs();
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		// INVISIBLE keeps the bar's space, so the layout does not move when the bar appears.
		progressBar.setVisibility(View.INVISIBLE);
		hostGroup = (RadioGroup) findViewById(R.id.hostGroup);
		// The current host is checked before the listener is set, so opening the lab switches
		// nothing.
		switch (AppConfig.env) {
		// Any env other than dev or test checks the release button.
		case AppConfig.ENV_DEV:
			hostGroup.check(R.id.rbDev);
			break;
		case AppConfig.ENV_TEST:
			hostGroup.check(R.id.rbTest);
			break;
		default:
			hostGroup.check(R.id.rbRel);
			break;
		}
		hostGroup.setOnCheckedChangeListener(new LabEnvChangeListener(this));
	}
}
