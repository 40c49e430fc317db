/*
 * Decides whether the market is trading: the open flag held by StockApp must be 1, and the
 * device's local time must fall inside a trading session.
 */
package com.calrodex.stock.util;

import com.calrodex.stock.StockApp;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TradingTime {
    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH.mm");

    public static boolean isMarketOpen() {
        return StockApp.getMarketOpen() == 1 && isInTradingHours();
    }

    // The current time as a number like 9.15 for 09:15
    private static boolean isInTradingHours() {
        double time = Double.parseDouble(TIME_FORMAT.format(new Date(System
                .currentTimeMillis())));
        // The bounds are inclusive and the minutes read as hundredths, so 12.50 means 12:50 and
        // 12:00 (12.0) falls outside both sessions.
        return (time >= 9.15 && time <= 11.40) || (time >= 12.50 && time <= 15.30);
    }
}
