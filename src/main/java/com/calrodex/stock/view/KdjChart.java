/*
 * Draws a KDJ indicator pane on top of a combined chart. loadItems reverses the incoming items to
 * oldest first, buildEntries turns each item's k, d and j strings into line entries plus
 * zero-valued candle entries and date labels, configureChart sets the axes and gestures, and
 * setDataRange builds the data sets for a window of indices. The base-class hooks it overrides
 * rebuild the data for the visible range, switch headers on the activity, copy a sibling chart's
 * matrix and draw a vertical touch line. onDraw adds a K/D/J value header and fixed 20/50/80 grid
 * lines before the base drawing.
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

public class KdjChart extends CombinedChart {
    /**
     * Oldest first after loadItems. Index i here is the same index i in every entry list.
     */
    private List<com.calrodex.stock.bean.StockKlineNew.Item> items = null;
    /**
     * One entry per item with every price at 0, so the combined data holds a candle set that
     * covers every index.
     */
    private List<com.github.mikephil.charting.d.h> candleEntries;
    private List<com.github.mikephil.charting.d.l> kEntries;
    private List<com.github.mikephil.charting.d.l> dEntries;
    private List<com.github.mikephil.charting.d.l> jEntries;
    /**
     * Number of loaded items. It stays 0 until loadItems receives a non-empty list, and it bounds
     * every index clamp below.
     */
    private int itemCount = 0;
    /**
     * X labels, one per item, padded with empty strings up to at least 50.
     */
    private List<String> dates;
    private LandScapeKlineActivityNew activity;
    /**
     * Set through setType. configureChart uses "day", "week" or "month" to pick an x-axis
     * renderer; any other value keeps the default renderer.
     */
    private String period;
    private com.github.mikephil.charting.d.j combinedData;
    private Context context;
    /**
     * Passed to the y-axis PriceFormatter in configureChart, so loadItems stores it before that
     * call.
     */
    private int priceDecimals;

    private static int orangeColor = Color.parseColor("#ed9921");
    private static int cyanColor = Color.parseColor("#23dae1");
    private static int magentaColor = Color.parseColor("#e025e0");
    private static int darkTextColor = Color.parseColor("#1b1b1b");
    private static int gridColor = Color.parseColor("#dddddd");
    private static int labelColor = Color.parseColor("#666666");

    public void setActivity(LandScapeKlineActivityNew activity) {
        this.activity = activity;
    }

    public void setType(String type) {
        this.period = type;
    }

    public KdjChart(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public KdjChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public KdjChart(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * A "NA" value becomes a 0 placeholder so every list keeps one entry per index. Any other
     * value that is not a number makes Float.parseFloat throw NumberFormatException.
     */
    private void buildEntries() {
        dates = new ArrayList<String>();
        candleEntries = new ArrayList<com.github.mikephil.charting.d.h>();
        kEntries = new ArrayList<com.github.mikephil.charting.d.l>();
        dEntries = new ArrayList<com.github.mikephil.charting.d.l>();
        jEntries = new ArrayList<com.github.mikephil.charting.d.l>();
        SimpleDateFormat dataFormatter = new SimpleDateFormat("yyyy-MM-dd");
        for (int i = 0; i < itemCount; i++) {
            StockKlineNew.Item item = items.get(i);
            long date = item.date;
            // item.date is in seconds and Date needs milliseconds: 1,700,000,000 s becomes
            // 1,700,000,000,000 ms.
            dates.add(dataFormatter.format(new Date(date * 1000L)));
            float value = 0f;
            candleEntries.add(new com.github.mikephil.charting.d.h(i, value, value, value, value));
            String kStr = item.k;
            value = "NA".equals(kStr) ? 0f : (Float.parseFloat(kStr));
            kEntries.add(new com.github.mikephil.charting.d.l(value, i));
            String dStr = item.d;
            value = "NA".equals(dStr) ? 0f : Float.parseFloat(dStr);
            dEntries.add(new com.github.mikephil.charting.d.l(value, i));
            String jStr = item.j;
            value = "NA".equals(jStr) ? 0f : Float.parseFloat(jStr);
            jEntries.add(new com.github.mikephil.charting.d.l(value, i));
        }
        // With fewer than 50 items, empty labels fill the list up to 50. For example, 30 items get
        // 20 "" labels, so the x values always span at least 50 slots.
        if (itemCount < 50) {
            for (int i = itemCount; i < 50; i++) {
                dates.add("");
            }
        }
    }

    private void configureChart() {
        setDescription("");
        setDrawGridBackground(false);
        setDrawBarShadow(false);
        // Only LINE is listed, so the candle set stays in the data but is not drawn.
        setDrawOrder(new CombinedChart.DrawOrder[] { CombinedChart.DrawOrder.LINE });
        getLegend().c(false);

        if ("day".equals(period)) {
            setRendererXAxis(new MonthAxisRenderer(K, m, p));
        }

        if ("week".equals(period)) {
            setRendererXAxis(new MonthAxisRenderer2(K, m, p));
        }

        if ("month".equals(period)) {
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

        com.github.mikephil.charting.c.g axisRight = getAxisRight();
        axisRight.c(false);
        axisRight.f(false);
        axisRight.d(false);

        com.github.mikephil.charting.c.g yAxis = getAxisLeft();
        yAxis.d(false);
        yAxis.a(false);
        yAxis.b(false);
        yAxis.f(false);
        // Reads priceDecimals, so it must be set before this method runs.
        yAxis.a(new CandleChart.PriceFormatter(priceDecimals));
        yAxis.a(Color.parseColor("#dddddd"));
        yAxis.e(true);

        com.github.mikephil.charting.c.f xAxis = getXAxis();
        xAxis.a(com.github.mikephil.charting.c.f.a_2.BOTTOM_INSIDE);
        xAxis.b(false);
        xAxis.a(true);
        xAxis.d(true);
        xAxis.b(10);
        xAxis.a(Color.parseColor("#dddddd"));
    }

    /**
     * @param startIndex
     *            inclusive
     * @param endIndex
     *            inclusive
     */
    private void setDataRange(int startIndex, int endIndex) {
        // Does nothing when startIndex is past the last item, which leaves the current data in
        // place. Both ends of the range are inclusive.
        if (startIndex <= itemCount - 1) {
            List<com.github.mikephil.charting.d.l> kEntriesBuf = new ArrayList<com.github.mikephil.charting.d.l>();
            List<com.github.mikephil.charting.d.l> dEntriesBuf = new ArrayList<com.github.mikephil.charting.d.l>();
            List<com.github.mikephil.charting.d.l> jEntriesBuf = new ArrayList<com.github.mikephil.charting.d.l>();
            List<com.github.mikephil.charting.d.h> candleEntriesBuf = new ArrayList<com.github.mikephil.charting.d.h>();
            for (int i = 0; i < itemCount; i++) {
                // Keeps only indices from startIndex through endIndex: a range of 10 to 59 keeps
                // 50 items.
                if (i < startIndex || i >= endIndex + 1) {
                    continue;
                }
                com.github.mikephil.charting.d.l kEntry = kEntries.get(i).c();
                com.github.mikephil.charting.d.l dEntry = dEntries.get(i).c();
                com.github.mikephil.charting.d.l jEntry = jEntries.get(i).c();
                candleEntriesBuf.add(candleEntries.get(i).d());
                StockKlineNew.Item item = items.get(i);
                String kStr = item.k;
                // A "NA" value is left out of its line set, so the line skips that index instead
                // of plotting the 0 placeholder. A candle entry is still added for every index in
                // the window.
                if (!"NA".equals(kStr)) {
                    kEntriesBuf.add(kEntry);
                }
                String dStr = item.d;
                if (!"NA".equals(dStr)) {
                    dEntriesBuf.add(dEntry);
                }
                String jStr = item.j;
                if (!"NA".equals(jStr)) {
                    jEntriesBuf.add(jEntry);
                }
            }

            com.github.mikephil.charting.d.g candleDataSet = new com.github.mikephil.charting.d.g(candleEntriesBuf, "CandleDataSet");
            candleDataSet.a(com.github.mikephil.charting.c.g.a_2.LEFT);
            candleDataSet.d(Color.RED);
            candleDataSet.c(Color.GREEN);
            candleDataSet.a(0.1f);
            candleDataSet.b(10f);
            candleDataSet.b(false);

            com.github.mikephil.charting.d.f candleData = new com.github.mikephil.charting.d.f();
            candleData.a(candleDataSet);

            com.github.mikephil.charting.d.n kDataSet = new com.github.mikephil.charting.d.n(kEntriesBuf, "k");
            kDataSet.a(1f);
            kDataSet.c(false);
            kDataSet.b(false);
            kDataSet.a(false);
            kDataSet.a(com.github.mikephil.charting.c.g.a_2.LEFT);
            kDataSet.d(orangeColor);

            com.github.mikephil.charting.d.n dDataSet = new com.github.mikephil.charting.d.n(dEntriesBuf, "d");
            dDataSet.a(1f);
            dDataSet.c(false);
            dDataSet.b(false);
            dDataSet.a(false);
            dDataSet.a(com.github.mikephil.charting.c.g.a_2.LEFT);
            dDataSet.d(cyanColor);

            com.github.mikephil.charting.d.n jDataSet = new com.github.mikephil.charting.d.n(jEntriesBuf, "j");
            jDataSet.a(1f);
            jDataSet.c(false);
            jDataSet.b(false);
            jDataSet.a(false);
            jDataSet.a(com.github.mikephil.charting.c.g.a_2.LEFT);
            jDataSet.d(magentaColor);

            com.github.mikephil.charting.d.m lineData = new com.github.mikephil.charting.d.m();
            lineData.a(kDataSet);
            lineData.a(dDataSet);
            lineData.a(jDataSet);

            // The x labels always cover every item plus the padding, whatever the window. Each
            // entry keeps its original index, so the window lines up with the full axis.
            combinedData = new com.github.mikephil.charting.d.j(dates);
            combinedData.a(candleData);
            combinedData.a(lineData);
            setData(combinedData);
        }
    }

    /**
     * A null or empty list only stores priceDecimals and returns, which keeps any items loaded
     * before.
     */
    public void loadItems(final List<StockKlineNew.Item> itemsIn, int priceDecimals) {
        this.priceDecimals = priceDecimals;
        int size = itemsIn == null ? 0 : itemsIn.size();
        if (itemsIn == null || size == 0) {
            return;
        }
        itemCount = size;
        // Items arrive newest first; store them oldest first
        items = new ArrayList<StockKlineNew.Item>();
        for (int i = 0; i < itemCount; i++) {
            items.add(itemsIn.get(itemCount - 1 - i));
        }
        // The left and right y-axis renderers are replaced before configureChart and setData run.
        setYAxisRendererLeft(new FittedXLabelRenderer(K, k, p, context));
        setYAxisRendererRight(new FittedXLabelRenderer(K, l_2, q, context));
        buildEntries();
        configureChart();
        int offsetLeft = DisplayUtils.dpToPx(context, 32);
        int offsetTop = DisplayUtils.dpToPx(context, 15);
        int offsetRight = DisplayUtils.dpToPx(context, 5);
        int offsetBottom = DisplayUtils.dpToPx(context, 1);
        b(offsetLeft, offsetTop, offsetRight, offsetBottom);
        // Builds data for every item first; the visible window is narrowed only when there are
        // more than 50 items.
        setDataRange(0, itemCount - 1);
        // The argument never falls below 2.5 and grows with the item count: 30 items give 2.5 and
        // 100 items give 5.
        getViewPortHandler().k(Math.max(2.5f, itemCount / 20f));
        getViewPortHandler().o();
        invalidate();
        // With more than 50 items, 50 x units stay visible and the index of the first of the last
        // 50 items is passed on: 120 items give 70.
        if (itemCount > 50) {
            setVisibleXRange(50f);
            a(itemCount - 50);
            b(0f, 0f);
            invalidate();
        }
    }

    @Override
    public void y() {
        // Rebuilds the data sets from the visible indices only, so the data holds just the
        // on-screen window.
        setDataRange(getLowestVisibleXIndex(), getHighestVisibleXIndex());
    }

    @Override
    public void z() {
        activity.showKlineHeader();
    }

    @Override
    public void A() {
        activity.showDetailHeader();
    }

    @Override
    public void C() {
        // Copies the sibling chart's viewport matrix onto this chart, so both panes keep the same
        // zoom and scroll.
        Matrix m = getmSibling().getViewPortHandler().p();
        getViewPortHandler().a(m, this, true);
    }

    @Override
    public void d(Canvas c) {
        // Draws a full-height line at the touched entry's x position. The index is clamped because
        // the padded labels allow indices past the data: touching index 40 with 30 items draws at
        // index 29.
        com.github.mikephil.charting.d.l e = getTouchEntry();
        if (e != null) {
            float pt[] = { Math.min(e.i(), itemCount - 1), 0 };
            a(com.github.mikephil.charting.c.g.a_2.LEFT).a(pt);
            float x = pt[0];
            float h = getViewPortHandler().m();
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setColor(Color.BLACK);
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(2.0f);
            c.drawLine(x, 0, x, h, p);
        }
    }

    @Override
    public void e(Canvas c) {
        // Same as d(), but uses the touch entry from the sibling chart so both panes show the
        // line.
        com.github.mikephil.charting.d.l e = getSibTouchEntry();
        if (e != null) {
            float pt[] = { Math.min(e.i(), itemCount - 1), 0 };
            a(com.github.mikephil.charting.c.g.a_2.LEFT).a(pt);
            float x = pt[0];
            float h = getViewPortHandler().m();
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setColor(Color.BLACK);
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(2.0f);
            c.drawLine(x, 0, x, h, p);
        }
    }

    /**
     * Draws the header just above the top-left corner of the content area. It shows the
     * highlighted entry's values when B() is true and the newest item otherwise.
     */
    public void drawInfoText(Canvas c) {
        float x = getViewPortHandler().a();
        float y = getViewPortHandler().c();
        int textSize = DisplayUtils.dpToPx(context, 12);
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        int index = itemCount - 1;

        // Uses S first and falls back to T; if both are null the newest item is shown.
        if (B()) {
            if (S != null) {
                index = S.i();
            } else if (T != null) {
                index = T.i();
            }
        } else {
            index = itemCount - 1;
        }
        // Clamps the index into the data, since a highlight can land on a padded slot.
        if (index > itemCount - 1) {
            index = itemCount - 1;
        }

        kEntries.get(index).b();
        dEntries.get(index).b();
        jEntries.get(index).b();
        StockKlineNew.Item item = items.get(index);
        String kStr = item.k;
        // A "NA" value is shown as dashes instead of a number.
        String kInfo = "NA".equals(kStr) ? "K: ----" : "K: " + kStr;
        String dStr = item.d;
        String dInfo = "NA".equals(dStr) ? "D: ----" : "D: " + dStr;
        String jStr = item.j;
        String jInfo = "NA".equals(jStr) ? "J: ----" : "J: " + jStr;

        float textBottomMargin = DisplayUtils.dpToPx(context, 5);
        float textY = y - textBottomMargin;
        paint.setColor(darkTextColor);
        String kdjStr = "KDJ(9,3,3)";
        c.drawText(kdjStr, x, textY, paint);
        // Each label starts after the width of the one before it: 50 dp after the title, then 20
        // dp between the K, D and J values.
        float kStart = x + paint.measureText(kdjStr) + DisplayUtils.dpToPx(context, 50);
        paint.setColor(orangeColor);
        c.drawText(kInfo, kStart, textY, paint);
        float kLen = paint.measureText(kInfo);
        float dStart = kStart + kLen + DisplayUtils.dpToPx(context, 20);
        paint.setColor(cyanColor);
        c.drawText(dInfo, dStart, textY, paint);
        float dLen = paint.measureText(dInfo);
        float jStart = dStart + dLen + DisplayUtils.dpToPx(context, 20);
        paint.setColor(magentaColor);
        c.drawText(jInfo, jStart, textY, paint);
    }

    /**
     * Converts the values 20, 50 and 80 to pixel y positions with the left-axis transformer. pts
     * holds (x, y) pairs and only the y values are read back.
     */
    public void drawGridLines(Canvas c) {
        float x1 = getViewPortHandler().f();
        float x2 = getViewPortHandler().g();
        com.github.mikephil.charting.h.f transformer = a(com.github.mikephil.charting.c.g.a_2.LEFT);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(com.github.mikephil.charting.h.h.a(10f));
        float[] pts = new float[] { 0f, 20f, 0f, 50f, 0f, 80f };
        int[] values = { 20, 50, 80 };
        transformer.a(pts);
        for (int i = 0; i < values.length; i++) {
            float valueY = pts[i * 2 + 1];
            paint.setColor(gridColor);
            c.drawLine(x1, valueY, x2, valueY, paint);
            paint.setColor(labelColor);
            paint.setTextAlign(Paint.Align.RIGHT);
            // The label is right-aligned 1 dp left of the content edge, and its baseline sits 4 dp
            // below the line so the text sits roughly centred on it.
            float textX = x1 - DisplayUtils.dpToPx(context, 1);
            float textY = valueY + DisplayUtils.dpToPx(context, 4);
            c.drawText(values[i] + "", textX, textY, paint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The header reads the item and entry lists, so it is drawn only once items are loaded.
        // The grid lines need no data.
        if (itemCount > 0) {
            drawInfoText(canvas);
        }
        // The custom lines are drawn before super.onDraw, so the chart content is painted over
        // them.
        drawGridLines(canvas);
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When Q is set, it handles every touch event and the base chart's own gesture handling is
        // skipped.
        if (Q != null) {
            return Q.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }
}
