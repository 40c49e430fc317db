/*
 * Draws a measured copy of the current section's header row over the list after the children are
 * drawn. Scroll callbacks, from a listener this view installs on itself, drive
 * updatePinnedSection. It finds the section, builds the copy through createPinned when the section
 * changes, and works out how far the next header pushes the copy up; dispatchDraw then paints it.
 * pinnedView, pinnedPosition and pinnedTranslateY are shared by these steps. destroyPinned clears
 * them on an adapter swap or a data change, so the next scroll callback rebuilds the copy.
 */
package com.calrodex.stock.view.pinnedsectionlistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView that keeps the header row of the current section drawn at its top. Rows whose view
 * type the adapter reports as pinned are section headers; a copy of the last one above the first
 * visible row is drawn over the list, pushed up by the next section header as it arrives.
 */
public class PinnedSectionListView extends ListView {

    /**
     * Implemented by the adapter to mark which view types are section headers; when the list wraps
     * it in a HeaderViewListAdapter, the wrapped adapter is the one asked.
     */
    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    /**
     * Adds no methods; an adapter implementing it is treated exactly as a
     * PinnedSectionListAdapter.
     */
    public interface PinnedSectionAdapter extends PinnedSectionListAdapter {
    }

    /**
     * The caller's listener; sectionScrollListener stays registered on this view and forwards
     * every callback here before updating the pinned copy.
     */
    private OnScrollListener delegateScrollListener;
    private View pinnedView;
    /**
     * Adapter position of the row behind pinnedView, or -1 when there is none.
     */
    private int pinnedPosition = -1;
    /**
     * Zero or negative: how many pixels the copy is drawn above the top while the next section
     * header pushes it off.
     */
    private int pinnedTranslateY;
    private boolean shadowVisible = true;
    private final GradientDrawable shadow;
    private final int shadowHeight;

    private final OnScrollListener sectionScrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (delegateScrollListener != null) {
                delegateScrollListener.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (delegateScrollListener != null) {
                delegateScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
            updatePinnedSection(firstVisibleItem, visibleItemCount);
        }
    };

    /**
     * Changed data can leave the copy stale or at a moved position, so it is dropped and rebuilt
     * on the next scroll callback.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            destroyPinned();
        }

        @Override
        public void onInvalidated() {
            destroyPinned();
        }
    };

    public PinnedSectionListView(Context context) {
        this(context, null);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Calls the super version because the override below would only store the listener as the
        // delegate.
        super.setOnScrollListener(sectionScrollListener);
        shadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0x33000000, 0x00000000});
        // 6 dp in pixels; at density 2 the shadow band is 12 px tall.
        shadowHeight = (int) (6 * getResources().getDisplayMetrics().density);
    }

    public void setShadowVisible(boolean visible) {
        shadowVisible = visible;
        invalidate();
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // Keeps sectionScrollListener installed, so setting a caller's listener never turns
        // pinning off.
        delegateScrollListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        ListAdapter old = getAdapter();
        if (old != null) {
            old.unregisterDataSetObserver(dataObserver);
        }
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        // Drops the copy built from the old adapter before the list takes the new one.
        destroyPinned();
        super.setAdapter(adapter);
    }

    private boolean isPinned(int position) {
        ListAdapter adapter = getAdapter();
        if (adapter == null || position < 0 || position >= adapter.getCount()) {
            return false;
        }
        int viewType = adapter.getItemViewType(position);
        // Header and footer rows added to the list report this type and are never section headers.
        if (viewType == ITEM_VIEW_TYPE_HEADER_OR_FOOTER) {
            return false;
        }
        // Positions here include added header rows, but for its own rows the view type comes from
        // the wrapped adapter, so the wrapped adapter decides.
        ListAdapter inner = adapter instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
        return inner instanceof PinnedSectionListAdapter
                && ((PinnedSectionListAdapter) inner).isItemViewTypePinned(viewType);
    }

    private void destroyPinned() {
        pinnedView = null;
        pinnedPosition = -1;
        invalidate();
    }

    /**
     * Finds the nearest section header at or above the first visible row. Example: rows 5 to 9 are
     * visible, rows 5, 4 and 3 are not pinned and row 2 is, which gives section 2.
     */
    private void updatePinnedSection(int firstVisibleItem, int visibleItemCount) {
        if (getAdapter() == null || visibleItemCount == 0) {
            destroyPinned();
            return;
        }
        int section = -1;
        if (isPinned(firstVisibleItem)) {
            View first = getChildAt(0);
            // a section header resting at the top needs no copy over it
            if (first != null && first.getTop() >= getPaddingTop()) {
                destroyPinned();
                return;
            }
            section = firstVisibleItem;
        } else {
            for (int i = firstVisibleItem - 1; i >= 0; i--) {
                if (isPinned(i)) {
                    section = i;
                    break;
                }
            }
        }
        if (section < 0) {
            destroyPinned();
            return;
        }
        // Building is skipped while the same section stays on top, so getView runs once per
        // section change.
        if (section != pinnedPosition || pinnedView == null) {
            createPinned(section);
        }
        // the next section header pushes the pinned copy up as it reaches it
        pinnedTranslateY = 0;
        int pinnedBottom = getPaddingTop() + pinnedView.getHeight();
        // Example: with padding 0, a copy 40 px tall and the next header as child 3 with top 25,
        // pinnedTranslateY is -15 and the copy shows 15 px higher. Only the first header below the
        // top is checked.
        for (int i = 1; i < visibleItemCount; i++) {
            int position = firstVisibleItem + i;
            if (isPinned(position)) {
                View next = getChildAt(i);
                if (next != null && next.getTop() < pinnedBottom) {
                    pinnedTranslateY = next.getTop() - pinnedBottom;
                }
                break;
            }
        }
        invalidate();
    }

    private void createPinned(int position) {
        // Passes the old copy as convertView only when the view types match, as getView expects.
        View recycled = pinnedView != null
                && getAdapter().getItemViewType(pinnedPosition) == getAdapter().getItemViewType(position)
                ? pinnedView : null;
        View view = getAdapter().getView(position, recycled, this);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int heightSpec;
        // A fixed height from the row's layout params is kept; otherwise the row measures to its
        // content.
        if (lp != null && lp.height > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
        } else {
            heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        // Laid out at the origin, since dispatchDraw moves the canvas to where the copy shows.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        pinnedView = view;
        pinnedPosition = position;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the copy lands on top of them.
        super.dispatchDraw(canvas);
        if (pinnedView == null) {
            return;
        }
        int save = canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop() + pinnedTranslateY);
        // The clip keeps the copy and its shadow band inside their own rectangle.
        canvas.clipRect(0, 0, pinnedView.getWidth(), pinnedView.getHeight() + (shadowVisible ? shadowHeight : 0));
        drawChild(canvas, pinnedView, getDrawingTime());
        if (shadowVisible) {
            // The gradient fades from a translucent dark edge under the copy to fully transparent
            // across shadowHeight.
            shadow.setBounds(0, pinnedView.getHeight(), pinnedView.getWidth(), pinnedView.getHeight() + shadowHeight);
            shadow.draw(canvas);
        }
        canvas.restoreToCount(save);
    }
}
