/*
 * Forwards a click to the TagCloudView's onTagClickListener with the index fixed at construction,
 * and does nothing when no listener is set.
 */
package com.calrodex.stock.view;

import android.view.View;

class TagClickListener implements View.OnClickListener {
    final TagCloudView tagCloudView;
    final int index;

    TagClickListener(TagCloudView tagCloudView, int index) {
        this.tagCloudView=tagCloudView;
        this.index=index;
    }

    @Override
    public void onClick(View v) {
        if (null != tagCloudView.onTagClickListener) {
            tagCloudView.onTagClickListener.onTagClick(index);
        }
    }
}
