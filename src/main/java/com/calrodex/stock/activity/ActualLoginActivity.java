/*
 * Login screen for one broker, passed as a serialized `Broker` under "firm_data". Views and
 * listeners are bound only when that broker exists. `LoginTextWatcher` and
 * `ActualLoginClickListener` call back into `login` and `forgetPassword`. `login` sends `comp_id`,
 * account and password to /firmAccount/accountAuth through the inherited client, with
 * `RealAccountLoginCallback`. `forgetPassword` sends `comp_id` alone to /firmAccount/forgetPass.
 * `openMainActivity` forwards the same broker to `ActualMainActivity`.
 */
package com.calrodex.stock.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.bean.Broker;
import com.calrodex.stock.view.ConfirmDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 实盘登陆
 */
public class ActualLoginActivity extends BaseSwipeBackActivity {
    Broker broker;
    ProgressDialog progressDialog;
    private TextView aboutView;
    private TextView forgetButton;
    TextView loginButton;

    EditText accountInput;
    EditText passwordInput;

    private TextWatcher textWatcher = new LoginTextWatcher(this);
    private View.OnClickListener clickListener = new ActualLoginClickListener(this);

    private void initViews() {
        // With no broker, no view is bound and the view fields stay null; `login` and
        // `forgetPassword` also check the broker before touching them.
        if (broker != null) {
            ((TextView) findViewById(R.id.activity_title)).setText(broker.broker_name);
            progressDialog = new ProgressDialog(this);
            aboutView = (TextView) findViewById(R.id.firm_about);
            forgetButton = (TextView) findViewById(R.id.firm_forget);
            loginButton = (TextView) findViewById(R.id.firm_login);
            accountInput = (EditText) findViewById(R.id.firm_account);
            passwordInput = (EditText) findViewById(R.id.firm_password);
            loginButton.setOnClickListener(clickListener);
            forgetButton.setOnClickListener(clickListener);
            aboutView.setText("该页面由" + broker.broker_name + "提供,数据均加密传输");
            // The account field is prefilled from the broker before the watcher is attached, so
            // the prefill does not reach `LoginTextWatcher`.
            accountInput.setText(broker.account);
            accountInput.addTextChangedListener(textWatcher);
            passwordInput.addTextChangedListener(textWatcher);
        }
    }

    /**
     * 显示提示消息
     */
    final void showMessage(String message) {
        new ConfirmDialog(this, message, null, null, "知道了", "").show();
    }

    /**
     * 登陆实盘
     */
    final void login() {
        // The progress dialog is shown before sending; nothing in this class dismisses it.
        if (broker != null) {
            if (progressDialog != null) {
                progressDialog.show();
            }
            RealAccountLoginCallback callback = new RealAccountLoginCallback(this, this);
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("comp_id", broker.comp_id);
            // Values are read from the inputs at send time, so whatever is typed then is what gets
            // sent.
            params.put("account", accountInput.getText().toString());
            params.put("password", passwordInput.getText().toString());
            client.get("/firmAccount/accountAuth", params, callback);
        }
    }

    final void forgetPassword() {
        if (broker != null) {
            if (progressDialog != null) {
                progressDialog.show();
            }
            ActualLoginCallback callback = new ActualLoginCallback(this, this);
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("comp_id", broker.comp_id);
            client.get("/firmAccount/forgetPass", params, callback);
        }
    }

    final void openMainActivity() {
        // The intent is built from the application context but started from this activity, so it
        // opens in the current task.
        Intent i = new Intent(StockApp.getInstance().getApplicationContext(), ActualMainActivity.class);
        i.putExtra("firm_data", broker);
        startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actuallogin);
        // A missing extra leaves `broker` null, which turns every screen action into a no-op.
        broker = (Broker) getIntent().getSerializableExtra("firm_data");
        initViews();
    }

}
