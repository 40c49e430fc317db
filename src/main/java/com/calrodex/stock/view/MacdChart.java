/*
 * Draws a MACD indicator panel as a combined chart: the MACD value of each point as a bar drawn
 * with a candle-style data set, plus DIFF and DEA lines, with dates as x labels. setKlineData is
 * the entry point: it reverses the input, builds the full entry lists once, configures axes and
 * touch, builds chart data for all points, then scrolls to the last 50 when there are more. The
 * overridden hook y() rebuilds the data for the visible index range only, so the symmetric y range
 * tracks what is on screen. onDraw paints a value legend and three y labels itself before the base
 * drawing. setType must be called before setKlineData for a date renderer to be chosen, and
 * setActivity before the base class calls A() or z().
 */
package com.calrodex.stock.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.github.mikephil.charting.charts.CombinedChart;
import com.calrodex.stock.R;
import com.calrodex.stock.activity.LandScapeKlineActivityNew;
import com.calrodex.stock.bean.StockKlineNew;
import com.calrodex.stock.util.DisplayUtils;
import com.calrodex.stock.view.pie.FittedXLabelRenderer;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MacdChart extends CombinedChart {
    private Context context;
    private List<String> xLabels;
    /**
     * Held oldest-first after setKlineData reverses its input; null until the first non-empty
     * call.
     */
    private List<StockKlineNew.Item> items = null;
    private int dataCount;
    private int decimalPlaces = 0;
    /**
     * Kept at full length, one entry per item at the same index, with "NA" values stored as 0 so
     * later lookups by index stay aligned.
     */
    private List<com.github.mikephil.charting.d.h> macdEntries;
    private List<com.github.mikephil.charting.d.l> deffEntries;
    private List<com.github.mikephil.charting.d.l> deaEntries;
    private LandScapeKlineActivityNew activity;
    private String type;
    private com.github.mikephil.charting.d.j combinedData;

    public MacdChart(Context context) {
        super(context);
        this.context = context;
    }

    public MacdChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MacdChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Builds one DIFF, DEA and MACD entry per item plus a formatted date label, using the x index
     * i so every list lines up with items.
     */
    private void fillEntries() {
        deffEntries = new ArrayList<>();
        deaEntries = new ArrayList<>();
        macdEntries = new ArrayList<>();
        xLabels = new ArrayList<>();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        for (int i = 0; i < dataCount; i++) {
            StockKlineNew.Item item = items.get(i);
            long date = item.date;
            // item.date is in seconds; multiplying by 1000 gives the milliseconds Date expects.
            // The label is formatted in the device's default time zone.
            xLabels.add(sdf.format(new Date(date * 1000L)));

            String deffString = item.deff;
            String deaString = item.dea;
            String macdString = item.macd;

            // Any value other than "NA" that is not a number makes parseFloat throw, which aborts
            // setKlineData.
            float deff = "NA".equals(item.deff) ? 0f : Float.parseFloat(deffString);
            float dea = "NA".equals(item.dea) ? 0f : Float.parseFloat(deaString);
            float macd = "NA".equals(item.macd) ? 0f : Float.parseFloat(macdString);

            deffEntries.add(new com.github.mikephil.charting.d.l(deff, i));
            deaEntries.add(new com.github.mikephil.charting.d.l(dea, i));

            // A positive value goes into the second constructor argument and any other value into
            // the third, with zero in the slot not used; the last argument carries the value in
            // both cases.
            if (macd > 0) {
                macdEntries.add(new com.github.mikephil.charting.d.h(i, macd, 0, 0, macd));
            } else {
                macdEntries.add(new com.github.mikephil.charting.d.h(i, 0, macd, 0, macd));
            }
        }
        // pad the labels so that short series still span at least 50 slots
        if (dataCount < 50) {
            // For example, 30 points give 50 labels, the last 20 empty, while the entry lists keep
            // 30 items.
            for (int i = dataCount; i < 50; i++) {
                xLabels.add("");
            }
        }
    }

    private void configureChart() {
        setDescription("");
        setDrawGridBackground(false);
        setDrawBarShadow(false);

        setDrawOrder(new CombinedChart.a_2[]{
                CombinedChart.a_2.CANDLE, CombinedChart.a_2.LINE
        });

        getLegend().c(false);

        // Only "day", "week" and "month" choose a renderer; any other type, or null, keeps the
        // x-axis renderer already set.
        if ("day".equals(type)) {
            setRendererXAxis(new MonthAxisRenderer(K, m, p));
        }
        if ("week".equals(type)) {
            setRendererXAxis(new MonthAxisRenderer2(K, m, p));
        }
        if ("month".equals(type)) {
            setRendererXAxis(new YearAxisRenderer(K, m, p));
        }

        int orientation = context.getResources().getConfiguration().orientation;
        // Portrait turns off all touch handling. Landscape allows dragging and pinch zoom but
        // never scaling on y, and highlighting stays off in both.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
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

        com.github.mikephil.charting.c.g yRightAxis = getAxisRight();
        yRightAxis.c(false);
        yRightAxis.f(false);
        yRightAxis.d(false);

        com.github.mikephil.charting.c.g yLeftAxis = getAxisLeft();
        yLeftAxis.d(false);
        yLeftAxis.a(false);
        yLeftAxis.b(false);
        yLeftAxis.f(false);
        yLeftAxis.a(new CandleChart.PriceFormatter(decimalPlaces));
        yLeftAxis.a(Color.parseColor("#dddddd"));
        yLeftAxis.e(true);

        com.github.mikephil.charting.c.f xAxis = getXAxis();
        xAxis.a(com.github.mikephil.charting.c.f.a_2.BOTTOM_INSIDE);
        xAxis.b(false);
        xAxis.a(true);
        xAxis.d(true);
        xAxis.b(10);
        xAxis.a(Color.parseColor("#dddddd"));
    }

    /**
     * Replaces the chart data with only the points whose index lies between first and last
     * inclusive. A first beyond the last data index returns early and leaves the current data
     * untouched.
     */
    private void buildDataForRange(final int first, final int last) {
        if (first > dataCount - 1) {
            return;
        }
        List<com.github.mikephil.charting.d.l> deffValues = new ArrayList<>();
        List<com.github.mikephil.charting.d.l> deaValues = new ArrayList<>();
        List<com.github.mikephil.charting.d.h> macdValues = new ArrayList<>();
        for (int j = 0; j < dataCount; j++) {
            // Points whose source value is "NA" are left out of their data set, so the padding 0
            // from fillEntries is never drawn.
            if (j >= first && j < (last + 1)) {
                com.github.mikephil.charting.d.l deffEntry = deffEntries.get(j).c();
                com.github.mikephil.charting.d.l deaEntry = deaEntries.get(j).c();
                com.github.mikephil.charting.d.h macdEntry = macdEntries.get(j).d();
                StockKlineNew.Item item = items.get(j);
                if (!"NA".equals(item.deff)) {
                    deffValues.add(deffEntry);
                }
                if (!"NA".equals(item.dea)) {
                    deaValues.add(deaEntry);
                }
                if (!"NA".equals(item.macd)) {
                    macdValues.add(macdEntry);
                }
            }
        }

        // The MACD bars go in a candle-style data set and are drawn first, matching the
        // CANDLE-then-LINE draw order set in configureChart.
        com.github.mikephil.charting.d.g barDataSet = new com.github.mikephil.charting.d.g(macdValues, "candle dataset");
        barDataSet.a(com.github.mikephil.charting.c.g.a_2.LEFT);
        barDataSet.d(context.getResources().getColor(R.color.stock_green));
        barDataSet.c(context.getResources().getColor(R.color.stock_red));
        barDataSet.a(0.5f);
        barDataSet.b(10f);
        barDataSet.b(false);
        com.github.mikephil.charting.d.f barData = new com.github.mikephil.charting.d.f();
        barData.a(barDataSet);

        com.github.mikephil.charting.d.n deffDataSet = new com.github.mikephil.charting.d.n(deffValues, "deff dataset");
        deffDataSet.a(1f);
        deffDataSet.c(false);
        deffDataSet.b(false);
        deffDataSet.a(false);
        deffDataSet.a(com.github.mikephil.charting.c.g.a_2.LEFT);
        deffDataSet.d(context.getResources().getColor(R.color.macd_deff));

        com.github.mikephil.charting.d.n deaDataSet = new com.github.mikephil.charting.d.n(deaValues, "dea dataset");
        deaDataSet.a(1f);
        deaDataSet.c(false);
        deaDataSet.b(false);
        deaDataSet.a(false);
        deaDataSet.a(com.github.mikephil.charting.c.g.a_2.LEFT);
        deaDataSet.d(context.getResources().getColor(R.color.macd_dea));

        com.github.mikephil.charting.d.m lineData = new com.github.mikephil.charting.d.m();
        lineData.a(deffDataSet);
        lineData.a(deaDataSet);

        // All x labels, padding included, go into the data, so the x axis keeps at least 50 slots
        // even when fewer points exist.
        combinedData = new com.github.mikephil.charting.d.j(xLabels);
        combinedData.a(barData);
        combinedData.a(lineData);

        setData(combinedData);

        // symmetric y range around zero with 10% headroom
        float yMin = combinedData.b(com.github.mikephil.charting.c.g.a_2.LEFT);
        float yMax = combinedData.a(com.github.mikephil.charting.c.g.a_2.LEFT);
        // The larger magnitude of min and max becomes the bound: min -0.8 and max 0.5 give 0.8,
        // then 0.88 with the headroom. Both axes get -0.88 and 0.88, which keeps zero in the
        // vertical middle where drawYAxisLabels writes "0.00".
        yMin = Math.max(Math.abs(yMin), Math.abs(yMax));
        yMin = (float) (yMin + yMin * 0.1);
        Log.d("MacdChart", "yMax:" + yMin);
        com.github.mikephil.charting.c.g yLeftAxis = getAxisLeft();
        com.github.mikephil.charting.c.g yRightAxis = getAxisRight();
        yLeftAxis.a(-yMin);
        yRightAxis.a(-yMin);
        yLeftAxis.b(yMin);
        yRightAxis.b(yMin);
        i();
    }

    @Override
    public void A() {
        activity.showDetailHeader();
    }

    @Override
    public void C() {

        // Hands the sibling chart's viewport matrix to this chart's viewport handler.
        // getmSibling() must return a chart here or this throws.
        final Matrix m = getmSibling().getViewPortHandler().p();
        getViewPortHandler().a(m, this, true);
    }

    /**
     * A null or empty list returns right after storing decimal, leaving any earlier items and
     * entries as they were.
     */
    public void setKlineData(List<StockKlineNew.Item> kds, int decimal) {
        decimalPlaces = decimal;
        if (kds == null || kds.size() == 0) {
            return;
        }
        int size = kds.size();
        dataCount = size;
        items = new ArrayList<>();
        // reverse the incoming order
        for (int i = 0; i < dataCount; i++) {
            // Index 0 holds the last element of kds, so [c, b, a] becomes [a, b, c].
            items.add(kds.get(dataCount - 1 - i));
        }

        // The y-axis renderers are set before configureChart and before any data is built.
        setYAxisRendererLeft(new FittedXLabelRenderer(K, k, p, context));
        setYAxisRendererRight(new FittedXLabelRenderer(K, l_2, q, context));

        // Must run before buildDataForRange and drawMacdLegend, which both read the entry lists by
        // index.
        fillEntries();

        configureChart();

        int offsetLeft = DisplayUtils.dpToPx(context, 32);
        int offsetTop = DisplayUtils.dpToPx(context, 15);
        int offsetRight = DisplayUtils.dpToPx(context, 5);
        int offsetBottom = DisplayUtils.dpToPx(context, 1);
        // The 32dp left offset is the same width drawYAxisLabels shrinks its top label to fit.
        b(offsetLeft, offsetTop, offsetRight, offsetBottom);

        buildDataForRange(0, dataCount - 1);

        // One point in 20, with a floor of 2.5: 200 points give 10, and 30 points give 2.5.
        getViewPortHandler().k(Math.max(2.5f, (float) dataCount / 20));

        getViewPortHandler().o();
        invalidate();

        // With 120 points the visible range is 50 and 70 is passed to a(), the index where the
        // last 50 points start (70 to 119).
        if (dataCount > 50) {
            setVisibleXRange(50);
            a(dataCount - 50);
            b(0f, 0f);
            invalidate();
        }
    }

    /**
     * Draws a vertical black line at the touched entry of this chart; the line runs from y 0 down
     * to the viewport's m() value.
     */
    @Override
    public void d(Canvas canvas) {
        com.github.mikephil.charting.d.l touchEntry = getTouchEntry();
        if (touchEntry == null) {
            return;
        }
        // The x index is capped at dataCount - 1, so a touch over the empty padding slots still
        // marks the last real point.
        float[] marker = {Math.min(touchEntry.i(), dataCount - 1), 0};
        // The array is converted in place by the left-axis object, and its first element is then
        // used as the line's pixel x.
        a(com.github.mikephil.charting.c.g.a_2.LEFT).a(marker);
        float markerX = marker[0];
        float maxY = getViewPortHandler().m();
        Paint pt = new Paint(Paint.ANTI_ALIAS_FLAG);
        pt.setColor(Color.BLACK);
        pt.setStyle(Paint.Style.STROKE);
        pt.setStrokeWidth(2);
        canvas.drawLine(markerX, 0, markerX, maxY, pt);
    }

    /**
     * Same vertical line as d(), placed at the entry touched on the sibling chart instead of this
     * one.
     */
    @Override
    public void e(Canvas canvas) {
        com.github.mikephil.charting.d.l touchEntry = getSibTouchEntry();

        if (touchEntry == null) {
            return;
        }
        float[] marker = {Math.min(touchEntry.i(), dataCount - 1), 0};
        a(com.github.mikephil.charting.c.g.a_2.LEFT).a(marker);
        float markerX = marker[0];
        float maxY = getViewPortHandler().m();
        Paint pt = new Paint(Paint.ANTI_ALIAS_FLAG);
        pt.setColor(Color.BLACK);
        pt.setStyle(Paint.Style.STROKE);
        pt.setStrokeWidth(2);
        canvas.drawLine(markerX, 0, markerX, maxY, pt);
    }

    /**
     * Writes the fixed "MACD(12, 26, 9)" title and the DIFF, DEA and MACD values of one point
     * above the content area, each value in its series color.
     */
    public void drawMacdLegend(Canvas canvas) {
        float legendX = getViewPortHandler().a();
        float legendY = getViewPortHandler().c();
        int textSize = DisplayUtils.dpToPx(context, 12);

        Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setColor(Color.parseColor("#1b1b1b"));
        titlePaint.setTextSize(textSize);

        Paint deffPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        deffPaint.setColor(context.getResources().getColor(R.color.macd_deff));
        deffPaint.setTextSize(textSize);

        Paint deaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        deaPaint.setColor(context.getResources().getColor(R.color.macd_dea));
        deaPaint.setTextSize(textSize);

        Paint macdPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        macdPaint.setColor(context.getResources().getColor(R.color.macd_macd));
        macdPaint.setTextSize(textSize);
        // Two decimals with grouping: 1234.5 prints as "1,234.50".
        DecimalFormat df = new DecimalFormat("###,###,###,##0.00");

        // Shows the last point unless B() is true, in which case S's index is used, or T's when S
        // is null.
        int index = dataCount - 1;
        if (B()) {
            if (S != null) {
                index = S.i();
            } else if (T != null) {
                index = T.i();
            }
        } else {
            index = dataCount - 1;
        }

        if (index > dataCount - 1) {
            index = dataCount - 1;
        }
        // Returns when no data has been loaded: dataCount 0 gives -1, and deffEntries is null
        // before the first setKlineData.
        if (index < 0 || deffEntries == null) {
            return;
        }
        float deffValues = deffEntries.get(index).b();
        float deaValues = deaEntries.get(index).b();
        float macdValues = macdEntries.get(index).g();
        StockKlineNew.Item item = items.get(index);
        String deffLabel;
        // "NA" prints as dashes instead of the 0 stored in the entry.
        if ("NA".equals(item.deff)) {
            deffLabel = "DIFF: ----";
        } else {
            deffLabel = "DIFF: " + df.format(deffValues);
        }
        String deaLabel;
        if ("NA".equals(item.dea)) {
            deaLabel = "DEA: ----";
        } else {
            deaLabel = "DEA: " + df.format(deaValues);
        }
        String macdLabel;
        if ("NA".equals(item.macd)) {
            macdLabel = "MACD: ----";
        } else {
            macdLabel = "MACD: " + df.format(macdValues);
        }

        float textY = legendY - DisplayUtils.dpToPx(context, 5);
        String lineLabel = "MACD(12, 26, 9)";
        canvas.drawText(lineLabel, legendX, textY, titlePaint);

        float titleWidth = titlePaint.measureText(lineLabel);
        // The title is followed by a 50dp gap, and each value after it by a 20dp gap, with every x
        // derived from the measured width of the text before it.
        float currentX = legendX + titleWidth + DisplayUtils.dpToPx(context, 50);

        canvas.drawText(deffLabel, currentX, textY, deffPaint);
        float deffWidth = deffPaint.measureText(deffLabel);
        currentX += deffWidth + DisplayUtils.dpToPx(context, 20);

        canvas.drawText(deaLabel, currentX, textY, deaPaint);
        float deaWidth = deaPaint.measureText(deaLabel);
        currentX += deaWidth + DisplayUtils.dpToPx(context, 20);

        canvas.drawText(macdLabel, currentX, textY, macdPaint);
    }

    /**
     * Writes the top, zero and bottom y values right-aligned just left of the content area, at the
     * top, middle and bottom of the content height.
     */
    public void drawYAxisLabels(Canvas canvas) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int textSize = DisplayUtils.dpToPx(context, 10);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setColor(Color.parseColor("#666666"));
        DecimalFormat df = new DecimalFormat("###,###,###,##0.00");
        float top = getYChartMax();
        float bottom = getYChartMin();

        String topLabel = df.format(top);
        String bottomLabel = df.format(bottom);

        float paddingRight = getViewPortHandler().a();
        float paddingTop = getViewPortHandler().c();
        float contentHeight = getViewPortHandler().j();

        float labelRight = paddingRight - DisplayUtils.dpToPx(context, 1);
        float topY = paddingTop + textSize;
        // Positions use the initial 10dp text size, even if the loop below shrinks the font.
        float zeroY = paddingTop + contentHeight / 2 + textSize / 2;
        float bottomY = paddingTop + contentHeight;

        int width = 10;
        paint.setTextSize(DisplayUtils.dpToPx(context, width));

        // shrink the text until the top label fits into the left offset
        while (FittedXLabelRenderer.measureTextWidth(paint, topLabel) > DisplayUtils.dpToPx(context, 32)) {
            // Shrinks by 1dp per step, starting from 10dp, until the label is no wider than 32dp.
            width -= 1;
            paint.setTextSize(DisplayUtils.dpToPx(context, width));
        }
        canvas.drawText(topLabel, labelRight, topY, paint);
        // "0.00" is fixed because buildDataForRange keeps the y range symmetric around zero.
        String zeroLabel = "0.00";
        canvas.drawText(zeroLabel, labelRight, zeroY, paint);
        canvas.drawText(bottomLabel, labelRight, bottomY, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The legend and labels are painted before the base drawing, so chart content drawn later
        // covers them where they overlap.
        drawMacdLegend(canvas);
        drawYAxisLabels(canvas);
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When Q is set, every event goes to it and its result is returned; otherwise the base
        // chart handles the touch.
        if (Q != null) {
            return Q.onTouchEvent(event);
        } else {
            return super.onTouchEvent(event);
        }
    }

    @Override
    public void y() {
        // For example, with indices 70 to 119 on screen, only those points are kept and the y
        // bounds are recomputed from them.
        int l = getLowestVisibleXIndex();
        int h = getHighestVisibleXIndex();
        buildDataForRange(l, h);
    }

    @Override
    public void z() {
        // Throws if setActivity has not been called before this runs; A() above has the same need.
        activity.showKlineHeader();
    }


    public void setActivity(LandScapeKlineActivityNew activity) {
        this.activity = activity;
    }

    public void setType(String type) {
        this.type = type;
    }

}
