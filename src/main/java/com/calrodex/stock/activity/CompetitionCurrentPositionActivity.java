/*
 * Shows one competitor's current holding in a single stock: a header with member, quote and
 * holding figures above a list of trades. onCreate reads the position id from the launching
 * intent, builds the views, then posts a request to /match/positiondetails whose reply goes to
 * CompetitionPositionCallback. CurrentPositionHeader.bindDetails turns a PositionDetails into the
 * header text and makes the stock row clickable. The context field must be assigned before
 * getResourceString or the header binding run, and both ways of leaving bring the main activity
 * forward when it is not running.
 */
package com.calrodex.stock.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.adapter.TradeListAdapter2;
import com.calrodex.stock.bean.PositionDetails;
import com.calrodex.stock.bean.Trade;
import com.calrodex.stock.util.AppUtil;
import com.calrodex.stock.util.ImageLoader;
import com.calrodex.stock.util.StockFormatUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompetitionCurrentPositionActivity extends BaseSwipeBackActivity implements View.OnClickListener {

	private ImageView backButton;
	private ListView listView;

	TradeListAdapter2 tradeAdapter;

	CurrentPositionHeader header;
	/**
	 * Passed to the adapter when it is built; assigning a new list to this field later does not
	 * change what the adapter was given.
	 */
	List<Trade> trades = new ArrayList<Trade>();

	/**
	 * Comes from the "id" intent extra, 0 when the extra is absent, and is sent unchanged as the
	 * request's id parameter.
	 */
	int positionId;
	/**
	 * Assigned in onCreate before initViews, so getResourceString and the header binding, which
	 * read it, fail if called earlier.
	 */
	private Context context;

	private void initViews() {
		setTitle(getString(R.string.competition_position, "持仓"));
		backButton = (ImageView) findViewById(R.id.back);
		backButton.setOnClickListener(this);

		header = new CurrentPositionHeader(this);
		listView = (ListView) findViewById(R.id.list);
		// Added with isSelectable false so taps on the header are not reported as list item
		// clicks; it goes in before setAdapter, which older Android versions require for header
		// views.
		listView.addHeaderView(header.getHeaderView(), null, false);

		tradeAdapter = new TradeListAdapter2(this, trades);
		listView.setAdapter(tradeAdapter);
	}
	
	/**
	 * Sends the position id with push=1; the callback receives this activity and the
	 * PositionDetails class it parses the reply into.
	 */
	private void loadPositionDetails(){
		CompetitionPositionCallback callback = new CompetitionPositionCallback(this, this, PositionDetails.class);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", positionId);
		params.put("push", 1);
		client.request("/match/positiondetails", params, callback);
	}
	
	/**
	 * Resolves through the stored context field rather than this, so it depends on onCreate having
	 * run.
	 */
	public String getResourceString(int resourceId) {
		return context.getResources().getString(resourceId);
	}

	@Override
	public void onBackPressed() {
		// The superclass call finishes this activity first; the check after it only decides
		// whether the main activity must be launched.
		super.onBackPressed();
		if (!AppUtil.isMainActivityRunning(context)) {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			// The main activity is named by its class string; REORDER_TO_FRONT brings an existing
			// instance forward instead of stacking a second one.
			intent.setComponent(new ComponentName(this.getPackageName(),
					"com.calrodex.stock.activity.MainActivity"));
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			this.startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			// Same relaunch check as onBackPressed, run after finish() for the on-screen back
			// button.
			if (!AppUtil.isMainActivityRunning(context)) {
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				intent.setComponent(new ComponentName(this.getPackageName(),
						"com.calrodex.stock.activity.MainActivity"));
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				this.startActivity(intent);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_current_position);
		positionId = getIntent().getIntExtra("id", 0);
		context = this;
		initViews();
		// The push extra only swaps the title, and it runs after initViews so it overrides the
		// title set there.
		if(getIntent().getBooleanExtra("push", false)){
			setTitle("通知详情");
		}
		// Runs last because the reply fills the header and adapter that initViews creates.
		loadPositionDetails();
	}

	/**
	 * Inflates the header layout once without attaching it and keeps each field view; initViews
	 * then adds getHeaderView() to the list.
	 */
	public class CurrentPositionHeader {
		final CompetitionCurrentPositionActivity activity = CompetitionCurrentPositionActivity.this;
		private View headerView;

		private ImageView avatarView;
		private ImageView competitionView;

		private TextView nameView;
		private TextView yieldRateView;

		private View stockItemView;

		private TextView stockView;
		private TextView priceNowView;
		private TextView upDownRateView;

		private TextView totalPriceView;
		private TextView profitRateView;
		private TextView costPriceView;
		private TextView profitView;

		private TextView totalVolumeView;
		private TextView availableVolumeView;

		private TextView positionView;
		private TextView firstBuyView;

		public CurrentPositionHeader(Context context) {
			headerView = LayoutInflater.from(context).inflate(
					R.layout.header_competition_current_position, listView,
					false);
			avatarView = (ImageView) headerView.findViewById(R.id.avatar);
			competitionView = (ImageView) headerView
					.findViewById(R.id.competition);

			nameView = (TextView) headerView.findViewById(R.id.name);
			yieldRateView = (TextView) headerView.findViewById(R.id.yieldrate);

			stockItemView = (View) headerView.findViewById(R.id.stock_item);

			stockView = (TextView) headerView.findViewById(R.id.stock);
			priceNowView = (TextView) headerView.findViewById(R.id.price_now);
			upDownRateView = (TextView) headerView
					.findViewById(R.id.updownrate);

			totalPriceView = (TextView) headerView
					.findViewById(R.id.totalprice);
			profitRateView = (TextView) headerView
					.findViewById(R.id.profitrate);
			costPriceView = (TextView) headerView.findViewById(R.id.costprice);
			profitView = (TextView) headerView.findViewById(R.id.profit);

			totalVolumeView = (TextView) headerView
					.findViewById(R.id.totalvolume);
			availableVolumeView = (TextView) headerView
					.findViewById(R.id.availablevolume);

			positionView = (TextView) headerView.findViewById(R.id.position);
			firstBuyView = (TextView) headerView.findViewById(R.id.firstbuy);
		}

		public View getHeaderView() {
			return headerView;
		}

		/**
		 * Fills the header from one PositionDetails: member name, yield and avatar, the stock
		 * label, quote, then holding figures; details.member and details.stock must be non-null.
		 * Amounts get a currency suffix, volumes a share suffix, and percent and date rows an
		 * empty suffix.
		 */
		public void bindDetails(final PositionDetails details) {
			// 头部信息
			header.nameView.setText(details.member.name);
			header.yieldRateView
					.setText(StockFormatUtil.rightChangeSpan(context, context
							.getString(R.string.income_rate), StockFormatUtil
							.formatPercent(details.member.avgWeekYieldRate),
							details.member.avgWeekYieldRate));
			// For example name ABC and code 600000 give "ABC(600000)".
			header.stockView.setText(details.stock.name + "(" + details.stock.code+ ")");
			ImageLoader.loadAvatar(context, details.member.avatar,
					header.avatarView);
			priceNowView.setText(StockFormatUtil.rightChangeSpan(context, getString(R.string.tv_option_header_price),
					String.valueOf(details.nowPrice), details.updownRate));
			upDownRateView.setText(StockFormatUtil.rightChangeSpan(context, getString(R.string.updown_scope),
					StockFormatUtil.formatPercent(details.updownRate), details.updownRate));
			totalPriceView.setText(StockFormatUtil.concatWithGap(getResourceString(R.string.p_totalprice),
					StockFormatUtil.formatPrice(details.totalPrice), "元"));
			// Two spaces follow the label to separate it from the value; the raw rate is passed
			// alongside its formatted text.
			profitRateView.setText(StockFormatUtil.rightChangeSpan(context, getResourceString(R.string.p_profitrate)+"  ",
					StockFormatUtil.formatPercent(details.yieldRate), details.yieldRate));
			costPriceView.setText(StockFormatUtil.concatWithGap(getResourceString(R.string.p_costprice),
					StockFormatUtil.formatPrice(details.costPrice),  "元"));
			profitView.setText(StockFormatUtil.rightChangeSpan(context, getResourceString(R.string.p_profit)+"  ",
					StockFormatUtil.formatPrice(details.yield)+"元", details.yield));
			totalVolumeView.setText(StockFormatUtil.concatWithGap(getResourceString(R.string.p_totalvolume),
					String.valueOf(details.totalVolume), "股"));
			availableVolumeView.setText(StockFormatUtil.concatWithGap(getResourceString(R.string.p_availablevolume),
					String.valueOf(details.availableVolume), "股"));
			positionView.setText(StockFormatUtil.concatWithGap(getResourceString(R.string.p_position),
					StockFormatUtil.formatPercent(details.position), ""));
			firstBuyView.setText(StockFormatUtil.concatWithGap(getResourceString(R.string.p_firstbuy),
					StockFormatUtil.formatDate(details.firstBuy), ""));
			
			// Set on every bind, replacing the previous listener, so a tap always uses the latest
			// details.
			stockItemView.setOnClickListener(new PositionStockClickListener(this, details));
		}
	}
}
