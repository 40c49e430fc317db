/*
 * A pie chart view with two preset looks, applied through setPieDatas and setPieDatasEmpty, each
 * of which redraws right away. The empty look centers "暂无数据" ("no data yet") in 14sp and hides
 * slice text. The today look centers "今日资金" ("today's funds") in 16sp and shows slice text. Slices
 * are drawn by a LabeledPieChartRenderer, whose bounds are updated whenever the view's size
 * changes.
 */
package com.calrodex.stock.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.view.pie.LabeledPieChartRenderer;

public class PieFinanceChart extends PieChart {
    public PieFinanceChart(Context context) {
        super(context);
    }

    public PieFinanceChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Touch and rotation are off, values are shown as percentages, and the legend is hidden. The
     * data is set as given, with no check for an empty data set.
     */
    private void setEmptyStyle(PieChart chart, PieData data) {
        chart.setHoleColorTransparent(true);
        chart.setHoleRadius(60f);

        chart.setDescription("");
        chart.setDrawCenterText(true);
        chart.setDrawHoleEnabled(true);
        chart.setRotationAngle(90);
        chart.setRotationEnabled(false);
        chart.setUsePercentValues(true);
        chart.setTouchEnabled(false);
        chart.setCenterText("暂无数据");
        chart.setCenterTextSize(14);
        chart.setCenterTextColor(StockApp.getInstance().getResources().getColor(R.color.about_color));
        chart.setData(data);
        chart.setDrawSliceText(false);

        chart.getLegend().c(false);
    }

    /**
     * Same settings as setEmptyStyle except the center text, its size and color, and shown slice
     * labels.
     */
    private void setTodayStyle(PieChart chart, PieData data) {
        chart.setHoleColorTransparent(true);
        chart.setHoleRadius(60f);
        chart.setDescription("");

        chart.setDrawCenterText(true);
        chart.setDrawHoleEnabled(true);
        chart.setRotationAngle(90);
        chart.setRotationEnabled(false);
        chart.setUsePercentValues(true);
        chart.setTouchEnabled(false);
        chart.setCenterText("今日资金");
        chart.setCenterTextSize(16);
        chart.setCenterTextColor(StockApp.getInstance().getResources().getColor(R.color.f10_title));
        chart.setData(data);
        chart.setDrawSliceText(true);

        chart.getLegend().c(false);
    }

    @Override
    protected void a() {
        // super.a() runs first, so the LabeledPieChartRenderer assigned after it replaces whatever
        // super.a() left in that field.
        super.a();
        J = new LabeledPieChartRenderer(this, L, K);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // setBounds is called statically with the new width and height, so it is not passed this
        // chart instance.
        LabeledPieChartRenderer.setBounds(w, h);
    }

    public void setPieDatas(PieData data) {
        // The style call also sets the data, and invalidate forces a redraw with the new look.
        setTodayStyle(this, data);
        invalidate();
    }

    public void setPieDatasEmpty(PieData data) {
        setEmptyStyle(this, data);
        invalidate();
    }
}
