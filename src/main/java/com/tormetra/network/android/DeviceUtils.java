/*
 * Static helpers that read device and app facts from an Android Context: the debuggable flag,
 * permission checks, screen size, phone and Wi-Fi identifiers, connection type and external
 * storage state. Each query that needs a permission first checks it through hasPermission. Without
 * the permission it returns a fallback: null, 0, false, or true for network availability. Most
 * lookups also swallow exceptions from system services and return that same fallback.
 */
package com.tormetra.network.android;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

final class DeviceUtils {

    /**
     * Caches the debuggable check: 0 means not yet checked, 1 means not debuggable and 2 means
     * debuggable. It is volatile so other threads see the stored value; two racing threads may
     * both compute it, and both get the same answer.
     */
    private static volatile int debugFlag = 0;

    public static boolean isDebuggable(Context context) {
        if (debugFlag == 0) {
            int flags = context.getApplicationInfo().flags;
            if ((flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                debugFlag = 2;
            } else {
                debugFlag = 1;
            }
        }
        return debugFlag == 2;
    }

    /**
     * Checks against this process's own pid and uid, so it tells whether the app itself holds the
     * permission.
     */
    public static boolean hasPermission(Context ctx, String permission) {
        return ctx.checkPermission(permission, android.os.Process.myPid(), android.os
                .Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    public static int[] getScreenSize(Context context) {
        int[] temp;
        final WindowManager currentWindow = (WindowManager) context.getSystemService(
                Context.WINDOW_SERVICE);
        final Display defaultDisplay = currentWindow.getDefaultDisplay();
        if (defaultDisplay != null) {
            final Point p = new Point();
            defaultDisplay.getSize(p);

            // At 90 or 270 degrees, width and height are swapped so the pair does not depend on
            // the current rotation; for example, 1920 by 1080 becomes 1080 by 1920.
            switch (defaultDisplay.getRotation()) {
                case Surface.ROTATION_90:
                case Surface.ROTATION_270:
                    int x = p.x;
                    p.x = p.y;
                    p.y = x;
            }
            temp = new int[]{p.x, p.y};
        } else {
            // Without a default display the result is {0, 0}, never null.
            temp = new int[2];
        }
        return temp;
    }

    public static String getImei(Context context) {
        if (hasPermission(context, "android.permission.READ_PHONE_STATE")) {
            TelephonyManager phone = (TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE);
            try {
                // Any exception from the lookup falls through to return null.
                return phone.getDeviceId();
            } catch (Exception e) {

            }
        }
        return null;
    }

    public static String getWifiMac(Context context) {
        if (hasPermission(context, "android.permission.ACCESS_WIFI_STATE")) {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            try {
                WifiInfo wi = wifi.getConnectionInfo();
                if (wi != null) {
                    return wi.getMacAddress();
                }
            } catch (Exception e) {

            }
        }
        return null;
    }

    /**
     * 0: 无网络, 1: WIFI, 2: GPRS/EDGE/CDMA, 3: 其他移动网络, 4: LTE
     */
    @SuppressWarnings("deprecation")
    public static int getNetworkType(Context context) {
        // Connection types other than Wi-Fi and mobile fall out of the switch and give 0, the same
        // as no network.
        if (hasPermission(context, "android.permission.ACCESS_NETWORK_STATE")) {
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = null;
            try {
                networkInfo = connManager.getActiveNetworkInfo();
            } catch (Exception e) {

            }
            if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                switch (networkInfo.getType()) {
                    case ConnectivityManager.TYPE_WIFI:
                        return 1;

                    case ConnectivityManager.TYPE_MOBILE:
                        switch (networkInfo.getSubtype()) {
                            case TelephonyManager.NETWORK_TYPE_GPRS:
                            case TelephonyManager.NETWORK_TYPE_EDGE:
                            case TelephonyManager.NETWORK_TYPE_CDMA:
                                return 2;

                            case TelephonyManager.NETWORK_TYPE_LTE:
                                return 4;

                            default:
                                return 3;
                        }
                }
            }
        }
        return 0;
    }

    public static boolean isNetworkAvailable(Context context) {
        if (hasPermission(context, "android.permission.ACCESS_NETWORK_STATE")) {
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = null;
            try {
                networkInfo = connManager.getActiveNetworkInfo();
            } catch (Exception e) {

            }
            return (networkInfo != null && networkInfo.isConnectedOrConnecting());
        } else {
            // Without the permission, the network is assumed to be available.
            return true;
        }
    }

    public static boolean isSdCardMounted(Context context) {
        boolean mounted = false;
        try {
            // A missing permission or any exception leaves the result false.
            if (hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                String status = Environment.getExternalStorageState();
                return Environment.MEDIA_MOUNTED.equals(status);
            }
        } catch (Exception ignored) {

        }
        return mounted;
    }
}
