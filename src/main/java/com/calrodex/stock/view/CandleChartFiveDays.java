/*
 * Draws a five-day intraday chart with one price line and one average line per day, plus a
 * crosshair with price and percent badges while the user drags in landscape. updateData is the
 * entry point: it fixes pointsPerDay and prevClose, lets prepareItems trim or pad the snapshot
 * into items and choose limitPrice, then calls buildChartData, or buildEmptyChart when there is
 * nothing to plot. Both build paths set offsets, renderers, axis format and touch state before
 * setting data, and setChartFormat must run after limitPrice is known. Drag events in handleTouch
 * fill crossX, crossY and crossPrice for onDraw, and they send Messages to the listener.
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
import android.view.MotionEvent;

import com.github.mikephil.charting.charts.CombinedChart;
import com.calrodex.stock.bean.KlineFivedays;
import com.calrodex.stock.bean.KlineFivedays.Item;
import com.calrodex.stock.bean.KlineFivedaysList;
import com.calrodex.stock.fragment.MinuteChartFragment;
import com.calrodex.stock.util.DisplayUtils;
import com.calrodex.stock.util.StockFormatUtil;
import com.calrodex.stock.view.pie.DualYAxisRenderer;
import com.calrodex.stock.view.pie.TickLabelRenderer;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CandleChartFiveDays extends CombinedChart {

	/**
	 * prevClose is the base for every percent shown; limitPrice is the price that, mirrored around
	 * the close, fixes the symmetric axis range.
	 */
	private float prevClose, limitPrice;

	// 代表是否处于 十字键模式, 标识位: -1000

	private float crossX = -1000, crossY = -1000, crossPrice = -1000;

	private com.github.mikephil.charting.d.j combinedData;

	private List<String> xLabels;

	/**
	 * Only 2 changes formatting (three decimals); any other value uses the normal price format.
	 */
	private int mode = 0;

	/**
	 * Receives Messages with what set to 1 on press, 16 with a data Bundle on each valid move, and
	 * 273 on release.
	 */
	private MinuteChartFragment.MessageListener listener;

	/**
	 * Formats axis values with thousands grouping and exactly two decimals, e.g. 12345.6f gives
	 * "12,345.60".
	 */
	public static class ThousandsValueFormatter implements com.github.mikephil.charting.h.i {

		private DecimalFormat formatter;

		public ThousandsValueFormatter() {
			this.formatter = new DecimalFormat("###,###,###,##0.00");
		}

		@Override
		public String a(float value) {
			return formatter.format(value);
		}

	}

	private Context context;

	public CandleChartFiveDays(Context context) {
		super(context);
		this.context = context;
	}

	public CandleChartFiveDays(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	private void applyExtraOffsets() {
		// The 44dp left offset holds the price labels (up to 32dp wide, as drawCrossLabels shrinks
		// them, plus their gap); the percent badge starts 34dp in from the right.
		b(DisplayUtils.dpToPx(context, 44), // left
				DisplayUtils.dpToPx(context, 6), // top
				DisplayUtils.dpToPx(context, 34), // right
				DisplayUtils.dpToPx(context, 20));
	}

	/**
	 * Called on every rebuild, so fresh renderer instances replace the previous ones each time
	 * data is set.
	 */
	private void initRenderers() {
		setXAxisRenderer(new TickLabelRenderer(K, m, p));
		setYAxisRendererLeft(new DualYAxisRenderer(K, k, p, context));
		setYAxisRendererRight(new DualYAxisRenderer(K, l_2, p, context));
	}

	/**
	 * Adds the rounded-up width of each glyph, so the sum never undercounts; widths 5.2 and 5.7
	 * give 6 + 6 = 12. Returns 0 for null or empty text.
	 */
	private static int measureTextWidth(Paint paint, String text) {

		int result = 0;
		if (text != null && text.length() > 0) {
			int len = text.length();
			float[] widths = new float[len];
			paint.getTextWidths(text, widths);
			for (int j = 0; j < len; j++) {
				result += (int) Math.ceil(widths[j]);
			}
		}
		return result;

	}

	private String formatValue(double value) {
		String label = "";
		switch (mode) {
		case 0:
			label = StockFormatUtil.formatPrice(value);
			break;
		case 2:
			label = StockFormatUtil.formatThreeDecimals(value);
			break;
		default:
			label = StockFormatUtil.formatPrice(value);
			break;
		}

		return label;
	}

	/**
	 * Sets up an axis with no lines, spanning 2% either side of closePrice; with 10.01 the limit
	 * is 10.2102, formatted as "10.21" and parsed back as 10.21.
	 */
	private void buildEmptyChart(float closePrice) {
		// String.format uses the default locale, so a comma decimal makes Float.valueOf throw; the
		// catch then falls back to a range of one price unit.
		try {
			limitPrice = Float.valueOf(String.format("%.2f",
					closePrice * 1.02));
		} catch (NumberFormatException e) {
			limitPrice = closePrice + 1;
		}

		applyExtraOffsets();
		initRenderers();
		setChartFormat(closePrice);
		// Touch stays off here because handleTouch needs non-empty items to place the crosshair.
		setTouch(false);

		// The labels only size the x range: pointsPerDay * 5 blank slots.
		int count = pointsPerDay * 5;

		xLabels = new ArrayList<String>();
		for (int i = 0; i < count; i++) {
			xLabels.add("");
		}

		com.github.mikephil.charting.d.m xVals = new com.github.mikephil.charting.d.m(xLabels);
		combinedData = new com.github.mikephil.charting.d.j(xLabels);
		combinedData.a(xVals);
		CandleChartFiveDays.this.setData(combinedData);
		invalidate();
	}

	private List<String> dates;
	private List<Item> items;

	/**
	 * Stays 0 until updateData sets it to 50; prepareItems and buildChartData both rely on it
	 * being set first.
	 */
	private int pointsPerDay = 0;

	/**
	 * A missing snapshot or a zero close falls back to a reference price of 10.01.
	 */
	private void showEmptyChart(KlineFivedaysList snapshot) {
		if (snapshot != null && snapshot.close != 0) {
			buildEmptyChart((float) snapshot.close);

		} else {

			buildEmptyChart(10.01f);
		}

	}

	/**
	 * Mutates the caller's snapshot in place: days past the fifth are removed, and each day's list
	 * is reversed, so passing the same snapshot twice flips it back.
	 */
	private boolean prepareItems(KlineFivedaysList snapshot) {
		if (snapshot.lists.size() >= 6) {
			for (int i = 5, size = snapshot.lists.size(); i < size; i++) {
				snapshot.lists.remove(5);
			}
		}

		dates = new ArrayList<String>();
		items = new ArrayList<KlineFivedays.Item>();

		for (KlineFivedays day : snapshot.lists) {
			dates.add(StockFormatUtil.formatShortDateTimeSec(day.date));
			// Each day is reversed before any trim or padding, so trimming keeps the first
			// pointsPerDay points of the reversed list.
			Collections.reverse(day.lists);
			if (day.lists.size() != pointsPerDay) {

				if (day.lists.size() > pointsPerDay) {

					// more than required
					// discard the extra points
					for (int i = pointsPerDay, size = day.lists.size(); i < size; i++) {
						day.lists.remove(pointsPerDay);
					}
				} else {

					// A single placeholder instance fills all missing slots, e.g. a 47-point day
					// gets the same item three times; valid = false keeps it out of the lines and
					// out of crosshair picks.
					KlineFivedays fakeDay = new KlineFivedays();
					Item fakeItem = fakeDay.new Item();
					fakeItem.nowPrice = (float) snapshot.close;
					fakeItem.avgPrice = (float) snapshot.close;
					fakeItem.time = "00:00";
					fakeItem.volume = 0;
					fakeItem.valid = false;//数据无效

					for (int i = day.lists.size(); i < pointsPerDay; i++) {
						day.lists.add(fakeItem);
					}

				}
			}
			// With each day forced to exactly pointsPerDay entries, day d occupies items indices
			// d*pointsPerDay to (d+1)*pointsPerDay - 1.
			items.addAll(day.lists);
		}

		// With no items, prepareItems returns false and updateData shows the empty chart.
		if (items.size() == 0) {
			return false;
		}

		// calculate max and min
		float max = items.get(0).nowPrice;
		float min = max;
		for (Item i : items) {
			if (i.nowPrice > max) {
				max = i.nowPrice;
			}
			if (i.nowPrice < min) {
				min = i.nowPrice;
			}
		}
		double upperLimit = max - snapshot.close;
		double lowerLimit = snapshot.close - min;

		// Keeps the extreme farther from the close; close 10, max 10.3, min 9.8 gives distances
		// 0.3 and 0.2, so limitPrice is 10.3.
		if (upperLimit >= lowerLimit) {
			limitPrice = max;
		} else {
			limitPrice = min;
		}

		return true;

	}

	/**
	 * Needs prepareItems to have run first, because it reads items and pointsPerDay and
	 * setChartFormat reads limitPrice and dates.
	 */
	private void buildChartData(KlineFivedaysList snapshot) {

		applyExtraOffsets();
		initRenderers();
		setChartFormat((float) snapshot.close);
		setTouch(true);

		xLabels = new ArrayList<String>();
		for (int i = 0; i < pointsPerDay * 5; i++) {
			xLabels.add("");
		}

		List<com.github.mikephil.charting.d.l> nowDay1 = new ArrayList<com.github.mikephil.charting.d.l>();
		List<com.github.mikephil.charting.d.l> nowDay2 = new ArrayList<com.github.mikephil.charting.d.l>();
		List<com.github.mikephil.charting.d.l> nowDay3 = new ArrayList<com.github.mikephil.charting.d.l>();
		List<com.github.mikephil.charting.d.l> nowDay4 = new ArrayList<com.github.mikephil.charting.d.l>();
		List<com.github.mikephil.charting.d.l> nowDay5 = new ArrayList<com.github.mikephil.charting.d.l>();
		List<com.github.mikephil.charting.d.l> avgDay1 = new ArrayList<com.github.mikephil.charting.d.l>();
		List<com.github.mikephil.charting.d.l> avgDay2 = new ArrayList<com.github.mikephil.charting.d.l>();
		List<com.github.mikephil.charting.d.l> avgDay3 = new ArrayList<com.github.mikephil.charting.d.l>();
		List<com.github.mikephil.charting.d.l> avgDay4 = new ArrayList<com.github.mikephil.charting.d.l>();
		List<com.github.mikephil.charting.d.l> avgDay5 = new ArrayList<com.github.mikephil.charting.d.l>();

		// Index i belongs to day i / pointsPerDay; with 50 points, 0 to 49 go to day one and 50 to
		// 99 to day two. Invalid padding is skipped but valid entries keep their global index i,
		// so x positions stay aligned.
		for (int i = 0; i < items.size(); i++) {
			Item item = items.get(i);
			if (i <= pointsPerDay - 1) {

				if (item.valid) {
					nowDay1.add(new com.github.mikephil.charting.d.l(
							item.nowPrice, i));
					avgDay1.add(new com.github.mikephil.charting.d.l(
							item.avgPrice, i));
				}

			} else if (i <= pointsPerDay * 2 - 1) {

				if (item.valid) {
					nowDay2.add(new com.github.mikephil.charting.d.l(
							item.nowPrice, i));
					avgDay2.add(new com.github.mikephil.charting.d.l(
							item.avgPrice, i));
				}

			} else if (i <= pointsPerDay * 3 - 1) {
				if (item.valid) {
					nowDay3.add(new com.github.mikephil.charting.d.l(
							item.nowPrice, i));
					avgDay3.add(new com.github.mikephil.charting.d.l(
							item.avgPrice, i));
				}

			} else if (i <= pointsPerDay * 4 - 1) {

				if (item.valid) {
					nowDay4.add(new com.github.mikephil.charting.d.l(
							item.nowPrice, i));
					avgDay4.add(new com.github.mikephil.charting.d.l(
							item.avgPrice, i));
				}

			} else if (i <= pointsPerDay * 5 - 1) {

				if (item.valid) {
					nowDay5.add(new com.github.mikephil.charting.d.l(
							item.nowPrice, i));
					avgDay5.add(new com.github.mikephil.charting.d.l(
							item.avgPrice, i));
				}

			}
		}

		com.github.mikephil.charting.d.n nowlDataSet1 = new com.github.mikephil.charting.d.n(nowDay1,
				"NowPrice DataSet");

		com.github.mikephil.charting.d.n nowlDataSet2 = new com.github.mikephil.charting.d.n(nowDay2,
				"NowPrice DataSet");

		com.github.mikephil.charting.d.n nowlDataSet3 = new com.github.mikephil.charting.d.n(nowDay3,
				"NowPrice DataSet");

		com.github.mikephil.charting.d.n nowlDataSet4 = new com.github.mikephil.charting.d.n(nowDay4,
				"NowPrice DataSet");

		com.github.mikephil.charting.d.n nowlDataSet5 = new com.github.mikephil.charting.d.n(nowDay5,
				"NowPrice DataSet");

		com.github.mikephil.charting.d.n avgDataSet1 = new com.github.mikephil.charting.d.n(avgDay1,
				"AvgPrice DataSet");

		com.github.mikephil.charting.d.n avgDataSet2 = new com.github.mikephil.charting.d.n(avgDay2,
				"AvgPrice DataSet");

		com.github.mikephil.charting.d.n avgDataSet3 = new com.github.mikephil.charting.d.n(avgDay3,
				"AvgPrice DataSet");

		com.github.mikephil.charting.d.n avgDataSet4 = new com.github.mikephil.charting.d.n(avgDay4,
				"AvgPrice DataSet");

		com.github.mikephil.charting.d.n avgDataSet5 = new com.github.mikephil.charting.d.n(avgDay5,
				"AvgPrice DataSet");

		// Only the price sets receive these extra settings and fill colour; the average sets get
		// just a line colour.
		nowlDataSet1.h(Color.parseColor("#ffc4cb"));
		nowlDataSet1.i(60);
		nowlDataSet1.d(true);
		nowlDataSet1.d(Color.parseColor("#ff8c99"));

		nowlDataSet2.h(Color.parseColor("#ffc4cb"));
		nowlDataSet2.i(60);
		nowlDataSet2.d(true);
		nowlDataSet2.d(Color.parseColor("#ff8c99"));

		nowlDataSet3.h(Color.parseColor("#ffc4cb"));
		nowlDataSet3.i(60);
		nowlDataSet3.d(true);
		nowlDataSet3.d(Color.parseColor("#ff8c99"));

		nowlDataSet4.h(Color.parseColor("#ffc4cb"));
		nowlDataSet4.i(60);
		nowlDataSet4.d(true);
		nowlDataSet4.d(Color.parseColor("#ff8c99"));

		nowlDataSet5.h(Color.parseColor("#ffc4cb"));
		nowlDataSet5.i(60);
		nowlDataSet5.d(true);
		nowlDataSet5.d(Color.parseColor("#ff8c99"));

		avgDataSet1.d(Color.parseColor("#1b96e2"));

		avgDataSet2.d(Color.parseColor("#1b96e2"));

		avgDataSet3.d(Color.parseColor("#1b96e2"));

		avgDataSet4.d(Color.parseColor("#1b96e2"));

		avgDataSet5.d(Color.parseColor("#1b96e2"));

		// Applies the shared width and flags to all ten sets, after their colours have been set.
		setLineDataSet(nowlDataSet1);
		setLineDataSet(nowlDataSet2);

		setLineDataSet(nowlDataSet3);

		setLineDataSet(nowlDataSet4);

		setLineDataSet(nowlDataSet5);

		setLineDataSet(avgDataSet1);
		setLineDataSet(avgDataSet2);
		setLineDataSet(avgDataSet3);
		setLineDataSet(avgDataSet4);
		setLineDataSet(avgDataSet5);

		com.github.mikephil.charting.d.m lineData = new com.github.mikephil.charting.d.m(xLabels);
		lineData.a(nowlDataSet1);
		lineData.a(nowlDataSet2);
		lineData.a(nowlDataSet3);
		lineData.a(nowlDataSet4);
		lineData.a(nowlDataSet5);
		lineData.a(avgDataSet1);
		lineData.a(avgDataSet2);
		lineData.a(avgDataSet3);
		lineData.a(avgDataSet4);
		lineData.a(avgDataSet5);

		// line chart data
		combinedData = new com.github.mikephil.charting.d.j(xLabels);
		combinedData.a(lineData);
		// set data
		CandleChartFiveDays.this.setData(combinedData);

	}

	@Override
	protected void onDraw(Canvas c) {
		// The crosshair is painted after the chart so it lies on top; crossX equal to -1000 means
		// no crosshair.
		super.onDraw(c);
		if (crossX != -1000) {
			drawCrossLabels(c);
		}
	}

	private void drawCrossLabels(Canvas c) {

		try {
			float top = getViewPortHandler().e();
			float bottom = getViewPortHandler().m();
			Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			linePaint.setColor(Color.BLACK);
			linePaint.setStyle(Paint.Style.STROKE);
			linePaint.setStrokeWidth(2);
			c.drawLine(crossX, top, crossX, bottom, linePaint);
			// The horizontal line ends 34dp short of the right edge, where the percent badge
			// begins.
			c.drawLine(getViewPortHandler().f(), crossY,
					getViewPortHandler().n()
							- DisplayUtils.dpToPx(context, 34), crossY,
					linePaint);

			// draw price block
			Rect boundPrice = new Rect();
			TextPaint textPaint = new TextPaint();
			textPaint.setTextSize(DisplayUtils.dpToPx(context, 10));
			// The bounds come from the 10dp size; later shrinking changes only the text, so the
			// box keeps the 10dp height.
			textPaint.getTextBounds(formatValue(crossPrice), 0,
					formatValue(crossPrice).length(), boundPrice);
			linePaint.setColor(Color.BLACK);
			linePaint.setStyle(Paint.Style.FILL);
			linePaint.setAlpha(160);
			linePaint.setAntiAlias(true);
			c.drawRoundRect(
					new RectF(getViewPortHandler().f()
							- boundPrice.width()
							- DisplayUtils.dpToPx(context, 3), crossY
							- boundPrice.height() / 2
							- DisplayUtils.dpToPx(context, 3),
							getViewPortHandler().f(), crossY
									+ boundPrice.height() / 2
									+ DisplayUtils.dpToPx(context, 3)), 10.0f,
					10.0f, linePaint);
			int priceTextSize = 10;
			textPaint.setTextSize(DisplayUtils.dpToPx(context, priceTextSize));

			// shrink the text until it fits the left offset
			while (measureTextWidth(textPaint, formatValue(crossPrice)) > DisplayUtils
					.dpToPx(context, 32)) {

				priceTextSize--;
				textPaint
						.setTextSize(DisplayUtils.dpToPx(context, priceTextSize));

			}
			textPaint.setColor(Color.WHITE);
			c.drawText(
					formatValue(crossPrice),
					getViewPortHandler().f()
							- measureTextWidth(textPaint,
									formatValue(crossPrice)) - 5f, crossY
							+ boundPrice.height() / 2, textPaint);

			// Percent text
			NumberFormat format = NumberFormat.getPercentInstance();
			format.setMaximumFractionDigits(2);
			// The percent is relative to prevClose: 10.2 against 10 gives 0.02, shown as "2%".
			textPaint.getTextBounds(format.format((crossPrice - prevClose)
					/ prevClose), 0,
					format.format((crossPrice - prevClose) / prevClose)
							.length(), boundPrice);
			// Reuses the semi-transparent fill set up for the price box.
			c.drawRoundRect(new RectF(getViewPortHandler().n()
					- DisplayUtils.dpToPx(context, 34), crossY
					- boundPrice.height() / 2
					- DisplayUtils.dpToPx(context, 3),
					getViewPortHandler().n()
							- DisplayUtils.dpToPx(context, 34)
							+ boundPrice.width()
							+ DisplayUtils.dpToPx(context, 3), crossY
							+ boundPrice.height() / 2
							+ DisplayUtils.dpToPx(context, 3)), 10.0f, 10.0f,
					linePaint);
			c.drawText(
					format.format((crossPrice - prevClose) / prevClose),
					getViewPortHandler().n()
							- DisplayUtils.dpToPx(context, 34) + 5f, crossY
							+ boundPrice.height() / 2, textPaint);

		} catch (Exception e) {
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// E is true only when setTouch ran with touch allowed in landscape; otherwise the event is
		// returned unconsumed.
		if (E) {
			if (Q != null)
				Q.a(event);
			handleTouch(event);
			return true;
		}

		return false;
	}

	@Override
	public boolean a(MotionEvent e) {
		// Touch Handler
		handleTouch(e);
		return super.onTouchEvent(e);
	}

	/**
	 * Drives the crosshair: a move places it on a valid point and reports it, a press records
	 * position and time, and a release clears it.
	 */
	public void handleTouch(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_UP: {

			if (B()) {

				setmDrawCrossEnabled(false);
				setDragEnabled(true);
				setTouchEntry(null);
				setSibTouchEntry(null);
				// Resetting crossX to -1000 stops onDraw from painting the labels.
				crossX = -1000;
				Q.g(crossX, crossY);
				Q.invalidate();

				this.invalidate();

				if (listener != null) {
					Message msg = Message.obtain();
					msg.what = 273;
					listener.onMessage(msg);
				}
			}
			break;
		}
		case MotionEvent.ACTION_DOWN: {

			// Stores the press x, y and down time in aa, ab and ac.
			aa = event.getX();
			ab = event.getY();
			ac = event.getDownTime();

			if (listener != null) {
				Message msg = Message.obtain();
				msg.what = 1;
				listener.onMessage(msg);
			}
			break;
		}
		case MotionEvent.ACTION_MOVE: {

			// Moving turns on cross drawing and turns dragging off; release turns dragging back
			// on.
			setmDrawCrossEnabled(true);
			setDragEnabled(false);

			if (!B() || c(event.getX(), event.getY()) == null) {
				break;
			}

			float[] values = new float[2];
			// Clamps x between the two viewport edge values so a drag past the chart still selects
			// an end point.
			if (event.getX() < getViewPortHandler().f()) {
				values[0] = getViewPortHandler().f();
			} else if (event.getX() > getViewPortHandler().g()) {

				values[0] = getViewPortHandler().g();
			} else {
				values[0] = event.getX();
			}

			p.b(values);

			// After p.b, values[0] is floored into an items index and capped at the last item.
			int position = (int) Math.floor(values[0]);
			if (position >= items.size()) {
				position = items.size() - 1;
			}

			int index = position;

			Item item = items.get(index);

			// step back to the nearest valid point
			while (!item.valid) {
				try {
					item = items.get(--index);
				} catch (Exception e) {
					break;
				}

			}

			// The walk can end on an invalid item when nothing to the left is valid; then no
			// crosshair is set.
			if (!item.valid) {
				break;
			}

			// The index and price are mapped in place, and the results become the pixel position
			// of the crosshair.
			float[] points = { index, item.nowPrice };

			a(com.github.mikephil.charting.c.g.a_2.LEFT)
					.a(points);
			crossX = points[0];
			crossY = points[1];
			crossPrice = item.nowPrice;

			Q.g(crossX, crossY);
			Q.invalidate();

			this.invalidate();

			if (listener != null) {

				NumberFormat format = NumberFormat.getPercentInstance();
				format.setMaximumFractionDigits(2);

				Bundle data = new Bundle();
				data.putFloat("avgprice", item.avgPrice);
				data.putFloat("nowprice", item.nowPrice);
				data.putString("time", item.time);
				data.putFloat("volume", item.volume);
				// The updown string uses the same percent formula as the right-hand badge.
				data.putString("updown",
						format.format((item.nowPrice - prevClose) / prevClose));
				data.putFloat("closeprice", prevClose);

				Message msg = new Message();
				msg.what = 16;
				msg.setData(data);

				listener.onMessage(msg);
			}

			break;
		}
		default:
			break;
		}

	}

	/**
	 * Portrait turns touch off entirely; landscape allows touch and pinch zoom but no drag or
	 * scale.
	 */
	private void setChartFormat(float referPrice) {
		setDescription("");
		setDrawGridBackground(false);
		setDrawBarShadow(false);
		setDrawOrder(new CombinedChart.a_2[] { CombinedChart.a_2.LINE });

		getLegend().c(false);

		// Touch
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

		com.github.mikephil.charting.c.g axisRight = getAxisRight();
		axisRight.c(false);

		com.github.mikephil.charting.c.g axisLeft = getAxisLeft();
		axisLeft.a(false);
		axisLeft.b(3);
		axisLeft.a(true);
		axisLeft.f(false);
		axisLeft.b(true);

		axisLeft.a(new ThousandsValueFormatter());

		if (referPrice > 0) {
			NumberFormat format = NumberFormat.getPercentInstance();
			format.setMaximumFractionDigits(2);

			DecimalFormat decimal;
			if (mode == 2) {
				decimal = new DecimalFormat("0.000");
			} else {
				decimal = new DecimalFormat("0.00");
			}

			// This holds when limitPrice is above referPrice; the range is then referPrice plus
			// and minus the same distance.
			if (limitPrice > referPrice - (limitPrice - referPrice)) {

				axisLeft.b(limitPrice);
				axisLeft.a(referPrice - (limitPrice - referPrice));
				// With reference 10 and limit 10.3 this gives 10.30, 10.15, 10.00, 9.85 and 9.70,
				// paired with +3%, +1.5%, 0%, -1.5% and -3%.
				axisLeft.k = new String[] {
						decimal.format(limitPrice),
						decimal.format(referPrice
								+ (limitPrice - referPrice) / 2),
						decimal.format(referPrice),
						decimal.format(referPrice
								- (limitPrice - referPrice) / 2),
						decimal.format(referPrice - (limitPrice - referPrice)) };
				axisLeft.l = new String[] {
						"+" + format.format(Math.abs((limitPrice - referPrice)
								/ referPrice)),
						"+"
								+ format.format(Math.abs((limitPrice - referPrice)
										/ (2 * referPrice))),
						"0%",
						"-"
								+ format.format(Math.abs((limitPrice - referPrice)
										/ (2 * referPrice))),
						"-" + format.format(Math.abs((limitPrice - referPrice)
								/ referPrice)) };

			} else {

				// When limitPrice is below the close, the two bounds swap roles, so the passed
				// values are the mirrored pair in reverse order.
				axisLeft.a(limitPrice);
				axisLeft.b(referPrice - (limitPrice - referPrice));
				axisLeft.k = new String[] {
						decimal.format(referPrice
								- (limitPrice - referPrice)),
						decimal.format(referPrice
								- (limitPrice - referPrice) / 2),
						decimal.format(referPrice),
						decimal.format(referPrice
								+ (limitPrice - referPrice) / 2),
						decimal.format(limitPrice) };
				axisLeft.l = new String[] {
						"+" + format.format(Math.abs((limitPrice - referPrice)
								/ referPrice)),
						"+"
								+ format.format(Math.abs((limitPrice - referPrice)
										/ (2 * referPrice))),
						"0%",
						"-"
								+ format.format(Math.abs((limitPrice - referPrice)
										/ (2 * referPrice))),
						"-" + format.format(Math.abs((limitPrice - referPrice)
								/ referPrice)) };

			}

		}

		com.github.mikephil.charting.c.f xAxis = getXAxis();

		xAxis.a(com.github.mikephil.charting.c.f.a_2.BOTTOM);
		xAxis.a(true);
		xAxis.d(true);
		xAxis.b(20);

		xAxis.a(Color.parseColor("#dddddd"));
		// dates comes from prepareItems, or is emptied by updateData for the placeholder chart.
		xAxis.k = dates;

	}

	/**
	 * Gives every data set the same line width and flags, so all ten lines match except for
	 * colour.
	 */
	private void setLineDataSet(com.github.mikephil.charting.d.n dataSet) {
		dataSet.a(1.0f);
		dataSet.g(Color.rgb(240, 238, 70));
		dataSet.c(false);
		dataSet.b(false);
		dataSet.a(false);
		dataSet.a(com.github.mikephil.charting.c.g.a_2.LEFT);
	}

	/**
	 * setTouch(true) still leaves touch off in portrait.
	 */
	private void setTouch(boolean touchEnabled) {
		if (touchEnabled
				&& context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

			E = true;
		} else {
			E = false;
		}
	}

	/**
	 * Needs at least one day to plot; otherwise dates is cleared so the empty chart gets no axis
	 * labels.
	 */
	public void updateData(KlineFivedaysList snapshot, int mode) {
		this.mode = mode;

		if (snapshot != null && snapshot.lists != null
				&& snapshot.lists.size() > 0) {
			// Set before prepareItems, which trims or pads every day to this count.
			pointsPerDay = 50;

			prevClose = (float) snapshot.close;

			if (prepareItems(snapshot)) {
				buildChartData(snapshot);
			} else {
				// Reached when prepareItems yields no items; dates keeps the values it built.
				showEmptyChart(snapshot);
			}

		} else {
			dates = new ArrayList<String>();
			showEmptyChart(snapshot);
		}
	}

	public void setHandler(MinuteChartFragment.MessageListener listener) {
		this.listener = listener;
	}

}
