/*
 * Lets a user enter a phone number and request an SMS code before opening an account with the
 * broker passed in the launching intent, then sends the next step to a web page. onCreate reads
 * the Serializable "broker" extra, and initViews wires the buttons only when that extra is
 * present. The code button validates the number and posts it together with the broker's sms_type,
 * while the next button picks a page by comp_id. The countdown timer and counter are
 * package-visible for the helper classes (CountdownHandler, CountdownTask, CheckPhoneCallback),
 * and onDestroy stops the timer.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.Broker;
import com.calrodex.stock.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ActualTradeCheckPhoneActivity extends BaseSwipeBackActivity implements View.OnClickListener {
    private EditText phoneEdit;
    private EditText authCodeEdit;
    TextView authCodeButton;
    Button nextButton;
    private Context context;
    private Timer timer;
    private Broker broker;

    /**
     * Countdown value, starting at 60; an AtomicInteger gives atomic updates from whichever thread
     * touches it, including the Timer's own thread.
     */
    AtomicInteger countdown = new AtomicInteger(60);

    final Handler handler = new CountdownHandler(this);
    final TextWatcher textWatcher = new AuthCodeWatcher(this);

    private void initViews() {
        // Without a broker extra no view is looked up or wired, so no click handler is ever set
        // and the view fields stay null.
        if (broker != null) {
            setTitle(broker.broker_name + "开户");
            authCodeEdit = (EditText) findViewById(R.id.et_auth_code);
            phoneEdit = (EditText) findViewById(R.id.et_phone);
            authCodeButton = (TextView) findViewById(R.id.bt_auth_code);
            nextButton = (Button) findViewById(R.id.bt_next);
            nextButton.setOnClickListener(this);
            authCodeButton.setOnClickListener(this);
            authCodeEdit.addTextChangedListener(textWatcher);
        }
    }

    private void handleNext() {
        if (broker != null) {
            // comp_id -1 opens the broker's kaihu_url, as does any id other than 1 or 2 whose
            // kaihu_type is "html". Id 1 opens a fixed account-opening page and id 2 does nothing.
            // For example, comp_id 7 with kaihu_type "sdk" leaves the screen unchanged.
            switch (broker.comp_id) {
                case -1:
                    openKaihuWeb();
                    break;
                case 1:
                    // openAbnWeb declares a checked Exception, so the call is wrapped, and a
                    // failure is only printed.
                    try {
                        openAbnWeb();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    break;
                default:
                    if ("html".equals(broker.kaihu_type)) {
                        openKaihuWeb();
                    }
            }
        }
    }

    private void openKaihuWeb() {
        Intent intent = new Intent();
        intent.setClass(context, QSWebActivity.class);
        intent.putExtra("title", broker.broker_name);
        intent.putExtra("url", broker.kaihu_url);
        startActivity(intent);
    }

    private void openAbnWeb() throws Exception {
        Intent intent = new Intent();
        intent.setClass(context, QSWebActivity.class);
        intent.putExtra("title", broker.broker_name);
        intent.putExtra("url", "https://webkh.yongjinbao.com.cn/index.php?channel_type=abn&page_nav=0");
        startActivity(intent);
    }

    private void requestAuthCode() {
        // The request is sent only when the number passes validatePhone. The sms_type comes from
        // the broker, which initViews has already required to be non-null.
        if (validatePhone()) {
            CheckPhoneCallback callback = new CheckPhoneCallback(this, context);
            Map<String, Object> data = new HashMap<>();
            // The number is trimmed before sending, but isPhoneValid checks the untrimmed text, so
            // a number with surrounding spaces is rejected before reaching here.
            data.put("mobile", phoneEdit.getText().toString().trim());
            data.put("type", broker.sms_type);
            client.request("/firmAccount/makeCode", data, callback);
        }
    }

    final void startCountdown() {
        // The code button is disabled here, and nothing in this class enables it again.
        authCodeButton.setEnabled(false);
        // The Timer is created lazily and reused. CountdownTask is scheduled with no delay and
        // then every 1000 ms.
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(new CountdownTask(this), 0, 1000);
    }

    /**
     * Cancels every task on the timer and drops the reference, because a cancelled Timer cannot
     * accept new tasks; the next startCountdown builds a fresh one.
     */
    final void stopCountdown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private boolean validatePhone() {
        if (TextUtils.isEmpty(phoneEdit.getText())) {
            ToastUtil.showToast("手机号不能为空");
            return false;
        }

        if (!isPhoneValid()) {
            ToastUtil.showToast("手机号不正确");
            return false;
        }
        return true;
    }

    final boolean isPhoneValid() {
        // matches() tests the whole string, so the text must be exactly 11 digits starting with 1:
        // "12345678901" passes, while a 10-digit string or one with a leading "+" fails.
        Pattern pattern = Pattern.compile("1[0-9]{10}");
        Matcher m = pattern.matcher(phoneEdit.getText().toString());
        return m.matches();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_auth_code:
                requestAuthCode();
                break;
            case R.id.bt_next:
                handleNext();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actual_trade_check_phone);
        // The context is kept for the request callback and for intents. The broker must be read
        // before initViews, which checks it.
        context = this;
        broker = (Broker) getIntent().getSerializableExtra("broker");
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Stopping the timer first keeps its task from ticking after the Activity is gone.
        stopCountdown();
        super.onDestroy();
    }

}
