/*
 * Told when a wheel starts moving and once it settles again.
 */
package com.calrodex.stock.view.wheel;

public interface WheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
