/*
 * Collects an account type, an account number and a password, and submits them to bind a broker
 * account to the stored user. initViews reads the type and broker extras and the saved User,
 * attaches one shared click listener and one text watcher to the inputs, then preselects the
 * account type from the type extra. Only type 1 is handled; any other value throws
 * IllegalArgumentException. canSubmit, submitBind, showMenu and showHotlineDialog are
 * package-visible rather than private, so classes in the same package can call them. submitBind
 * posts to /firmAccount/accountBind and shows a progress dialog, which onDestroy dismisses if it
 * is still showing.
 */
package com.calrodex.stock.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.bean.Broker;
import com.calrodex.stock.bean.User;
import com.calrodex.stock.view.ConfirmDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定券商
 */
public class ActualBindBrokerActivity extends BaseSwipeBackActivity {


    TextView accountTypeView;
    EditText accountNumberEdit, passwordEdit;
    private TextView forgetPwdView;
    private LinearLayout iconLayout;
    Button nextButton;
    Broker broker;
    Dialog menuDialog;
    ConfirmDialog hotlineDialog;
    ProgressDialog progressDialog;

    /**
     * Both listeners are built during field initialisation, before onCreate has set the content
     * view. Their constructors therefore cannot rely on any of the views.
     */
    private View.OnClickListener clickListener = new ActualBindBrokerClickListener(this);
    private TextWatcher textWatcher = new BindTextWatcher(this);
    private User user;

    private int accountType;

    /**
     * -1 means no type has been chosen, and canSubmit refuses while it stays -1.
     * selectCapitalAccount sets it to 0, and that is the value sent as account_type.
     */
    int selectedType = -1;

    /**
     * The span covers only the number. For example, with a 30-character prefix and a 5-character
     * number it runs from index 30 to 35, so only the number is clickable and TelClickSpan
     * receives the number text.
     */
    private SpannableStringBuilder buildHotlineText(String before, String number) {
        SpannableStringBuilder builder = new SpannableStringBuilder(before + number);
        builder.setSpan(new TelClickSpan(this, number), before.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    private void initViews() {
        TextView titleTextView = (TextView) findViewById(R.id.activity_title);
        titleTextView.setText("绑定券商");
        progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_DARK);
        progressDialog.setMessage("请稍后...");

        // type defaults to -1 when the extra is absent, and the switch below rejects that value.
        accountType = getIntent().getIntExtra("type", -1);
        broker = (Broker) getIntent().getSerializableExtra("broker");
        user = User.read(StockApp.getInstance());
        if (user == null) {
            finish();
        }
        accountTypeView = (TextView) findViewById(R.id.account_type);
        accountNumberEdit = (EditText) findViewById(R.id.account_number);
        iconLayout = (LinearLayout) findViewById(R.id.list_icon_layout);
        passwordEdit = (EditText) findViewById(R.id.account_password);
        nextButton = (Button) findViewById(R.id.nextbtn);
        forgetPwdView = (TextView) findViewById(R.id.forget_pwd);
        TextView openView = (TextView) findViewById(R.id.go_open);

        accountNumberEdit.setFocusableInTouchMode(true);
        accountTypeView.setOnClickListener(clickListener);
        iconLayout.setOnClickListener(clickListener);
        nextButton.setOnClickListener(clickListener);
        forgetPwdView.setOnClickListener(clickListener);
        accountTypeView.addTextChangedListener(textWatcher);
        accountNumberEdit.addTextChangedListener(textWatcher);
        passwordEdit.addTextChangedListener(textWatcher);

        openView.setOnClickListener(clickListener);

        // The type is set after the text watcher is attached, so setting the label text also
        // reaches the watcher.
        switch (accountType) {
            case 1:
                selectCapitalAccount();
                break;

            default:
                throw new IllegalArgumentException("type is not defined");
        }
    }

    private void selectCapitalAccount() {
        selectedType = 0;
        accountTypeView.setText("资金账户");
    }


    /**
     * The next button is disabled before the request so a repeated tap does not send a second
     * bind. Nothing in this class enables it again.
     */
    final void submitBind() {
        if (nextButton != null) {
            nextButton.setEnabled(false);
        }
        BindBrokerCallback callback = new BindBrokerCallback(this, this);
        Map<String, Object> params = new HashMap<>();
        params.put("inner_user_id", user.getUid());
        params.put("account_type", selectedType);
        params.put("account", accountNumberEdit.getText().toString());
        params.put("password", passwordEdit.getText().toString());
        client.firmAccountRequest("/firmAccount/accountBind", params, callback);
        // The progress dialog is shown once the request has been handed to client.
        progressDialog.show();
    }


    /**
     * All four conditions must hold: a label text, a chosen type, a non-empty account and a
     * non-empty password. Spaces count as content, because TextUtils.isEmpty checks only for null
     * or zero length.
     */
    final boolean canSubmit() {
        return !TextUtils.isEmpty(accountTypeView.getText().toString())
                && selectedType != -1
                && !TextUtils.isEmpty(accountNumberEdit.getText().toString())
                && !TextUtils.isEmpty(passwordEdit.getText().toString());
    }

    /**
     * The dialog is built on first use and reused afterwards. Its window sits at the bottom, full
     * width, with a height that wraps its content.
     */
    final void showMenu() {
        if (menuDialog == null) {
            menuDialog = new Dialog(this, R.style.myDialogTheme);
            menuDialog.setContentView(createMenuView());
            Window window = menuDialog.getWindow();
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.gravity = Gravity.BOTTOM;
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wl);
        }
        menuDialog.show();
    }

    /**
     * Reuses the dialog_topic_menu layout. Every child is cast to TextView, so the layout must
     * contain only TextViews. tv_report and tv_delete are shown and relabelled with the two
     * account type names, and tv_cancel is shown unchanged. All three share one
     * BindTypeClickListener, and every other child is hidden.
     */
    private View createMenuView() {
        BindTypeClickListener listener = new BindTypeClickListener(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with a null parent, so the root's layout parameters apply only once the
        // dialog's setContentView attaches the view.
        LinearLayout menuView = (LinearLayout) inflater.inflate(R.layout.dialog_topic_menu, null);
        int count = menuView.getChildCount();
        for (int i = 0; i < count; i++) {
            TextView view = (TextView) menuView.getChildAt(i);
            int id = menuView.getChildAt(i).getId();
            if (id == R.id.tv_report) {
                view.setVisibility(View.VISIBLE);
                view.setText("资金账户");
                view.setOnClickListener(listener);
            } else if (id == R.id.tv_cancel) {
                view.setVisibility(View.VISIBLE);
                view.setOnClickListener(listener);
            } else if (id == R.id.tv_delete) {
                view.setVisibility(View.VISIBLE);
                view.setText("客户代码");
                view.setOnClickListener(listener);
            } else {
                view.setVisibility(View.GONE);
            }
        }
        return menuView;
    }

    /**
     * The dialog is built once. LinkMovementMethod is needed so that taps on the span reach
     * TelClickSpan; without it the span would not respond.
     */
    final void showHotlineDialog() {
        if (hotlineDialog == null) {
            TextView textView = new TextView(this);
            String hint = "请携带身份证前往新时代证券营业部办理密码变更\n官方客服电话:";
            textView.setText(buildHotlineText(hint, "95399"));
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setTextSize(16);
            hotlineDialog = new ConfirmDialog(this, "", textView, null, "", "");
        }
        hotlineDialog.show();
    }


    /**
     * When request code 1000 returns RESULT_OK, this screen closes as well. Other codes and
     * results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1000:
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actual_bind_broker);
        // Sets the shared StockApp.debugMode flag to true. ActualBaseActivity sets the same flag
        // to false in its onCreate, so the value depends on which screen was created last.
        StockApp.debugMode = true;
        initViews();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy, so its window is not leaked if the
        // activity ends while the request is still pending.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
        broker = null;
    }
}
