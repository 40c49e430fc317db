/*
 * Moves a header and the content under it as one vertical scroll, with the offset held between
 * zero and the header's measured height. Touch moves and flings change that offset only while
 * canScrollHeader allows it, so moving up hides the header first and moving down shows it only
 * once the helper's scrollable view is at its top. onInterceptTouchEvent decides when to take a
 * vertical gesture from the children, and onTouchEvent turns it into scrollBy calls or a Scroller
 * fling. computeScroll replays the fling through scrollTo, where clamping and the listener
 * callback happen.
 */
package com.calrodex.stock.view.scrolllayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * Vertical layout whose first child is a header that scrolls away before the content below it.
 * Moving up scrolls the header out until it is gone (scroll y equals the header height); moving
 * down brings it back once the current page's scrollable view is at its top.
 */
public class ScrollableLayout extends LinearLayout {

    /**
     * Called from scrollTo on every scroll with the clamped offset and the current limit, even
     * when the offset did not change.
     */
    public interface OnScrollListener {
        void onScrollPositionChanged(int currentY, int maxY);
    }

    private final ScrollableHelper helper = new ScrollableHelper();
    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private OnScrollListener onScrollListener;
    private VelocityTracker velocityTracker;
    /**
     * The header's measured height from the last onMeasure, and the largest scroll offset allowed.
     */
    private int maxY;
    private float downX;
    private float downY;
    /**
     * Y of the last handled event; onTouchEvent scrolls by the change since this point.
     */
    private float lastY;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public ScrollableHelper getHelper() {
        return helper;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View header = getChildAt(0);
        if (header != null) {
            // The header gets an unspecified height, so maxY is its full natural height whatever
            // room the parent offers.
            measureChildWithMargins(header, widthMeasureSpec, 0,
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
            maxY = header.getMeasuredHeight();
        } else {
            maxY = 0;
        }
        // taller than the space given by the header height, so the content fills it once the
        // header has scrolled away
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                MeasureSpec.getSize(heightMeasureSpec) + maxY, MeasureSpec.EXACTLY));
    }

    @Override
    public void scrollTo(int x, int y) {
        // Clamping here also bounds scrollBy and the fling, since both arrive through scrollTo;
        // with maxY 200, a request for 260 scrolls to 200 and one for -15 to 0.
        y = Math.max(0, Math.min(y, maxY));
        super.scrollTo(x, y);
        if (onScrollListener != null) {
            onScrollListener.onScrollPositionChanged(y, maxY);
        }
    }

    @Override
    public void computeScroll() {
        // True while a fling from onTouchEvent is still running; postInvalidate asks for another
        // frame so this runs again until it ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidate();
        }
    }

    // dy > 0 is a move of the finger upwards
    private boolean canScrollHeader(float dy) {
        // Upward: allowed while any part of the header is still shown.
        if (dy > 0) {
            return getScrollY() < maxY;
        }
        // Downward: allowed only while the header is partly hidden and the page's view cannot
        // scroll further up, so the list scrolls back first.
        return getScrollY() > 0 && helper.isTop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                scroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE: {
                float dx = Math.abs(ev.getX() - downX);
                // Measured from the down point, positive when the finger has moved up.
                float dy = downY - ev.getY();
                // Takes the gesture only after it passes the touch slop, is more vertical than
                // horizontal, and the header can move that way; otherwise the child keeps it.
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > dx && canScrollHeader(dy)) {
                    // Restarting from here keeps the first scroll in onTouchEvent from jumping by
                    // the slop already travelled.
                    lastY = ev.getY();
                    return true;
                }
                break;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                scroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE: {
                // Change since the previous event, positive upward; scrollBy gets it truncated to
                // whole pixels.
                float dy = lastY - ev.getY();
                lastY = ev.getY();
                if (canScrollHeader(dy)) {
                    scrollBy(0, (int) dy);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                // Negated so a positive value means an upward fling, the sign rule canScrollHeader
                // uses; the value is in pixels per second, capped at the system maximum.
                int velocity = (int) -velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocity) > minFlingVelocity && canScrollHeader(velocity)) {
                    // Flings from the current offset within 0 to maxY, so it never passes fully
                    // shown or fully hidden.
                    scroller.fling(0, getScrollY(), 0, velocity, 0, 0, 0, maxY);
                    postInvalidate();
                }
                break;
            }
        }
        // Consumes every event so the rest of the gesture keeps coming here.
        return true;
    }
}
