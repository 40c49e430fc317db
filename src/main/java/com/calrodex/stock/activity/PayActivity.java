/*
 * Shows the payment step for a financing order and, after a follow-up screen returns, switches to
 * one of three result panels. Each show method sets all four layouts (pay, finished, earnest
 * finished, deficit finished), so only one is visible at a time. onCreate binds the views, reads
 * the pay type, the order and the "bundle_finance" bundle from the launching intent, then fills
 * the pay panel. startCheckPhone passes the order and pay type to a phone-check screen, and the
 * pay_type that screen returns picks the panel to show.
 */
package com.calrodex.stock.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.net.ApiClient;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.bean.CapAccount;
import com.calrodex.stock.bean.DeficitInfo;
import com.calrodex.stock.bean.FinanceOrder;
import com.calrodex.stock.bean.Financing;
import com.calrodex.stock.bean.FinancingAccountAssets;
import com.calrodex.stock.util.CommonUtil;
import com.calrodex.stock.util.MoneyFormat;
import com.calrodex.stock.util.ToastUtil;

/**
 * 支付
 */
public class PayActivity extends CapBaseActivity{
	/**
	 * Starts as the intent's confirm_type and is then replaced by the returned pay_type. 1000,
	 * 1001 and 1008 give the full-payment text and 1004 to 1006 the partial-payment text. 1002,
	 * 1003 and 1007 pick a result panel. With any other value, including 0, bindOrder still shows
	 * the pay panel but leaves the total text untouched.
	 */
	private int payType=0;
	/**
	 * Paid plus unpaid amount of the order last passed to bindOrder. After a 1002, 1003 or 1007
	 * result, the result panels show the total of the order bound earlier, not of the order that
	 * came back.
	 */
	private double totalAmount=0;
	private String receivableAmount;
	FinanceOrder currentOrder;

	
	/**
	 * Its "bundle_order_info" entry is cast to Financing by showFinished and to DeficitInfo by
	 * getPasswordStatus, so the launcher must store the type that matches the result that will
	 * come back.
	 */
	private Bundle bundleExtras;
	
	private ApiClient requestManager;
	
	private LinearLayout payLayout;

	
	private TextView totalMoneyText;
	private TextView myMoneyText;
	private TextView bankIdText;
	private TextView bankMoneyText;
	private TextView bankAboutText;
	private TextView noMoneyText;
	
	private LinearLayout bankMoneyLayout;
	
	private LinearLayout lastLineLayout;
	
	private Button cancelButton;
	private Button okButton;
	
	private LinearLayout finishLayout;
	

	
	private TextView finishFinanceText;
	private TextView finishBorrowText;
	private TextView finishPanText;
	private TextView finishTotalText;
	private TextView finishDateText;
	private TextView finishStartEndText;
	
	private Button finishButton;
	
	private LinearLayout ernestFinishLayout;
	private TextView ernestFinishPriceText;
	private Button ernestFinishButton;
	
	private LinearLayout deficitFinishLayout;
	
	private TextView deficitFinishPriceText;	
	private TextView deficitInitFinanceText;
	private TextView deficitAddFinanceText;
	private TextView deficitTotalIncomeText;
	private Button deficitFinishButton;
	

	/**
	 * Shared by the cancel, OK and all three finish buttons; it is built at field initialisation,
	 * so it exists before getVerifyTime attaches it.
	 */
	private View.OnClickListener clickListener = new PayClickListener2(this);
	
	final ApiCallback assetsCallback = new PayAssetsCallback(this, this, FinancingAccountAssets.class);
 	
	/**
	 * The order must be non-null, because its amounts are read at once. Example: has_pay 300 plus
	 * not_pay 700 gives a totalAmount of 1000.
	 */
	private void bindOrder(FinanceOrder order){
		//以下部分显示支付的界面
		payLayout.setVisibility(View.VISIBLE);
		ernestFinishLayout.setVisibility(View.GONE);
		finishLayout.setVisibility(View.GONE);
		deficitFinishLayout.setVisibility(View.GONE);
		this.currentOrder=order;
		totalAmount=order.getHas_pay_amount()+order.getNot_pay_amount();
		receivableAmount = MoneyFormat.format(order.getReceivable());
		switch(payType){
		case 1000:
		case 1001:
		case 1008:
			
		noMoneyText.setVisibility(View.GONE);
		// Left and top padding come from bankMoneyText's left and bottom padding. The
		// partial-payment branch below differs only by a zero bottom padding and by showing the
		// paid/unpaid line.
		totalMoneyText.setPadding(bankMoneyText.getPaddingLeft(),
				bankMoneyText.getPaddingBottom(),
				0,
				bankMoneyText.getPaddingBottom());
		String balance = "合计支付";
		totalMoneyText.setText(balance + "" + receivableAmount + "元");
		
		break;
		case 1004:
		case 1005:
		case 1006:
			totalMoneyText.setPadding(bankMoneyText.getPaddingLeft(),
					bankMoneyText.getPaddingBottom(),
					0,
					0);
		String balanceFal = "本次支付";
		totalMoneyText.setText(balanceFal + "" + receivableAmount + "元");
		
			noMoneyText.setVisibility(View.VISIBLE);
			// The paid amount goes through MoneyFormat, but the unpaid amount is appended as
			// Java's default double text.
			noMoneyText.setText("已支付"+MoneyFormat.format(order.getHas_pay_amount()) + "元,未支付"+ order.getNot_pay_amount() + "元");
		break;

		} 
		// With no extra bank payment only the wallet line is shown; otherwise the bank row, with
		// its card label and amount, is shown too.
		if(order.getExtra_bank_pay() <= 0){
			bankMoneyLayout.setVisibility(View.GONE);
			myMoneyText.setText("支付" + MoneyFormat.format(order.getWallet_pay()) + "元");
		}else{
			// Card lookup errors, such as an empty card list, are swallowed so the amounts below
			// still appear; the card label then keeps its previous text.
			try {
				showBankCard();
			} catch (Exception e) {
				e.printStackTrace();
			}
			bankMoneyLayout.setVisibility(View.VISIBLE);
			bankMoneyText.setText("支付" + MoneyFormat.format(order.getExtra_bank_pay()) + "元");
			myMoneyText.setText("支付" + MoneyFormat.format(order.getWallet_pay()) + "元");
		} 
		if(TextUtils.isEmpty(order.getExtra_info())) 
			setExtraInfo(false,"");
		else{
			setExtraInfo(true, order.getExtra_info());
		}
		
		
	}
	
	private void setExtraInfo(boolean show, String extra){
		if(show){
			bankAboutText.setVisibility(View.VISIBLE);
			lastLineLayout.setVisibility(View.VISIBLE);
			bankAboutText.setText(extra);
		}else{
			bankAboutText.setVisibility(View.GONE);
			lastLineLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Without bundleExtras only the layout switch happens. Example: borrowing 8000 and
	 * earnest_money 2000 show an operating amount of 10000.
	 */
	private void showFinished(FinanceOrder order){
		//以下部分应该显示结果的界面
		payLayout.setVisibility(View.GONE);
		ernestFinishLayout.setVisibility(View.GONE);
		finishLayout.setVisibility(View.VISIBLE);
		deficitFinishLayout.setVisibility(View.GONE);
		if(bundleExtras!=null){
			Financing finance=(Financing) bundleExtras.getSerializable("bundle_order_info");
			finishTotalText.setText("已成功支付"+MoneyFormat.format(totalAmount)+"元");
			// The formatted amount is parsed back to a double, so MoneyFormat must yield a plain
			// number or parseDouble throws.
			finishFinanceText.setText(""+Double.parseDouble(MoneyFormat.format(finance.earnest_money)));//配资金额
			finishBorrowText.setText(""+MoneyFormat.format(finance.borrowing));//借款金额
			finishPanText.setText(MoneyFormat.format(finance.borrowing+finance.earnest_money));//操作金额
			finishDateText.setText(MoneyFormat.format(finance.trading_term)+"个交易日");//配资期限
			finishStartEndText.setText(CommonUtil.formatDate(order.getStart())+"--"+CommonUtil.formatDate(order.getEnd()));//配资期限
		}
	}
	/**
	 * The request code 0 is never checked on return; onActivityResult reads only the result code
	 * and the returned pay_type.
	 */
	final void startCheckPhone(FinanceOrder order){
		Intent intent = new Intent(StockApp.getInstance().getApplicationContext(),CapPayCheckPhoneActivity.class);
		intent.putExtra("bundle_order",order);
		intent.putExtra("pay_type", payType);
		startActivityForResult(intent, 0);
	}
	
	private void openResetPassword(){

		payLayout.setVisibility(View.GONE);
		ernestFinishLayout.setVisibility(View.VISIBLE);
		finishLayout.setVisibility(View.GONE);
		deficitFinishLayout.setVisibility(View.GONE);
		ernestFinishPriceText.setText("已成功支付"+MoneyFormat.format(totalAmount)+"元");//支付的保证金
	}

	/**
	 * Shows the deficit panel. The initial earnest, added earnest and total yield come from the
	 * DeficitInfo in bundleExtras and are skipped when the bundle is absent.
	 */
	private void getPasswordStatus(){
		payLayout.setVisibility(View.GONE);
		ernestFinishLayout.setVisibility(View.GONE);
		finishLayout.setVisibility(View.GONE);
		deficitFinishLayout.setVisibility(View.VISIBLE);
		deficitFinishPriceText.setText("已成功支付"+MoneyFormat.format(totalAmount)+"元");//支付的保证金
		
		if(bundleExtras!=null){
			DeficitInfo deficitInfo =(DeficitInfo) bundleExtras.getSerializable("bundle_order_info");
			deficitInitFinanceText.setText(""+MoneyFormat.format(deficitInfo.getInit_earnest()));//配资金额
			deficitAddFinanceText.setText(""+MoneyFormat.format(deficitInfo.getAdd_earnest()));//追加的配资金额
			deficitTotalIncomeText.setText(""+MoneyFormat.format(deficitInfo.getTotal_yield()));//总收益
		}
		
	}

	
	
	/**
	 * Finds every view and attaches the shared listener. It must run after setContentView and
	 * before bindOrder, which writes to these fields.
	 */
	private void getVerifyTime() {
		requestManager = StockApp.getInstance().getApiClient();
		
		//以下部分显示支付的界面
		payLayout = (LinearLayout)findViewById(R.id.pay_layout);
		totalMoneyText = (TextView)findViewById(R.id.pay_total_money);
		myMoneyText = (TextView)findViewById(R.id.pay_my_money);
		bankIdText = (TextView)findViewById(R.id.pay_bank_id);
		bankMoneyText = (TextView)findViewById(R.id.pay_bank_money);
		bankAboutText = (TextView)findViewById(R.id.pay_bank_about);
		bankMoneyLayout = (LinearLayout)findViewById(R.id.pay_bank_money_layout);
		
		noMoneyText = (TextView)findViewById(R.id.pay_total_has_no_money);
		
		lastLineLayout = (LinearLayout)findViewById(R.id.pay_last_line);
		cancelButton = (Button)findViewById(R.id.pay_cancel);
		okButton = (Button)findViewById(R.id.pay_ok);
		cancelButton.setOnClickListener(clickListener);
		okButton.setOnClickListener(clickListener);
		//以下部分应该显示结果的界面
		finishLayout = (LinearLayout)findViewById(R.id.pay_finish_layout);
		finishLayout.setVisibility(View.GONE);
		finishFinanceText = (TextView)findViewById(R.id.pay_finish_finance);
		finishBorrowText = (TextView)findViewById(R.id.pay_finish_borrow_money);
		finishPanText = (TextView)findViewById(R.id.pay_finish_pan_money);
		finishTotalText = (TextView)findViewById(R.id.pay_finish_total_money);
		
		finishDateText = (TextView)findViewById(R.id.pay_finish_date);
		finishStartEndText = (TextView)findViewById(R.id.pay_finish_start_end);
		
		finishButton = (Button)findViewById(R.id.pay_finish);
		finishButton.setOnClickListener(clickListener);
		
		ernestFinishLayout = (LinearLayout)findViewById(R.id.pay_ernest_finish_layout);
		ernestFinishPriceText = (TextView)findViewById(R.id.pay_ernest_finish_total_price);
		ernestFinishButton = (Button)findViewById(R.id.pay_ernest_finishBtn);
		ernestFinishButton.setOnClickListener(clickListener);
		
		deficitFinishLayout = (LinearLayout)findViewById(R.id.pay_deficit_finish_layout);
		deficitFinishPriceText = (TextView)findViewById(R.id.pay_deficit_finish_total_price);
		deficitInitFinanceText = (TextView)findViewById(R.id.pay_deficit_finish_init_finance);
		deficitAddFinanceText = (TextView)findViewById(R.id.pay_deficit_finish_add_finance);
		deficitTotalIncomeText = (TextView)findViewById(R.id.pay_deficit_finish_total_income);
		deficitFinishButton = (Button)findViewById(R.id.pay_deficit_finishBtn);
		deficitFinishButton.setOnClickListener(clickListener);
		
	}
	
	/**
	 * Uses the first bound card: card number 12345678 shows as 5678. A null account or card list
	 * leaves the label unchanged. An empty list or a number under four characters throws, and
	 * bindOrder catches it.
	 */
	private void showBankCard() throws Exception {
		CapAccount account = getCapAccount();
		if(account==null||account.getBank_card()==null) return;
		String bankNo = String.valueOf(account.getBank_card().get(0).getCard_no());
		String bankNoLast = bankNo.substring(bankNo.length()-4, bankNo.length());
		String bankName = account.getBank_card().get(0).getBank_name();
		bankIdText.setText(bankName+" 储蓄卡 (尾号"+bankNoLast+")");
	}
	
    private void resetState(){
    	//支付的状态
    	receivableAmount = "";
    	currentOrder = null;
    	payType = 0;
    }
    
    @Override
    public void finish() {
    	super.finish();
    	// Passing 0 and 0 turns off the closing animation.
    	this.overridePendingTransition(0, 0);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Any result other than RESULT_OK, including a cancelled phone check, shows the failure
    	// toast. RESULT_OK without data does nothing, and an unlisted pay_type leaves the screen
    	// as it is.
    	switch(resultCode){
    	case Activity.RESULT_OK:
    		if(data != null){
    			// currentOrder is replaced before the null check, so a missing order clears the
    			// one held before.
    			currentOrder=(FinanceOrder) data.getSerializableExtra("bundle_order");
    			if(currentOrder == null){
    				ToastUtil.showToast("订单为空");
    				return;
    			}
    			payType = data.getIntExtra("pay_type", 0);
    			switch (payType) {
				case 1000:
				case 1001:
				case 1004:
				case 1005:
				case 1006:
				case 1008:
					bindOrder(currentOrder);
					break;
					
				case 1002:
					showFinished(currentOrder);
					break;
					
				case 1003:
					openResetPassword();
					break;
					
				case 1007:
					getPasswordStatus();
					break;
					
				default:
					break;
				}
    		}
			break;
		default:
    		ToastUtil.showToast("交易失败");
			break;
    	}
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_page);
		getVerifyTime();
		// getVerifyTime runs first because bindOrder needs the views. payType must be set before
		// bindOrder, whose switch depends on it.
		payType = getIntent().getIntExtra("confirm_type", 0);
		currentOrder = (FinanceOrder)getIntent().getSerializableExtra("bundle_order");
		bundleExtras = getIntent().getBundleExtra("bundle_finance");
		bindOrder(currentOrder);
	}

	protected void onDestroy() {
		resetState();
		super.onDestroy();
	}

}
