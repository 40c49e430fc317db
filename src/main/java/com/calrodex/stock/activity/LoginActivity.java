/*
 * Lets the user sign in with a mobile number and password, and sends a signed request to
 * "/member/bind" whose reply is handled by LoginCallback. Taps are routed through onClick by view
 * id, to registration, forgotten password, the password-visibility toggle, back, or login. When
 * the activity was started with the "closeGuide" extra set to "true", leaving by the back key or
 * the back button broadcasts "GoMain" and stores the current version code under "guide_version".
 * onCreate must run findViews before it fills in the mobile number passed in the "mobile" extra.
 */
package com.calrodex.stock.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.base.LoginAndRegistBase;
import com.calrodex.stock.bean.User;
import com.calrodex.stock.util.Sha1Util;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends LoginAndRegistBase implements View.OnClickListener {

    EditText passwordEdit, mobileEdit;
    TextView forgetPassText;
    ImageView eyeView;
    Button loginButton;
    View registButton;
    ImageButton loginBackButton;
    /**
     * loginType is always "mobile". It is sent as the "type" field and is also part of the
     * signature input.
     */
    String password, mobile, loginType = "mobile";
    /**
     * This is the raw "closeGuide" extra. Only the exact string "true" turns on guide handling,
     * and a missing extra (null) counts as false because the code uses "true".equals.
     */
    String closeGuide;
    /**
     * passwordVisible starts false, so the first tap on the eye switches the field to visible
     * text.
     */
    boolean passwordVisible;

    private SharedPreferences prefs;

    /**
     * Each of the five clickable views is registered with this activity as its listener, so all of
     * their taps arrive in onClick.
     */
    private void findViews() {
        mobileEdit = (EditText) findViewById(R.id.mobile_ed);
        passwordEdit = (EditText) findViewById(R.id.psd_ed);
        registButton = findViewById(R.id.regist);
        registButton.setOnClickListener(this);
        loginButton = (Button) findViewById(R.id.login_mobile);
        loginButton.setOnClickListener(this);
        forgetPassText = (TextView) findViewById(R.id.forget_pass);
        forgetPassText.setOnClickListener(this);

        eyeView = (ImageView) findViewById(R.id.eye);
        eyeView.setOnClickListener(this);

        loginBackButton = (ImageButton) findViewById(R.id.login_back);
        loginBackButton.setOnClickListener(this);

    }
    /**
     * The field text is copied into mobile and password once, so that validation and the request
     * both use the same values.
     */
    private void readInput() {
        mobile = mobileEdit.getText().toString();
        password = passwordEdit.getText().toString();
    }

    private void loginWithMobile() {
        // The button is made unclickable before posting so repeated taps cannot send duplicate
        // requests. Nothing in this method makes it clickable again.
        loginButton.setClickable(false);

        Map<String, Object> postData = new HashMap<String, Object>();

        postData.put("password", password);
        postData.put("type", loginType);
        postData.put("guid", mobile);

        // The signcode is a SHA-1 over four values in this order: a fixed string, the type, the
        // mobile number, and the password. Changing any value or the order changes the result.
        String sign = Sha1Util.getInstance().sha1JoinedPipe(new String[] { "SIGN_SECRET_PLACEHOLDER", loginType, mobile, password });
        postData.put("signcode", sign);

        requestClient.post("/member/bind", postData, new LoginCallback(this, context, User.class));

    }

    @Override
    public void onBackPressed() {
        if ("true".equals(closeGuide)) {
            sendBroadcast(new Intent("GoMain"));
            // commit writes synchronously, so the stored version code is saved before the activity
            // finishes.
            prefs.edit().putInt("guide_version", StockApp.getInstance().getPackageInfo().versionCode).commit();
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();

        switch (v.getId()) {
        case R.id.regist:
            intent.setClass(context, RegistActivity.class);
            startActivity(intent);
            break;
        case R.id.forget_pass:
            intent.setClass(context, ForgetPsdActivity.class);
            startActivity(intent);
            break;
        case R.id.login_back:
            // This repeats the guide handling in onBackPressed; the two must be changed together.
            if ("true".equals(closeGuide)) {
                sendBroadcast(new Intent("GoMain"));
                prefs.edit().putInt("guide_version", StockApp.getInstance().getPackageInfo().versionCode).commit();
            }
            finish();
            break;
        case R.id.login_mobile:
            readInput();
            // A request is sent only when both inherited validators accept the input; otherwise no
            // request is made here.
            if (isValidPhone(mobile) && isValidPassword(password)) {
                loginWithMobile();
            }
            break;
        case R.id.eye:
            // Each tap flips the input type between visible-password and masked-password text and
            // swaps the eye icon to match the new state.
            if(!passwordVisible){
                passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                passwordVisible = true;
                eyeView.setImageResource(R.drawable.eye_open);
            } else {
                passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                passwordVisible = false;
                eyeView.setImageResource(R.drawable.eye_close);
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);

        super.onCreate(savedInstanceState);

        closeGuide = getIntent().getStringExtra("closeGuide");

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        addActivity(this);

        findViews();

        // The number is filled in only when the "mobile" extra is non-empty. This relies on
        // findViews having already set mobileEdit.
        mobile = getIntent().getStringExtra("mobile");

        if (!TextUtils.isEmpty(mobile)) {
            mobileEdit.setText(mobile);
        }
        // 关闭手势滑动
        setSwipeBackEnable(false);

    }
}
