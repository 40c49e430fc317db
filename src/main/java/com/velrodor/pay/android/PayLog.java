/*
 * Formats a message with String.format and writes it as a debug log.
 */
package com.velrodor.pay.android;

import android.util.Log;

final class PayLog {

    public static void log(String format, Object... args) {
        Log.d("UPPay", String.format(format, args));
    }
}
