/*
 * Lets a user tip the author of a post through WeChat Pay, using the limits and suggested amounts
 * from the ShangInfo extra. onCreate reads the author details, post id and ShangInfo from the
 * intent, then initViews builds the header and a grid of suggested amounts whose taps go to
 * AdmirePayListener. The other-amount link opens a dialog: AdmireAmountWatcher watches its edit
 * box and AdmireClickListener handles its buttons. checkAmount, dismissDialog, payWithWeixin,
 * moneyEdit and progressDialog are package-visible for those helpers. onResume closes the screen
 * once a global order status is set.
 */
package com.calrodex.stock.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.adapter.AdmireAdapter;
import com.calrodex.stock.bean.ShangInfo;
import com.calrodex.stock.util.CircleBitmapTransform;
import com.calrodex.stock.util.StockFormatUtil;
import com.calrodex.stock.util.ToastUtil;
import com.calrodex.stock.util.WechatPayHelper;
import com.calrodex.stock.view.FullExpandedGridView;
import com.calrodex.stock.view.LoadingDialog;

import java.text.DecimalFormat;

public class AdmireActivity extends BaseSwipeBackActivity implements View.OnClickListener {
    /**
     * id and weiboId are sent with each payment; they are package-visible for the helper classes.
     */
    String id;
    private String name;
    private String avatar;
    private String vipType;
    private ImageView avatarView;
    private ImageView vipIconView;
    private TextView nameView;
    private TextView otherMoneyView;
    private DecimalFormat moneyFormat;
    String weiboId;
    private ShangInfo shangInfo;
    private Dialog dialog;

    private FullExpandedGridView gridView;
    private AdmireAdapter adapter;

    LoadingDialog progressDialog;

    final View.OnClickListener dialogClickListener = new AdmireClickListener(this);
    AdmireAdapter.OnMoneyClickListener suggestListener = new AdmirePayListener(this);
    EditText moneyEdit;

    private void initViews() {
        avatarView = (ImageView) findViewById(R.id.iv_avatar);
        vipIconView = (ImageView) findViewById(R.id.iv_avatar_addV);
        nameView = (TextView) findViewById(R.id.tv_name);
        otherMoneyView = (TextView) findViewById(R.id.tv_other_money);

        // shangInfo must be non-null here. The other-amount link is shown only when its other flag
        // is set.
        otherMoneyView.setVisibility(shangInfo.other ? View.VISIBLE : View.GONE);
        // Only "blue" and "yellow" set a badge. Any other non-null value leaves the icon as the
        // layout defines it, while null hides it.
        if (vipType != null) {
            if (vipType.equals("blue")) {
                vipIconView.setImageDrawable(getResources().getDrawable(R.drawable.genius_checked_company));
                vipIconView.setVisibility(View.VISIBLE);
            }

            if (vipType.equals("yellow")) {
                vipIconView.setImageDrawable(getResources().getDrawable(R.drawable.genius_checked_niuren));
                vipIconView.setVisibility(View.VISIBLE);
            }
        } else {
            vipIconView.setVisibility(View.GONE);
        }

        otherMoneyView.setOnClickListener(this);
        nameView.setText(name);
        // The avatar is cropped to a circle by CircleBitmapTransform, and a default image shows
        // while it loads.
        Picasso.with(this).load(avatar)
                .transform(new CircleBitmapTransform(this, 50, 3))
                .placeholder(R.drawable.recommender_avatar_default)
                .into(avatarView);


        gridView = (FullExpandedGridView) findViewById(R.id.grid_view);
        adapter = new AdmireAdapter(this, shangInfo.suggest);
        adapter.setOnMoneyClickListener(suggestListener);
        gridView.setAdapter(adapter);
    }


    /**
     * The Dialog is created once and reused; each call replaces its content with the freshly built
     * view.
     */
    private void showDialog(View view) {
        if (view != null) {
            if (dialog == null) {
                dialog = new Dialog(this, R.style.myTransparentDialogTheme);
            }
            Window window = dialog.getWindow();
            dialog.setContentView(view);
            dialog.show();
            View currentFocus = dialog.getCurrentFocus();
            // Asks for the soft keyboard when the dialog shows. moneyEdit must already be set by
            // createAmountView, because its context is used to reach the input method service.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            InputMethodManager imm = (InputMethodManager) moneyEdit.getContext().getSystemService(INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the keyboard's current state rather than forcing it open.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * Checks run in order: empty, not a decimal per StockFormatUtil, above shangInfo.max, then
     * below shangInfo.min, and each failure shows its own toast. On success the text in moneyEdit
     * (not the amount argument) is rewritten with moneyFormat and the cursor moves to the end. For
     * example, "5.678" becomes "5.68" and "3.0" becomes "3".
     */
    boolean checkAmount(String amount) {
        if (amount == null || amount.equals("")) {
            ToastUtil.showToast("请输入金额");
            return false;
        }

        if (!StockFormatUtil.isDecimal(amount)) {
            ToastUtil.showToast("请输入正确的金额");
            return false;
        }

        if (Double.valueOf(amount) > shangInfo.max) {
            ToastUtil.showToast("单次打赏不能超过" + moneyFormat.format(shangInfo.max) + "元");
            return false;
        }

        if (Double.valueOf(amount) < shangInfo.min) {
            ToastUtil.showToast("单次打赏不能低于" + moneyFormat.format(shangInfo.min) + "元");
            return false;
        }

        // This reads moneyEdit rather than amount, so it relies on both holding the same text.
        moneyEdit.setText(moneyFormat.format(Double.valueOf(moneyEdit.getText().toString())));
        moneyEdit.setSelection(moneyEdit.getText().toString().length());
        return true;
    }

    final void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Stops with a toast when WeChat is not available. The loading dialog is created once, made
     * immune to outside taps and shown before the amount is checked, so it also appears for an
     * empty amount that starts no payment; onResume dismisses it.
     */
    final void payWithWeixin(String amount) {
        if (!WechatPayHelper.isWechatAvailable(this)) {
            ToastUtil.showToast(getString(R.string.not_install_weixin));
            return;
        }
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this, "请求中 ...");
        }
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        if (amount != null && !amount.equals("")) {
            // WechatPayHelper receives the API client and the loading dialog, along with the
            // author id, post id, amount and the "WX" channel.
            WechatPayHelper.payWeiboReward(this, id, weiboId, amount, "WX", client, progressDialog);
        }
    }


    /**
     * Built anew on every tap, which also reassigns moneyEdit. The hint shows min and max through
     * moneyFormat; for example, min 1 and max 200 give "可填写1~200".
     */
    private View createAmountView() {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_admire_any_money, null);
        moneyEdit = (EditText) layout.findViewById(R.id.et_money);
        moneyEdit.setHint("可填写" + moneyFormat.format(shangInfo.min) + "~" + moneyFormat.format(shangInfo.max));

        moneyEdit.addTextChangedListener(new AdmireAmountWatcher(this));
        layout.findViewById(R.id.iv_close).setOnClickListener(dialogClickListener);
        layout.findViewById(R.id.tv_pay).setOnClickListener(dialogClickListener);
        layout.findViewById(R.id.iv_del).setOnClickListener(dialogClickListener);

        return layout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_other_money:
                showDialog(createAmountView());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        avatar = getIntent().getStringExtra("avatar");
        // Keeps at most two decimals and drops trailing zeros: 12.5 shows as "12.5", and 0.999
        // rounds to "1".
        moneyFormat = new DecimalFormat("#################0.##");
        weiboId = getIntent().getStringExtra("weibo_id");
        vipType = getIntent().getStringExtra("vip_type");
        shangInfo = (ShangInfo) getIntent().getSerializableExtra("shang_info");
        setContentView(R.layout.activity_admire);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the payment flow hides the loading dialog. A non-null order status in
        // StockApp is cleared first and then ends this screen, so each status is handled once.
        if (progressDialog != null)
            progressDialog.dismiss();
        if (StockApp.getInstance().getOrderStatus() != null) {
            StockApp.getInstance().setOrderStatus(null);
            finish();
        }
    }
}
