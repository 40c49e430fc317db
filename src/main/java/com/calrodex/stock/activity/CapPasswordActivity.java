/*
 * Collects a password for the caller and returns it under "password" on the launching Intent. The
 * "type" extra picks the prompt and the TextWatcher attached to the password view. Case 3 attaches
 * a second TypeOneWatcher instance, and any other value attaches none. verifyPassword implements
 * enter-twice confirmation by keeping the first entry in password and comparing later entries to
 * it.
 */
package com.calrodex.stock.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.util.ToastUtil;

public class CapPasswordActivity extends CapBaseActivity {
    TextView titleView;
    private Button completeButton;
    TextView passwordView;
    private TextView messageView;
    String password;
    final TextWatcher typeOneWatcher = new TypeOneWatcher(this);
    final TextWatcher typeTwoWatcher = new TypeTwoWatcher(this);
    final TextWatcher typeThreeWatcher = new TypeOneWatcher(this);

    /**
     * View初始化
     */
     private void initViews() {
        passwordView = (TextView) findViewById(R.id.password);
        messageView = (TextView) findViewById(R.id.textView);
        titleView = (TextView) findViewById(R.id.activity_title);
        // An empty "title" extra falls back to the msg_cap_password string.
        titleView.setText(getIntent().getStringExtra("title").equals("") ? getString(R.string.msg_cap_password) : getIntent().getStringExtra("title"));
        completeButton = (Button) findViewById(R.id.complete);
        completeButton.setOnClickListener(new CompleteClickListener(this));
        // The complete button starts hidden; nothing in this class shows it.
        completeButton.setVisibility(View.GONE);
        ImageButton back = (ImageButton) findViewById(R.id.back);
        back.setOnClickListener(new BackClickListener2(this));
    }


     final void finishWithPassword() {
        setResult(Activity.RESULT_OK, buildResultIntent());
        finish();
    }

    /**
     * 返回值获取
     *
     * @return 返回一个Intent对象
     */
     final Intent buildResultIntent() {
        // The launching Intent is reused, so the result carries all of its extras plus "password".
        Intent data = getIntent();
        data.putExtra("password", password);
        return data;
    }

    @Override
    public void onBackPressed() {
        // Back blanks the password first, so a cancelled result carries "" rather than any first
        // entry.
        password = "";
        setResult(Activity.RESULT_CANCELED, buildResultIntent());
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cap_password);
        initViews();
        // -1 is the default when "type" is absent; it matches no case and leaves the message
        // empty.
        switch (getIntent().getIntExtra("type", -1)) {
            case 1:
                showMessage(getIntent().getStringExtra("content"));
                passwordView.addTextChangedListener(typeOneWatcher);
                break;
            case 2:
                showMessage(getString(R.string.msg2_cap_password));
                passwordView.addTextChangedListener(typeTwoWatcher);
                break;
            case 3:
                showMessage(getString(R.string.msg5_cap_password));
                passwordView.addTextChangedListener(typeThreeWatcher);
                break;
        }

    }

    final void showMessage(String message) {
        messageView.setText(message);
    }

    final boolean setPassword(String password) {
        this.password = password;
        // Always reports success; the return value carries no check.
        return true;
    }

    final boolean verifyPassword(String password) {
        boolean matched = false;
        // Example: a first call with "1234" while password is null stores it, switches title and
        // message, and returns false. A second call with "1234" returns true. A second call with
        // "5678" instead shows the mismatch toast and returns false with "1234" still stored, so
        // the next entry is compared to it again.
        if (this.password == null || this.password.equals("")) {
            this.password = password;
            titleView.setText(R.string.msg11_cap_password);
            showMessage(getString(R.string.msg3_cap_password));
        } else {
            if (this.password.equals(password)) {
                matched = true;
            } else {
                ToastUtil.showToast(getString(R.string.msg4_cap_password));
                showMessage(getString(R.string.msg3_cap_password));
            }

        }
        return matched;
    }

}
