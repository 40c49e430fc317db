/*
 * Security-password screen whose "type" extra selects mode 1, a two-step setup with a complete
 * button, or mode 3, verification for a broker. The `mode` field holds the current step (1 first
 * entry, 2 confirmation, 3 verify), which `PassWordTextWatcher` and `ActualPassWordClickListener`
 * move through these methods. Verification sends an MD5 chain of password, uid and half-hour
 * timestamp to /firmAccount/accountAuth. Trade-password setting sends the password, account and
 * token to /firmAccount/accountTradePassSetting. `onCreate` sets `StockApp.debugMode`, which makes
 * `finish` send a broadcast.
 */
package com.calrodex.stock.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.bean.Broker;
import com.calrodex.stock.bean.User;
import com.calrodex.stock.util.DialogUtils;
import com.calrodex.stock.util.StockFormatUtil;
import com.calrodex.stock.util.ToastUtil;
import com.calrodex.stock.view.CapPasswordView;
import com.calrodex.stock.view.ConfirmDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 实盘安全密码页面
 */
public class ActualPassWordActivity extends BaseSwipeBackActivity {
    /**
     * Holds 1 for first entry, 2 for confirmation and 3 for verify; `handleBack` reads it to
     * decide between stepping back and finishing.
     */
    int mode;
    ConfirmDialog dialog;
    private ProgressDialog progressDialog;
    /**
     * Read by `encryptPassword` and `submitTradePassword`; this class never assigns it, so it must
     * be set before either runs.
     */
    String password;
    Broker broker;

    private TextWatcher textWatcher = new PassWordTextWatcher(this);
    private View.OnClickListener clickListener = new ActualPassWordClickListener(this);

    Button completeButton;
    private TextView promptView;
    CapPasswordView passwordView;
    private ImageView aboutImage;

    private void initViews() {
        // The default -1 falls into the `default` branch below and throws.
        mode = getIntent().getIntExtra("type", -1);
        broker = (Broker) getIntent().getSerializableExtra("broker");
        findViewById(R.id.back).setOnClickListener(clickListener);
        progressDialog = new ProgressDialog(this, 2);
        progressDialog.setMessage("请稍后...");
        promptView = (TextView) findViewById(R.id.password_prompt);//提示语
        passwordView = (CapPasswordView) findViewById(R.id.password);//密码View
        aboutImage = (ImageView) findViewById(R.id.password_about);//说明按钮
        // Posted with a 500 ms delay, so the keyboard opens after the view has been shown.
        passwordView.postDelayed(new ShowKeyboardRunnable(this), 500);
        aboutImage.setOnClickListener(clickListener);
        passwordView.addTextChangedListener(textWatcher);
        switch (mode) {
            // Only 1 and 3 are accepted here; mode 2 is reached only through
            // `showSecondInputStep`.
            case 1: {
                showSetupMode();
                break;
            }
            case 3:
                showVerifyMode();
                break;
            default:
                throw new IllegalArgumentException("type is not defined");
        }
    }

    /**
     * 判断密码是否为空或由相同、连续的数字组成
     *
     * @return 密码为空或由相同、连续的数字组成时返回true
     */
    final boolean isWeakPassword(String password) {
        // Weak means empty, all one character, or each character exactly one above, or one below,
        // the previous one. Each loop breaks at the first pair that fails. "111111" and "123456"
        // are weak, "654321" is caught by the third loop, while "135790" and "112233" pass. A
        // single character is weak with no warning, and the checks compare characters, not only
        // digits.
        String warn = "";
        boolean isWeak = false;
        if (!TextUtils.isEmpty(password)) {
            isWeak = true;
            for (int i = 0; i < password.length(); i++) {
                //判断是否是相同数字
                if (i > 0) {
                    if (password.charAt(i) == password.charAt(i - 1)) {
                        warn = "请不要使用相同的数字";
                        continue;
                    }
                    isWeak = false;
                    warn = "";
                    break;
                }
            }
            if (!isWeak) {
                for (int i = 0; i < password.length(); i++) {
                    //判断是否是连续递增
                    if (i > 0) {
                        if (password.charAt(i) == password.charAt(i - 1) + 1) {
                            isWeak = true;
                            warn = "请不要使用连续的数字";
                            continue;
                        }
                        isWeak = false;
                        warn = "";
                        break;
                    }
                }
            }
            if (!isWeak) {
                for (int i = 0; i < password.length(); i++) {
                    //判断是否是连续递减
                    if (i > 0) {
                        if (password.charAt(i) == password.charAt(i - 1) - 1) {
                            isWeak = true;
                            warn = "请不要使用连续的数字";
                            continue;
                        }
                        isWeak = false;
                        warn = "";
                        break;
                    }
                }
            }
        } else {
            isWeak = true;
        }
        // No toast is shown for empty or single-character input, though true is still returned.
        if (!TextUtils.isEmpty(warn)) {
            ToastUtil.showToast(warn);
        }
        return isWeak;
    }


    private void showVerifyMode() {
        // Verify mode dereferences the broker, so the "broker" extra must be present.
        setTitleText(broker.broker_name);
        promptView.setText("请输入6位数字安全密码,以验证身份");
    }

    private void setTitleText(String title) {
        ((TextView) findViewById(R.id.activity_title)).setText(title);
    }

    private void showSetupMode() {
        setTitleText("设置安全密码");
        // `completeButton` is bound only in setup mode, which `showFirstInputStep` and
        // `showSecondInputStep` rely on.
        completeButton = (Button) findViewById(R.id.complete_btn);
        completeButton.setOnClickListener(clickListener);
        showFirstInputStep();
    }

    final void showPasswordHelp(String message) {
        DialogUtils.showDialog(this, "安全密码说明", message);
    }

    /**
     * 显示第一次输入密码的步骤
     */
    final void showFirstInputStep() {
        mode = 1;
        completeButton.setVisibility(View.GONE);
        promptView.setText("请输入安全密码");
        // Clearing the field restarts entry from an empty password.
        passwordView.setText("");
    }

    final void showForgotDialog(String message) {
        TextView view = new TextView(this);
        view.setText(message);
        view.setTextSize(16);
        // Both buttons go to `PassWordClickListener`, and the dialog cannot be cancelled, so the
        // user must choose one.
        dialog = new ConfirmDialog(ActualPassWordActivity.this, "", view, new PassWordClickListener(this),
                "忘记密码", "重试");
        dialog.setCancelable(false);
        dialog.show();
    }

    final void showSecondInputStep() {
        mode = 2;
        completeButton.setVisibility(View.VISIBLE);
        promptView.setText("请再次输入安全密码");
        passwordView.setText("");
        // The complete button starts disabled in the confirmation step.
        completeButton.setEnabled(false);
    }

    /**
     * 提交安全密码进行验证
     */
    final void submitPassword() {
        showProgress();
        ActualPassWordCallback callback = new ActualPassWordCallback(this, this);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("real_account_id", StockApp.getInstance().getRealAccountId());
        // This is null when no user is stored, and the map then carries null for this key.
        params.put("account_pass", encryptPassword());
        // Sends the same half-hour slot start that `encryptPassword` mixes into the hash.
        params.put("timestamp", String.valueOf(getHalfHourTimestamp()));
        client.firmAccountRequest("/firmAccount/accountAuth", params, callback);
    }

    /**
     * 设置交易密码
     */
    final void submitTradePassword() {
        showProgress();
        UnbindCallback callback = new UnbindCallback(this, this);
        Map<String, Object> params = new HashMap<String, Object>();
        // The account id comes from the broker here, whereas `submitPassword` and `forgetPassword`
        // use `StockApp`'s stored real account id.
        params.put("real_account_id", broker.account);
        params.put("temp_token", broker.token);
        params.put("trade_pass", password);
        client.firmAccountRequest("/firmAccount/accountTradePassSetting", params, callback);
    }

    /**
     * 对密码、用户id和时间戳进行加密
     */
    private String encryptPassword() {
        StringBuilder codes = new StringBuilder();
        User mUser = User.read(StockApp.getInstance());
        if (mUser == null) {
            return null;
        }
        // The inner hash is `md5Hex(password + uid)`, e.g. "135790" with uid 42 hashes "13579042".
        // The result is `md5Hex(inner + t)`, where t is the half-hour slot start in seconds.
        String str = StockFormatUtil.md5Hex(password + mUser.getUid());
        return codes.append(StockFormatUtil.md5Hex(str + getHalfHourTimestamp())).toString();
    }

    /**
     * 取当前时间所在半小时起点的秒级时间戳
     */
    private static long getHalfHourTimestamp() {
        // The local time is formatted and split on ":" into hour prefix, minutes and seconds, then
        // the minutes are rounded down to 00 or 30. For example, 14:47:12 becomes 14:30:00 and
        // 14:05:59 becomes 14:00:00. The result is parsed back in the default time zone and
        // divided by 1000; a parse failure returns 0.
        long currentTimestamp = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateTimeString = format.format(new Date(currentTimestamp));
        String[] results = dateTimeString.split(":");
        String tail;
        if ((Integer.valueOf(results[1])) >= 30) {
            tail = "30";
        } else {
            tail = "00";
        }
        StringBuilder sb = new StringBuilder(results[0])
                .append(":").append(tail).append(":").append("00");
        long result = 0;
        try {
            result = format.parse(sb.toString()).getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    final void forgetPassword() {
        // Sends only the stored real account id; `RebindCallback` handles the reply.
        RebindCallback callback = new RebindCallback(this, this);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("real_account_id", StockApp.getInstance().getRealAccountId());
        client.firmAccountRequest("/firmAccount/forgetPass", params, callback);
    }

    final void handleBack() {
        // In the confirmation step, back returns to first entry instead of closing the screen.
        if (mode == 2) {
            showFirstInputStep();
        } else {
            finish();
        }
    }

    private void showProgress() {
        // The `isShowing` check keeps repeated submits from re-showing an open dialog.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    final void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // When the global debug flag is set, every close also broadcasts the no-login action.
        if (StockApp.debugMode) {
            Intent intent = new Intent();
            intent.setAction("com.calrodex.stock_actual_password_no_login");
            sendBroadcast(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actual_password);
        // Set before `initViews`, so any `finish` from this screen sends the broadcast while the
        // flag remains true.
        StockApp.debugMode = true;
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // The back key is consumed (true is returned) and routed to `handleBack`; other keys keep
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
