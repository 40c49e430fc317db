/*
 * Draws on-balance volume (OBV) as a line, one point per item, and adds a flat, white, zero-height
 * candle for each index. setItems stores the list in reverse order. It then runs prepareData,
 * configureChart and updateVisibleEntries in that order. y() later rebuilds the data sets for
 * whatever index range is visible. onDraw paints a text header and max/min axis labels before the
 * library draws the chart. The labels use the Chinese scale units 千 (thousand), 万 (ten thousand)
 * and 亿 (hundred million). setType and setActivity must be called before setItems and before any
 * touch, because configureChart reads chartType and A() and z() call the activity without a null
 * check.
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
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.calrodex.stock.activity.LandScapeKlineActivityNew;
import com.calrodex.stock.bean.StockKlineNew;
import com.calrodex.stock.util.DisplayUtils;
import com.calrodex.stock.view.pie.FittedXLabelRenderer;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * OBV Chart
 * 能量潮
 */
public class ObvChart extends CombinedChart {
    /**
     * Items in the reverse of the order given to setItems; index i here is x index i in xLabels,
     * candleEntries and obvEntries.
     */
    private List<StockKlineNew.Item> items = null;
    private List<String> xLabels;
    private List<CandleEntry> candleEntries;
    private List<Entry> obvEntries;
    private CombinedData combinedData;
    /**
     * Stays 0 until setItems receives a non-empty list, so the drawing methods see no data before
     * that.
     */
    private int itemCount = 0;
    /**
     * Decimal places handed to CandleChart.PriceFormatter for the left axis.
     */
    private int digits;
    private static int lineColor = Color.parseColor("#efa30f");
    private static int labelColor = Color.parseColor("#1b1b1b");
    private static int gridColor = Color.parseColor("#dddddd");
    private static int axisColor = Color.parseColor("#666666");
    private LandScapeKlineActivityNew activity;
    private Context context;
    /**
     * Only "day", "week" and "month" swap the x-axis renderer in configureChart; any other value
     * keeps the default renderer.
     */
    private String chartType;

    public ObvChart(Context context) {
        super(context);
        this.context = context;
    }

    public ObvChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ObvChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    private void prepareData() {
        xLabels = new ArrayList<>();
        candleEntries = new ArrayList<>();
        obvEntries = new ArrayList<>();
        // Formats in the device's default time zone, so the same timestamp can give a different
        // date label on another device.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        long timestamp = 0l;
        String obvString = "";
        float obvValue = 0;
        for (int i = 0 ; i < itemCount; i++) {
            StockKlineNew.Item item = items.get(i);
            // item.date is in seconds, which is why it is multiplied by 1000 before Date is built.
            timestamp = item.date;
            xLabels.add(sdf.format(new Date(timestamp * 1000)));
            obvString = item.obv;
            // An "NA" value is stored as 0 in both lists; any other non-numeric string makes
            // Float.parseFloat throw.
            if ("NA".equals(obvString)) {
                obvValue = 0;
            }
            else {
                obvValue = Float.parseFloat(obvString);
            }
            obvEntries.add(new Entry(obvValue, i));
            // All four candle prices equal the OBV value, so each candle has no height.
            candleEntries.add(new CandleEntry(i, obvValue, obvValue, obvValue, obvValue));
        }

        // Pads the labels to 50 slots to match the 50-wide window setItems uses; for example, 30
        // items get 20 empty labels, for 50 in all.
        if (itemCount < 50) {
            for (int i = itemCount; i < 50; i++) {
                xLabels.add("");
            }
        }
    }

    private void configureChart() {
        setDescription("");
        setDrawGridBackground(false);
        setDrawBarShadow(false);
        // Only the LINE layer is listed, so the candle data added in updateVisibleEntries is not
        // part of the draw order.
        setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.LINE
        });

        getLegend().c(false);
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
        // Zooming is horizontal only; pinch and drag work on the x axis.
        setScaleYEnabled(false);
        setPinchZoom(true);
        setDoubleTapToZoomEnabled(false);

        YAxis axisRight = getAxisRight();
        axisRight.c(false);
        axisRight.f(false);
        axisRight.d(false);
        YAxis axisLeft = getAxisLeft();
        axisLeft.d(false);
        axisLeft.a(false);
        axisLeft.b(false);
        axisLeft.f(false);
        axisLeft.a(new CandleChart.PriceFormatter(digits));
        axisLeft.a(Color.parseColor("#dddddd"));
        axisLeft.e(true);

        XAxis xAxis = getXAxis();
        xAxis.a(XAxis.XAxisPosition.BOTTOM_INSIDE);
        xAxis.b(false);
        xAxis.a(true);
        xAxis.d(true);
        xAxis.b(10);
        xAxis.a(Color.parseColor("#dddddd"));
    }

    // 计算字符长度
    private static int measureTextWidth(Paint paint, String str) {
        // Sums the per-character widths, rounding each one up, so the result is never below the
        // true width; for widths 5.2 and 6.1 it returns 6 + 7 = 13. Null or empty text returns 0.
        int iRet = 0;
        if (str != null && str.length() > 0) {
            int len = str.length();
            float[] widths = new float[len];
            paint.getTextWidths(str, widths);
            for (int j = 0; j < len; j++) {
                iRet += (int) Math.ceil(widths[j]);
            }
        }

        return iRet;
    }

    private void updateVisibleEntries(int startIndex, int endIndex) {
        // A start past the last item leaves the current chart data untouched.
        if (startIndex > itemCount - 1) {
            return;
        }

        List<Entry> visibleObvEntries = new ArrayList<>();
        List<CandleEntry> visibleCandleEntries = new ArrayList<>();
        int length = itemCount;
        Entry obvEntry;
        for (int i = 0; i < length; i++) {
            // Keeps indices from startIndex to endIndex inclusive.
            if (!(i < startIndex) && i < endIndex + 1) {
                obvEntry = obvEntries.get(i);
                obvEntry = obvEntry.c();
                CandleEntry candleEntry = candleEntries.get(i);
                visibleCandleEntries.add(candleEntry.d());
                // "NA" items still get a candle, but no line point, so the line skips that index
                // even though prepareData stored 0 there.
                if (!"NA".equals(items.get(i).obv)) {
                    visibleObvEntries.add(obvEntry);
                }
            }
        }

        CandleDataSet candleDataSet = new CandleDataSet(visibleCandleEntries, "CandleDataSet");
        candleDataSet.a(YAxis.AxisDependency.LEFT);
        candleDataSet.d(Color.WHITE);
        candleDataSet.a(0.1f);
        candleDataSet.b(10);
        candleDataSet.b(false);
        CandleData candleData = new CandleData();
        candleData.a(candleDataSet);

        LineDataSet obvDataSet = new LineDataSet(visibleObvEntries, "obv");
        obvDataSet.a(1f);
        obvDataSet.c(false);
        obvDataSet.b(false);
        obvDataSet.a(false);
        obvDataSet.a(YAxis.AxisDependency.LEFT);
        obvDataSet.d(lineColor);
        LineData lineData = new LineData();
        lineData.a(obvDataSet);
        // Uses the full label list, padding included, so the x range covers every index even when
        // only part of it has entries.
        combinedData = new CombinedData(xLabels);
        combinedData.a(lineData);
        combinedData.a(candleData);
        setData(combinedData);
    }

    @Override
    public void A() {
        // Throws NullPointerException if setActivity has not been called.
        activity.showDetailHeader();
    }

    @Override
    public void z() {
        activity.showKlineHeader();
    }

    @Override
    public void C() {
        // Takes the matrix from the sibling chart's view port handler and passes it to this
        // chart's handler, along with this chart and true.
        Matrix viewMatrix = getmSibling().getViewPortHandler().p();
        getViewPortHandler().a(viewMatrix, this, true);
    }

    public void setItems(List<StockKlineNew.Item> stockItems, int digits) {
        this.digits = digits;
        // digits is stored even for a null or empty list; in that case nothing else changes.
        int l = stockItems == null ? 0 : stockItems.size();
        if(stockItems == null || l == 0)
            return;
        itemCount = l;
        items = new ArrayList<>();
        for (int i = 0; i < itemCount; i++) {
            // Reverses the input: [a, b, c] becomes [c, b, a].
            items.add(stockItems.get(itemCount - 1 - i));
        }

        // Installed before configureChart and updateVisibleEntries, which both depend on the data
        // prepareData builds next.
        setYAxisRendererLeft(new FittedXLabelRenderer(K, k, p, context));
        setYAxisRendererRight(new FittedXLabelRenderer(K, l_2, q, context));
        prepareData();
        configureChart();

        b(DisplayUtils.dpToPx(context, 32), DisplayUtils.dpToPx(context, 15),
                DisplayUtils.dpToPx(context, 5), DisplayUtils.dpToPx(context, 1));

        updateVisibleEntries(0, itemCount - 1);
        // The value grows with the item count but never drops below 2.5: 100 items give 5, and 30
        // items give 2.5.
        getViewPortHandler().k(Math.max(2.5f, itemCount / 20f));

        getViewPortHandler().o();
        invalidate();

        // With more than 50 items, shows a 50-wide window starting at index itemCount - 50 (70 for
        // 120 items), the end of the stored list.
        if (itemCount > 50) {
            setVisibleXRange(50);
            a(itemCount - 50);
            b(0, 0);
            invalidate();
        }
    }

    @Override
    public void d(Canvas canvas) {
        Entry e = getTouchEntry();
        if (e != null) {
            float[] mPts = new float[2];
            // Clamps the touched index to the last item, so an entry at index 60 with 55 items
            // draws at index 54. The left-axis transformer then turns the index into a pixel x.
            mPts[0] = Math.min((float)e.i(), (float)itemCount - 1);
            a(YAxis.AxisDependency.LEFT).a(mPts);
            float x = mPts[0];
            float height = getViewPortHandler().m();

            // draw line
            Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            linePaint.setColor(Color.BLACK);
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeWidth(2);
            canvas.drawLine(x, 0, x, height, linePaint);
        }
    }

    @Override
    public void e(Canvas canvas) {
        // Same vertical line as d(), but at the index touched on the sibling chart, so both charts
        // mark the same item.
        Entry e = getSibTouchEntry();
        if (e != null) {
            float[] mPts = new float[2];
            mPts[0] = Math.min((float)e.i(), (float)itemCount - 1);
            a(YAxis.AxisDependency.LEFT).a(mPts);
            float x = mPts[0];
            float height = getViewPortHandler().m();

            // draw line
            Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            linePaint.setColor(Color.BLACK);
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeWidth(2);
            canvas.drawLine(x, 0, x, height, linePaint);
        }
    }

    public void drawObvLabel(Canvas canvas) {
        float viewLeft = getViewPortHandler().a();
        float viewBottom = getViewPortHandler().c();
        float mLabelFontSize = DisplayUtils.dpToPx(context, 12);
        TextPaint mLabelTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mLabelTextPaint.setTextSize(mLabelFontSize);

        StockKlineNew.Item lastItem = null;
        // Shows the last item by default. When B() is true, it shows the index of S, or of T if S
        // is null, clamped to the last item.
        int highlightIndex = itemCount - 1;
        if (B()) {
            if (S != null) {
                highlightIndex = S.i();
            } else if (T != null) {
                highlightIndex = T.i();
            }
        }
        else {
            highlightIndex = itemCount - 1;
        }

        if (highlightIndex > itemCount - 1) {
            highlightIndex = itemCount - 1;
        }
        // Checked only after the index is chosen; with no items the method returns before reading
        // either list.
        if (itemCount == 0) {
            return;
        }
        obvEntries.get(highlightIndex).b();
        lastItem = items.get(highlightIndex);

        // Groups digits in threes, for example 1234.5 gives "1,234.50".
        DecimalFormat df = new DecimalFormat("###,###,###,##0.00");
        String obv = null;
        if ("NA".equals(lastItem.obv)) {
            obv = "OBV: ----";
        }
        else {
            // Picks a unit by magnitude, symmetric around zero. "123456" gives "OBV: 12.35万",
            // "-2500" gives "OBV: -2.50千", and values between -1000 and 1000 keep no unit, so
            // "-999.5" gives "OBV: -999.50".
            if (Float.valueOf(lastItem.obv) < -100000000.0f) {
                obv = "OBV: " + df.format(Float.valueOf(lastItem.obv) / 100000000.0f) + "亿";
            }
            else if (Float.valueOf(lastItem.obv) < -10000.0f){
                obv = "OBV: " + df.format(Float.valueOf(lastItem.obv) / 10000.0f) + "万";
            }
            else if (Float.valueOf(lastItem.obv) < -1000.0f) {
                obv = "OBV: " + df.format(Float.valueOf(lastItem.obv) / 1000.0f) + "千";
            }
            else if(Float.valueOf(lastItem.obv) < 1000.0f) {
                obv = "OBV: " + df.format(Float.valueOf(lastItem.obv));
            }
            else if (Float.valueOf(lastItem.obv) < 10000.0f) {
                obv = "OBV: " + df.format(Float.valueOf(lastItem.obv) / 1000.0f) + "千";
            }
            else if (Float.valueOf(lastItem.obv) < 100000000.0f) {
                obv = "OBV: " + df.format(Float.valueOf(lastItem.obv) / 10000.0f) + "万";
            }
            else {
                obv = "OBV: " + df.format(Float.valueOf(lastItem.obv) / 100000000.0f) + "亿";
            }
        }

        float desLeft = viewLeft;
        // The text baseline sits 5dp above the view port edge returned by c().
        float content_bottom = viewBottom - DisplayUtils.dpToPx(context, 5);
        mLabelTextPaint.setColor(labelColor);
        canvas.drawText("OBV(30)", desLeft, content_bottom, mLabelTextPaint);
        // The value starts 50dp after the end of the "OBV(30)" title.
        desLeft = desLeft + mLabelTextPaint.measureText("OBV(30)") + DisplayUtils.dpToPx(context, 50);
        mLabelTextPaint.setColor(lineColor);
        canvas.drawText(obv, desLeft, content_bottom, mLabelTextPaint);
    }

    public void drawYAxisLabels(Canvas canvas) {
        Paint mYAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int padding = DisplayUtils.dpToPx(context, 10);
        float mLabelFontSize = 8;
        mYAxisPaint.setTextSize(mLabelFontSize);
        mYAxisPaint.setTextAlign(Paint.Align.RIGHT);
        mYAxisPaint.setColor(Color.parseColor("#666666"));
        DecimalFormat df = new DecimalFormat("###,###,###,##0.00");
        // Uses the same unit thresholds as drawObvLabel; a maximum of 123456789 gives "1.23亿".
        float maxLit = getYChartMax();
        float minLit = getYChartMin();
        String maxLitStr = null;
        String minLitStr = null;
        if (maxLit < -100000000.0f) {
            maxLitStr = df.format(maxLit / 100000000.0f) + "亿";
        }
        else if (maxLit < -10000.0f){
            maxLitStr = df.format(maxLit / 10000.0f) + "万";
        }
        else if (maxLit < -1000.0f) {
            maxLitStr = df.format(maxLit / 1000.0f) + "千";
        }
        else if(maxLit < 1000.0f) {
            maxLitStr = df.format(maxLit);
        }
        else if (maxLit < 10000.0f) {
            maxLitStr = df.format(maxLit / 1000.0f) + "千";
        }
        else if (maxLit < 100000000.0f) {
            maxLitStr = df.format(maxLit / 10000.0f) + "万";
        }
        else {
            maxLitStr = df.format(maxLit / 100000000.0f) + "亿";
        }

        if (minLit < -100000000.0f) {
            minLitStr = df.format(minLit / 100000000.0f) + "亿";
        }
        else if (minLit < -10000.0f){
            minLitStr = df.format(minLit / 10000.0f) + "万";
        }
        else if (minLit < -1000.0f) {
            minLitStr = df.format(minLit / 1000.0f) + "千";
        }
        else if(minLit < 1000.0f) {
            minLitStr = df.format(minLit);
        }
        else if (minLit < 10000.0f) {
            minLitStr = df.format(minLit / 1000.0f) + "千";
        }
        else if (minLit < 100000000.0f) {
            minLitStr = df.format(minLit / 10000.0f) + "万";
        }
        else {
            minLitStr = df.format(minLit / 100000000.0f) + "亿";
        }

        float desLeft = getViewPortHandler().a();
        float desTop = getViewPortHandler().c();
        float desBottom = getViewPortHandler().j();
        // Text is right-aligned, so each label ends 1dp left of the view port's left edge, inside
        // the 32dp left offset passed to b() in setItems.
        desLeft = desLeft - DisplayUtils.dpToPx(context, 1);
        desTop += padding;
        int fontSize = 10;
        mYAxisPaint.setTextSize(DisplayUtils.dpToPx(context, fontSize));
        // Starts at 10dp and shrinks 1dp at a time until the max label fits in 32dp. Only the max
        // label is measured, and the min label is drawn at the same size.
        while(measureTextWidth(mYAxisPaint, maxLitStr) > DisplayUtils.dpToPx(context, 32)) {
            fontSize -= 1;
            mYAxisPaint.setTextSize(DisplayUtils.dpToPx(context, fontSize));
        }
        canvas.drawText(maxLitStr, desLeft, desTop, mYAxisPaint);
        canvas.drawText(minLitStr, desLeft, desTop + desBottom, mYAxisPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Both are drawn before super.onDraw, so the chart content is painted over them where they
        // overlap.
        drawObvLabel(canvas);
        drawYAxisLabels(canvas);
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When Q is set, it receives every touch event and this chart's own handling is skipped.
        if (Q != null) {
            return Q.onTouchEvent(event);
        } else {
            return super.onTouchEvent(event);
        }
    }

    @Override
    public void y() {
        // Rebuilds the data sets so they hold only the indices currently visible.
        updateVisibleEntries(getLowestVisibleXIndex(), getHighestVisibleXIndex());
    }

    public void setActivity(LandScapeKlineActivityNew activity) {
        this.activity = activity;
    }

    public void setType(String chartType) {
        this.chartType = chartType;
    }
}
