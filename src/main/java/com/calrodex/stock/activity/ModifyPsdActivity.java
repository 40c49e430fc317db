/*
 * Lets the user set a new password, sent with a "code" taken from the intent to
 * /member/updatepassword. The submit button's listener is a separate class handed this activity.
 * readPasswords copies both text fields into password and confirmPassword, and submitPassword
 * sends code and password with a ModifyPsdCallback built from this activity and context.
 */
package com.calrodex.stock.activity;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class ModifyPsdActivity extends BaseActivity {

	TextView newPasswordFirst;
	TextView newPasswordSecond;
	ImageButton nextButton;
	
	/**
	 * Stays null when the intent has no "code" extra, and is sent as it is.
	 */
	String code;
	String password;
	String confirmPassword;
	
	private void initViews() {
		newPasswordFirst=(TextView)findViewById(R.id.newpsd_frist);
		newPasswordSecond=(TextView)findViewById(R.id.newpsd_seccond);
		nextButton=(ImageButton)findViewById(R.id.nextbt);
		
		nextButton.setOnClickListener(new ModifyPsdSubmitListener(this));
	}
	
	final void readPasswords(){
		password=newPasswordFirst.getText().toString();
		confirmPassword=newPasswordSecond.getText().toString();
	}
	
	final void submitPassword(){
		Map<String,Object> map=new HashMap<String,Object>();
		map.put("code", code);
		map.put("password", password);
		// Only code and password go into the request; confirmPassword is not part of it.
		requestClient.get("/member/updatepassword", map, new ModifyPsdCallback(this,context));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout and addActivity come before super.onCreate. Keep this order when changing
		// either.
		setContentView(R.layout.activity_modifypsd);
		addActivity(ModifyPsdActivity.this);
		super.onCreate(savedInstanceState);
		initViews();
		// The code is read after initViews, which does no harm because it is used only when the
		// form is submitted.
		code=getIntent().getStringExtra("code");
	}
}
