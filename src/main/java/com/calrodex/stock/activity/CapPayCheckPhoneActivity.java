/*
 * Runs the SMS confirmation step of a bank-card payment. onCreate builds the views and starts a
 * countdown Timer before reading the order and pay type from the Intent and posting
 * "/financing/payConfirm". The user then types the code, and requestSmsConfirm posts it with the
 * trade id and ticket to "/financing/paySmsConfirm". Replies go to CardPayCallback and
 * SmsConfirmCallback, both built with this activity, and finishWithOrder returns the order and pay
 * type to the caller. countdown, ticket, sending and elapsedSeconds are package-private and keep
 * their starting values within this class.
 */
package com.calrodex.stock.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.bean.BankCard;
import com.calrodex.stock.bean.FinanceOrder;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicInteger;

public class CapPayCheckPhoneActivity extends CapBaseActivity {

    private TextView aboutView;
    TextView timeView;
    EditText codeEdit;
    Button sendButton;
    private Timer countdownTimer;
    FinanceOrder order;
    private ProgressDialog progressDialog;
    private AlertDialog alertDialog;
    int elapsedSeconds = 0;
    int payType = 0;
    /**
     * An AtomicInteger because Timer tasks run on the Timer's own thread rather than the main
     * thread; starts at 60.
     */
    AtomicInteger countdown = new AtomicInteger(60);//倒计时
    /**
     * Starts empty and is sent as-is by requestSmsConfirm.
     */
    String ticket = "";
    boolean sending = false;
    Handler handler = new CapPayCountdownHandler(this);
    private View.OnClickListener clickListener = new PayClickListener(this);
    private ApiCallback cardPayListener = new CardPayCallback(this, this);
    private ApiCallback smsConfirmListener = new SmsConfirmCallback(this, this);

    void finishWithOrder(FinanceOrder order, int type) {
        // A new Intent is used, so the launching extras are not passed back.
        Intent intent = new Intent();
        intent.putExtra("bundle_order", order);
        intent.putExtra("pay_type", type);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void showDialog(String title, String message){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        // A null listener means the button only dismisses the dialog.
        builder.setNegativeButton("确定", null);
        alertDialog = builder.create();
        alertDialog.show();
    }


    /**
     * 手机号突出显示
     */
    final SpannableStringBuilder highlightPhone(String phone) {
        SpannableStringBuilder builder = new SpannableStringBuilder(phone);
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(getResources().getColor(R.color.blue));
        ForegroundColorSpan gray2Span = new ForegroundColorSpan(getResources().getColor(R.color.about_color));
        // The whole text is first colored gray, then one part is recolored blue on top.
        builder.setSpan(gray2Span, 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // For 11 characters the blue span covers indices 8 and 9, the third- and second-to-last
        // characters. Otherwise it covers only the second-to-last character, e.g. index 8 of a
        // 10-character string. The last character always stays gray.
        if (builder.length() == 11) {
            builder.setSpan(blueSpan, builder.length() - 3, builder.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            builder.setSpan(blueSpan, builder.length() - 2, builder.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * 读取订单并提交支付确认
     */
    private void readAndSubmitOrder() {
        // The progress dialog is created here, after initViews, so showProgress does nothing
        // before this point.
        progressDialog = new ProgressDialog(this);
        // Back cannot dismiss it, so it stays until hideProgress is called.
        progressDialog.setCancelable(false);
        // Without a "bundle_order" extra, order is null and requestPayConfirm sends nothing;
        // pay_type then defaults to 0.
        order = (FinanceOrder) getIntent().getSerializableExtra("bundle_order");
        payType = getIntent().getIntExtra("pay_type", 0);
        requestPayConfirm();
    }

    /**
     * View初始化
     */
    private void initViews() {
        findViewById(R.id.back).setOnClickListener(clickListener);
        ((TextView) findViewById(R.id.activity_title)).setText("支付确认");
        aboutView = (TextView) findViewById(R.id.pay_phone_about);
        codeEdit = (EditText) findViewById(R.id.pay_phone_edit);
        timeView = (TextView) findViewById(R.id.pay_phone_time);
        timeView.setOnClickListener(clickListener);
        sendButton = (Button) findViewById(R.id.pay_phone_btn);
        sendButton.setOnClickListener(clickListener);
        sendButton.setEnabled(false);
        codeEdit.addTextChangedListener(new InputTextWatcher(sendButton));
        // Each step is checked, so a missing account, a missing or empty card list, or a null
        // first card leaves the default text. Only the first card's phone is shown.
        if (getCapAccount() != null && getCapAccount().getBank_card() != null && !getCapAccount().getBank_card().isEmpty() && getCapAccount().getBank_card().get(0) != null) {
            aboutView.setText("银行卡支付需要短信确认，验证码已发送到" + ((BankCard) getCapAccount().getBank_card().get(0)).getPhone_no() + ",请按提示操作。");
        }
        startCountdown();
    }

    /**
     * 提交认证
     */
    final void requestPayConfirm() {
        if (order != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("trade_id", order.getTrade_id());
            params.put("receivable", order.getReceivable());
            params.put("wallet_pay", order.getWallet_pay());
            params.put("extra_bank_pay", order.getExtra_bank_pay());
            showProgress();
            api.request("/financing/payConfirm", params, cardPayListener);
        }
    }


    final void requestSmsConfirm() {
        if (order != null) {
            showProgress();
            Map<String, Object> params = new HashMap<>();
            params.put("trade_id", order.getTrade_id());
            params.put("ticket", ticket);
            // The code is trimmed, so spaces around it are not sent.
            params.put("validate_code", codeEdit.getText().toString().trim());
            api.request("/financing/paySmsConfirm", params, smsConfirmListener);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_phone_check);
        initViews();
        readAndSubmitOrder();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the Timer first keeps the countdown task from running after the activity is
        // gone.
        stopCountdown();
        super.onDestroy();
    }

    final void startCountdown() {
        if (countdownTimer == null){
            countdownTimer = new Timer();
        }
        // Each call adds a task that runs at once and then every 1000 ms; an existing Timer is
        // reused.
        countdownTimer.schedule(new CapPayCountdownTask(this), 0, 1000);
    }

    final void stopCountdown(){
        if (countdownTimer != null){
            countdownTimer.cancel();
            // A cancelled Timer cannot take new tasks, so it is dropped and the next
            // startCountdown makes a fresh one.
            countdownTimer = null;
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    private void showProgress(){
        if (progressDialog != null && !progressDialog.isShowing()){
            progressDialog.show();
        }
    }

    final void hideProgress(){
        if (progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }
}
