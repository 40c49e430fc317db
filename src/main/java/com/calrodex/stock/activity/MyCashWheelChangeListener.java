/*
 * Updates dependent wheel data when a wheel's value changes. Updates are skipped while
 * MyCashWheelScrollListener reports an active scroll.
 */
package com.calrodex.stock.activity;

import com.calrodex.stock.view.wheel.WheelChangeListener;
import com.calrodex.stock.view.wheel.WheelView;

import java.util.HashMap;

class MyCashWheelChangeListener implements WheelChangeListener {

    final MyCashActivity activity;
    final WheelView view;
    final HashMap map;

        MyCashWheelChangeListener(MyCashActivity activity, WheelView view,HashMap map){
        this.activity = activity;
        this.view = view;
        this.map = map;
    }
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // While wheelScrolling is true the change is ignored. The scroll listener applies the
        // final item once scrolling ends, so each scroll triggers a single update.
        if (!this.activity.wheelScrolling)
            activity.setWheelData(this.view, this.map,newValue);
    }
}
