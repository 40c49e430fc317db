/*
 * Binds a phone number in two steps: it sends the number to /member/makecode to obtain a code,
 * then submits the typed code to /member/verifycode. Swipe-back and the automatic back binding are
 * switched off, and both the back key and the back button ask for confirmation before leaving.
 * countdown and handler hold the state for the resend timer, which runs on a separate thread.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.calrodex.stock.R;
import com.calrodex.stock.util.DialogUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**绑定手机号界面
 */
public class BundleActivity extends BaseSwipeBackActivity implements View.OnClickListener{
	View backView;
	TextView phoneView;
	TextView codeView;
	TextView getCodeView;
	Button bindButton;
	String phoneNumber;
	String verifyCode;
	Context context;
	SharedPreferences prefs;
	/**
	 * Starting value, in steps, of the countdown run by CountdownThread.
	 */
	int countdown = 60;
	Handler handler = new BundleCountdownHandler(this);

	private void initViews() {
		backView = (View)findViewById(R.id.back);
		backView.setOnClickListener(this);
		phoneView = (TextView)findViewById(R.id.phonenum);
		codeView = (TextView)findViewById(R.id.vertifycode);
		getCodeView = (TextView)findViewById(R.id.getverify);
		bindButton = (Button)findViewById(R.id.bundle);
		getCodeView.setOnClickListener(this);
		bindButton.setOnClickListener(this);
		codeView.addTextChangedListener(new BundleCodeWatcher(this));
	}

	public void requestCode() {
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("mobile", phoneNumber);
		client.request("/member/makecode",map,new BundleSendCodeCallback(this, context));
	}

	public boolean isValidPhone(String p) {
		// matches requires the whole string to fit the pattern: an 11-digit string starting with
		// 1, such as "10000000000", passes, while any prefix, suffix or extra digit fails.
		Pattern mobileHeader = Pattern.compile("1[0-9]{10}");
		return mobileHeader.matcher(p).matches();
	}

	public void submitCode() {
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("code", verifyCode);
		client.request("/member/verifycode",map,new BindMobileCallback(this, context));
	}

	public void startCountdown() {
		// The countdown runs off the UI thread. The handler field is created together with the
		// activity, on the main thread.
		new Thread(new CountdownThread(this)).start();
	}

	@Override
	public void onBackPressed() {
		TextView messageView = new TextView(context);
		messageView.setText("确定要放弃绑定手机号？");
		messageView.setGravity(Gravity.CENTER);
		messageView.setTextSize(16);
		// The back key confirms through BundleCloseListener, while the back button below uses
		// BundleFinishListener.
		DialogUtils.showDialog(this, "", messageView, new BundleCloseListener(this), "放弃绑定", "继续绑定");
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back:
			TextView messageView = new TextView(context);
			messageView.setText("确定要放弃绑定手机号？");
			messageView.setGravity(Gravity.CENTER);
			messageView.setTextSize(16);
			DialogUtils.showDialog(this, "", messageView, new BundleFinishListener(this), "放弃绑定", "继续绑定");
			break;
		case R.id.getverify:
			// The number is trimmed before validation, so surrounding spaces are accepted.
			phoneNumber = phoneView.getText().toString().trim();
			if (phoneNumber.equals("") ||!isValidPhone(phoneNumber)) {
				Toast.makeText(context, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
				return;
			}
			requestCode();
			break;
		case R.id.bundle:
			verifyCode = codeView.getText().toString();
			if(TextUtils.isEmpty(verifyCode)){
				Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
				return;
			}
			submitCode();
			break;
		}

	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must be set before super.onCreate, which reads it. Setting it keeps the base class from
		// rebinding the back view, so the back view keeps the confirmation handler set in
		// initViews.
		this.interceptClickBack = true;
		super.onCreate(savedInstanceState);
		// Swipe-back is disabled, so leaving always goes through a confirmation.
		super.setSwipeBackEnable(false);
		// context must be set before any click or dialog uses it.
		context = this;
		setContentView(R.layout.activity_bundle);
		prefs = getSharedPreferences("user", Context.MODE_PRIVATE);
		initViews();
		setTitle("绑定手机号");
	}

}
