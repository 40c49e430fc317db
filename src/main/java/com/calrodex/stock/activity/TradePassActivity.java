/*
 * Password login screen for a brokerage account. Broker name, company id and account come from app
 * preferences, are shown on the screen, and are sent with the typed password to
 * /firmAccount/accountAuth. loadBroker must run before bindViews, which wires the login and forget
 * buttons to one shared click listener and watches the password field. forgetPassword sends only
 * the company id. Each time the screen stops, ActPositionFragment.shouldRefresh is cleared.
 */
package com.calrodex.stock.activity;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.bean.Broker;
import com.calrodex.stock.fragment.ActPositionFragment;
import com.calrodex.stock.view.ConfirmDialog;

import java.util.HashMap;
import java.util.Map;

public class TradePassActivity extends BaseSwipeBackActivity{

    private Broker broker;

    private TextView aboutView;

    TextView loginButton;

    TextView accountView;

    EditText passwordInput;


    private TextView forgetButton;

    private TextWatcher passwordWatcher = new TradePassTextWatcher(this);

    private View.OnClickListener clickListener = new TradePassClickListener(this);

    private void loadBroker(){
        broker = new Broker();
        // Missing preferences give an empty name and account and a company id of 0.
        broker.broker_name = StockApp.getInstance().getPrefs().getString("firm_name","");
        broker.comp_id = StockApp.getInstance().getPrefs().getInt("firm_comp_id",0);
        broker.account = StockApp.getInstance().getPrefs().getString("firm_account_id","");
    }

    final void showMessage(String message){
        // Shows the message with a single "知道了" button; the other dialog arguments are null or
        // empty.
        ConfirmDialog confirmDialog = new ConfirmDialog(this,message,null,null,"知道了","");
        confirmDialog.show();
    }

    private void bindViews(){
        // All view lookups and listeners are skipped when broker is null.
        if(broker != null) {
            setTitle(broker.broker_name);
            aboutView = (TextView) findViewById(R.id.firm_about);

            forgetButton = (TextView) findViewById(R.id.firm_forget);

            loginButton = (TextView) findViewById(R.id.firm_login);
            accountView = (TextView) findViewById(R.id.firm_account);
            passwordInput = (EditText) findViewById(R.id.firm_password);
            loginButton.setOnClickListener(clickListener);
            forgetButton.setOnClickListener(clickListener);

            aboutView.setText("该页面由"+broker.broker_name+"提供,数据均加密传输");
            accountView.setText(broker.account);
            passwordInput.addTextChangedListener(passwordWatcher);
        }
    }

    /**
     * The account is read back from the view, which bindViews filled from preferences; broker must
     * already be loaded.
     */
    final void login(){
        RealAccountCallback callback = new RealAccountCallback(this,this);
        Map<String,Object> params = new HashMap<>();
        params.put("comp_id",broker.comp_id);
        params.put("account",accountView.getText().toString());
        params.put("password",passwordInput.getText().toString());
        client.get("/firmAccount/accountAuth",params,callback);
    }

    final void forgetPassword(){
        if(broker != null){
            TradePassInfoCallback callback = new TradePassInfoCallback(this,this);
            Map<String,Object> params = new HashMap<>();
            params.put("comp_id",broker.comp_id);
            client.get("/firmAccount/forgetPass",params,callback);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tradepass);
        loadBroker();
        bindViews();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Sets the shared static shouldRefresh flag to false each time this screen stops.
        ActPositionFragment.shouldRefresh = false;
    }
}
