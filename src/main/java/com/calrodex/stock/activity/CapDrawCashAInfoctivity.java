/*
 * Result screen for a cash withdrawal. onCreate reads the "amount", "info" and serializable "card"
 * extras. initViews then binds the views, sets the title and back button, and puts info into the
 * time view, and showCardAndAmount fills the card line and the amount. The next button only closes
 * the screen.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.BankCard;

public class CapDrawCashAInfoctivity extends CapBaseActivity implements View.OnClickListener{
	Context context;
	
	TextView timeView;
	TextView amountView;
	TextView cardInfoView;
	Button nextButton;
	String amount;
	String info;

	BankCard bankCard;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next:
          finish();
			break;
		

		default:
			break;
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_drawcashinfo);
		context = this;
		amount = getIntent().getStringExtra("amount");
		 info = getIntent().getStringExtra("info");
		bankCard = (BankCard) getIntent().getSerializableExtra("card");
		// initViews must run first: it looks up the views that showCardAndAmount writes
		// into.
		initViews();
		showCardAndAmount();

	}

	
	public  void  initViews() {
		cardInfoView = (TextView) findViewById(R.id.cardinfo);
		 timeView = (TextView) findViewById(R.id.time);
		nextButton = (Button) findViewById(R.id.next);
		nextButton.setOnClickListener(this);
		amountView = (TextView) findViewById(R.id.amount);

		//title
		setTitleText("提现详情");
		bindBackButton();		
		timeView.setText(info);
	}
	
	
	
	public void showCardAndAmount() {
		bankCard = (BankCard) getIntent().getSerializableExtra("card");
		if(bankCard!=null){
			// Joins the bank name with the last four characters of the card number, so card_no
			// must have at least four characters; for example "12345678" yields the suffix "5678".
			String cardString = bankCard.getBank_name()+"    尾号"+bankCard.getCard_no().substring(bankCard.getCard_no().length()-4);
			cardInfoView.setText(cardString);
		}
		// If the "amount" extra is absent, amount is null and the line reads "null" followed by
		// the unit.
		amountView.setText(amount + "元");   
	}
}
