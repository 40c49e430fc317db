/*
 * Switches the title to the member's name once the layout is scrolled to its maximum, and back to
 * a generic user-page title at any other position.
 */
package com.calrodex.stock.activity;

import com.calrodex.stock.bean.MemberInfo;
import com.calrodex.stock.view.scrolllayout.ScrollableLayout;

class GeniusScrollListener implements ScrollableLayout.OnScrollListener {
    final GeniusActivity activity;
    final MemberInfo member;

    GeniusScrollListener(GeniusActivity activity, MemberInfo member) {
        this.activity = activity;
        this.member = member;
    }

    @Override
    public void onScrollPositionChanged(int h, int max) {
        // Only exact equality counts, so an h one pixel short of max keeps the generic title.
        if (h == max) {
            activity.titleView.setText(member.name);
        } else {
            activity.titleView.setText("用户主页");
        }
    }
}
