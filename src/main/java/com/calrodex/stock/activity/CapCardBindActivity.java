/*
 * Runs a two-step bank card binding form. The first press of the next button checks the card
 * number locally and asks /financing/bankType about it. showPhoneInput then reveals the phone
 * section and sets phoneFieldsShown, so the next press validates the whole form with validateInput
 * and posts it to /financing/cardBinding. goVerifyCode hands the ticket, phone, card number and
 * bank name to the verification screen, and a RESULT_OK reply from it shows a success dialog and
 * reloads the account. Bank names come from a JSON string resource and feed both the picker dialog
 * and the card-number tip.
 */
package com.calrodex.stock.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.util.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CapCardBindActivity extends CapBaseActivity implements View.OnClickListener {

    /**
     * Request code for the verification screen. onActivityResult tells it apart from
     * REQUEST_ADDRESS (30) by value, so the two must stay different.
     */
    public static int REQUEST_VERIFY_CODE = 33;

    /**
     * False while only the card number part is shown. showPhoneInput sets it, and onClick reads it
     * to pick which step the next button runs. Nothing in this class sets it back to false.
     */
    boolean phoneFieldsShown;
    /**
     * cardNum, bankName, address and phone are snapshots of the form taken by validateInput, and
     * cardNum also by the first step. bindCard and goVerifyCode read these fields, not the views.
     */
    String cardNum;
    String bankName;
    String address;
    String phone;
    public static int REQUEST_ADDRESS = 30;
    Context context;
    ImageView tip1View,tip2View;
    TextView cardNumView,cardBelongView,addressText,phoneNumView,protocolView;
    CheckBox protocolCheckBox;
    Button nextButton;
    View partView,addressRowView,typeRowView;
    /**
     * goVerifyCode passes this to the verification screen, so it must be set before that call or a
     * null extra is sent.
     */
    String ticket;
    ProgressDialog progressDialog;
    /**
     * Holds the most recently shown tip dialog. The ok button in onClick dismisses whichever
     * dialog this points to.
     */
    Dialog tipDialog;
    /**
     * showBankPicker builds this on first use and reuses it for every later picker.
     */
    Builder bankListDialogBuilder;
    /**
     * loadBankList fills this in onCreate, and the picker adapter wraps this same list object.
     */
    List<String> bankNames = new ArrayList<String>();


    /**
     * Each call creates a new dialog without a title bar, gives it a view from buildTipView, and
     * replaces tipDialog with it.
     */
    public void showTipDialog(String title,String msg){
        tipDialog = new Dialog(context);
        tipDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        tipDialog.setContentView(buildTipView(title,msg));
        tipDialog.show();
    }

    /**
     * Inflates the shared dialog layout and shows the title row only when title is non-null.
     * onCreate passes null for its opening notice. The differ view is hidden, and the ok button is
     * routed to this activity's onClick.
     */
    public View buildTipView(String title,String msg){
        View tipView =LayoutInflater.from(context).inflate(R.layout.dialog_cap,null);
        if(title != null){
            TextView titleView =(TextView) tipView.findViewById(R.id.title);
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        TextView msgView =(TextView) tipView.findViewById(R.id.msg);
        msgView.setText(msg);
        View differ = tipView.findViewById(R.id.differ);
        differ.setVisibility(View.GONE);
        View okButton = tipView.findViewById(R.id.ok);
        okButton.setOnClickListener(this);
        return tipView;
    }

    /**
     * Besides null and the empty string, the literal text "null" also counts as blank.
     */
    public boolean isBlankOrNull(String text){
        return (TextUtils.isEmpty(text) || text.equals("null"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as from a cancelled screen, is ignored and leaves the form
        // untouched.
        if(resultCode == Activity.RESULT_OK){
            if(requestCode == REQUEST_VERIFY_CODE){
                showBindSuccess();
                loadAccount();
            }
            if(requestCode == REQUEST_ADDRESS){
                // bindCard later splits this value on "/" into province and city.
                address = data.getStringExtra("address");
                addressText.setText(address);
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.tip1:
                showTipDialog("卡号说明", "当前支持：\n" + joinBankNames() + "\n\n我们还在收录更多银行，敬请期待");
                break;
            case R.id.tip2:
                showTipDialog("手机号说明", "银行预留手机号是你在办理该银行卡时所需填写 的手机号\n\n没有预留、手机号码忘记或者已经停用，可联系银行客服更新处理");
                break;
            case R.id.next:
                // First step: only the card number is checked here. The bank type request follows
                // only when the number is non-empty and passes CommonUtil.isValidCardNum.
                if(!phoneFieldsShown){
                    cardNum = cardNumView.getText().toString();
                    if(TextUtils.isEmpty(cardNum)){
                        showToast("请输入卡号");
                    }else if(!CommonUtil.isValidCardNum(cardNum)){
                        showToast("卡号有误");
                    }else
                        checkCardType();
                } else {
                    // validateInput also copies the form into the fields that bindCard
                    // sends, so it must run first.
                    if(validateInput())
                    bindCard();
                }
                break;
            case R.id.type:
                showBankPicker();
                break;
            case R.id.address:
                intent.setClass(context, ProvinceActivity.class);
                startActivityForResult(intent, REQUEST_ADDRESS);
                break;
            case R.id.protocol:
                intent.setClass(context, CapProtocolActivity.class);
                intent.putExtra("url", "/financing/accountAgreement");
                startActivity(intent);
                break;
            // Ok button of the view built by buildTipView.
            case R.id.ok:
                tipDialog.dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context must be set before initViews and showTipDialog, because both build
        // dialogs or views from it.
        context = this;
        setContentView(R.layout.cap_bindcard);
        initViews();
        setTitleText("绑定银行卡");
        bindBackButton();
        // Shown on every creation, before the bank list is loaded. Its title row stays hidden
        // because title is null.
        showTipDialog(null, "建议绑定中国银行、农业银行、工商银行、建设银行、招商银行、兴业银行、中信银行、光大银行的储蓄卡,以免受支付限额的影响。");
        loadBankList();
    }

    public void initViews(){
        // bindCard shows this while the binding request runs.
        progressDialog= new ProgressDialog(context);
        progressDialog.setMessage("请稍后...");
        partView=findViewById(R.id.part);
        cardNumView =(TextView)findViewById(R.id.card_num);
        cardBelongView =(TextView)findViewById(R.id.card_belong);
        addressText = (TextView)findViewById(R.id.card_address);
        addressRowView =  findViewById(R.id.address);
        typeRowView = findViewById(R.id.type);
        phoneNumView = (TextView)findViewById(R.id.phonenum);
        protocolCheckBox = (CheckBox)findViewById(R.id.checkprotocol);
        protocolView = (TextView) findViewById(R.id.protocol);
        tip1View = (ImageView)findViewById(R.id.tip1);
        tip2View = (ImageView)findViewById(R.id.tip2);
        tip1View.setOnClickListener(this);
        tip2View.setOnClickListener(this);
        nextButton =(Button)findViewById(R.id.next);
        nextButton.setOnClickListener(this);
        typeRowView.setOnClickListener(this);
        addressRowView.setOnClickListener(this);
        // Clicks on the checkbox reach onClick but match no case there. Its checked state is
        // handled by ProtocolCheckListener below.
        protocolCheckBox.setOnClickListener(this);
        protocolView.setOnClickListener(this);
        protocolView.setText(Html.fromHtml("<html><body>同意<font color = 'blue'>《用户协议》</font></body></html>"));
        // Caps the card number at 20 characters before CommonUtil.isValidCardNum ever sees it.
        cardNumView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        cardNumView.setOnEditorActionListener(new CardNumEditorListener(this));
        protocolCheckBox.setOnCheckedChangeListener(new ProtocolCheckListener(this));
    }

    /**
     * Copies all four fields from the views first, then checks them in order and toasts only the
     * first failure. For example, a valid card with an empty address stops at the address message
     * even when the phone is also empty. Returns true only when every check passes.
     */
    public boolean validateInput(){
        cardNum = cardNumView.getText().toString();
        bankName = cardBelongView.getText().toString();
        address = addressText.getText().toString();
        phone = phoneNumView.getText().toString();
        if(TextUtils.isEmpty(cardNum)){
            showToast("请输入卡号");
        } else if(!CommonUtil.isValidCardNum(cardNum)){
            showToast("卡号有误");
        }else if(TextUtils.isEmpty(bankName)){
            showToast("请输入卡类型");
        }else if(TextUtils.isEmpty(address)){
            showToast("请输入开户所在省市");
        }else if(TextUtils.isEmpty(phone)){
            showToast("请输入手机号");
        }else if(!CommonUtil.isValidPhone(phone)){
            showToast("手机号输入有误");
        }else
            return true;
       return false;
    }

    /**
     * Sends the snapshot taken by validateInput. An address like "A/B" adds province A and city B;
     * an address without a slash sends neither key. CardBindCallback receives the response.
     */
    public void bindCard(){
        progressDialog.show();
        Map<String, Object> args = new HashMap<String, Object>();
        if(address.contains("/")){
            String province = address.split("/")[0];
            String city = address.split("/")[1];
            args.put("province", province);
            args.put("city", city);
        }
        args.put("card_num", cardNum);
        args.put("phone", phone);
        args.put("bank_name",bankName);
        CardBindCallback callback = new CardBindCallback(this, context);
        api.request("/financing/cardBinding", args, callback);
    }

    /**
     * Carries the ticket plus the submitted phone, card number and bank name to the verification
     * screen.
     */
    public void goVerifyCode(){
        Intent intent = new Intent();
        intent.setClass(context, CapVerifyCodeActivity.class);
        intent.putExtra("ticket", ticket);
        intent.putExtra("phone", phone);
        intent.putExtra("cardnum", cardNum);
        intent.putExtra("bankname", bankName);
        // The outcome comes back to onActivityResult under REQUEST_VERIFY_CODE.
        startActivityForResult(intent, REQUEST_VERIFY_CODE);
    }

    /**
     * Re-reads the card number from the view and asks the server for its bank type.
     * BankTypeCallback handles the reply.
     */
    public void checkCardType(){
        cardNum = cardNumView.getText().toString();
        if(TextUtils.isEmpty(cardNum)){
            showToast("请输入卡号");
        }else {
            Map<String, Object> args = new HashMap<String, Object>();
            args.put("card_num", cardNum);
            BankTypeCallback callback =new BankTypeCallback(this, context);
            api.request("/financing/bankType", args, callback);
        }
    }

    /**
     * Moves the next button to the second step by setting phoneFieldsShown, and puts focus on the
     * phone field.
     */
    public void showPhoneInput(){
        partView.setVisibility(View.VISIBLE);
        phoneFieldsShown =true;
        phoneNumView.requestFocus();
    }

    /**
     * The builder is marked non-cancelable before its show() builds the displayed dialog, so the
     * back key cannot dismiss it. The neutral button goes to SuccessDialogListener.
     */
    public void showBindSuccess(){
        Builder dialog =new Builder(context);
        dialog.setMessage("银行卡绑定成功，现在可以进行实盘配资了，马上去配资");
        dialog.setNeutralButton("知道了",new SuccessDialogListener(this));
        AlertDialog alerDialog =dialog.create();
        alerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Requests /financing/account with no arguments. AccountCallback handles the reply.
     */
    public void loadAccount(){
        AccountCallback callback = new AccountCallback(this, context);
        api.request("/financing/account", null, callback);
    }

    public void showBankPicker(){
        if(bankListDialogBuilder == null){
            bankListDialogBuilder = new Builder(context);
            // The adapter wraps bankNames directly, so the picker lists whatever loadBankList
            // added.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, android.R.id.text1, bankNames);
            bankListDialogBuilder.setAdapter(adapter, new BankPickListener(this));
        }
        // Each call creates a new dialog from the cached builder.
        bankListDialogBuilder.create().show();
    }

    /**
     * Expects the banks string resource to be a JSON array of objects that each have a name key.
     * On a parse error the stack trace is logged, and bankNames keeps the names added before the
     * failure.
     */
    public void loadBankList(){
        String jsonString = getResources().getString(R.string.banks);
        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            for(int i = 0;i < jsonArray.length(); i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                bankNames.add(jsonObject.getString("name"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends the 、 separator after each name, then drops the last character. For example, [A, B]
     * first gives "A、B、" and then "A、B".
     */
    public String joinBankNames(){
        StringBuffer stringBuffer = new StringBuffer();
        for(String name : bankNames){
            stringBuffer.append(name).append("、");
        }
        return stringBuffer.toString().substring(0, stringBuffer.length()-1);
    }

}
