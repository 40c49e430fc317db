/*
 * Puts a PinnedSectionListView inside the pull-to-refresh layout, so a list with pinned section
 * headers gains pull-down refresh and pull-up or scroll-end loading; the attribute set is passed
 * only to the outer layout.
 */
package com.calrodex.stock.view.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.calrodex.stock.view.pinnedsectionlistview.PinnedSectionListView;

public class PullToRefreshPinnedSectionListView extends PullToRefreshBase<PinnedSectionListView> {

    public PullToRefreshPinnedSectionListView(Context context) {
        super(context);
    }

    public PullToRefreshPinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected PinnedSectionListView createRefreshableView(Context context, AttributeSet attrs) {
        return new PinnedSectionListView(context);
    }
}
