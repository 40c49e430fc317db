/*
 * A GridView measured tall enough to show every row at once.
 */
package com.calrodex.stock.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 *
 描述：什么是FullExpandedGridView
 完全展开的GridView，即解决了嵌套在ScrollView中显示不全的问题
 注意：请在xml中将该类作为控件使用
 */
public class FullExpandedGridView extends GridView {
    public FullExpandedGridView(Context context) {
        super(context);
    }

    public FullExpandedGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullExpandedGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int hightMeasureSpec) {
        // MeasureSpec keeps its mode in the top two bits, so Integer.MAX_VALUE >> 2 is the largest
        // size it holds; with AT_MOST the grid reports the full height its rows need.
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
