// Stand-in for ViewPagerIndicator's TabPageIndicator (not served): a horizontal strip with one tab
// per page title; tapping a tab turns the pager and paging marks the tab selected: its title red
// with a line under it.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private static final int SELECTED_COLOR = 0xFFE53935;
    private static final int NORMAL_COLOR = 0xFF666666;

    private final LinearLayout tabLayout;
    private final Paint linePaint = new Paint();
    private ViewPager viewPager;
    private int selectedIndex;

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        setWillNotDraw(false);
        linePaint.setColor(SELECTED_COLOR);
        tabLayout = new LinearLayout(context);
        addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * A pager whose adapter is null is accepted here and simply gets no tabs, whereas the
     * library's TabPageIndicator throws IllegalStateException when the pager has no adapter.
     */
    public void setViewPager(ViewPager view) {
        if (viewPager == view) {
            return;
        }
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = view;
        viewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        tabLayout.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            int pad = (int) (10 * getResources().getDisplayMetrics().density);
            tab.setPadding(pad, pad, pad, pad);
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index);
                }
            });
            tabLayout.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        setCurrentItem(viewPager.getCurrentItem());
    }

    /**
     * The selected tab is not scrolled into view here, unlike the library, which animates the
     * strip so that the selected tab shows.
     */
    public void setCurrentItem(int item) {
        if (viewPager.getCurrentItem() != item) {
            viewPager.setCurrentItem(item);
        }
        selectedIndex = item;
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            TextView tab = (TextView) tabLayout.getChildAt(i);
            tab.setSelected(i == item);
            tab.setTextColor(i == item ? SELECTED_COLOR : NORMAL_COLOR);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (selectedIndex < 0 || selectedIndex >= tabLayout.getChildCount()) {
            return;
        }
        View tab = tabLayout.getChildAt(selectedIndex);
        int line = (int) (2 * getResources().getDisplayMetrics().density);
        canvas.drawRect(tab.getLeft(), getHeight() - line, tab.getRight(), getHeight(), linePaint);
    }

    /**
     * This stub drops scroll events, whereas the library passes them on to a listener set through
     * setOnPageChangeListener.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        setCurrentItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
