/*
 * Base activity for the financing ("cap") screens. It shares the app's ApiClient and a private
 * "cap" preferences file holding per-user keys (acc_psd_<uid>, cap_<uid>, entry_<uid>) and a
 * last-verify time. On resume, once cap is marked set and the stored password status is 1, it
 * opens the login screen when there is no cap session or when more than 30 minutes have passed
 * since the last verify; onPause refreshes that time while a session exists. setFinanceStatus
 * sends the user to login, password reset or password set-up, and onActivityResult handles what
 * those screens return. It also hides the soft keyboard when a touch lands outside the focused
 * EditText.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.net.ApiClient;
import com.calrodex.stock.bean.CapAccount;
import com.calrodex.stock.bean.FinanceStatus;
import com.calrodex.stock.bean.User;

public class CapBaseActivity extends BaseSwipeBackActivity {

    protected ApiClient api = StockApp.getInstance().getApiClient();
    /**
     * Null until onCreate runs, so subclasses must call super.onCreate before using any preference
     * helper.
     */
    protected SharedPreferences prefs;
    private FinanceStatus financeStatus;
    /**
     * Keeps showLogin from stacking login screens. It is cleared only when login returns
     * RESULT_OK.
     */
    private boolean loginShowing;

    private void saveVerifyTime(long time) {
        // commit() writes synchronously, so the value is on disk before the call returns.
        prefs.edit().putLong("v_time", time).commit();
    }

    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Returns true only when the focused view is an EditText and the touch is outside its window
     * bounds, with the edges themselves counting as outside. For example, with left 100 and width
     * 200, x = 150 is inside and x = 100 is outside. Any other focused view returns false.
     */
    private boolean isTouchOutsideEditText(View v, MotionEvent event) {
        boolean outsideEditText = false;
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1];
            int bottom = top + v.getHeight(), right = left + v.getWidth();
            if (!(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom)) {
                outsideEditText = true;
            }
        }
        return outsideEditText;
    }

    private void showLogin(boolean verify) {
        if (!loginShowing) {
            loginShowing = true;
            Intent i = new Intent(this, CapLoginActivity.class);
            i.putExtra("_tip", verify);
            // Request code 1 is matched in onActivityResult, where RESULT_OK records the verify
            // time and cancel goes back to MainActivity.
            startActivityForResult(i, 1);
        }
    }

    private void openResetPassword() {
        Intent i = new Intent(this, CapPsdResetActivity.class);
        startActivityForResult(i, 2);
    }

    /**
     * Returns -1 when no user is stored or no status has been saved for that user.
     */
    private int getPasswordStatus() {
        User u = User.read(this);
        if (u != null) {
            int accPsd = prefs.getInt("acc_psd_" + String.valueOf(u.getUid()), -1);
            return accPsd;
        }
        return -1;
    }

    /**
     * -1 when never saved, so in onResume the elapsed time equals the current time plus one, which
     * is far over 30 minutes.
     */
    private long getVerifyTime() {
        return prefs.getLong("v_time", -1);
    }

    public void setCapAccount(CapAccount cap) {
        StockApp.getInstance().setCapAccount(cap);
    }

    /**
     * The status is stored per user before branching. Status 1 with no session opens login, 2
     * opens password reset, 0 opens password set-up (request 3), and any other value is only
     * stored. With no user, only the field is set.
     */
    public void setFinanceStatus(FinanceStatus fin) {
        this.financeStatus = fin;
        User u = User.read(this);
        if (u != null) {
            prefs.edit().putInt("acc_psd_" + String.valueOf(u.getUid()), fin.accpw_status).commit();
            if (fin.accpw_status == 1 && StockApp.getInstance().getCapSession() == null) {
                showLogin(false);
            } else if (fin.accpw_status == 2) {
                openResetPassword();
            } else if (fin.accpw_status == 0) {
                startActivityForResult(new Intent(this, CapPasswordSetActivity.class), 3);
            }
        }
    }

    /**
     * Works only in layouts that contain a view with id title.
     */
    public void setTitleText(String title) {
        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setText(title);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, event)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(event);
    }

    public FinanceStatus getFinanceStatus() {
        return financeStatus;
    }

    public CapAccount getCapAccount() {
        return StockApp.getInstance().getCapAccount();
    }

    /**
     * Checks only that the key exists, not its stored boolean.
     */
    protected boolean isCapSet() {
        User u = User.read(this);
        if (u != null) {
            return prefs.contains("cap_" + String.valueOf(u.getUid()));
        }
        return false;
    }

    protected void markCapSet() {
        User u = User.read(this);
        if (u != null) {
            prefs.edit().putBoolean("cap_" + String.valueOf(u.getUid()), true).commit();
        }
    }

    protected boolean hasEntryFlag() {
        User u = User.read(this);
        if (u != null) {
            return prefs.contains("entry_" + String.valueOf(u.getUid()));
        }
        return false;
    }

    protected void markEntrySet() {
        User u = User.read(this);
        if (u != null) {
            prefs.edit().putBoolean("entry_" + String.valueOf(u.getUid()), true).commit();
        }
    }

    public void bindBackButton() {
        findViewById(R.id.back).setOnClickListener(new CapBaseBackListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                saveVerifyTime(System.currentTimeMillis());
                loginShowing = false;
            } else if (resultCode == RESULT_CANCELED) {
                // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward and closes the
                // activities above it, instead of starting a new one.
                Intent i = new Intent(this, MainActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i);
            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_CANCELED) {
                Intent i = new Intent(this, MainActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i);
            }
        } else if (requestCode == 3) {
            // After a password is set, the status becomes 1 and setFinanceStatus runs again, which
            // saves 1 and opens login if there is no session.
            if (resultCode == RESULT_OK) {
                FinanceStatus fs = getFinanceStatus();
                fs.accpw_status = 1;
                setFinanceStatus(fs);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getSharedPreferences("cap", Context.MODE_PRIVATE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isCapSet()) {
            // Refreshing the time on each pause makes the 30-minute limit count from when the user
            // last left a screen, not from the last login.
            if (getPasswordStatus() == 1 && StockApp.getInstance().getCapSession() != null) {
                saveVerifyTime(System.currentTimeMillis());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Worked out before the checks. With no saved time (-1) it is always over the limit.
        long vtime = System.currentTimeMillis() - getVerifyTime();
        if (isCapSet()) {
            if (getPasswordStatus() == 1) {
                if (StockApp.getInstance().getCapSession() == null) {
                    showLogin(false);
                } else {
                    // ask for the password again after 30 minutes
                    if (vtime > 1800000L) {
                        showLogin(true);
                    }
                }
            }
        }
    }
}
