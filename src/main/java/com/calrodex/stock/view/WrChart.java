/*
 * Plots the WR1 and WR2 indicator lines from StockKlineNew items, along with zero-valued candle
 * entries and date labels, on a CombinedChart. setItems reverses the items, builds full entry
 * lists, configures the axes and renderers, and then shows the last 50 entries. When the visible
 * range changes, refreshVisibleRange rebuilds the chart data from only the visible indices. onDraw
 * paints the WR value labels and the 20/50/80 guide lines before the chart itself. setType must
 * come before setItems, because configureChart reads type. setActivity must come before the header
 * callbacks.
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
import com.calrodex.stock.util.DisplayUtils;
import com.calrodex.stock.view.pie.FittedXLabelRenderer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WrChart extends CombinedChart {
	/**
	 * Held in reverse of the order given to setItems, and indexed in parallel with dateLabels and
	 * the entry lists.
	 */
	private List<StockKlineNew.Item> items = null;
	private int itemCount = 0;
	/**
	 * One yyyy-MM-dd label per item, padded with empty strings to at least 50 entries.
	 */
	private List<String> dateLabels;
	private List<com.github.mikephil.charting.d.h> candleEntries;
	/**
	 * Holds one entry per item. An "NA" value is stored as 0 here and left out when
	 * refreshVisibleRange builds the drawn sets.
	 */
	private List<com.github.mikephil.charting.d.l> wr1Entries;
	private List<com.github.mikephil.charting.d.l> wr2Entries;
	private static int wr1Color = Color.parseColor("#efa30f");
	private static int wr2Color = Color.parseColor("#10acee");
	private Context context;
	
	private int decimalPlaces;
	private String type;
	private LandScapeKlineActivityNew activity;
	
	private static int darkTextColor = Color.parseColor("#1b1b1b");
	private static int gridLineColor = Color.parseColor("#dddddd");
	private static int gridLabelColor = Color.parseColor("#666666");
	
	private com.github.mikephil.charting.d.j combinedData;
	
	public WrChart(Context context) {
		super(context);
		this.context = context;
	}

	public WrChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public WrChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}
	
	/**
	 * Fills all four lists from items[0..itemCount). Each list is recreated, so calling this again
	 * does not append duplicates.
	 */
	private void initEntries() {
		dateLabels = new ArrayList<String>();
		candleEntries = new ArrayList<com.github.mikephil.charting.d.h>();
		wr1Entries = new ArrayList<com.github.mikephil.charting.d.l>();
		wr2Entries = new ArrayList<com.github.mikephil.charting.d.l>();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		
		for(int i = 0; i < itemCount; i++) {
			StockKlineNew.Item item = items.get(i);
			
			// 横坐标日期
			long time = item.date;
			// item.date is read as seconds and multiplied by 1000 because Date takes milliseconds.
			String date = format.format(new Date(time * 1000));
			dateLabels.add(date);
			
			// Candle Chart
			candleEntries.add(new com.github.mikephil.charting.d.h(i, 0f, 0f, 0f, 0f)); // 不显示
			
			// Wr Chart
			String wr1s = item.wr1;
			// Any value other than "NA" that is not numeric makes parseFloat throw
			// NumberFormatException.
			float wr1 = "NA".equals(wr1s) ? 0.0f : Float.parseFloat(wr1s);
			com.github.mikephil.charting.d.l wr1Entry = new com.github.mikephil.charting.d.l(wr1, i);
			wr1Entries.add(wr1Entry);
			
			String wr2s = item.wr2;
			float wr2 = "NA".equals(wr2s) ? 0.0f : Float.parseFloat(wr2s);
			com.github.mikephil.charting.d.l wr2Entry = new com.github.mikephil.charting.d.l(wr2, i);
			wr2Entries.add(wr2Entry);
		}
		
		// For example, 30 items get 20 empty labels, for 50 in total. The axis renderers skip
		// empty labels.
		if(itemCount < 50) {
			for(int i = itemCount; i < 50; i++)
				dateLabels.add("");
		}
	}
	
	private void configureChart() {
		this.setDescription("");
		setDrawGridBackground(false);
		setDrawBarShadow(false);
		setDrawOrder(new CombinedChart.a_2[] {
				CombinedChart.a_2.LINE });
		getLegend().c(false);
		
		// "day" marks month starts, "week" uses MonthAxisRenderer2, and "month" marks year starts.
		// Any other type keeps the default x-axis renderer.
		if("day".equals(type))
			setRendererXAxis(new MonthAxisRenderer(K, m, p));
		if("week".equals(type))
			setRendererXAxis(new MonthAxisRenderer2(K, m, p));
		if("month".equals(type))
			setRendererXAxis(new YearAxisRenderer(K, m, p));
		
		setDrawBorders(true);
		setHighlightEnabled(false);
		setTouchEnabled(true);
		setDragEnabled(true);
		setScaleEnabled(true);
		setScaleYEnabled(false);
		setPinchZoom(true);
		setDoubleTapToZoomEnabled(false);
		
		com.github.mikephil.charting.c.g rightAxis = getAxisRight();
		rightAxis.c(false);
		rightAxis.f(false);
		rightAxis.d(false);
		
		com.github.mikephil.charting.c.g leftAxis = getAxisLeft();
		leftAxis.d(false);
		leftAxis.a(false);
		leftAxis.b(false);
		leftAxis.f(false);
		// decimalPlaces must already be set, which setItems does before calling this method.
		leftAxis.a(new CandleChart.PriceFormatter(decimalPlaces));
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
	 * from and to are inclusive indices into the full lists. A from past the last item leaves the
	 * current data unchanged.
	 */
	private void refreshVisibleRange(int from, int to) {
		if(from > itemCount - 1)
			return;
		
		List<com.github.mikephil.charting.d.l> wr1Entries_ = new ArrayList<com.github.mikephil.charting.d.l>();
		List<com.github.mikephil.charting.d.l> wr2Entries_ = new ArrayList<com.github.mikephil.charting.d.l>();
		List<com.github.mikephil.charting.d.h> candleEntries_ = new ArrayList<com.github.mikephil.charting.d.h>();
		
		// For example, with 100 items, from=40 and to=89 copy indices 40 through 89, which is 50
		// candle entries and at most 50 entries per line.
		for(int i = 0; i < itemCount; i++) {
			if(i < from)
				continue;
			if(i >= to + 1)
				continue;
			
			com.github.mikephil.charting.d.l wr1Entry = wr1Entries.get(i).c();
			com.github.mikephil.charting.d.l wr2Entry = wr2Entries.get(i).c();
			candleEntries_.add(candleEntries.get(i).d());
			
			StockKlineNew.Item item = items.get(i);
			// Skipping "NA" items leaves a gap in the line instead of plotting the 0 stored for
			// them.
			if(!"NA".equals(item.wr1))
				wr1Entries_.add(wr1Entry);
			if(!"NA".equals(item.wr2))
				wr2Entries_.add(wr2Entry);
		}
		
		com.github.mikephil.charting.d.g candleDataSet = new com.github.mikephil.charting.d.g(candleEntries_,"CandleDataSet");
		candleDataSet.a(com.github.mikephil.charting.c.g.a_2.LEFT);
		candleDataSet.d(Color.RED);
		candleDataSet.c(Color.GREEN);
		candleDataSet.a(0.1f);
		candleDataSet.b(10.0f);
		candleDataSet.b(false);
		
		com.github.mikephil.charting.d.f candleData = new com.github.mikephil.charting.d.f();
		candleData.a(candleDataSet);
		
		com.github.mikephil.charting.d.n wr1DataSet = new com.github.mikephil.charting.d.n(wr1Entries_, "rsi6");
		wr1DataSet.a(1.0f);
		wr1DataSet.c(false);
		wr1DataSet.b(false);
		wr1DataSet.a(false);
		wr1DataSet.a(com.github.mikephil.charting.c.g.a_2.LEFT);
		wr1DataSet.d(wr1Color);
		
		com.github.mikephil.charting.d.n wr2DataSet = new com.github.mikephil.charting.d.n(wr2Entries_, "rsi12");
		wr2DataSet.a(1.0f);
		wr2DataSet.c(false);
		wr2DataSet.b(false);
		wr2DataSet.a(false);
		wr2DataSet.a(com.github.mikephil.charting.c.g.a_2.LEFT);
		wr2DataSet.d(wr2Color);
		
		com.github.mikephil.charting.d.m lineData = new com.github.mikephil.charting.d.m();
		lineData.a(wr1DataSet);
		lineData.a(wr2DataSet);
		
		// The full dateLabels list is always used, so x indices stay aligned with the whole series
		// even though only a slice of entries is given.
		combinedData = new com.github.mikephil.charting.d.j(dateLabels);
		combinedData.a(candleData);
		combinedData.a(lineData);
		
		setData(combinedData);
	}
	
	// Forwarded to the hosting activity
	@Override
	public void A() {
		activity.showDetailHeader();
	}
	
	// Forwarded to the hosting activity
	@Override
	public void z() {
		activity.showKlineHeader();
	}
	
	// Rebuilds the chart data for the currently visible index range
	@Override
	public void y() {
		int from = getLowestVisibleXIndex();
		int to = getHighestVisibleXIndex();
		refreshVisibleRange(from, to);
	}
	
	// Copies the sibling chart's viewport matrix onto this chart
	@Override
	public void C() {
		Matrix viewPortMatrix = getmSibling().getViewPortHandler().p();
		getViewPortHandler().a(viewPortMatrix, this, true);
	}
	
	/**
	 * decimalPlaces is stored even when items is null or empty. In that case the method returns
	 * and the previous chart state is kept.
	 */
	public void setItems(List<StockKlineNew.Item> items, int decimalPlaces) {
		this.decimalPlaces = decimalPlaces;
		
		if(items == null || items.size() == 0)
			return;
		int itemCount = items.size();

		this.itemCount = itemCount;
		// Reverses the input: for example [a, b, c] is stored as [c, b, a].
		this.items = new ArrayList<StockKlineNew.Item>();
		for(int i = 0; i < this.itemCount; i++)
			this.items.add(items.get(this.itemCount - 1 - i));
		
		setYAxisRendererLeft(new FittedXLabelRenderer(K, k, p, context));
		setYAxisRendererRight(new FittedXLabelRenderer(K, l_2, q, context));
		
		// Entries must exist before refreshVisibleRange reads them, and configureChart must run
		// before the data is set.
		initEntries();
		configureChart();
		b(DisplayUtils.dpToPx(context, 32), DisplayUtils.dpToPx(context, 15),
				DisplayUtils.dpToPx(context, 5), DisplayUtils.dpToPx(context, 1));
		
		refreshVisibleRange(0, this.itemCount - 1);
		
		// The value passed is itemCount / 20 with a floor of 2.5: 100 items give 5, and 30 items
		// give 2.5.
		getViewPortHandler().k(Math.max(2.5f, this.itemCount / 20f));
		getViewPortHandler().o();
		invalidate();
		
		// For larger series the visible range is limited to 50. a() receives the index where the
		// last 50 entries begin, for example 70 for 120 items.
		if(this.itemCount > 50) {
			setVisibleXRange(50);
			a(this.itemCount - 50);
			b(0f, 0f);
			invalidate();
		}
	}
	
	// Vertical line at the touched entry
	@Override
	public void d(Canvas c) {
		// Draws nothing when no entry is being touched.
		com.github.mikephil.charting.d.l touchedEntry = getTouchEntry();
		if(touchedEntry == null) {
			return;
		}
		
		// The entry's i() is capped at itemCount - 1, so a touch over the empty padding labels
		// snaps to the last item. For example, 60 with 50 items becomes 49. The value is then
		// converted through the left-axis transformer.
		float[] values = new float[]{Math.min(touchedEntry.i(), itemCount - 1),0};
		a(com.github.mikephil.charting.c.g.a_2.LEFT)
			.a(values);
		
		float x = values[0];
		// The line runs from the top of the canvas down to the viewport value m(). A new Paint is
		// created on every draw.
		float bottom = getViewPortHandler().m();
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2.0f);
		
		c.drawLine(x, 0, x, bottom, paint);
	}
	
	// Vertical line at the entry touched on the sibling chart
	@Override
	public void e(Canvas c) {
		// Same as d(), but for the entry touched on the sibling chart, so both charts show the
		// same cursor.
		com.github.mikephil.charting.d.l touchedEntry = getSibTouchEntry();
		if(touchedEntry == null) {
			return;
		}
		
		float[] values = new float[]{Math.min(touchedEntry.i(), itemCount - 1),0};
		a(com.github.mikephil.charting.c.g.a_2.LEFT)
			.a(values);
		
		float x = values[0];
		float bottom = getViewPortHandler().m();
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2.0f);
		
		c.drawLine(x, 0, x, bottom, paint);
	}
	
	/**
	 * Draws "WR(10,6)" and then the WR1 and WR2 values for one item, left to right on one
	 * baseline, with gaps of 50dp and 20dp between them.
	 */
	public void drawWrLabels(Canvas c) {
		float labelX = getViewPortHandler().a();
		float bottom = getViewPortHandler().c();
		int textSize = DisplayUtils.dpToPx(context, 12);
		
		TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextSize(textSize);
		
		// Returns early until setItems has built the lists, because onDraw can run before any data
		// exists.
		if(items == null || wr1Entries == null)
			return;
		
		int idx = itemCount - 1;
		// While B() is true, the index comes from S.i(), or from T.i() if S is null. If both are
		// null, or B() is false, the last item is used.
		if(B()) {
			if(S != null)
				idx = S.i();
			else if(T != null)
				idx = T.i();
		} else
			idx = itemCount - 1;
		
		// Caps the index at the last real item so that padding indices do not overrun items.
		if(idx > itemCount - 1)
			idx = itemCount - 1;
		
		wr1Entries.get(idx).b();
		wr2Entries.get(idx).b();
		
		StockKlineNew.Item item = items.get(idx);
		// "NA" values are shown as "----" instead of a number.
		String wr1Label = "NA".equals(item.wr1) ? "WR1: ----" : "WR1: " + item.wr1;
		String wr2Label = "NA".equals(item.wr2) ? "WR2: ----" : "WR2: " + item.wr2;
		
		// The baseline sits 5dp above the viewport value c().
		float labelY = bottom - DisplayUtils.dpToPx(context, 5);
		
		textPaint.setColor(darkTextColor);
		c.drawText("WR(10,6)", labelX, labelY, textPaint);
		labelX = labelX + textPaint.measureText("WR(10,6)") + DisplayUtils.dpToPx(context, 50);
		
		textPaint.setColor(wr1Color);
		c.drawText(wr1Label, labelX, labelY, textPaint);
		labelX = labelX + textPaint.measureText(wr1Label) + DisplayUtils.dpToPx(context, 20);
		
		textPaint.setColor(wr2Color);
		c.drawText(wr2Label, labelX, labelY, textPaint);
	}
	
	/**
	 * Draws horizontal guide lines at WR values 20, 50 and 80 across the content area, each with
	 * its number right-aligned just left of it.
	 */
	public void drawGridLines(Canvas c) {
		float left = getViewPortHandler().f();
		float right = getViewPortHandler().g();
		
		com.github.mikephil.charting.h.f leftTransformer = a(com.github.mikephil.charting.c.g.a_2.LEFT);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(com.github.mikephil.charting.h.h.a(10f));
		
		// These are (x, y) pairs. After transformation, the odd slots hold the pixel y of each
		// level, which is why i * 2 + 1 is read.
		float[] values = new float[]{0,20, 0,50, 0,80};
		int[] indices = new int[]{20, 50, 80};
		leftTransformer.a(values);
		for(int i = 0; i < indices.length; i++) {
			float y = values[i * 2 + 1];
			paint.setColor(gridLineColor);
			c.drawLine(left, y, right, y, paint);
			
			paint.setColor(gridLabelColor);
			paint.setTextAlign(Paint.Align.RIGHT);
			// Labels end 1dp left of the content edge and sit 4dp below their line.
			float x = left - DisplayUtils.dpToPx(context, 1);
			float y_ = y + DisplayUtils.dpToPx(context, 4);
			c.drawText(indices[i] + "", x, y_, paint);
		}
	}
	
	/**
	 * Runs before super.onDraw so the chart content paints over the labels and guide lines.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		drawWrLabels(canvas);
		drawGridLines(canvas);
		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// When Q is non-null, it receives every touch event, and its result replaces the chart's
		// own handling.
		if(this.Q != null)
			return this.Q.onTouchEvent(event);
		else
			return super.onTouchEvent(event);
	}
	
	public void setActivity(LandScapeKlineActivityNew activity) {
		this.activity = activity;
	}

	/**
	 * Read by configureChart, so it must be set before setItems to choose the x-axis renderer.
	 */
	public void setType(String type) {
		this.type = type;
	}
}
