/*
 * Touch handling claims a vertical drag in onInterceptTouchEvent once the list sits at an end.
 * onTouchEvent then turns each move into pullHeader or pullFooter, which scroll this layout
 * (negative scrollY shows the header, positive the footer) and move pullDownState or pullUpState
 * between pull and release. On release the state may become refreshing, which calls the listener
 * through startRefreshing or startLoading. The caller must later call a completion method, which
 * resets the state and scrolls back to 0. Smooth scrolls run on a Scroller advanced in
 * computeScroll, while updateHeader, updateFooter and updateLoadMore keep labels and visibility in
 * step with both states.
 */
package com.calrodex.stock.view.pullrefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

/**
 * Vertical layout of header, list and footer. The header and footer sit outside the visible area
 * (negative padding); pulling scrolls the whole layout so one of them shows, and each shows only
 * while it is pulled or refreshing. Pulling the header past its height and releasing calls
 * onPullDownToRefresh, the footer likewise onPullUpToRefresh. With scroll load enabled, a footer
 * row in the list starts onPullUpToRefresh when the list comes to rest at its end; the row shows
 * while loading and where the rows reach past the list's end (a list that fits holds all there is).
 */
public abstract class PullToRefreshBase<T extends ListView> extends LinearLayout {

    /**
     * Receives both kinds of request; each one is ended by the matching completion method below,
     * and no new one of the same kind starts before then.
     */
    public interface OnRefreshListener<V extends ListView> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Adds nothing to OnRefreshListener, and neither does OnRefreshListener2 below.
     */
    public interface PullRefreshListener<V extends ListView> extends OnRefreshListener<V> {
    }

    public interface OnRefreshListener2<V extends ListView> extends OnRefreshListener<V> {
    }

    /**
     * RESET hides the label, PULL is a drag short of headerHeight, RELEASE is a drag past it, and
     * REFRESHING lasts until a completion call.
     */
    private static final int STATE_RESET = 0;
    private static final int STATE_PULL = 1;
    private static final int STATE_RELEASE = 2;
    private static final int STATE_REFRESHING = 3;

    /**
     * Finger travel per pixel of scroll: with a 60 dp header, the finger must move more than 150
     * dp to reach the release state.
     */
    private static final float OFFSET_RATIO = 2.5f;
    /**
     * Length of a smooth scroll in milliseconds.
     */
    private static final int SCROLL_DURATION = 150;

    private final TextView headerView;
    private final TextView footerView;
    private final TextView loadMoreView;
    /**
     * Wraps loadMoreView so the row added to the list stays in place while the label inside
     * switches between VISIBLE and GONE.
     */
    private final LinearLayout loadMoreFooter;
    private final T refreshableView;
    private final Scroller scroller;
    private final int headerHeight;
    private final int touchSlop;

    private OnRefreshListener<T> refreshListener;
    private AbsListView.OnScrollListener scrollListener;
    private boolean pullRefreshEnabled = true;
    private boolean pullLoadEnabled = false;
    private boolean scrollLoadEnabled = false;
    private int pullDownState = STATE_RESET;
    private int pullUpState = STATE_RESET;
    /**
     * Y of the last move that was used; moves within touch slop leave it unchanged, so small steps
     * add up until they pass the slop.
     */
    private float lastMotionY = -1;
    /**
     * Whether the current gesture has been claimed for pulling; once it is true, interception
     * keeps taking the gesture from the list.
     */
    private boolean handledTouch = false;

    // set by a caller once it has scrolled the list to its own target
    public boolean scrolled;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Set before the labels are made, since createLabel uses it as their minimum height.
        headerHeight = (int) (60 * getResources().getDisplayMetrics().density);

        headerView = createLabel(context);
        footerView = createLabel(context);
        loadMoreView = createLabel(context);
        loadMoreView.setText("加载更多");
        // Hidden until updateLoadMore finds scroll load enabled and either the rows overflowing or
        // a load running.
        loadMoreView.setVisibility(GONE);
        loadMoreFooter = new LinearLayout(context);
        loadMoreFooter.addView(loadMoreView, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
        refreshableView = createRefreshableView(context, attrs);
        // The list's own listener is this inner one; a caller's listener goes through
        // setOnScrollListener on this layout and is forwarded.
        refreshableView.setOnScrollListener(new ListScrollListener());
        // rowsFit reads the laid-out children, so the load-more row is checked again after every
        // layout pass.
        refreshableView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                updateLoadMore();
            }
        });

        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
        // With the negative padding below, the inner height is the layout's height plus two header
        // heights. Header and footer take one each, so the list gets exactly the visible height.
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
        // header and footer lie just outside the layout's own bounds until pulled into view
        setPadding(0, -headerHeight, 0, -headerHeight);
        // Sets the starting labels and makes the header and footer INVISIBLE.
        updateHeader();
        updateFooter();
    }

    /**
     * Runs inside this constructor, so an implementation can't rely on its own class's fields,
     * which are not yet set.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    private TextView createLabel(Context context) {
        TextView label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.GRAY);
        label.setMinHeight(headerHeight);
        return label;
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    public TextView getHeaderLoadingLayout() {
        return headerView;
    }

    /**
     * Negative while the header shows, positive while the footer shows, 0 at rest.
     */
    public int getScrollYValue() {
        return getScrollY();
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        refreshListener = listener;
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        scrollListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setPullLoadEnabled(boolean enabled) {
        pullLoadEnabled = enabled;
    }

    public void setScrollLoadEnabled(boolean enabled) {
        // Guards against adding the footer row to the list twice.
        if (scrollLoadEnabled == enabled) {
            return;
        }
        scrollLoadEnabled = enabled;
        if (enabled) {
            // Added as not selectable, so the list does not treat it as a selectable item.
            refreshableView.addFooterView(loadMoreFooter, null, false);
        } else {
            refreshableView.removeFooterView(loadMoreFooter);
        }
        updateLoadMore();
    }

    private boolean isPullRefreshing() {
        return pullDownState == STATE_REFRESHING;
    }

    private boolean isPullLoading() {
        return pullUpState == STATE_REFRESHING;
    }

    // ---- start a refresh as if the header had been pulled and released ----

    public void doPullRefreshing(final boolean smoothScroll, long delayMillis) {
        // Runs after the delay on the UI thread, so this call returns before the refresh starts.
        // The header opens only if pull refresh is enabled; the listener is called either way.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                startRefreshing();
                // a listener that completes at once has already closed the header
                if (isPullRefreshing()) {
                    scrollToY(pullRefreshEnabled ? -headerHeight : 0, smoothScroll);
                }
            }
        }, delayMillis);
    }

    /**
     * Same as doPullRefreshing, as are the three methods that follow.
     */
    public void autoRefresh(boolean smoothScroll, long delayMillis) {
        doPullRefreshing(smoothScroll, delayMillis);
    }

    public void startPullRefresh(boolean smoothScroll, long delayMillis) {
        doPullRefreshing(smoothScroll, delayMillis);
    }

    public void startRefresh(boolean smoothScroll, long delayMillis) {
        doPullRefreshing(smoothScroll, delayMillis);
    }

    public void startRefreshing(boolean smoothScroll, long delayMillis) {
        doPullRefreshing(smoothScroll, delayMillis);
    }

    // ---- pull-down complete ----

    public void onPullDownRefreshComplete() {
        // Does nothing unless a pull-down refresh is running, so a repeated call has no effect.
        if (isPullRefreshing()) {
            pullDownState = STATE_RESET;
            updateHeader();
            // Also checks the Scroller's target, so a release animation still heading to
            // -headerHeight is replaced by one back to 0 instead of leaving the header open.
            if (getScrollY() < 0 || (!scroller.isFinished() && scroller.getFinalY() < 0)) {
                scrollToY(0, true);
            }
        }
    }

    /**
     * These eight methods only forward to onPullDownRefreshComplete.
     */
    public void completePullDown() {
        onPullDownRefreshComplete();
    }

    public void completePullDownRefresh() {
        onPullDownRefreshComplete();
    }

    public void finishPullDownRefresh() {
        onPullDownRefreshComplete();
    }

    public void finishPullDown() {
        onPullDownRefreshComplete();
    }

    public void finishRefresh() {
        onPullDownRefreshComplete();
    }

    public void completeRefresh() {
        onPullDownRefreshComplete();
    }

    public void stopRefreshing() {
        onPullDownRefreshComplete();
    }

    public void refreshComplete() {
        onPullDownRefreshComplete();
    }

    // ---- pull-up / load complete ----

    public void onPullUpRefreshComplete() {
        // Mirrors the pull-down case for the footer, which sits at positive scrollY.
        if (isPullLoading()) {
            pullUpState = STATE_RESET;
            updateFooter();
            if (getScrollY() > 0 || (!scroller.isFinished() && scroller.getFinalY() > 0)) {
                scrollToY(0, true);
            }
        }
    }

    /**
     * These nine methods only forward to onPullUpRefreshComplete.
     */
    public void completePullUp() {
        onPullUpRefreshComplete();
    }

    public void completePullUpRefresh() {
        onPullUpRefreshComplete();
    }

    public void finishPullUp() {
        onPullUpRefreshComplete();
    }

    public void finishPullUpLoad() {
        onPullUpRefreshComplete();
    }

    public void finishPullUpRefresh() {
        onPullUpRefreshComplete();
    }

    public void finishLoadMore() {
        onPullUpRefreshComplete();
    }

    public void completeLoadMore() {
        onPullUpRefreshComplete();
    }

    public void stopLoadingMore() {
        onPullUpRefreshComplete();
    }

    public void loadMoreComplete() {
        onPullUpRefreshComplete();
    }

    // ends both the pull-down refresh and the pull-up load
    public void onRefreshComplete() {
        onPullDownRefreshComplete();
        onPullUpRefreshComplete();
    }

    private void startRefreshing() {
        // A second start during a refresh returns here, so the listener is called once per
        // refresh.
        if (isPullRefreshing()) {
            return;
        }
        // The state is set before the listener runs, so a listener that completes at once finds
        // the state refreshing and resets it.
        pullDownState = STATE_REFRESHING;
        updateHeader();
        if (refreshListener != null) {
            refreshListener.onPullDownToRefresh(this);
        }
    }

    private void startLoading() {
        // Reached from both releaseFooter and the scroll-end check; this guard stops the two from
        // starting two loads.
        if (isPullLoading()) {
            return;
        }
        pullUpState = STATE_REFRESHING;
        updateFooter();
        if (refreshListener != null) {
            refreshListener.onPullUpToRefresh(this);
        }
    }

    private void updateHeader() {
        switch (pullDownState) {
            case STATE_RELEASE:
                headerView.setText("松开刷新");
                break;
            case STATE_REFRESHING:
                headerView.setText("正在刷新");
                break;
            default:
                headerView.setText("下拉刷新");
                break;
        }
        // INVISIBLE rather than GONE keeps the header's height in the layout, so the list's
        // position and the scroll offsets stay as measured.
        headerView.setVisibility(pullDownState == STATE_RESET ? INVISIBLE : VISIBLE);
    }

    private void updateFooter() {
        switch (pullUpState) {
            case STATE_RELEASE:
                footerView.setText("松开加载");
                break;
            case STATE_REFRESHING:
                footerView.setText("正在加载");
                loadMoreView.setText("正在加载");
                break;
            default:
                footerView.setText("加载更多");
                loadMoreView.setText("加载更多");
                break;
        }
        footerView.setVisibility(pullUpState == STATE_RESET ? INVISIBLE : VISIBLE);
        // The load-more row also depends on pullUpState, so it is updated along with the footer.
        updateLoadMore();
    }

    private void updateLoadMore() {
        // Example: with scroll load on, no load running and 30 rows overflowing the list, the row
        // is VISIBLE; with 3 rows that fit, it is GONE, so a short list shows no load-more row.
        int visibility = scrollLoadEnabled && (isPullLoading() || !rowsFit()) ? VISIBLE : GONE;
        if (loadMoreView.getVisibility() != visibility) {
            loadMoreView.setVisibility(visibility);
        }
    }

    // whether all rows but the load-more row lie within the list, so there is nothing to scroll to
    private boolean rowsFit() {
        ListView list = refreshableView;
        // A first visible position above 0 means some rows are scrolled off the top.
        if (list.getFirstVisiblePosition() > 0) {
            return false;
        }
        int bottom = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // The load-more row is skipped because its own height depends on the visibility being
            // decided.
            if (child != loadMoreFooter) {
                bottom = Math.max(bottom, child.getBottom());
            }
        }
        // Counts rows that are not laid out. updateLoadMore calls this only with scroll load on,
        // so the load-more row is in the count; it is subtracted when it isn't a child. Example:
        // 20 rows plus that row give a count of 21; with 8 children and the row off screen, 21 - 8
        // - 1 = 12, so the rows don't fit.
        int notLaidOut = list.getCount() - list.getChildCount() - (loadMoreFooter.getParent() == list ? 0 : 1);
        return notLaidOut <= 0 && bottom <= list.getHeight() - list.getPaddingBottom();
    }

    private boolean isReadyForPullDown() {
        Adapter adapter = refreshableView.getAdapter();
        // A missing or empty adapter lets the header be pulled at any time.
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        if (refreshableView.getFirstVisiblePosition() != 0) {
            return false;
        }
        View first = refreshableView.getChildAt(0);
        // The list counts as at the top only once the first row's top has reached the top padding,
        // not merely when row 0 is partly visible.
        return first == null || first.getTop() >= refreshableView.getPaddingTop();
    }

    private boolean isReadyForPullUp() {
        Adapter adapter = refreshableView.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        // The count includes any footer rows, so the last visible position must reach them.
        if (refreshableView.getLastVisiblePosition() < adapter.getCount() - 1) {
            return false;
        }
        View last = refreshableView.getChildAt(refreshableView.getChildCount() - 1);
        return last == null || last.getBottom() <= refreshableView.getHeight() - refreshableView.getPaddingBottom();
    }

    private void scrollToY(int y, boolean smooth) {
        // Stops any running animation first, so an old target can't pull the scroll back
        // afterwards.
        scroller.forceFinished(true);
        if (!smooth) {
            scrollTo(0, y);
            return;
        }
        // Animates from the current offset over SCROLL_DURATION; computeScroll applies each step
        // as frames are drawn.
        scroller.startScroll(0, getScrollY(), 0, y - getScrollY(), SCROLL_DURATION);
        postInvalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            // Asks for another frame until the Scroller reports that it is finished.
            postInvalidate();
        }
    }

    private void pullHeader(float delta) {
        // A downward move has a positive delta and makes scrollY more negative. The result is
        // capped at 0 so a header pull never reaches the footer side.
        int newY = getScrollY() - (int) delta;
        if (newY > 0) {
            newY = 0;
        }
        scrollTo(0, newY);
        if (!isPullRefreshing()) {
            // Example: with headerHeight 150 px, a scrollY of -160 gives RELEASE and -120 gives
            // PULL; during a refresh the state stays as it is.
            pullDownState = -newY > headerHeight ? STATE_RELEASE : STATE_PULL;
            updateHeader();
        }
    }

    private void pullFooter(float delta) {
        int newY = getScrollY() - (int) delta;
        // Mirror of pullHeader: an upward move raises scrollY, which is kept at 0 or above.
        if (newY < 0) {
            newY = 0;
        }
        scrollTo(0, newY);
        if (!isPullLoading()) {
            pullUpState = newY > headerHeight ? STATE_RELEASE : STATE_PULL;
            updateFooter();
        }
    }

    private void releaseHeader() {
        if (pullRefreshEnabled && pullDownState == STATE_RELEASE) {
            startRefreshing();
        } else if (!isPullRefreshing()) {
            pullDownState = STATE_RESET;
            updateHeader();
        }
        // Stays open at -headerHeight only if refreshing and pulled at least that far. Released at
        // -100 with a 150 px header during a refresh, the header closes to 0 and the refresh goes
        // on out of sight.
        scrollToY(isPullRefreshing() && -getScrollY() >= headerHeight ? -headerHeight : 0, true);
    }

    private void releaseFooter() {
        if (pullLoadEnabled && pullUpState == STATE_RELEASE) {
            startLoading();
        } else if (!isPullLoading()) {
            pullUpState = STATE_RESET;
            updateFooter();
        }
        // Same rule as releaseHeader, applied to the footer at +headerHeight.
        scrollToY(isPullLoading() && getScrollY() >= headerHeight ? headerHeight : 0, true);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With both pulls off, every touch goes to the list.
        if (!pullRefreshEnabled && !pullLoadEnabled) {
            return false;
        }
        int action = ev.getActionMasked();
        // The end of a gesture clears the claim and is left to the list.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            handledTouch = false;
            return false;
        }
        // Once a drag is claimed, every later event of the gesture goes to onTouchEvent and the
        // list gets a cancel.
        if (action != MotionEvent.ACTION_DOWN && handledTouch) {
            return true;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            lastMotionY = ev.getY();
            handledTouch = false;
        } else if (action == MotionEvent.ACTION_MOVE) {
            float deltaY = ev.getY() - lastMotionY;
            // Moves within touch slop stay with the list, and lastMotionY is kept so the distance
            // still counts from the down point.
            if (Math.abs(deltaY) > touchSlop) {
                lastMotionY = ev.getY();
                // The header wins unless the footer is also reachable and the drag is upward with
                // no header showing, as on a short list where both ends are ready.
                if (pullRefreshEnabled && isReadyForPullDown()
                        && (getScrollY() < 0 || deltaY > 0 || !pullLoadEnabled || !isReadyForPullUp())) {
                    // At the top, an upward drag with nothing pulled stays with the list so the
                    // list can scroll.
                    handledTouch = getScrollY() != 0 || deltaY > 0;
                } else if (pullLoadEnabled && isReadyForPullUp()) {
                    // At the bottom, only an upward drag or an offset that is already open is
                    // claimed.
                    handledTouch = getScrollY() != 0 || deltaY < 0;
                }
            }
        }
        return handledTouch;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastMotionY = ev.getY();
                handledTouch = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                // Unlike interception, no slop applies here: each move scrolls by its own delta
                // divided by OFFSET_RATIO.
                float deltaY = ev.getY() - lastMotionY;
                lastMotionY = ev.getY();
                // getScrollY() <= 0 stops an open footer from being handled as a header pull, and
                // deltaY >= 0 lets a finger that has not moved count for the header.
                if (pullRefreshEnabled && getScrollY() <= 0 && isReadyForPullDown()
                        && (getScrollY() < 0 || deltaY >= 0 || !pullLoadEnabled || !isReadyForPullUp())) {
                    pullHeader(deltaY / OFFSET_RATIO);
                    handled = true;
                } else if (pullLoadEnabled && getScrollY() >= 0 && isReadyForPullUp()) {
                    pullFooter(deltaY / OFFSET_RATIO);
                    handled = true;
                } else {
                    // Neither end can be pulled, so the claim is dropped and the end of the
                    // gesture releases nothing.
                    handledTouch = false;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (handledTouch) {
                    handledTouch = false;
                    // The sign of scrollY tells which side is open; at 0 there is nothing to
                    // release.
                    if (getScrollY() < 0) {
                        releaseHeader();
                        handled = true;
                    } else if (getScrollY() > 0) {
                        releaseFooter();
                        handled = true;
                    }
                }
                break;
        }
        return handled;
    }

    /**
     * Starts a load when the list stops with its last row visible. With the load-more row added,
     * the adapter count includes that row, so the last visible position must reach it: for 30 rows
     * plus that row, position 30.
     */
    private class ListScrollListener implements AbsListView.OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollLoadEnabled && !isPullLoading()
                    && scrollState == SCROLL_STATE_IDLE
                    && view.getAdapter() != null && !view.getAdapter().isEmpty()
                    && view.getLastVisiblePosition() >= view.getAdapter().getCount() - 1) {
                startLoading();
            }
            // The caller's listener runs after the load check, so it sees the load state already
            // set.
            if (scrollListener != null) {
                scrollListener.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (scrollListener != null) {
                scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    }
}
