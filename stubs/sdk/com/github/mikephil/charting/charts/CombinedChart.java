// Stands for the chart library (MPAndroidChart-style API, in the modified, partly obfuscated form the app calls); a plain stand-in.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.c.g;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.d.l;
import com.github.mikephil.charting.d.u;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.h.h;
import com.github.mikephil.charting.utils.Transformer;

import java.util.List;

/**
 * Line, candle and scatter data over shared x labels, with drag and pinch along x, a cross mode
 * entered by long press, and a sibling chart that follows this chart's view port and cross.
 */
public class CombinedChart extends Chart {

    /**
     * Imitates the library's combined chart for line, candle and scatter data. calcMinMax sets the
     * x range, the axes and both transformers from the data, and onDraw draws the axes and then
     * the data sets in mDrawOrder, clipped to the view port. onTouchEvent drags or pinches along
     * x, or enters a cross mode on a long press, which it mirrors into the sibling chart Q. The
     * library's DrawOrder also has BAR, BUBBLE and SCATTER, and its chart draws bar and bubble
     * data, which this stub never draws.
     */
    public enum DrawOrder {
        CANDLE, LINE
    }

    /** DrawOrder */
    public enum a_2 {
        CANDLE, LINE, SCATTER
    }

    /** x axis */
    protected XAxis m;
    /** left and right y axis */
    protected YAxis k;
    protected YAxis l_2;
    /** left and right transformer */
    protected Transformer p;
    protected Transformer q;
    /** own touch entry and the one set from the sibling's touch */
    protected l S;
    protected l T;
    /** sibling chart */
    protected CombinedChart Q;

    private com.github.mikephil.charting.g.p mXAxisRenderer;
    private com.github.mikephil.charting.g.t mAxisRendererLeft;
    private com.github.mikephil.charting.g.t mAxisRendererRight;
    private a_2[] mDrawOrder = {a_2.CANDLE, a_2.LINE, a_2.SCATTER};

    private boolean mDrawCrossEnabled = false;
    private boolean mHighlightEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mScaleXEnabled = true;
    private boolean mScaleYEnabled = true;
    private boolean mPinchZoom = false;
    private boolean mDoubleTapToZoom = true;
    private boolean mDrawBorders = false;
    private boolean mDrawGridBackground = true;
    private boolean mDrawBarShadow = false;
    private boolean mCustomOffsets = false;
    private float[] mExtraOffsets = new float[4];

    private float mXChartMin = 0f;
    private float mXChartMax = 0f;
    private float mDeltaX = 1f;
    private float mPendingMoveX = Float.NaN;

    private final Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint();
    private final Paint mCrossPaint = new Paint();

    /** touch-down x, y and time */
    protected float aa;
    protected float ab;
    protected long ac;
    // touch state
    private float mLastX;
    private float mLastDist;
    private boolean mDragging;
    private boolean mPinching;
    private MotionEvent mDownEvent;
    private final Runnable mLongPress = new Runnable() {
        @Override
        public void run() {
            if (mDownEvent != null && !mDragging && !mPinching) {
                b(mDownEvent);
            }
        }
    };

    public CombinedChart(Context context) {
        super(context);
        a();
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        a();
    }

    public CombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        a();
    }

    @Override
    protected void a() {
        super.a();
        m = new XAxis();
        k = new YAxis(g.a_2.LEFT);
        l_2 = new YAxis(g.a_2.RIGHT);
        p = new Transformer(K);
        q = new Transformer(K);
        mXAxisRenderer = new com.github.mikephil.charting.g.p(K, m, p);
        mAxisRendererLeft = new com.github.mikephil.charting.g.t(K, k, p);
        mAxisRendererRight = new com.github.mikephil.charting.g.t(K, l_2, q);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.BLACK);
        mBorderPaint.setStrokeWidth(h.a(1f));
        mCrossPaint.setStyle(Paint.Style.STROKE);
        mCrossPaint.setColor(Color.BLACK);
        mCrossPaint.setStrokeWidth(2f);
    }

    // ---- data ----

    public void setData(CombinedData data) {
        u = data;
        calcMinMax();
        invalidate();
    }

    public CombinedData getData() {
        return (CombinedData) u;
    }

    public CandleData getCandleData() {
        return u == null ? null : getData().getCandleData();
    }

    /** notifyDataSetChanged: recomputes ranges (e.g. after axis limits changed) and redraws */
    public void i() {
        calcMinMax();
        invalidate();
    }

    private void calcMinMax() {
        CombinedData data = getData();
        if (data == null) {
            return;
        }
        m.k = data.getXVals();
        int count = data.getXValCount();
        boolean candles = data.getCandleData() != null && !data.getCandleData().getDataSets().isEmpty();
        if (candles) {
            mXChartMin = -0.5f;
            mXChartMax = count - 0.5f;
        } else {
            mXChartMin = 0f;
            mXChartMax = Math.max(0, count - 1);
        }
        mDeltaX = mXChartMax - mXChartMin;
        if (mDeltaX <= 0f) {
            mDeltaX = 1f;
        }
        float leftMin = data.b(g.a_2.LEFT);
        float leftMax = data.a(g.a_2.LEFT);
        boolean right = data.hasEntries(g.a_2.RIGHT);
        k.computeAxis(leftMin, leftMax);
        l_2.computeAxis(right ? data.b(g.a_2.RIGHT) : leftMin, right ? data.a(g.a_2.RIGHT) : leftMax);
        p.prepareMatrixValuePx(mXChartMin, mDeltaX, k.mAxisMaximum - k.mAxisMinimum, k.mAxisMinimum);
        q.prepareMatrixValuePx(mXChartMin, mDeltaX, l_2.mAxisMaximum - l_2.mAxisMinimum, l_2.mAxisMinimum);
    }

    public float getYChartMax() {
        return k.mAxisMaximum;
    }

    public float getYChartMin() {
        return k.mAxisMinimum;
    }

    // ---- axes, renderers, transformers ----

    public YAxis getAxisLeft() {
        return k;
    }

    public YAxis getAxisRight() {
        return l_2;
    }

    public XAxis getXAxis() {
        return m;
    }

    /** getTransformer */
    public Transformer a(g.a_2 axis) {
        return axis == g.a_2.LEFT ? p : q;
    }

    public Transformer a(g.AxisDependency axis) {
        return a(g.toA2(axis));
    }

    public Transformer a(YAxis.AxisDependency axis) {
        return a(g.toA2(axis));
    }

    public void setRendererXAxis(com.github.mikephil.charting.g.p renderer) {
        mXAxisRenderer = renderer;
    }

    public void setXAxisRenderer(com.github.mikephil.charting.g.p renderer) {
        mXAxisRenderer = renderer;
    }

    public void setYAxisRendererLeft(com.github.mikephil.charting.g.t renderer) {
        mAxisRendererLeft = renderer;
    }

    public void setYAxisRendererRight(com.github.mikephil.charting.g.t renderer) {
        mAxisRendererRight = renderer;
    }

    public void setDrawOrder(a_2[] order) {
        mDrawOrder = order;
    }

    public void setDrawOrder(DrawOrder[] order) {
        a_2[] converted = new a_2[order.length];
        for (int i = 0; i < order.length; i++) {
            converted[i] = a_2.valueOf(order[i].name());
        }
        mDrawOrder = converted;
    }

    // ---- styling switches ----

    public void setDrawGridBackground(boolean enabled) {
        // Stored but never read here, so no grid background is drawn. The library fills the
        // content area with the grid background colour while this is on, which is its default.
        mDrawGridBackground = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        // This stub draws no bar data, so the value is never read.
        mDrawBarShadow = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setHighlightEnabled(boolean enabled) {
        // Stored but never read here, so a tap highlights nothing. The library highlights the
        // touched value while this is on.
        mHighlightEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        // This stub zooms only along x, so this switch and the y half of setScaleEnabled have no
        // effect. The library scales y by pinch when it is enabled.
        mScaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        // Ignored here, since the stub's pinch changes only x. The library's pinch zoom scales x
        // and y together while this is on.
        mPinchZoom = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        // This stub handles no double tap, so the switch has no effect. The library zooms in on a
        // double tap while it is on.
        mDoubleTapToZoom = enabled;
    }

    // ---- view port ----

    /** setViewPortOffsets */
    public void b(float left, float top, float right, float bottom) {
        mCustomOffsets = true;
        K.restrainViewPort(left, top, right, bottom);
    }

    /** setExtraOffsets; only used while no view port offsets were set */
    public void a(float left, float top, float right, float bottom) {
        mExtraOffsets = new float[] {left, top, right, bottom};
        if (!mCustomOffsets) {
            K.restrainViewPort(left, top, right, bottom);
        }
    }

    /** Limits zooming out so that no more than range x values are visible. */
    public void setVisibleXRange(float range) {
        K.setMinimumScaleX(mDeltaX / range);
    }

    /** moveViewToX: puts the given x index at the left edge */
    public void a(float xIndex) {
        if (K.i() <= 0f) {
            mPendingMoveX = xIndex;
            return;
        }
        K.setTransX(-((xIndex - mXChartMin) / mDeltaX) * K.i() * K.getScaleX());
        invalidate();
    }

    /** drags the view by (dx, dy) pixels, then lets the chart rebuild for the visible range */
    public void b(float dx, float dy) {
        K.translate(dx);
        y();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!Float.isNaN(mPendingMoveX) && K.i() > 0f) {
            float x = mPendingMoveX;
            mPendingMoveX = Float.NaN;
            a(x);
            y();
        }
    }

    public int getLowestVisibleXIndex() {
        if (u == null || K.i() <= 0f) {
            return 0;
        }
        float[] pts = {K.f(), K.h()};
        p.b(pts);
        return pts[0] <= 0f ? 0 : (int) Math.ceil(pts[0]);
    }

    public int getHighestVisibleXIndex() {
        int last = u == null ? 0 : Math.max(0, getData().getXValCount() - 1);
        if (u == null || K.i() <= 0f) {
            return last;
        }
        float[] pts = {K.g(), K.h()};
        p.b(pts);
        return pts[0] >= last ? last : Math.max(0, (int) Math.floor(pts[0]));
    }

    /** pulls the sibling's zoom and position */
    public void C() {
        if (Q != null) {
            K.a(Q.getViewPortHandler().p(), this, true);
        }
    }

    // ---- sibling, cross and touch entries ----

    public CombinedChart getmSibling() {
        return Q;
    }

    public void setmSibling(CombinedChart chart) {
        Q = chart;
    }

    /** cross mode on */
    public boolean B() {
        return mDrawCrossEnabled;
    }

    public void setmDrawCrossEnabled(boolean enabled) {
        mDrawCrossEnabled = enabled;
    }

    public l getTouchEntry() {
        return S;
    }

    public void setTouchEntry(l entry) {
        S = entry;
    }

    public l getSibTouchEntry() {
        return T;
    }

    public void setSibTouchEntry(l entry) {
        T = entry;
    }

    /** the entry nearest to the pixel's x index, or null without data */
    public l c(float x, float y) {
        if (u == null) {
            return null;
        }
        float[] pts = {x, y};
        p.b(pts);
        int xIndex = Math.round(pts[0]);
        Entry best = null;
        for (DataSet<? extends Entry> set : getData().getDataSets()) {
            for (Entry e : set.getYVals()) {
                if (best == null || Math.abs(e.getXIndex() - xIndex) < Math.abs(best.getXIndex() - xIndex)) {
                    best = e;
                }
            }
        }
        return best == null ? null : new l(best.getVal(), best.getXIndex(), best.getData());
    }

    /** this chart was touched at (x, y) in cross mode */
    public void f(float x, float y) {
        setTouchEntry(B() ? c(x, y) : null);
    }

    /** the sibling was touched at (x, y) in cross mode */
    public void g(float x, float y) {
        setSibTouchEntry(B() ? c(x, y) : null);
    }

    /** called after a drag or zoom ended */
    public void y() {
    }

    /** called when cross mode ends */
    public void z() {
    }

    /** called when cross mode starts */
    public void A() {
    }

    /** draws the cross of this chart's own touch entry */
    public void d(Canvas canvas) {
        if (S == null) {
            return;
        }
        float[] pts = {S.getXIndex(), S.getVal()};
        p.a(pts);
        canvas.drawLine(pts[0], K.e(), pts[0], K.h(), mCrossPaint);
        canvas.drawLine(K.f(), pts[1], K.g(), pts[1], mCrossPaint);
    }

    /** draws the vertical line of the sibling's touch entry */
    public void e(Canvas canvas) {
        if (T == null) {
            return;
        }
        float[] pts = {T.getXIndex(), 0f};
        p.a(pts);
        canvas.drawLine(pts[0], K.e(), pts[0], K.h(), mCrossPaint);
    }

    // ---- touch ----

    /** a touch event handed over by the sibling */
    public boolean a(MotionEvent event) {
        return onTouchEvent(event);
    }

    /** long press: enters cross mode here and in the sibling */
    public boolean b(MotionEvent event) {
        setmDrawCrossEnabled(true);
        f(event.getX(), event.getY());
        if (Q != null) {
            Q.setmDrawCrossEnabled(true);
            Q.g(event.getX(), event.getY());
            Q.invalidate();
        }
        A();
        invalidate();
        return true;
    }

    private void endCross() {
        setmDrawCrossEnabled(false);
        setTouchEntry(null);
        setSibTouchEntry(null);
        if (Q != null) {
            Q.setmDrawCrossEnabled(false);
            Q.setTouchEntry(null);
            Q.setSibTouchEntry(null);
            Q.invalidate();
        }
        z();
    }

    private void viewPortChanged() {
        invalidate();
        if (Q != null) {
            Q.C();
            Q.invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (u == null || !E) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                aa = event.getX();
                ab = event.getY();
                ac = event.getDownTime();
                mLastX = event.getX();
                mDragging = false;
                mPinching = false;
                if (mDownEvent != null) {
                    mDownEvent.recycle();
                }
                mDownEvent = MotionEvent.obtain(event);
                postDelayed(mLongPress, ViewConfiguration.getLongPressTimeout());
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() >= 2 && mScaleXEnabled && !B()) {
                    removeCallbacks(mLongPress);
                    mPinching = true;
                    mLastDist = Math.abs(event.getX(0) - event.getX(1));
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (B()) {
                    f(event.getX(), event.getY());
                    if (Q != null) {
                        Q.g(event.getX(), event.getY());
                        Q.invalidate();
                    }
                    invalidate();
                } else if (mPinching && event.getPointerCount() >= 2) {
                    float dist = Math.abs(event.getX(0) - event.getX(1));
                    if (mLastDist > 10f && dist > 10f) {
                        K.zoom(dist / mLastDist, (event.getX(0) + event.getX(1)) / 2f);
                        viewPortChanged();
                    }
                    mLastDist = dist;
                } else if (mDragEnabled) {
                    if (!mDragging && Math.abs(event.getX() - aa)
                            > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                        mDragging = true;
                        removeCallbacks(mLongPress);
                        mLastX = event.getX();
                    }
                    if (mDragging) {
                        K.translate(event.getX() - mLastX);
                        mLastX = event.getX();
                        viewPortChanged();
                    }
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(mLongPress);
                if (B()) {
                    endCross();
                } else if (mDragging || mPinching) {
                    y();
                    if (Q != null) {
                        Q.y();
                        Q.invalidate();
                    }
                }
                mDragging = false;
                mPinching = false;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    // ---- drawing ----

    @Override
    protected void onDraw(Canvas canvas) {
        // Unlike the library's chart, this draws no legend, no description, no value labels on the
        // entries and no highlight marks.
        super.onDraw(canvas);
        CombinedData data = getData();
        if (data == null) {
            drawNoData(canvas);
            return;
        }
        calcMinMax();
        mXAxisRenderer.calcXBounds(getLowestVisibleXIndex(), getHighestVisibleXIndex(), (int) mXChartMax);

        mXAxisRenderer.b(canvas);
        mAxisRendererLeft.b(canvas);
        mAxisRendererRight.b(canvas);

        mXAxisRenderer.c(canvas);
        mAxisRendererLeft.c(canvas);
        mAxisRendererRight.c(canvas);

        int save = canvas.save();
        canvas.clipRect(K.f(), K.e(), K.g(), K.h());
        for (a_2 order : mDrawOrder) {
            switch (order) {
                case CANDLE:
                    if (data.getCandleData() != null) {
                        for (CandleDataSet set : data.getCandleData().getDataSets()) {
                            drawCandles(canvas, set);
                        }
                    }
                    break;
                case LINE:
                    if (data.getLineData() != null) {
                        for (LineDataSet set : data.getLineData().getDataSets()) {
                            drawLine(canvas, set);
                        }
                    }
                    break;
                case SCATTER:
                    if (data.getScatterData() != null) {
                        for (u set : data.getScatterData().getDataSets()) {
                            drawScatter(canvas, set);
                        }
                    }
                    break;
            }
        }
        canvas.restoreToCount(save);

        if (mDrawBorders) {
            canvas.drawRect(K.f(), K.e(), K.g(), K.h(), mBorderPaint);
        }
        if (B()) {
            d(canvas);
            e(canvas);
        }

        mXAxisRenderer.a(canvas);
        mAxisRendererLeft.a(canvas);
        mAxisRendererRight.a(canvas);
    }

    /**
     * Always joins the entries with straight segments and draws no point circles. The library can
     * draw cubic curves and by default draws a circle on each entry.
     */
    private void drawLine(Canvas canvas, LineDataSet set) {
        List<Entry> entries = set.getYVals();
        if (entries.isEmpty()) {
            return;
        }
        Transformer trans = a(set.getAxisDependency());
        float[] pts = new float[entries.size() * 2];
        for (int i = 0; i < entries.size(); i++) {
            pts[i * 2] = entries.get(i).getXIndex();
            pts[i * 2 + 1] = entries.get(i).getVal();
        }
        trans.a(pts);
        Path path = new Path();
        path.moveTo(pts[0], pts[1]);
        for (int i = 1; i < entries.size(); i++) {
            path.lineTo(pts[i * 2], pts[i * 2 + 1]);
        }
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(path);
            fill.lineTo(pts[pts.length - 2], K.h());
            fill.lineTo(pts[0], K.h());
            fill.close();
            mRenderPaint.setStyle(Paint.Style.FILL);
            mRenderPaint.setColor(set.getFillColor());
            mRenderPaint.setAlpha(set.getFillAlpha());
            canvas.drawPath(fill, mRenderPaint);
        }
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setColor(set.getColor());
        mRenderPaint.setStrokeWidth(h.a(set.getLineWidth()));
        canvas.drawPath(path, mRenderPaint);
    }

    private void drawCandles(Canvas canvas, CandleDataSet set) {
        Transformer trans = a(set.getAxisDependency());
        float space = set.getBodySpace();
        for (CandleEntry e : set.getYVals()) {
            int color = e.isIncreasing() ? set.getIncreasingColor() : set.getDecreasingColor();
            mRenderPaint.setColor(color);
            float x = e.getXIndex();
            float[] shadow = {x, e.e(), x, e.f()};
            trans.a(shadow);
            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setStrokeWidth(h.a(1f));
            canvas.drawLine(shadow[0], shadow[1], shadow[2], shadow[3], mRenderPaint);
            float[] body = {x - 0.5f + space, Math.max(e.h(), e.g()), x + 0.5f - space, Math.min(e.h(), e.g())};
            trans.a(body);
            mRenderPaint.setStyle(Paint.Style.FILL);
            float bottom = Math.max(body[3], body[1] + 1f);
            canvas.drawRect(new RectF(body[0], body[1], body[2], bottom), mRenderPaint);
        }
    }

    private void drawScatter(Canvas canvas, u set) {
        Transformer trans = a(set.getAxisDependency());
        float half = h.a(set.getScatterShapeSize()) / 2f;
        mRenderPaint.setStyle(Paint.Style.FILL);
        float[] pt = new float[2];
        for (Entry entry : set.getYVals()) {
            pt[0] = entry.getXIndex();
            pt[1] = entry.getVal();
            trans.a(pt);
            int color = set.getColor();
            if (entry.getData() instanceof String) {
                try {
                    color = Color.parseColor((String) entry.getData());
                } catch (IllegalArgumentException ignored) {
                    // not a colour: keep the set's colour
                }
            }
            mRenderPaint.setColor(color);
            if (set.getScatterShape() == e.a_2.CIRCLE) {
                canvas.drawCircle(pt[0], pt[1], half, mRenderPaint);
            } else {
                canvas.drawRect(pt[0] - half, pt[1] - half, pt[0] + half, pt[1] + half, mRenderPaint);
            }
        }
    }
}
