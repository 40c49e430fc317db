/*
 * Sends a one-time channel registration for this device's telephony ID and remembers success in a
 * private preferences file named "channel". registerDevice skips the request when the ID is null,
 * empty, made only of zeros, or already recorded for that channel. DeviceRegisterCallback calls
 * markRegistered on a result, so only a completed request stops later attempts.
 */
package com.calrodex.stock.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.calrodex.stock.AppConfig;
import com.calrodex.stock.StockApp;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class DeviceRegistry {
    private static DeviceRegistry instance = null;

    private SharedPreferences prefs;

    private DeviceRegistry() {
        this.prefs = StockApp.getInstance().getSharedPreferences("channel", Context.MODE_PRIVATE);
    }

    /**
     * Creates the single instance on first call; construction reads preferences through StockApp's
     * instance, so that must already exist.
     */
    public static DeviceRegistry getInstance() {
        if (instance == null) {
            instance = new DeviceRegistry();
        }
        return instance;
    }

    void markRegistered(String deviceId,String channel) {
        // The key is the ID followed directly by the channel, e.g. ID 123 and channel ab give
        // 123ab; isRegistered builds the same key.
        String key = new StringBuilder(deviceId).append(channel).toString();
        prefs.edit().putBoolean(key, true).commit();
    }

    private boolean isRegistered(String deviceId,String mark) {
        String key = new StringBuilder(deviceId).append(mark).toString();
        return prefs.contains(key);
    }

    public void registerDevice(Context context, String channel) {
        //通过imei进行渠道注册
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = tm.getDeviceId();
        if (imei != null && !"".equals(imei) && !Pattern.compile("[0]*").matcher(imei).matches() && !isRegistered(imei,channel)) {
            DeviceRegisterCallback callback = new DeviceRegisterCallback(this, context, imei, channel);
            Map<String, Object> param = new HashMap<>();
            param.put("imei", imei);
            param.put("type", channel);
            param.put("device", "ANDROID");
            param.put("source", StockApp.getInstance().getChannelName());
            param.put("version", Build.VERSION.RELEASE);
            StockApp.getInstance().getApiClient().request(
                    AppConfig.channelRegisterUrl,
                    param,
                    callback);
        }
    }

}
