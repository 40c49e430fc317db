/*
 * Shows one stock position as a non-selectable list header above a list of trades, in one of two
 * modes chosen by the boolean "competition" intent extra. In competition mode an
 * ActualDetailHolder header is paired with a TradeHistoryAdapter2 over items, and the data comes
 * from a hold-details request keyed by the real account id and stock code. Otherwise a
 * PositionDetailHolder header is paired with a TradeListAdapter2 over trades, and the data comes
 * from a position-details request keyed by position id and an optional uid. onCreate reads the
 * extras and builds the views once, and onResume sends the request again on every resume.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.adapter.TradeHistoryAdapter2;
import com.calrodex.stock.adapter.TradeListAdapter2;
import com.calrodex.stock.bean.ActualCurrentDetail;
import com.calrodex.stock.bean.FundInfo;
import com.calrodex.stock.bean.PositionDetails;
import com.calrodex.stock.bean.StockInfo;
import com.calrodex.stock.bean.Trade;
import com.calrodex.stock.util.ActivityNavigator;
import com.calrodex.stock.util.ImageLoader;
import com.calrodex.stock.util.StockFormatUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CurrentPositionActivity extends BaseSwipeBackActivity implements View.OnClickListener {

	private ImageView backButton;

	private ListView listView;

	/**
	 * Holds whichever header initViews built. The type is raw, so bind accepts either bean type
	 * without a compile-time check, and the caller must pass the type matching the mode.
	 */
	PositionHolder header;

	/**
	 * Set in initViews to the adapter for the current mode. Only one of trades and items is ever
	 * attached.
	 */
	BaseAdapter adapter;

	/**
	 * Backing list for TradeListAdapter2, used only when competition is false.
	 */
	List<Trade> trades = new ArrayList<Trade>();

	/**
	 * Backing list for TradeHistoryAdapter2, used only when competition is true.
	 */
	List<ActualCurrentDetail.Item> items = new ArrayList<ActualCurrentDetail.Item>();

	private boolean competition = false;
	int type;
	/**
	 * Assigned to this in onCreate before initViews runs, because getResString and getRateColor
	 * read it and would fail while it is still null.
	 */
	Context context;

	ActualCurrentDetail actualDetail;
    /**
     * Comes from the string extra "id" when the screen is opened from a push. Otherwise it is the
     * int extra converted to text, which becomes "-1" when the extra is absent.
     */
    String positionId;
    /**
     * A value of -1 means no uid was passed, and loadPositionDetails then leaves the uid parameter
     * out.
     */
    private int uid;
	/**
	 * Only assigned in competition mode and null otherwise.
	 */
	private String stockCode;

	/**
	 * Header for competition mode. Every value arrives as a string from ActualCurrentDetail.Holder
	 * and is shown as-is, with only a unit suffix added.
	 */
	public class ActualDetailHolder extends PositionHolder<ActualCurrentDetail.Holder> {


		private TextView stockView;

		private TextView priceNowView;

		private TextView updownRateView;

		private TextView costPriceView;

		private TextView profitRateView;

		private TextView totalPriceView;

		private TextView profitView;

		private TextView totalVolumeView;

		private TextView availableVolumeView;

		private View headerView;
		private View stockItemView;

		ActualDetailHolder() {
			initViews();
		}

		private void initViews() {

			// The layout is inflated with a null parent, so the inflater applies no layout params
			// from the layout's root. The view is later attached as a list header.
			headerView = LayoutInflater.from(CurrentPositionActivity.this).inflate(R.layout.header_actual_current_detail, null);
			stockView = (TextView) headerView.findViewById(R.id.stock);
			priceNowView = (TextView) headerView.findViewById(R.id.price_now);
			updownRateView = (TextView) headerView.findViewById(R.id.updownrate);
			costPriceView = (TextView) headerView.findViewById(R.id.costprice);
			profitRateView = (TextView) headerView.findViewById(R.id.profitrate);
			totalPriceView = (TextView) headerView.findViewById(R.id.totalprice);
			profitView = (TextView) headerView.findViewById(R.id.profit);
			totalVolumeView = (TextView) headerView.findViewById(R.id.totalvolume);
			availableVolumeView = (TextView) headerView.findViewById(R.id.availablevolume);
			stockItemView = headerView.findViewById(R.id.stock_item);
		}

		/**
		 * Removes a percent sign if present and parses the rest. For example, "-1.25%" becomes
		 * -1.25 and is passed to getRateColor. A null or non-numeric string throws from
		 * Double.parseDouble.
		 */
		public int parseRateColor(String yeildRate) {
			return getRateColor(yeildRate.contains("%") ? Double.parseDouble(yeildRate.replace("%", "")) : Double.parseDouble(yeildRate));
		}

		@Override
		public View getView() {
			return headerView;
		}

		@Override
		public void bind(ActualCurrentDetail.Holder holder) {
			// A null holder leaves the header showing whatever it showed before.
			if (holder != null) {
				stockView.setText(holder.stock_name + "(" + holder.stock_code + ")");
				int titleColor = getResources().getColor(R.color.my_account_title_color);
				int normalColor = getResources().getColor(R.color.black);
				// The current price is coloured by the sign of updownrate, not by the price
				// itself.
				priceNowView.setText(StockFormatUtil.twoColorText(getString(R.string.tv_option_header_price) + "  ",
						holder.last_price, titleColor, parseRateColor(holder.updownrate)));
				updownRateView.setText(StockFormatUtil.twoColorText(getString(R.string.updown_scope) + "  ",
						holder.updownrate, titleColor, parseRateColor(holder.updownrate)));
				costPriceView.setText(StockFormatUtil.twoColorText(getResString(R.string.p_costprice) + "  ",
						holder.keep_cost_price + "元", titleColor, normalColor));
				profitRateView.setText(StockFormatUtil.twoColorText(getResString(R.string.p_profitrate) + "  ",
						holder.profit_ratio, titleColor, parseRateColor(holder.profit_ratio)));
				// income_balance has no percent sign, so it is parsed directly, and its sign picks
				// the colour.
				profitView.setText(StockFormatUtil.twoColorText(getResString(R.string.p_profit) + "  ",
						holder.income_balance + "元", titleColor, parseRateColor(holder.income_balance)));
				totalPriceView.setText(StockFormatUtil.twoColorText(getResString(R.string.p_totalprice) + "  ",
						holder.market_value + "元", titleColor, normalColor));
				totalVolumeView.setText(StockFormatUtil.twoColorText(getResString(R.string.p_totalvolume) + "  ",
						holder.current_amount + "股", titleColor, normalColor));
				availableVolumeView.setText(StockFormatUtil.twoColorText(getResString(R.string.p_availablevolume) + "  ",
						holder.enable_amount + "股", titleColor, normalColor));
				// Each bind installs a new click listener with the latest holder, replacing the
				// previous one.
				stockItemView.setOnClickListener(new CurrentHoldStockClickListener(this,holder));
			}
		}
	}

	/**
	 * Header for normal mode. Numeric fields of PositionDetails are formatted through
	 * StockFormatUtil before display.
	 */
	public class PositionDetailHolder extends PositionHolder<PositionDetails> {

		private View headerView;
		private ImageView avatarView;
		private ImageView avatarVipView;
		private TextView nameView;
		private TextView yieldRateView;
		private View stockItemView;
		private TextView stockView;
		private TextView priceNowView;
		private TextView updownRateView;
		private TextView costPriceView;
		private TextView profitRateView;
		private TextView totalPriceView;
		private TextView profitView;
		private TextView totalVolumeView;
		private TextView availableVolumeView;
		private TextView positionView;
		private TextView firstBuyView;



		public PositionDetailHolder(Context context, boolean competition) {
			// Inflating against listView with attachToRoot false requires listView to be assigned
			// already. initViews does this before constructing the holder.
			headerView = LayoutInflater.from(context).inflate(R.layout.header_current_position, listView, false);
			avatarView = (ImageView) headerView.findViewById(R.id.avatar);
			avatarVipView = (ImageView) headerView.findViewById(R.id.avatar_addV);
			nameView = (TextView) headerView.findViewById(R.id.name);
			yieldRateView = (TextView) headerView.findViewById(R.id.yieldrate);
			stockItemView = headerView.findViewById(R.id.stock_item);
			stockView = (TextView) headerView.findViewById(R.id.stock);
			priceNowView = (TextView) headerView.findViewById(R.id.price_now);
			updownRateView = (TextView) headerView.findViewById(R.id.updownrate);
			totalPriceView = (TextView) headerView.findViewById(R.id.totalprice);
			profitRateView = (TextView) headerView.findViewById(R.id.profitrate);
			costPriceView = (TextView) headerView.findViewById(R.id.costprice);
			profitView = (TextView) headerView.findViewById(R.id.profit);
			totalVolumeView = (TextView) headerView.findViewById(R.id.totalvolume);
			availableVolumeView = (TextView) headerView.findViewById(R.id.availablevolume);
			positionView = (TextView) headerView.findViewById(R.id.position);
			firstBuyView = (TextView) headerView.findViewById(R.id.firstbuy);
		}

		@Override
		public View getView() {
			return headerView;
		}

		@Override
		public void bind(PositionDetails positionDetails) {

			// Unlike ActualDetailHolder.bind there is no null check here, so positionDetails, its
			// member and its stock must all be non-null.
			nameView.setText(positionDetails.member.name);
			int titleColor = getResources().getColor(R.color.my_account_title_color);
			int normalColor = getResources().getColor(R.color.black);
			yieldRateView.setText(StockFormatUtil.twoColorText(getString(R.string.avg_week_rate),
					StockFormatUtil.formatSignedPercent(positionDetails.member.avgWeekYieldRate),
					getResources().getColor(R.color.mark_title_text_nom),
					StockFormatUtil.changeColor(context, positionDetails.member.avgWeekYieldRate)));

			stockView.setText(positionDetails.stock.name + "(" + positionDetails.stock.code + ")");
			ImageLoader.loadAvatar(context, positionDetails.member.avatar, avatarView);

			// vip_type chooses between the two badge drawables. Any other value, including null,
			// hides the badge.
			if ("blue".equals(positionDetails.member.vip_type)) {
				avatarVipView.setImageDrawable(context.getResources().getDrawable(R.drawable.genius_checked_company));
				avatarVipView.setVisibility(View.VISIBLE);
			} else if ("yellow".equals(positionDetails.member.vip_type)) {
				avatarVipView.setImageDrawable(context.getResources().getDrawable(R.drawable.genius_checked_niuren));
				avatarVipView.setVisibility(View.VISIBLE);
			} else {
				avatarVipView.setVisibility(View.GONE);
			}
			priceNowView.setText(StockFormatUtil.twoColorText(getString(R.string.tv_option_header_price) + "  ",
					StockFormatUtil.formatPrice(positionDetails.nowPrice), titleColor, getRateColor(positionDetails.updownRate)));
			updownRateView.setText(StockFormatUtil.twoColorText(getString(R.string.updown_scope) + "  ",
					StockFormatUtil.formatSignedPercent(positionDetails.updownRate), titleColor, getRateColor(positionDetails.updownRate)));

			totalPriceView.setText(StockFormatUtil.twoColorText(getResString(R.string.p_totalprice) + "  ",
					StockFormatUtil.formatPrice(positionDetails.totalPrice) + "元", titleColor, normalColor));

			profitRateView.setText(StockFormatUtil.twoColorText(getResString(R.string.p_profitrate) + "  ",
					StockFormatUtil.formatSignedPercent(positionDetails.yieldRate), titleColor, getRateColor(positionDetails.yieldRate)));
			costPriceView.setText(StockFormatUtil.twoColorText(getResString(R.string.p_costprice) + " ",
					StockFormatUtil.formatPrice(positionDetails.costPrice) + "元", titleColor, normalColor));

			profitView.setText(StockFormatUtil.twoColorText(getResString(R.string.p_profit) + "  ",
					StockFormatUtil.formatSignedPrice(positionDetails.yield) + "元", titleColor, getRateColor(positionDetails.yield)));

			totalVolumeView.setText(StockFormatUtil.twoColorText(getResString(R.string.p_totalvolume) + "  ",
					String.valueOf(positionDetails.totalVolume) + "股", titleColor, normalColor));

			availableVolumeView.setText(StockFormatUtil.twoColorText(getResString(R.string.p_availablevolume) + "  ",
					String.valueOf(positionDetails.availableVolume) + "股", titleColor, normalColor));

			positionView.setText(StockFormatUtil.twoColorText(getResString(R.string.p_position) + "  ",
					StockFormatUtil.formatPercent(positionDetails.position), titleColor, normalColor));

			firstBuyView.setText(StockFormatUtil.twoColorText(getResString(R.string.p_firstbuy) + "  ",
					StockFormatUtil.formatDate(positionDetails.firstBuy), titleColor, normalColor));
			// The listener is replaced on every bind so that it always refers to the latest
			// details.
			stockItemView.setOnClickListener(new CurrentPositionStockClickListener(this,positionDetails));
		}
	}

	/**
	 * Uses the context field, so it is only valid after onCreate has assigned it.
	 */
	public String getResString(int res) {
		return context.getResources().getString(res);
	}

	/**
	 * Common base for both headers. The private constructor limits subclasses to classes nested in
	 * this activity.
	 */
	abstract class PositionHolder<T> {
		final CurrentPositionActivity activity = CurrentPositionActivity.this;

		private PositionHolder() {
		}

		public abstract View getView();

		public abstract void bind(T holder);

		/**
		 * Passes the activity context and the rate to StockFormatUtil.changeColor. The sign of the
		 * rate decides the colour.
		 */
		public int getRateColor(double rate) {
			return StockFormatUtil.changeColor(context, rate);
		}
	}

	/**
	 * The header is added before setAdapter is called, which older ListView versions require.
	 * Passing false makes the header row non-selectable.
	 */
	private void initViews(boolean competition) {
		setTitle(R.string.activity_title_position);
		backButton = (ImageView) findViewById(R.id.back);
		backButton.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.list);
		listView.setDivider(null);
		if (competition) {
			header = new ActualDetailHolder();
			listView.addHeaderView(header.getView(), null, false);
			adapter = new TradeHistoryAdapter2(this, items);
			listView.setAdapter(adapter);
		} else {
			header = new PositionDetailHolder(this, competition);
			listView.addHeaderView(header.getView(), null, false);
			adapter = new TradeListAdapter2(this, trades);
			listView.setAdapter(adapter);
		}
	}

	/**
	 * Requests fund info for stockCode. stockCode is only set in competition mode, so in normal
	 * mode the "code" parameter is null.
	 */
	final void loadFundInfo() {
		CurrentFundInfoCallback callback = new CurrentFundInfoCallback(this, this, FundInfo.class);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("code", stockCode);
		client.request("/fund/info", params, callback);
	}


	/**
	 * Unlike loadFundInfo, this takes the stock code as an argument instead of reading the field.
	 */
	void loadStockInfo(String code) {
		CurrentStockInfoCallback callback = new CurrentStockInfoCallback(this, this, StockInfo.class);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("code", code);
		client.request("/stock/info", params, callback);
	}

	/**
	 * Sent through requestFirm with the real account id from StockApp. It asks for up to 100 rows
	 * in one page, filtered by stockCode.
	 */
	private void loadHoldDetails() {

		CurrentPositionDetailCallback callback = new CurrentPositionDetailCallback(this, this, ActualCurrentDetail.class);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("real_account_id", StockApp.getInstance().getRealAccountId());
		params.put("num_per_page", 100);
		params.put("stock_code", stockCode);
		client.requestFirm("/firmAccount/queryHoldDetails", params, callback);

	}


	/**
	 * "push" is always sent as 1. "uid" is added only when the extra supplied one, so -1 is never
	 * sent.
	 */
	private void loadPositionDetails() {

		CurrentPositionDetailsCallback callback = new CurrentPositionDetailsCallback(this, this, PositionDetails.class);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", positionId);
		params.put("push", 1);
		if (uid != -1) {
			params.put("uid", uid);
		}
		client.request("/account/positiondetails", params, callback);
	}

	/**
	 * The back key and the back arrow both run startSplashIfNeeded after the screen closes.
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
		}
	}

	/**
	 * Order matters here. The layout must be set before initViews looks up views, and context and
	 * competition must be assigned before initViews chooses and builds the header.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_current_position);

		competition = getIntent().getBooleanExtra("competition", false);
		type = getIntent().getIntExtra("type", 0);
		context = this;

		if (competition) {
			stockCode = getIntent().getStringExtra("code");
		}
		initViews(competition);
        if (getIntent().getBooleanExtra("push", false)){
	        // Runs after initViews has set the default title, so a push-opened screen shows this
	        // title instead.
	        setTitle("通知详情");
	        positionId = getIntent().getStringExtra("id");
        }else {
	        // An int id such as 42 becomes "42", and a missing id becomes "-1".
	        positionId = getIntent().getIntExtra("id", -1)+"";
        }
        uid = getIntent().getIntExtra("uid", -1);

	}

	/**
	 * Reloads on every resume, including the first display after onCreate, so the data is
	 * refreshed when the user returns to the screen.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		if (competition) {
			loadHoldDetails();
		} else {
            loadPositionDetails();
		}
	}
}
