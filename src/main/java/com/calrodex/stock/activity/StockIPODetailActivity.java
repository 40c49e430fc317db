/*
 * Shows one IPO's details, fetched by the apply code from the intent, with an extra
 * allocation-results section when the intent's type is 2. onCreate reads type (default 0), binds
 * the common views and, for type 2 only, binds and reveals the extra section while hiding the
 * purchase button. Each onResume posts "/stock/ipoInfo"; bindData later writes ipoBean into the
 * views and does nothing while ipoBean is null. The purchase button starts disabled and is enabled
 * only for status 1; a click sends the user to login, to a broker-selection screen, or straight to
 * the purchase detail.
 */
package com.calrodex.stock.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.bean.ActualFragmentParams;
import com.calrodex.stock.bean.IPOListBase;
import com.calrodex.stock.bean.StockIPOBean;
import com.calrodex.stock.util.ActivityNavigator;
import com.calrodex.stock.util.StockFormatUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class StockIPODetailActivity extends BaseSwipeBackActivity {
	
	/**
	 * Selects the status label in bindData: 0 and 1 get their own labels, 2 also fills the results
	 * section, and any other value leaves the label empty.
	 */
	private int type;
	private String applyCode;
	StockIPOBean ipoBean;
	
	private TextView stockNameView;
	private TextView stockStatusView;

	private TextView stockCodeView;
	private TextView priceNumView;
	private TextView ratioView;
	private TextView totalNumView;
	private TextView netTotalNumView;
	private TextView purchaseNumLimitView;
	private TextView netPriceLimitView;
	private TextView purchaseDateView;
	private TextView companyContentView;
	private TextView agencyView;
	private TextView successDateView;
	private TextView purchaseButton;
	
	//中签信息
	private TextView successRateView;
	private TextView successOnePriceView;
	
	private TextView openDateView;
	private TextView firstTotalAmountView;
	private TextView afterTotalAmountView;
	private TextView faTotalAmountRateView;
	private TextView afterTbEveryIncomeView;
	private TextView afterTbMarketIncomeRateView;
	private TextView afterEveryPriceView;
	private TextView afterMarketIncomeRateView;
	
	private TextView netEnablePeopleView;
	private TextView netEnableAmountView;
	private TextView netAboveMultipleView;
	
	/**
	 * Copies only name, maximum apply volume, market, apply code and issue price into a new item
	 * and returns a Today whose list holds just that item, so one IPO can be passed where a Today
	 * list is expected.
	 */
	private IPOListBase.Today buildTodayList(StockIPOBean ipoBean){
		
		IPOListBase listBase = new IPOListBase();
		listBase.today = listBase.getToday();
		listBase.today.lists = new ArrayList<IPOListBase.Today.Item>();
		IPOListBase.Today.Item item = listBase.today.getItem();
		
		item.name = ipoBean.name;
		// The cast drops the fraction, so 1500.7 becomes 1500.
		item.max_apply_volume = (int) ipoBean.max_apply_volume;
		item.market = ipoBean.market;
		item.apply_code = ipoBean.apply_code;
		item.ipo_price = ipoBean.ipo_price;
		
		listBase.today.lists.add(item);
		return listBase.today;
	}
	
	/**
	 * Zero shows "--"; any other amount goes to formatVolumeUnit with yuan, thousand-yuan,
	 * ten-thousand-yuan and hundred-million-yuan labels.
	 */
	private String formatMoney(double value){
		if(value==0){
			return "--";
		}else{
			return StockFormatUtil.formatVolumeUnit(value, "元", "千元", "万元", "亿元");
		}
	}
	
	/**
	 * Zero shows "--"; otherwise the formatted price gets the unit appended, and the
	 * price-earnings ratio passes "" so it shows the bare number.
	 */
	private String formatMoneyWithUnit(double value, String unit){
		if(value==0){
			return "--";
		}else{
			return String.valueOf(StockFormatUtil.formatPrice(value)+unit);
		}
	}
	
	/**
	 * Zero shows "--"; other share counts go to formatIntegerUnit with share-based unit labels.
	 */
	private String formatShareCount(double count){
		if(count==0){
			return "--";
		}else{
			return StockFormatUtil.formatIntegerUnit(count, "股", "千股", "万股", "亿股");
		}
	}
	
	/**
	 * Must run after initViews, because it hides purchaseButton, which initViews looks up;
	 * onCreate keeps that order, and it also runs before onResume's request, so bindSuccessData
	 * never meets unbound views.
	 */
	private void initSuccessViews(){
		findViewById(R.id.up_layout).setVisibility(View.VISIBLE);
		
		successRateView = (TextView) findViewById(R.id.ipo_success_rate);
		successOnePriceView = (TextView) findViewById(R.id.ipo_success_one_price);
		openDateView = (TextView) findViewById(R.id.ipo_open_date);
		
		firstTotalAmountView = (TextView) findViewById(R.id.ipo_first_total_amount);
		afterTotalAmountView = (TextView) findViewById(R.id.ipo_after_total_amount);
		faTotalAmountRateView = (TextView) findViewById(R.id.ipo_fa_total_amount_rate);
		afterTbEveryIncomeView = (TextView) findViewById(R.id.ipo_after_tb_every_income);
		afterTbMarketIncomeRateView = (TextView) findViewById(R.id.ipo_after_tb_market_income_rate);
		afterEveryPriceView = (TextView) findViewById(R.id.ipo_after_every_price);
		afterMarketIncomeRateView = (TextView) findViewById(R.id.ipo_after_market_income_rate);
		
		netEnablePeopleView = (TextView) findViewById(R.id.ipo_net_enable_people);
		netEnableAmountView = (TextView) findViewById(R.id.ipo_net_enable_amount);
		netAboveMultipleView = (TextView) findViewById(R.id.ipo_net_above_multiple);
		
		purchaseButton.setVisibility(View.GONE);
		
		
		
	}
	
	private void initViews(){
		applyCode = getIntent().getStringExtra("apply_code");
		
		stockNameView = (TextView) findViewById(R.id.stock_name);
		stockStatusView = (TextView) findViewById(R.id.stock_status);
		stockCodeView = (TextView) findViewById(R.id.ipo_stock_code);
		priceNumView = (TextView) findViewById(R.id.ipo_stock_price_num);
		ratioView = (TextView) findViewById(R.id.ipo_stock_ratio);
		totalNumView = (TextView) findViewById(R.id.ipo_total_num);
		netTotalNumView = (TextView) findViewById(R.id.ipo_net_total_num);
		purchaseNumLimitView = (TextView) findViewById(R.id.ipo_stock_purchase_num_limit);
		netPriceLimitView = (TextView) findViewById(R.id.ipo_stock_net_price_limit);
		purchaseDateView = (TextView) findViewById(R.id.ipo_stock_purchase_date);
		companyContentView = (TextView) findViewById(R.id.ipo_stock_company_content);
		agencyView = (TextView) findViewById(R.id.ipo_agency);
		successDateView = (TextView) findViewById(R.id.ipo_stock_success_date);
		
		purchaseButton = (TextView) findViewById(R.id.ipo_purchase_btn);
		purchaseButton.setOnClickListener(purchaseClickListener);
		// Stays disabled until bindData sees a status of 1.
		purchaseButton.setEnabled(false);
		
	}
	
	private void loadDetail(){
		Map<String, Object>	params = new HashMap<String, Object>();
		params.put("apply_code", applyCode);
		client.request("/stock/ipoInfo", params, new IpoDetailCallback(this, this, StockIPOBean.class));
	}
	
	final void bindData(){
		// Stays empty for any type outside 0 to 2.
		String newTypeStr ="";
		if(ipoBean!=null){
			switch (type) {
				case 0:
					newTypeStr = "申购中";
					break;
				case 1:
					newTypeStr = "待申购";
					break;
				case 2:
					// Called only for type 2, the one case where onCreate ran initSuccessViews and
					// bound these views.
					bindSuccessData();
					newTypeStr = "待上市";
					break;
				default:
					break;
			}
			
			stockNameView.setText(ipoBean.name+"("+ipoBean.stock_code+")");
			stockStatusView.setText(newTypeStr);
			stockCodeView.setText(ipoBean.apply_code);
			priceNumView.setText(formatMoneyWithUnit(ipoBean.ipo_price, "元"));
			ratioView.setText(formatMoneyWithUnit(ipoBean.earning_ratio, ""));
			totalNumView.setText(formatShareCount(ipoBean.ipo_volume));
			netTotalNumView.setText(formatShareCount(ipoBean.online_ipo_volume));
			purchaseNumLimitView.setText(formatShareCount(ipoBean.max_apply_volume));
			netPriceLimitView.setText(formatMoney(ipoBean.max_apply_assets));
			purchaseDateView.setText(StockFormatUtil.formatDate(ipoBean.apply_date));
			companyContentView.setText(ipoBean.intro);
			agencyView.setText(ipoBean.main_org_names);
			successDateView.setText(StockFormatUtil.formatDate(ipoBean.lot_dcl_dt));
			
			// Any status other than 1 leaves the button disabled; for type 2 it is also hidden.
			purchaseButton.setEnabled(ipoBean.status==1);
			
			
		}
	}
	
	private void bindSuccessData(){
		// The success rate is formatted and given a percent sign with no zero check, unlike the
		// formatMoney fields, which show "--" for zero.
		successRateView.setText(StockFormatUtil.formatPrice(ipoBean.success_rate)+"%");
		successOnePriceView.setText(formatMoney(ipoBean.per_shr_cap));
		openDateView.setText(StockFormatUtil.formatDate(ipoBean.ipo_date));
		
		// Share capital values are concatenated as they come, with no formatting or zero check,
		// and given the ten-thousand-shares suffix.
		firstTotalAmountView.setText(ipoBean.shr_bf_iss+"万股"); //发行前总股本
		afterTotalAmountView.setText(ipoBean.shr_aft_iss+"万股"); //发行后总股本
		faTotalAmountRateView.setText(StockFormatUtil.formatPrice(ipoBean.iss_shr_pct)+"%"); //发行后总股本占比
		afterTbEveryIncomeView.setText(formatMoney(ipoBean.eps));   //摊薄每股收益
		afterTbMarketIncomeRateView.setText(StockFormatUtil.formatPrice(ipoBean.earning_ratio)); //摊薄市盈率
		afterEveryPriceView.setText(formatMoney(ipoBean.naps));  //发行后每股净资产
		afterMarketIncomeRateView.setText(StockFormatUtil.formatPrice(ipoBean.pb));  //发行后市净率
		
		netEnablePeopleView.setText(ipoBean.onl_vld_apl+"户");
		netEnableAmountView.setText(ipoBean.onl_vld_shr+"万股");
		netAboveMultipleView.setText(StockFormatUtil.formatPrice(ipoBean.onl_times)+"倍");
	}
	
	private OnClickListener purchaseClickListener = new OnClickListener() {
		
		
		@Override
		public void onClick(View v) {
			onPurchaseClick();
		}
	};
	
	
	/**
	 * Ignored while no detail has loaded. A logged-out user goes to login; a logged-in user
	 * without an XSD account opens fragment screen 100005 titled for broker choice, with a
	 * one-item list; an XSD account goes straight to the purchase detail.
	 */
	final void onPurchaseClick(){
		if(ipoBean!=null){
			if(!StockApp.getInstance().isLoggedIn()){
				//未登录
				ActivityNavigator.startLogin(this);
			}else if(!isXsdAccount()){
				ActualFragmentParams params = new ActualFragmentParams(100005);
				params.data = buildTodayList(ipoBean);
				params.title = "选择券商";
				ActivityNavigator.startFragmentManager(this, params);
			}else{
				ActivityNavigator.startIpoPurchaseDetail(this,buildTodayList(ipoBean));
			}
		}
	}
	
	private boolean isXsdAccount(){
		// True only when the broker name equals "XSD" and a real account id is present.
		return (!TextUtils.isEmpty(StockApp.getInstance().getBrokerName()) && "XSD".equals(StockApp.getInstance().getBrokerName()) && !TextUtils.isEmpty(StockApp.getInstance().getRealAccountId()));
	}
 	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ipo_stock_detail);
		type = getIntent().getIntExtra("type",0);
		initViews();
		switch (type) {
		
			case 2:
				initSuccessViews();
				break;
			default:
				break;
		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Requesting on every resume means the detail is fetched again after returning from the
		// login or purchase screens.
		loadDetail();
	}

	
}
