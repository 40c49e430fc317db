/*
 * Transfers money between a bank and the securities account through two tabs. Direction 1 moves
 * funds into securities using the charge amount and bank password fields; direction 2 moves funds
 * out using the out amount and transfer password fields. onCreate reads the available balance from
 * the intent, wires the views and posts a bank query for the real account id. A shared text
 * watcher on four inputs lets updateActionButton enable the action only when both fields of the
 * current direction are filled. The action then reads and validates that side, and submitTransfer
 * posts the request and empties the side's fields.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.util.StockFormatUtil;
import com.calrodex.stock.view.TabLayout;

import java.util.HashMap;
import java.util.Map;

public class TransferAccountActivity extends BaseSwipeBackActivity implements View.OnClickListener {
    Context context;
    SharedPreferences prefs;

    TabLayout tabLayout;
    TextView inTab, outTab;
    TextView fromBankView, toBankText;
    View toBankView, toStockView;
    /**
     * Parsed from the "balance" extra in onCreate and used here only for the out-amount hint.
     */
    double balance;
    EditText bankAccountEdit, accountPwdEdit, chargeAmountEdit, bankPwdEdit, outAmountEdit, transferPwdEdit;
    TextView actionButton;
    TextView historyButton;

    /**
     * One watcher instance is attached to all four amount and password fields in initViews.
     */
    TextWatcher textWatcher = new InputWatcher(this);

    /**
     * String snapshots filled by readBankInputs and readStockInputs; submitTransfer sends these
     * copies, not the live EditText text.
     */
    String bankAccount, accountNo, bankAmount, bankPassword, outAmount, transferPassword;

    String realAccountId, bankNo;
    /**
     * Sent unchanged as money_type with each transfer.
     */
    int moneyType = 0;
    /**
     * 1 means bank to securities and 2 means securities to bank; it starts at 1 and is changed
     * only by the tab clicks.
     */
    int transferDirection = 1;

    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Same strict-bounds rule as in the trade screen: true only for a touch outside the focused
     * EditText.
     */
    private boolean isTouchOutsideEditText(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            }
            else {
                return true;
            }
        }

        return false;
    }

    /**
     * balance must already be set, because the out-amount hint is built from it here; onCreate
     * keeps that order.
     */
    private void initViews() {
        setTitle("银证转账");
        historyButton = (TextView) findViewById(R.id.history);
        historyButton.setOnClickListener(new TransferHisClickListener(this));
        tabLayout = (TabLayout) findViewById(R.id.container);

        inTab = (TextView) findViewById(R.id.in);
        outTab = (TextView) findViewById(R.id.out);

        fromBankView = (TextView) findViewById(R.id.frombank);
        chargeAmountEdit = (EditText) findViewById(R.id.chargeamount);
        bankPwdEdit = (EditText) findViewById(R.id.bankpwd);

        toBankText = (TextView) findViewById(R.id.tobank);
        outAmountEdit = (EditText) findViewById(R.id.outamount);
        transferPwdEdit = (EditText) findViewById(R.id.transferpwd);
        outAmountEdit.setHint("当前可转" + StockFormatUtil.formatPrice(balance) + "元");

        bankAccountEdit = (EditText) findViewById(R.id.bankaccount);
        accountPwdEdit = (EditText) findViewById(R.id.accountpwd);

        actionButton = (TextView) findViewById(R.id.action);
        inTab.setOnClickListener(this);
        outTab.setOnClickListener(this);
        actionButton.setOnClickListener(this);

        toStockView = findViewById(R.id.tostockv);
        toBankView = findViewById(R.id.tobankv);

        // Caps the charge amount at 10 characters and the bank password at 16; the out-side fields
        // get no length filter.
        chargeAmountEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        bankPwdEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});

        chargeAmountEdit.addTextChangedListener(textWatcher);
        bankPwdEdit.addTextChangedListener(textWatcher);
        outAmountEdit.addTextChangedListener(textWatcher);
        transferPwdEdit.addTextChangedListener(textWatcher);
    }

    /**
     * Empties both the snapshots and the fields; setText also notifies the attached textWatcher.
     */
    private void clearBankInputs(){
        bankAmount="";
        bankPassword="";
        chargeAmountEdit.setText(bankAmount);
        bankPwdEdit.setText(bankPassword);
    }

    private void clearStockInputs(){
        outAmount="";
        transferPassword="";
        outAmountEdit.setText("");
        transferPwdEdit.setText("");
    }

    /**
     * Reads and checks only the fields of the current direction, so text left on the other tab
     * never affects the button. Any other direction value leaves the button's state unchanged.
     */
    public void updateActionButton() {
        if (transferDirection == 1) {
            readBankInputs();
            if (!TextUtils.isEmpty(bankAmount) && !TextUtils.isEmpty(bankPassword)) {
                actionButton.setEnabled(true);
            }
            else {
                actionButton.setEnabled(false);
            }
        }

        if (transferDirection == 2) {
            readStockInputs();
            if (!TextUtils.isEmpty(outAmount) && !TextUtils.isEmpty(transferPassword)) {
                actionButton.setEnabled(true);
            }
            else {
                actionButton.setEnabled(false);
            }
        }
    }

    public void readBankInputs() {
        bankAmount = chargeAmountEdit.getText().toString();
        bankPassword = bankPwdEdit.getText().toString();
    }

    public void readStockInputs() {
        outAmount = outAmountEdit.getText().toString();
        transferPassword = transferPwdEdit.getText().toString();
    }

    /**
     * Checks in a fixed order and shows a toast for the first problem only. It returns true only
     * when the amount parses to 0.01 or more. Example: "0.005" shows the minimum toast, "abc"
     * throws inside Double.valueOf and shows the input-error toast, and "12.5" returns true.
     */
    public boolean validateBankInputs() {
        if (TextUtils.isEmpty(bankAmount)) {
            Toast.makeText(context, "请输入金额", Toast.LENGTH_SHORT).show();
        }
        else if (TextUtils.isEmpty(bankPassword)) {
            Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
        }
        else {
            try {
                if (Double.valueOf(bankAmount) < 0.01) {
                    Toast.makeText(context, "金额不能低于0.01最小限额", Toast.LENGTH_SHORT).show();
                }
                else {
                    return true;
                }

            } catch (Exception e) {
                Toast.makeText(context, "输入有误", Toast.LENGTH_SHORT).show();
            }
        }

        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Same rules as validateBankInputs, applied to the out amount and transfer password.
     */
    public boolean validateStockInputs() {
        if (TextUtils.isEmpty(outAmount)) {
            Toast.makeText(context, "请输入金额", Toast.LENGTH_SHORT).show();
        }
        else if (TextUtils.isEmpty(transferPassword)) {
            Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
        }
        else {
            try {
                if (Double.valueOf(outAmount) < 0.01) {
                    Toast.makeText(context, "金额不能低于0.01最小限额", Toast.LENGTH_SHORT).show();
                }
                else {
                    return true;
                }

            } catch (Exception e) {
                Toast.makeText(context, "输入有误", Toast.LENGTH_SHORT).show();
            }
        }
        return false;
    }

    /**
     * Adds the password and occur_balance for the current direction, sending the amount as the
     * string the user typed. Each side's fields are cleared right after being copied into the map,
     * before the request is sent, so they are empty whatever the outcome.
     */
    public void submitTransfer() {

        String url = "/firmAccount/banktransfer";

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("real_account_id", realAccountId);
        params.put("bank_no", bankNo);
        params.put("money_type", moneyType);
        params.put("transfer_direction", transferDirection);

        if (transferDirection == 2) {
            params.put("fund_password", transferPassword);
            params.put("occur_balance", outAmount);
            clearStockInputs();
        }

        if(transferDirection==1){
            params.put("bank_password",bankPassword);
            params.put("occur_balance",bankAmount);
            clearBankInputs();
        }

        params.put("bank_account", bankAccount);

        // The response goes to TransferApplyCallback, built with this activity and its context.
        TransferApplyCallback transferApplyCallback = new TransferApplyCallback(this, context);
        client.postWithNewVersion(url, params, transferApplyCallback);
    }

    /**
     * Sends only real_account_id; the reply is handled by BankInfoCallback.
     */
    public void queryBankAccount() {
        String url = "/firmAccount/bankQuery";
        Map<String, Object> params = new HashMap<>();
        params.put("real_account_id", realAccountId);

        BankInfoCallback bankInfoCallback = new BankInfoCallback(this, context);
        client.postWithNewVersion(url, params, bankInfoCallback);
    }

    @Override
    public void onClick(View view) {
        // Switching tabs changes the direction and the visible panel, and recomputes the action
        // button from that side's fields. Entered text on either side is kept.
        switch (view.getId()) {

            case R.id.in:
                tabLayout.setPosition(0);
                toStockView.setVisibility(View.VISIBLE);
                toBankView.setVisibility(View.GONE);
                actionButton.setText("转入到证券");
                transferDirection = 1;
                updateActionButton();
                break;

            case R.id.out:
                tabLayout.setPosition(1);
                toBankView.setVisibility(View.VISIBLE);
                toStockView.setVisibility(View.GONE);
                actionButton.setText("转出到银行");
                transferDirection = 2;
                updateActionButton();
                break;

            case R.id.action:

                // The fields are re-read here so validation sees the current text even if the
                // watcher has not run.
                if (transferDirection == 1) {
                    readBankInputs();
                    if(validateBankInputs())submitTransfer();
                }

                if (transferDirection == 2) {
                    readStockInputs();
                    if(validateStockInputs())submitTransfer();
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.acitivity_transfer);
        prefs = StockApp.getInstance().getPrefs();
        // An empty or missing extra gives 0; any other value goes through Double.valueOf, so it
        // must be a numeric string.
        balance = TextUtils.isEmpty(getIntent().getStringExtra("balance")) ? 0 : Double.valueOf(getIntent().getStringExtra("balance"));
        initViews();

        // Read before queryBankAccount, which sends it as real_account_id.
        realAccountId = StockApp.getInstance().getRealAccountId();
        queryBankAccount();
    }
}
