/*
 * Base FragmentActivity that gives subclasses the shared ApiClient and StockApp, and a progress
 * dialog created on first use. It also sets a translucent status bar on API 19 and up, reports
 * pause and resume to the analytics agent, and registers a guest on every resume when no token is
 * held.
 */
package com.calrodex.stock.activity;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;

import com.calrodex.stock.StockApp;
import com.calrodex.stock.net.ApiClient;
import com.umeng.analytics.MobclickAgent;

public class UmengFragmentActivity extends FragmentActivity {



	protected ProgressDialog progressDialog;
	/**
	 * Both are taken from the StockApp singleton when the activity object is constructed, before
	 * onCreate runs.
	 */
	protected ApiClient client = StockApp.getInstance().getApiClient();
	protected StockApp app = StockApp.getInstance();

	@TargetApi(Build.VERSION_CODES.KITKAT)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// API level 19 is KITKAT, matching the TargetApi annotation.
		if (Build.VERSION.SDK_INT >= 19)//4.4需要透明状态栏
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

	}

	private void createProgressDialog() {
		progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_DARK);
		progressDialog.setMessage("请稍后...");
	}

	private void createProgressDialog(String text) {
		progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_DARK);
		progressDialog.setMessage(text + "...");
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		initRegist();
	}

	/**
	 * A null or empty token triggers registerGuest with this activity; a non-empty token skips it.
	 */
	private void initRegist() {
		if (StockApp.getInstance().getToken() == null || "".equals(StockApp.getInstance().getToken())) {
			StockApp.getInstance().registerGuest(this);
		}
	}

    public void hideProgressDialog(){
		if(progressDialog!=null&&progressDialog.isShowing()){
			progressDialog.dismiss();
		}
	}

	/**
	 * The dialog is created once and then reused, so its message stays the one set at creation.
	 * Example: after showProgressDialog("X") a later showProgressDialog() still shows "X...".
	 */
	public void showProgressDialog() {
		if (progressDialog == null) {
			createProgressDialog();
		}
		progressDialog.show();
	}

	public void showProgressDialog(String text) {
		if (progressDialog == null) {
			createProgressDialog(text);
		}
		progressDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

}
