/*
 * Base screen that on creation stores itself as context, takes the shared API client, wires an
 * optional back button and builds a one-button tip dialog and a cancel/confirm dialog. The
 * dialogs' listeners call the empty hooks below, which subclasses override. A static list lets
 * finishAll close every added activity. The phone and password checks report failures through the
 * tip dialog, so they need onCreate to have run.
 */
package com.calrodex.stock.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageButton;
import android.widget.Toast;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.activity.BaseSwipeBackActivity;
import com.calrodex.stock.net.ApiClient;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BaseActivity extends BaseSwipeBackActivity {
	public Context context;
	/**
	 * 后退按钮
	 */
	ImageButton backButton;
	/**
	 * 提示diag，支持一个确定按钮
	 */
	public AlertDialog tipDialog;
	/**
	 * 询问diag，支持“取消”和“确定”
	 */
	public AlertDialog confirmDialog;
	/**
	 * 请求服务器的客户端
	 */
	protected ApiClient requestClient;

	/**
	 * 应用的所有Activity集合
	 */
	static public List<Activity> activities = new ArrayList<Activity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		requestClient = StockApp.getInstance().getApiClient();
		// findViewById returns null when the current layout has no back view, so the listener is
		// attached only when one is found.
		backButton = (ImageButton) findViewById(R.id.back);
		if (backButton != null) {
			backButton.setOnClickListener(new BackButtonListener(this));
		}
		createTipDialog();
		createConfirmDialog();
	}

	private void createTipDialog() {
		tipDialog = new AlertDialog.Builder(context).create();
		tipDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "确定",
				new TipDialogListener(this));
	}

	private void createConfirmDialog() {
		confirmDialog = new AlertDialog.Builder(context).create();
		confirmDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消",
				new CancelDialogListener(this));
		confirmDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定",
				new OkDialogListener(this));
	}

	/**
	 * 提示对话框 点击确定
	 */
	public void onTipConfirmed(){
		
	}

	/**
	 * 询问对话框 点击取消
	 */
	public void onCancelPressed(){
		
	}

	/**
	 * 询问对话框 点击确定
	 */
	public void onConfirmPressed(){
		
	}

	/**
	 * 添加活动
	 * 
	 * @param activity
	 */
	public void addActivity(Activity activity) {
		activities.add(activity);
	}
  
	public void finishAll(){
		// Null entries are skipped; the list is static, so it holds activities added through any
		// instance.
		for (Activity activity : activities) {
			if (activity != null) {
				activity.finish();
			}
		}
	}
	public void showToast(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public boolean isValidPhone(String phoneNum) {
		if (TextUtils.isEmpty(phoneNum)) {
			tipDialog.setMessage("请输入手机号");
			tipDialog.show();
			return false;
		}
		// matches() needs the whole string to fit: a '1' then exactly ten digits. So "13812345678"
		// passes, while a 12-digit or "+86"-prefixed number fails.
		Pattern p = Pattern.compile("1[0-9]{10}");
		Matcher m = p.matcher(phoneNum);
		if(!m.matches()){
			tipDialog.setMessage("请输入正确的手机号");
			tipDialog.show();
		}
		return m.matches();
	}
	public boolean isValidPassword(String password) {
		// The two lookaheads reject all-digit and all-letter input, and the class allows only six
		// or more ASCII letters and digits. For example, "abc123" passes, while "123456", "abcdef"
		// and "abc12!" fail. A null password makes matcher throw.
		String regx="(?!^[0-9]+$)(?!^[a-zA-Z]+$)[0-9a-zA-Z]{6,}";
		Pattern p = Pattern.compile(regx);
		Matcher m = p.matcher(password);
		if(!m.matches()){
			tipDialog.setMessage("密码必须是6位以上数字、字母组合");
			tipDialog.show();
		}
		return m.matches();
	}
}
