/*
 * Confirms a bank card binding with an SMS code. onCreate reads phone, bank name, card number and
 * ticket from the intent, shows the phone in the hint, disables the resend view and starts a
 * CodeCountdownTask on a new thread. Tapping next validates the typed code into the code field,
 * then posts it with the ticket to the SMS confirm endpoint. Tapping the resend view resets the
 * countdown to 60, clears the hint and the typed code, and posts the card details to the binding
 * endpoint. Both requests show the shared progress dialog first.
 */
package com.calrodex.stock.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

public class CapVerifyCodeActivity extends CapBaseActivity implements View.OnClickListener {
	TextView verifyCodeInput, hintView;
    Button nextButton;
	String ticket, cardNum, bankName, phone, code, unusedText;

    /**
     * Seconds left on the resend countdown; the resend tap sets it back to 60.
     */
    int countdownSeconds = 60;
    Handler handler = new VerifyCodeHandler(this);
    Context context;
    TextView countView;
    ProgressDialog progressDialog;
	
	
	private boolean validateCode() {
		boolean valid = false;
		// Stored in the field because submitCode sends this value, so validation must come
		// first.
		code = verifyCodeInput.getText().toString();
		if (TextUtils.isEmpty(code)) {
			showToast("请输入验证码");
		} else if (CommonUtil.isValidVerifyCode(code)) {
				valid = true;
		} else {
			showToast("验证码有误");
		}
		
		return valid;
	}
	
	private void initViews() {
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("请稍候");
		countView = (TextView) findViewById(R.id.count);
		countView.setOnClickListener(this);
		
		hintView = (TextView) findViewById(R.id.hint);
		verifyCodeInput = (TextView) findViewById(R.id.verifycode);
        nextButton = (Button) findViewById(R.id.nextbt);
        nextButton.setOnClickListener(this);

	}

    public void showMessage(String msg) {
        AlertDialog.Builder builder=new AlertDialog.Builder(context);
        builder.setMessage(msg);
        builder.setNeutralButton("确定",new NoticeOkListener(CapVerifyCodeActivity.this));
        AlertDialog dialog = builder.create();
        // Removes the dialog's title bar; the feature has to be requested before show.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
    }
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
            case R.id.nextbt:
                if (validateCode()) {
                    Log.d("dbg", "binding...");
                    submitCode();
                }
                break;
            case R.id.count:
                // Reset before the new request; this tap does not start a new countdown thread
                // itself.
                countdownSeconds = 60;
                countView.setEnabled(false);
                hintView.setText("");
                requestCode();
                verifyCodeInput.getEditableText().clear();
                break;
            default:
                break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        // Set first because initViews builds the ProgressDialog from it.
        context = this;
        setContentView(R.layout.cap_verifycode);
		super.onCreate(savedInstanceState);
		initViews();
        setTitleText("验证手机号");
        bindBackButton();
		// These extras are read after initViews; a missing phone shows as "null" in the hint,
		// because string concatenation turns null into that text.
		phone = getIntent().getStringExtra("phone");
        bankName = getIntent().getStringExtra("bankname");
        cardNum = getIntent().getStringExtra("cardnum");
        ticket = getIntent().getStringExtra("ticket");
		hintView.setText("绑定银行卡需要短信确认，验证码已发送到手机\n" + phone);
		// The view starts disabled because the hint already says a code was sent, and the
		// countdown starts straight after.
		countView.setEnabled(false);

        startCountdown();
	}

    public void startCountdown() {
        // Each call starts a separate thread.
        new Thread(new CodeCountdownTask(this)).start();
    }
    public void requestCode() {
        progressDialog.show();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("card_num", cardNum);
        map.put("phone", phone);
        map.put("bank_name", bankName);
        api.request("/financing/cardBinding", map, new BindCardCallback(this, context));

    }

    public void submitCode() {
        progressDialog.show();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("ticket", ticket);
        map.put("identifying", code);
        api.request("/financing/cardBindingSms", map, new BindSmsCallback(this, context));

    }
}
