/*
 * Receives the old and new index whenever a wheel's current item changes.
 */
package com.calrodex.stock.view.wheel;

public interface WheelChangeListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
