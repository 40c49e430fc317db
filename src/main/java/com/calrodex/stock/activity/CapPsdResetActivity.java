/*
 * Resets the capital account password using an SMS code. Tapping the get-code view clears any
 * typed code and calls the SMS endpoint with no parameters. It then starts a 60-second countdown
 * timer and disables that view. Tapping complete runs validateInput, which copies the new password
 * and the code into fields as each check passes. Only a fully valid form goes on to resetPassword,
 * which sends those fields, with the ticket field, to the reset endpoint.
 */
package com.calrodex.stock.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CapPsdResetActivity extends CapBaseActivity implements View.OnClickListener {

    private EditText psd1Input, psd2Input, verCodeInput;
    private ImageButton backButton;
    private ImageView eye1View, eye2View;
    private TextView titleView, verifyTipView;
    TextView getCodeView;
    /**
     * Each flag is true while its field shows plain text; both start false, so the first tap on an
     * eye reveals that password.
     */
    private boolean psd1Visible, psd2Visible;
    private Button completeButton;
    /**
     * Written by validateInput and read by resetPassword: password is set once the format check
     * passes, verifyCode only when the whole form passes.
     */
    private String verifyCode;
    String ticket;
    String password;
    private CountDownTimer countDownTimer;

    //CapPsdReset验证界面
    private void initViews() {

        completeButton = (Button) findViewById(R.id.btComplete);
        psd1Input = (EditText) findViewById(R.id.etPsd1);
        psd2Input = (EditText) findViewById(R.id.etPsd2);
        verCodeInput = (EditText) findViewById(R.id.etVerCode);
        backButton = (ImageButton) findViewById(R.id.back);
        eye1View = (ImageView) findViewById(R.id.ivEye1);
        eye2View = (ImageView) findViewById(R.id.ivEye2);
        titleView = (TextView) findViewById(R.id.title);
        getCodeView = (TextView) findViewById(R.id.tvGetCode);
        verifyTipView = (TextView) findViewById(R.id.tvVerifyTip);
        titleView.setText(R.string.title_activity_cap_psd_reset);
        verifyTipView.setText(getString(R.string.cap_account_psd_reset_verify_tip, "" + getCapAccount().getPhone()));
        completeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        eye1View.setOnClickListener(this);
        eye2View.setOnClickListener(this);
        getCodeView.setOnClickListener(this);
    }

    //接口验证码以及newpassword
    private void resetPassword() {
        ResetPsdCallback resetCallback = new ResetPsdCallback(this, this);

        Map<String, Object> map = new HashMap<String, Object>();
        // The code goes under "identifying" and the new password under "account_pw"; the ticket
        // field is sent as it stands.
        map.put("identifying", verifyCode);
        map.put("account_pw", password);
        map.put("ticket", ticket);
        api.request("/financing/resetAccpw", map, resetCallback);
    }

    //请求验证码接口
    private void requestCode() {
        // Empties the code box so a code from an earlier SMS is not submitted along with the new
        // request.
        if (!TextUtils.isEmpty(verCodeInput.getText())) {
            verCodeInput.setText("");
        }
        ResetSmsCallback smsCallback = new ResetSmsCallback(this, this);
        api.request("/financing/resetAccpwSms", null, smsCallback);
    }

    //两次密码输入不一致提示
    private boolean validateInput() {
        boolean valid = false;
        // The empty message appears only when both boxes are empty; if just one is empty the texts
        // differ, so the mismatch message shows instead.
        if (TextUtils.isEmpty(psd1Input.getText()) && TextUtils.isEmpty(psd2Input.getText())) {
            ToastUtil.showToast("密码不能为空");
        } else if (!psd1Input.getText().toString().equals(psd2Input.getText().toString())) {
            ToastUtil.showToast("2次密码输入不一致，请重新输入");
        } else {
            // matches() needs the whole text to be six or more ASCII letters or digits, and the
            // two lookaheads reject all-digit or all-letter text: "abc123" passes, "123456" and
            // "abcdef" fail, and "ab12" is too short.
            Pattern p = Pattern.compile("(?!^[0-9]+$)(?!^[a-zA-Z]+$)[0-9a-zA-Z]{6,}");
            Matcher m = p.matcher(psd1Input.getText());
            if (m.matches() == false) { //如果密码的组成不满足6位以上的字母加数字
                ToastUtil.showToast("密码必须是6位(含6位)以上数字、字母组合，且不得超过20位。");
            } else {
                // The password is kept even if the code check below then fails; verifyCode is set
                // only on full success.
                password = psd1Input.getText().toString();
                if (TextUtils.isEmpty(verCodeInput.getText())) {
                    ToastUtil.showToast("请输入短信验证码");
                } else {
                    verifyCode = verCodeInput.getText().toString();
                    valid = true;
                }
            }
        }

        return valid;
    }

    private void startCountDown() {
        // Sixty seconds in total, ticking once per second.
        countDownTimer = new PsdCountDownTimer(CapPsdResetActivity.this, 60 * 1000L, 1000L);
        countDownTimer.start();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ivEye1:
                // The icon and input type are chosen from the old state before the flag flips: if
                // the field was visible it gets the closed eye and masked input, otherwise the
                // open eye and visible-password input.
                eye1View.setImageResource(psd1Visible ? R.drawable.eye_close : R.drawable.eye_open);
                psd1Input.setInputType(psd1Visible ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                psd1Visible = !psd1Visible;
                break;
            case R.id.ivEye2:
                eye2View.setImageResource(psd2Visible ? R.drawable.eye_close : R.drawable.eye_open);
                psd2Input.setInputType(psd2Visible ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                psd2Visible = !psd2Visible;
                break;
            case R.id.tvGetCode:
                requestCode();
                startCountDown();
                // Disabled after the request and the timer start, so further taps cannot start a
                // second request and timer; nothing in this class re-enables it.
                getCodeView.setEnabled(false);
                break;
            case R.id.btComplete:
                // resetPassword depends on validateInput having just set password and verifyCode,
                // so this order matters.
                if (validateInput()) {
                    resetPassword();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cap_psd_reset);

        initViews();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The timer is cancelled when the screen is destroyed, so it keeps running while paused.
        // Nulling it leaves nothing to cancel twice.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
