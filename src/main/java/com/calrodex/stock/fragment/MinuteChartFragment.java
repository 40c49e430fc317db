/*
 * Shows an intraday minute chart for one security code, as a price chart paired with a volume
 * chart, and for A-share stocks and funds a five-level bid/ask panel. The code, state, type and
 * flags come from the arguments bundle that newInstance builds and onCreate reads. onCreateView
 * wires the views, then onActivityCreated fetches minute data, and MinuteDataCallback refills
 * minuteEntities and calls updateChart. Trade info goes through TradeInfoCallback into
 * updateTradeInfo. In landscape an instance schedules its RefreshTimerTask on a static Timer
 * shared by all instances and counted in timerUsers, and every 300 ticks that task posts to
 * refreshHandler, whose refreshData fetches trade info again until onDestroy unschedules it.
 */
package com.calrodex.stock.fragment;

import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.activity.LandScapeKlineActivityNew;
import com.calrodex.stock.bean.DateValueEntity;
import com.calrodex.stock.bean.MinuteEntity;
import com.calrodex.stock.bean.StockMinute;
import com.calrodex.stock.bean.StockTradeInfo;
import com.calrodex.stock.bean.StockType;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.StockFormatUtil;
import com.calrodex.stock.view.CandleChartMinute;
import com.calrodex.stock.view.VolumeChartMinute;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MinuteChartFragment extends BaseTrackedFragment {

	/**
	 * Security code sent as the "code" request parameter for both the minute-data and trade-info
	 * requests.
	 */
	private String stockCode;
	/**
	 * Package-private because MinuteDataCallback shows it when a request starts and hides it on a
	 * result or network error; initViews must have set it before any request starts.
	 */
	ProgressBar loadingBar;

	private LinearLayout chartContainer;
	private LinearLayout handicapContainer;

	private VolumeChartMinute volumeChart;
	/**
	 * Package-private so RefreshTimerTask can reach its owner's chart.
	 */
	CandleChartMinute candleChart;

	private boolean touchEnabled = false;

	/**
	 * Reused list that the minute-data callback clears and refills on each response and then
	 * passes to both charts; onDetach clears it and sets it to null.
	 */
	List<MinuteEntity> minuteEntities = new ArrayList<MinuteEntity>();

	List<DateValueEntity> dateValues, secondDateValues;
	StockTradeInfo tradeInfo;
	/**
	 * Previous close from the last minute-data response, passed to both charts with the entities.
	 */
	float closePrice;

	/**
	 * When chartState is 5 or 6, updateTradeInfo leaves the bid/ask cells unchanged, and the value
	 * is also passed to the price chart. stockType selects the endpoints, the price format and
	 * whether the panel shows.
	 */
	private int chartState, stockType;

	/**
	 * When modeEnabled is set, updateChart skips the cached-bitmap rendering. isStock controls the
	 * trade-info requests and the bid/ask panel.
	 */
	private boolean modeEnabled, isStock;

	/**
	 * Created with the no-argument Handler constructor, so it delivers on the looper of the thread
	 * that constructs the fragment. The timer thread only sends a message here, so refreshData and
	 * its request run on that thread and not on the timer thread.
	 */
	Handler refreshHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			refreshData();
		}
	};

	/**
	 * Static, so there is one timer for all instances. It is created only in landscape when null,
	 * and onDestroy() of the last instance using it cancels it and sets it back to null.
	 */
	public static Timer refreshTimer;
	/**
	 * Timer ticks since the last refresh, counted by RefreshTimerTask; at 200 ms per tick, 300
	 * ticks give one refresh every 60 seconds.
	 */
	int tickCount = 0;
	/**
	 * One task per instance, and a TimerTask can be scheduled only once, so timerScheduled stops
	 * initViews from scheduling it again when the view is recreated.
	 */
	private TimerTask refreshTask = new RefreshTimerTask(this);
	/**
	 * Number of instances whose task is scheduled on refreshTimer.
	 */
	private static int timerUsers = 0;
	/**
	 * True while refreshTask is on refreshTimer and counted in timerUsers; onDestroy checks it so
	 * the count is decremented once per instance.
	 */
	private boolean timerScheduled = false;

	private TextView buyOnePrice, buyTwoPrice, buyThreePrice, buyFourPrice,
			buyFivePrice;
	private TextView buyOneVolume, buyTwoVolume, buyThreeVolume, buyFourVolume,
			buyFiveVolume;

	private TextView sellOnePrice, sellTwoPrice, sellThreePrice, sellFourPrice,
			sellFivePrice;
	private TextView sellOneVolume, sellTwoVolume, sellThreeVolume,
			sellFourVolume, sellFiveVolume;

	private TextView nowLabel, buyOneLabel, buyTwoLabel, buyThreeLabel,
			buyFourLabel, buyFiveLabel;
	private TextView sellOneLabel, sellTwoLabel, sellThreeLabel,
			sellFourLabel, sellFiveLabel;
	private TextView nowPriceView;

	// 清除图表的缓存背景
	private void clearChartCache() {
		// Removing the background drops the bitmap snapshot set by a previous updateChart, so the
		// drawing cache built next does not include the old picture.
		candleChart.setBackgroundResource(0);
		volumeChart.setBackgroundResource(0);

		candleChart.destroyDrawingCache();
		volumeChart.destroyDrawingCache();
	}

	/**
	 * Fills the now-price and the five bid and ask levels from one trade-info response.
	 * data.buyPrice, buyVolume, sellPrice and sellVolume must each hold at least five entries,
	 * read at indexes 0 to 4.
	 */
	void updateTradeInfo(StockTradeInfo data) {
		// 竖屏和横屏，字体大小不同
		if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// Landscape sets every label and value in the panel to 10 sp, and portrait uses 7 sp
			// in the branch below.
			nowPriceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);

			buyOnePrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			buyTwoPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			buyThreePrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			buyFourPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			buyFivePrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);

			buyOneVolume.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			buyTwoVolume.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			buyThreeVolume.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			buyFourVolume.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			buyFiveVolume.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);

			sellOnePrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			sellTwoPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			sellThreePrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			sellFourPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			sellFivePrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);

			sellOneVolume.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			sellTwoVolume.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			sellThreeVolume.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			sellFourVolume.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			sellFiveVolume.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);

			nowLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			buyOneLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			buyTwoLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			buyThreeLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			buyFourLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			buyFiveLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);

			sellOneLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			sellTwoLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			sellThreeLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			sellFourLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			sellFiveLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		} else {
			nowPriceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);

			buyOnePrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);
			buyTwoPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);
			buyThreePrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);
			buyFourPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);
			buyFivePrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);

			buyOneVolume.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);
			buyTwoVolume.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);
			buyThreeVolume.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);
			buyFourVolume.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);
			buyFiveVolume.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);

			sellOnePrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);
			sellTwoPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);
			sellThreePrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);
			sellFourPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);
			sellFivePrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);

			sellOneVolume.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);
			sellTwoVolume.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);
			sellThreeVolume.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);
			sellFourVolume.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);
			sellFiveVolume.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);

			nowLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);
			buyOneLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);
			buyTwoLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);
			buyThreeLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);
			buyFourLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);
			buyFiveLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);

			sellOneLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);
			sellTwoLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);
			sellThreeLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);
			sellFourLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);
			sellFiveLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);
		}

		// The now-price is always set and is coloured against data.close. The levels below are
		// filled only for stocks or funds, and only when chartState is neither 5 nor 6.
		nowPriceView.setTextColor(priceColor(data.nowPrice, data.close));
		nowPriceView.setText(formatPrice(data.nowPrice));

		if ((isStock || stockType == StockType.TYPE_STOCK_FUND)) {
			if (chartState != 5 && chartState != 6) {
				buyOnePrice.setTextColor(priceColor(data.buyPrice[0], data.close));
				buyTwoPrice.setTextColor(priceColor(data.buyPrice[1], data.close));
				buyThreePrice.setTextColor(priceColor(data.buyPrice[2], data.close));
				buyFourPrice.setTextColor(priceColor(data.buyPrice[3], data.close));
				buyFivePrice.setTextColor(priceColor(data.buyPrice[4], data.close));

				// Each volume cell takes the colour of the price at the same level, not a colour
				// worked out from the volume.
				buyOneVolume.setTextColor(priceColor(data.buyPrice[0], data.close));
				buyTwoVolume.setTextColor(priceColor(data.buyPrice[1], data.close));
				buyThreeVolume.setTextColor(priceColor(data.buyPrice[2], data.close));
				buyFourVolume.setTextColor(priceColor(data.buyPrice[3], data.close));
				buyFiveVolume.setTextColor(priceColor(data.buyPrice[4], data.close));

				sellOnePrice.setTextColor(priceColor(data.sellPrice[0], data.close));
				sellTwoPrice.setTextColor(priceColor(data.sellPrice[1], data.close));
				sellThreePrice.setTextColor(priceColor(data.sellPrice[2], data.close));
				sellFourPrice.setTextColor(priceColor(data.sellPrice[3], data.close));
				sellFivePrice.setTextColor(priceColor(data.sellPrice[4], data.close));

				sellOneVolume.setTextColor(priceColor(data.sellPrice[0], data.close));
				sellTwoVolume.setTextColor(priceColor(data.sellPrice[1], data.close));
				sellThreeVolume.setTextColor(priceColor(data.sellPrice[2], data.close));
				sellFourVolume.setTextColor(priceColor(data.sellPrice[3], data.close));
				sellFiveVolume.setTextColor(priceColor(data.sellPrice[4], data.close));

				// A zero price marks an empty level and shows "--" in place of a formatted zero.
				buyOnePrice.setText(data.buyPrice[0] == 0 ? "--"
						: formatPrice(data.buyPrice[0]));
				buyTwoPrice.setText(data.buyPrice[1] == 0 ? "--"
						: formatPrice(data.buyPrice[1]));
				buyThreePrice.setText(data.buyPrice[2] == 0 ? "--"
						: formatPrice(data.buyPrice[2]));
				buyFourPrice.setText(data.buyPrice[3] == 0 ? "--"
						: formatPrice(data.buyPrice[3]));
				buyFivePrice.setText(data.buyPrice[4] == 0 ? "--"
						: formatPrice(data.buyPrice[4]));

				// Volumes are divided by 100 before display, and a zero volume also shows "--".
				buyOneVolume.setText(data.buyVolume[0] == 0 ? "--"
						: String.valueOf(data.buyVolume[0] / 100));
				buyTwoVolume.setText(data.buyVolume[1] == 0 ? "--"
						: String.valueOf(data.buyVolume[1] / 100));
				buyThreeVolume.setText(data.buyVolume[2] == 0 ? "--"
						: String.valueOf(data.buyVolume[2] / 100));
				buyFourVolume.setText(data.buyVolume[3] == 0 ? "--"
						: String.valueOf(data.buyVolume[3] / 100));
				buyFiveVolume.setText(data.buyVolume[4] == 0 ? "--"
						: String.valueOf(data.buyVolume[4] / 100));

				sellOnePrice.setText(data.sellPrice[0] == 0 ? "--"
						: formatPrice(data.sellPrice[0]));
				sellTwoPrice.setText(data.sellPrice[1] == 0 ? "--"
						: formatPrice(data.sellPrice[1]));
				sellThreePrice.setText(data.sellPrice[2] == 0 ? "--"
						: formatPrice(data.sellPrice[2]));
				sellFourPrice.setText(data.sellPrice[3] == 0 ? "--"
						: formatPrice(data.sellPrice[3]));
				sellFivePrice.setText(data.sellPrice[4] == 0 ? "--"
						: formatPrice(data.sellPrice[4]));

				sellOneVolume.setText(data.sellVolume[0] == 0 ? "--"
						: String.valueOf(data.sellVolume[0] / 100));
				sellTwoVolume.setText(data.sellVolume[1] == 0 ? "--"
						: String.valueOf(data.sellVolume[1] / 100));
				sellThreeVolume.setText(data.sellVolume[2] == 0 ? "--"
						: String.valueOf(data.sellVolume[2] / 100));
				sellFourVolume.setText(data.sellVolume[3] == 0 ? "--"
						: String.valueOf(data.sellVolume[3] / 100));
				sellFiveVolume.setText(data.sellVolume[4] == 0 ? "--"
						: String.valueOf(data.sellVolume[4] / 100));
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// This runs after onCreateView, so loadingBar and both charts already exist when the
		// callback uses them. The first load shows the loading bar.
		super.onActivityCreated(savedInstanceState);
		// 加载股票分时数据
		requestMinuteData(true);
	}

	/**
	 * This overload leaves out the mode, touch and stock flags, so onCreate reads them as false,
	 * and the bid/ask panel then shows only when stockType is a fund.
	 */
	public static MinuteChartFragment newInstance(String code, int state,
			int stockType) {
		MinuteChartFragment f = new MinuteChartFragment();
		Bundle bundle = new Bundle();
		bundle.putString("code", code);
		bundle.putInt("state", state);
		bundle.putInt("stock_type", stockType);
		f.setArguments(bundle);
		return f;
	}

	public static MinuteChartFragment newInstance(String code,
			boolean modeEnabled, boolean isStock, boolean touch, int state,
			int stockType) {
		MinuteChartFragment fragment = new MinuteChartFragment();
		Bundle args = new Bundle();
		args.putString("code", code);
		args.putBoolean("mode", modeEnabled);
		args.putBoolean("touch", touch);
		args.putBoolean("stock", isStock);
		args.putInt("state", state);
		args.putInt("stock_type", stockType);
		fragment.setArguments(args);
		return fragment;
	}

	// 读取传入的参数
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// getArguments() must be non-null, so instances have to come from one of the newInstance
		// factories.
		stockCode = bundle.getString("code");
		modeEnabled = bundle.getBoolean("mode", false);
		isStock = bundle.getBoolean("stock", false);
		chartState = bundle.getInt("state");
		stockType = bundle.getInt("stock_type", 0);
		touchEnabled = bundle.getBoolean("touch", false);
	}

	public interface MessageListener {
		void onMessage(Message msg);
	}

	@SuppressWarnings("rawtypes")
	public void requestMinuteData(boolean showLoading) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("code", stockCode);
		ApiCallback minuteDataCallback = new MinuteDataCallback(this, getActivity(),
				StockMinute.class, showLoading);
		switch (stockType) {
		case StockType.TYPE_STOCK_A:
			apiClient.request("/stock/minute", params, minuteDataCallback);
			break;
		case StockType.TYPE_STOCK_US:
			apiClient.request("/usstock/minute", params, minuteDataCallback);
			break;
		case StockType.TYPE_STOCK_FUND:
			apiClient.request("/fund/minute", params, minuteDataCallback);
			break;
		}
	}

	/**
	 * Only A-shares and funds have a trade-info endpoint here, so for US stocks and other types
	 * the bid/ask panel is never filled.
	 */
	private void requestTradeInfo() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("code", stockCode);
		ApiCallback stockInfoCallback = new TradeInfoCallback(this, getActivity(),
				StockTradeInfo.class);
		switch (stockType) {
		case StockType.TYPE_STOCK_A:
			apiClient.request("/stock/tradeinfo", params, stockInfoCallback);
			break;
		case StockType.TYPE_STOCK_FUND:
			apiClient.request("/fund/tradeinfo", params, stockInfoCallback);
			break;
		}
	}

	/**
	 * Returns gray for a zero price or an unchanged one, green when below the reference and red
	 * when above it; for example, 10.50 against a close of 10.20 gives red. When no comparison
	 * holds, as with NaN, it returns 0.
	 */
	private int priceColor(double newPrice, double oldPrice) {
		int color = 0;
		if (newPrice == 0) {
			color = getActivity().getResources().getColor(R.color.gray);
		} else if (newPrice < oldPrice) {
			color = getActivity().getResources().getColor(R.color.grassgreen);// 绿色
		} else if (newPrice == oldPrice) {
			color = getActivity().getResources().getColor(R.color.gray);
		} else if (newPrice > oldPrice) {
			color = getActivity().getResources().getColor(R.color.app_red);// 红色
		}
		return color;
	}

	/**
	 * Funds get three decimals, and every other type uses the shared price format.
	 */
	private String formatPrice(double price) {
		if (stockType == StockType.TYPE_STOCK_FUND) {
			return StockFormatUtil.formatThreeDecimals(price);
		}
		return StockFormatUtil.formatPrice(price);
	}

	/**
	 * Links the two charts as siblings and loads the same entities and close into both. It then
	 * renders each chart into its drawing cache and sets that bitmap as its background. If
	 * modeEnabled is set or any of those steps throws, it only invalidates both charts. In every
	 * case the container ends up visible.
	 */
	void updateChart(List<MinuteEntity> minuteEntities2, float close) {
		this.clearChartCache();
		candleChart.setmSibling(volumeChart);
		volumeChart.setmSibling(candleChart);
		candleChart.setMinuteData(minuteEntities2, close, stockType);
		volumeChart.setMinuteData(minuteEntities2, close, stockType);
		if (!modeEnabled) {
			try {
				candleChart.buildDrawingCache();
				volumeChart.buildDrawingCache();
				candleChart.setBackground(new BitmapDrawable(getActivity().getResources(),
						candleChart.getDrawingCache()));
				volumeChart.setBackground(new BitmapDrawable(getActivity().getResources(),
						volumeChart.getDrawingCache()));
				candleChart.t();
				volumeChart.t();
			} catch (Exception e) {
				candleChart.invalidate();
				volumeChart.invalidate();
			}
		} else {
			candleChart.invalidate();
			volumeChart.invalidate();
		}
		chartContainer.setVisibility(View.VISIBLE);
	}

	private void initViews(View layout) {
		// The layout must contain these ids with exactly these view types, or the casts throw.
		candleChart = (CandleChartMinute) layout.findViewById(R.id.slipareachart);
		candleChart.setNoDataText("");
		try {
			// Any exception from setting the state or the handler is printed and ignored, so the
			// rest of initViews still runs.
			candleChart.setIsState(chartState);
			// The handler is attached only when touch is enabled and the class check on getActivity()
			// passes. A failing cast lands in the catch below.
			if (touchEnabled && getActivity() != null
					&& LandScapeKlineActivityNew.class.isAssignableFrom(getActivity().getClass())) {
				candleChart.setHandler((LandScapeKlineActivityNew) getActivity());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		volumeChart = (VolumeChartMinute) layout.findViewById(R.id.stickchart);
		volumeChart.setNoDataText("");
		loadingBar = (ProgressBar) layout.findViewById(R.id.pb);
		chartContainer = (LinearLayout) layout.findViewById(R.id.chart);

		handicapContainer = (LinearLayout) layout.findViewById(R.id.handicap);

		buyOnePrice = (TextView) layout.findViewById(R.id.tvBuyOnePrice);
		buyTwoPrice = (TextView) layout.findViewById(R.id.tvBuyTwoPrice);
		buyThreePrice = (TextView) layout.findViewById(R.id.tvBuyThreePrice);
		buyFourPrice = (TextView) layout.findViewById(R.id.tvBuyFourPrice);
		buyFivePrice = (TextView) layout.findViewById(R.id.tvBuyFivePrice);
		sellOnePrice = (TextView) layout.findViewById(R.id.tvSellOnePrice);
		sellTwoPrice = (TextView) layout.findViewById(R.id.tvSellTwoPrice);
		sellThreePrice = (TextView) layout.findViewById(R.id.tvSellThreePrice);
		sellFourPrice = (TextView) layout.findViewById(R.id.tvSellFourPrice);
		sellFivePrice = (TextView) layout.findViewById(R.id.tvSellFivePrice);

		buyOneVolume = (TextView) layout.findViewById(R.id.tvBuyOneVolume);
		buyTwoVolume = (TextView) layout.findViewById(R.id.tvBuyTwoVolume);
		buyThreeVolume = (TextView) layout.findViewById(R.id.tvBuyThreeVolume);
		buyFourVolume = (TextView) layout.findViewById(R.id.tvBuyFourVolume);
		buyFiveVolume = (TextView) layout.findViewById(R.id.tvBuyFiveVolume);
		sellOneVolume = (TextView) layout.findViewById(R.id.tvSellOneVolume);
		sellTwoVolume = (TextView) layout.findViewById(R.id.tvSellTwoVolume);
		sellThreeVolume = (TextView) layout.findViewById(R.id.tvSellThreeVolume);
		sellFourVolume = (TextView) layout.findViewById(R.id.tvSellFourVolume);
		sellFiveVolume = (TextView) layout.findViewById(R.id.tvSellFiveVolume);

		nowPriceView = (TextView) layout.findViewById(R.id.tvNowPrice);
		nowLabel = (TextView) layout.findViewById(R.id.tvNow);
		buyOneLabel = (TextView) layout.findViewById(R.id.tvBuyOne);
		buyTwoLabel = (TextView) layout.findViewById(R.id.tvBuyTwo);
		buyThreeLabel = (TextView) layout.findViewById(R.id.tvBuyThree);
		buyFourLabel = (TextView) layout.findViewById(R.id.tvBuyFour);
		buyFiveLabel = (TextView) layout.findViewById(R.id.tvBuyFive);
		sellOneLabel = (TextView) layout.findViewById(R.id.tvSellOne);
		sellTwoLabel = (TextView) layout.findViewById(R.id.tvSellTwo);
		sellThreeLabel = (TextView) layout.findViewById(R.id.tvSellThree);
		sellFourLabel = (TextView) layout.findViewById(R.id.tvSellFour);
		sellFiveLabel = (TextView) layout.findViewById(R.id.tvSellFive);

		// This is the same condition refreshData uses for its periodic requests: A-shares flagged
		// isStock, or funds.
		if ((stockType == StockType.TYPE_STOCK_A && isStock) || stockType == StockType.TYPE_STOCK_FUND) {
			requestTradeInfo();
		}

		// 只有横屏才启动定时器
		if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
				&& !timerScheduled) {
			// Each instance schedules its own task on the shared timer. The first run is after
			// 200 ms, then every 200 ms.
			if (refreshTimer == null) {
				refreshTimer = new Timer();
			}
			refreshTimer.schedule(refreshTask, 200, 200);
			timerScheduled = true;
			// Counts this instance so that onDestroy cancels the shared timer only when the last
			// scheduled instance goes away.
			timerUsers++;
		}
		// 股票，基金显示盘口
		if (isStock) {
			// The panel shows for stocks and funds and is removed from the layout for anything
			// else.
			handicapContainer.setVisibility(View.VISIBLE);
		} else {
			if (stockType == StockType.TYPE_STOCK_FUND) {
				handicapContainer.setVisibility(View.VISIBLE);
			} else {
				handicapContainer.setVisibility(View.GONE);
			}
		}
	}

	// 加载分时图布局
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_minute, container,
				false);
		initViews(contentView);
		return contentView;
	}

	/**
	 * Does nothing until onCreateView has set candleChart.
	 */
	public void setChartState(int state) {
		if (candleChart != null) {
			candleChart.setIsState(state);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	// 清除图表缓存并停止定时器
	@Override
	public void onDestroy() {
		super.onDestroy();
		clearChartCache();
		if (timerScheduled) {
			// Cancels this instance's task before decrementing the shared count. The timer itself
			// is cancelled and set to null only when the count reaches zero, so the next landscape
			// instance creates a new one.
			refreshTask.cancel();
			timerScheduled = false;
			if (--timerUsers == 0 && refreshTimer != null) {
				refreshTimer.cancel();
				refreshTimer = null;
			}
		}
	}

	// 释放数据列表
	@Override
	public void onDetach() {
		super.onDetach();
		// Releases the data lists; a minute-data response that arrives after this finds
		// minuteEntities null.
		if (minuteEntities != null) {
			minuteEntities.clear();
			minuteEntities = null;
		}
		if (dateValues != null) {
			dateValues.clear();
			dateValues = null;
		}
		if (secondDateValues != null) {
			secondDateValues.clear();
			secondDateValues = null;
		}
	}

	/**
	 * Called every 60 seconds through refreshHandler. It refreshes only the trade info, not the
	 * minute chart, and only for A-share stocks and funds.
	 */
	public void refreshData() {
		switch (stockType) {
		case StockType.TYPE_STOCK_A:
			if (isStock) {
				requestTradeInfo();
			}
			break;
		case StockType.TYPE_STOCK_FUND:
			requestTradeInfo();
			break;
		}
	}
}
