/*
 * A CombinedChart that plots four DMI lines, PDI, MDI, ADX and ADXR, for a list of kline items,
 * with its own legend and max/min labels. setType and setActivity should come first, because
 * configureChart reads chartType and the header callbacks use activity. setKlineData then reverses
 * the items, builds per-index entries in initLists, configures the chart and builds data sets for
 * every item, and the y() override later rebuilds them for the visible index range. onDraw paints
 * the legend for the touched or last item and the axis labels before the chart itself draws.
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
import com.github.mikephil.charting.components.Legend;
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

public class DmiChart extends CombinedChart {
    /**
     * Working copy of the input in reversed order; index i here matches x index i in every entry
     * list and in dates.
     */
    private List<StockKlineNew.Item> items = null;
    /**
     * One label per x slot: a formatted day for each item, then empty strings up to at least 50
     * slots.
     */
    private List<String> dates;
    private List<CandleEntry> candleEntries;
    /**
     * Each of these four lists holds one entry per item with "NA" stored as 0 so indices stay
     * aligned; buildDataSets and the legend check the raw item again to tell a real 0 from a
     * missing value.
     */
    private List<Entry> pdiEntries;
    private List<Entry> mdiEntries;
    private List<Entry> adxEntries;
    private List<Entry> adxrEntries;
    private int itemCount = 0;
    private CombinedData combinedData;
    private LandScapeKlineActivityNew activity;
    private Context context;
    private String chartType;
    private	int decimalPlaces;

    /**
     * Each line colour is also used for that line's legend text, so the two match.
     */
    private static int pdiColor = Color.parseColor("#586574");
    private static int mdiColor = Color.parseColor("#04b5ff");
    private static int adxColor = Color.parseColor("#bb08dc");
    private static int adxrColor = Color.parseColor("#eb9510");
    private static int labelColor = Color.parseColor("#666666");
    private static int titleColor = Color.parseColor("#1b1b1b");

    public DmiChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public DmiChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public DmiChart(Context context) {
        super(context);
        this.context = context;
    }

    private void initLists(){
        // Every list is recreated here, so calling this again drops entries left from earlier
        // data.
        dates = new ArrayList<>();
        candleEntries = new ArrayList<>();
        pdiEntries = new ArrayList<>();
        mdiEntries = new ArrayList<>();
        adxEntries = new ArrayList<>();
        adxrEntries = new ArrayList<>();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        for (int i = 0; i < itemCount; i++) {
            StockKlineNew.Item item = items.get(i);
            long timeStamp = item.date;
            // Date takes milliseconds, so the seconds value is scaled by 1000.
            dates.add(dateFormat.format(new Date(timeStamp* 1000L)));
            candleEntries.add(new CandleEntry(i, 0, 0, 0, 0));
            String pdi = item.pdi;
            // "NA" becomes 0 before parsing; any other non-numeric string, or null, makes
            // Float.parseFloat throw.
            pdi = "NA".equals(pdi)? "0" : pdi;
            float pdiValue = Float.parseFloat(pdi);
            pdiEntries.add(new Entry(pdiValue, i));
            String mdi = item.mdi;
            mdi = "NA".equals(mdi)? "0" : mdi;
            float mdiValue = Float.parseFloat(mdi);
            mdiEntries.add(new Entry(mdiValue, i));
            String adx = item.adx;
            adx = "NA".equals(adx)? "0" : adx;
            float adxValue = Float.parseFloat(adx);
            adxEntries.add(new Entry(adxValue, i));
            String adxr = item.adxr;
            adxr = "NA".equals(adxr)? "0" : adxr;
            float adxrValue = Float.parseFloat(adxr);
            adxrEntries.add(new Entry(adxrValue, i));
        }
        // Pads the labels to 50 slots, e.g. 30 items leave 20 empty labels, matching the 50-item
        // window setKlineData uses for longer series.
        if(itemCount < 50){
            for (int i= itemCount; i< 50; i++){
                dates.add("");
            }
        }
    }

    private void configureChart() {
        this.setDescription("");
        this.setDrawGridBackground(false);
        this.setDrawBarShadow(false);

        this.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.LINE
        });// 设置图表得绘制顺序
        Legend legend = this.getLegend();
        legend.c(false);
        // Chooses the x-axis renderer by chartType: "day", "week" and "month" each get their own,
        // and any other value, including null, keeps the current renderer.
        if ("day".equals(chartType)) {
            this.setRendererXAxis(new com.calrodex.stock.view.MonthAxisRenderer(
                    K, m, p));
        }
        if ("week".equals(chartType)) {
            this.setRendererXAxis(new com.calrodex.stock.view.MonthAxisRenderer2(
                    K, m, p));
        }
        if ("month".equals(chartType)) {
            this.setRendererXAxis(new com.calrodex.stock.view.YearAxisRenderer(
                    K, m, p));
        }
        this.setDrawBorders(true); // 是否在折线图上添加边框
        this.setHighlightEnabled(false);// 设置是否允许点击
        this.setTouchEnabled(true); // 设置是否可以触摸
        this.setDragEnabled(true);// 是否可以拖拽
        this.setScaleEnabled(true);// 是否可以缩放x轴和y轴
        this.setScaleYEnabled(false);// 是否可以缩放仅y轴
        this.setPinchZoom(true);//如果设置为true，则图表将在x和y轴上同时按比例缩放。否则，x轴和y轴可以单独放大。
        this.setDoubleTapToZoomEnabled(false); // 设置是否可以通过双击屏幕放大图表。

        YAxis rightAxis = getAxisRight();
        rightAxis.c(false);
        rightAxis.f(false);
        rightAxis.d(false);
        YAxis leftAxis = getAxisLeft();
        leftAxis.d(false);
        leftAxis.a(false);
        leftAxis.b(false);
        leftAxis.f(false);
        // Uses the decimalPlaces given to setKlineData, which sets the field before calling this
        // method.
        leftAxis.a(new CandleChart.PriceFormatter(decimalPlaces));
        leftAxis.a(Color.parseColor("#dddddd"));
        leftAxis.e(true);

        XAxis xAxis = this.getXAxis();
        xAxis.a(XAxis.XAxisPosition.BOTTOM_INSIDE);
        xAxis.b(false);
        xAxis.a(true);

        xAxis.d(true);
        xAxis.b(10);
        xAxis.a(Color.parseColor("#dddddd"));
    }

    private void buildDataSets(int startPoint, int numToShow) {
        // The second argument is used as the last index included, not a count: setKlineData passes
        // (0, itemCount - 1) for every item and y() passes the lowest and highest visible indices.
        // Nothing is rebuilt when startPoint is past the last item.
        if(startPoint <= itemCount-1){
            List<Entry> pdiVals = new ArrayList<>();
            List<Entry> mdiVals = new ArrayList<>();
            List<Entry> adxVals = new ArrayList<>();
            List<Entry> adxrVals = new ArrayList<>();
            List<CandleEntry> candleVals = new ArrayList<>();
            Entry pdiEntry,mdiEntry,adxEntry,adxrEntry;
            CandleEntry candleEntry;

            for (int i = 0; i < itemCount; i++) {
                // Keeps indices startPoint through numToShow inclusive, e.g. (10, 40) keeps 31
                // items.
                if (i >= startPoint && i < numToShow+1) {
                    pdiEntry = pdiEntries.get(i);
                    pdiEntry = pdiEntry.c();
                    mdiEntry = mdiEntries.get(i);
                    mdiEntry = mdiEntry.c();
                    adxEntry = adxEntries.get(i);
                    adxEntry = adxEntry.c();
                    adxrEntry = adxrEntries.get(i);
                    adxrEntry = adxrEntry.c();
                    candleEntry = candleEntries.get(i);
                    candleEntry = candleEntry.d();

                    // A candle point is added for every kept index, while a line point is left out
                    // when its raw value is "NA", so that line has no point there rather than a 0.
                    candleVals.add(candleEntry);
                    StockKlineNew.Item item = items.get(i);
                    if (!"NA".equals(item.pdi)){
                        pdiVals.add(pdiEntry);
                    }
                    if (!"NA".equals(item.mdi)) {
                        mdiVals.add(mdiEntry);
                    }
                    if (!"NA".equals(item.adx)) {
                        adxVals.add(adxEntry);
                    }
                    if (!"NA".equals(item.adxr)) {
                        adxrVals.add(adxrEntry);
                    }
                }
            }

            CandleDataSet candleDataSet = new CandleDataSet(candleVals, "CandleDataSet");
            candleDataSet.a(YAxis.AxisDependency.LEFT);
            candleDataSet.d(Color.RED);
            candleDataSet.c(Color.GREEN);
            candleDataSet.a(0.1f);
            candleDataSet.b(10f);
            candleDataSet.b(false);

            CandleData candleData = new CandleData();
            candleData.a(candleDataSet);

            LineDataSet pdiDataSet = new LineDataSet(pdiVals, "pdi");
            pdiDataSet.a(1f);
            pdiDataSet.c(false);
            pdiDataSet.b(false);
            pdiDataSet.a(false);
            pdiDataSet.a(YAxis.AxisDependency.LEFT);
            pdiDataSet.d(pdiColor);

            LineDataSet mdiDataSet = new LineDataSet(mdiVals, "mdi");
            mdiDataSet.a(1f);
            mdiDataSet.c(false);
            mdiDataSet.b(false);
            mdiDataSet.a(false);
            mdiDataSet.a(YAxis.AxisDependency.LEFT);
            mdiDataSet.d(mdiColor);

            LineDataSet adxDataSet = new LineDataSet(adxVals, "adx");
            adxDataSet.a(1f);
            adxDataSet.c(false);
            adxDataSet.b(false);
            adxDataSet.a(false);
            adxDataSet.a(YAxis.AxisDependency.LEFT);
            adxDataSet.d(adxColor);

            LineDataSet adxrDataSet = new LineDataSet(adxrVals, "adxr");
            adxrDataSet.a(1f);
            adxrDataSet.c(false);
            adxrDataSet.b(false);
            adxrDataSet.a(false);
            adxrDataSet.a(YAxis.AxisDependency.LEFT);
            adxrDataSet.d(adxrColor);

            LineData lineData = new LineData();
            lineData.a(pdiDataSet);
            lineData.a(mdiDataSet);
            lineData.a(adxDataSet);
            lineData.a(adxrDataSet);

            // The data keeps the full dates list, not just the kept range, so labels stay tied to
            // item indices.
            combinedData = new CombinedData(dates);
            combinedData.a(candleData);
            combinedData.a(lineData);
            setData(combinedData);
        }
    }

    @Override
    public void y() {
        // Rebuilds the data sets from the indices currently visible.
        buildDataSets(getLowestVisibleXIndex(), getHighestVisibleXIndex());
    }

    @Override
    public void z() {
        // Both header callbacks need activity from setActivity; before it is set they throw
        // NullPointerException.
        activity.showKlineHeader();
    }

    @Override
    public void A() {
        activity.showDetailHeader();
    }

    public void setActivity(LandScapeKlineActivityNew activity) {
        this.activity = activity;
    }

    public void setKlineData(List<StockKlineNew.Item> items, int decimalPlaces) {
        this.decimalPlaces = decimalPlaces;
        // decimalPlaces is stored even for a null or empty list, while the early return leaves all
        // data and lists as they were.
        int size = items == null ? 0 : items.size();
        if (items == null || size == 0) {
            return;
        }
        itemCount = size;
        this.items = new ArrayList<>();
        // Reverses the order: input [c, b, a] becomes [a, b, c], so the input's last element is x
        // index 0.
        for (int i = 0; i < itemCount; i++) {
            this.items.add(items.get(itemCount -1 - i));
        }
        setYAxisRendererLeft(new FittedXLabelRenderer(K,k,p,context));
        setYAxisRendererRight(new FittedXLabelRenderer(K,l_2,q,context));
        initLists();
        configureChart();
        b(DisplayUtils.dpToPx(context, 32),DisplayUtils.dpToPx(context, 15),
                DisplayUtils.dpToPx(context, 5),DisplayUtils.dpToPx(context, 1));
        // Indices 0 through itemCount - 1 cover every item.
        buildDataSets(0, itemCount - 1);
        // The value passed is itemCount / 20 but never below 2.5, e.g. 120 items give 6 and 30
        // items give 2.5.
        getViewPortHandler().k(Math.max(2.5f, (float) itemCount / 20f));
        getViewPortHandler().o();
        invalidate();
        // With more than 50 items the visible x range is capped at 50 and itemCount - 50 is passed
        // on, e.g. 120 items give 70, the first index of the last 50 items.
        if (itemCount > 50) {
            setVisibleXRange(50f);
            a(itemCount - 50);
            b(0f, 0f);
            invalidate();
        }
    }
    @Override
    public void C() {
        Matrix tempMatrix = getmSibling().getViewPortHandler().p();
        getViewPortHandler().a(tempMatrix, this, true);
    }
    @Override
    public void d(Canvas canvas) {
        Entry touchEntry = getTouchEntry();
        if (touchEntry != null) {
            // Clamps the touched index to the last item, since padded label slots lie past the
            // data; 30 items and a touch at slot 40 give 29. A 2-pixel black line then runs from
            // the canvas top down to getViewPortHandler().m().
            int x = Math.min(touchEntry.i(), itemCount -1);
            float[] ps = {x,0};
            a(YAxis.AxisDependency.LEFT).a(ps);
            float startX = ps[0];
            float stopY = getViewPortHandler().m();
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2f);
            canvas.drawLine(startX,0,startX,stopY,paint);
        }
    }

    @Override
    public void e(Canvas canvas) {
        // Same line as d(Canvas), but placed from getSibTouchEntry() instead of getTouchEntry().
        Entry touchEntry = getSibTouchEntry();
        if (touchEntry != null) {
            int x = Math.min(touchEntry.i(), itemCount -1);
            float[] ps = {x,0};
            a(YAxis.AxisDependency.LEFT).a(ps);
            float startX = ps[0];
            float stopY = getViewPortHandler().m();

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2f);
            canvas.drawLine(startX,0,startX,stopY,paint);
        }
    }

    public void drawIndicatorLegend(Canvas canvas) {
        float left = getViewPortHandler().a() ;

        float top = getViewPortHandler().c() ;
        float textSize = DisplayUtils.dpToPx(context ,12);
        Paint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        //primary TextPaint
        textPaint.setTextSize(textSize);
        float startX;
        // Defaults to the last item; when B() is true the index comes from S, or from T if S is
        // null, and is then clamped to the last item.
        int index = itemCount - 1;
        if (B()) {
            if (S != null) {
                index = S.i();
            } else if(T != null){
                index = T.i();
            }
        } else {
            index = itemCount - 1;
        }
        if (index > itemCount -1) {
            index = itemCount -1;
        }
        // These are the 0-for-NA entry values, so each string below checks the raw item and prints
        // "----" for a missing value instead of 0.0000.
        float pdi = pdiEntries.get(index).b();
        float mdi = mdiEntries.get(index).b();
        float adx = adxEntries.get(index).b();
        float adxr = adxrEntries.get(index).b();
        StockKlineNew.Item item = items.get(index);

        String pdiStr = "NA".equals(item.pdi)? "PDI: ----" : "PDI: " + String.format("%.4f", pdi);
        String mdiStr = "NA".equals(item.mdi)? "MDI: ----" : "MDI: " + String.format("%.4f", mdi);
        String adxStr = "NA".equals(item.adx)? "ADX: ----" : "ADX: " + String.format("%.4f", adx);
        String adxrStr = "NA".equals(item.adxr)? "ADXR: ----" : "ADXR: " + String.format("%.4f", adxr);

        float startY = top - DisplayUtils.dpToPx(context ,5);

        textPaint.setColor(titleColor);
        canvas.drawText("DMI(14,6)", left, startY, textPaint);

        // Texts share one baseline 5 dp above c() and are laid out by measured width: the title, a
        // 50 dp gap, then each value string followed by a 20 dp gap.
        startX = left + textPaint.measureText("DMI(14,6)") +  DisplayUtils.dpToPx(context ,50);
        textPaint.setColor(pdiColor);
        canvas.drawText(pdiStr, startX, startY, textPaint);

        startX = startX + textPaint.measureText(pdiStr) + DisplayUtils.dpToPx(context ,20);
        textPaint.setColor(mdiColor);
        canvas.drawText(mdiStr, startX, startY, textPaint);

        startX = startX + textPaint.measureText(mdiStr) + DisplayUtils.dpToPx(context ,20);
        textPaint.setColor(adxColor);
        canvas.drawText(adxStr, startX, startY, textPaint);

        startX = startX + textPaint.measureText(adxStr) + DisplayUtils.dpToPx(context ,20);
        textPaint.setColor(adxrColor);
        canvas.drawText(adxrStr, startX, startY, textPaint);
    }

    public void drawAxisLabels(Canvas canvas) {
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float textSize = DisplayUtils.dpToPx(context,10);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        textPaint.setColor(labelColor);

        // Groups thousands and keeps two decimals, e.g. 1234.5 prints as 1,234.50 and 0 as 0.00.
        DecimalFormat decimalFormat = new DecimalFormat("###,###,###,##0.00");
        float maxY = getYChartMax();
        float minY = getYChartMin();
        String maxStr = decimalFormat.format(maxY);
        String minStr = decimalFormat.format(minY);
        float right = getViewPortHandler().f();
        float top = getViewPortHandler().e() ;
        float bottom = getViewPortHandler().h();
        // Right-aligned text ends 1 dp left of f(); the max label's baseline moves down one text
        // size from e() so the text falls below it, and the min label sits on h().
        top = top + textSize;
        right = right - DisplayUtils.dpToPx(context ,1);
        canvas.drawText(maxStr, right, top, textPaint);
        canvas.drawText(minStr, right, bottom, textPaint);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // pdiEntries stays null until setKlineData has data, which keeps the legend from reading
        // empty lists; the axis labels draw either way. Both are painted before super.onDraw, so
        // the chart draws over them.
        if (pdiEntries != null) {
            drawIndicatorLegend(canvas);
        }
        drawAxisLabels(canvas);
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When Q is set the event goes only to Q and its result is returned; otherwise the chart
        // handles it.
        if(Q != null)
            return Q.onTouchEvent(event);
        else {
            return super.onTouchEvent(event);
        }
    }
    public void setType(String type) {
        this.chartType = type;
    }
}
