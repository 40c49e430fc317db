/*
 * Shows one of three detail panels for an unfinished financing order and hands the order to
 * PayActivity. onCreate reads "confirm_type" and "unfinish_order" from the intent. The type picks
 * the finance, earnest or deficit panel, which becomes visible, attaches the shared
 * FinanceClickListener and requests that panel's data under the order number. Responses go to
 * callback objects built with this activity, and the show/refresh methods then fill the panel from
 * order, financing, deficitInfo or assets and recompute confirmType, which goPay forwards.
 */
package com.calrodex.stock.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.bean.DeficitInfo;
import com.calrodex.stock.bean.FinanceOrder;
import com.calrodex.stock.bean.Financing;
import com.calrodex.stock.bean.FinancingAccountAssets;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.CommonUtil;
import com.calrodex.stock.util.MoneyFormat;

import java.util.HashMap;
import java.util.Map;

public class CapFinanceDetailActivity extends CapBaseActivity {

	// financing order details
	private ScrollView financeLayout;
	private TextView financePriceView;
	private TextView borrowView;
	private TextView dateView;
	private TextView panView;
	private TextView accountPriceView;
	private TextView noMoneyView;
	private TextView overMoneyView;
	private Button financePayButton;
	private Button financeCancelButton;

	// earnest supplement details
	private ScrollView earnestLayout;
	private TextView totalPriceView;
	private TextView warnView;
	private TextView eveningUpView;
	private TextView totalIncomeView;
	private TextView earnestFinanceView;
	private TextView overEarnestView;
	private TextView noEarnestView;
	private Button earnestPayButton;
	private Button earnestCancelButton;
	
	// deficit details
	private ScrollView deficitLayout;
	private TextView statusView;
	private TextView deficitTimeView;
	private TextView initFinanceView;
	private TextView addFinanceView;
	private TextView deficitTotalIncomeView;
	private TextView deficitPriceView;
	private TextView overPayView;
	private TextView noPayView;
	private Button deficitPayButton;
	
	
	

	FinanceOrder order;
	Financing financing;
	DeficitInfo deficitInfo;
	private ProgressDialog progressDialog;
	/**
	 * Starts as the intent's value and is overwritten by the display methods, so the type sent to
	 * PayActivity can differ from the one that chose the panel.
	 */
	private int confirmType = 0;
	/**
	 * Request parameter for every call; when it is null or empty, each request and cancel method
	 * that checks it returns without calling the API.
	 */
	private String unfinishedOrderNo = "";

	/**
	 * Both helpers check isShowing, so repeated calls are harmless. They do nothing while
	 * progressDialog is null, which is why onCreate creates it before any panel requests data.
	 */
	private void showProgress() {
		if (progressDialog != null && !progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	final void hideProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Field initializers run before onCreate, so these callbacks and the listener already exist
	 * when the panels attach them; each is given this activity.
	 */
	private ApiCallback unfinishedOrderCallback = new UnfinishedOrderCallback2(
			this, this);
	
	private ApiCallback deficitCallback = new DeficitInfoCallback(
			this, this);
	
	private ApiCallback earnestCallback = new EarnestInfoCallback(
			this, this);

	private ApiCallback assetsCallback = new AssetsCallback(
			this, this, FinancingAccountAssets.class);
	
	private View.OnClickListener clickListener = new FinanceClickListener(this);
	private ApiCallback cancelCallback = new CapFinanceCancelCallback(this, this);
	
	/**
	 * The deficit half and the order half are filled independently, so either can appear while the
	 * other keeps its layout default. The status line gets the same fixed text whenever deficit is
	 * present.
	 */
	void showDeficit(DeficitInfo deficit) {
		if(deficit!=null){
			statusView.setText("平仓结束");
			deficitTimeView.setText(CommonUtil.formatTime(deficit.getTime()));
			initFinanceView.setText(""+MoneyFormat.format(deficit.getInit_earnest()));
			addFinanceView.setText(""+MoneyFormat.format(deficit.getAdd_earnest()));
			deficitTotalIncomeView.setText(""+MoneyFormat.format(deficit.getTotal_yield()));
			deficitPriceView.setText(""+MoneyFormat.format(deficit.getDeficit_assets()));
		}
		if(order!=null){
		
			noPayView.setText(""+MoneyFormat.format(order.getNot_pay_amount()));
			overPayView.setText(""+MoneyFormat.format(order.getHas_pay_amount()));
			deficitPayButton.setEnabled(true);
			// Once any amount has been paid, the button shows the continue-payment wording;
			// otherwise it shows the confirm wording.
			if(order.getHas_pay_amount()!=0){
				deficitPayButton.setText("继续支付");
			}else{
				deficitPayButton.setText("确认支付");
			}
			
			// The same rule appears in showAssets and refreshFinance. If anything has been paid,
			// or the unpaid amount exceeds the receivable, the type is 1005; otherwise it is 1001.
			// For example, paid 0, unpaid 600 and receivable 500 give 1005, while paid 0, unpaid
			// 500 and receivable 500 give 1001.
			if(order.getHas_pay_amount()!=0){
				confirmType = 1005;
			} else if(order.getNot_pay_amount()>order.getReceivable()){
				confirmType = 1005;
			} else{
				confirmType = 1001;
			}
		}
	}
	
	/**
	 * Fills the earnest panel from the account assets and the order; the pay and cancel buttons
	 * are enabled only once an order is present.
	 */
	void showAssets(FinancingAccountAssets assets){
		if(assets!=null){
			totalPriceView.setText(""+MoneyFormat.format(assets.getTotal_asset()));
			warnView.setText(""+MoneyFormat.format(assets.getWarning_line()));
			eveningUpView.setText(""+MoneyFormat.format(assets.getEveningup_line()));
			totalIncomeView.setText(""+MoneyFormat.format(assets.getTotal_yield()));
			earnestFinanceView.setText(""+MoneyFormat.format(assets.getInit_earnest()));
		}
		if(order!=null){
			overEarnestView.setText(""+MoneyFormat.format(order.getHas_pay_amount()));
			noEarnestView.setText(""+MoneyFormat.format(order.getNot_pay_amount()));
			earnestPayButton.setEnabled(true);
			earnestCancelButton.setEnabled(true);
			if(order.getHas_pay_amount()!=0){
				confirmType = 1005;
			} else 	if(order.getNot_pay_amount()>order.getReceivable()){
				confirmType = 1005;
			} else{
				confirmType = 1001;
			}
		}
	}

	/**
	 * Each show...Panel method sets the title, reveals its ScrollView, looks up only its own views
	 * and then requests data. The other panels' views stay null, so afterwards only the matching
	 * display method may run.
	 */
	private void showFinancePanel() {
		((TextView) findViewById(R.id.activity_title)).setText("配资详情");
		financeLayout = (ScrollView) findViewById(R.id.detail_finance_layout);
		financeLayout.setVisibility(View.VISIBLE);

		financePriceView = (TextView) findViewById(R.id.finance_detail_price);
		borrowView = (TextView) findViewById(R.id.finance_detail_borrow);
		dateView = (TextView) findViewById(R.id.finance_detail_date);
		panView = (TextView) findViewById(R.id.finance_detail_pan);
		accountPriceView = (TextView) findViewById(R.id.finance_detail_account_price);
		noMoneyView = (TextView) findViewById(R.id.finance_detail_no_money);
		overMoneyView = (TextView) findViewById(R.id.finance_detail_over_money);
		financePayButton = (Button) findViewById(R.id.finance_pay_detail_money);
		financeCancelButton = (Button) findViewById(R.id.finance_pay_detail_cancel);

		financePayButton.setOnClickListener(clickListener);
		financeCancelButton.setOnClickListener(clickListener);
		
		requestUnfinishedOrder();
	}

	private void showEarnestPanel() {
		((TextView) findViewById(R.id.activity_title)).setText("补充保证金详情");
		earnestLayout = (ScrollView) findViewById(R.id.detail_earnest_layout);
		earnestLayout.setVisibility(View.VISIBLE);

		totalPriceView = (TextView) findViewById(R.id.earnest_detail_total_price);
		warnView = (TextView) findViewById(R.id.earnest_detail_warn);
		eveningUpView = (TextView) findViewById(R.id.earnest_detail_evening_up);
		totalIncomeView = (TextView) findViewById(R.id.earnest_detail_total_income);
		earnestFinanceView = (TextView) findViewById(R.id.earnest_detail_finance_price);
		overEarnestView = (TextView) findViewById(R.id.earnest_detail_over_earnest_price);
		noEarnestView = (TextView) findViewById(R.id.earnest_detail_no_earnest_price);
		earnestPayButton = (Button) findViewById(R.id.earnest_pay_detail_money);
		earnestCancelButton = (Button) findViewById(R.id.earnest_pay_detail_cancel);

		earnestPayButton.setOnClickListener(clickListener);
		earnestCancelButton.setOnClickListener(clickListener);
		// requestAssets, which feeds showAssets, is a separate call and has no order-number check.
		requestEarnestInfo();
	}

	private void showDeficitPanel() {
		((TextView) findViewById(R.id.activity_title)).setText("穿仓详情");
		deficitLayout = (ScrollView) findViewById(R.id.detail_deficit_layout);
		deficitLayout.setVisibility(View.VISIBLE);

		 
		 statusView = (TextView)findViewById(R.id.deficit_detail_status); 
		 deficitTimeView = (TextView)findViewById(R.id.deficit_detail_time); 
		 initFinanceView = (TextView)findViewById(R.id.deficit_detail_init_finance);
		 addFinanceView = (TextView)findViewById(R.id.deficit_detail_add_finance);
		 deficitTotalIncomeView = (TextView)findViewById(R.id.deficit_detail_total_income);
		 deficitPriceView = (TextView)findViewById(R.id.deficit_detail_deficit_price);
		 overPayView = (TextView)findViewById(R.id.deficit_detail_over_pay_price);
		 noPayView = (TextView)findViewById(R.id.deficit_detail_no_pay_price);
		 deficitPayButton = (Button) findViewById(R.id.deficit_pay_detail_money);
		 
		 deficitPayButton.setOnClickListener(clickListener);
		requestDeficitInfo();
	}

	/**
	 * The position size is earnest plus borrowing, so 10000 earnest and 50000 borrowed display
	 * 60000 after MoneyFormat. The term is shown as a count of trading days.
	 */
	final void refreshFinance() {
		if (financing != null) {
			financePriceView.setText("" + MoneyFormat.format(financing.earnest_money));
			borrowView.setText("" + MoneyFormat.format(financing.borrowing));
			dateView.setText(financing.trading_term + "个交易日");
			panView.setText(MoneyFormat.format(financing.earnest_money + financing.borrowing));
			accountPriceView.setText("" + MoneyFormat.format(financing.poundage));
		}
		if (order != null) {
			overMoneyView.setText(MoneyFormat.format(order.getHas_pay_amount()));
			noMoneyView.setText(MoneyFormat.format(order.getNot_pay_amount()));
			financePayButton.setEnabled(true);
			financeCancelButton.setEnabled(true);
			if(order.getHas_pay_amount()!=0){
				confirmType = 1005;
			} else 	if(order.getNot_pay_amount()>order.getReceivable()){
				confirmType = 1005;
			} else{
				confirmType = 1001;
			}
		}
	}


	private void requestDeficitInfo() {
		// Deficit info is sent under the key "unfinish_deficit"; the other requests use
		// "unfinished_order".
		if(!TextUtils.isEmpty(unfinishedOrderNo)){
			showProgress();
			Map<String, Object> modelDataMap = new HashMap<String, Object>();
			modelDataMap.put("unfinish_deficit", unfinishedOrderNo);
			api.request("/financing/deficitInfo",
					 modelDataMap,deficitCallback);
		}
		
	}

	private void requestUnfinishedOrder() {
		if(!TextUtils.isEmpty(unfinishedOrderNo)){
			showProgress();
			Map<String, Object> modelDataMap = new HashMap<String, Object>();
			modelDataMap.put("unfinished_order", unfinishedOrderNo);
			api.request("/financing/unfinishedOrderInfo",
					 modelDataMap,unfinishedOrderCallback);
		}
		
	}
	
	private void requestEarnestInfo() {
		if(!TextUtils.isEmpty(unfinishedOrderNo)){
			showProgress();
			Map<String, Object> modelDataMap = new HashMap<String, Object>();
			modelDataMap.put("unfinished_order", unfinishedOrderNo);
			
			api.request("/financing/unfinishedEarnestInfo",
					 modelDataMap,earnestCallback);
		}
		
	}

	/**
	 * Does nothing until order is set. financing takes precedence over deficitInfo; whichever is
	 * used goes in a Bundle under "bundle_finance", alongside the order and the current
	 * confirmType. This screen closes after starting PayActivity.
	 */
	final void goPay() {
		if (order != null) {
			// The application context only supplies the package for the component; the activity's
			// own startActivity launches it.
			Intent intent = new Intent(StockApp.getInstance().getApplicationContext(), PayActivity.class);
			if (financing != null) {
				Bundle finance = new Bundle();
				finance.putSerializable("bundle_order_info", financing);
				intent.putExtra("bundle_finance", finance);
			} else if (deficitInfo != null) {
				Bundle deficit = new Bundle();
				deficit.putSerializable("bundle_order_info", deficitInfo);
				intent.putExtra("bundle_finance", deficit);
			}
			intent.putExtra("bundle_order", order);
			intent.putExtra("confirm_type", confirmType);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
			finish();
		}
	}

	final void requestAssets() {
		showProgress();
		api.request("/financing/accountAssets", null, assetsCallback);
	}

	/**
	 * Both cancel methods post the order number and share cancelCallback; only the earnest cancel
	 * shows the progress dialog first.
	 */
	final void cancelFinanceOrder() {
		if(!TextUtils.isEmpty(unfinishedOrderNo)){
			Map<String, Object> modelDataMap = new HashMap<String, Object>();
			modelDataMap.put("unfinished_order", unfinishedOrderNo);
			api.request("/financing/cancelFinanceOrder",
					 modelDataMap,cancelCallback);
		}
		
	}
	final void cancelEarnestOrder() {
		if(!TextUtils.isEmpty(unfinishedOrderNo)){
			showProgress();
			Map<String, Object> modelDataMap = new HashMap<String, Object>();
			modelDataMap.put("unfinished_order", unfinishedOrderNo);
			api.request("/financing/cancelEarnestOrder",
					 modelDataMap,cancelCallback);
		}
		
	}

	@Override
	public void finish() {
		super.finish();
		// Passing 0, 0 removes the exit transition, matching the no-animation flag goPay sets when
		// opening PayActivity.
		overridePendingTransition(0, 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_finance_detail);
		confirmType = getIntent().getIntExtra("confirm_type", 0);
		// getStringExtra gives null when the extra is absent. TextUtils.isEmpty treats null as
		// empty, so the requests are skipped instead of sent.
		unfinishedOrderNo = getIntent().getStringExtra("unfinish_order");
		findViewById(R.id.back).setOnClickListener(clickListener);

		progressDialog = new ProgressDialog(this);
		// 1000 and 1004 choose the finance panel, 1001 and 1005 the earnest panel, and 1006 and
		// 1008 the deficit panel. Any other value, including the default 0, shows no panel and
		// leaves only the back button active.
		switch (confirmType) {
		case 1000:
		case 1004:
			showFinancePanel();
			break;
		case 1001:
		case 1005:
			showEarnestPanel();
			break;
		case 1006:
		case 1008:
			showDeficitPanel();
			break;
		default:
			break;
		}
	}
}
