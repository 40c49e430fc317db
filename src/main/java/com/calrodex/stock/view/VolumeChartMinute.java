/*
 * Draws per-minute trading volume as candle entries on a combined chart, one slot per session
 * minute. setMinuteData takes samples ordered newest first, lines them up against a fixed table of
 * session times, and inserts placeholder minutes marked invalid wherever a minute is missing.
 * prepareEntries then sets each entry's rising or falling form from price movement and builds a
 * data set holding only the valid entries. chartType selects the session table, the slot count
 * (391 for type 1, otherwise 241) and the unit labels that onDraw writes beside the scaled Y
 * maximum. Touch handling turns a vertical crosshair on and off, and crosshairX holds its x
 * position.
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
import com.calrodex.stock.bean.MinuteEntity;
import com.calrodex.stock.util.DisplayUtils;
import com.calrodex.stock.view.pie.TimeAxisRenderer;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class VolumeChartMinute extends CombinedChart {
    /**
     * Replaced wholesale by setupEmptyChart and buildCandleSet rather than updated in place.
     */
    private com.github.mikephil.charting.d.j combinedData;

    private Context context;
    /**
     * X labels shared by the chart data; padded with empty strings up to the slot count so the
     * axis always spans a full session.
     */
    private List<String> timeLabels;

    /**
     * Parallel to entities: index i here describes entities.get(i).
     */
    private List<ValidCandleEntry> candleEntries;

    /**
     * Chronological list after gap filling, including invalid placeholder minutes.
     */
    private List<MinuteEntity> entities = null;
    private int entityCount = 0;
    private float prevClose;
    /**
     * 1 selects the 391-slot session; 0, 2 and any other value use 241 slots, and 0–2 each pick
     * their own unit labels in onDraw.
     */
    private int chartType = 0;

    /**
     * -1000 is the "no crosshair" sentinel tested in onDraw and restored on ACTION_UP.
     */
    public float crosshairX = -1000;

    /**
     * Each constructor keeps the Context for resource lookups and dp conversions used throughout
     * the class.
     */
    public VolumeChartMinute(Context context) {
        super(context);
        this.context = context;
    }

    public VolumeChartMinute(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public VolumeChartMinute(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Shown for null or empty input: installs data built only from blank labels, so the axis still
     * has the full slot count but no volume entries.
     */
    private void setupEmptyChart() {
        b(DisplayUtils.dpToPx(context, 32), 0, DisplayUtils.dpToPx(context, 34), 0);
        setXAxisRenderer(new TimeAxisRenderer(K, m, p, chartType));
        configureChart();
        E = false;

        timeLabels = new ArrayList<>();
        int xCount = 241;
        switch (chartType) {
            case 1:
                xCount = 391;
                break;
            case 0:
            case 2:
            default:
                break;
        }
        for (int i = 0; i < xCount; i++) {
            timeLabels.add("");
        }
        com.github.mikephil.charting.d.m emptyData = new com.github.mikephil.charting.d.m(timeLabels);
        combinedData = new com.github.mikephil.charting.d.j(timeLabels);
        combinedData.a(emptyData);
        setData(combinedData);
        invalidate();
    }

    /**
     * Must run after entities and entityCount are set by setMinuteData.
     */
    private void prepareEntries() {
        candleEntries = new ArrayList<>();
        timeLabels = new ArrayList<>();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        int lastValid = -1;
        // lastValid tracks the latest real minute, so placeholders get a direction but never
        // become the reference price. Example: prevClose 10.00, minute 0 at 10.00 takes the rising
        // form; a placeholder at 9.90 is compared with 10.00, and a real minute after it is also
        // compared with 10.00.
        for (int i = 0; i < entityCount; i++) {
            MinuteEntity entity = entities.get(i);
            String dateTime = entity.getTime();
            float volume = entity.getVolume();
            timeLabels.add(dateTime);
            if (i == 0) {
                // Volume is placed in the fourth or fifth constructor slot depending on direction.
                // The first minute compares against prevClose, later ones against the last real
                // minute before them, or prevClose if none. An equal price counts as rising.
                if (entities.get(i).getNowPrice() >= prevClose) {
                    candleEntries.add(new ValidCandleEntry(i, volume, 0, 0, volume, entity.isValid()));
                } else {
                    candleEntries.add(new ValidCandleEntry(i, volume, 0, volume, 0, entity.isValid()));
                }
            } else {
                if (entities.get(i).getNowPrice() >= (lastValid < 0 ? prevClose : entities.get(lastValid).getNowPrice())) {
                    candleEntries.add(new ValidCandleEntry(i, volume, 0, 0, volume, entity.isValid()));
                } else {
                    candleEntries.add(new ValidCandleEntry(i, volume, 0, volume, 0, entity.isValid()));
                }
            }
            if (entity.isValid()) {
                lastValid = i;
            }
        }
        int xCount = 241;
        switch (chartType) {
            case 1:
                xCount = 391;
                break;
            case 0:
            case 2:
            default:
                break;
        }

        // Labels stop at the entity count when there are more entities than slots; otherwise they
        // are padded, e.g. 100 entities in a 241-slot session get 141 empty labels.
        if (entities.size() <= xCount) {
            for (int i = entities.size(); i < xCount; i++) {
                timeLabels.add("");
            }
        }
        configureChart();

        b(DisplayUtils.dpToPx(context, 32), 0, DisplayUtils.dpToPx(context, 34), 0);
        // A chartType other than 0, 1 or 2 builds no candle set here, leaving whatever data was
        // set before.
        switch (chartType) {
            case 1:
                this.buildCandleSet(0, 391);
                break;
            case 0:
            case 2:
                this.buildCandleSet(0, 241);
            default:
                break;
        }
    }

    /**
     * Portrait leaves the chart fully non-interactive; landscape enables touch and pinch zoom but
     * still no drag, scale or highlight.
     */
    private void configureChart() {
        setDescription("");
        setDrawGridBackground(false);
        setDrawBarShadow(false);
        setDrawOrder(new a_2[]{a_2.CANDLE});
        getLegend().c(false);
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

        getAxisRight().c(false);

        com.github.mikephil.charting.c.g yl = getAxisLeft();
        yl.d(true);
        yl.a(false);
        yl.b(false);
        yl.f(true);
        // Reuses the price formatter from CandleChartMinute for the left axis values.
        yl.a(new CandleChartMinute.PriceFormatter());

        com.github.mikephil.charting.c.f xAxis = getXAxis();
        xAxis.a(com.github.mikephil.charting.c.f.a_2.BOTTOM_INSIDE);
        xAxis.b(false);
        xAxis.a(true);
        xAxis.d(true);
        xAxis.b(20);
        xAxis.a(Color.parseColor("#dddddd"));
    }

    /**
     * Only valid entries are added, so placeholder minutes get no column. An index below origin
     * reuses the entry at origin, and one above endIndex reuses the entry at endIndex; with origin
     * 0 the first case never occurs.
     */
    private void buildCandleSet(int origin, int endIndex) {
        List<com.github.mikephil.charting.d.h> values = new ArrayList<>();
        for (int i = 0; i < entityCount; i++) {
            if (candleEntries.get(i).isValid()) {
                if (i < origin) {
                    values.add(candleEntries.get(origin).d());
                } else if (i < endIndex + 1) {
                    values.add(candleEntries.get(i).d());
                } else {
                    values.add(candleEntries.get(endIndex).d());
                }
            }
        }
        com.github.mikephil.charting.d.g set = new com.github.mikephil.charting.d.g(values, "Candle Data Set");
        set.a(com.github.mikephil.charting.c.g.a_2.LEFT);
        set.d(context.getResources().getColor(R.color.stock_green));
        set.c(context.getResources().getColor(R.color.stock_red));
        set.a(0.1f);
        set.b(10f);
        set.b(false);
        // Labels are the full padded list, so columns keep their slot positions even though
        // placeholders are left out of the values.
        com.github.mikephil.charting.d.f data = new com.github.mikephil.charting.d.f(timeLabels);
        data.a(set);
        combinedData = new com.github.mikephil.charting.d.j(timeLabels);
        combinedData.a(data);
        setData(combinedData);
    }

    /**
     * Only ACTION_MOVE and ACTION_UP are acted on; ACTION_DOWN and others leave the crosshair
     * state unchanged.
     */
    private void updateCrosshair(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (B()) {
                    setmDrawCrossEnabled(false);
                    invalidate();
                    // Resetting to the sentinel keeps onDraw from redrawing a stale line.
                    crosshairX = -1000;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                setmDrawCrossEnabled(true);
                invalidate();
                break;
        }
    }

    /**
     * Draws a vertical line at crosshairX between two viewport bounds; a fresh Paint is made on
     * every call.
     */
    private void drawCrosshair(Canvas canvas) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2.0f);

        canvas.drawLine(crosshairX, getViewPortHandler().e(), crosshairX, getViewPortHandler().j(), paint);
    }

    /**
     * Expects pEntity ordered newest first with times in the same zero-padded HHMM form as
     * sessionTimes, e.g. "0931".
     */
    public void setMinuteData(List<MinuteEntity> pEntity, float prevClose , int type) {
        this.prevClose = prevClose;
        int listSize = pEntity == null ? 0 : pEntity.size();
        chartType = type;
        if(pEntity == null || listSize == 0) {
            setupEmptyChart();
        }else {
            // Each entry is a four-digit string from String.format("%04d"), e.g. 930 gives "0930".
            List<String> sessionTimes = new ArrayList<>();
            switch (chartType) {
                case 0:
                case 2: {
                    int j = 930;
                    while (j <= 959) {
                        sessionTimes.add(String.format("%04d", j));
                        j += 1;
                    }
                    int k = 1000;
                    while (k <= 1059) {
                        sessionTimes.add(String.format("%04d", k));
                        k += 1;
                    }
                    int l = 1100;
                    while (l <= 1130) {
                        sessionTimes.add(String.format("%04d", l));
                        l += 1;
                    }
                    int m = 1300;
                    while (m <= 1359) {
                        sessionTimes.add(String.format("%04d", m));
                        m += 1;
                    }
                    int n = 1400;
                    while (n <= 1459) {
                        sessionTimes.add(String.format("%04d", n));
                        n += 1;
                    }
                    sessionTimes.add(String.format("%04d", 1500));
                    break;
                }
                case 1: {
                    int t = 930;
                    while (t <= 959) {
                        sessionTimes.add(String.format("%04d", t));
                        t += 1;
                    }
                    t = 1000;
                    while (t <= 1059) {
                        sessionTimes.add(String.format("%04d", t));
                        t += 1;
                    }
                    t = 1100;
                    while (t <= 1159) {
                        sessionTimes.add(String.format("%04d", t));
                        t += 1;
                    }
                    t = 1200;
                    while (t <= 1259) {
                        sessionTimes.add(String.format("%04d", t));
                        t += 1;
                    }
                    t = 1300;
                    while (t <= 1359) {
                        sessionTimes.add(String.format("%04d", t));
                        t += 1;
                    }
                    t = 1400;
                    while (t <= 1459) {
                        sessionTimes.add(String.format("%04d", t));
                        t += 1;
                    }
                    t = 1500;
                    while (t <= 1559) {
                        sessionTimes.add(String.format("%04d", t));
                        t += 1;
                    }
                    sessionTimes.add(String.format("%04d", 1600));
                    break;
                }
                default:
                    break;
            }

            // Finds the session slot of the earliest sample (the list's last element); if no slot
            // matches, position stays 0 and no leading placeholders are added.
            int position = 0;
            entities = new ArrayList<>();
            for (int i = 0; i < sessionTimes.size(); i++) {
                if (sessionTimes.get(i).equals(pEntity.get(listSize - 1).getTime())) {
                    position = i;
                    break;
                }
            }
            for (int i = 0; i < position; i++) { 

                MinuteEntity entity = new MinuteEntity();
                entity.setVolume(pEntity.get(listSize - 1).getVolume());
                entity.setTime(sessionTimes.get(i));
                entity.setIsValid(false);
                entities.add(entity); //补齐第一条数据之前的时间点
            }
            
            // Walks pEntity from its end, i.e. chronologically. Example: session
            // 0930,0931,0932,0933 and input [0933, 0931] give position 1 and a placeholder 0930;
            // 0931 is appended; then 933 > 932 adds a placeholder 0932 before appending 0933.
            // Placeholders copy the volume of the sample that follows them.
            for (int i = 0; i < pEntity.size(); i++) {

                //补齐当前数据时间之前缺失的时间点
                try {
                    // Times are compared as integers, so "0935" becomes 935. A non-numeric time,
                    // or running past the end of sessionTimes, throws; the catch ends gap filling
                    // for that sample, and the sample is still appended below.
                    while (Integer.valueOf(pEntity.get(pEntity.size() - 1 - i).getTime()) > Integer.valueOf(sessionTimes.get(position))) {
                        MinuteEntity entity = new MinuteEntity();
                        entity.setVolume(pEntity.get(pEntity.size() - 1 - i).getVolume());
                        entity.setTime(sessionTimes.get(position));
                        entity.setIsValid(false);
                        entities.add(entity);
                        position++;
                    }
                }
                catch(Exception e){

                }
                entities.add(pEntity.get(pEntity.size() - 1 - i));
                position++;
            }
            // entityCount must be set before prepareEntries, which loops over it.
            entityCount = entities.size();
            this.setXAxisRenderer(new TimeAxisRenderer(K, m, p, chartType));
            prepareEntries();
            invalidate();
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                b(0, 0);
                invalidate();
            } else {
                b(0, 0);
                invalidate();
            }
        }
    }

    @Override
    public boolean a(MotionEvent m) {
        this.updateCrosshair(m);
        return super.onTouchEvent(m);
    }

    @Override
    public void g(float sibX, float sibY) {
        this.crosshairX = sibX;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (B()) {
            if (crosshairX != -1000) {
                drawCrosshair(canvas);
            }
        }
        // Labels the Y maximum at the top right of the viewport, scaled into a unit chosen by
        // chartType. Type 0 first divides by 100. Example: maxValue 2,500,000 in type 0 gives
        // 25,000, which falls in the 10,000 to 100,000,000 band and is shown as "2.50" with the
        // ten-thousand unit.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(DisplayUtils.dpToPx(context, 10));
        paint.setColor(Color.parseColor("#666666"));
        // Formats with thousands grouping and exactly two decimals; values under 1000 skip it and
        // are truncated to an integer instead.
        DecimalFormat df = new DecimalFormat("###,###,###,##0.00");
        float maxValue = getYChartMax();
        String volume = "";
        String volumeUnit = "";
        switch (chartType){
            case 0:
                float maxValueLots = maxValue / 100;
                if (maxValueLots < 1000) {
                    volumeUnit = "手";
                    volume = String.format("%d", (int) (maxValueLots));
                } else if (maxValueLots < 10000) {
                    volumeUnit = "千手";
                    volume = df.format(maxValueLots / 1000);
                } else if (maxValueLots < 100000000) {
                    volumeUnit = "万手";
                    volume = df.format(maxValueLots / 10000);
                } else {
                    volumeUnit = "亿手";
                    volume = df.format(maxValueLots / 100000000);
                }

                break;
            case 1:
                if (maxValue < 1000) {
                    volumeUnit = "";
                    volume = String.format("%d", (int) (maxValue));
                } else if (maxValue < 10000) {
                    volumeUnit = "千";
                    volume = df.format(maxValue / 1000);
                } else if (maxValue < 100000000) {
                    volumeUnit = "万";
                    volume = df.format(maxValue / 10000);
                } else {
                    volumeUnit = "亿";
                    volume = df.format(maxValue / 100000000);
                }

                break;
            case 2:
                if (maxValue < 1000) {
                    volumeUnit = "份";
                    volume = String.format("%d", (int) (maxValue));
                } else if (maxValue < 10000) {
                    volumeUnit = "千份";
                    volume = df.format(maxValue / 1000);
                } else if (maxValue < 100000000) {
                    volumeUnit = "万份";
                    volume = df.format(maxValue / 10000);
                } else {
                    volumeUnit = "亿份";
                    volume = df.format(maxValue / 100000000);
                }
                break;
        }
        float right = getViewPortHandler().a();
        float top = getViewPortHandler().c();
        // Offsets the text by at most 32 dp from the right edge, so a wider number extends beyond
        // that offset rather than shifting further left.
        canvas.drawText(volume, right - Math.min(paint.measureText(volume), DisplayUtils.dpToPx(context, 32)), top + DisplayUtils.dpToPx(context, 10), paint);
        //画单位
        Rect r = new Rect();
        // Measures a fixed sample string per type so the unit's baseline does not shift when the
        // unit text changes; for other types the Rect stays empty and its height is 0.
        switch (chartType){
            case 0:
                paint.getTextBounds("万手", 0, "万手".length(), r);
                break;
            case 1:
                paint.getTextBounds("万", 0, "万".length(), r);
                break;
            case 2:
                paint.getTextBounds("万份", 0, "万份".length(), r);
                break;
        }
        int textHeight = r.height();
        float bottom = getViewPortHandler().m() - textHeight / 3;
        canvas.drawText(volumeUnit, right - paint.measureText(volumeUnit) - DisplayUtils.dpToPx(context, 1), bottom, paint);
    }


    //Touch事件转发并更新交易量十字线
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean value = false;
        // When E is false the event is ignored and false is returned, so it is not consumed;
        // otherwise it is forwarded to Q, if set, and always consumed.
        if (E) {
            if (Q != null) {
                Q.a(event);
            }
            updateCrosshair(event);
            value = true;
        }
        return value;
    }

    @Override
    public void y() {

    }


    /**
     * Candle entry with a validity flag, so buildCandleSet can drop placeholder minutes inserted
     * by setMinuteData.
     */
    private class ValidCandleEntry extends com.github.mikephil.charting.d.h {

        private boolean valid;

        public ValidCandleEntry(int xIndex, float shadowH, float shadowLowValForOpenCloseForNegative, float shadowHighValForOpenCloseForPositive, float shadowMidVal, boolean pValid) {

            super(xIndex, shadowH, shadowLowValForOpenCloseForNegative, shadowHighValForOpenCloseForPositive, shadowMidVal);

            this.valid = pValid;
        }


        public boolean isValid() {
            return valid;
        }
    }

}
