/*
 * Screen for adding money to a financing account's earnest, or for finishing a pending earnest
 * order. On start it always requests the account assets, then reads the intent extra "type": 0
 * requests the allowed amount range and shows the entry panel, and 1 requests an unfinished order
 * by id and shows its paid and unpaid amounts. The pay button checks the typed amount and posts
 * it. The continue button hands financeOrder to PayActivity, and the cancel button posts the order
 * id. The package-private fields accountAssets, earnestSupplement, financeOrder and loadingDialog
 * are read here but are never assigned in this class.
 */
package com.calrodex.stock.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.bean.FinanceOrder;
import com.calrodex.stock.bean.FinancingAccountAssets;
import com.calrodex.stock.bean.FinancingEarnestSupplement;
import com.calrodex.stock.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class CapAddMoneyActivity extends CapBaseActivity implements View.OnClickListener {

    /**
     * Set only for type 1 with a non-empty "order" extra. While it is non-null, payOrder skips the
     * amount check, and cancelOrder sends it as the order to cancel.
     */
    private String orderId;
    private TextView totalAssetsView;
    private TextView totalYieldView;
    private TextView warningLineView;
    private TextView eveningUpLineView;
    private TextView initEarnestView;
    private TextView modifyMoneyUnpaidView;
    private TextView modifyMoneyPaidView;
    /**
     * validateAmount always fails while either of these two is null: with no assets it shows a
     * toast, and with no supplement range it returns false silently.
     */
    FinancingAccountAssets accountAssets;
    FinancingEarnestSupplement earnestSupplement;
    EditText amountEdit;
    Button payButton;
    private Button continuePayButton;
    private Button cancelPayButton;
    /**
     * Dismissed by showAccountAssets when present, but never created in this class.
     */
    Dialog loadingDialog;
    FinanceOrder financeOrder;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_pay:
                submitAddMoney();
                break;
            case R.id.bt_continue_pay:
                payOrder(financeOrder);
                break;
            case R.id.bt_cancel_pay:
                cancelOrder();
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cap_add_money);
        initViews();
        loadAccountAssets();
        // A missing extra gives -1, so neither branch runs and only the account assets are shown.
        int type = getIntent().getIntExtra("type", -1);
        if (type == 0) {
            loadEarnestSupplement();
        } else if (type == 1) {
            orderId = getIntent().getStringExtra("order");
            // An empty id is treated like a missing one, so no order lookup is made.
            if (orderId != null && !orderId.equals("")) {
                loadUnfinishedOrder(orderId);
            }
        }

    }

    private void initViews() {
        ((TextView) findViewById(R.id.activity_title)).setText(getString(R.string.title_activity_cap_add_money));
        findViewById(R.id.back).setOnClickListener(new CapAddMoneyBackListener(this));
        totalAssetsView = (TextView) findViewById(R.id.tv_total_assets);
        totalYieldView = (TextView) findViewById(R.id.tv_total_yield);
        warningLineView = (TextView) findViewById(R.id.tv_warning_line);
        eveningUpLineView = (TextView) findViewById(R.id.tv_eveningup_line);
        initEarnestView = (TextView) findViewById(R.id.tv_init_earnest);
        amountEdit = (EditText) findViewById(R.id.et_add_money);
        payButton = (Button) findViewById(R.id.bt_pay);
        modifyMoneyUnpaidView = (TextView) findViewById(R.id.tv_modify_money_un);
        modifyMoneyPaidView = (TextView) findViewById(R.id.tv_modify_money_on);
        continuePayButton = (Button) findViewById(R.id.bt_continue_pay);
        cancelPayButton = (Button) findViewById(R.id.bt_cancel_pay);
        payButton.setOnClickListener(this);
        continuePayButton.setOnClickListener(this);
        cancelPayButton.setOnClickListener(this);
        amountEdit.addTextChangedListener(new AmountTextWatcher(this));

    }

    private void loadAccountAssets() {

        // The callback receives this activity twice, once for each of its first two parameters,
        // plus the bean class its response is parsed into.
        AccountAssetsCallback accountAssetsCallback = new AccountAssetsCallback(this, this, FinancingAccountAssets.class);
        api.request("/financing/accountAssets", null, accountAssetsCallback);

    }

    private void loadEarnestSupplement() {

        EarnestSupplementCallback earnestSupplementCallback = new EarnestSupplementCallback(this, this, FinancingEarnestSupplement.class);
        api.request("/financing/earnestSupplement", null, earnestSupplementCallback);

    }

    private void submitAddMoney() {
        // An empty field is rejected here with its own toast before validateAmount runs, so
        // validateAmount does not need to handle an empty string.
        if (amountEdit.getText() == null || amountEdit.getText().toString().equals("")) {
            ToastUtil.showToast("金额不能为空");
        } else {
            if (validateAmount()) {
                EarnestAddCallback earnestAddCallback = new EarnestAddCallback(this, this, FinanceOrder.class);
                Map<String, Object> params = new HashMap<String, Object>();
                // The raw text is sent, not the parsed float, so the server receives exactly what
                // was typed, such as "100.50".
                params.put("total_pay", amountEdit.getText().toString());
                api.request("/financing/earnestAdd", params, earnestAddCallback);
            }
        }
    }
    private void cancelOrder() {
        CancelEarnestOrderCallback cancelEarnestOrderCallback = new CancelEarnestOrderCallback(this, this);
        Map<String, Object> params = new HashMap<String, Object>();
        // orderId is null unless the screen was opened with type 1 and a non-empty order, so in
        // any other case this parameter is null.
        params.put("unfinished_order", orderId);
        api.request("/financing/cancelEarnestOrder", params, cancelEarnestOrderCallback);
    }

    /**
     * Switches from the entry panel to the order panel, which shows the unpaid and paid amounts as
     * plain numbers.
     */
    void showOrderInfo(FinanceOrder order) {
        modifyMoneyUnpaidView.setText(String.valueOf(order.getNot_pay_amount()));
        modifyMoneyPaidView.setText(String.valueOf(order.getHas_pay_amount()));
        findViewById(R.id.ll_add_money).setVisibility(View.GONE);
        findViewById(R.id.ll_modify_money).setVisibility(View.VISIBLE);
    }

    void showAccountAssets(FinancingAccountAssets accountAssets) {
        totalAssetsView.setText(String.valueOf(accountAssets.getTotal_asset()));
        totalYieldView.setText(String.valueOf(accountAssets.getTotal_yield()));
        warningLineView.setText(String.valueOf(accountAssets.getWarning_line()));
        eveningUpLineView.setText(String.valueOf(accountAssets.getEveningup_line()));
        initEarnestView.setText(String.valueOf(accountAssets.getInit_earnest()));
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Focuses the amount field and puts the allowed range in its hint, for example min 100 and max
     * 5000 give "范围为100-5000". It then shows the entry panel in place of the order panel.
     */
    void showEarnestSupplement(FinancingEarnestSupplement supplement) {
        amountEdit.setFocusableInTouchMode(true);
        amountEdit.setFocusable(true);
        amountEdit.requestFocus();
        amountEdit.setHint("范围为" + supplement.getMin() + "-" + supplement.getMax());
        findViewById(R.id.ll_add_money).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_modify_money).setVisibility(View.GONE);
    }

    private void loadUnfinishedOrder(String order) {
        UnfinishedOrderCallback unfinishedOrderCallback = new UnfinishedOrderCallback(this, this, FinanceOrder.class);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("unfinished_order", order);
        api.request("/financing/unfinishedEarnestInfo", params, unfinishedOrderCallback);
    }

    void payOrder(FinanceOrder financeOrder) {
        // A resumed order (type 1) was sized when it was placed, so only a new amount is checked.
        if (orderId != null || validateAmount()) {
            // finish() is called after the start, so pressing back on the pay screen does not
            // return here.
            Intent intent = new Intent(StockApp.getInstance().getApplicationContext(), PayActivity.class);
            intent.putExtra("bundle_order", financeOrder);
            intent.putExtra("confirm_type", 1001);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Returns true only when accountAssets and earnestSupplement are both set and the text parses
     * to a float inside [min, max], both ends included. For example, with min 100 and max 5000,
     * "50" fails, "5000" passes and "abc" throws a NumberFormatException that is caught here. Each
     * failure except a missing supplement shows a toast, and each range or parse failure also
     * clears the field.
     */
    private boolean validateAmount() {
        boolean validate = false;
        if (accountAssets == null) {
            ToastUtil.showToast("账号异常，请联系客服");
        } else {
            if (earnestSupplement != null) {
                try {
                    String money = amountEdit.getText().toString();
                    if (Float.valueOf(money) < Float.valueOf(earnestSupplement.getMin()) || Float.valueOf(money) > Float.valueOf(earnestSupplement.getMax())) {
                        ToastUtil.showToast("输入金额不正确");
                        amountEdit.setText("");
                    } else {
                        validate = true;
                    }
                } catch (Exception e) {
                    ToastUtil.showToast("输入金额不正确");
                    amountEdit.setText("");
                }
            }
        }
        return validate;
    }
}
