/*
 * Draws a stock candlestick chart with MA5, MA10 and MA20 lines on top of MPAndroidChart's
 * CombinedChart. setChart reverses and stores the bars, fillEntries turns them into full entry
 * lists and date labels, configureChart sets axes and touch by orientation, and buildDataRange
 * wraps a window of those lists into the CombinedData the chart shows. During onDraw the chart
 * reports the selected bar to the hosting activity, draws the MA legend in landscape, and marks
 * the lowest and highest prices in view. setType and setStock_type must be called before setChart,
 * because configureChart reads them, and setActivity must be called before any callback that
 * reaches the activity.
 */
package com.calrodex.stock.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.YAxis.AxisDependency;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ValueFormatter;
import com.calrodex.stock.R;
import com.calrodex.stock.activity.LandScapeKlineActivityNew;
import com.calrodex.stock.bean.StockDay;
import com.calrodex.stock.bean.StockKlineNew;
import com.calrodex.stock.util.DisplayUtils;
import com.calrodex.stock.view.pie.FittedXLabelRenderer;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CandleChart extends CombinedChart{

	//显示的范围
	private int minIndex;
	/**
	 * minIndex and maxIndex hold bar positions of the extreme prices in the visible window, or -1
	 * when none was found; visibleMin and visibleMax hold the matching prices. updateVisibleRange
	 * writes all four on each draw and drawEdgeLabels reads them.
	 */
	private int maxIndex;
	private float visibleMin;
	private float visibleMax;
	
	/**
	 * Holds one "yyyy-MM-dd" label per bar, padded with empty strings so there are at least 50
	 * labels.
	 */
	private  List<String> dateLabels;//x坐标
	/**
	 * These master lists are indexed like items: position i in each list belongs to items.get(i),
	 * and buildDataRange reads from them without changing them.
	 */
	private  List<CandleEntry> candleEntries;
	private  List<Entry> ma5Entries;
	private  List<Entry> ma10Entries;
	private  List<Entry> ma20Entries;
	
	private CombinedData combinedData;
	/**
	 * Holds a reversed copy of the list given to setChart; stays null until setChart gets a
	 * non-empty list.
	 */
	private List<StockKlineNew.Item> items = null;
	private Context context;
	private String chartType;
	private int stockType;
	public LandScapeKlineActivityNew activity;
	
	public  CandleChart(Context context) {
		super(context);
		this.context = context;
	}
	
	public  CandleChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	public CandleChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}
	
	/**
	 * Number of real bars; it stays 0 until setChart runs, and most index clamps use count-1 as
	 * the last valid bar.
	 */
	private int count = 0;

//	实例化数据
	private void fillEntries(){
		// Each call replaces all five lists, so data from an earlier setChart is dropped; items
		// must already be set.
		candleEntries = new ArrayList<CandleEntry>();
		dateLabels = new ArrayList<String>();
		ma5Entries = new ArrayList<Entry>();
		ma10Entries = new ArrayList<Entry>();
		ma20Entries = new ArrayList<Entry>();
		
		StockKlineNew.Item item;
		String dateStr;
		float high, low, open, close, ma5,ma10,ma20;
		long date;
		 SimpleDateFormat sdf = new  SimpleDateFormat( "yyyy-MM-dd" );
		
		for(int i = 0 ; i < items.size() ; i++){
			 item = items.get(i);
			 date = item.date;
			 high = (float)item.high;
			 low = (float)item.low;
			 open = (float)item.open;
			 close = (float)item.close;
			 ma5 = (float)item.MA5;
			 ma10 = (float)item.MA10;
			 ma20 = (float)item.MA20;
			 
			 // item.date is taken as seconds since the epoch and multiplied by 1000 for Date's
			 // milliseconds, then formatted in the device's default time zone.
			 dateLabels.add(sdf.format(new Date(date*1000)));
			 
			 CandleEntry entry = new CandleEntry(i, high, low, open, close);
			 // From the second bar on, the previous entry's g() is compared with this bar's close
			 // and the result is passed to a(); the first bar keeps its constructor state.
			 if(i != 0){
				 float preClose = candleEntries.get(i-1).g();
				 if(preClose > close){
					 entry.a(false);
				 }else{
					 entry.a(true);
				 }
			 }
			 
			 candleEntries.add(entry);
			 // Entry takes the value first and the x index second; MA values of zero are kept here
			 // and filtered later in buildDataRange.
			 ma5Entries.add(new Entry(ma5, i));
			 ma10Entries.add(new Entry(ma10, i));
			 ma20Entries.add(new Entry(ma20,i));
		}
		
		// Pads the x labels to 50 slots; for example 30 bars add 20 empty labels, giving 50 in
		// all.
		if(count < 50){
			for(int i = count ; i < 50 ;i++){
				dateLabels.add("");
			}
		}
	}
	
	private void configureChart() {
		setDescription("");
		setDrawGridBackground(false);
		setDrawBarShadow(false); // 绘制条形图下的阴影
		// in this example, a LineChart is combined with a CandleChart
		setDrawOrder(new  DrawOrder[] { DrawOrder.CANDLE, DrawOrder.LINE});
		getLegend().c(false);//隐藏图例：ma5 ，ma10 , ma20
		
		// Only "day", "week" and "month" swap in a custom x-axis renderer; any other chartType
		// keeps the chart's current one.
		if("day".equals(chartType)){
			setRendererXAxis(new MonthAxisRenderer(K,m, p));
		}
		if("week".equals(chartType)){
			setRendererXAxis(new MonthAxisRenderer2(K,m, p));
		}
    	if("month".equals(chartType)){
    		setRendererXAxis(new YearAxisRenderer(K,m, p));
		}
    	 
    	// Portrait shows a fixed chart with touch, drag and scaling all off; landscape allows
    	// touch, drag and pinch scaling, while vertical scaling and highlighting stay off in both.
    	if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
    		setHighlightEnabled(false);
    		setTouchEnabled(false);
    		setDragEnabled(false); // 是否可以拖拽
    		setScaleEnabled(false); // x轴和y轴均可以缩放，如果希望x,y轴分别控制，可以通过一下两个接口：setScaleXEnabled(boolean
    		setScaleYEnabled(false);
    		
    		setPinchZoom(false); // 如果为true，即在绘图区进行缩放时，是两个轴都可以同时缩放；如果为false，则x,y轴可以分别缩放
    		setDoubleTapToZoomEnabled(false); // 双击两次放大视图。 
    		
    	}else{
    		setHighlightEnabled(false);
    		setTouchEnabled(true);
    		setDragEnabled(true); // 是否可以拖拽
    		setScaleEnabled(true); // x轴和y轴均可以缩放，如果希望x,y轴分别控制，可以通过一下两个接口：setScaleXEnabled(boolean
    		setScaleYEnabled(false);
    		
    		setPinchZoom(true); // 如果为true，即在绘图区进行缩放时，是两个轴都可以同时缩放；如果为false，则x,y轴可以分别缩放
    		setDoubleTapToZoomEnabled(false); // 双击两次放大视图。 
    		
    	}
		
		setDrawBorders(true);
		// 隐藏右边坐标轴
		YAxis rightAxis = getAxisRight();
		rightAxis.c(false);
		
		YAxis leftAxis = getAxisLeft();
		leftAxis.b(4);
		leftAxis.a(true);
		leftAxis.f(false);
		leftAxis.d(true);
		leftAxis.b(true);
		// Left-axis labels use the same digit rules as the crosshair price tag.
		leftAxis.a(new PriceFormatter(stockType));
		leftAxis.a(Color.parseColor("#dddddd"));
		
		XAxis xAxis = getXAxis();
		xAxis.a(XAxisPosition.BOTTOM);
		xAxis.a(true);
		xAxis.d(true);
		xAxis.b(10);
		xAxis.a(Color.parseColor("#dddddd"));
	}
	
	
	/**
	 * Formats prices by stock type: type 2 gets three decimals and every other type gets two.
	 * Values from 10000 up switch to one decimal without grouping, so 9876.5 becomes "9,876.50"
	 * and 12345.678 becomes "12345.7" (using the default locale).
	 */
	public static class PriceFormatter implements ValueFormatter{
		private DecimalFormat formatter;
		public PriceFormatter(int type){
			switch (type) {
			case 0:
				formatter = new DecimalFormat("###,###,###,##0.00");
				break;

			case 2:
				formatter = new DecimalFormat("###,###,###,##0.000");
				break;
				
			default:
				formatter = new DecimalFormat("###,###,###,##0.00");
				break;
			}
		}
		@Override
		public String a(float value) {
			String res;
			if(value < 10000){
				res = formatter.format(value);
			}else{
				res = String.format("%.1f", value);
			}
			return res;
		}
	}

	/*
	 * 固化一些基本的配置
	 * */
	private void setCandleDataSet(CandleDataSet set) {
		// Binds candles to the left axis and passes the stock_green and stock_red resource colours
		// to d() and c().
		set.a(AxisDependency.LEFT);
		set.d(context.getResources().getColor(R.color.stock_green));
		set.c(context.getResources().getColor(R.color.stock_red));
		
		set.a(0.1f);
		set.b(10f);
		set.b(false);
	}

	/**
	 * Shared style for the three MA sets, each bound to the left axis; the caller sets each line's
	 * colour afterwards.
	 */
	private void setLineDataSet(LineDataSet set) {
		set.a(1f);
		set.c(false);
		set.b(false);
		set.a(false);
		set.a(AxisDependency.LEFT);
	}
	
	/*
	 * 绘制数据范围
	 * */
    private void buildDataRange(int left,int last){
    	
		// Returns without touching the chart when left is past the last bar, which includes every
		// call made while count is 0.
		if(left > count-1){
			return ;
		}

    	// These locals shadow the fields, so the field lists keep the full data while the chart
    	// gets a rebuilt set.
    	List<CandleEntry> candleEntries = new ArrayList<CandleEntry>();
    	List<Entry> ma5Entries = new ArrayList<Entry>();
    	List<Entry> ma10Entries = new ArrayList<Entry>();
    	List<Entry> ma20Entries = new ArrayList<Entry>();
    	
    	CandleEntry candleEntry;
    	Entry ma5Entry,ma10Entry,ma20Entry;
    	
    	// Builds a full series of count points so x indexes stay aligned. Positions before left
    	// are filled from bar left and positions after last from bar last. For example, with 10
    	// bars, left 3 and last 6, positions 0–2 repeat bar 3, positions 3–6 are their own, and
    	// positions 7–9 repeat bar 6.
    	for(int j = 0 ; j < count ; j++){
			if(j < left){
				candleEntry = this.candleEntries.get(left).d();
				ma5Entry = this.ma5Entries.get(left).c();
				ma10Entry = this.ma10Entries.get(left).c();
				ma20Entry = this.ma20Entries.get(left).c();
			}else if(j < last+1){
				candleEntry = this.candleEntries.get(j).d();
				ma5Entry = this.ma5Entries.get(j).c();
				ma10Entry = this.ma10Entries.get(j).c();
				ma20Entry = this.ma20Entries.get(j).c();
			}else{
				candleEntry = this.candleEntries.get(last).d();
				ma5Entry = this.ma5Entries.get(last).c();
				ma10Entry = this.ma10Entries.get(last).c();
				ma20Entry = this.ma20Entries.get(last).c();
			}
			
			candleEntries.add(candleEntry);
			// MA points whose b() is zero or negative are left out, so a line can have fewer
			// points than there are candles.
			if(ma5Entry.b() > 0){
				ma5Entries.add(ma5Entry);
			}
			if(ma10Entry.b() > 0){
				ma10Entries.add(ma10Entry);
			}
			if(ma20Entry.b() > 0){
				ma20Entries.add(ma20Entry);
			}
		}
		
		CandleDataSet candleDataSet = new CandleDataSet(candleEntries, "CandleDataSet");
		this.setCandleDataSet(candleDataSet);
		
		LineDataSet ma5DataSet = new LineDataSet(ma5Entries, "MA5 DataSet");
		LineDataSet ma10DataSet = new LineDataSet(ma10Entries, "MA10 DataSet");
		LineDataSet ma20DataSet = new LineDataSet(ma20Entries, "MA20 DataSet");
		this.setLineDataSet(ma5DataSet);
		this.setLineDataSet(ma10DataSet);
		this.setLineDataSet(ma20DataSet);
		ma5DataSet.d(context.getResources().getColor(R.color.ma5_yellow));
		ma10DataSet.d(context.getResources().getColor(R.color.ma10_purple));
		ma20DataSet.d(context.getResources().getColor(R.color.ma20_green));
		
		CandleData candleData = new CandleData();
		candleData.a(candleDataSet);
		
		LineData lineData = new LineData();
		lineData.a(ma5DataSet);
		lineData.a(ma10DataSet);
		lineData.a(ma20DataSet);
		
		//设置数据到图表
		combinedData = new CombinedData(dateLabels);
		combinedData.a(candleData);
		combinedData.a(lineData);
		setData(combinedData);
    }

	/*
	 * 重写十字线绘制方法
	 * */
	@Override
	public void d(Canvas canvas) {
	    // Draws nothing unless getTouchEntry returns an entry. The index is clamped to the last
	    // real bar, so an x index of 40 with 30 bars uses bar 29.
	    Entry entry = this.getTouchEntry();
	    if (entry != null) {
	    	int index = Math.min(entry.i(),count-1);
	        float[] pts = new float[] {
	            index, (float)items.get(index).close
	        };
	        // pts starts as (bar index, close) in chart values and is rewritten by the left-axis
	        // transformer; the lines below use the result as canvas coordinates.
	        this.a(AxisDependency.LEFT).a(pts);

	        //画竖线
	        float vx = pts[0];
	        float vtop = this.getViewPortHandler().e();
	        float vbottom = this.getViewPortHandler().m();
	        
	        //画横线
	        float hy = pts[1];
	        float hleft = this.getViewPortHandler().f();
	        float hright = this.getViewPortHandler().g();
	        
	        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	        paint.setColor(Color.BLACK);
	        paint.setStyle(Style.STROKE);
	        paint.setStrokeWidth(2);
	        canvas.drawLine(vx, vtop, vx, vbottom, paint);
	        canvas.drawLine(hleft, hy, hright, hy, paint);
	        
	        // Uses the same digit rules as PriceFormatter: three decimals for type 2, two
	        // otherwise, and one ungrouped decimal from 10000 up.
	        DecimalFormat formatter;
	        switch (stockType) {
			case 0:
				formatter = new DecimalFormat("###,###,###,##0.00");
				break;

			case 2:
				formatter = new DecimalFormat("###,###,###,##0.000");
				break;
				
			default:
				formatter = new DecimalFormat("###,###,###,##0.00");
				break;
			}

			float value = (float)items.get(index).close;
			String price = value < 10000?formatter.format(value):
				String.format("%.1f", value);
	        
	        Rect priceRect = new Rect();
	        TextPaint textPaint = new TextPaint();
	        textPaint.setTextSize(DisplayUtils.dpToPx(context, 10));
	        
	        textPaint.getTextBounds(price, 0, price.length(), priceRect);
	        
	        Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	        rectPaint.setColor(Color.BLACK);
	        rectPaint.setStyle(Style.FILL);
	        rectPaint.setAlpha(160);
	        rectPaint.setAntiAlias(true);
	        
	        // The tag box ends at hleft, adds 3dp around the text height centred on hy, and is
	        // measured with the text at 10dp; it is filled black at alpha 160 of 255.
	        RectF rect = new RectF(hleft-priceRect.width()-DisplayUtils.dpToPx(context, 3),
	        		hy-priceRect.height()/2-DisplayUtils.dpToPx(context, 3), 
	        		hleft, 
	        		hy+priceRect.height()/2+DisplayUtils.dpToPx(context, 3));
	        canvas.drawRoundRect(rect, 10, 10, rectPaint);
	        
	        textPaint.setColor(Color.WHITE);
	        int textSize = 10;
	        textPaint.setTextSize(DisplayUtils.dpToPx(context, 10));
	        // Shrinks the text 1dp at a time until the price is no wider than 32dp; the box above
	        // keeps its 10dp size.
	        while(FittedXLabelRenderer.measureTextWidth(textPaint, price) > DisplayUtils.dpToPx(context, 32)){
	        	textSize --;
	        	textPaint.setTextSize(DisplayUtils.dpToPx(context, textSize));
	        }
	        textPaint.getTextBounds(price, 0, price.length(),priceRect);
	        // Right-aligns the price 2dp left of hleft, with the baseline half the text height
	        // below hy so the text sits centred on the line.
	        canvas.drawText(price, hleft-FittedXLabelRenderer.measureTextWidth(textPaint, price)-DisplayUtils.dpToPx(context, 2), hy+priceRect.height()/2, textPaint);
	    }
	}

	/**
	 * An empty override, so nothing that the superclass's e(Canvas) would draw is drawn.
	 */
	@Override
	public void e(Canvas canvas) {
		
	}
	
	/*
	 * 画ma5 , ma10 ,ma20
	 * */
	public void drawMaLegend(Canvas canvas){
		// Draws the date and the three MA values in one row, with the baseline 5dp above the
		// viewport's c() and starting at its a(); onDraw calls this only in landscape.
		float left = getViewPortHandler().a();
        float bottom = getViewPortHandler().c();

        int textSize = DisplayUtils.dpToPx(context, 12);
        
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(textSize);
        
        Paint ma5Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ma5Paint.setColor(context.getResources().getColor(R.color.ma5_yellow));
        ma5Paint.setTextSize(textSize);
        
        Paint ma10Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ma10Paint.setColor(context.getResources().getColor(R.color.ma10_purple));
        ma10Paint.setTextSize(textSize);
        
        Paint ma20Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ma20Paint.setColor(context.getResources().getColor(R.color.ma20_green));
        ma20Paint.setTextSize(textSize);

        
        // Unlike PriceFormatter, this has no branch for values of 10000 and up, so large values
        // keep grouping and full decimals.
        DecimalFormat formatter;
        if(stockType == 2){
        	formatter = new DecimalFormat("###,###,###,##0.000");
        }else{
        	formatter = new DecimalFormat("###,###,###,##0.00");
        }
        
        // Defaults to the last bar. When B() is true it uses S's index, or T's if S is null. The
        // result is clamped to the last bar, and the method returns when the index is negative, as
        // with count 0.
        int drawDataIndex = count-1;
        if(B()){
			if(S != null){
				drawDataIndex = S.i();
			}else if(T != null){
				drawDataIndex = T.i();
			}
        }else{
        	drawDataIndex = count-1;
        }
		
		if(drawDataIndex > count-1){
			drawDataIndex = count-1;
		}
		// Nothing to show before setChart has supplied a bar.
		if(drawDataIndex < 0){
			return;
		}
		
        String date = dateLabels.get(drawDataIndex);
        float ma5Value = ma5Entries.get(drawDataIndex).b();
        float ma10Value = ma10Entries.get(drawDataIndex).b();
        float ma20Value = ma20Entries.get(drawDataIndex).b();
        
        String ma5,ma10,ma20;
        // A zero average is shown as dashes instead of a number.
        if(ma5Value == 0){
        	ma5 = "MA5: -----";
        }else{
        	ma5 = "MA5:"+formatter.format(ma5Value);
        }
        
        if(ma10Value == 0){
        	ma10 = "MA10: -----";
        }else{
        	ma10 = "MA10:"+formatter.format(ma10Value);
        }
        
        if(ma20Value == 0){
        	ma20 = "MA20: -----";
        }else{
        	ma20 = "MA20:"+formatter.format(ma20Value);
        }
        
        // Lays the row out left to right: the date, a 50dp gap, then each MA label followed by a
        // 20dp gap, each width measured with its own paint.
        float startX = left;
        float startBottom = bottom - DisplayUtils.dpToPx(context, 5);
        canvas.drawText(date, startX, startBottom, textPaint);
        startX += textPaint.measureText(date)+DisplayUtils.dpToPx(context, 50);
        
        canvas.drawText(ma5, startX, startBottom, ma5Paint);
        startX += ma5Paint.measureText(ma5)+DisplayUtils.dpToPx(context, 20);
        
        canvas.drawText(ma10, startX, startBottom, ma10Paint);
        startX += ma10Paint.measureText(ma10)+DisplayUtils.dpToPx(context, 20);
        
        canvas.drawText(ma20, startX, startBottom, ma20Paint);
	}
	
	/*
	 * 画最大最小值连线
	 * */
	private void drawEdgeLabels(Canvas canvas){
		// Converts the two extreme points to canvas coordinates with the left-axis transformer; it
		// relies on updateVisibleRange having run first. Labels always use two decimals, whatever
		// the stock type.
		Transformer transformer = this.a(AxisDependency.LEFT);
		float[] coords = new float[] { minIndex, visibleMin, maxIndex, visibleMax };
		transformer.a(coords);
		
		int minX = (int) coords[0] ;
		int minY = (int) coords[1];
		
		int maxX = (int)coords[2] ;
		int maxY = (int)coords[3] ;
		
		int left = this.getLowestVisibleXIndex();
		int right = this.getHighestVisibleXIndex();
		
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLUE);
		paint.setTextSize(DisplayUtils.dpToPx(context, 10));
		
		DecimalFormat formatter = new DecimalFormat("###,###,###,##0.00");
		String minValue = formatter.format(visibleMin);
		String maxValue = formatter.format(visibleMax);
		
		Rect minRect = new Rect();
		Rect maxRect = new Rect();
		paint.getTextBounds(minValue, 0, minValue.length(), minRect);
		paint.getTextBounds(maxValue, 0, maxValue.length(), maxRect);
		
		int offset = DisplayUtils.dpToPx(context, 15);
		// Each leader line points toward the wider side of the visible range. With left 10, right
		// 59 and minIndex 50, |50-10|=40 is greater than |59-50|=9, so the line and text go 15dp
		// to the left.
		if(Math.abs(minIndex - left) > Math.abs(right - minIndex)){
			canvas.drawLine(minX, minY, minX-offset, minY, paint);
			canvas.drawText(minValue, minX-offset-minRect.width(), minY+minRect.height()/2, paint);
		}else{
			canvas.drawLine(minX, minY, minX+offset, minY, paint);
			canvas.drawText(minValue, minX+offset, minY+minRect.height()/2, paint);
		}
		if(Math.abs(maxIndex - left) > Math.abs(right - maxIndex)){
			canvas.drawLine(maxX, maxY, maxX-offset, maxY, paint);
			canvas.drawText(maxValue, maxX-offset-maxRect.width(), maxY+maxRect.height()/2, paint);
		}else{
			canvas.drawLine(maxX, maxY, maxX+offset, maxY, paint);
			canvas.drawText(maxValue, maxX+offset, maxY+maxRect.height()/2, paint);
		} 
	}
	
	/*
	 * 更新数据到界面上去，即显示当前手指点击的nKline
	 * */
	public void notifySelectedDay(){
		// Takes the selected index from S, or else T; when both are null the index stays -1 and
		// nothing is sent.
		int selectIndex = -1;
		
		if(S != null){
			selectIndex = S.i();
		}else if(T != null){
			selectIndex = T.i();
		}
		
		if(selectIndex >= 0){
			if(selectIndex > count-1){
				selectIndex = count-1;
			}
			
			StockDay stockDay = new StockDay();
			// For bars after the first, updown is the percent change from the previous bar's g();
			// previous 10 and now 10.5 gives 5.0. isUp is false when the two are equal.
			if(selectIndex == 0){
				stockDay.isFirst = true;
			}
			
			CandleEntry candleEntry = candleEntries.get(selectIndex);
			stockDay.high = candleEntry.e();
			stockDay.low = candleEntry.f();
			stockDay.open = candleEntry.h();
			stockDay.close = candleEntry.g();
			
			if(selectIndex != 0){
				float prev = candleEntries.get(selectIndex-1).g();
				float now = stockDay.close;
				
				if(now > prev){
					stockDay.isUp = true;
				}else{
					stockDay.isUp = false;
				}
				
				stockDay.updown = (now-prev)/prev*100;
				stockDay.closePre = prev;
			}else if(items != null && items.size() == 1){
				float now = stockDay.close;
				float preClose = stockDay.open;
				
				if(now > preClose){
					stockDay.isUp = true;
				}else{
					stockDay.isUp = false;
				}
				stockDay.updown = (now-preClose)/preClose*100;
				stockDay.closePre = preClose;
				stockDay.isFirst = false;
			}
			
			// Any exception from the activity call is printed and swallowed, including the
			// NullPointerException when setActivity was never called, so drawing goes on.
			try{
				activity.updateDayInfo(stockDay);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * The selected bar is reported before the superclass draws. The legend is drawn after it, so
	 * it sits on top. Edge labels are drawn only when u is non-null and updateVisibleRange found
	 * both indexes.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		if(B()){
			notifySelectedDay();
		}
		super.onDraw(canvas);
		if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
			drawMaLegend(canvas);
		}
		if(u != null){
			updateVisibleRange();
			if(minIndex != -1 && maxIndex != -1){
				drawEdgeLabels(canvas);
			}
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}
	
	/**
	 * Scans the visible indexes, stopping at the last real bar, for the lowest low and highest
	 * high. Strict comparisons keep the first bar on ties. A bar counts only if its low is under
	 * 100000 or its high is above -1; otherwise the indexes stay -1.
	 */
	private void updateVisibleRange(){
		int leftIndex = this.getLowestVisibleXIndex();
		int rightIndex = this.getHighestVisibleXIndex();
		
		CandleData candleData = getCandleData();
		
		float min = 100000;
		float max = -1;
		int minIndex = -1;
		int maxIndex= -1;
		
		for(int i = leftIndex ; i < rightIndex+1 ; i++){
			if(i < count){
				CandleEntry cEntry = candleEntries.get(i);
				if(cEntry != null){
					float high = cEntry.e();
					float low = cEntry.f();
					
					if(low < min){
						minIndex = i;
						min = low;
					}
					if(high > max){
						maxIndex = i;
						max = high;
					}
				}
			}else{
				break;
			}
		}
		
		setmMinIndex(minIndex);
		setmMaxIndex(maxIndex);
		setmVisibleMin(min);
		setmVisibleMax(max);
	}
	
	
	/**
	 * notifySelectedDay, z() and A() all reach this activity.
	 */
	public void setActivity(LandScapeKlineActivityNew activity){
		this.activity = activity;
	}
	
	/**
	 * A null or empty list leaves the chart unchanged. Otherwise the bars are stored reversed, so
	 * [a,b,c] becomes [c,b,a]. The renderers are set next, then fillEntries, then configureChart,
	 * which needs chartType and stockType already set.
	 */
	public void setChart(List<StockKlineNew.Item> items) {
		Log.d("CandleChart", "setChart begin");
		int size = items == null ? 0 : items.size();
		if(!(items == null || size == 0)){
			 count = size;
			   Log.d("CandleChart", "mCount: " + count);
			
			 this.items = new ArrayList<StockKlineNew.Item>();
			 for(int i = 0 ; i < size ; i++){
				 this.items.add(items.get(size-1-i));
			 }
			 
			 setYAxisRendererLeft(new FittedXLabelRenderer(K, k, p, context));
			 setYAxisRendererRight(new FittedXLabelRenderer(K, l_2, q, context));
			 
			 fillEntries();
			 configureChart();

			 // The two orientations differ only in the second value passed to b(): 15dp in
			 // landscape and 2dp in portrait.
			 if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
				 b(DisplayUtils.dpToPx(context, 32),DisplayUtils.dpToPx(context, 15), DisplayUtils.dpToPx(context, 5), DisplayUtils.dpToPx(context, 20));
			 }else{
				 b(DisplayUtils.dpToPx(context, 32), DisplayUtils.dpToPx(context, 2), DisplayUtils.dpToPx(context, 5), DisplayUtils.dpToPx(context, 20));
			 }
	        
			 float left = K.a();
			 float right = K.b();
			 float top = K.c();
			 float bottom = K.d();
			 
			 Log.d("CandleChart", "Left: "+left);
			 Log.d("CandleChart", "Right: "+right);
			 Log.d("CandleChart", "Top:"+top);
			 Log.d("CandleChart", "Bottom"+bottom);
			 
			 // Shows every bar first, then passes max(2.5, count/20) to k(): 30 bars give 2.5 and
			 // 100 bars give 5.0.
			 buildDataRange(0, count-1);
			 
			 getViewPortHandler().k(Math.max(2.5f, count/20.0f));
			 
			 getViewPortHandler().o();
			 
			 // With more than 50 bars only 50 are visible, and count-50 is passed to a(); for
			 // example, 120 bars pass 70.
			 if(count > 50){
				setVisibleXRange(50);
				a(count-50);
				b(0, 0);
			 }
		}
	}

	/**
	 * Read only by configureChart and PriceFormatter setup; type 2 selects three-decimal prices.
	 */
	public void setStock_type(int stock_type) {
		this.stockType = stock_type;
	}

	/**
	 * "day", "week" and "month" each pick their own x-axis renderer when setChart runs.
	 */
	public void setType(String type) {
		this.chartType = type;
	}
	
	
	@Override
	public void y() {
		// Rebuilds the data from the current visible index range, so bars outside it repeat the
		// edge bars.
		buildDataRange(this.getLowestVisibleXIndex(), this.getHighestVisibleXIndex());
	}
	
	@Override
	public void z() {
		// Calls the activity directly, with no null check.
		activity.showKlineHeader();
	}
	
	@Override
	public void A() {
		activity.showDetailHeader();
	}
	
	
	/**
	 * These accessors expose the values that updateVisibleRange rewrites on each draw.
	 */
	public int getmMinIndex(){
		return minIndex;
	}
	public int getmMaxIndex(){
		return maxIndex;
	}
	public void setmMinIndex(int min){
		minIndex = min;
	}
	public void setmMaxIndex(int max){
		maxIndex = max;
	}
	public float getmVisibleMin(){
		return visibleMin;
	}
	public float getmVisibleMax(){
		return visibleMax;
	}
	public void setmVisibleMin(float min){
		visibleMin = min;
	}
	public void setmVisibleMax(float max){
		visibleMax = max;
	}
	
}
