/*
 * Bundles one pay call for the PayService queue, holding the activity only weakly so a pending
 * request does not keep it alive.
 */
package com.velrodor.pay.android;

import android.app.Activity;

import java.lang.ref.WeakReference;

final class PayRequest {

    final WeakReference<Activity> activityRef;
    final String token;
    final PayOrder order;

    public PayRequest(Activity activity, String token, PayOrder order) {
        this.activityRef = new WeakReference<>(activity);
        this.token = token;
        this.order = order;
    }
}
