/*
 * Keeps a row of tab titles in step with a ViewPager. setViewPager builds one TextView per adapter
 * page inside a horizontal LinearLayout and registers a PageListener; that listener writes
 * currentPosition and currentPositionOffset, which onDraw uses to place the line and scrollToChild
 * uses to keep the current tab in view. Titles and icons are read only in setViewPager, so a later
 * adapter change is not shown until it is called again. Page events are forwarded to the listener
 * from setOnPageChangeListener.
 */
package com.calrodex.stock.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrodex.stock.R;

/**
 * Row of page titles for a ViewPager. The current title is marked by a line under it that
 * follows the pager while it scrolls; tapping a title shows its page. An adapter that is a
 * PageIconProvider can put an icon after a title.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    public interface PageIconProvider {
        // 0 for a tab without icon
        int getPageIcon(int index);
    }

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint;
    private final int indicatorHeight;
    /**
     * Pixels kept to the left of the current tab when the strip scrolls to it.
     */
    private final int scrollOffset;
    private final int tabPadding;
    private final int tabMinHeight;
    private final int selectedColor;
    private final int normalColor;
    private ViewPager.OnPageChangeListener delegatePageListener;
    ViewPager pager;
    int currentPosition = 0;
    private float currentPositionOffset = 0f;
    /**
     * Last position passed to scrollTo, so an equal position is not scrolled to again.
     */
    private int lastScrollX = 0;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        float density = getResources().getDisplayMetrics().density;
        // Sizes are given in dp and turned into pixels; at density 3 the line is 6 px and the
        // scroll offset 156 px.
        indicatorHeight = (int) (2 * density);
        scrollOffset = (int) (52 * density);
        tabPadding = (int) (12 * density);
        tabMinHeight = (int) (40 * density);
        selectedColor = getResources().getColor(R.color.red);
        normalColor = getResources().getColor(R.color.tab_default_color);
        indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        indicatorPaint.setColor(selectedColor);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public LinearLayout getTabsContainer() {
        return tabsContainer;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegatePageListener = listener;
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new PageListener());
        PagerAdapter adapter = pager.getAdapter();
        tabsContainer.removeAllViews();
        // A pager without adapter leaves the strip empty.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setMinHeight(tabMinHeight);
            if (adapter instanceof PageIconProvider) {
                int icon = ((PageIconProvider) adapter).getPageIcon(i);
                if (icon != 0) {
                    tab.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0);
                }
            }
            tab.setOnClickListener(new TabClickListener(i));
            // Weight 1 shares spare width among the tabs, so a few short tabs still fill the strip
            // width that setFillViewport gives it.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        currentPosition = pager.getCurrentItem();
        // The line starts fully under the current tab until the pager first scrolls.
        currentPositionOffset = 0f;
        updateTabColors(currentPosition);
        getViewTreeObserver().addOnGlobalLayoutListener(new TabStripLayoutListener(this));
    }

    void scrollToChild(int position, int offset) {
        // Nothing to scroll before the tabs exist.
        if (tabsContainer.getChildCount() == 0) {
            return;
        }
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        // The offset is not taken off for the first tab at rest, so it scrolls to 0; e.g. tab 2
        // with left 300 at density 3 scrolls to 144.
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    private void updateTabColors(int selected) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(i == selected ? selectedColor : normalColor);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = tabsContainer.getChildCount();
        // A position past the last tab has no view to draw the line under.
        if (isInEditMode() || count == 0 || currentPosition >= count) {
            return;
        }
        View current = tabsContainer.getChildAt(currentPosition);
        float left = current.getLeft();
        float right = current.getRight();
        // between two pages the line lies partly under the next title
        if (currentPositionOffset > 0f && currentPosition < count - 1) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            // Example: offset 0.25, current tab 0..200, next tab 200..350 gives a line from 50 to
            // 237.5.
            left = currentPositionOffset * next.getLeft() + (1f - currentPositionOffset) * left;
            right = currentPositionOffset * next.getRight() + (1f - currentPositionOffset) * right;
        }
        int height = getHeight();
        // The line fills the bottom indicatorHeight pixels of the strip.
        canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
    }

    private class TabClickListener implements View.OnClickListener {
        private final int position;

        TabClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The line and colours follow from the pager's own callbacks to PageListener.
            pager.setCurrentItem(position);
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the page at the left of the visible pair and positionOffset the fraction
            // scrolled toward the next, from 0 up to below 1.
            currentPosition = position;
            currentPositionOffset = positionOffset;
            if (position < tabsContainer.getChildCount()) {
                // The pixel offset is that fraction of the current tab's width, so the strip
                // scrolls smoothly toward the next tab.
                scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
            }
            invalidate();
            if (delegatePageListener != null) {
                // The outside listener hears each event after the strip has updated itself.
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Once scrolling stops the strip settles on the current tab with no partial offset.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                scrollToChild(pager.getCurrentItem(), 0);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // the line moves to the selected title, also where the pager turns without scrolling
            currentPosition = position;
            currentPositionOffset = 0f;
            invalidate();
            // Text colours change only on selection, not during a scroll.
            updateTabColors(position);
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }
    }
}
