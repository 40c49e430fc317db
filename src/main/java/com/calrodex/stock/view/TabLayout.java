/*
 * Draws a coloured bar along the bottom edge under the selected tab of a horizontal tab row. Tab
 * count, bar colour and bar height come from styled attributes, with the field values as defaults.
 * Each draw splits the width evenly by tabCount and places the bar at position plus offset tab
 * widths.
 */
package com.calrodex.stock.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.calrodex.stock.R;

public class TabLayout extends LinearLayout {
    int position = 0;
    float offset;
    int tabCount = 4;
    int indicatorHeight = 5;
    int indicatorColor = Color.RED;

    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(context, attrs);
    }

    public void applyAttributes(Context context, AttributeSet attrs){
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TabLayout);
        // Reads attributes from the TabLayout styleable by index, with the current field values as
        // defaults.
        tabCount = typedArray.getInt(5, tabCount);
        indicatorColor = typedArray.getColor(2, indicatorColor);
        indicatorHeight = typedArray.getDimensionPixelOffset(4, indicatorHeight);
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = canvas.getWidth();
        int h = canvas.getHeight();
        // Integer division, so tabCount must not be zero; e.g. width 1080 and 4 tabs give 270px,
        // and position 2 with offset 0.5 puts the bar from 675 to 945.
        int itemWidth = w / tabCount;
        float cursor = itemWidth * (position + offset);
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setColor(indicatorColor);
        p.setStyle(Paint.Style.FILL_AND_STROKE);
        Rect r = new Rect();
        r.set((int)cursor, h - indicatorHeight, itemWidth + (int)cursor, h);
        canvas.drawRect(r, p);
    }

    /**
     * 选择
     * @param position 选择项索引
     */
    public void setPosition(int position){
        // invalidate makes onDraw run again so the bar moves to the new tab.
        this.position = position;
        invalidate();
    }
}
