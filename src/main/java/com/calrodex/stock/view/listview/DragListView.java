/*
 * Turns a long press on a list row into a drag. trackPress posts startDragTask after the
 * long-press timeout and cancels it when the finger moves past the touch slop or lifts; startDrag
 * then draws the row into dragBitmap and sets dragFrom. While dragFrom is set,
 * onInterceptTouchEvent takes every event, onTouchEvent sends moves to dragTo and the release to
 * drop, and dispatchDraw paints the bitmap at the finger. The list moves no rows itself;
 * reordering the data is left to the drop listener.
 */
package com.calrodex.stock.view.listview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * ListView whose rows can be reordered: a long press picks a row up, a copy of it follows the
 * finger, and the row under the finger is reported as the hidden position (the place the row will
 * go). Releasing reports the move as onDrop(from, to).
 */
public class DragListView extends ListView {

    public interface OnDropListener {
        void onDrop(int from, int to);
    }

    public interface OnHidePositionChangeListener {
        void onHidePositionChanged(int lastHidePosition);
    }

    private final int touchSlop;
    private final Paint dragPaint;
    private OnDropListener dropListener;
    private OnHidePositionChangeListener hidePositionListener;
    private Bitmap dragBitmap;
    /**
     * Adapter position under the finger at the press, or INVALID_POSITION.
     */
    private int pendingPosition = INVALID_POSITION;
    private int dragFrom = INVALID_POSITION;
    private int hidePosition = INVALID_POSITION;
    private float downX;
    private float downY;
    private float touchY;
    /**
     * Distance from the row's top to the finger at the press.
     */
    private float offsetInRow;

    private final Runnable startDragTask = new Runnable() {
        @Override
        public void run() {
            startDrag();
        }
    };

    public DragListView(Context context) {
        this(context, null);
    }

    public DragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        dragPaint = new Paint();
        // Alpha 200 of 255 lets the rows below show through the copy.
        dragPaint.setAlpha(200);
    }

    public void setOnHidePostionChangeListener(OnHidePositionChangeListener listener) {
        hidePositionListener = listener;
    }

    public void setonDropListener(OnDropListener listener) {
        dropListener = listener;
    }

    private boolean isDragging() {
        return dragFrom != INVALID_POSITION;
    }

    // watches a press that has not become a drag yet: a long enough hold in place starts one
    private void trackPress(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                touchY = downY;
                pendingPosition = pointToPosition((int) downX, (int) downY);
                // A press can reach trackPress from both onInterceptTouchEvent and onTouchEvent;
                // clearing first keeps only one pending start.
                removeCallbacks(startDragTask);
                // Pressing a gap or below the last row gives INVALID_POSITION and no drag is
                // scheduled.
                if (pendingPosition != INVALID_POSITION) {
                    postDelayed(startDragTask, ViewConfiguration.getLongPressTimeout());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                touchY = ev.getY();
                if (Math.abs(ev.getX() - downX) > touchSlop || Math.abs(ev.getY() - downY) > touchSlop) {
                    removeCallbacks(startDragTask);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(startDragTask);
                break;
        }
    }

    private void startDrag() {
        // Child index is the adapter position minus the first visible one; the row may have
        // scrolled off meanwhile, giving null.
        View row = getChildAt(pendingPosition - getFirstVisiblePosition());
        if (row == null || row.getWidth() == 0 || row.getHeight() == 0) {
            return;
        }
        dragBitmap = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
        row.draw(new Canvas(dragBitmap));
        // Example: a press at y 250 on a row whose top is 200 gives 50, and dispatchDraw draws at
        // touchY - 50, so the copy does not jump.
        offsetInRow = downY - row.getTop();
        dragFrom = pendingPosition;
        if (getParent() != null) {
            // Stops parent views from taking the drag as their own scroll.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // ends the list's own handling of this press
        MotionEvent cancel = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0);
        super.onTouchEvent(cancel);
        cancel.recycle();
        // The drag starts with the picked row as the hidden position, so the listener hears of it
        // at once.
        setHidePosition(dragFrom);
        invalidate();
    }

    private void setHidePosition(int position) {
        if (position == hidePosition) {
            return;
        }
        hidePosition = position;
        if (hidePositionListener != null) {
            hidePositionListener.onHidePositionChanged(position);
        }
    }

    private void dragTo(float y) {
        touchY = y;
        // Tested at the middle of the width so only y matters; over a gap the last hidden position
        // stays.
        int position = pointToPosition(getWidth() / 2, (int) y);
        if (position != INVALID_POSITION) {
            setHidePosition(position);
        }
        // near the top or bottom edge the list scrolls on its own
        int edge = getHeight() / 6;
        // Example: a 600 px list scrolls in its top or bottom 100 px, by twice the touch slop on
        // each move.
        if (y < edge) {
            smoothScrollBy(-touchSlop * 2, 0);
        } else if (y > getHeight() - edge) {
            smoothScrollBy(touchSlop * 2, 0);
        }
        invalidate();
    }

    private void drop() {
        int from = dragFrom;
        // Without a hidden position the row is reported as dropped where it started.
        int to = hidePosition != INVALID_POSITION ? hidePosition : from;
        // Cleared before the listener runs, so the view is no longer dragging during onDrop.
        dragFrom = INVALID_POSITION;
        if (dragBitmap != null) {
            dragBitmap.recycle();
            dragBitmap = null;
        }
        // The hide listener hears INVALID_POSITION here, before onDrop.
        setHidePosition(INVALID_POSITION);
        invalidate();
        if (dropListener != null) {
            dropListener.onDrop(from, to);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isDragging()) {
            return true;
        }
        trackPress(ev);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isDragging()) {
            trackPress(ev);
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                dragTo(ev.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                drop();
                break;
        }
        // Returning true keeps the rest of the gesture coming here.
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (dragBitmap != null) {
            // Drawn after the children so the copy lies on top, at the left edge.
            canvas.drawBitmap(dragBitmap, 0, touchY - offsetInRow, dragPaint);
        }
    }
}
