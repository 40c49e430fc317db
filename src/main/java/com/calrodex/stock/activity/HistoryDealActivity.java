/*
 * Shows the summary of one historical trade above a list of its trades. onCreate works out the
 * title and the detail id from the launching Intent. initViews then puts a HeaderView above a list
 * backed by the trades list and TradeListAdapter2, and loadDetail asks /account/historydetails for
 * a TradeHistoryDetail. HeaderView.bind fills the header from such a detail: member, stock,
 * prices, yields, volume and holding dates. The header's three help icons send clicks to the
 * activity, which picks a help text from the view's tag. Leaving through either the back button or
 * system back ends with ActivityNavigator.startSplashIfNeeded.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.adapter.TradeListAdapter2;
import com.calrodex.stock.bean.Trade;
import com.calrodex.stock.bean.TradeHistoryDetail;
import com.calrodex.stock.util.ActivityNavigator;
import com.calrodex.stock.util.DialogUtils;
import com.calrodex.stock.util.ImageLoader;
import com.calrodex.stock.util.StockFormatUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryDealActivity extends BaseSwipeBackActivity implements View.OnClickListener {

	private ImageView backButton;
	
	/**
	 * Set to this activity in onCreate before initViews. HeaderView reads it for colours, spans
	 * and avatar loading, so it must be set before bind runs.
	 */
	Context context;
	HeaderView header;
	private ListView listView;
	ProgressBar progressBar;
	TradeListAdapter2 adapter;
	/**
	 * The list instance handed to TradeListAdapter2 in initViews.
	 */
	List<Trade> trades = new ArrayList<Trade>();
	
	/**
	 * Held as a String because push launches supply the id as a string extra. Other launches
	 * supply an int, which onCreate converts.
	 */
	private String detailId;
	/**
	 * Stays -1 when no "uid" extra is given, and in that case loadDetail leaves uid out of the
	 * request.
	 */
	private int userId;
	private boolean isCompetition = false;
	
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.back);
		backButton.setOnClickListener(this);
		
		header = new HeaderView(this);
		
		listView = (ListView) findViewById(R.id.list);
		// Added with isSelectable false, so the header does not count as a list item. Only its own
		// clickable views respond to taps.
		listView.addHeaderView(header.getView(), null, false);
		listView.setDivider(null);
		progressBar = (ProgressBar) findViewById(R.id.pb);
		
		adapter = new TradeListAdapter2(this, trades);
		listView.setAdapter(adapter);
	}
	
	/**
	 * Holds the views of the header layout and fills them from a TradeHistoryDetail. As an inner
	 * class it can use the activity's resources, its context field and the activity as click
	 * listener.
	 */
	public class HeaderView {
		final HistoryDealActivity activity = HistoryDealActivity.this;
		
		private View rootView;
		private View stockItem;
		private ImageView avatar;
		private ImageView avatarAddV;
		private TextView name;
		private TextView yieldRate;
		
		private TextView stock;
		private TextView priceNow;
		private TextView updownRate;
		private TextView totalYield;
		private TextView totalYieldRate;
		private TextView totalBuy;
		private TextView totalSell;
		private TextView avgCostPrice;
		private TextView avgSellPrice;
		private TextView totalVolume;		
		private TextView firstBuy;
		private TextView lastSell;
		private TextView keep;
		private TextView fenhongPrice;
		
		public HeaderView(Context context) {
			LayoutInflater inflater = LayoutInflater.from(context);
			// Inflated with attachToRoot false, so the view is attached only when initViews adds
			// it as a list header.
			rootView = inflater.inflate(R.layout.header_history_deal, listView,false);
			stockItem = rootView.findViewById(R.id.stock_item);
			avatar = (ImageView) rootView.findViewById(R.id.avatar);
			avatarAddV		= (ImageView) rootView.findViewById(R.id.avatar_addV);
			name = (TextView) rootView.findViewById(R.id.name);
			yieldRate = (TextView) rootView.findViewById(R.id.yieldrate);
			
			stock = (TextView) rootView.findViewById(R.id.stock);
			priceNow = (TextView) rootView.findViewById(R.id.price_now);
			updownRate = (TextView) rootView.findViewById(R.id.updownrate);
			totalYield = (TextView) rootView.findViewById(R.id.totalyield);
			totalYieldRate = (TextView) rootView.findViewById(R.id.totalyieldrate);
			totalBuy = (TextView) rootView.findViewById(R.id.totalbuy);
			totalSell = (TextView) rootView.findViewById(R.id.totalsell);
			avgCostPrice = (TextView) rootView.findViewById(R.id.avgcostprice);
			avgSellPrice = (TextView) rootView.findViewById(R.id.avgbuyprice);
			totalVolume = (TextView) rootView.findViewById(R.id.totalvolume);
			firstBuy = (TextView) rootView.findViewById(R.id.firstbuy);
			lastSell = (TextView) rootView.findViewById(R.id.firstsell);
			keep = (TextView) rootView.findViewById(R.id.keep);
			fenhongPrice = (TextView) rootView.findViewById(R.id.fenhong_price);
			
			// All three icons share the activity's onClick, which dispatches on their ids and
			// reads their tags.
			rootView.findViewById(R.id.fenhong_help).setOnClickListener(HistoryDealActivity.this);
			rootView.findViewById(R.id.buy_help).setOnClickListener(HistoryDealActivity.this);
			rootView.findViewById(R.id.sell_help).setOnClickListener(HistoryDealActivity.this);
		}
		
		/**
		 * Turns a change value into its display colour through StockFormatUtil, using the
		 * activity's context field.
		 */
		private int getYieldColor(double change) {
			return StockFormatUtil.changeColor(context, change);
		}
		
		public View getView() {
			return rootView;
		}
		
		/**
		 * Some fields are reached through HistoryDealActivity.this.header, which is the activity's
		 * header instance. The rest belong to this instance, so bind expects to be called on that
		 * same header.
		 */
		public void bind(TradeHistoryDetail detail) {
		int commonColor = getResources().getColor(R.color.my_account_title_color);
			HistoryDealActivity.this.header.name.setText(detail.member.name);
			double avgWeekYieldRate = detail.member.avgWeekYieldRate;
			HistoryDealActivity.this.header.yieldRate.setText(StockFormatUtil.rightChangeSpan(context,getString(R.string.avg_week_rate), StockFormatUtil.formatSignedPercent(avgWeekYieldRate), avgWeekYieldRate));
			
			fenhongPrice.setText(StockFormatUtil.formatPrice(detail.totalGiveMoney) + "元");
			HistoryDealActivity.this.header.stock.setText(detail.stock.name + "(" + detail.stock.code + ")");
			
	        ImageLoader.loadAvatar(context, detail.member.avatar, HistoryDealActivity.this.header.avatar);
	        // "blue" and "yellow" each select a badge. Any other value hides it, including null,
	        // because equals is called on the literal.
	        if ("blue".equals(detail.member.vip_type)) {
				avatarAddV.setImageDrawable(getResources().getDrawable(R.drawable.genius_checked_company));
				avatarAddV.setVisibility(View.VISIBLE);
			} else if ("yellow".equals(detail.member.vip_type)) {
				avatarAddV.setImageDrawable(getResources().getDrawable(R.drawable.genius_checked_niuren));
				avatarAddV.setVisibility(View.VISIBLE);
			} else {
				avatarAddV.setVisibility(View.GONE);
			}
			// The listener is built with this header and the same detail that filled the rows
			// above.
			HistoryDealActivity.this.header.stockItem.setOnClickListener(new HistoryDealStockClickListener2(this, detail));
			priceNow.setText(StockFormatUtil.twoColorText(getString(R.string.tv_option_header_price) + "  ", String.valueOf(detail.nowPrice), commonColor, getYieldColor(detail.updownRate)));
			updownRate.setText(StockFormatUtil.twoColorText(getString(R.string.updown_scope) + "  ", 
					StockFormatUtil.formatSignedPercent(detail.updownRate),  
					commonColor,getYieldColor(detail.updownRate)));
			// The colour flag is totalYield > 0, so a yield of exactly 0 takes the same branch as
			// a loss. For example, 0.0 gives false. totalYieldRate below works the same way.
			totalYield.setText(StockFormatUtil.dualColorSpan(HistoryDealActivity.this,
					StockFormatUtil.formatSignedPrice(detail.totalYield),"元",detail.totalYield>0));
			totalYieldRate.setText(StockFormatUtil.dualColorSpan(HistoryDealActivity.this,
					StockFormatUtil.formatSignedPercent(detail.totalYieldRate),"",detail.totalYieldRate>0));
			totalBuy.setText(StockFormatUtil.formatPrice(detail.totalBuy) + "元");
			totalSell.setText(StockFormatUtil.formatPrice(detail.totalSell) + "元");
			avgCostPrice.setText(StockFormatUtil.formatPrice(detail.avgCostPrice) + "元");
			avgSellPrice.setText(StockFormatUtil.formatPrice(detail.avgSellPrice) + "元");
			totalVolume.setText(String.valueOf(detail.totalVolume) + "股");
			firstBuy.setText(StockFormatUtil.formatDate(detail.firstBuy));
			lastSell.setText(StockFormatUtil.formatDate(detail.lastSell));
			keep.setText(String.valueOf(detail.keep + "天"));
			
		}
	}

	/**
	 * Maps the clicked icon's tag to a message. "buy" and "sell" have their own strings, and any
	 * other tag, null included, gets history_fenhong_help.
	 */
	private void showHelp(String tag) {
		String msg = "";
		if ("buy".equals(tag)) {
			msg = getResources().getString(R.string.history_buy_help);
		} else if ("sell".equals(tag)) {
			msg = getResources().getString(R.string.history_sell_help);
		} else {
			msg = getResources().getString(R.string.history_fenhong_help);
		}
		
		// The dialog is shown with an empty title.
		DialogUtils.showDialog(this, "", msg,null);
	}

	/**
	 * Always sends push=1 together with the id. uid is added only when one was passed in.
	 */
	private void loadDetail() {
		
		HistoryDealRequest req = new HistoryDealRequest(this, this, TradeHistoryDetail.class);
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("id", detailId);
		params.put("push",1);
		if (userId != -1) {
			params.put("uid", userId);
		}
		client.request("/account/historydetails", params, req);
	}
	
	private void noop() {
	}
	
	/**
	 * The splash check runs after super.onBackPressed, the same order the back button uses in
	 * onClick.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		ActivityNavigator.startSplashIfNeeded(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			ActivityNavigator.startSplashIfNeeded(this);
			break;
		case R.id.buy_help:
		case R.id.sell_help:
		case R.id.fenhong_help:
			// The tag is cast to String, so these icons' tags must be strings or null; any other
			// type makes the cast throw.
			showHelp((String)v.getTag());
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history_deal);
		// Default title. The branches below replace it for push launches, and for competition
		// launches that are not pushes.
		setTitle(R.string.title_trade_history);
		isCompetition = getIntent().getBooleanExtra("competition", false);
		if (getIntent().getBooleanExtra("push", false)) {
			setTitle("通知详情");
			detailId = getIntent().getStringExtra("id");
		} else {
			if (isCompetition)
				setTitle("实盘历史交易");
			// A missing int extra turns into the string "-1", which is still sent as the id.
			detailId = getIntent().getIntExtra("id", -1) + "";
		}
		userId = getIntent().getIntExtra("uid", -1);
		context = this;
		initViews();
		noop();
		// initViews runs first, so the header and adapter exist before the detail request is made.
		loadDetail();
	}
}
