/*
 * Lets the user set the account password by typing it twice. The entry is checked locally and,
 * only if it passes, sent to "/financing/accountpasswordSet" through the api inherited from
 * CapBaseActivity with a SetPasswordCallback. Each field has its own eye icon that toggles masking
 * independently, and back finishes with RESULT_CANCELED.
 */
package com.calrodex.stock.activity;

import android.os.Bundle;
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

/**
 * 修改账户密码
 */
public class CapPasswordSetActivity extends CapBaseActivity implements View.OnClickListener {

    /**
     * Set only after every check in validateInput passes, and holds the value sent to the server.
     */
    String password;
    private Button submitButton;
    private EditText firstPsdEdit;
    private EditText secondPsdEdit;
    private ImageButton backButton;
    private ImageView eyeView1;
    private ImageView eyeView2;
    private TextView titleView;
    /**
     * Each flag is false while its field is masked and is flipped after its icon and input type
     * are updated.
     */
    private boolean eye1Visible = false;
    private boolean eye2Visible = false;

    /**
     * View初始化
     */
    private void initViews() {
        submitButton = (Button) findViewById(R.id.btSubmit);
        firstPsdEdit = (EditText) findViewById(R.id.etPsd1);
        secondPsdEdit = (EditText) findViewById(R.id.etPsd2);
        backButton = (ImageButton) findViewById(R.id.back);
        eyeView1 = (ImageView) findViewById(R.id.ivEye1);
        eyeView2 = (ImageView) findViewById(R.id.ivEye2);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.title_activity_cap_password_set);
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        eyeView1.setOnClickListener(this);
        eyeView2.setOnClickListener(this);
    }

    private void submitPassword() {
        // Nothing is sent when validation fails; the toast shown by validateInput is the only
        // feedback.
        if (validateInput()){
            SetPasswordCallback callback = new SetPasswordCallback(this,this);
            Map<String,Object> params = new HashMap<>();
            params.put("account_passwd",password);
            api.request("/financing/accountpasswordSet", params, callback);
        }
    }

    private boolean validateInput() {
        boolean result = false;
        // Checks run in order: both fields filled, both equal, then the format rule. The first
        // failure shows its toast and stops.
        if (TextUtils.isEmpty(firstPsdEdit.getText().toString()) || TextUtils.isEmpty(secondPsdEdit.getText().toString())) {
            ToastUtil.showToast("密码不能为空");
            return result;
        } else if (!firstPsdEdit.getText().toString().equals(secondPsdEdit.getText().toString())) {
            ToastUtil.showToast("两次密码输入不一致");
            return result;
        } else {
            // The two lookaheads reject input made only of digits or only of letters. matches()
            // needs the whole text to be at least six ASCII letters or digits: "abc123" passes,
            // while "123456", "abcdef", "ab12" and "abc_123" fail.
            Pattern pattern = Pattern.compile("(?!^[0-9]+$)(?!^[a-zA-Z]+$)[0-9a-zA-Z]{6,}");
            Matcher matcher = pattern.matcher(firstPsdEdit.getText());
            boolean valid = matcher.matches();
            if (!valid) {
                ToastUtil.showToast("密码必须是6位以上数字、字符组合");
                return result;
            }
        }
        result = true;
        password = firstPsdEdit.getText().toString();
        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btSubmit:
                submitPassword();
                break;
            case R.id.back:
                // No request is made on back; the caller gets RESULT_CANCELED.
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.ivEye1:
                // Example: a first tap with eye1Visible false shows eye_open, unmasks the first
                // field and sets the flag to true; a second tap reverses all three.
                eyeView1.setImageResource(eye1Visible ? R.drawable.eye_close : R.drawable.eye_open);
                firstPsdEdit.setInputType(eye1Visible ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                eye1Visible = !eye1Visible;
                break;
            case R.id.ivEye2:
                eyeView2.setImageResource(eye2Visible ? R.drawable.eye_close : R.drawable.eye_open);
                secondPsdEdit.setInputType(eye2Visible ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                eye2Visible = !eye2Visible;
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cap_password_set);
        initViews();
    }
}
