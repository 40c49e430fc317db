// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk:alipaysdk-android). The real one starts the
// Alipay app or its H5 page and waits for it; here no payment can be made, so every order comes back
// unpaid with the SDK's "user cancelled" status.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public synchronized Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "");
        return result;
    }
}
