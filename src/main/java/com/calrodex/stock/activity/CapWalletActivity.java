/*
 * Wallet screen for the capital account. onCreate shows the bank card from the intent, or a bind
 * prompt when there is none, and requests account info; onResume requests wallet data each time
 * the screen comes to the front. showExtraStatus turns the deposit, supply and deficit rows on or
 * off as click targets and sets canDelete from whether a deposit is unfinished. The title's right
 * view opens a bottom money dialog with history, delete-card and cancel entries. Delete-card opens
 * the unbind screen only when a card and a wallet are present, total assets are not above zero and
 * canDelete holds; otherwise it shows a tip dialog.
 */
package com.calrodex.stock.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.BankCard;
import com.calrodex.stock.bean.CapWallet;

import java.util.HashMap;
import java.util.Map;

/**
 * 资金界面
 */
public class CapWalletActivity extends CapBaseActivity implements
        View.OnClickListener {

    /**
     * Request codes matched in onActivityResult; on RESULT_OK either one reloads the account.
     */
    public static int REQUEST_DEL_CARD = 20, REQUEST_BIND_CARD = 21;

    TextView cardNameView, cardNoView, cashView, depositView, supplyCashView, validCashView, deficitView, rightView;
    View bindView, cardView, depositRow, supplyRow, deficitRow, depositFlag, supplyFlag, deficitFlag;
    Button drawMoneyButton;
    Context context;
    Dialog moneyDialog;
    String password;
    BankCard bankCard;
    CapWallet wallet;
    CapWallet.ExtraStatu extraStatus;
    ProgressDialog progressDialog;
    /**
     * Starts true, so status does not block deletion until showExtraStatus reports an unfinished
     * deposit.
     */
    boolean canDelete = true;
    Dialog delCardDialog;

    private void showMoneyDialog() {
        // Built on first use and reused after, so later calls only show it; its window sits at the
        // bottom, full width, as tall as its content.
        if (moneyDialog == null) {
            moneyDialog = new Dialog(context, R.style.myDialogTheme);
            moneyDialog.setContentView(createMoneyDialogView());
            Window window = moneyDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            moneyDialog.setOnShowListener(new DialogShowListener(this));
        }
        moneyDialog.show();
    }

    private void showDelCardDialog() {
        if (delCardDialog == null) {
            delCardDialog = new Dialog(context, R.style.myDialogTheme);
            delCardDialog.setContentView(createDelCardDialogView());
            Window window = delCardDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        delCardDialog.show();
    }

    public void showBankCard(BankCard card) {
        if (card != null) {
            bindView.setVisibility(View.GONE);
            cardView.setVisibility(View.VISIBLE);
            cardNameView.setText(card.getBank_name());
            // Shows the last four characters, e.g. "12345678" gives "尾号5678"; card_no must be
            // non-null and at least four characters long, or substring throws.
            cardNoView.setText("尾号" + card.getCard_no().substring(card.getCard_no().length() - 4));
        } else {
            bindView.setVisibility(View.VISIBLE);
            cardView.setVisibility(View.GONE);
        }
    }

    public void showExtraStatus(CapWallet.ExtraStatu es) {
        // A null status leaves every row as it was.
        if (es != null) {
            if (!TextUtils.isEmpty(es.unfinish_finance)) {
                // A row takes clicks only while it has something pending; until the first status
                // arrives, initViews has made all three rows clickable.
                depositRow.setOnClickListener(this);
                depositFlag.setVisibility(View.VISIBLE);
                depositView.setText("未完成,待支付");
                // canDelete stays false until a later status has no unfinished deposit.
                canDelete = false;
            } else {
                depositRow.setOnClickListener(null);
                depositFlag.setVisibility(View.INVISIBLE);
                canDelete = true;
            }
            if (es.is_warning) {
                supplyCashView.setText("总资产触及警戒线");
                supplyRow.setOnClickListener(this);
                supplyFlag.setVisibility(View.VISIBLE);
            } else {
                supplyRow.setOnClickListener(null);
                supplyFlag.setVisibility(View.INVISIBLE);
            }
            if (!TextUtils.isEmpty(es.unfinish_deficit)) {
                Log.d("dbg", "穿仓" + es.unfinish_deficit);
                deficitView.setText("穿仓亏损待弥补");
                deficitRow.setOnClickListener(this);
                deficitFlag.setVisibility(View.VISIBLE);
            } else {
                deficitRow.setOnClickListener(null);
                deficitFlag.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both codes lead to the same reload; any other result is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_DEL_CARD) {
            // 重新加载账户信息
            loadAccount();
        }
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_BIND_CARD) {
            // 重新加载账户信息
            loadAccount();
        }

    }

    @Override
    public void onClick(View v) {

        // One Intent is shared by all cases; only the cases that navigate fill it in.
        Intent intent = new Intent();

        switch (v.getId()) {
            case R.id.right:
                showMoneyDialog();
                break;
            case R.id.money_record:
                // The money_record, del_card and cancel views exist only in the money dialog, so
                // moneyDialog has already been built when they are clicked.
                moneyDialog.dismiss();
                intent.setClass(context, WalletHistoryActivity.class);
                startActivity(intent);
                break;
            case R.id.del_card:
                moneyDialog.dismiss();
                // Unbinding needs total assets of zero or less and canDelete true: assets of 0
                // with no unfinished deposit open the unbind screen, while assets of 100 or an
                // unfinished deposit show the tip dialog; a missing card or wallet also shows the
                // tip.
                if (bankCard != null && wallet != null &&
                        !(wallet.getTotal_assets() > 0 || !canDelete)) {
                    intent.setClass(context, CapCardActivity.class);
                    intent.putExtra("type", CapCardActivity.TYPE_UNBIND);
                    intent.putExtra("card", bankCard);
                    startActivityForResult(intent, REQUEST_DEL_CARD);
                } else {
                    showDelCardDialog();
                }
                break;
            case R.id.cancel:
                moneyDialog.dismiss();
                break;
            case R.id.cancel2:
                // cancel2 lives only in the delete-card tip dialog, which must have been shown for
                // this click.
                delCardDialog.dismiss();
                break;
            case R.id.drawmoney:
                loadTransferInfo();
                break;
            case R.id.bind:
                intent.setClass(context, CapCardBindActivity.class);
                startActivityForResult(intent, REQUEST_BIND_CARD);
                break;
            case R.id.depositV:
                intent.setClass(context, CapFinanceDetailActivity.class);
                // The deposit row sends confirm_type 1000 with unfinish_finance, and the deficit
                // row sends 1008 with unfinish_deficit; when no status has loaded, the order extra
                // is left out.
                intent.putExtra("confirm_type", 1000);
                if (extraStatus != null) {
                    intent.putExtra("unfinish_order", extraStatus.unfinish_finance);
                }
                startActivity(intent);
                break;
            case R.id.supplyV:
                intent.setClass(context, CapAddMoneyActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
                break;
            case R.id.deficitV:
                intent.setClass(context, CapFinanceDetailActivity.class);
                intent.putExtra("confirm_type", 1008);
                if (extraStatus != null) {
                    intent.putExtra("unfinish_order", extraStatus.unfinish_deficit);
                }
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.cap_money);
        initViews();

        setTitleText("钱包");
        bindBackButton();

        // A missing extra gives null, which shows the bind prompt.
        bankCard = (BankCard) getIntent().getSerializableExtra("card");
        showBankCard(bankCard);
        // the account, kept app-wide for the screens opened from here (drawing cash, paying)
        loadAccount();
    }

    @Override
    protected void onResume() {
        // Runs after onCreate as well, so on first open both the account and the wallet requests
        // are made.
        super.onResume();
        // 加载钱包数据
        loadWallet();
    }

    public void initViews() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("请稍候");
        cardNameView = (TextView) findViewById(R.id.cardname);
        cardNoView = (TextView) findViewById(R.id.cardno);
        cashView = (TextView) findViewById(R.id.cash);
        depositView = (TextView) findViewById(R.id.deposit);
        supplyCashView = (TextView) findViewById(R.id.supply_cash);
        deficitView = (TextView) findViewById(R.id.deficit);
        validCashView = (TextView) findViewById(R.id.valid_cash);
        rightView = (TextView) findViewById(R.id.right);
        bindView = findViewById(R.id.bind);
        cardView = findViewById(R.id.card);
        drawMoneyButton = (Button) findViewById(R.id.drawmoney);
        bindView.setOnClickListener(this);
        rightView.setOnClickListener(this);
        drawMoneyButton.setOnClickListener(this);
        depositRow = findViewById(R.id.depositV);
        supplyRow = findViewById(R.id.supplyV);
        deficitRow = findViewById(R.id.deficitV);
        depositFlag = findViewById(R.id.depositFlag);
        supplyFlag = findViewById(R.id.supplyFlag);
        deficitFlag = findViewById(R.id.deficitFlag);
        depositRow.setOnClickListener(this);
        supplyRow.setOnClickListener(this);
        deficitRow.setOnClickListener(this);
        // Made visible here as the entry point to the money dialog.
        rightView.setVisibility(View.VISIBLE);
    }

    public View createDelCardDialogView() {
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_delcartip, null);
        layout.findViewById(R.id.cancel2).setOnClickListener(this);
        return layout;
    }

    public View createMoneyDialogView() {
        View vMoney = LayoutInflater.from(context).inflate(R.layout.dialog_money, null);
        View moneyRecord = vMoney.findViewById(R.id.money_record);
        View delCard = vMoney.findViewById(R.id.del_card);
        moneyRecord.setOnClickListener(this);
        delCard.setOnClickListener(this);
        vMoney.findViewById(R.id.cancel).setOnClickListener(this);
        return vMoney;
    }

    public void loadAccount() {
        progressDialog.show();

        api.request("/financing/account", null, new AccountInfoCallback(
                this, context));
    }

    public void loadWallet() {
        progressDialog.show();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("password", password);
        api.request("/financing/wallet", map, new WalletInfoCallback(this,
                context));
    }

    public void loadTransferInfo() {
        // Unlike the two loads above, this request shows no progress dialog.
        api.request("/financing/transferInfo", null, new TransferInfoCallback(
                this, context));

    }
}
