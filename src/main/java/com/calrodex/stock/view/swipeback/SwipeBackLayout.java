/*
 * Lets the content be dragged right from the left edge and finishes the activity once it is off
 * screen. attachToActivity moves the window's content into this layout, and touches go to a
 * ViewDragHelper whose callback accepts only drags that began within edgeSize of the left edge and
 * that a vertical move has not claimed first. Each position change is kept in contentLeft and
 * scrollPercent, which onLayout uses to place the content and drawChild uses to shade the strip it
 * uncovers; computeScroll drives the slide after release.
 */
package com.calrodex.stock.view.swipeback;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds the activity's content. A drag to the right that starts within the edge size moves the
 * content with the finger; released past a third of the width, or flung right, it slides out and
 * the activity finishes. Otherwise it slides back.
 */
public class SwipeBackLayout extends FrameLayout {
    /**
     * Fraction of the width past which a release with zero horizontal velocity slides out instead
     * of back.
     */
    private static final float SCROLL_THRESHOLD = 0.3f;
    /**
     * Only its top byte, the alpha, is scaled by drag progress; the lower three bytes give the
     * scrim colour.
     */
    private static final int SCRIM_COLOR = 0x99000000;

    private final ViewDragHelper dragHelper;
    private final int touchSlop;
    private Activity activity;
    private View contentView;
    private boolean enableGesture = true;
    private int edgeSize;
    /**
     * Current left of the content; onLayout places it here so a new layout pass during a drag does
     * not snap it back to zero.
     */
    private int contentLeft;
    /**
     * Content left as a fraction of the width, from 0 at rest to 1 when fully out.
     */
    private float scrollPercent;
    private float downX;
    private float downY;
    /**
     * Set once the current gesture is found to be mostly vertical; cleared on the next down.
     */
    private boolean verticalDrag;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        edgeSize = (int) (20 * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        // ViewDragHelper reports release velocities below this minimum as zero, which sends
        // onViewReleased to the threshold test.
        dragHelper.setMinVelocity(400 * density);
    }

    public void setEdgeSize(int size) {
        edgeSize = size;
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    public void scrollToFinish() {
        if (contentView == null) {
            ((Activity) getContext()).finish();
            return;
        }
        // Slides the content out one width; onViewPositionChanged finishes the activity when it
        // gets there.
        dragHelper.smoothSlideViewTo(contentView, contentView.getWidth(), 0);
        invalidate();
    }

    void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        // The view must leave the decor before it can be added here, since a view has only one
        // parent.
        decor.removeView(decorChild);
        addView(decorChild);
        contentView = decorChild;
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enableGesture || contentView == null) {
            return false;
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            verticalDrag = false;
        } else if (action == MotionEvent.ACTION_MOVE && !verticalDrag
                && dragHelper.getViewDragState() != ViewDragHelper.STATE_DRAGGING) {
            float dx = Math.abs(ev.getX() - downX);
            float dy = Math.abs(ev.getY() - downY);
            // a mostly vertical move belongs to the content (lists, scroll views)
            if (dy > touchSlop && dy > dx) {
                // From here until the next down, this layout stops feeding ViewDragHelper and
                // leaves the gesture to the children.
                verticalDrag = true;
            }
        }
        if (verticalDrag) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // The helper saw the down, so it is reset at the end of a gesture it will not
                // handle.
                dragHelper.cancel();
            }
            return false;
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableGesture || contentView == null) {
            return false;
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (contentView != null) {
            contentView.layout(contentLeft, 0, contentLeft + contentView.getMeasuredWidth(),
                    contentView.getMeasuredHeight());
        }
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        if (child == contentView && scrollPercent > 0
                && dragHelper.getViewDragState() != ViewDragHelper.STATE_IDLE) {
            // Fades with progress: full scrim alpha at the start, none at full width, half at
            // scrollPercent 0.5.
            int alpha = (int) (((SCRIM_COLOR >>> 24) & 0xff) * (1 - scrollPercent));
            int save = canvas.save();
            // Clipped to the strip left of the content, the part the drag has uncovered.
            canvas.clipRect(0, 0, child.getLeft(), getHeight());
            canvas.drawColor((alpha << 24) | (SCRIM_COLOR & 0xffffff));
            canvas.restoreToCount(save);
        }
        return result;
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // downX is recorded in onInterceptTouchEvent, so only gestures that began within
            // edgeSize of the left edge capture the content.
            return enableGesture && child == contentView && downX <= edgeSize;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A non-zero range lets the helper start a horizontal drag over clickable children.
            return enableGesture ? getWidth() : 0;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps left between 0 and the width, so the content moves only to the right of its
            // resting place.
            return Math.min(getWidth(), Math.max(left, 0));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return 0;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            contentLeft = left;
            scrollPercent = getWidth() == 0 ? 0 : Math.abs((float) left / getWidth());
            invalidate();
            // Settling keeps reporting positions, so the isFinishing check keeps finish from
            // running twice.
            if (left >= getWidth() && !activity.isFinishing()) {
                activity.finish();
                // No exit animation, since the content has already slid off.
                activity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // A rightward fling, or zero velocity past the threshold, slides out; any leftward
            // fling returns. With width 1000, released at left 400 with zero velocity: 0.4 > 0.3,
            // so it settles at 1000.
            int left = xvel > 0 || (xvel == 0 && scrollPercent > SCROLL_THRESHOLD) ? getWidth() : 0;
            dragHelper.settleCapturedViewAt(left, 0);
            invalidate();
        }
    }
}
