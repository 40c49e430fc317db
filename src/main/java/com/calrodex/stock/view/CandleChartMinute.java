/*
 * Draws an intraday price chart on top of CombinedChart. setMinuteData takes a newest-first list
 * of minute records and aligns it, oldest first, onto a fixed session timeline, filling gaps with
 * invalid placeholder records. buildMinuteChart and buildLineData then turn the valid records into
 * a current-price line and an average-price line. setChartFormat centres the left axis on the
 * given closing price with five price and five percentage labels. During a touch, a cross snaps to
 * the price line, its position goes to the sibling chart Q, and the selected minute is reported to
 * a MessageListener; when idle, onDraw can animate a pulse on the latest point. setIsState is read
 * inside setMinuteData, so it has to be set before the data arrives.
 */
package com.calrodex.stock.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Message;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.github.mikephil.charting.charts.CombinedChart;
import com.calrodex.stock.bean.MinuteEntity;
import com.calrodex.stock.fragment.MinuteChartFragment;
import com.calrodex.stock.util.DisplayUtils;
import com.calrodex.stock.util.StockFormatUtil;
import com.calrodex.stock.view.pie.DualYAxisRenderer;
import com.calrodex.stock.view.pie.TimeAxisRenderer;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class CandleChartMinute extends CombinedChart{
	private Context context;
	private float downX;
	private float downY;
	/**
	 * Base for every percentage shown: axis labels, cross labels and the "updown" value all use
	 * (price - closePrice) / closePrice, so setMinuteData stores it before anything is drawn.
	 */
	private float closePrice;
	private MinuteChartFragment.MessageListener handler;
	/**
	 * Built oldest first by setMinuteData, placeholders included, so that a record's list index
	 * equals its x index; handleTouchAction and drawPulse index it that way.
	 */
	private List<MinuteEntity> minuteEntities = null;  // save the data
	/**
	 * Values 5 and 6 select a flat placeholder chart in setMinuteData and buildMinuteChart, and
	 * values 2 and 7 allow the pulse in onDraw.
	 */
	private int state = -1;  // display state set by the owner
	private int chartType; // market type: 0 and 2 use 241 minutes, 1 uses 391 minutes
	private boolean isTouching = false;
	private com.github.mikephil.charting.d.j combinedData;
	private int entryCount = 0;  // number of entries in minuteEntities
	private List<MinuteEntry> nowPriceEntries; // now price entries of this chart
	private List<MinuteEntry> avgPriceEntries; // average price entries of this chart
	/**
	 * Session-long label list shared by the line data; its length, not the number of records, sets
	 * how wide the x axis is.
	 */
	private List<String> timeLabels;
	private com.github.mikephil.charting.d.l touchEntry = null;
	private com.github.mikephil.charting.d.l sibTouchEntry = null;
	/**
	 * -1000 is a sentinel meaning no cross: drawCrossLabels draws nothing while crossX holds it,
	 * and ACTION_UP puts it back.
	 */
	private float crossX=-1000;
	private float crossY=-1000;
	private float crossValue=-1000;
	/**
	 * Three ring radii. Each grows by one per drawn frame and wraps, giving 1 to 7, 8 to 14 and 15
	 * to 21 pixels, so the rings stay staggered.
	 */
	private int pulseRadius1 = 1;
	private int pulseRadius2 = 8;
	private int pulseRadius3 = 15;
	private float visibleMin;
	private float visibleMax;
	private int minIndex;
	private int maxIndex;
	/**
	 * Whichever price extreme lies farther from the close; setChartFormat mirrors it around the
	 * close to get the other end of the axis.
	 */
	private float yAxisMax;
	private float maxPrice;
	private float minPrice;
	long downTime;
	
	/**
	 * Chart point that also records whether its minute held real data; buildLineData leaves
	 * invalid points out of both lines.
	 */
	private class MinuteEntry extends com.github.mikephil.charting.d.l {
		public MinuteEntry(float val, int xIndex, boolean valid) {
			super(val, xIndex);
			this.valid = valid; }
		
		public boolean isValid() {
			return valid;
		}
		
		private boolean valid;
	}
	
	/**
	 * Left-axis label formatter with thousands grouping and always two decimals, so 1234.5 becomes
	 * "1,234.50".
	 */
	public static class PriceFormatter implements com.github.mikephil.charting.h.i {
		/**
		 * the format object that is used for formatting
		 */
		private DecimalFormat mFormat;

		public PriceFormatter() {
			mFormat = new DecimalFormat("###,###,###,##0.00");
		}

		@Override
		public String a(float value) {
			return mFormat.format(value);
		}
	}
	
    public CandleChartMinute(Context context) {
        super(context);
        this.context = context;
    }
    public CandleChartMinute(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public CandleChartMinute(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }
    
    /**
     * Sums the ceiling of each glyph width, so glyph widths 5.2 and 6.1 give 6 + 7 = 13; null or
     * empty text gives 0.
     */
    private static int measureTextWidth(Paint paint, String text) {
		int width = 0;
		if (text != null && text.length() > 0) {
			final int length = text.length();
			float[] widths = new float[length];

			paint.getTextWidths(text, widths);
			for (int i = 0; i < length; i++) {
				width += (int) Math.ceil(widths[i]);
			}
		}

		return width;
	}
    
    /**
     * Type 2 gets three decimals; types 0 and 1, and any other type, use the common price format.
     */
    private String formatValue(double d) {
    	String result = "";
		switch(chartType) {
		case 0:
			result = StockFormatUtil.formatPrice(d);
			break;
		case 2:
			result = StockFormatUtil.formatThreeDecimals(d);
			break;
		default:
			result = StockFormatUtil.formatPrice(d);
		}
		return result;
	}

	/**
	 * Set chart format if minuteEntities.size() == 0
	 * @param closePrice_
	 */
	private void setupEmptyChart(float closePrice_) {
		// Reached only when setMinuteData ends up with an empty list. The dp values here match the
		// ones in buildMinuteChart, and the 34 dp is the margin drawCrossLabels leaves for the
		// percentage box.
		b(DisplayUtils.dpToPx(context, 44), DisplayUtils.dpToPx(context, 6), DisplayUtils.dpToPx(context, 34), DisplayUtils.dpToPx(context, 20));
		
		try {
			// Gives a close ±2% range: a close of 10 yields "10.20" and later an axis from 9.80 to
			// 10.20. String.format uses the default locale, so a decimal comma fails to parse and
			// close + 1 is used instead.
			yAxisMax = Float.valueOf(String.format("%.2f", closePrice_*1.02));
		} catch (NumberFormatException e) {
			yAxisMax = closePrice_+1;
		}
		
		setXAxisRenderer(new TimeAxisRenderer(K, m, p, chartType));
		setYAxisRendererLeft(new DualYAxisRenderer(K, k, p, context));
		setYAxisRendererRight(new DualYAxisRenderer(K, l_2, p, context));
		setChartFormat(closePrice_);
		// E is cleared here, so onTouchEvent returns false and onDraw draws no pulse on an empty
		// chart.
		E = false;
		
		timeLabels = new ArrayList<String>();
		
		// Blank labels give the x axis its full session width with no data; a chartType outside 0
		// to 2 leaves the list empty.
		switch(chartType) {
		case 0:
			for(int i=0; i<241; i++) {
				timeLabels.add("");
			}
			break;
		case 1:
			for(int i=0; i<391; i++) {
				timeLabels.add("");
			}
			break;
		case 2:
			for(int i=0; i<241; i++) {
				timeLabels.add("");
			}
			break;
		}

		com.github.mikephil.charting.d.m lineData = new com.github.mikephil.charting.d.m(timeLabels);
		combinedData = new com.github.mikephil.charting.d.j(timeLabels);
		combinedData.a(lineData);
		setData(combinedData);
	}
	
	/**
	 * Set data and create minute chart
	 * @param closePrice_
	 * @param startPosition label index of the earliest received entry
	 */
	private void buildMinuteChart(float closePrice_, int startPosition) {
		// Labels come from the aligned records' own times and are padded with blanks below, so the
		// x axis covers the whole session while the day is still in progress.
		timeLabels = new ArrayList<String>();
		
		float nowPrice_, avgPrice_;
		nowPriceEntries = new ArrayList<MinuteEntry>();
		avgPriceEntries = new ArrayList<MinuteEntry>();
		
		MinuteEntity minuteEntity;
		for (int i = 0; i < minuteEntities.size(); i++) {
			minuteEntity = minuteEntities.get(i);
			avgPrice_ = minuteEntity.getAvgPrice();
			nowPrice_ = minuteEntity.getNowPrice();
			String time = minuteEntity.getTime();
			timeLabels.add(time);
			nowPriceEntries.add(new MinuteEntry(nowPrice_, i, minuteEntity.isValid()));
			avgPriceEntries.add(new MinuteEntry(avgPrice_, i, minuteEntity.isValid()));
			// Only the current price sets the extremes, not the average price. Placeholders copy a
			// real record's prices, or the close price in states 5 and 6, so they never widen the
			// range.
			if(i!=0) {
				if(nowPrice_>maxPrice) {
					maxPrice = nowPrice_;
				}
			} else {
				maxPrice = nowPrice_;
			}
			if(i!=0) {
				if(nowPrice_<minPrice) {
					minPrice = nowPrice_;
				}
			} else {
				minPrice = nowPrice_;
			}
		}

		// Keeps the extreme farthest from the close so that a range symmetric around the close
		// covers both. For a close of 10, a max of 10.3 and a min of 9.9: |0.3| > |0.1|, so
		// yAxisMax = 10.3 and the axis runs from 9.7 to 10.3.
		if(Math.abs(maxPrice - closePrice_) > Math.abs(minPrice - closePrice_)) {
			yAxisMax = maxPrice;
		} else {
			yAxisMax = minPrice;
		}
		
		// States 5 and 6 hold only flat placeholder records, so the fixed ±2% range from
		// setupEmptyChart is used instead.
		if(state==5 || state==6) {
			try {
				yAxisMax = Float.valueOf(String.format("%.2f", closePrice_*1.02));
			} catch (NumberFormatException e) {
				yAxisMax = closePrice_+1;
			}
		}
		
		switch(chartType) {
		case 0:
			// Pads only while the records have not yet filled the session; a longer list keeps
			// just its own labels.
			if(nowPriceEntries.size()<=241) {
				for(int i=nowPriceEntries.size(); i<241; i++) {
					timeLabels.add("");
				}
			}
			break;
		case 1:
			if(nowPriceEntries.size()<=391) {
				for(int i=nowPriceEntries.size(); i<391; i++) {
					timeLabels.add("");
				}
			}
			break;
		case 2:
			if(nowPriceEntries.size()<=241) {
				for(int i=nowPriceEntries.size(); i<241; i++) {
					timeLabels.add("");
				}
			}
			break;
		}
		
		// Has to run after yAxisMax is settled, because setChartFormat derives the axis ends and
		// all labels from it.
		setChartFormat(closePrice_);
		b(DisplayUtils.dpToPx(context, 44), DisplayUtils.dpToPx(context, 6), DisplayUtils.dpToPx(context, 34), DisplayUtils.dpToPx(context, 20));
		
		// A window from 0 to the session length takes in every entry, so no point is pinned to an
		// edge.
		switch(chartType) {
		case 0:
			buildLineData(0, 241);
			break;
		case 1:
			buildLineData(0, 391);
			break;
		case 2:
			buildLineData(0, 241);
			break;
		}
	}
	
    /**
     * Walks entries 0 to entryCount - 1 and skips invalid ones. Valid entries below startIndex are
     * replaced by c() of the entry at startIndex, and those above endIndex by c() of the entry at
     * endIndex, so points outside the window lie flat at its edges. For example, with a window of
     * 10 to 50, entry 60 becomes c() of entry 50. The new data replaces the chart's data through
     * setData.
     */
    private void buildLineData(int startIndex,int endIndex){
    	List<com.github.mikephil.charting.d.l> lineValues_now = new ArrayList<>();
    	List<com.github.mikephil.charting.d.l> lineValues_avg = new ArrayList<>();
    	for(int i=0;i<entryCount;i++){
    		if(nowPriceEntries.get(i).isValid()){
    			com.github.mikephil.charting.d.l nowEntry,avgEntry;
    			if(i<startIndex){
    				nowEntry = nowPriceEntries.get(startIndex).c();
    				avgEntry = avgPriceEntries.get(startIndex).c();
    			}else if(i<endIndex+1){
    				nowEntry = nowPriceEntries.get(i).c();
    				avgEntry = avgPriceEntries.get(i).c();
    			}else {
    				nowEntry = nowPriceEntries.get(endIndex).c();
    				avgEntry = avgPriceEntries.get(endIndex).c();
    			}
    			lineValues_now.add(nowEntry);
    			lineValues_avg.add(avgEntry);
    		}
    	}
        // Both sets get the shared settings from setLineDataSet first, and then their own colours.
        com.github.mikephil.charting.d.n nowPriceDataSet = new com.github.mikephil.charting.d.n(lineValues_now,"NowPrice DataSet");
        com.github.mikephil.charting.d.n avgPriceDataSet = new com.github.mikephil.charting.d.n(lineValues_avg,"AvgPrice DataSet");
        setLineDataSet(nowPriceDataSet);
        setLineDataSet(avgPriceDataSet);
        
        nowPriceDataSet.h(Color.parseColor("#ffc4cb"));
        nowPriceDataSet.i(60);
        nowPriceDataSet.d(true);
        nowPriceDataSet.d(Color.parseColor("#ff8c99"));
        
        avgPriceDataSet.d(Color.parseColor("#1b96e2"));
        
        com.github.mikephil.charting.d.m lineData = new com.github.mikephil.charting.d.m(timeLabels);
        lineData.a(nowPriceDataSet);
        lineData.a(avgPriceDataSet);
        combinedData = new com.github.mikephil.charting.d.j(timeLabels);
        combinedData.a(lineData);
        setData(combinedData);
    }
	
    private void setLineDataSet(com.github.mikephil.charting.d.n lineDataSet){
    	lineDataSet.a(1f);
        lineDataSet.g(Color.rgb(240, 238, 70));
        lineDataSet.c(false);
        lineDataSet.b(false);
        lineDataSet.a(false);
        // Ties both price lines to the left axis, whose range setChartFormat sets.
        lineDataSet.a(com.github.mikephil.charting.c.g.a_2.LEFT);
    }
	
	/**
	 * Set format of X, Y axis
	 * @param closePrice_
	 */
	private void setChartFormat(float closePrice_) {
		setDescription("");
		setDrawGridBackground(false);
		setDrawBarShadow(false);
		setDrawOrder(new CombinedChart.a_2[] { CombinedChart.a_2.CANDLE, CombinedChart.a_2.LINE});
		getLegend().c(false);
		
		// Portrait shows a static chart with touch off. Landscape turns on touch and pinch zoom,
		// and only then can handleTouchAction draw the cross.
		if(context.getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT) {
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
		
		switch (chartType) {
		case 0:
			a(0, 0, 0, 0);
			break;
		case 1:
			a(-10, 0, 0, 10);
			break;
		case 2:
			a(0, 0, 0, 0);
			break;
		}

		com.github.mikephil.charting.c.g rightAxis = getAxisRight();
		rightAxis.c(false);
		
		com.github.mikephil.charting.c.g leftAxis = getAxisLeft();
		leftAxis.a(false);
		leftAxis.b(3);
		leftAxis.a(true);
		leftAxis.f(false);
		leftAxis.b(true);
		leftAxis.a(new PriceFormatter());

		// Axis ends and labels are set only for a positive close, which also keeps the percentage
		// divisions from dividing by zero. The far end is always the mirror close - (yAxisMax -
		// close).
		if (closePrice_ > 0) {
		    NumberFormat percFormat = NumberFormat.getPercentInstance();
		    percFormat.setMaximumFractionDigits(2);
			DecimalFormat df;
			if(chartType == 2) {
				df = new DecimalFormat("0.000");
			} else {
				df = new DecimalFormat("0.00");
			}
			// yAxisMax lies above the close. For a close of 10 and yAxisMax of 10.3, k gets 10.30,
			// 10.15, 10.00, 9.85, 9.70 and l gets +3%, +1.5%, 0%, -1.5%, -3%.
			if(yAxisMax > (closePrice_-(yAxisMax-closePrice_))) {
				leftAxis.b(yAxisMax);
				leftAxis.a(closePrice_-(yAxisMax-closePrice_));
				leftAxis.k = new String[] {df.format(yAxisMax), df.format(closePrice_+(yAxisMax-closePrice_)/2), df.format(closePrice_), df.format(closePrice_-(yAxisMax-closePrice_)/2), df.format(closePrice_-(yAxisMax-closePrice_))};
				leftAxis.l = new String[] {"+" + percFormat.format(Math.abs((yAxisMax-closePrice_)/closePrice_)), "+" + percFormat.format(Math.abs((yAxisMax-closePrice_)/(closePrice_*2))), "0%", "-" + percFormat.format(Math.abs((yAxisMax-closePrice_)/(closePrice_*2))), "-" + percFormat.format(Math.abs((yAxisMax-closePrice_)/closePrice_))};
			} else if(yAxisMax == (closePrice_-(yAxisMax-closePrice_))) {
				yAxisMax+=0.01;
				leftAxis.b(yAxisMax);
				leftAxis.a(closePrice_-(yAxisMax-closePrice_));
				leftAxis.k = new String[] {df.format(yAxisMax), df.format(closePrice_+(yAxisMax-closePrice_)/2), df.format(closePrice_), df.format(closePrice_-(yAxisMax-closePrice_)/2), df.format(closePrice_-(yAxisMax-closePrice_))};
				leftAxis.l = new String[] {"+" + percFormat.format(Math.abs((yAxisMax-closePrice_)/closePrice_)), "+" + percFormat.format(Math.abs((yAxisMax-closePrice_)/(closePrice_*2))), "0%", "-" + percFormat.format(Math.abs((yAxisMax-closePrice_)/(closePrice_*2))), "-" + percFormat.format(Math.abs((yAxisMax-closePrice_)/closePrice_))};
			} else {
				leftAxis.a((float) yAxisMax);
				leftAxis.b((float) (closePrice_-(yAxisMax-closePrice_)));
				leftAxis.k = new String[] {df.format((closePrice_-(yAxisMax-closePrice_))), df.format(closePrice_-(yAxisMax-closePrice_)/2), df.format(closePrice_), df.format(closePrice_+(yAxisMax-closePrice_)/2), df.format(yAxisMax)};
				leftAxis.l = new String[] {"+" + percFormat.format(Math.abs((yAxisMax-closePrice_)/closePrice_)), "+" + percFormat.format(Math.abs((yAxisMax-closePrice_)/(closePrice_*2))), "0%", "-" + percFormat.format(Math.abs((yAxisMax-closePrice_)/(closePrice_*2))), "-" + percFormat.format(Math.abs((yAxisMax-closePrice_)/closePrice_))};
			}
		}
		
		com.github.mikephil.charting.c.f xAxis = getXAxis();
		xAxis.a(com.github.mikephil.charting.c.f.a_2.BOTTOM);
		xAxis.a(true);
		xAxis.d(true);
		xAxis.b(20);
		xAxis.a(Color.parseColor("#dddddd"));
	}
	
	/**
	 * Set the time labels
	 * @param timeLabels_
	 */
	private void fillTimeLabels(List<String> timeLabels_) {
		// Labels are HHMM strings padded to four digits, so 930 becomes "0930", in the same form
		// as the record times that setMinuteData compares as integers. Types 0 and 2 skip 1131 to
		// 1259; type 1 runs unbroken from 0930 to 1600, 391 labels.
		switch (chartType) {
		case 0:
			for (int i = 930; i <= 959; i++) {
				timeLabels_.add(String.format("%04d", i));
			}
			for (int i = 1000; i <= 1059; i++) {
				timeLabels_.add(String.format("%04d", i));
			}
			for (int i = 1100; i <= 1130; i++) {
				timeLabels_.add(String.format("%04d", i));
			}
			for (int i = 1300; i <= 1359; i++) {
				timeLabels_.add(String.format("%04d", i));
			}
			for (int i = 1400; i <= 1459; i++) {
				timeLabels_.add(String.format("%04d", i));
			}
			timeLabels_.add(String.format("%04d", 1500));
			break;
		case 1:
			for (int i = 930; i <= 959; i++) {
				timeLabels_.add(String.format("%04d", i));
			}
			for (int i = 1000; i <= 1059; i++) {
				timeLabels_.add(String.format("%04d", i));
			}
			for (int i = 1100; i <= 1159; i++) {
				timeLabels_.add(String.format("%04d", i));
			}
			for (int i = 1200; i <= 1259; i++) {
				timeLabels_.add(String.format("%04d", i));
			}
			for (int i = 1300; i <= 1359; i++) {
				timeLabels_.add(String.format("%04d", i));
			}
			for (int i = 1400; i <= 1459; i++) {
				timeLabels_.add(String.format("%04d", i));
			}
			for (int i = 1500; i <= 1559; i++) {
				timeLabels_.add(String.format("%04d", i));
			}
			timeLabels_.add(String.format("%04d", 1600));
			break;
		case 2:
			for (int i = 930; i <= 959; i++) {
				timeLabels_.add(String.format("%04d", i));
			}
			for (int i = 1000; i <= 1059; i++) {
				timeLabels_.add(String.format("%04d", i));
			}
			for (int i = 1100; i <= 1130; i++) {
				timeLabels_.add(String.format("%04d", i));
			}
			for (int i = 1300; i <= 1359; i++) {
				timeLabels_.add(String.format("%04d", i));
			}
			for (int i = 1400; i <= 1459; i++) {
				timeLabels_.add(String.format("%04d", i));
			}
			timeLabels_.add(String.format("%04d", 1500));
			break;
		}
	}
	
	
	/**
	 * Set minute data and create minute chart
	 * @param result
	 * @param closePrice_
	 * @param chartType_
	 */
	public void setMinuteData(List<MinuteEntity> result, float closePrice_, int chartType_) {
		// The input is read newest first, so its last element is the earliest minute. The output
		// in minuteEntities is rebuilt oldest first on the fixed label timeline.
		this.chartType=chartType_;
		this.closePrice = closePrice_;
		int size = result.size();
		List<String> timeLabels_ = new ArrayList<String>();
		fillTimeLabels(timeLabels_);
		int startPosition = 0;  // label index of the earliest received entry
		minuteEntities = new ArrayList<MinuteEntity>();
		
		// States 5 and 6 empty the caller's own list and refill it, newest first like real data,
		// with one invalid record at the close price for every label.
		if(state==5 || state==6) {
			result.clear();
			for(int j=timeLabels_.size()-1; j>=0; j--) {
				MinuteEntity minuteEntity = new MinuteEntity();
				minuteEntity.setNowPrice(closePrice_);
				minuteEntity.setAvgPrice(closePrice_);
				minuteEntity.setTime(timeLabels_.get(j));
				minuteEntity.setIsValid(false);
				result.add(minuteEntity);
			}
			size = result.size();
		}
		
		// Finds the label that matches the earliest record's time; if no label matches,
		// startPosition stays 0.
		if(size!=0) {
			for(int i=0; i<timeLabels_.size(); i++) {
				try {
					if(timeLabels_.get(i).equals(result.get(size-1).getTime())) {
						startPosition = i;
						break;
					}
				} catch (Exception e) {
					System.out.print(i);
					e.printStackTrace();
				}
				
			}
			
			int j = 0;  // index of the label we are at now
			// Minutes before the first record are filled with invalid copies of its prices, and j
			// moves to startPosition so the walk below begins at the matching label.
			for(int i=0; i<startPosition; i++) {
				MinuteEntity minuteEntity = new MinuteEntity();
				minuteEntity.setNowPrice(result.get(size-1).getNowPrice());
				minuteEntity.setAvgPrice(result.get(size-1).getAvgPrice());
				minuteEntity.setTime(timeLabels_.get(i));
				minuteEntity.setIsValid(false);
				minuteEntities.add(minuteEntity);
				j=startPosition;
			}
			
			// Walks the records oldest to newest. While a record's time is later than label j,
			// invalid copies of that record are inserted. Example with labels 0930, 0931, 0932 and
			// records 0930 and 0932: 0930 is added at j = 0; then 0932 > 0931 inserts a
			// placeholder for 0931, and 0932 is added at j = 2. A time that does not parse, or j
			// running past the last label, stops the padding, but the record is still appended.
			for (int i = 0; i < result.size(); i++) {
				try {
					if(Integer.valueOf(result.get(result.size()-1-i).getTime()).intValue() > Integer.valueOf(timeLabels_.get(j)).intValue()) {
						while(Integer.valueOf(result.get(result.size()-1-i).getTime()).intValue() > Integer.valueOf(timeLabels_.get(j)).intValue()) {
							MinuteEntity minuteEntity = new MinuteEntity();
							minuteEntity.setNowPrice(result.get(result.size()-1-i).getNowPrice());
							minuteEntity.setAvgPrice(result.get(result.size()-1-i).getAvgPrice());
							minuteEntity.setTime(timeLabels_.get(j));
							minuteEntity.setIsValid(false);
							minuteEntities.add(minuteEntity);
							j++;
						}
					}
				} catch (Exception e) {
				}
				minuteEntities.add(result.get(result.size()-1-i));
				j++;
			}

			// entryCount sets the bound of the loop in buildLineData; the axis renderers are
			// rebuilt with the new chartType before the chart is built.
			entryCount = minuteEntities.size();
			setXAxisRenderer(new TimeAxisRenderer(K, m, p, chartType_));
			setYAxisRendererLeft(new DualYAxisRenderer(K, k, p, context));
			setYAxisRendererRight(new DualYAxisRenderer(K, l_2, p, context));
			buildMinuteChart(closePrice_, startPosition);
			if(context.getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE)
				b(0.0F, 0.0F);
			else
				b(0.0F, 0.0F);
		} else {
			// An empty list outside states 5 and 6 gets a blank chart instead.
			setupEmptyChart(closePrice_);
		}
	}
	
	
	/**
	 * Turns a touch position into the stored touch entry. The point goes through the b call of the
	 * object returned by a(LEFT), and its x is floored and clamped to the visible indices: 57.3
	 * with visible indices 10 to 50 gives 50. The entry keeps ry as its value; when B() is false
	 * the entry is cleared instead.
	 */
	@Override
	public void f(float rx,float ry){
		if(!B()){
			setTouchEntry(null);
		}else{
			float[] touchValues = new float[] {rx, ry};
	        a(com.github.mikephil.charting.c.g.a_2.LEFT).b(touchValues);
	        // clamp the x index to the visible range
			float d = ((float)Math.floor(touchValues[0]));
			int minX = getLowestVisibleXIndex();
			int maxX = getHighestVisibleXIndex();
	        if(d < minX){
	        	setTouchEntry(new com.github.mikephil.charting.d.l(ry,minX));
	        }else if(d <= maxX){
	        	setTouchEntry(new com.github.mikephil.charting.d.l(ry,(int)d));
	        }else{
	        	setTouchEntry(new com.github.mikephil.charting.d.l(ry,maxX));
	        }
		}
	}
	
	/**
	 * Set the touch entry when other chart is touched 
	 * @param rx
	 * @param ry
	 */
	@Override
	public void g(float rx,float ry){
		if(!B()){
			setSibTouchEntry(null);
		}else{
			// crossX keeps the raw pixel x passed from the other chart, so drawCrossLabels draws
			// the vertical line where that chart was touched; the stored entry's value is always
			// 0.
			crossX=rx;
			float[] touchValues = new float[] {rx, ry};
	        a(com.github.mikephil.charting.c.g.a_2.LEFT).b(touchValues);
	        // clamp the x index to the visible range
			float d = ((float)Math.floor(touchValues[0]));
			int minX = getLowestVisibleXIndex();
			int maxX = getHighestVisibleXIndex();
	        if(d < minX){
	        	setSibTouchEntry(new com.github.mikephil.charting.d.l(0,minX));
	        }else if(d < maxX+1){
	        	setSibTouchEntry(new com.github.mikephil.charting.d.l(0,(int)d));
	        }else{
	        	setSibTouchEntry(new com.github.mikephil.charting.d.l(0,maxX));
	        }
		}
	}
	
    @Override
    protected void onDraw(Canvas canvas) {
    	super.onDraw(canvas);
    	
    	// Pulse only when idle, with E set and state 2 or 7; cross labels only during a touch and
    	// while B() holds. The pulse moves one step per draw call, so it advances only as often as
    	// the view is redrawn.
    	if(!isTouching) {
        	if(E && (state==7 || state==2)) {
        		drawPulse(canvas);
        	}
    	} else {
    		if(B()) {
    			drawCrossLabels(canvas);
    		}
    	}
    }
    
    /**
     * bubble animation
     * @param canvas
     */
    private void drawPulse(Canvas canvas) {
    	// The pulse sits on the last aligned record: (index, current price) goes through the a
    	// call of a(LEFT) to get drawing coordinates. The outer rings are the most transparent,
    	// with alpha 70, then 140, then 210 for the innermost.
    	if(minuteEntities!=null) {
	    	MinuteEntity entry_ = minuteEntities.get(minuteEntities.size()-1);
	        float[] pos = new float[] {
	    			minuteEntities.size()-1, entry_.getNowPrice()
	        };
	        a(com.github.mikephil.charting.c.g.a_2.LEFT).a(pos);
	        Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			 circlePaint.setColor(Color.BLACK);
			 circlePaint.setStyle(Paint.Style.STROKE);
			 circlePaint.setStrokeWidth(2);
			 circlePaint.setColor(Color.parseColor("#368bff"));
			 circlePaint.setStyle(Paint.Style.FILL);
			 circlePaint.setAlpha(70);
	        // Each radius is drawn, then incremented, then wrapped when it reaches the next ring's
	        // start value, so the outer ring cycles from 15 to 21.
	        canvas.drawCircle(pos[0], pos[1], pulseRadius3++, circlePaint);
	        if(pulseRadius3==22)
	        	pulseRadius3=15;
			 circlePaint.setAlpha(140);
	        canvas.drawCircle(pos[0], pos[1], pulseRadius2++, circlePaint);
	        if(pulseRadius2==15)
	        	pulseRadius2=8;
			 circlePaint.setAlpha(210);
	        canvas.drawCircle(pos[0], pos[1], pulseRadius1++, circlePaint);
	        if(pulseRadius1==8)
	        	pulseRadius1=1;
    	}
    }
    
    /**
     * Draws the cross lines with the price and percent labels
     * @param canvas
     */
    private void drawCrossLabels(Canvas canvas) {
    	 if(crossX!=-1000){
    		 // Any exception while drawing skips the remaining lines and labels for that frame.
    		 try {
				float mVerBeginY = getViewPortHandler().e(); 
				float mVerEndY = getViewPortHandler().m();   
				Paint crossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
				crossPaint.setColor(Color.BLACK);
				crossPaint.setStyle(Paint.Style.STROKE);
				crossPaint.setStrokeWidth(2);
				canvas.drawLine(crossX, mVerBeginY, crossX, mVerEndY, crossPaint);
	           
				// The horizontal line stops 34 dp short of n(), leaving room for the percentage
				// box drawn there.
				canvas.drawLine(getViewPortHandler().f(),crossY, getViewPortHandler().n()-DisplayUtils.dpToPx(context, 34),crossY, crossPaint);
				  
				Rect bounds = new Rect();
				TextPaint textPaint = new TextPaint();
				textPaint.setTextSize((float)(DisplayUtils.dpToPx(context, 10)));
				textPaint.getTextBounds(formatValue(crossValue), 0, formatValue(crossValue).length(), bounds);

				crossPaint.setColor(Color.BLACK);
				crossPaint.setStyle(Paint.Style.FILL);
				crossPaint.setAlpha(160);
				crossPaint.setAntiAlias(true);
				// The price box ends at f() and is sized from text bounds measured at 10 dp, plus
				// 3 dp of padding.
				canvas.drawRoundRect(new RectF(getViewPortHandler().f() - bounds.width()-DisplayUtils.dpToPx(context, 3), crossY - (bounds.height()/2)-DisplayUtils.dpToPx(context, 3), getViewPortHandler().f(), crossY+(bounds.height()/2)+DisplayUtils.dpToPx(context, 3)), 10f, 10f, crossPaint);
				
				// Shrinks the price text one dp at a time until it is at most 32 dp wide; the box
				// keeps the size measured at 10 dp.
				int size = 10;
				textPaint.setTextSize((float)(DisplayUtils.dpToPx(context, size)));
				while(measureTextWidth(textPaint, formatValue(crossValue))>DisplayUtils.dpToPx(context, 32)) {
					textPaint.setTextSize((float)(DisplayUtils.dpToPx(context, --size)));
				}
				textPaint.setColor(Color.WHITE);

				canvas.drawText(formatValue(crossValue), getViewPortHandler().f() - measureTextWidth(textPaint, formatValue(crossValue)) - 5, crossY + (bounds.height() / 2), textPaint);
				
				NumberFormat percFormat = NumberFormat.getPercentInstance();
				percFormat.setMaximumFractionDigits(2);
				textPaint.setTextSize((float)(DisplayUtils.dpToPx(context, 10)));
				// The percentage is measured from closePrice, so 10.3 against 10 gives "3%"; its
				// box starts at the same 34 dp margin.
				textPaint.getTextBounds(percFormat.format((crossValue - closePrice)/closePrice), 0, percFormat.format((crossValue - closePrice)/closePrice).length(), bounds);
				canvas.drawRoundRect(new RectF(getViewPortHandler().n() - DisplayUtils.dpToPx(context, 34) , crossY - (bounds.height()/2)-DisplayUtils.dpToPx(context, 3), getViewPortHandler().n() - DisplayUtils.dpToPx(context, 34) + bounds.width()+DisplayUtils.dpToPx(context, 3), crossY + (bounds.height() / 2) + DisplayUtils.dpToPx(context, 3)), 10f, 10f,crossPaint);
				canvas.drawText(percFormat.format((crossValue - closePrice)/closePrice), getViewPortHandler().n() - DisplayUtils.dpToPx(context, 34) + 5, crossY + (bounds.height() / 2), textPaint);
			} catch (Exception e) {
			}
    	 }
    }
    
    public float getmVisibleMin() {
		return visibleMin;
	}
	public void setmVisibleMin(float visibleMin) {
		this.visibleMin = visibleMin;
	}
	public float getmVisibleMax() {
		return visibleMax;
	}
	public void setmVisibleMax(float visibleMax) {
		this.visibleMax = visibleMax;
	}
	public int getmMinIndex() {
		return minIndex;
	}
	public void setmMinIndex(int minIndex) {
		this.minIndex = minIndex;
	}
	public int getmMaxIndex() {
		return maxIndex;
	}
	public void setmMaxIndex(int maxIndex) {
		this.maxIndex = maxIndex;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
	// With E set, the event goes first to the sibling's a method, then is handled here, and true
	// is returned; with E clear, touches are not handled.
	if(E){
			if(Q!=null)
				Q.a(event);
			handleTouchAction(event);
		return true;
			}else{
				return false;
			}
		}
    
    /**
     * Handle touch action
     * @param event
     */
    public void handleTouchAction(MotionEvent event) {
    	// Message codes sent to the listener: 1 on touch down, 16 with minute details during a
    	// move, 273 when a cross ends.
    	switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			downTime = event.getDownTime();
	    	isTouching = true;
     		
     		if(handler!=null) {
     			Message msg = Message.obtain();
     			msg.what = 1;
     			handler.onMessage(msg);
     		}
 			break;
        case MotionEvent.ACTION_UP:
        	// The cross is torn down only while B() holds: flags reset, both touch entries
        	// cleared, a redraw requested and crossX set back to the sentinel. isTouching is
        	// cleared in every case.
        	if(B()){
        		setmDrawCrossEnabled(false);
				setDragEnabled(true);
				setTouchEntry(null);
				setSibTouchEntry(null);
				invalidate();
				crossX=-1000;
     			if(handler!=null) {
     				Message msg = Message.obtain();
         			msg.what = 273;
         			handler.onMessage(msg);
         		}
			}
        	isTouching=false;
     		break;
        case MotionEvent.ACTION_MOVE:
            setmDrawCrossEnabled(true);
            setDragEnabled(false);
        	if(B()){
				// The x index of the entry that c returns for the touch point indexes
				// minuteEntities directly. The cross uses the record's current price rather than
				// the finger's y, so it snaps to the price line.
				com.github.mikephil.charting.d.l selectedEntry=c(event.getX(),event.getY());
				if(selectedEntry==null)
					return;
				int selectedEntryX=selectedEntry.i();
				MinuteEntity minuteEntity = minuteEntities.get(selectedEntryX);
				float[] pos = new float[] {
						selectedEntryX,minuteEntity.getNowPrice()
	        };
				a(com.github.mikephil.charting.c.g.a_2.LEFT).a(pos);
				crossX=pos[0];
				crossY=pos[1];
    			crossValue = minuteEntity.getNowPrice();
    			// Gives the sibling the same pixel x, so both charts show the cross at the same
    			// minute; Q has to have been set through setmSibling.
    			Q.g(crossX,crossY);
				invalidate();
     			if(handler!=null) {
     				NumberFormat percFormat = NumberFormat.getPercentInstance();
     				percFormat.setMaximumFractionDigits(2);
     				Bundle b = new Bundle();
     				b.putFloat("avgprice", minuteEntity.getAvgPrice());
     				b.putFloat("nowprice", minuteEntity.getNowPrice());
     				b.putFloat("sumvolume", minuteEntity.getSumVolume());
     				b.putString("time", minuteEntity.getTime());
     				b.putFloat("volume", minuteEntity.getVolume());
     				// Change from closePrice, so 9.85 against 10 gives "-1.5%".
     				b.putString("updown", percFormat.format((minuteEntity.getNowPrice() - closePrice)/closePrice));
     				b.putFloat("closeprice", closePrice);
     				Message msg = new Message();
     				msg.what=16;
     				msg.setData(b);
         			handler.onMessage(msg);
         		}
			}
			break;
    	}
    }
    
    @Override
	public void d(Canvas canvas) {
    	// Logs the selected touch entry's x index, value and mapped x position, along with the
    	// viewport bounds; with no touch entry it does nothing.
    	Log.d("drawcross", "draw cross");
        com.github.mikephil.charting.d.l selected = getTouchEntry();
        if (selected != null) {
            int selectedIndex = selected.i();
            float yVal = selected.b();
            float[] pos = new float[] {
            		selectedIndex,0
            };
            a(com.github.mikephil.charting.c.g.a_2.LEFT).a(pos);
            Log.d("drawcross", "get Entry. xIndex: "+selectedIndex+" y:"+yVal);
            Log.d("drawcross", "touchX:"+pos[0]);
            Log.d("drawcross", "verBeginY:"+getViewPortHandler().e());
            Log.d("drawcross", "verEndY:"+getViewPortHandler().m());
            Log.d("drawcross", "horBeginX:"+getViewPortHandler().f());
            Log.d("drawcross", "horEndX:"+getViewPortHandler().g());
            Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			 circlePaint.setColor(Color.BLACK);
			 circlePaint.setStyle(Paint.Style.STROKE);
			 circlePaint.setStrokeWidth(2);

            if(getViewPortHandler().d(yVal)){
            }
        }
	}
    
	/**
	 * Read by setMinuteData and buildMinuteChart, so a new state affects the layout only from the
	 * next setMinuteData call.
	 */
	public void setIsState(int state_) {
		this.state = state_;
	}
	public void setHandler(MinuteChartFragment.MessageListener handler_) {
		this.handler = handler_;
	}
	
	@Override
	public com.github.mikephil.charting.d.l getTouchEntry() {
		return touchEntry;
	}
	
	@Override
	public void setTouchEntry(com.github.mikephil.charting.d.l touchEntry) {
		this.touchEntry = touchEntry;
	}
	
	@Override
	public void y(){
		// Rebuilds both lines for the visible window; points outside it are pinned to the entries
		// at its edges.
		int lowest = getLowestVisibleXIndex();
		int highest = getHighestVisibleXIndex();
		buildLineData(lowest, highest);
	}

	@Override
	public CombinedChart getmSibling() {
		return Q;
	}

	@Override
	public void setmSibling(CombinedChart chart) {
		// A null chart is ignored, so a sibling, once set, cannot be cleared through this method.
		if(chart!=null)
			this.Q = chart;
	}
	   
	@Override
	public com.github.mikephil.charting.d.l getSibTouchEntry() {
			return sibTouchEntry;
		}

	@Override
	public void setSibTouchEntry(com.github.mikephil.charting.d.l sibTouchEntry) {
			this.sibTouchEntry = sibTouchEntry;
		}
	   
	/**
	 * Entry point for events forwarded by a sibling. It handles them like a local touch, then
	 * calls the base-class handler directly, which skips this class's onTouchEvent so the event is
	 * not sent back to Q.
	 */
	@Override
	public boolean a(MotionEvent event) {

		handleTouchAction(event);

		return super.onTouchEvent(event);
	}
	    

	/**
	 * Reports true for every event.
	 */
	@Override
	public boolean b(MotionEvent event) {
	        return true;
	}
    
}
