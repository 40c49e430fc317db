/*
 * Asks for the account password, checks it with the server, and finishes in one of two ways:
 * RESULT_OK after handing the password to the StockApp singleton, or RESULT_CANCELED after
 * clearing it there. Wrong attempts are counted per uid in the private "cap" preferences. The
 * fifth wrong attempt in a row replaces the count with a lock timestamp, and for ten minutes after
 * that, login shows the lock dialog instead of sending a request. onPasswordVerified and
 * onPasswordWrong handle the two outcomes of the check and are not called from this class;
 * VerifyPasswordCallback is built with this activity and the typed password.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrodex.stock.AppConfig;
import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.net.ApiClient;
import com.calrodex.stock.bean.User;
import com.calrodex.stock.fragment.ConfirmDialogFragment;
import com.calrodex.stock.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class CapLoginActivity extends FragmentActivity implements View.OnClickListener, ConfirmDialogFragment.DialogActionListener{

    private ApiClient accountApi = StockApp.getInstance().getApiClient();
    private EditText passwordEdit;
    /**
     * False while the field is masked; eyePsd reads it before flipping it.
     */
    private boolean passwordVisible = false;
    private ImageButton backButton;
    private TextView titleView;
    private TextView tipView;
    private boolean showTip;
    private SharedPreferences prefs;
    /**
     * Stays 0 when User.read returns null, so the preference keys then end in "_0".
     */
    private int uid;
    private FragmentManager fragmentManager;
    /**
     * Counts wrong attempts for this uid. The count and the lock itself are kept in preferences.
     */
    private int failCount;

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                // The back arrow cancels the same way the system back key does.
                cancelLogin();
                break;
        }
    }

    @Override
    public void onForgetPasswordClick() {
        // Acts as the forgot-password button of the lock dialog and opens the same contact page as
        // forgetPsd.
        openContactUs();
    }

    @Override
    public void onDialogCancel() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cap_login);
        // The translucent status bar flag exists only from KitKat on, so older devices keep the
        // default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // "_tip" decides whether tvTip is shown; initViews reads this flag, so it must be set
        // before that call.
        showTip = getIntent().getBooleanExtra("_tip", false);
        prefs = getSharedPreferences("cap", Context.MODE_PRIVATE);
        User user = User.read(this);
        if (user != null){
            uid = user.getUid();
        }
        initViews();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clears the cached password and sets RESULT_CANCELED, so backing out never leaves an old
        // password in StockApp.
        cancelLogin();
    }

    private void initViews() {
        passwordEdit = (EditText) findViewById(R.id.etPsd);
        backButton = (ImageButton) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.title);
        tipView = (TextView) findViewById(R.id.tvTip);
        tipView.setVisibility(showTip ? View.VISIBLE : View.GONE);
        titleView.setText(R.string.title_activity_cap_login);
        fragmentManager = getSupportFragmentManager();
        backButton.setOnClickListener(this);
    }

    public void eyePsd(View view) {
        ((ImageView)view).setImageResource(passwordVisible ? R.drawable.eye_close : R.drawable.eye_open);
        passwordEdit.setInputType(passwordVisible ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        passwordVisible = !passwordVisible;
    }

    public void login(View view) {
        // The lock is checked before the input, so a locked user gets the dialog even with an
        // empty field.
        if (!isLocked()){
            String password = passwordEdit.getText().toString();
            if (!TextUtils.isEmpty(password)){

                verifyPassword(password);

            } else {
                ToastUtil.showToast("密码不能为空");
            }
        } else {
            showLockDialog();
        }
    }

    public void forgetPsd(View view) {
        openContactUs();
    }

    private void verifyPassword(final String password){
        VerifyPasswordCallback callback = new VerifyPasswordCallback(this, this, password);
        Map<String, Object> params = new HashMap<>();
        // Sent under "account_passwd"; the typed text is passed unchanged, without trimming.
        params.put("account_passwd", password);
        accountApi.request("/financing/accountpasswordVerify", params, callback);
    }


    /**
     * 密码验证成功
     */
    final void onPasswordVerified(String password){
        // A correct password clears both the lock time and the failure count for this uid.
        prefs.edit().remove("psd_lock_time_" + uid).remove("psd_fail_count_" + uid).commit();
        StockApp.getInstance().setAccountPassword(password);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 密码验证失败
     */
    final void onPasswordWrong(){
        // Read, increment, write: with three stored failures this becomes 4 and the toast says 1
        // try is left; the next wrong entry reaches 5 and locks.
        failCount = prefs.getInt("psd_fail_count_" + uid, 0) + 1;
        prefs.edit().putInt("psd_fail_count_" + uid, failCount).commit();
        if (failCount < 5 ){
            ToastUtil.showToast("密码错误，您还可以输入" + (5 - failCount)+"次");
        } else {
            lockPassword();
            showLockDialog();
            StockApp.getInstance().setAccountPassword(null);
        }
    }

    /**
     * 是否已锁定
     */
    private boolean isLocked(){
        // -1 means no lock was ever stored. The lock holds while at most 600000 ms have passed:
        // locked at T, it is still on at T+600000 and off at T+600001. The stale timestamp stays
        // until a success or a new lock.
        long timestamp = prefs.getLong("psd_lock_time_" + uid, -1);
        if (timestamp != -1 && System.currentTimeMillis() - timestamp <= 10 * 60 * 1000){
            return true;
        }
        return false;
    }

    private void lockPassword(){
        // The count is removed together with setting the lock, so after the ten minutes the user
        // again gets five attempts.
        prefs.edit().putLong("psd_lock_time_" + uid, System.currentTimeMillis()).remove("psd_fail_count_" + uid).commit();
    }

    private void showLockDialog(){
        String title = getString(R.string.msg_psd_verify2many);
        String cancelText = getString(R.string.bt_dialog_cancel);
        String okText = getString(R.string.bt_dialog_psd_forget);
        ConfirmDialogFragment dialogFragment = ConfirmDialogFragment.newInstance(title, cancelText, okText);
        dialogFragment.show(fragmentManager, "tag_dialog");
    }

    private void openContactUs(){
        Intent intent = new Intent(this, NewsActivity.class);
        intent.putExtra("title", "联系我们");
        intent.putExtra("url", AppConfig.BASE_URL + "/financing/contactus.html");
        startActivity(intent);
    }

    private void cancelLogin(){
        // Clearing the stored password here means a cancelled prompt also drops any password set
        // earlier.
        StockApp.getInstance().setAccountPassword(null);
        setResult(RESULT_CANCELED);
        finish();
    }
}
