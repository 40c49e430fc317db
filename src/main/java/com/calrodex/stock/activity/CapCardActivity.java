/*
 * Shows the name of the bank card passed in the "card" extra. When opened with type TYPE_UNBIND, a
 * tap on the unbind view asks for confirmation, and the dialog's listeners lead to a post of the
 * card id to "/financing/cardUnbinding". The check box and dialog buttons are wired to listener
 * classes that each receive this activity.
 */
package com.calrodex.stock.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.BankCard;

import java.util.HashMap;
import java.util.Map;

public class CapCardActivity extends CapBaseActivity implements View.OnClickListener {

    /**
     * Compared with the intent's "type" extra, where a missing extra gives -1, which matches none
     * of these values.
     */
    public static int TYPE_ADD = 0;
    public static int TYPE_VIEW = 1;
    public static int TYPE_UNBIND = 2;
    TextView tipView;
    TextView cardNameView;
    int cardType;
    BankCard bankCard;
    View unbindButton;
    CheckBox agreeCheckBox;
    /**
     * Holds this activity and serves as the context for the dialog and the unbind callback.
     */
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cap_card);
        context = this;
        initViews();
        cardType = getIntent().getIntExtra("type", -1);
        // May be null. showCard then leaves the name empty, while unbindCard needs a non-null card
        // to read its id.
        bankCard = (BankCard)getIntent().getSerializableExtra("card");
        showCard();
    }

    public void initViews() {
        tipView = (TextView) findViewById(R.id.tip);
        cardNameView = (TextView) findViewById(R.id.card);
        agreeCheckBox = (CheckBox) findViewById(R.id.check);
        agreeCheckBox.setOnCheckedChangeListener(new CapCardCheckListener(this));
        unbindButton = findViewById(R.id.unbind);
        unbindButton.setOnClickListener(this);
        bindBackButton();
        // The title is the same for every card type.
        setTitleText("解绑银行卡");
    }

    public void showCard() {
        if(bankCard != null) {
            cardNameView.setText(bankCard.getBank_name());
        }
    }

    public void unbindCard() {
        Map<String,Object> params = new HashMap<String, Object>();
        params.put("card_id", bankCard.getId());
        api.request("/financing/cardUnbinding", params, new CardUnbindCallback(this,context));
    }

    public void showUnbindDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("确定要解绑银行卡");
        builder.setPositiveButton("确定", new UnbindConfirmListener(this));
        builder.setNegativeButton("取消", new UnbindCancelListener(this));
        Dialog dialog = builder.create();
        // requestWindowFeature must run before show(), or it fails once the dialog's content has
        // been set up.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.unbind:
                // For any type other than TYPE_UNBIND, the tap does nothing.
                if(cardType == TYPE_UNBIND) {
                    showUnbindDialog();
                }
                break;
        }
    }
}
