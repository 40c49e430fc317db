/*
 * Screen for entering an SMS verification code sent to the mobile number passed in the intent. On
 * create it shows the target number and starts a countdown on a background thread, reported
 * through VerifyCodeCountdownHandler. Resend goes through requestCode, which posts mobile and type
 * to /member/makecode. readCode copies the typed code into code for the next-step listener.
 */
package com.calrodex.stock.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class VerifyCodeActivity extends BaseActivity {

	/**
	 * Initial countdown value that the countdown runnable and handler work from.
	 */
	int countdown = 60;
	String type;
	String code;
	String pendingCode;

	String mobile;
	String password;

	TextView hintText;
	TextView codeText;
	Button nextButton;
	TextView countText;

	/**
	 * Copies the typed code into code.
	 */
	final void readCode() {
		this.code = codeText.getText().toString();
	}

	private void initViews() {
		hintText = (TextView) findViewById(R.id.hint);
		codeText = (TextView) findViewById(R.id.verifycode);
		nextButton = (Button) findViewById(R.id.nextbt);
		nextButton.setOnClickListener(new VerifyCodeNextClickListener(this));

	}

	/**
	 * Created with the activity so the countdown thread has a handler to post ticks to.
	 */
	Handler timerHandler = new VerifyCodeCountdownHandler(this);

	final void requestCode() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("mobile", mobile);
		params.put("type", type);
		requestClient.get("/member/makecode", params,
				new SendCodeCallback(this, context));
	}

	/**
	 * Starts the countdown on a background thread.
	 */
	public void startCountdown() {

		new Thread(new CountdownRunnable(this)).start();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When the screen started with request code 17 returns OK, the success is passed on to
		// this activity's caller and this step closes.
		if (requestCode == 17 && resultCode == Activity.RESULT_OK) {
			setResult(Activity.RESULT_OK);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_verifycode);
		addActivity(this);
		super.onCreate(savedInstanceState);
		initViews();

		countText = (TextView) findViewById(R.id.count);
		// The resend link starts disabled. Its click listener is attached now and takes effect
		// once the link is enabled.
		countText.setEnabled(false);
		countText.setOnClickListener(new ResendCodeClickListener(this));

		mobile = getIntent().getStringExtra("mobile");
		password = getIntent().getStringExtra("psd");
		type = getIntent().getStringExtra("type");

		hintText.setText("验证码已发送至手机: " + mobile +

		"\n请注意查收");

		startCountdown();

	}
}
