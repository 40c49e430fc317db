/*
 * Collects a withdrawal amount and posts it to "/financing/walletTransfer". onCreate reads the
 * "max", "fee" and "info" extras (each number defaulting to 0), binds the views, shows the card
 * from the "card" extra and writes hints from those values. Tapping next runs validateInput, which
 * also stores the typed text in cashAmount. Only if validation passes does submitTransfer run; it
 * shows the progress dialog and hands the response to TransferCallback.
 */
package com.calrodex.stock.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.BankCard;
import com.calrodex.stock.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

public class CapDrawcashActivity extends CapBaseActivity implements View.OnClickListener{
	Context context;
	
	TextView tipView;
	TextView expectTimeView;
	TextView cardInfoView;
	EditText cashEditText;
	Button nextButton;
	double  maxCash;
	double  fee;
	String info;
	String tipText;
	BankCard bankCard;
	ProgressDialog progressDialog;

	/**
	 * The limit, fee and time go into hint properties, not text; the fee is used nowhere else in
	 * this class.
	 */
	public void showHints( double drawbleCash ,double strFee,String strTime ) {
		cashEditText.setHint("最大可提现金额 "+  drawbleCash+" 元");
		tipText = "每次提现，新浪支付会收取 "+ strFee +" 元手续费，费用将从可用金额中扣除";
		tipView.setHint(tipText);
		expectTimeView.setHint(strTime);
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next:
			if (validateInput()) {
				submitTransfer();
			}
			break;

		default:
			break;
		}
	}
	String cashAmount; 
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.cap_drawcash);
		maxCash = getIntent().getDoubleExtra("max", 0d);
		fee = getIntent().getDoubleExtra("fee", 0d);
		info = getIntent().getStringExtra("info");
		progressDialog =new ProgressDialog(context);
		progressDialog.setMessage("请稍候");
		tipView = (TextView) findViewById(R.id.tip);
		cashEditText = (EditText) findViewById(R.id.valid_cash);
		cardInfoView = (TextView) findViewById(R.id.cardinfo);
		expectTimeView = (TextView) findViewById(R.id.expect_time);
		nextButton = (Button) findViewById(R.id.next);
		nextButton.setOnClickListener(this);
		
		setTitleText("现金提现");
		showBankCard();
		bindBackButton();
		showHints(maxCash,fee,info);
	}

	public  void  submitTransfer() {
		progressDialog.show();
		// Clearing the field here loses nothing: validateInput already copied the text into
		// cashAmount, which is what gets sent.
		cashEditText.getText().clear();
	       Map<String, Object> modelDataMap = new HashMap<String, Object>(); 
	       // The card id comes from the first entry of the cap account's bank card list, not from
	       // the "card" extra shown on screen.
	       modelDataMap.put("card_id",getCapAccount().getBank_card().get(0).getId());
	       modelDataMap.put("amount",cashAmount);
		api.request("/financing/walletTransfer",
				modelDataMap, new TransferCallback(this, context));
		
	}
	
	
	public void showBankCard() {
		bankCard = (BankCard) getIntent().getSerializableExtra("card");
		if(bankCard!=null){
			String cardString = bankCard.getBank_name()+"    尾号"+bankCard.getCard_no().substring(bankCard.getCard_no().length()-4);
			cardInfoView.setText(cardString);
		}
	}
	
		/**
		 * Checks in order: empty, not numeric, then above maxCash; the first failure shows its
		 * toast and returns false. With maxCash 100, "100" passes because equality is allowed,
		 * while "100.5" is rejected. With the "max" extra missing, maxCash is 0, so any positive
		 * amount is rejected.
		 */
		public boolean validateInput() {
			boolean isCorrect = false;
			cashAmount = cashEditText.getText().toString();
			if (TextUtils.isEmpty(cashAmount)) {
				showToast("请输入金额");
			} else if (!CommonUtil.isNumeric(cashAmount)) {
				showToast("金额输入有误");
			}else if (Double.valueOf(cashAmount)  > maxCash) {
				showToast("提现金额超出最大可提现金额");
			}else {
				isCorrect = true;
			}
			return isCorrect;
		}

}
