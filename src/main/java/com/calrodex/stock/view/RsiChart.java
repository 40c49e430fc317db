/*
 * Plots three RSI lines (the item fields rsi6, rsi12 and rsi24) for a list of kline items inside a
 * CombinedChart, and adds a text legend, guide lines at 20, 50 and 80, and a vertical touch
 * marker. setItems is the entry point: it stores the items oldest first, builds per-index entry
 * lists in fillEntries, sets up axes and renderers in configureChart, then hands the full index
 * range to renderRange. renderRange turns any slice of those lists into the chart's data, and y()
 * calls it again with the visible index window. configureChart reads type, so setType must run
 * before setItems. The items list, itemCount and the four entry lists are parallel and indexed by
 * oldest-first position.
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

public class RsiChart extends CombinedChart {
	/**
	 * Oldest-first copy made by setItems; null until the first non-empty call.
	 */
	private List<StockKlineNew.Item> items = null;
	private int itemCount = 0; 
    private List<String> dateLabels;
    /**
     * One all-zero entry per item index, built in fillEntries and sliced by renderRange.
     */
    private List<com.github.mikephil.charting.d.h> candleEntries;
    /**
     * Holds one entry per item, with "NA" stored as 0, so the index equals the item position; the
     * rsi12 and rsi24 lists follow the same rule.
     */
    private List<com.github.mikephil.charting.d.l> rsi6Entries;
    private List<com.github.mikephil.charting.d.l> rsi12Entries;
    private List<com.github.mikephil.charting.d.l> rsi24Entries;
    /**
     * Replaced on every renderRange call, so it holds only the last rendered slice.
     */
    private com.github.mikephil.charting.d.j combinedData;
    private int decimalDigits;
    private LandScapeKlineActivityNew activity;
    private String type;
    private Context context; 
    
	/**
	 * The three RSI colors are shared by the line data sets and the matching legend texts, so a
	 * line and its label always match.
	 */
	private static int colorRsi6 = Color.parseColor("#dcc000");
	private static int colorRsi12 = Color.parseColor("#00b4ff");
	private static int colorRsi24 = Color.parseColor("#d805ff");
	private static int colorText = Color.parseColor("#1b1b1b");
	private static int colorGrid = Color.parseColor("#dddddd");
	private static int colorGridLabel = Color.parseColor("#666666");
    
	
    public RsiChart(Context context){
    	super(context);
    	// Kept for the dp-to-pixel conversions and for the FittedXLabelRenderer instances built in
    	// setItems.
    	this.context = context;
    }
    public RsiChart(Context context, AttributeSet attrs){
    	super(context, attrs);
    	this.context = context;
    }
    public RsiChart(Context context, AttributeSet attrs, int defStyle){
    	super(context, attrs, defStyle);
    	this.context = context;
    }
    
    /**
     * Rebuilds every entry list from scratch, so calling it again drops earlier entries rather
     * than appending to them.
     */
    private void fillEntries() {
        dateLabels = new ArrayList<String>();
        candleEntries = new ArrayList<com.github.mikephil.charting.d.h>();
        rsi6Entries = new ArrayList<com.github.mikephil.charting.d.l>();
        rsi12Entries = new ArrayList<com.github.mikephil.charting.d.l>();
        rsi24Entries = new ArrayList<com.github.mikephil.charting.d.l>();
        
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        for(int i=0; i<itemCount; i++){
        	StockKlineNew.Item kItem = items.get(i);
        	long kDate = kItem.date;
        	// The item date is treated as seconds and multiplied by 1000 because Date takes
        	// milliseconds; a value of 86400 becomes 86400000 ms.
        	dateLabels.add(dateFormat.format(new Date(kDate * 1000)));
        	candleEntries.add(new com.github.mikephil.charting.d.h(i, 0, 0, 0, 0));
        	// "NA" becomes 0 here only to keep the list index equal to the item index; renderRange
        	// and drawLegend check the raw string again, so this 0 is neither plotted nor shown.
        	float rsi6 = "NA".equals(kItem.rsi6)?0f:Float.parseFloat(kItem.rsi6);
        	rsi6Entries.add(i, new com.github.mikephil.charting.d.l(rsi6, i));
        	float rsi12 = "NA".equals(kItem.rsi12)?0f:Float.parseFloat(kItem.rsi12);
        	rsi12Entries.add(i, new com.github.mikephil.charting.d.l(rsi12, i));
        	float rsi24 = "NA".equals(kItem.rsi24)?0f:Float.parseFloat(kItem.rsi24);
        	rsi24Entries.add(i, new com.github.mikephil.charting.d.l(rsi24, i));
        }
        // Pads the labels to at least 50 slots, so 30 items yield 30 dates plus 20 empty labels;
        // 50 or more items get no padding.
        if (itemCount < 50) {
            for (int i=itemCount; i<50; i++) {
                dateLabels.add("");
            }
        }
    }
    
    private void configureChart() {
        //General Config
        setDescription("");
        setDrawGridBackground(false);
        setDrawBarShadow(false);

        // only the line data sets are drawn
        setDrawOrder(new DrawOrder[] {
                DrawOrder.LINE
        });

        getLegend().c(false);
        
        // Only "day", "week" and "month" replace the X axis renderer; any other type, or a null
        // type, leaves the current renderer in place.
        if ("day".equals(type)) {
            setRendererXAxis(new MonthAxisRenderer(
                    K, m, p));
        }
        if ("week".equals(type)) {
            setRendererXAxis(new MonthAxisRenderer2(
                    K, m, p));
        }
        if ("month".equals(type)) {
            setRendererXAxis(new YearAxisRenderer(
                    K, m, p));
        }
        
        setDrawBorders(true);

        setHighlightEnabled(false);
        
        //滑动设置
        setTouchEnabled(true);
        setDragEnabled(true);
        setScaleEnabled(true);
        setScaleYEnabled(false); //Y轴不支持缩放
        setPinchZoom(true);
        setDoubleTapToZoomEnabled(false);
        
        //右y
        com.github.mikephil.charting.c.g rightAxis = getAxisRight();
        rightAxis.c(false);
        rightAxis.f(false);
        rightAxis.d(false);
        
        //左y
        com.github.mikephil.charting.c.g leftAxis = getAxisLeft();
        leftAxis.d(false);
        leftAxis.a(false);
        
        leftAxis.b(false);
        leftAxis.f(false);
        // decimalDigits is assigned in setItems before this method runs, so the formatter gets the
        // current value.
        leftAxis.a(new CandleChart.PriceFormatter(decimalDigits));
        leftAxis.a(Color.parseColor("#dddddd"));
        leftAxis.e(true);
        com.github.mikephil.charting.c.f xAxis = getXAxis();
        xAxis.a(com.github.mikephil.charting.c.f.XAxisPosition.BOTTOM_INSIDE);
        xAxis.b(false);
        xAxis.a(true);
        xAxis.d(true);
        xAxis.b(10);
        xAxis.a(Color.parseColor("#dddddd"));

    }
    private void renderRange(int startIndex, int endIndex)
    {
        // A start past the last index returns without calling setData, so the chart keeps the data
        // it had before.
        if (startIndex>itemCount-1) {
            return;
        }

        List<com.github.mikephil.charting.d.l> m_rsi6Entries = new ArrayList<com.github.mikephil.charting.d.l>();
        List<com.github.mikephil.charting.d.l> m_rsi12Entries = new ArrayList<com.github.mikephil.charting.d.l>();
        List<com.github.mikephil.charting.d.l> m_rsi24Entries = new ArrayList<com.github.mikephil.charting.d.l>();
        List<com.github.mikephil.charting.d.h> m_candleEntries = new ArrayList<com.github.mikephil.charting.d.h>();
        
        for (int i = 0; i<itemCount; i++) {
            // endIndex is inclusive: a call with (0, 4) takes indices 0 through 4, five items.
            if (i>=startIndex && i<endIndex+1) {
                com.github.mikephil.charting.d.l rsi6Entry = rsi6Entries.get(i).c();
                com.github.mikephil.charting.d.l rsi12Entry = rsi12Entries.get(i).c();
                com.github.mikephil.charting.d.l rsi24Entry = rsi24Entries.get(i).c();
                com.github.mikephil.charting.d.h candleEntry = candleEntries.get(i).d();

                // The zero-valued candle entry is added for every index in range, even when an RSI
                // field is "NA".
                m_candleEntries.add(candleEntry);

                StockKlineNew.Item kItem = items.get(i);
                // Indices whose raw value is "NA" are left out of their own line set only, so the
                // 0 stored by fillEntries is never plotted.
                if (!"NA".equals(kItem.rsi6)) {
                    m_rsi6Entries.add(rsi6Entry);
                }
                if (!"NA".equals(kItem.rsi12)) {
                    m_rsi12Entries.add(rsi12Entry);
                }
                if (!"NA".equals(kItem.rsi24)) {
                    m_rsi24Entries.add(rsi24Entry);
                }
            }
        }
        com.github.mikephil.charting.d.g candleDataSet = new com.github.mikephil.charting.d.g(m_candleEntries, "CandleDataSet");
        candleDataSet.a(com.github.mikephil.charting.c.g.AxisDependency.LEFT);
        candleDataSet.d(Color.RED);
        candleDataSet.c(Color.GREEN);
        candleDataSet.a(0.1f);
        candleDataSet.b(10f);
        candleDataSet.b(false);
        
        com.github.mikephil.charting.d.f candleData = new com.github.mikephil.charting.d.f();
        candleData.a(candleDataSet);


        com.github.mikephil.charting.d.n rsi6DataSet = new com.github.mikephil.charting.d.n(
                m_rsi6Entries, "rsi6");
        rsi6DataSet.a(1f);
        rsi6DataSet.c(false);
        rsi6DataSet.b(false);
        rsi6DataSet.a(false);
        // All three line sets and the candle set use the LEFT axis, which drawGridLines also uses
        // to place the 20, 50 and 80 guides.
        rsi6DataSet.a(com.github.mikephil.charting.c.g.AxisDependency.LEFT);
        rsi6DataSet.d(colorRsi6);

        com.github.mikephil.charting.d.n rsi12DataSet = new com.github.mikephil.charting.d.n(
                m_rsi12Entries, "rsi12");
        rsi12DataSet.a(1f);
        rsi12DataSet.c(false);
        rsi12DataSet.b(false);
        rsi12DataSet.a(false);
        rsi12DataSet.a(com.github.mikephil.charting.c.g.AxisDependency.LEFT);
        rsi12DataSet.d(colorRsi12);

        com.github.mikephil.charting.d.n rsi24DataSet = new com.github.mikephil.charting.d.n(
                m_rsi24Entries, "rsi24");
        rsi24DataSet.a(1f);
        rsi24DataSet.c(false);
        rsi24DataSet.b(false);
        rsi24DataSet.a(false);
        rsi24DataSet.a(com.github.mikephil.charting.c.g.AxisDependency.LEFT);
        rsi24DataSet.d(colorRsi24);

        com.github.mikephil.charting.d.m lineData = new com.github.mikephil.charting.d.m();
        lineData.a(rsi6DataSet);
        lineData.a(rsi12DataSet);
        lineData.a(rsi24DataSet);

        // The full dateLabels list is passed even when only a slice of entries is rendered, so
        // labels still line up by absolute index.
        combinedData = new com.github.mikephil.charting.d.j(dateLabels);
        combinedData.a(candleData);
        combinedData.a(lineData);

        setData(combinedData);
    }

    @Override
    public void A() {
        // activity stays null until setActivity is called, so setActivity must run before this
        // callback fires; z() has the same requirement.
        activity.showDetailHeader();
    }
    
    @Override
    public void C() {
        // Passes the Matrix returned by p() on the sibling chart's viewport handler into this
        // chart's handler, along with this view.
        Matrix sibMatrix = getmSibling().getViewPortHandler()
                .p();
        this.getViewPortHandler().a(sibMatrix, RsiChart.this, true);
    }

    public void setItems(List<StockKlineNew.Item> items, int decimalDigits) {
    	this.decimalDigits = decimalDigits;
    	// A null or empty list returns early, after decimalDigits has been updated, and leaves the
    	// earlier items, itemCount and chart data in place.
    	int c = items == null ? 0 : items.size();
    	if (items == null || c == 0) {
    		return;
    	}
    	itemCount = c;
    	this.items = new ArrayList<StockKlineNew.Item>();
    	
    	// items arrive newest first; store them oldest first
    	for(int i=0; i<itemCount; i++){
    		// For the input [c, b, a], this stores [a, b, c].
    		this.items.add(items.get(itemCount-1-i));
    	}
    	// The axis renderers are installed before configureChart and renderRange run, so the first
    	// setData already uses them.
    	setYAxisRendererLeft(new FittedXLabelRenderer(
    			K, k, p, context));
    	setYAxisRendererRight(new FittedXLabelRenderer(
    			K, l_2, q, context));
    	// fillEntries must come before renderRange, because renderRange reads the lists that
    	// fillEntries builds.
    	fillEntries();
    	
        configureChart();
        
        b(DisplayUtils.dpToPx(context, 32), DisplayUtils.dpToPx(context, 15), DisplayUtils.dpToPx(context, 5), DisplayUtils.dpToPx(context, 1));
        
        renderRange(0, itemCount-1);
        // The value passed grows with the item count but has a floor of 2.5: 100 items give 5,
        // while 30 items would give 1.5 and are raised to 2.5.
        getViewPortHandler().k(Math.max(2.5f, itemCount / (float)20));
        getViewPortHandler().o();
        invalidate();
        // show at most the last 50 items
        if (itemCount > 50) {
            setVisibleXRange(50);
            // For 120 items this passes 70, the position of the first of the last 50 items.
            a(itemCount - 50);
            b(0f, 0f);
            invalidate();
        }
    }

    @Override
    public void d(Canvas c){
    	com.github.mikephil.charting.d.l touchedEntry = getTouchEntry();
    	if(touchedEntry != null){
    		float[] valsTouch = new float[] {
    				Math.min(touchedEntry.i(), itemCount-1),
    				0
    		};
            a(com.github.mikephil.charting.c.g.AxisDependency.LEFT).a(valsTouch);
            // After the a(LEFT).a(...) call the first array slot is used as the x of the line,
            // which runs from y 0 down to the value of m() on the viewport handler.
            float lineX = valsTouch[0];
            float linePaddingTop = getViewPortHandler().m();
            float linePaddingBottom = 0f;
            linePaddingBottom += getViewPortHandler().f();
            linePaddingBottom += getViewPortHandler().g();
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2);
            c.drawLine(lineX, 0, lineX, linePaddingTop, paint);
    	}
	}
    
    @Override
    public void e(Canvas c){
    	// Does the same as d(Canvas), but reads the sibling chart's touch entry.
    	com.github.mikephil.charting.d.l touchedEntry = getSibTouchEntry();
    	if(touchedEntry != null){
    		float[] valsTouch = new float[] {
    				Math.min(touchedEntry.i(), itemCount-1),
    				0
    		};
            a(com.github.mikephil.charting.c.g.AxisDependency.LEFT).a(valsTouch);
            float lineX = valsTouch[0];
            float linePaddingTop = getViewPortHandler().m();
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2);
            c.drawLine(lineX, 0, lineX, linePaddingTop, paint);
    	}
	}

    public void drawLegend(Canvas canvas) {
    	float l = getViewPortHandler().a();
    	float b = getViewPortHandler().c();
    	int fontSize = DisplayUtils.dpToPx(context, 12);
    	Paint mLegendLabelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    	mLegendLabelPaint.setTextSize(fontSize);
        // The paint is created before this check, but nothing is drawn when no items are set.
        if (items == null || itemCount == 0) {
        	return;
        }
        // Defaults to the newest item; when B() is true the index comes from S, or from T if S is
        // null.
        int curIndex = itemCount-1;
        if (B()) {
            if (S != null) {
                curIndex = S.i();
            } else if (T != null) {
                curIndex = T.i();
            }
        } else {
            curIndex = itemCount-1;
        }
        // Clamps the index so that a value at or beyond itemCount cannot overrun the lists.
        if (curIndex > itemCount-1) {
        	curIndex = itemCount-1;
        }
        float rsi6 = rsi6Entries.get(curIndex).b();
        float rsi12 = rsi12Entries.get(curIndex).b();
        float rsi24 = rsi24Entries.get(curIndex).b();
        StockKlineNew.Item kItem = items.get(curIndex);
        String rsi6Value;
        // Shows the raw item string, so the legend keeps the item's own formatting, and "NA" is
        // shown as "----"; rsi12 and rsi24 follow the same rule.
        if ("NA".equals(kItem.rsi6)) {
        	rsi6Value = "RSI6: " + "----";
        } else {
        	rsi6Value = "RSI6: " + kItem.rsi6;
        }
        String rsi12Value;
        if ("NA".equals(kItem.rsi12)) {
        	rsi12Value = "RSI12: " + "----";
        } else {
        	rsi12Value = "RSI12: " + kItem.rsi12;
        }
        String rsi24Value;
        if ("NA".equals(kItem.rsi24)) {
        	rsi24Value = "RSI24: " + "----";
        } else {
        	rsi24Value = "RSI24: " + kItem.rsi24;
        }

    	String leftText = "RSI(6,12,24)";
    	float valueStartX = l;
		// Text starts at a() of the viewport handler, with the baseline 5dp above c().
		float valueStartY = b - DisplayUtils.dpToPx(context, 5);
		mLegendLabelPaint.setColor(colorText);
		canvas.drawText(leftText, valueStartX, valueStartY, mLegendLabelPaint);
		
		// Leaves a 50dp gap after the title and 20dp between the value texts, each gap measured
		// from the previous text's pixel width.
		valueStartX += mLegendLabelPaint.measureText(leftText) + DisplayUtils.dpToPx(context, 50);
		mLegendLabelPaint.setColor(colorRsi6);
		canvas.drawText(rsi6Value, valueStartX, valueStartY, mLegendLabelPaint);
		valueStartX += mLegendLabelPaint.measureText(rsi6Value) + DisplayUtils.dpToPx(context, 20);
		mLegendLabelPaint.setColor(colorRsi12);
		canvas.drawText(rsi12Value, valueStartX, valueStartY, mLegendLabelPaint);
		valueStartX += mLegendLabelPaint.measureText(rsi12Value) + DisplayUtils.dpToPx(context, 20);
		mLegendLabelPaint.setColor(colorRsi24);
		canvas.drawText(rsi24Value, valueStartX, valueStartY, mLegendLabelPaint);
     
    }
    
    public void drawGridLines(Canvas canvas) {
        float l = getViewPortHandler().f();
        float r = getViewPortHandler().g();
        com.github.mikephil.charting.h.f leftTrans = a(com.github.mikephil.charting.c.g.AxisDependency.LEFT);
    	Paint axisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		axisLabelPaint.setTextSize(com.github.mikephil.charting.h.h.a(10f));
        
        // Holds (x, y) pairs: only the y slots, at odd positions, are read after the transform,
        // and they must stay in step with labelTexts.
        float[] posLeft = new float[]{
    		    0f, 20f,
    		    0f, 50f,
    		    0f, 80f,
    		};
        int labelTexts[] = {
        		20, 50, 80
        };
        leftTrans.a(posLeft);
        // Must equal both the length of labelTexts and the number of pairs in posLeft.
        int count = 3;
        for (int i = 0; i < count; i++) {
    		float posY = posLeft[i * 2 + 1];
        	
    		axisLabelPaint.setColor(colorGrid);
            canvas.drawLine(l, posY, r, posY, axisLabelPaint);
            
            axisLabelPaint.setColor(colorGridLabel);
	        axisLabelPaint.setTextAlign(Paint.Align.RIGHT);
	        // Labels are right-aligned 1dp left of f(), with the baseline 4dp below the line so
	        // the text sits centered on it.
	        float labelStartX = l - DisplayUtils.dpToPx(context, 1);
			float labelStartY = posY + DisplayUtils.dpToPx(context, 4);
			canvas.drawText(labelTexts[i]+"", labelStartX, labelStartY, axisLabelPaint);
        }
    }
    
	@Override
	protected void onDraw(Canvas canvas) {
	    // The legend and guide lines are painted before super.onDraw, so the chart itself draws
	    // over them.
	    drawLegend(canvas);
		drawGridLines(canvas);
		super.onDraw(canvas);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// When Q is set it receives every touch event, and the chart's own touch handling is
		// skipped.
		if(Q != null){
    		return Q.onTouchEvent(event);
    	}else{
    		return super.onTouchEvent(event);
    	}
	}
	public void setActivity(LandScapeKlineActivityNew klineActivity) {
		activity = klineActivity;
	}
	public void setType(String t) {
		// Has effect only if called before setItems, because configureChart reads type there.
		type = t;
	}
    @Override
    public void y() {
        // Re-renders with only the indices between the lowest and highest visible X index, both
        // inclusive.
        int lowestIndex = getLowestVisibleXIndex();
        int highestIndex = getHighestVisibleXIndex();
        renderRange(lowestIndex, highestIndex);
    }

    @Override
    public void z() {
        activity.showKlineHeader();
    }
}
