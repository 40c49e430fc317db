/*
 * A ListView measured tall enough to show every row at once.
 */
package com.calrodex.stock.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 完全展开的ListView，解决嵌套在ScrollView中显示不全的问题
 */
public class FullExpandedListView extends ListView {
    public FullExpandedListView(Context context) {
        super(context);
    }

    public FullExpandedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullExpandedListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int hightMeasureSpec) {
        // Shifting right by 2 gives the largest size a MeasureSpec can hold beside its mode bits;
        // AT_MOST then lets the list report the height all its rows need.
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
