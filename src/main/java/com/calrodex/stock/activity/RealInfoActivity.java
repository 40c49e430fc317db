/*
 * Shows the capital account's real-name details: name, ID number, photo verification status and a
 * masked phone number. It also links to identity verification, photo re-upload, phone binding and
 * bank-card binding. onCreate binds the views, takes the cached account from the application and
 * renders it with showRealInfo. When a launched screen returns RESULT_OK, loadAccount shows the
 * progress dialog and requests /financing/account, passing this activity to AccountCallback3.
 */
package com.calrodex.stock.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.bean.CapAccount;
import com.calrodex.stock.util.CommonUtil;

import java.util.Map;

/**
 * 资金帐户实名资料
 */
public class RealInfoActivity extends CapBaseActivity implements
		View.OnClickListener {
	/**
	 * These are the request codes for the verify, phone and re-upload screens; onActivityResult
	 * compares against these values.
	 */
	public static int REQUEST_VERIFY = 8;
	public static int REQUEST_PHONE = 7;
	public static int REQUEST_PHOTO_AGAIN = 9;
	ProgressDialog progressDialog;
	TextView nameText;
	TextView identityNumText;
	TextView photoStatuText;
	TextView phoneNumText;

	View infoLayout;
	View typeLayout;
	View numLayout;
	View statuLayout;
	View verifyButton;
	View reverifyButton;
	View phoneLayout;
	View phoneFlagView;
	CapAccount account;
	Context context;

	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {

		case R.id.verify: // 实名认证
			intent.setClass(context, InfoVerifyActivity.class);
			startActivityForResult(intent, REQUEST_VERIFY);
			break;
		// Reaches here only after showRealInfo registers the status text for a failed
		// verification; it reopens verification with "isagain" set to true.
		case R.id.photo_statu:
			intent.putExtra("isagain", true);
			intent.setClass(context, InfoVerifyActivity.class);
			startActivityForResult(intent, REQUEST_PHOTO_AGAIN);
			break;

		case R.id.phone:// 绑定手机号
			intent.setClass(context, BundleActivity.class);
			startActivityForResult(intent, REQUEST_PHONE);
			break;
		case R.id.nagetive: // 取消
			this.onBackPressed();
			break;
		case R.id.positive:// 绑定银行卡
			// Closes this screen first, then opens card binding.
			onBackPressed();
			intent.setClass(context, CapCardBindActivity.class);
			startActivity(intent);
			break;

		}
	}

	/**
	 * Holds the request code of the last RESULT_OK from the verify, phone or re-upload screen;
	 * other codes leave it unchanged.
	 */
	int lastRequestCode;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// RESULT_OK resultCode的值为-1
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_VERIFY || requestCode == REQUEST_PHONE
					|| requestCode == REQUEST_PHOTO_AGAIN)
			{
				lastRequestCode = requestCode;
			}
			// Any RESULT_OK reloads the account, whatever the request code.
			loadAccount();// 刷新界面
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.cap_more_realinfo);
		// Must run after setContentView and before showRealInfo, which uses the views it finds.
		// It also creates the progress dialog that loadAccount shows.
		initViews();
		this.setTitle("实名资料");
		this.bindBackButton();
		// May be null, in which case showRealInfo leaves the layout as inflated.
		account = StockApp.getInstance().getCapAccount();
		showRealInfo();
	}

	/**
	 * 初始化界面
	 */
	public void initViews() {

		// 设置提示信息
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("请稍候");

		nameText = (TextView) findViewById(R.id.name);
		identityNumText = (TextView) findViewById(R.id.identity_num);
		photoStatuText = (TextView) findViewById(R.id.photo_statu);
		phoneNumText = (TextView) findViewById(R.id.phonenum);
		verifyButton = (View) findViewById(R.id.verify);
		infoLayout = findViewById(R.id.info);
		typeLayout = findViewById(R.id.type);
		numLayout = findViewById(R.id.num);
		statuLayout = findViewById(R.id.statu);

		reverifyButton = findViewById(R.id.reverify);
		phoneLayout = findViewById(R.id.phone);
		phoneFlagView = findViewById(R.id.phone_flag);

		verifyButton.setOnClickListener(this);
		phoneLayout.setOnClickListener(this);

	}

	/**
	 * 获取资金帐户信息
	 */
	public void loadAccount() {
		progressDialog.show();
		// 发送http请求
		Map<String, Object> params = null;
		api.request("/financing/account", params, new AccountCallback3(this,
				context));
	}

	/**
	 * 显示实名资料
	 */
	public void showRealInfo() {
		if (account != null) {
			// Status -1 hides the four detail rows and keeps the verify button. Any other status
			// shows the rows, hides the button and fills in the name and ID, which needs
			// getId_info to be non-null.
			if (account.getId_status() == -1) {// 未验证

				infoLayout.setVisibility(View.GONE);
				typeLayout.setVisibility(View.GONE);
				numLayout.setVisibility(View.GONE);
				statuLayout.setVisibility(View.GONE);
			} else {
				infoLayout.setVisibility(View.VISIBLE);
				typeLayout.setVisibility(View.VISIBLE);
				numLayout.setVisibility(View.VISIBLE);
				statuLayout.setVisibility(View.VISIBLE);
				verifyButton.setVisibility(View.GONE);
				nameText.setText(account.getFullName());
				identityNumText.setText(account.getId_info().getId_number());
				// 验证状态 -1未验证0成功1已上传2失败
				switch (account.getId_status()) {
				case -1: // 未验证
					photoStatuText.setText("未验证");
					photoStatuText.setTextColor(getResources().getColor(
							R.color.holo_black));
					reverifyButton.setVisibility(View.VISIBLE);
					break;
				case 0: // 验证成功
					photoStatuText.setText("验证成功");
					photoStatuText.setTextColor(getResources().getColor(
							R.color.holo_black));
					reverifyButton.setVisibility(View.GONE);
					photoStatuText.setOnClickListener(null);
					break;
				case 1: // 已上传
					photoStatuText.setText("已上传");
					photoStatuText.setTextColor(getResources().getColor(
							R.color.holo_black));
					reverifyButton.setVisibility(View.GONE);
					photoStatuText.setOnClickListener(null);
					break;
				case 2: // 验证失败
					photoStatuText.setText("验证失败");
					photoStatuText.setTextColor(getResources().getColor(
							R.color.holo_red));
					reverifyButton.setVisibility(View.VISIBLE);
					photoStatuText.setOnClickListener(this);
					break;
				}

			}
			if (!TextUtils.isEmpty(account.getPhone())
					&& CommonUtil.isPhone(account.getPhone())) {
				// Masks the middle four digits: for "12345678901", substring(3, 7) is "1234", so
				// the text becomes "123" + "****" + "8901". A valid phone also hides the flag and
				// disables the row, so binding cannot be opened again.
				String hiddenDigits = account.getPhone().substring(3, 7);
				phoneNumText.setText(account.getPhone().substring(0, 3) + "****"
						+ account.getPhone().substring(3 + hiddenDigits.length()));// 显示手机号
				phoneFlagView.setVisibility(View.GONE);
				this.phoneLayout.setClickable(false);
			}
		}

	}

	/**
	 * 显示绑定的验证的对话框
	 */
	public void showBindPhoneDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setPositiveButton("绑定手机号", new BindPhoneListener(this));
		builder.setNegativeButton("暂不", new BindPhoneCancelListener(this));
		builder.setMessage("实名资料保存成功，股票配资前还需要绑定手机号");
		AlertDialog dialog = builder.create();
		// Window features must be requested before the dialog's content is set, so this comes
		// before show.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
	}

	public void showBindBankDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setPositiveButton("绑定银行卡", new BindBankListener(this));
		builder.setNegativeButton("暂不", new BindBankCancelListener(this));
		builder.setMessage("实名资料保存成功。\n股票配资前还需要绑定本人银行卡,马上去绑定");
		AlertDialog dialog = builder.create();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
	}

}
