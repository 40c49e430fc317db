/*
 * Draws adapter items as rows centred on the current item and moves them by touch. Every motion, a
 * drag in onTouchEvent or a fling or snap replayed in computeScroll, goes through doScroll, which
 * adds to scrollingOffset and turns whole rows of it into changes of currentItem. mode records
 * which motion runs: a drag ends in a fling or a snap, a fling ends in a snap, and the snap ends
 * in finishScrolling, which zeroes the offset and tells the scroll listeners. Changes of
 * currentItem reach the change listeners through setCurrentItem.
 */
package com.calrodex.stock.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker: the item in the middle row is the current one. Dragging or flinging moves the
 * items; when the motion ends the wheel settles on the nearest item.
 */
public class WheelView extends View {
    /**
     * Rows meant to show at once; sets the default height and how many rows onDraw looks at.
     */
    private static final int VISIBLE_ITEMS = 5;
    private static final int MODE_IDLE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_FLING = 2;
    private static final int MODE_JUSTIFY = 3;

    private WheelAdapter<?> adapter;
    private int currentItem = 0;
    // pixels the items are moved down from their resting place
    private int scrollingOffset = 0;
    /**
     * computeScroll acts only in MODE_FLING or MODE_JUSTIFY, and startScrolling notifies only from
     * MODE_IDLE.
     */
    private int mode = MODE_IDLE;
    private float lastTouchY;
    /**
     * Scroller position already applied, so computeScroll passes doScroll only the change since
     * the previous frame.
     */
    private int lastScrollY;
    private VelocityTracker velocityTracker;
    private final Scroller scroller;
    private final Paint textPaint;
    private final Paint linePaint;
    /**
     * 2.2 times the text size, leaving space around each row's text.
     */
    private final int itemHeight;
    private final List<WheelChangeListener> changingListeners = new ArrayList<WheelChangeListener>();
    private final List<WheelScrollListener> scrollingListeners = new ArrayList<WheelScrollListener>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics()));
        linePaint = new Paint();
        linePaint.setColor(Color.LTGRAY);
        itemHeight = (int) (textPaint.getTextSize() * 2.2f);
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        // A new adapter starts at rest with the current item kept in range: with 3 items and
        // current 7 it becomes 2.
        scrollingOffset = 0;
        int count = getItemsCount();
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        invalidate();
    }

    public WheelAdapter<?> getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // Out-of-range requests are clamped, so -1 picks the first item and anything past the end
        // the last.
        index = Math.max(0, Math.min(index, count - 1));
        // Listeners hear only real changes, but the view is redrawn either way.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (WheelChangeListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
        }
        invalidate();
    }

    public void addChangingListener(WheelChangeListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(WheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(getSuggestedMinimumWidth() + (int) (textPaint.getTextSize() * 6), widthMeasureSpec);
        // Default height fits exactly VISIBLE_ITEMS rows.
        int height = resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int centerY = getHeight() / 2;
        // Two lines mark the middle row, one row high around the centre.
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
        if (adapter == null) {
            return;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Shift from the row centre to the text baseline so the glyphs sit vertically centred.
        float baseline = -(fm.ascent + fm.descent) / 2;
        // One row more than half on each side, so rows sliding in at the top and bottom are drawn
        // during a move; with 5 visible rows, i runs from -3 to 3.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            String text = adapter.getItemText(index);
            if (text == null) {
                continue;
            }
            int y = centerY + i * itemHeight + scrollingOffset;
            // The row within half a row of the centre is drawn black, the rest grey.
            textPaint.setColor(Math.abs(y - centerY) < itemHeight / 2 ? Color.BLACK : Color.GRAY);
            canvas.drawText(text, getWidth() / 2f, y + baseline, textPaint);
        }
    }

    // moves the items by delta pixels, stepping the current item as whole rows pass the middle
    private void doScroll(int delta) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        scrollingOffset += delta;
        // Integer division truncates toward zero, so only whole rows change the item in either
        // direction. With itemHeight 40, current 3, offset 30 and delta 25: offset 55, steps 1,
        // pos 2, and 15 stays in the offset.
        int steps = scrollingOffset / itemHeight;
        int pos = currentItem - steps;
        if (pos < 0) {
            // At an end, steps is cut to what reaches that item and the rest stays in the offset;
            // current 1, offset 100, height 40 gives pos 0 with 60 left, clamped to 40 below.
            steps = currentItem;
            pos = 0;
        } else if (pos >= count) {
            steps = currentItem - count + 1;
            pos = count - 1;
        }
        scrollingOffset -= steps * itemHeight;
        // past either end the items follow at most one row
        if (pos == 0 && scrollingOffset > itemHeight) {
            scrollingOffset = itemHeight;
        } else if (pos == count - 1 && scrollingOffset < -itemHeight) {
            scrollingOffset = -itemHeight;
        }
        // setCurrentItem redraws by itself, so invalidate is needed only when the item stays.
        if (pos != currentItem) {
            setCurrentItem(pos);
        } else {
            invalidate();
        }
    }

    private void startScrolling() {
        // Only the first move of a gesture notifies, since the mode leaves MODE_IDLE right after.
        if (mode == MODE_IDLE) {
            for (WheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void justify() {
        int count = getItemsCount();
        // Default is back to the current row; more than half a row toward an existing neighbour
        // completes the move onto it. With height 40, offset 25 and current above 0: distance 15,
        // and doScroll then steps to the previous item with offset 0.
        int distance = -scrollingOffset;
        if (scrollingOffset > itemHeight / 2 && currentItem > 0) {
            distance = itemHeight - scrollingOffset;
        } else if (scrollingOffset < -itemHeight / 2 && currentItem < count - 1) {
            distance = -itemHeight - scrollingOffset;
        }
        if (distance == 0) {
            finishScrolling();
            return;
        }
        mode = MODE_JUSTIFY;
        // The snap scroller starts at 0, so the last applied position must too.
        lastScrollY = 0;
        scroller.startScroll(0, 0, 0, distance, 200);
        invalidate();
    }

    private void finishScrolling() {
        // Clears any residue left by a fling stopped at an end.
        scrollingOffset = 0;
        mode = MODE_IDLE;
        invalidate();
        for (WheelScrollListener listener : scrollingListeners) {
            listener.onScrollingFinished(this);
        }
    }

    @Override
    public void computeScroll() {
        if (mode != MODE_FLING && mode != MODE_JUSTIFY) {
            return;
        }
        // The scroller is done: a fling hands over to the snap, a snap finishes the motion.
        if (!scroller.computeScrollOffset()) {
            if (mode == MODE_FLING) {
                justify();
            } else {
                finishScrolling();
            }
            return;
        }
        int y = scroller.getCurrY();
        doScroll(y - lastScrollY);
        lastScrollY = y;
        // Once a fling has pulled the first or last item a full row past its place, doScroll can
        // move no further, so the fling stops and the snap brings it back.
        if (mode == MODE_FLING && Math.abs(scrollingOffset) == itemHeight
                && (currentItem == 0 || currentItem == getItemsCount() - 1)) {
            scroller.forceFinished(true);
        }
        postInvalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are still consumed, so a disabled or empty wheel does not pass them on.
        if (!isEnabled() || adapter == null) {
            return true;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                scroller.forceFinished(true);
                if (getParent() != null) {
                    // Keeps parents from taking the vertical moves that turn the wheel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE: {
                int delta = (int) (event.getY() - lastTouchY);
                // lastTouchY moves only when a whole pixel is applied, so slow sub-pixel moves add
                // up instead of being lost.
                if (delta != 0) {
                    startScrolling();
                    mode = MODE_DRAG;
                    doScroll(delta);
                    lastTouchY = event.getY();
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                // A tap without movement leaves the mode idle, so there is nothing to snap.
                if (mode == MODE_IDLE) {
                    break;
                }
                // Faster than two rows per second counts as a fling.
                if (Math.abs(velocity) > itemHeight * 2) {
                    mode = MODE_FLING;
                    lastScrollY = 0;
                    // Bounds of 100 rows each way; the stop at the ends comes from doScroll and
                    // computeScroll.
                    scroller.fling(0, 0, 0, velocity, 0, 0, -itemHeight * 100, itemHeight * 100);
                    invalidate();
                } else {
                    justify();
                }
                break;
        }
        return true;
    }
}
