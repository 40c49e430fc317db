/*
 * Reports a call as fast when it comes under 800 ms after the last accepted call; only accepted
 * calls move that shared time.
 */
package com.calrodex.stock.util;

public class ClickThrottle {
    private static long lastClickTime = 0;

    public static boolean isFastClick() {
        boolean ret = false;
        long curTime = System.currentTimeMillis();
        long delta = curTime - lastClickTime;
        if (0 < delta && delta < 800L) {
            ret = true;
        }else {
            lastClickTime = curTime;
        }
        return ret;
    }
}
