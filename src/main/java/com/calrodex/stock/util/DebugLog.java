/*
 * Writes log lines only when AppConfig.isTestEnv is set, all at info level. logError frames the
 * message between separator lines under the tag "error", and logTagged skips an empty tag;
 * appending "" turns a null message into "null".
 */
package com.calrodex.stock.util;

import android.text.TextUtils;
import android.util.Log;

import com.calrodex.stock.AppConfig;

/**
 * 日志工具
 */
public class DebugLog {

    public static void logError(Object msg) {
        if (AppConfig.isTestEnv)
            Log.i("error", "======================================================\n" + msg + "\n======================================================");
    }

    public static void logInfo(String msg) {
        if (AppConfig.isTestEnv)
            Log.i("info", msg + "");
    }

    public static void logTagged(String tag, String msg) {
        if (AppConfig.isTestEnv && !TextUtils.isEmpty(tag))
            Log.i(tag, msg + "");
    }
}
