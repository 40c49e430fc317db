/*
 * Runs the first step of sign-up. A tap on the register button reads the mobile and password,
 * checks them with the base-class validators and asks "/member/check" through RegistPhoneCallback
 * whether the number can be used. onConfirmPressed then requests an SMS code from
 * "/member/makecode" through RegistVerifyCallback. openVerifyCode carries the mobile, the password
 * and the "register" type on to VerifyCodeActivity. When the screen was opened from the guide,
 * leaving it broadcasts "GoMain" and stores the app's version code under "guide_version".
 */
package com.calrodex.stock.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrodex.stock.AppConfig;
import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.base.LoginAndRegistBase;

import java.util.HashMap;
import java.util.Map;

public class RegistActivity extends LoginAndRegistBase implements View.OnClickListener{

	EditText mobileInput;
	EditText passwordInput;
	Button registButton;
	ImageButton backButton3;

	String mobile;
	String password;

	ImageView eyeButton;
	boolean passwordVisible;
	ProgressDialog progressDialog2;
	private TextView protocolView;
	/**
	 * The "closeGuide" extra; only the string "true" triggers the guide-closing behaviour on exit.
	 */
	private String closeGuide;
	private SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate runs, so views already exist when the base
		// class's onCreate executes.
		setContentView(R.layout.activity_regist);

        super.onCreate(savedInstanceState);

        closeGuide = getIntent().getStringExtra("closeGuide");
        initViews();
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Swipe-to-go-back is turned off for this screen, leaving the back button and back key as
        // the ways out.
        setSwipeBackEnable(false);
    }
	
		private void initViews() {
        progressDialog2 = new ProgressDialog(this);
        progressDialog2.setMessage("请稍后");

        mobileInput = (EditText) findViewById(R.id.mobile_ed);
		passwordInput = (EditText) findViewById(R.id.psd_ed);
		registButton = (Button) findViewById(R.id.registbt);
		backButton3 = (ImageButton) findViewById(R.id.regist_back);

		registButton.setOnClickListener(this);

        eyeButton = (ImageView) findViewById(R.id.eye);
        eyeButton.setOnClickListener(this);

        protocolView = (TextView) findViewById(R.id.protocol);
        protocolView.setText(buildProtocolText());
        protocolView.setOnClickListener(this);


		backButton3.setOnClickListener(this);
	}

    /**
     * Colors the agreement title from "《" through "》"; one is added to the closing index because
     * the span end is exclusive, so the closing bracket is included.
     */
    private SpannableStringBuilder buildProtocolText() {
        String text = "点击注册表示同意《公牛炒股软件许可及服务协议》";
        String firstTag = "《";
        String secondTag = "》";
        int firstStart = text.indexOf(firstTag);
        int firstEnd = text.indexOf(secondTag) + 1;
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.sky_blue)), firstStart, firstEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    private void readInputs() {
		mobile = mobileInput.getText().toString();
		password = passwordInput.getText().toString();
	}
    /**
     * Sent as the "type" of the account check, so the key is checked as a mobile number.
     */
    String checkType = "mobile";

    private void checkAccount() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("type", checkType);
        params.put("key", mobile);
        requestClient.get("/member/check", params, new RegistPhoneCallback(this, context));
    }

    private void requestVerifyCode() {
        // The progress dialog is shown before the request goes out; RegistVerifyCallback receives
        // this activity.
        progressDialog2.show();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("mobile", mobile);
        params.put("type", "register");
        requestClient.get("/member/makecode",params, new RegistVerifyCallback(this, context));
    }

    /**
     * Package-visible, so the callbacks in this package can call it; it carries the password in
     * the intent for the next step.
     */
    final void openVerifyCode() {
        Intent intent = new Intent();
        intent.setClass(this, VerifyCodeActivity.class);
        intent.putExtra("mobile", mobile);
        intent.putExtra("psd", password);
        intent.putExtra("type", "register");
        startActivity(intent);
    }

    @Override
    public void onConfirmPressed() {
        requestVerifyCode();
    }

    @Override
    public void onBackPressed() {
        // Shares the guide-closing steps with the regist_back button; commit writes the version
        // code before the activity finishes.
        if("true".equals(closeGuide)){
            sendBroadcast(new Intent("GoMain"));
            prefs.edit().putInt("guide_version",StockApp.getInstance().getPackageInfo().versionCode).commit();
        }
        super.onBackPressed();
    }

    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regist_back:
            if("true".equals(closeGuide)){
                sendBroadcast(new Intent("GoMain"));
                prefs.edit().putInt("guide_version",StockApp.getInstance().getPackageInfo().versionCode).commit();
            }
			finish();
			break;
		case R.id.registbt:
			readInputs();
			// Either validator failing ends the click, so no request is sent.
			if (!isValidPhone(mobile)) {
				return;
			}
            if (!isValidPassword(password)) {
                return;
            }
			checkAccount();
			break;
            case R.id.protocol:
                String licenseUrl = AppConfig.UrlConfig.licenseUrl;
                Intent intent = new Intent(this, NewsActivity.class);
                intent.putExtra("title", "公牛炒股软件许可及服务协议");
                intent.putExtra("url", licenseUrl);
                startActivity(intent);
                break;
            case R.id.eye:
                // Switches between visible and masked password input, each combined with
                // TYPE_CLASS_TEXT, and swaps the eye icon to match.
                if(!passwordVisible){
                    passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD|InputType.TYPE_CLASS_TEXT);
                    passwordVisible = true;
                    eyeButton.setImageResource(R.drawable.eye_open);
                }else{
                    passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
                    passwordVisible = false;
                    eyeButton.setImageResource(R.drawable.eye_close);
                }
                break;
        }
	}

}
