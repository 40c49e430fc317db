/*
 * Draws a pie chart with small coloured slices in the middle of a square area, and labels each
 * slice with a leader line, a dot, its value and its x label. The square comes from static bounds
 * shared by every instance of the renderer, and setBounds must be called before drawDataSet for
 * the slices to get a non-empty box. drawDataSet fills the arcs slice by slice. drawValues places
 * the text along each slice's middle angle. Among the first four entries, drawValues moves the
 * labels of small neighbouring slices sideways so they do not sit on top of each other.
 */
package com.calrodex.stock.view.pie;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.renderer.PieChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * Keeps the base renderer's drawing pipeline and overrides only the slice drawing and the value
 * and label drawing.
 */
public class LabeledPieChartRenderer extends PieChartRenderer {

    /**
     * Static, so every instance of the renderer and every chart using it shares one square. Both
     * sides stay 0 until setBounds runs, which collapses the circle box to a single point.
     */
    private static int squareWidth = 0;
    private static int squareHeight = 0;

    /**
     * Hands all arguments to the base renderer. The only state of its own is the static square
     * bounds.
     */
    public LabeledPieChartRenderer(PieChart chart, ChartAnimator
            animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    // both sides take the smaller value so the pie is drawn in a square
    public static void setBounds(int w, int h) {
        squareWidth = w;
        squareHeight = h;
        // With w=800 and h=600, the else branch sets squareWidth to 600. Equal sides take the else
        // branch and leave both values unchanged.
        if (squareWidth < squareHeight) {
            squareHeight = squareWidth;
        } else {
            squareWidth = squareHeight;
        }
    }

    /**
     * Called when a data set is being drawn. Sets the colors for each entry and
     * draws the corresponding arc into the inner half of the square bounds.
     */
    @Override
    protected void drawDataSet(Canvas c, PieDataSet dataSet) {

        // The running start angle, in degrees. It is advanced after every entry, drawn or not.
        float rotationAngle = mChart.getRotationAngle();

        int entryCount = dataSet.getYVals().size();

        // These are per-entry sweep angles kept by the chart. They are read here from index 0 for
        // this data set.
        float[] drawAngles = mChart.getDrawAngles();

        // j and x are always equal. j reads the entry and its colour, and x reads its sweep angle.
        for (int j = 0, x = 0; j < entryCount; j++, x++) {
            // draw only if the value is not zero
            float newAngle = drawAngles[x];
            // Values within 0.000001 of zero get no arc, but the rotation still advances by their
            // angle at the bottom of the loop.
            if ((Math.abs(dataSet.getYVals().get(j).getVal())
                    > 0.000001)) {
                float sliceSpace = dataSet.getSliceSpace();
                // Entries the chart reports as needing a highlight are not drawn by this method.
                if (!mChart.needsHighlight(dataSet.getYVals().get(j)
                        .getXIndex(), mChart.getData().getIndexOfDataSet(dataSet))) {
                    mRenderPaint.setColor(dataSet.getColor(j));
                    // Sets the box to the middle half of the square. Division happens before the
                    // multiply, so a 602-pixel square gives 150 and 450 rather than 150.5 and
                    // 451.5.
                    mChart.getCircleBox().set(squareWidth / 4,
                            squareHeight / 4, (squareWidth / 4 * 3), (squareHeight / 4 * 3));
                    // The start is pushed forward by half the slice space and the sweep is
                    // shortened by the same amount. The sweep is also scaled by phaseY, so the
                    // arcs grow during the Y animation.
                    mBitmapCanvas.drawArc(mChart.getCircleBox(), rotationAngle
                                    + sliceSpace / 2f, newAngle * mAnimator.getPhaseY() -
                                    sliceSpace / 2f, true,
                            mRenderPaint);
                }
            }
            // The rotation advances by the full angle scaled by phaseX, skipped slices included.
            // Later slices therefore keep their place after a zero or highlighted entry.
            rotationAngle += newAngle * mAnimator.getPhaseX();
        }

    }

    /**
     * Draws, for each entry, a value and/or x label at the slice's middle angle, using the chart's
     * text settings. When both kinds of text are on, it adds a short leader line, a second line to
     * a dot, and two stacked texts. The value text and dot use the slice colour and the label uses
     * black. For the first four entries, the position depends on whether neighbouring values sum
     * below 10.
     */
    @Override
    public void drawValues(Canvas canvas) {

        PointF center = mChart.getCenterCircleBox();

        // get whole the radius
        float radius = 1.6f * mChart.getRadius();
        // The leader line runs from 1.05 times to 1.2 times the chart radius along the slice's
        // middle angle.
        float radiusExtra = 1.2f * mChart.getRadius();
        float radiusExtra2 = 1.05f * mChart.getRadius();
        float rotationAngle = mChart.getRotationAngle() ;
        float[] drawAngles = mChart.getDrawAngles();
        float[] absoluteAngles = mChart.getAbsoluteAngles();
        // values of the first three entries, used to detect small neighbouring slices
        float firstValue = 0;
        float secondValue = 0;
        float thirdValue = 0;


        // With a chart radius of 100, radius is 160, off is about 53.3, and c2 is about 106.7 with
        // the hole disabled.
        float off = radius / 3f;

        if (mChart.isDrawHoleEnabled()) {
            // With a hole radius of 50, off becomes (160 - 80) / 2 = 40, so c2 is 120 and the text
            // anchor lands at 1.2 times the chart radius.
            off = (radius - (radius / 100f * mChart.getHoleRadius())) / 2f;
        }
        // c2 is the distance from the centre at which the text anchor (x, y2) is placed.
        float c2 = radius - off;

        PieData data = mChart.getData();
        List<PieDataSet> dataSets = data.getDataSets();

        boolean drawXVals = mChart.isDrawSliceTextEnabled();

        // cnt indexes the chart-wide angle arrays. It grows once per processed entry across all
        // data sets and is never reset between sets.
        int cnt = 0;
        for (int i = 0; i < dataSets.size(); i++) {

            PieDataSet dataSet = dataSets.get(i);

            // Sets with neither values nor slice text are skipped whole. Inside the loop at least
            // one of the two is therefore on.
            if (!dataSet.isDrawValuesEnabled() && !drawXVals) {
                continue;
            }

            // Styles mValuePaint from the data set before the font metrics are read for
            // valuelineHeight.
            applyValueTextStyle(dataSet);

            List<Entry> entries = dataSet.getYVals();

            // The entry count is scaled by phaseX, so during the X animation only some labels
            // appear. For example, 4 entries at phase 0.5 draw labels for j = 0 and 1.
            for (int j = 0; j < entries.size() * mAnimator.getPhaseX(); j++) {

                // The colour is reset for every entry because the branches below switch the paint
                // to black for the x label.
                mValuePaint.setColor(dataSet.getColor(j));

                float x, y1, y2, y3, x1, x2;
                // offset needed to center the drawn text in the slice
                float off2 = drawAngles[cnt] / 2;

                // calculate the text position
                x = (float) (c2
                        * Math.cos(Math
                        .toRadians((rotationAngle + absoluteAngles[cnt] - off2) * mAnimator.getPhaseY()))
                        + center.x);
                // All six coordinates share one angle. absoluteAngles[cnt] is the slice's end
                // angle, so subtracting half its sweep gives its middle. A slice ending at 90 with
                // a sweep of 60 and rotation 270 is placed at 330 degrees, with the whole angle
                // scaled by phaseY.
                y2 = (float) (c2
                        * Math.sin(Math
                        .toRadians((rotationAngle + absoluteAngles[cnt] - off2) * mAnimator.getPhaseY()))
                        + center.y);
                //点两条线
                x1 = (float) (radiusExtra
                        * Math.cos(Math
                        .toRadians((rotationAngle + absoluteAngles[cnt] - off2) * mAnimator.getPhaseY()))
                        + center.x);
                // (x2, y1) is the inner end of the leader line, at 1.05 times the radius. (x1, y3)
                // is the outer end, at 1.2 times the radius.
                x2 = (float) (radiusExtra2
                        * Math.cos(Math
                        .toRadians((rotationAngle + absoluteAngles[cnt] - off2) * mAnimator.getPhaseY()))
                        + center.x);

                y3 = (float) (radiusExtra
                        * Math.sin(Math
                        .toRadians((rotationAngle + absoluteAngles[cnt] - off2) * mAnimator.getPhaseY()))
                        + center.y);


                y1 = (float) (radiusExtra2
                        * Math.sin(Math
                        .toRadians((rotationAngle + absoluteAngles[cnt] - off2) * mAnimator.getPhaseY()))
                        + center.y);
                // In percent mode the value is the share of the chart's y sum. For example, 25 out
                // of 200 is formatted as 12.5.
                float value = mChart.isUsePercentValuesEnabled() ?
                        dataSet.getYVals().get(j).getVal() / mChart.getYValueSum() * 100f :
                        dataSet.getYVals().get(j).getVal();

                String formattedValue = dataSet.getValueFormatter().getFormattedValue(
                        value);

                boolean drawYVals = dataSet.isDrawValuesEnabled();

                if (drawXVals && drawYVals) {
                    // This is one text line's step, taken from the ascent and descent of the
                    // styled paint. Its sign sets the direction in which the dot and the two texts
                    // stack.
                    float valuelineHeight = (mValuePaint.ascent() + mValuePaint.descent()) * 1.6f;

                    // currorY is the same step with the opposite sign. Offsets built on y2 +
                    // currorY and on y2 + valuelineHeight therefore move in opposite vertical
                    // directions.
                    float currorY = -valuelineHeight;
                    // This short segment is drawn for every entry in this branch. Entries with j
                    // of 4 or more match no case below, so they get only this segment, with no dot
                    // or text.
                    canvas.drawLine(x2, y1, x1, y3, mValuePaint);

                    // This guard keeps j within the x labels read by data.getXVals().get(j).
                    if (j < data.getXValCount()) {
                        // lastd is the last entry of this data set, which on the circle neighbours
                        // the first slice. The threshold of 10 is compared against raw entry
                        // values, not percentages.
                        float lastd = entries.get(entries.size() - 1).getVal();
                        // labels of small neighbouring slices are moved sideways so they do not overlap
                        switch (j) {
                            // If the first and last values are 4 and 5, their sum of 9 is below
                            // 10. The first label then moves 3 line steps sideways and is drawn
                            // one step off y2, with the texts at 2.5 and 3.5 steps.
                            case 0:
                                firstValue = entries.get(j).getVal();
                                if ((firstValue + lastd < 10f)) {
                                    canvas.drawLine(x1, y3, x + valuelineHeight * 3.0f, y2 + currorY, mValuePaint);
                                    canvas.drawCircle(x + valuelineHeight * 3.0f, y2 + currorY, 5, mValuePaint);
                                    canvas.drawText(formattedValue, x + valuelineHeight * 3.0f, y2 + currorY * 2.5f, mValuePaint);
                                    mValuePaint.setColor(Color.BLACK);
                                    canvas.drawText(data.getXVals().get(j), x + valuelineHeight * 3.0f, y2 + currorY * 3.5f, mValuePaint);
                                    break;
                                } else {
                                    // Otherwise the label stays on the slice's ray. The dot and
                                    // both texts stack from y2 toward the side on which the line's
                                    // outer end (y3) lies.
                                    if (y3 > y2) {
                                        canvas.drawLine(x1, y3, x, y2 + valuelineHeight, mValuePaint);
                                        canvas.drawCircle(x, y2 + valuelineHeight, 5, mValuePaint);
                                        canvas.drawText(formattedValue, x, y2 + 2 * valuelineHeight, mValuePaint);
                                        mValuePaint.setColor(Color.BLACK);
                                        canvas.drawText(data.getXVals().get(j), x, y2 + 3 * valuelineHeight, mValuePaint);

                                    } else {
                                        canvas.drawLine(x1, y3, x, y2 - valuelineHeight, mValuePaint);
                                        canvas.drawCircle(x, y2 - valuelineHeight, 5, mValuePaint);
                                        canvas.drawText(formattedValue, x, y2 + 2.5f * currorY, mValuePaint);
                                        mValuePaint.setColor(Color.BLACK);
                                        canvas.drawText(data.getXVals().get(j), x, y2 + 3.5f * currorY, mValuePaint);
                                    }
                                    break;
                                }
                            // For values 3, 4, 40 and 5, first+last is 8 and second+last is 9.
                            // Both are below 10, so the second label moves twice as far (6 steps)
                            // to clear the shifted first label.
                            case 1:
                                secondValue = entries.get(1).getVal();
                                if ((firstValue + lastd) < 10f && (secondValue + lastd) < 10f) {
                                    canvas.drawLine(x1, y3, x + valuelineHeight * 6.0f, y2 + currorY, mValuePaint);
                                    canvas.drawCircle(x + valuelineHeight * 6.0f, y2 + currorY, 5, mValuePaint);
                                    canvas.drawText(formattedValue, x + valuelineHeight * 6.0f, y2 + currorY * 2.5f, mValuePaint);
                                    mValuePaint.setColor(Color.BLACK);
                                    canvas.drawText(data.getXVals().get(j), x + valuelineHeight * 6.0f, y2 + currorY * 3.5f, mValuePaint);
                                    break;
                                } else {
                                    // Reached when only the first two values are small together.
                                    // The second label then moves 3 steps sideways.
                                    if ((secondValue + firstValue) < 10f) {
                                        canvas.drawLine(x1, y3, x + valuelineHeight * 3.0f, y2 + currorY, mValuePaint);
                                        canvas.drawCircle(x + valuelineHeight * 3.0f, y2 + currorY, 5, mValuePaint);
                                        canvas.drawText(formattedValue, x + valuelineHeight * 3.0f, y2 + currorY * 2.5f, mValuePaint);
                                        mValuePaint.setColor(Color.BLACK);

                                        canvas.drawText(data.getXVals().get(j), x + valuelineHeight * 3.0f, y2 + currorY * 3.5f, mValuePaint);
                                        break;
                                    } else {
                                        // The label shifts by comparing the text anchor with the
                                        // outer end of the line. If the anchor is above and left
                                        // of it, the label moves 3 steps in +x. If it is below and
                                        // right, it moves 3 steps in -x. Any other position falls
                                        // back to stacking on the ray.
                                        if (y2 < y3 && x < x1) {
                                            canvas.drawLine(x1, y3, x + valuelineHeight * 3.0f, y2 + valuelineHeight, mValuePaint);
                                            canvas.drawCircle(x + valuelineHeight * 3.0f, y2 + valuelineHeight, 5, mValuePaint);
                                            canvas.drawText(formattedValue, x + valuelineHeight * 3.0f, y2 + 2 * valuelineHeight, mValuePaint);
                                            mValuePaint.setColor(Color.BLACK);
                                            canvas.drawText(data.getXVals().get(j), x + valuelineHeight * 3.0f, y2 + 3 * valuelineHeight, mValuePaint);
                                            break;
                                        } else if (y2 > y3 && x > x1) {
                                            canvas.drawLine(x1, y3, x - valuelineHeight * 3.0f, y2 + currorY, mValuePaint);
                                            canvas.drawCircle(x - valuelineHeight * 3.0f, y2 + currorY, 5, mValuePaint);
                                            canvas.drawText(formattedValue, x - valuelineHeight * 3.0f, y2 + currorY * 2.5f, mValuePaint);
                                            mValuePaint.setColor(Color.BLACK);

                                            canvas.drawText(data.getXVals().get(j), x - valuelineHeight * 3.0f, y2 + currorY * 3.5f, mValuePaint);
                                            break;
                                        } else {
                                            if (y3 > y2) {
                                                canvas.drawLine(x1, y3, x, y2 + valuelineHeight, mValuePaint);
                                                canvas.drawCircle(x, y2 + valuelineHeight, 5, mValuePaint);
                                                canvas.drawText(formattedValue, x, y2 + 2 * valuelineHeight, mValuePaint);
                                                mValuePaint.setColor(Color.BLACK);

                                                canvas.drawText(data.getXVals().get(j), x, y2 + 3 * valuelineHeight, mValuePaint);

                                            } else {
                                                canvas.drawLine(x1, y3, x, y2 - valuelineHeight, mValuePaint);
                                                canvas.drawCircle(x, y2 - valuelineHeight, 5, mValuePaint);
                                                canvas.drawText(formattedValue, x, y2 + 2.5f * currorY, mValuePaint);
                                                mValuePaint.setColor(Color.BLACK);

                                                canvas.drawText(data.getXVals().get(j), x, y2 + 3.5f * currorY, mValuePaint);
                                            }
                                            break;
                                        }
                                    }
                                }
                            // secondValue and firstValue were set by cases 0 and 1 earlier in this
                            // call. Because they are declared outside the data-set loop, they also
                            // carry over from one set to the next.
                            case 2:
                                thirdValue = entries.get(2).getVal();
                                if ((secondValue + firstValue) < 10f && (thirdValue + secondValue) < 10f) {
                                    canvas.drawLine(x1, y3, x + valuelineHeight * 6.0f, y2 + currorY, mValuePaint);
                                    canvas.drawCircle(x + valuelineHeight * 6.0f, y2 + currorY, 5, mValuePaint);
                                    canvas.drawText(formattedValue, x + valuelineHeight * 6.0f, y2 + currorY * 2.5f, mValuePaint);
                                    mValuePaint.setColor(Color.BLACK);
                                    canvas.drawText(data.getXVals().get(j), x + valuelineHeight * 6.0f, y2 + currorY * 3.5f, mValuePaint);
                                    break;
                                } else {
                                    // These are the mirrored geometric tests of case 1. Their axis
                                    // comparisons are flipped, and so is the sideways direction
                                    // each one picks.
                                    if (y2 > y3 && x < x1) {
                                        canvas.drawLine(x1, y3, x + valuelineHeight * 3.0f, y2 + currorY, mValuePaint);
                                        canvas.drawCircle(x + valuelineHeight * 3.0f, y2 + currorY, 5, mValuePaint);
                                        canvas.drawText(formattedValue, x + valuelineHeight * 3.0f, y2 + currorY * 2.5f, mValuePaint);
                                        mValuePaint.setColor(Color.BLACK);

                                        canvas.drawText(data.getXVals().get(j), x + valuelineHeight * 3.0f, y2 + currorY * 3.5f, mValuePaint);
                                        break;
                                    } else {
                                        if (y2 < y3 && x > x1) {
                                            canvas.drawLine(x1, y3, x - valuelineHeight * 3.0f, y2 + valuelineHeight, mValuePaint);
                                            canvas.drawCircle(x - valuelineHeight * 3.0f, y2 + valuelineHeight, 5, mValuePaint);
                                            canvas.drawText(formattedValue, x - valuelineHeight * 3.0f, y2 + 2 * valuelineHeight, mValuePaint);
                                            mValuePaint.setColor(Color.BLACK);

                                            canvas.drawText(data.getXVals().get(j), x - valuelineHeight * 3.0f, y2 + 3 * valuelineHeight, mValuePaint);
                                            break;
                                        } else {
                                            if (y3 > y2) {
                                                canvas.drawLine(x1, y3, x, y2 + valuelineHeight, mValuePaint);
                                                canvas.drawCircle(x, y2 + valuelineHeight, 5, mValuePaint);
                                                canvas.drawText(formattedValue, x, y2 + 2 * valuelineHeight, mValuePaint);
                                                mValuePaint.setColor(Color.BLACK);

                                                canvas.drawText(data.getXVals().get(j), x, y2 + 3 * valuelineHeight, mValuePaint);

                                            } else {
                                                canvas.drawLine(x1, y3, x, y2 - valuelineHeight, mValuePaint);
                                                canvas.drawCircle(x, y2 - valuelineHeight, 5, mValuePaint);
                                                canvas.drawText(formattedValue, x, y2 + 2.5f * currorY, mValuePaint);
                                                mValuePaint.setColor(Color.BLACK);

                                                canvas.drawText(data.getXVals().get(j), x, y2 + 3.5f * currorY, mValuePaint);
                                            }
                                            break;
                                        }
                                    }

                                }
                            // The fourth label checks its neighbours on both sides, the third
                            // value and the last value. It moves 3 steps only when both of those
                            // pair sums are below 10.
                            case 3:
                                if ((lastd + thirdValue) < 10f && (thirdValue + secondValue) < 10f) {
                                    canvas.drawLine(x1, y3, x + valuelineHeight * 3.0f, y2 + currorY, mValuePaint);
                                    canvas.drawCircle(x + valuelineHeight * 3.0f, y2 + currorY, 5, mValuePaint);
                                    canvas.drawText(formattedValue, x + valuelineHeight * 3.0f, y2 + currorY * 2.5f, mValuePaint);
                                    mValuePaint.setColor(Color.BLACK);
                                    canvas.drawText(data.getXVals().get(j), x + valuelineHeight * 3.0f, y2 + currorY * 3.5f, mValuePaint);
                                    break;
                                } else {
                                    if (y3 > y2) {
                                        canvas.drawLine(x1, y3, x, y2 + valuelineHeight, mValuePaint);
                                        canvas.drawCircle(x, y2 + valuelineHeight, 5, mValuePaint);
                                        canvas.drawText(formattedValue, x, y2 + 2 * valuelineHeight, mValuePaint);
                                        mValuePaint.setColor(Color.BLACK);

                                        canvas.drawText(data.getXVals().get(j), x, y2 + 3 * valuelineHeight, mValuePaint);

                                    } else {
                                        canvas.drawLine(x1, y3, x, y2 - valuelineHeight, mValuePaint);
                                        canvas.drawCircle(x, y2 - valuelineHeight, 5, mValuePaint);
                                        canvas.drawText(formattedValue, x, y2 + 2.5f * currorY, mValuePaint);
                                        mValuePaint.setColor(Color.BLACK);

                                        canvas.drawText(data.getXVals().get(j), x, y2 + 3.5f * currorY, mValuePaint);
                                    }
                                    break;
                                }

                        }

                    }
                } else if (drawXVals && !drawYVals) {
                    // With only slice text enabled, the x label is drawn straight at the anchor,
                    // in the slice colour and with no leader line.
                    if (j < data.getXValCount()) {
                        canvas.drawText(data.getXVals().get(j), x, y2, mValuePaint);
                    }
                } else if (!drawXVals && drawYVals) {
                    // With only values enabled, the formatted value is drawn at the anchor with no
                    // j guard, because the value exists for every entry.
                    canvas.drawText(formattedValue, x, y2, mValuePaint);
                }

                // cnt advances only after an entry's text is placed, so the next entry reads its
                // own angles.
                cnt++;

            }
        }

    }

}
