/*
 * Draws a candlestick chart with SAR dots for a list of price items and keeps a SAR readout and
 * max/min price labels on top of it. setStockData is the entry point: it stores the items
 * newest-last, builds one date label, candle entry and SAR entry per index with prepareEntries,
 * styles the chart with configureChart, then hands the full range to showRange, which wraps the
 * entries in data sets and calls setData. Later, y() rebuilds the data for the visible index range
 * only. setType and setActivity should be called before setStockData, since configureChart reads
 * chartType and A() and z() forward to the activity.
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
import com.github.mikephil.charting.d.t;
import com.github.mikephil.charting.d.u;
import com.calrodex.stock.activity.LandScapeKlineActivityNew;
import com.calrodex.stock.bean.StockKlineNew;
import com.calrodex.stock.util.DisplayUtils;
import com.calrodex.stock.view.pie.FittedXLabelRenderer;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SarChart extends CombinedChart {

	/**
	 * Receives the header switch calls made from A() and z().
	 */
	private LandScapeKlineActivityNew activity;
	/**
	 * Number of items from the last non-empty setStockData call; zero before then, and it bounds
	 * every loop and index clamp here.
	 */
	private int itemCount;
	private Context context;
	private int decimalDigits;
	/**
	 * One entry per item index, filled by prepareEntries; showRange copies a window of them into
	 * each new data set.
	 */
	private List<com.github.mikephil.charting.d.l> sarEntries;
	private List<com.github.mikephil.charting.d.h> candleEntries;
	private com.github.mikephil.charting.d.j combinedData;
	/**
	 * One label per item index, padded with empty strings up to 50 labels.
	 */
	private List<String> dates;
	private String chartType;
	private static int DARK_COLOR = Color.parseColor("#1b1b1b");
	private static int BLUE_COLOR = Color.parseColor("#1ebbfe");
	private static int BLACK_COLOR = Color.parseColor("#000000");
	/**
	 * The input list in reverse order, so index 0 here is the input's last element.
	 */
	private List<StockKlineNew.Item> stockItems = null;

	public SarChart(Context context) {
		super(context);
		this.itemCount = 0;
		this.context = context;
	}

	public SarChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.itemCount = 0;
		this.context = context;
	}

	public SarChart(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.itemCount = 0;
		this.context = context;
	}

	/**
	 * Rebuilds all three lists from stockItems, so itemCount and stockItems must already be set.
	 */
	private void prepareEntries() {
		dates = new ArrayList<String>();
		candleEntries = new ArrayList<com.github.mikephil.charting.d.h>();
		sarEntries = new ArrayList<com.github.mikephil.charting.d.l>();

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		long time;
		StockKlineNew.Item item;
		for(int index = 0; index < itemCount; index++){
			item = stockItems.get(index);
			time = item.date;
			// item.date is treated as seconds and multiplied by 1000 for Date's milliseconds,
			// formatted in the default time zone.
			dates.add(dateFormat.format(new Date(time * 1000)));

			float high = (float) item.high;
			float low = (float) item.low;
			float open = (float) item.open;
			float close = (float) item.close;
			candleEntries.add(new com.github.mikephil.charting.d.h(index, high, low, open, close));

			float sar;
			String sarTemp = item.sar;
			//解析sar
			if("NA".equals(sarTemp)){
				// "NA" becomes a 0 placeholder that keeps SAR entries aligned by index; showRange
				// and drawSarLabel recheck the raw string so the placeholder is never plotted or
				// shown.
				sar = 0;
			}else{
				// Float.parseFloat throws on null or on any other non-numeric string, which aborts
				// the whole build.
				sar = Float.parseFloat(sarTemp);
			}

			// "up" picks the first colour string and any other non-null direction the second; a
			// null direction uses the constructor without a colour.
			if(item.sarDirec != null){
				sarEntries.add(new com.github.mikephil.charting.d.l(sar, index, item.sarDirec.equals("up")? "#ed1e39":"#14ba56"));
			}else{
				sarEntries.add(new com.github.mikephil.charting.d.l(sar, index));
			}
		}

		// Pads the labels to 50 slots, e.g. 30 items add 20 empty labels, so short series still
		// span 50 x positions.
		if(itemCount < 50){
			for(int index = itemCount; index < 50; index++){
				dates.add("");
			}
		}
	}

	/**
	 * Applies fixed styling; it reads chartType and decimalDigits, so both must be set before it
	 * runs.
	 */
	private void configureChart() {
		setDescription("");
		setDrawGridBackground(false);
		setDrawBarShadow(false);

		// Candles are listed before scatter points in the draw order.
		setDrawOrder(new a_2[]{
				a_2.CANDLE,
				a_2.SCATTER
		});

		//隐藏图例
		getLegend().c(false);

		// Only "day", "week" and "month" swap the X axis renderer; any other value, including
		// null, keeps the current one.
		if ("day".equals(chartType)) {
			setRendererXAxis(new MonthAxisRenderer(K, m, p));
		}

		if ("week".equals(chartType)) {
			setRendererXAxis(new MonthAxisRenderer2(K, m, p));
		}

		if ("month".equals(chartType)) {
			setRendererXAxis(new YearAxisRenderer(K, m, p));
		}

		setDrawBorders(true);
		setHighlightEnabled(false);

		setTouchEnabled(true);
		setDragEnabled(true);
		setScaleEnabled(true);
		setScaleYEnabled(false);
		setPinchZoom(true);
		setDoubleTapToZoomEnabled(false);

		com.github.mikephil.charting.c.g rightAxis = getAxisRight();
		//隐藏右侧Y轴
		rightAxis.c(false);
		rightAxis.f(false);
		rightAxis.d(false);

		com.github.mikephil.charting.c.g leftAxis = getAxisLeft();
		leftAxis.d(false);
		leftAxis.a(false);
		leftAxis.b(false);
		leftAxis.f(false);
		// Formats left axis values using the decimalDigits passed to setStockData.
		leftAxis.a(new CandleChart.PriceFormatter(decimalDigits));
		leftAxis.a(Color.parseColor("#dddddd"));
		leftAxis.e(true);

		com.github.mikephil.charting.c.f xAxis = getXAxis();
		xAxis.a(com.github.mikephil.charting.c.f.a_2.BOTTOM_INSIDE);
		xAxis.b(false);


		xAxis.a(true);
		xAxis.d(true);
		xAxis.b(10);
		xAxis.a(Color.parseColor("#dddddd"));

	}

	/**
	 * Puts candles for indices startIndex through endIndex inclusive into a fresh data object;
	 * e.g. 10 and 59 give 50 candles. A start past the last item leaves the current data
	 * unchanged.
	 */
	private void showRange(int startIndex, int endIndex) {
		if (startIndex > itemCount - 1) return;

		List<com.github.mikephil.charting.d.l> sarDataEntries = new ArrayList<com.github.mikephil.charting.d.l>();
		List<com.github.mikephil.charting.d.h> candleDataEntries = new ArrayList<com.github.mikephil.charting.d.h>();

		com.github.mikephil.charting.d.l tempSarDataEntry;
		for (int index = 0; index < itemCount; index++) {
			if (index >= startIndex && index < endIndex + 1) {
				tempSarDataEntry = sarEntries.get(index).c();
				candleDataEntries.add(candleEntries.get(index).d());
				// Items whose raw SAR is "NA" get a candle but no SAR dot, so the scatter set can
				// be shorter than the candle set.
				if(!"NA".equals(stockItems.get(index).sar)) sarDataEntries.add(tempSarDataEntry);
			}
		}

		//k线数据
		com.github.mikephil.charting.d.g candleDataSet = new com.github.mikephil.charting.d.g(candleDataEntries, "CandleDataSet");

		candleDataSet.a(com.github.mikephil.charting.c.g.a_2.LEFT);
		candleDataSet.d(BLUE_COLOR);
		candleDataSet.c(BLUE_COLOR);
		candleDataSet.a(0.1f);
		candleDataSet.b(10f);
		candleDataSet.b(false);
		candleDataSet.a(true);

		com.github.mikephil.charting.d.f candleDataObject = new com.github.mikephil.charting.d.f();
		candleDataObject.a(candleDataSet);

		//sar 数据
		u sarDataSet = new u(sarDataEntries, "sar dataset");

		sarDataSet.a(com.github.mikephil.charting.charts.e.a_2.CIRCLE);
		sarDataSet.d(Color.parseColor("#ed1e39"));
		sarDataSet.a(6f);
		sarDataSet.b(false);

		t scatterData = new t();
		scatterData.a(sarDataSet);

		// The full date list is passed, so x labels still cover every index while only the window
		// carries entries.
		combinedData = new com.github.mikephil.charting.d.j(dates);
		combinedData.a(candleDataObject);
		combinedData.a(scatterData);
		this.setData(combinedData);
	}

	@Override
	public void A() {
		activity.showKlineHeader();
	}

	@Override
	public void z(){
		activity.showDetailHeader();
	}

	/**
	 * Replaces the chart data with only the entries between the lowest and highest visible x
	 * indices.
	 */
	@Override
	public void y(){
		int lowestXIndex = getLowestVisibleXIndex();
		int highestXIndex = getHighestVisibleXIndex();
		showRange(lowestXIndex, highestXIndex);
	}

	@Override
	public void C() {
		// Hands the sibling's viewport matrix to this chart's viewport handler together with this
		// chart.
		Matrix matrix = getmSibling().getViewPortHandler().p();
		getViewPortHandler().a(matrix, this, true);
	}

	/**
	 * decimalDigits is stored even for null or empty input, which then returns early and leaves
	 * previous data in place.
	 */
	public void setStockData(List<StockKlineNew.Item> stockKlineNewData, int decimalDigits){
		this.decimalDigits = decimalDigits;

		if(stockKlineNewData == null || stockKlineNewData.size() == 0) return;
		int size = stockKlineNewData.size();

		itemCount = size;
		stockItems = new ArrayList<StockKlineNew.Item>();

		for (int i = 0; i < itemCount; i++) {
			// Reverses the order: for 3 items, stockItems[0] is the input's element 2.
			stockItems.add(stockKlineNewData.get(itemCount - 1 - i));
		}

		setYAxisRendererLeft(new FittedXLabelRenderer(K, k, p, context));

		setYAxisRendererRight(new FittedXLabelRenderer(K, l_2, q, context));

		prepareEntries();
		configureChart();
		//坐标轴外间距

		b(DisplayUtils.dpToPx(context, 32), DisplayUtils.dpToPx(context, 15), DisplayUtils.dpToPx(context, 5), DisplayUtils.dpToPx(context, 1));
		showRange(0, itemCount - 1);
		// The argument is itemCount / 20 but never below 2.5, e.g. 200 items give 10 and 40 items
		// give 2.5.
		getViewPortHandler().k(Math.max(2.5f, itemCount / 20.0f));
		getViewPortHandler().o();
		invalidate();

		// Over 50 items, 50 x values are made visible and itemCount - 50 is passed on, the index
		// where the last 50 items begin, e.g. 70 for 120 items.
		if(itemCount > 50){
			setVisibleXRange(50f);
			a(itemCount - 50);
			b(0f, 0f);
			invalidate();
		}
	}

	@Override
	public void d(Canvas canvas){
		com.github.mikephil.charting.d.l en = getTouchEntry();
		if(en != null){
			int xIndex = en.i();
			float d = Math.min(xIndex, itemCount - 1);
			float[] pts = new float[] {d, 0};
			a(com.github.mikephil.charting.c.g.a_2.LEFT).a(pts);
			float x = pts[0];
			float y = getViewPortHandler().m();

			Paint mDrawPaint;
			mDrawPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			mDrawPaint.setColor(Color.BLACK);
			mDrawPaint.setStyle(Paint.Style.STROKE);
			mDrawPaint.setStrokeWidth(2);

			canvas.drawLine(x, 0, x, y, mDrawPaint);
		}
	}

	@Override
	public void e(Canvas canvas){
		com.github.mikephil.charting.d.l en = getSibTouchEntry();
		if(en != null){
			int xIndex = en.i();
			float d = Math.min(xIndex, itemCount - 1);
			float[] pts = new float[] {d, 0};
			a(com.github.mikephil.charting.c.g.a_2.LEFT).a(pts);
			float x = pts[0];
			float y = getViewPortHandler().m();

			Paint mDrawPaint;
			mDrawPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			mDrawPaint.setColor(Color.BLACK);
			mDrawPaint.setStyle(Paint.Style.STROKE);
			mDrawPaint.setStrokeWidth(2);

			canvas.drawLine(x, 0, x, y, mDrawPaint);
		}
	}

	/**
	 * 绘制SAR 标签
	 * @param canvas
	 */
	public void drawSarLabel(Canvas canvas){
		// The readout shows the SAR at S's or T's index when B() is true and one of them is
		// non-null, otherwise the last item's, clamped to the last valid index; raw "NA" shows
		// dashes in place of the 0 placeholder.
		float left = getViewPortHandler().a();
		float bottom = getViewPortHandler().c();

		int fontSize = DisplayUtils.dpToPx(context, 12);

		Paint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(fontSize);

		if (itemCount == 0) return;

		int index = itemCount - 1;
		if (B()){
			if(S != null){
				index = S.i();
			}else if(T != null){
				index = T.i();
			}
		}else{
			index = itemCount - 1;
		}

		if(index > itemCount - 1) {
			index = itemCount - 1;
		}

		com.github.mikephil.charting.d.l sarAxisDataEntry = sarEntries.get(index);
		float sar = sarAxisDataEntry.b();
		StockKlineNew.Item item = stockItems.get(index);
		DecimalFormat df = new DecimalFormat("###,###,###,##0.00");
		String sarText = "NA".equals(item.sar) ? "SAR: ----" : "SAR: " + df.format(sar);

		// Text baseline sits 5dp above the value read into bottom; the value text starts 50dp past
		// the measured width of the label.
		float descenderY = bottom - DisplayUtils.dpToPx(context, 5);
		paint.setColor(DARK_COLOR);
		canvas.drawText("SAR(4,2,20)", left, descenderY, paint);

		float x = paint.measureText("SAR(4,2,20)") + left + DisplayUtils.dpToPx(context, 50);
		paint.setColor(BLACK_COLOR);
		canvas.drawText(sarText, x, descenderY, paint);
	}

	/**
	 * Writes the chart's Y max and min right-aligned 1dp left of the content's left edge, max near
	 * the top and min at the bottom.
	 */
	public void drawPriceAxisLabels(Canvas canvas) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		int textSize = DisplayUtils.dpToPx(context, 10);
		paint.setTextSize(textSize);
		paint.setTextAlign(Paint.Align.RIGHT);
		paint.setColor(Color.parseColor("#666666"));

		DecimalFormat df = new DecimalFormat("###,###,###,##0.00");
		float maxValue = getYChartMax();
		float minValue = getYChartMin();
		String maxText = df.format(maxValue);
		String minText = df.format(minValue);

		float contentLeft = getViewPortHandler().a() - DisplayUtils.dpToPx(context, 1);
		float contentTop = getViewPortHandler().c() + textSize;
		float contentBottom = getViewPortHandler().c() + getViewPortHandler().j();

		paint.setTextSize(DisplayUtils.dpToPx(context, 10));

		//自适应文字大小
		int fontSize = 10;
		while(FittedXLabelRenderer.measureTextWidth(paint, maxText) > DisplayUtils.dpToPx(context, 32)){
			fontSize--;
			paint.setTextSize(DisplayUtils.dpToPx(context, fontSize));
		}

		canvas.drawText(maxText, contentLeft, contentTop, paint);
		canvas.drawText(minText, contentLeft, contentBottom, paint);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Labels are drawn before super.onDraw, so chart content painted afterwards covers them
		// where they overlap.
		drawSarLabel(canvas);
		drawPriceAxisLabels(canvas);

		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// When Q is non-null it gets every touch event and its result is returned, skipping the
		// chart's own touch handling.
		if(Q != null){
			return Q.onTouchEvent(event);
		}

		return super.onTouchEvent(event);
	}

	public void setActivity(LandScapeKlineActivityNew activity) {
		this.activity = activity;
	}
	/**
	 * Read only by configureChart, so a change takes effect on the next setStockData call.
	 */
	public void setType(String chartType){
		this.chartType = chartType;
	}
}
