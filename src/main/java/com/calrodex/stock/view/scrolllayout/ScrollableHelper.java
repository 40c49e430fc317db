package com.calrodex.stock.view.scrolllayout;

import android.view.View;
import android.widget.AbsListView;

/**
 * Knows the scrollable view of the page currently shown under a ScrollableLayout, so the layout
 * can tell whether that view is scrolled to its top.
 */
public class ScrollableHelper {

    public interface ScrollLayoutListener {
        View getScrollableView();
    }

    private ScrollLayoutListener currentScrollable;

    public void setCurrentScrollable(ScrollLayoutListener scrollable) {
        currentScrollable = scrollable;
    }

    public void setScrollLayoutListener(ScrollLayoutListener scrollable) {
        setCurrentScrollable(scrollable);
    }

    boolean isTop() {
        View view = currentScrollable == null ? null : currentScrollable.getScrollableView();
        if (view == null) {
            return true;
        }
        if (view instanceof AbsListView) {
            AbsListView list = (AbsListView) view;
            if (list.getChildCount() == 0) {
                return true;
            }
            return list.getFirstVisiblePosition() == 0
                    && list.getChildAt(0).getTop() >= list.getPaddingTop();
        }
        return !view.canScrollVertically(-1);
    }
}
