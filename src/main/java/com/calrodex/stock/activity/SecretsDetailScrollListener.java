/*
 * Switches the detail screen's title bar between a transparent and a solid look as the list
 * scrolls past the header. Each onScroll call compares the list's scroll distance with the header
 * height. It then restyles the bar, its three buttons and the optional subView.
 */
package com.calrodex.stock.activity;

import android.text.TextUtils;
import android.widget.AbsListView;

import com.calrodex.stock.R;

class SecretsDetailScrollListener implements AbsListView.OnScrollListener {

    final SecretsDetailActivity activity;

    SecretsDetailScrollListener(SecretsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        final int scrollDistance = activity.getScrollDistance(activity.listView);
        // The test is strictly greater than, so at a distance equal to the header height the bar
        // stays transparent. For example, a header height of 300 turns the bar solid only at a
        // distance of 301.
        if (scrollDistance > activity.header.getHeaderHeight()) {
            if (activity.subView != null) {
                activity.subView.setBackgroundResource(R.color.holo_black);
            }
            activity.titleBar.setBackgroundResource(R.color.holo_black);
            activity.menuButton.setBackgroundResource(R.drawable.title_button_bg_selector);
            activity.serviceButton.setBackgroundResource(R.drawable.title_button_bg_selector);
            activity.backButton.setBackgroundResource(R.drawable.title_button_bg_selector);
            // The title shows p_name only once info is loaded and the name is non-empty; otherwise
            // it keeps its current text.
            if (activity.info != null && !TextUtils.isEmpty(activity.info.p_name)) {
                activity.titleView.setText(activity.info.p_name);
            }

        } else {
            if (activity.subView != null) {
                activity.subView.setBackgroundResource(R.color.transparent);
            }
            activity.titleBar.setBackgroundResource(R.color.transparent);
            activity.menuButton.setBackgroundResource(R.color.transparent);
            activity.serviceButton.setBackgroundResource(R.color.transparent);
            activity.backButton.setBackgroundResource(R.color.transparent);
            activity.titleView.setText("");
        }
    }
}
