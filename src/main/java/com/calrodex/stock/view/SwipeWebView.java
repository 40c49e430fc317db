/*
 * Adds two swipe gestures to a WebView by comparing where a touch ends with where it began. The
 * press stores raw screen coordinates, and the release checks the distance moved against fractions
 * of the screen size read once at construction. A long downward drag while the page is scrolled to
 * the top reports a pull-down, and a long rightward drag with little vertical movement reports a
 * right swipe. Every event still goes to WebView afterwards, so normal scrolling and clicks keep
 * working.
 */
package com.calrodex.stock.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.webkit.WebView;

public class SwipeWebView extends WebView{
    private OnSwipeListener swipeListener;
    private int screenWidth;
    private int screenHeight;

    //按下时的坐标
    private float downX;
    private float downY;

    public SwipeWebView(Context context) {
        super(context);
        initScreenSize();
    }

    public SwipeWebView(Context context, AttributeSet attrs){
        super(context, attrs);
        initScreenSize();
    }

    public SwipeWebView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        initScreenSize();
    }

    private void initScreenSize() {
        DisplayMetrics dm = new DisplayMetrics();
        dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw coordinates are used, so the deltas are in screen pixels no matter where the view
        // sits.
        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                float currentX = event.getRawX();
                float currentY = event.getRawY();
                // Pull-down needs the page at its top and a drop of at least a third of the screen
                // height in whole pixels, e.g. 640px on a 1920px screen.
                if(this.getScrollY() == 0 && currentY - downY >= screenHeight/3){
                    //下滑
                    if(swipeListener != null){
                        swipeListener.onPullDown();
                    }
                }
                // Needs a rightward move of at least half the screen width with vertical drift
                // under a tenth of the height; since a pull-down needs at least a third, one
                // release never fires both callbacks.
                if(currentX - downX >= screenWidth / 2 && Math.abs(currentY - downY) < screenHeight / 10){
                    //右滑
                    if(swipeListener != null){
                        swipeListener.onSwipeRight();
                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setOnSwipeListener(OnSwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    public interface OnSwipeListener{
        public void onPullDown();
        public void onSwipeRight();
    }
}
