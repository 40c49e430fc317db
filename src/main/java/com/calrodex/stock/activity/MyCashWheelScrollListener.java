package com.calrodex.stock.activity;

import com.calrodex.stock.view.wheel.WheelScrollListener;
import com.calrodex.stock.view.wheel.WheelView;

import java.util.HashMap;

/**
 * Sets wheelScrolling for the length of a wheel scroll to silence the change listener, then
 * applies the item the wheel rests on.
 */
class MyCashWheelScrollListener implements WheelScrollListener {

    final MyCashActivity activity;
    final WheelView view;
    final HashMap map;

    MyCashWheelScrollListener(MyCashActivity activity, WheelView view, HashMap map){
        this.activity = activity;
        this.view = view;
        this.map = map;
    }
    @Override
    public void onScrollingStarted(WheelView wheel) {

        activity.wheelScrolling = true;
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        // Cleared before setWheelData so that later single changes are handled again.
        activity.wheelScrolling = false;
        activity.setWheelData(view, this.map, wheel.getCurrentItem());
    }
}
