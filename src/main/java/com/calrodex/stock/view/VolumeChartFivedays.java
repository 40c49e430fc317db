/*
 * Renders a multi-day intraday volume chart from groups of items. setFivedaysData joins all groups
 * into one item list, then buildData sets offsets, renderer, format and the touch flag, and adds
 * one entry per valid item. Each entry is marked up or down by comparing its nowPrice with the
 * previous item's, or with the list's close for the first item. Without data, showEmptyData
 * installs label-only data instead. onDraw adds a highlight line at the x stored by g() and a
 * maximum-volume label with its unit.
 */
package com.calrodex.stock.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.charts.CombinedChart;
import com.calrodex.stock.R;
import com.calrodex.stock.bean.KlineFivedays;
import com.calrodex.stock.bean.KlineFivedaysList;
import com.calrodex.stock.util.DisplayUtils;
import com.calrodex.stock.util.StockFormatUtil;
import com.calrodex.stock.view.pie.TickLabelRenderer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class VolumeChartFivedays extends CombinedChart {
	/**
	 * -1000 means no highlight; g() replaces it with a touch x, and onDraw draws the line only
	 * when it differs from -1000.
	 */
	public float highlightX = -1000;
	private Context context;
	private KlineFivedaysList dataList;
	private List<String> dateLabels;
	private List<KlineFivedays.Item> items;
	private List<String> xLabels;
	private float axisMax;
	/**
	 * Set to 50 whenever data is present, giving 250 x slots; it keeps its old value across calls,
	 * so an empty load before any data gets zero slots.
	 */
	private int dayCount = 0;
	private int unitMode = 0;
	private com.github.mikephil.charting.d.j combinedData;

	public VolumeChartFivedays(Context context) {
		super(context);
		this.context = context;
	}

	public VolumeChartFivedays(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * An entry's x is its position in the joined item list, so invalid items leave gaps instead of
	 * shifting later entries left.
	 */
	private void buildData() {
		configureOffsets();
		initRenderer();
		setChartFormat(100.00f);
		setTouch(true);

		xLabels = new ArrayList<String>();
		for (int label = 0; label < dayCount * 5; label++) {
			xLabels.add("");
		}

		List<com.github.mikephil.charting.d.h> candleEntries = new ArrayList<com.github.mikephil.charting.d.h>();
		for (int i = 0; i < items.size(); i++) {
			KlineFivedays.Item item = items.get(i);

			if (item.valid) {
				if (i == 0) {
					// A price at or above the comparison value puts the volume in the fifth
					// constructor argument, and a lower price puts it in the fourth.
					if (items.get(i).nowPrice >= dataList.close) {
						candleEntries.add(new com.github.mikephil.charting.d.h(i, item.volume, 0f, 0f, item.volume));
					} else {
						candleEntries.add(new com.github.mikephil.charting.d.h(i, item.volume, 0f, item.volume, 0f));
					}
				} else {
					// The comparison uses the previous item even when that item is invalid and has
					// no entry of its own.
					if (item.nowPrice >= items.get(i - 1).nowPrice) {
						candleEntries.add(new com.github.mikephil.charting.d.h(i, item.volume, 0f, 0f, item.volume));
					} else {
						candleEntries.add(new com.github.mikephil.charting.d.h(i, item.volume, 0f, item.volume, 0f));
					}
				}
			}
		}

		com.github.mikephil.charting.d.g candleDataSet = new com.github.mikephil.charting.d.g(candleEntries, "Candle Data Set");
		candleDataSet.a(com.github.mikephil.charting.c.g.a_2.LEFT);
		candleDataSet.d(context.getResources().getColor(R.color.stock_green));
		candleDataSet.c(context.getResources().getColor(R.color.stock_red));
		candleDataSet.a(0.1f);
		candleDataSet.b(10f);
		candleDataSet.b(false);

		com.github.mikephil.charting.d.f candleData = new com.github.mikephil.charting.d.f(xLabels);
		candleData.a(candleDataSet);

		combinedData = new com.github.mikephil.charting.d.j(xLabels);
		combinedData.a(candleData);
		setData(combinedData);
		invalidate();
	}

	private void configureOffsets() {
		b(DisplayUtils.dpToPx(context, 32), 0f, DisplayUtils.dpToPx(context, 34), 0f);
	}

	/**
	 * Items are concatenated in group order, and each group adds one dot-formatted date label.
	 */
	private void extractLists(KlineFivedaysList datalist) {
		dateLabels = new ArrayList<String>();
		items = new ArrayList<KlineFivedays.Item>();

		for (KlineFivedays tlists : datalist.lists) {
			dateLabels.add(StockFormatUtil.formatDotDate(tlists.date));
			items.addAll(tlists.lists);
		}
	}

	@Override
    protected void onDraw(Canvas canvas) {
        // The highlight line and the text are drawn after the base chart, so they appear on top of
        // it.
        super.onDraw(canvas);
        
        if (highlightX != -1000) {
            drawHighlightLine(canvas);
        }
        drawVolumeText(canvas);
    }
	
	private void drawHighlightLine(Canvas canvas) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2f);
        canvas.drawLine(highlightX, K.e(), highlightX, K.j(), paint);

    }
	
	/**
	 * Uses the same unit bands as the volume chart, except that a mode other than 0 or 2 uses bare
	 * 千, 万 and 亿, with no suffix below 1000.
	 */
	private void drawVolumeText(Canvas canvas) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(DisplayUtils.dpToPx(context, 10));
		paint.setColor(Color.parseColor("#666666"));

		String sUnit = "";
		String volumeYMax = "";

		DecimalFormat df = new DecimalFormat("###,###,###,##0.00");
		float yMaxValue = getYChartMax();

		if (unitMode == 0) {
			float yMaxValueLots = yMaxValue / 100;
			if (yMaxValueLots < 1000) {
				sUnit = "手";
				volumeYMax = String.format("%d", (int) yMaxValueLots);
			} else if (yMaxValueLots < 1000 * 10) {
				sUnit = "千手";
				volumeYMax = df.format(yMaxValueLots / 1000);
			} else if (yMaxValueLots < 10000 * 10000) {
				sUnit = "万手";
				volumeYMax = df.format(yMaxValueLots / 10000);
			} else {
				sUnit = "亿手";
				volumeYMax = df.format(yMaxValueLots / (10000 * 10000));
			}
		} else if (unitMode == 2) {
			if (yMaxValue < 1000) {
				sUnit = "份";
				volumeYMax = String.format("%d", (int) yMaxValue);
			} else if (yMaxValue < 1000 * 10) {
				sUnit = "千份";
				volumeYMax = df.format(yMaxValue / 1000);
			} else if (yMaxValue < 10000 * 10000) {
				sUnit = "万份";
				volumeYMax = df.format(yMaxValue / 10000);
			} else {
				sUnit = "亿份";
				volumeYMax = df.format(yMaxValue / (10000 * 10000));
			}
		} else {
			if (yMaxValue < 1000) {
				sUnit = "";
				volumeYMax = String.format("%d", (int) yMaxValue);
			} else if (yMaxValue < 1000 * 10) {
				sUnit = "千";
				volumeYMax = df.format(yMaxValue / 1000);
			} else if (yMaxValue < 10000 * 10000) {
				sUnit = "万";
				volumeYMax = df.format(yMaxValue / 10000);
			} else {
				sUnit = "亿";
				volumeYMax = df.format(yMaxValue / (10000 * 10000));
			}
		}

		float x=getViewPortHandler().a();
		float y=getViewPortHandler().c();
		float offsetY = DisplayUtils.dpToPx(context, 10);

		// The label width is capped at 32dp, matching the 32dp first offset set in
		// configureOffsets.
		float measureWidth = Math.min(paint.measureText(volumeYMax), DisplayUtils.dpToPx(context, 32));
		canvas.drawText(volumeYMax, x - measureWidth, y + offsetY, paint);

		float unitX = x - paint.measureText(sUnit) - DisplayUtils.dpToPx(context, 1);

		Rect bounds = new Rect();
		// Height is measured on a fixed reference string for each mode, not on the chosen unit, so
		// the unit's vertical position does not move when the unit changes.
		if (unitMode == 0)
			paint.getTextBounds("万手", 0, "万手".length(), bounds);
		else if (unitMode == 2)
			paint.getTextBounds("万份", 0, "万份".length(), bounds);
		else
			paint.getTextBounds("万", 0, "万".length(), bounds);

		// bounds.height() / 3 is integer division, so a 20px-high string lifts the unit by 6px.
		float unitY = getViewPortHandler().m() - bounds.height() / 3;
		canvas.drawText(sUnit, unitX, unitY, paint);
	}

	private void initRenderer() {
        setXAxisRenderer(new TickLabelRenderer(K, m, p));
    }
	
	private void setChartFormat(float price) {
		setDescription("");
		setDrawGridBackground(false);
		setDrawBarShadow(false);
		setDrawOrder(new a_2[] { a_2.CANDLE, a_2.LINE
		});
		getLegend().c(false);
		
		// In landscape only touch and pinch are enabled; drag and scaling stay off.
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
			setDragEnabled(false);
			setScaleEnabled(false);
			setScaleYEnabled(false);
			setPinchZoom(true);
			setDoubleTapToZoomEnabled(false);
		}

		setDrawBorders(true);

		com.github.mikephil.charting.c.g rightAxis = getAxisRight();
		rightAxis.c(false);

		com.github.mikephil.charting.c.g leftAxis = getAxisLeft();
		leftAxis.d(true);
		leftAxis.a(false);
		leftAxis.b(false);
		leftAxis.f(true);
		leftAxis.a(new CandleChartMinute.PriceFormatter());

		com.github.mikephil.charting.c.f xAxis = getXAxis();
		xAxis.a(com.github.mikephil.charting.c.f.a_2.BOTTOM_INSIDE);
		xAxis.b(false);
		xAxis.a(true);
		xAxis.d(true);
		xAxis.b(20);
		xAxis.a(Color.parseColor("#dddddd"));
	}

	private void setLineDataSet(com.github.mikephil.charting.d.n dataset) {
		dataset.a(1.0f);
		dataset.g(Color.rgb(240, 238, 70));
		dataset.c(false);
		dataset.b(false);
		dataset.a(false);
		dataset.a(com.github.mikephil.charting.c.g.a_2.LEFT);
	}

	/**
	 * E becomes true only in landscape when touch is requested; onTouchEvent relies on this flag.
	 */
	private void setTouch(boolean useTouchable) {
		if (useTouchable && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			E = true;
		} else {
			E = false;
		}
	}

	private void showEmptyData(float price) {
		configureOffsets();
		initRenderer();
		setChartFormat(price);
		setTouch(false);

		try {
			// With the default 100.01 this gives 102.0102, formatted as "102.01". String.format
			// follows the default locale, so a comma decimal separator makes Float.valueOf throw,
			// and the fallback of price + 1 is used.
			this.axisMax = Float.valueOf(String.format("%.2f", price * 1.02));
		} catch (NumberFormatException e) {
			this.axisMax = price + 1;
		}

		xLabels = new ArrayList<String>();
		for (int label = 0; label < dayCount * 5; label++) {
			xLabels.add("");
		}

		// The line data holds only labels and no data sets, so the chart keeps its axes and format
		// but draws no bars.
		com.github.mikephil.charting.d.m lineData = new com.github.mikephil.charting.d.m(xLabels);

		combinedData = new com.github.mikephil.charting.d.j(xLabels);
		combinedData.a(lineData);
		setData(combinedData);
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// When E is set, the event is passed to Q.a if Q exists and is always consumed; otherwise
		// false lets other views handle it.
		if (E) {
			if (Q != null) {
				Q.a(event);
			}
			return true;
		}
		return false;
	}

	@Override
	public void g(float x, float y) {
		this.highlightX = x;
	}

	/**
	 * dataList is stored even when it is null; buildData later reads its close for the first
	 * item's comparison.
	 */
	public void setFivedaysData(KlineFivedaysList datalist, int unitMode) {
		this.unitMode = unitMode;
		this.dataList = datalist;
		if (datalist != null && datalist.lists != null && datalist.lists.size() > 0) {
			dayCount = 50;
			extractLists(datalist);
			buildData();
		} else {
			showEmptyData(100.01f);
		}
	}
}
