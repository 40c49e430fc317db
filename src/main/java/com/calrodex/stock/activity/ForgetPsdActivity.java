/*
 * Starts a password reset. It reads the mobile number, requests a verification code of type
 * "forget" on confirm, and opens VerifyCodeActivity with the same number and type. When that
 * screen returns RESULT_OK for request 17, this screen closes too.
 */
package com.calrodex.stock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class ForgetPsdActivity extends BaseActivity {

	TextView mobileView;

	String mobile;

	Button nextButton;

	/**
	 * Only binds the views and the send button.
	 */
	private void initViews() {
		mobileView = (TextView) findViewById(R.id.mobile);
		nextButton = (Button) findViewById(R.id.nextbt);
		nextButton.setOnClickListener(new ForgetPsdSendClickListener(this));

	}

	/**
	 * Trims the typed number. This must run before requestCode or goVerifyCode, because both send
	 * the mobile field as last read.
	 */
	final void readInput() {
		mobile = mobileView.getText().toString().trim();
	}

	private void requestCode() {
		// 请求验证码
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("mobile", mobile);
		params.put("type", "forget");
		requestClient.request("/member/makecode", params, new ForgetPsdCallback(this, context));
	}

	final void goVerifyCode() {
		Intent intent = new Intent();

		intent.setClass(this.context, VerifyCodeActivity.class);
		intent.putExtra("mobile", mobile);
		intent.putExtra("type", "forget");
		// Request code 17 is matched in onActivityResult to decide whether to close this screen.
		startActivityForResult(intent, 17);
	}

	@Override
	public void onConfirmPressed() {
		// Sends the code request using the mobile value from the last readInput call.
		requestCode();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 17 && resultCode == RESULT_OK) {
			this.finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.activity_fogetpsd);
		super.onCreate(savedInstanceState);
		addActivity(this);
		initViews();
	}
}
