/*
 * Candlestick chart with three band lines (upper, mid, lower) drawn from kline items. setKlineData
 * stores the items oldest first. buildData then fills full, index-aligned entry lists and date
 * labels, and configureChart sets up the axes. renderRange builds chart data only for a window of
 * indices, dropping "NA" band points. onDraw adds a text row of band values and the y max/min
 * labels. setType must come before setKlineData, since configureChart reads chartType, and
 * setActivity must come before z() or A() run.
 */
package com.calrodex.stock.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.charts.CombinedChart;
import com.calrodex.stock.activity.LandScapeKlineActivityNew;
import com.calrodex.stock.bean.StockKlineNew;
import com.calrodex.stock.bean.StockKlineNew.Item;
import com.calrodex.stock.util.DisplayUtils;
import com.calrodex.stock.view.pie.FittedXLabelRenderer;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BollChart extends CombinedChart {
	/**
	 * Oldest-first copy of the input; stays null until setKlineData gets a non-empty list.
	 */
	private List<StockKlineNew.Item> items = null;
	/**
	 * One yyyy-MM-dd label per item, plus empty labels so there are at least 50.
	 */
	private List<String> dateLabels;
	/**
	 * candleEntries and the three band lists share indices with items, so index i in any list is
	 * the same bar.
	 */
	private List<com.github.mikephil.charting.d.h> candleEntries;
	private List<com.github.mikephil.charting.d.l> upperEntries;
	private List<com.github.mikephil.charting.d.l> midEntries;
	private List<com.github.mikephil.charting.d.l> lowerEntries;

	private com.github.mikephil.charting.d.j combinedData;

	private Context context;
	private int itemCount = 0;
	/**
	 * Decimal places handed to CandleChart.PriceFormatter for the left axis.
	 */
	private int precision = 0;

	private LandScapeKlineActivityNew activity;
	
	/**
	 * "day", "week" and "month" each select an x-axis renderer; any other value keeps the default
	 * one.
	 */
	private String chartType;

	private static int colorGreen = Color.parseColor("#1caa3d");
	private static int colorYellow = Color.parseColor("#d3b215");
	private static int colorPurple = Color.parseColor("#ce09cc");
	private static int colorBlue = Color.parseColor("#1ebbfe");
	private static int colorDark = Color.parseColor("#1b1b1b");

	public BollChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public BollChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public BollChart(Context context) {
		super(context);
		this.context = context;
	}
	
	/**
	 * Requires items and itemCount to be set; rebuilds every list from scratch, so repeated calls
	 * do not accumulate entries.
	 */
	private void buildData() {
		dateLabels = new ArrayList<String>();
		candleEntries = new ArrayList<com.github.mikephil.charting.d.h>();
		upperEntries = new ArrayList<com.github.mikephil.charting.d.l>();
		midEntries = new ArrayList<com.github.mikephil.charting.d.l>();
		lowerEntries = new ArrayList<com.github.mikephil.charting.d.l>();
		
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		for (int i = 0; i < itemCount; i++) {
			Item item = items.get(i);

			long date = item.date;
			// item.date is multiplied by 1000 because Date takes milliseconds; formatting uses the
			// device's default time zone.
			String dateLabel = df.format(new Date(date * 1000L));
			dateLabels.add(dateLabel);

			float high = (float) item.high;
			float low = (float) item.low;
			float open = (float) item.open;
			float close = (float) item.close;
			candleEntries.add(new com.github.mikephil.charting.d.h(i, high, low, open, close));

			String upper_orbit = item.upper_orbit;
			// "NA" is stored as 0f so the band lists stay aligned with items; renderRange and
			// drawBottomRect recheck the raw string and never show these zeros. A null string
			// fails in parseFloat.
			float upper_value = "NA".equals(upper_orbit) ? 0f : Float
					.parseFloat(upper_orbit);
			upperEntries.add(new com.github.mikephil.charting.d.l(upper_value, i));

			String mid_orbit = item.mid_orbit;
			float mid_value = "NA".equals(mid_orbit) ? 0f : Float
					.parseFloat(mid_orbit);
			midEntries.add(new com.github.mikephil.charting.d.l(mid_value, i));

			String lower_orbit = item.lower_orbit;
			float lower_value = "NA".equals(lower_orbit) ? 0f : Float
					.parseFloat(lower_orbit);
			lowerEntries.add(new com.github.mikephil.charting.d.l(lower_value, i));
		}
		
		// pad the x labels so that at least 50 slots exist
		if(itemCount<50) {
			// Example: 30 items add 20 empty labels for 50 in total; 80 items add none.
			for (int i = itemCount; i < 50; i++) {
				dateLabels.add("");
			}
		}
	}

	private void configureChart() {
		this.setDescription("");

		this.setDrawGridBackground(false);
		this.setDrawBarShadow(false);

		// Candles are drawn first and the band lines after them.
		CombinedChart.a_2[] orders = new CombinedChart.a_2[] {
				CombinedChart.a_2.CANDLE, CombinedChart.a_2.LINE };
		this.setDrawOrder(orders);

		this.getLegend().c(false);
		
		if("day".equals(chartType)) {
			this.setRendererXAxis(new MonthAxisRenderer(K, m, p));
		}
		if("week".equals(chartType)) {
			this.setRendererXAxis(new MonthAxisRenderer2(K, m, p));
		}
		if("month".equals(chartType)) {
			this.setRendererXAxis(new YearAxisRenderer(K, m, p));
		}

		this.setDrawBorders(true);

		this.setHighlightEnabled(false);
		this.setTouchEnabled(true);
		this.setDragEnabled(true);
		this.setScaleEnabled(true);
		// Zoom works on the x axis only, so the price axis keeps its automatic range.
		this.setScaleYEnabled(false);
		this.setPinchZoom(true);
		this.setDoubleTapToZoomEnabled(false);
		

		com.github.mikephil.charting.c.g rightAxis = this.getAxisRight();
		rightAxis.c(false);
		rightAxis.f(false);
		rightAxis.d(false);
		
		com.github.mikephil.charting.c.g leftAxis = this.getAxisLeft();
		leftAxis.d(false);
		leftAxis.a(false);
		leftAxis.b(false);
		leftAxis.f(false);
		// Left-axis labels use the precision passed to setKlineData.
		leftAxis.a(new CandleChart.PriceFormatter(precision));
		leftAxis.a(Color.parseColor("#dddddd"));
		leftAxis.e(true);
		
		com.github.mikephil.charting.c.f xAxis = this.getXAxis();
		xAxis.a(com.github.mikephil.charting.c.f.a_2.BOTTOM_INSIDE);
		xAxis.b(false);
		xAxis.a(true);
		xAxis.d(true);
		xAxis.b(10);
		xAxis.a(Color.parseColor("#dddddd"));
	}
	
	/**
	 * Builds data for indices firstVisibleItem through lastVisibleItem inclusive. Example: 10 and
	 * 59 give 50 candles and up to 50 points per band. If firstVisibleItem is past the last item,
	 * the current data is left unchanged.
	 */
	private void renderRange(int firstVisibleItem, int lastVisibleItem) {
		if(firstVisibleItem<=itemCount-1) {
			List<com.github.mikephil.charting.d.l> upperRenderEntries = new ArrayList<com.github.mikephil.charting.d.l>();
			List<com.github.mikephil.charting.d.l> midRenderEntries = new ArrayList<com.github.mikephil.charting.d.l>();
			List<com.github.mikephil.charting.d.l> lowerRenderEntries = new ArrayList<com.github.mikephil.charting.d.l>();
	
			List<com.github.mikephil.charting.d.h> candleRenderEntries = new ArrayList<com.github.mikephil.charting.d.h>();
			
			for (int i = 0; i < itemCount; i++) {
				// Every item is scanned, but only those inside the window are kept; entries keep
				// their original index as x.
				if(i>=firstVisibleItem&&i<lastVisibleItem+1) {
					com.github.mikephil.charting.d.l upperEntry = upperEntries.get(i).c();
					com.github.mikephil.charting.d.l midEntry = midEntries.get(i).c();
					com.github.mikephil.charting.d.l lowerEntry = lowerEntries.get(i).c();
					
					candleRenderEntries.add(candleEntries.get(i).d());
					
					Item item = items.get(i);
					// Each band skips its own "NA" points independently, so a line starts only
					// where that band has values.
					if(!"NA".equals(item.upper_orbit)) {
						upperRenderEntries.add(upperEntry);
					}
					if(!"NA".equals(item.mid_orbit)) {
						midRenderEntries.add(midEntry);
					}
					if(!"NA".equals(item.lower_orbit)) {
						lowerRenderEntries.add(lowerEntry);
					}
				}
			}
			
			// Candle colours are set to blue and the candles are bound to the left axis, like the
			// band lines below.
			com.github.mikephil.charting.d.g candleDataSet = new com.github.mikephil.charting.d.g(
					candleRenderEntries, "CandleDataSet");
			candleDataSet.a(com.github.mikephil.charting.c.g.a_2.LEFT);
			candleDataSet.d(colorBlue);
			candleDataSet.c(colorBlue);
			candleDataSet.a(0.1f);
			candleDataSet.b(10f);
			candleDataSet.b(false);
			candleDataSet.a(true);
	
			com.github.mikephil.charting.d.f candleData = new com.github.mikephil.charting.d.f();
			candleData.a(candleDataSet);
	
			// The band colours green, yellow and purple match the text colours drawBottomRect uses
			// for UPPER, MID and LOWER.
			com.github.mikephil.charting.d.n upperDataSet = new com.github.mikephil.charting.d.n(
					upperRenderEntries, "upper dataset");
			upperDataSet.a(1f);
			upperDataSet.c(false);
			upperDataSet.b(false);
			upperDataSet.a(false);
			upperDataSet.a(com.github.mikephil.charting.c.g.a_2.LEFT);
			upperDataSet.d(colorGreen);
	
			com.github.mikephil.charting.d.n midDataSet = new com.github.mikephil.charting.d.n(
					midRenderEntries, "mid dataset");
			midDataSet.a(1f);
			midDataSet.c(false);
			midDataSet.b(false);
			midDataSet.a(false);
			midDataSet.a(com.github.mikephil.charting.c.g.a_2.LEFT);
			midDataSet.d(colorYellow);
	
			com.github.mikephil.charting.d.n lowerDataSet = new com.github.mikephil.charting.d.n(
					lowerRenderEntries, "lower dataset");
			lowerDataSet.a(1f);
			lowerDataSet.c(false);
			lowerDataSet.b(false);
			lowerDataSet.a(false);
			lowerDataSet.a(com.github.mikephil.charting.c.g.a_2.LEFT);
			lowerDataSet.d(colorPurple);
	
			com.github.mikephil.charting.d.m lineData = new com.github.mikephil.charting.d.m();
			lineData.a(upperDataSet);
			lineData.a(midDataSet);
			lineData.a(lowerDataSet);
			
			// Always built with the full padded label list, so a windowed render keeps each bar at
			// its own x slot.
			combinedData = new com.github.mikephil.charting.d.j(dateLabels);
			combinedData.a(candleData);
			combinedData.a(lineData);
	
			this.setData(combinedData);
		}
	}

	/**
	 * For a null or empty list it returns after storing precision, leaving any earlier data and
	 * state as they were.
	 */
	public void setKlineData(List<StockKlineNew.Item> items, int precision) {
		this.precision = precision;
		if (items == null || items.size() == 0) {
			return;
		}
		int itemCount = items.size();

		this.itemCount = itemCount;
		this.items = new ArrayList<Item>();
		
		// items arrive newest first; store them oldest first
		for (int i = 0; i < this.itemCount; i++) {
			// Reverses the input, e.g. [c, b, a] becomes [a, b, c], so index 0 is the oldest bar.
			this.items.add(items.get(this.itemCount - 1 - i));
		}
		

		// The y renderers are replaced before configureChart and the first render.
		this.setYAxisRendererLeft(new FittedXLabelRenderer(K, k, p, context));
		this.setYAxisRendererRight(new FittedXLabelRenderer(K, l_2, q, context));
		
		buildData();
		configureChart();
		
		// The 32 dp left offset is the same width drawLeftYLabels shrinks its text to fit.
		int offsetLeft = DisplayUtils.dpToPx(context, 32);
		int offsetTop = DisplayUtils.dpToPx(context, 15);
		int offsetRight = DisplayUtils.dpToPx(context, 5);
		int offsetBottom = DisplayUtils.dpToPx(context, 1);
		b(offsetLeft, offsetTop, offsetRight, offsetBottom);
		
		renderRange(0, itemCount-1);
		
		// Passes max(2.5, itemCount / 20): 100 items give 5, and 30 items give 2.5.
		getViewPortHandler().k(Math.max(2.5f, this.itemCount / 20.0f));
		getViewPortHandler().o();
		invalidate();
		
		// Beyond 50 items only 50 x values are visible, and itemCount - 50 is passed to a(...).
		// For 120 items that is 70, the index of the first of the newest 50.
		if(this.itemCount>50) {
			setVisibleXRange(50f);
			a(this.itemCount-50);
			b(0f, 0f);
			invalidate();
		}

	}
	
	@Override
	public void y() {
		// Rebuilds chart data for just the indices currently on screen, using the chart's own
		// visible-index getters.
		renderRange(this.getLowestVisibleXIndex(), this.getHighestVisibleXIndex());
	}

	@Override
	public void z() {
		// Throws if setActivity has not been called.
		activity.showKlineHeader();
	}

	@Override
	public void A() {
		activity.showDetailHeader();
	}

	@Override
	protected void onDraw(Canvas c) {
		// The band row and y labels go onto the canvas before the chart itself, so chart content
		// paints over them where they overlap.
		drawBottomRect(c);
		drawLeftYLabels(c);
		super.onDraw(c);
	}

	@Override
	public void C() {
		// follow the sibling chart's zoom and translation
		Matrix m = getmSibling().getViewPortHandler().p();
		// Needs getmSibling() to return a chart.
		getViewPortHandler().a(m, this, true);
	}

	@Override
	public void d(Canvas c) {
		// Draws a full-height black 2 px vertical line at the touched entry. The index is clamped
		// to the last item, and left[0] is read back as the pixel x after a(LEFT).a(left).
		com.github.mikephil.charting.d.l e = getTouchEntry();
		if (e == null) {
			return;
		}

		float[] left = { Math.min(e.i(), itemCount - 1), 0 };

		a(com.github.mikephil.charting.c.g.a_2.LEFT).a(left);

		float x = left[0];
		float bottom = this.getViewPortHandler().m();
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2);
		c.drawLine(x, 0, x, bottom, paint);
	}

	@Override
	public void e(Canvas c) {
		// Same vertical line as d(Canvas), but placed at the entry from getSibTouchEntry().
		com.github.mikephil.charting.d.l e = getSibTouchEntry();
		if (e == null) {
			return;
		}

		float[] left = { Math.min(e.i(), itemCount - 1), 0 };

		a(com.github.mikephil.charting.c.g.a_2.LEFT).a(left);

		float x = left[0];
		float bottom = this.getViewPortHandler().m();
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2);
		c.drawLine(x, 0, x, bottom, paint);
	}

	/**
	 * Shows the band values for the touched item, or for the newest item when nothing is touched.
	 * Draws nothing until setKlineData has supplied at least one item.
	 */
	public void drawBottomRect(Canvas c) {
		float left = getViewPortHandler().a();
		float bottom = getViewPortHandler().c();

		int minTextSize = (int) DisplayUtils.dpToPx(context, 12);

		TextPaint textPaint = null;
		textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextSize(minTextSize);

		// Also covers a canvas drawn before setKlineData has built the band lists.
		if (itemCount == 0 || upperEntries == null) {
			return;
		}

		// Defaults to the newest bar. When B() is true, the index comes from S, or from T if S is
		// null, and is then capped. Example: 120 items and S.i() of 130 show index 119.
		int index = itemCount-1;
		if(B()) {
			if(S!=null) {
				index = S.i();
			} else if(T!=null) {
				index = T.i();
			}
		} else {
			index = itemCount-1;
		}
		
		if(index>itemCount-1) {
			index = itemCount-1;
		}
		
		float value_upper = upperEntries.get(index).b();
		float valueMid = midEntries.get(index).b();
		float valueLower = lowerEntries.get(index).b();
		
		Item item = items.get(index);

		// Two decimals with thousands grouping, e.g. 12345.6 becomes "12,345.60".
		DecimalFormat format = new DecimalFormat("###,###,###,##0.00");
		String boll_upper_value = "NA".equals(item.upper_orbit) ? "UPPER: ----"
				: ("UPPER: " + format.format(value_upper));
		String boll_mid_value = "NA".equals(item.mid_orbit) ? "MID: ----"
				: ("MID: " + format.format(valueMid));
		String boll_lower_value = "NA".equals(item.lower_orbit) ? "LOWER: ----"
				: ("LOWER: " + format.format(valueLower));

		// The baseline sits 5 dp above the viewport value read into bottom.
		bottom -= DisplayUtils.dpToPx(context, 5);

		textPaint.setColor(colorDark);
		c.drawText("BOLL(20)", left, bottom, textPaint);
		// Layout: "BOLL(20)", a 50 dp gap, then each value followed by a 20 dp gap, with every x
		// measured from the text actually drawn.
		float ma_x_offset = textPaint.measureText("BOLL(20)")
				+ DisplayUtils.dpToPx(context, 50);
		textPaint.setColor(colorGreen);
		c.drawText(boll_upper_value, left + ma_x_offset, bottom, textPaint);
		ma_x_offset += textPaint.measureText(boll_upper_value)
				+ DisplayUtils.dpToPx(context, 20);
		textPaint.setColor(colorYellow);
		c.drawText(boll_mid_value, left + ma_x_offset, bottom, textPaint);
		ma_x_offset += textPaint.measureText(boll_mid_value)
				+ DisplayUtils.dpToPx(context, 20);
		textPaint.setColor(colorPurple);
		c.drawText(boll_lower_value, left + ma_x_offset, bottom, textPaint);
	}

	/**
	 * Draws the chart's y max and min, right-aligned 1 dp left of the content edge; the max sits
	 * 10 dp below the top edge.
	 */
	public void drawLeftYLabels(Canvas c) {
		int padding = DisplayUtils.dpToPx(context, 10);
		
		int textSizeDp = 10;
		int padding_right = DisplayUtils.dpToPx(context, 1);

		int textSize = padding;
		Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextSize(textSize);
		textPaint.setTextAlign(Paint.Align.RIGHT);
		textPaint.setColor(Color.parseColor("#666666"));

		DecimalFormat format = new DecimalFormat("###,###,###,##0.00");
		String yhigh = format.format(this.getYChartMax());
		String ylow = format.format(this.getYChartMin());

		float xleft = getViewPortHandler().a();

		float top = getViewPortHandler().c();
		float bottom = top + getViewPortHandler().j();

		float fixedPosition = xleft - padding_right;
		top = top + padding;

		textPaint.setTextSize(DisplayUtils.dpToPx(context, 10));
		int max_padding_width = DisplayUtils.dpToPx(context, 32);
		// shrink the text until the max label fits into the left padding
		int now_width = FittedXLabelRenderer.measureTextWidth(textPaint, yhigh);
		// Starts at 10 dp and drops 1 dp per step until the max label fits in 32 dp; only yhigh is
		// measured, and ylow uses the same size.
		while (now_width > max_padding_width) {
			textSizeDp = textSizeDp - 1;
			textPaint.setTextSize(DisplayUtils.dpToPx(context, textSizeDp));
			now_width = FittedXLabelRenderer.measureTextWidth(textPaint, yhigh);
		}
		c.drawText(yhigh, fixedPosition, top, textPaint);
		c.drawText(ylow, fixedPosition, bottom, textPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// When Q is non-null it receives every touch event and the chart's own handling is
		// bypassed.
		if (Q != null) {
			return Q.onTouchEvent(event);
		}
		
		return super.onTouchEvent(event);
	}

	public void setActivity(LandScapeKlineActivityNew activity) {
		this.activity = activity;
	}

	public void setType(String chartType) {
		this.chartType = chartType;
	}
}
