/*
 * Renders a per-bar volume chart on the CombinedChart base and keeps it in step with a sibling
 * chart and a landscape activity. setKlineData reverses the incoming items, then buildEntries,
 * configureChart and updateCandles run in that order, because updateCandles reads the labels and
 * entries that buildEntries fills. onDraw writes the scaled maximum-volume label and, in
 * landscape, the volume at the selected or last position, then hands over to the base drawing. The
 * overridden hooks rebuild the data from the visible range, switch the activity's header, and copy
 * the sibling chart's viewport matrix.
 */
package com.calrodex.stock.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.charts.CombinedChart;
import com.calrodex.stock.R;
import com.calrodex.stock.activity.LandScapeKlineActivityNew;
import com.calrodex.stock.bean.StockKlineNew;
import com.calrodex.stock.util.DisplayUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VolumeChart extends CombinedChart {
	/**
	 * Holds the input list in reverse order, so index 0 is the input's last element; entry indices
	 * and label positions all follow this order.
	 */
	private List<StockKlineNew.Item> items = null;
	/**
	 * Set only when non-empty data arrives and stays 0 before that, which keeps updateCandles from
	 * running.
	 */
	private int itemCount = 0;
	private Context context;
	/**
	 * Overwritten by drawYAxisUnits with the divisor of the chosen unit, for example 10000 for 万,
	 * except in unitMode 2, which leaves it unchanged.
	 */
	private int unitScale = 10000;
	/**
	 * Mode 0 divides volume by 100 and uses 手 units, mode 2 uses 份, and any other value uses 股.
	 */
	private int unitMode = 0;
	private com.github.mikephil.charting.d.j combinedData;
	private List<String> xLabels;
	private List<com.github.mikephil.charting.d.h> candleEntries;
	/**
	 * Parallel to items by index; drawVolumeText reads the value shown for the selected position
	 * from here.
	 */
	private List<com.github.mikephil.charting.d.l> volumeEntries;
	private LandScapeKlineActivityNew activity;
	/**
	 * Matched against "day", "week" and "month" to pick an x-axis renderer; any other value keeps
	 * the base renderer.
	 */
	private String type;
	
	public VolumeChart(Context context) {
		super(context);
		this.context = context;
	}
	
	public VolumeChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	public VolumeChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}
	
	/**
	 * Rebuilds the entry lists and date labels from scratch, one of each per item, with the item's
	 * index as its x position.
	 */
	private void buildEntries() {
		candleEntries = new ArrayList<com.github.mikephil.charting.d.h>();
		volumeEntries = new ArrayList<com.github.mikephil.charting.d.l>();
		xLabels = new ArrayList<String>();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		for(int i=0; i<itemCount; i++) {
			StockKlineNew.Item item = items.get(i);
			// item.date is read as seconds, so multiplying by 1000L gives the milliseconds Date
			// expects; the long literal keeps the product from overflowing int.
			long timeStamp = item.date * 1000L;
			xLabels.add(sdf.format(new Date(timeStamp)));
			String sVolume = item.volume;
			// "NA" becomes a zero volume; any other non-numeric string makes Float.parseFloat
			// throw NumberFormatException.
			float volume = "NA".equals(sVolume) ? 0f : Float.parseFloat(sVolume);
			// When open is above close, the volume goes into the fourth constructor argument,
			// otherwise into the fifth; equal open and close take the else branch.
			if((float) item.open > (float) item.close) {
				candleEntries.add(new com.github.mikephil.charting.d.h(i, volume, 0f, volume, 0f));
			}else{
				candleEntries.add(new com.github.mikephil.charting.d.h(i, volume, 0f, 0f, volume));
			}
			volumeEntries.add(new com.github.mikephil.charting.d.l(volume, i));
		}
		// Pads the labels to 50 slots, so 30 items get 20 empty labels and the axis keeps a
		// 50-slot width.
		if(itemCount < 50){
			for(int i=itemCount; i<50; i++) {
				xLabels.add("");
			}
		}
	}

	/**
	 * Reads type and the current orientation, so it has to run after setType for the type-specific
	 * renderer to apply.
	 */
	private void configureChart() {
		setDescription("");
		setDrawGridBackground(false);
		setDrawBarShadow(false);
		setDrawOrder(new a_2[] { a_2.CANDLE
		});
		getLegend().c(false);
		
		if ("day".equals(type)) {
			setRendererXAxis(new MonthAxisRenderer(K, m, p));
		}
		
		if ("week".equals(type)) {
			setRendererXAxis(new MonthAxisRenderer2(K, m, p));
		}
		
		if ("month".equals(type)) {
			setRendererXAxis(new YearAxisRenderer(K, m, p));
		}
		
		// Portrait turns off every gesture; landscape allows touch, drag, horizontal scaling and
		// pinch, but not vertical scaling or double-tap zoom.
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			setHighlightEnabled(false);
			setTouchEnabled(false);
			setDragEnabled(false);
			setScaleEnabled(false);
			setScaleYEnabled(false);
			setPinchZoom(false);
			setDoubleTapToZoomEnabled(false);
		} else {
			setHighlightEnabled(false);
			setTouchEnabled(true);
			setDragEnabled(true);
			setScaleEnabled(true);
			setScaleYEnabled(false);
			setPinchZoom(true);
			setDoubleTapToZoomEnabled(false);
		}

		setDrawBorders(true);

		com.github.mikephil.charting.c.g rightAxis = getAxisRight();
		rightAxis.c(false);

		com.github.mikephil.charting.c.g leftAxis = getAxisLeft();
		leftAxis.d(false);
		leftAxis.a(false);
		leftAxis.b(false);
		leftAxis.f(true);
		// The formatter receives unitMode, so axis labels follow the same mode as the text this
		// class draws.
		leftAxis.a(new CandleChart.PriceFormatter(unitMode));
		leftAxis.a(Color.parseColor("#dddddd"));

		com.github.mikephil.charting.c.f xAxis = getXAxis();
		xAxis.a(com.github.mikephil.charting.c.f.a_2.BOTTOM_INSIDE);
		xAxis.b(false);
		xAxis.a(true);
		xAxis.d(true);
		xAxis.b(10);
		xAxis.a(Color.parseColor("#dddddd"));
	}
	
	/**
	 * Does nothing when lowX is past the last item, which includes an empty chart where itemCount
	 * - 1 is -1; otherwise it replaces the chart's data on each call.
	 */
	private void updateCandles(int lowX, int highX) {
		if (lowX <= itemCount - 1) {
			List<com.github.mikephil.charting.d.h> tempCandleEntries = new ArrayList<com.github.mikephil.charting.d.h>();
			for (int i = 0; i < itemCount; i++) {
				// Items whose volume is "NA" are skipped, so the new list can be shorter than
				// itemCount.
				if(!"NA".equals(items.get(i).volume)) {
					// Outside the visible range, entries repeat the nearest visible candle
					if (i < lowX) {
						// For example, with 100 items and a visible range of 50 to 99, indices 0
						// to 49 each get a copy of entry 50.
						tempCandleEntries.add(candleEntries.get(lowX).d());
					} else if (i < (highX + 1)) {
						tempCandleEntries.add(candleEntries.get(i).d());
					} else {
						tempCandleEntries.add(candleEntries.get(highX).d());
					}
				}
			}
			
			com.github.mikephil.charting.d.g candleDataSet = new com.github.mikephil.charting.d.g(tempCandleEntries,
					"Candle Data Set");
			candleDataSet.a(com.github.mikephil.charting.c.g.a_2.LEFT);
			candleDataSet.d(context.getResources().getColor(R.color.stock_green));
			candleDataSet.c(context.getResources().getColor(R.color.stock_red));
			candleDataSet.a(0.1f);
			candleDataSet.b(10f);
			candleDataSet.b(false);

			// Both new data objects share the xLabels list built by buildEntries.
			com.github.mikephil.charting.d.f candleData = new com.github.mikephil.charting.d.f(xLabels);
			candleData.a(candleDataSet);

			combinedData = new com.github.mikephil.charting.d.j(xLabels);
			combinedData.a(candleData);
			setData(combinedData);
		}
	}

	/**
	 * Rebuilds the data from whatever index range the base class reports as visible.
	 */
	@Override
	public void y() {
		int lowX = getLowestVisibleXIndex();
		int highX = getHighestVisibleXIndex();
		updateCandles(lowX, highX);
	}
	
	/**
	 * Needs setActivity to have been called first, because activity is dereferenced without a null
	 * check.
	 */
	@Override
	public void z() {
		activity.showKlineHeader();
	}
	
	@Override
	public void A() {
		activity.showDetailHeader();
	}
	
	/**
	 * Takes the sibling chart's viewport matrix and applies it to this chart's viewport handler,
	 * so both show the same pan and zoom.
	 */
	@Override
	public void C() {
		Matrix priceNew = getmSibling().getViewPortHandler().p();
		getViewPortHandler().a(priceNew, this, true);
	}
	
	/**
	 * unitMode is stored even when items is null or empty; in that case the method returns early
	 * and any earlier data stays in place.
	 */
	public void setKlineData(List<StockKlineNew.Item> items, int unitMode) {
		this.unitMode = unitMode;
		if (items == null || items.size() == 0) {
			return;
		}
		int rows = items.size();
		
		itemCount = rows;
		this.items = new ArrayList<StockKlineNew.Item>();
		// Copies the list in reverse: with 3 items a, b, c, this.items becomes c, b, a.
		for (int i = 0; i < itemCount; i++) {
			this.items.add(items.get(itemCount - 1 - i));
		}

		buildEntries();
		configureChart();
		// Both branches pass four dp values; only the second one differs, 15dp in landscape
		// against 2dp in portrait.
		if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			b(DisplayUtils.dpToPx(context, 32), DisplayUtils.dpToPx(context, 15), DisplayUtils.dpToPx(context, 5), DisplayUtils.dpToPx(context, 1));
		}else{
			b(DisplayUtils.dpToPx(context, 32), DisplayUtils.dpToPx(context, 2), DisplayUtils.dpToPx(context, 5), DisplayUtils.dpToPx(context, 1));
		}
		
		updateCandles(0, itemCount-1);
		
		// The value is itemCount / 20 with a floor of 2.5: 200 items give 10, and 30 items give
		// 2.5.
		getViewPortHandler().k(Math.max(2.5f, itemCount / 20f));
		getViewPortHandler().o();
		invalidate();
		
		// With more than 50 items the visible range is set to 50 and the position is set to
		// itemCount - 50, for example 70 when there are 120 items.
		if(itemCount > 50){
			setVisibleXRange(50f);
			a(itemCount-50);
			b(0f, 0f);
			invalidate();
		}
	}
	
	/**
	 * Draws a 2px black vertical line across the viewport height at the touched entry's index,
	 * clamped to the last item.
	 */
	@Override
	public void d(Canvas c) {
		com.github.mikephil.charting.d.l entry = getTouchEntry();
		if (entry == null) {
			return;
		}

		int index = entry.i();
		if (index > itemCount-1) {
			index = itemCount - 1;
		}
		
		entry.b();
		// pts starts as the value-space point (index, 0); after the call on the left-axis object,
		// pts[0] is used as the pixel x.
		float[] pts = new float[] { index, 0 };
		a(com.github.mikephil.charting.c.g.a_2.LEFT).a(pts);
		float height = getViewPortHandler().m();
		float x1 = pts[0];
		
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2f);
		c.drawLine(x1, 0, x1, height, paint);
	}

	/**
	 * Same line as the method above, but placed at the entry touched on the sibling chart, so the
	 * two charts show a shared crosshair.
	 */
	@Override
	public void e(Canvas c) {
		com.github.mikephil.charting.d.l entry = getSibTouchEntry();
		if (entry == null) {
			return;
		}

		int index = entry.i();
		if (index > itemCount-1) {
			index = itemCount - 1;
		}
		
		float[] pts = new float[] { index, 0 };
		a(com.github.mikephil.charting.c.g.a_2.LEFT).a(pts);
		float height=getViewPortHandler().m();
		float x1 = pts[0];
		
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2f);
		c.drawLine(x1, 0, x1, height, paint);
	}
	
	/**
	 * Picks a unit from the chart's y maximum. Below 1000 the value is shown as a whole number,
	 * below 10000 in thousands, below 100000000 in units of 10000, and above that in units of
	 * 100000000. For example, in mode 0 a maximum of 2,500,000 is 25,000 手, which gives "2.50"
	 * with 万手.
	 */
	public void drawYAxisUnits(Canvas canvas) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(DisplayUtils.dpToPx(context, 10));
		paint.setColor(Color.parseColor("#666666"));
		
		String sUnit = "";
		String volumeYMax = "";
		
		DecimalFormat df = new DecimalFormat("###,###,###,##0.00");
		float yMaxValue = getYChartMax();
		
		if(unitMode == 0) {
			float yMaxValueLots = yMaxValue / 100;
			if(yMaxValueLots < 1000) {
				unitScale = 1;
				sUnit = "手";
				volumeYMax = String.format("%d", (int)yMaxValueLots);
			}else if(yMaxValueLots < 1000 * 10) {
				unitScale = 1000;
				sUnit = "千手";
				volumeYMax = df.format(yMaxValueLots / 1000);
			}else if(yMaxValueLots < 10000 * 10000) {
				unitScale = 10000;
				sUnit = "万手";
				volumeYMax = df.format(yMaxValueLots / 10000);
			}else{
				unitScale = 10000 * 10000;
				sUnit = "亿手";
				volumeYMax = df.format(yMaxValueLots / (10000 * 10000));
			}
		}else if(unitMode == 2) {
			if(yMaxValue < 1000) {
				sUnit = "份";
				volumeYMax = String.format("%d", (int)yMaxValue);
			}else if(yMaxValue < 1000 * 10) {
				sUnit = "千份";
				volumeYMax = df.format(yMaxValue / 1000);
			}else if(yMaxValue < 10000 * 10000) {
				sUnit = "万份";
				volumeYMax = df.format(yMaxValue / 10000);
			}else{
				sUnit = "亿份";
				volumeYMax = df.format(yMaxValue / (10000 * 10000));
			}
		}else{
			if(yMaxValue < 1000) {
				unitScale = 1;
				sUnit = "股";
				volumeYMax = String.format("%d", (int)yMaxValue);
			}else if(yMaxValue < 1000 * 10) {
				unitScale = 1000;
				sUnit = "千股";
				volumeYMax = df.format(yMaxValue / 1000);
			}else if(yMaxValue < 10000 * 10000) {
				unitScale = 10000;
				sUnit = "万股";
				volumeYMax = df.format(yMaxValue / 10000);
			}else{
				unitScale = 10000 * 10000;
				sUnit = "亿股";
				volumeYMax = df.format(yMaxValue / (10000 * 10000));
			}
		}
		
		float x = getViewPortHandler().a();
		float y = getViewPortHandler().c();
		float offsetY = DisplayUtils.dpToPx(context, 10);
		
		// The measured width is capped at 30dp, so a longer label starts at x minus 30dp and runs
		// to the right of x.
		float measureWidth = Math.min(paint.measureText(volumeYMax), DisplayUtils.dpToPx(context, 30));
		canvas.drawText(volumeYMax, x - measureWidth, y + offsetY, paint);
		
		float unitX = x - paint.measureText(sUnit) - DisplayUtils.dpToPx (context, 1);
		float unitY = y + getViewPortHandler().j();
		canvas.drawText(sUnit, unitX, unitY, paint);
	}
	
	/**
	 * Shows the volume of the selected position, or of the last item when nothing is selected, 5dp
	 * above the viewport's top-left point.
	 */
	public void drawVolumeText(Canvas canvas) {
		float x = getViewPortHandler().a();
		float y = getViewPortHandler().c();
		int textSize = DisplayUtils.dpToPx(context, 12);
		
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.parseColor("#1b1b1b"));
		paint.setTextSize(textSize);
		DecimalFormat df = new DecimalFormat("###,###,###,##0.00");
		
		int pos = itemCount-1;
		// Takes the index of S if it is non-null, otherwise of T, and otherwise falls back to the
		// last item.
		if (B()) {
			if (S != null) {
				pos = S.i();
			} else if (T != null) {
				pos = T.i();
			}else{
				pos = itemCount-1;
			}
		}else{
			pos = itemCount-1;
		}
		
		if(pos > itemCount-1)
			pos = itemCount-1;
		
		// The placeholder stays when pos is -1 (no items) or the volume is "NA"; the pos >= 0
		// check comes first, so items is not read when empty.
		String volumeText = "成交量: -----";
		if(pos >= 0 && !"NA".equals(items.get(pos).volume)) {
			float volumeValue = volumeEntries.get(pos).b();
			String volumeUnit = "";
			String strVolumeValue = "";
			
			if(unitMode == 0) {
				// In mode 0, for example, a volume of 123456 becomes 1234.56, which falls in the
				// thousands band and is shown as "1.23千手".
				volumeValue /= 100;
				if(volumeValue < 1000) {
					volumeUnit = "手";
					strVolumeValue = String.format("%d", (int)volumeValue);
				}else if(volumeValue < 1000 * 10) {
					volumeUnit = "千手";
					strVolumeValue = df.format(volumeValue / 1000);
				}else if(volumeValue < 10000 * 10000) {
					volumeUnit = "万手";
					strVolumeValue = df.format(volumeValue / 10000);
				}else{
					volumeUnit = "亿手";
					strVolumeValue = df.format(volumeValue / (10000 * 10000));
				}
			}else if(unitMode == 2) {
				if(volumeValue < 1000) {
					volumeUnit = "份";
					strVolumeValue = String.format("%d", (int)volumeValue);
				}else if(volumeValue < 1000 * 10) {
					volumeUnit = "千份";
					strVolumeValue = df.format(volumeValue / 1000);
				}else if(volumeValue < 10000 * 10000) {
					volumeUnit = "万份";
					strVolumeValue = df.format(volumeValue / 10000);
				}else{
					volumeUnit = "亿份";
					strVolumeValue = df.format(volumeValue / (10000 * 10000));
				}
			}else{
				if(volumeValue < 1000) {
					volumeUnit = "股";
					strVolumeValue = String.format("%d", (int)volumeValue);
				}else if(volumeValue < 1000 * 10) {
					volumeUnit = "千股";
					strVolumeValue = df.format(volumeValue / 1000);
				}else if(volumeValue < 10000 * 10000) {
					volumeUnit = "万股";
					strVolumeValue = df.format(volumeValue / 10000);
				}else{
					volumeUnit = "亿股";
					strVolumeValue = df.format(volumeValue / (10000 * 10000));
				}
			}
			
			volumeText = "成交量: " + strVolumeValue + volumeUnit;
		}
		
		int offsetY = DisplayUtils.dpToPx(context, 5);
		canvas.drawText(volumeText, x, y - offsetY, paint);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			drawVolumeText(canvas);
		}
		
		drawYAxisUnits(canvas);
		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// When Q is non-null, the event goes to Q's onTouchEvent and its result is returned;
		// otherwise the base handling applies.
		if (Q != null) {
			return Q.onTouchEvent(event);
		}
		return super.onTouchEvent(event);
	}
	
	public void setActivity(LandScapeKlineActivityNew activity) {
		this.activity = activity;
	}
	
	public void setType(String type) {
		this.type = type;
	}
}
