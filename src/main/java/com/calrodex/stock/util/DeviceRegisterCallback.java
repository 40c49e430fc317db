/*
 * Network callback for one device registration: any result marks that device ID and channel as
 * registered in DeviceRegistry, while network errors are dropped, so a later registerDevice call
 * sends the request again.
 */
package com.calrodex.stock.util;

import android.content.Context;

import com.calrodex.stock.net.ApiCallback;

class DeviceRegisterCallback extends ApiCallback {

    final String imei;
    final String type;
    final DeviceRegistry owner;

    DeviceRegisterCallback(DeviceRegistry owner, Context context, String imei, String type) {
        super(context);
        this.owner = owner;
        this.imei = imei;
        this.type=type;
    }

    @Override
    public void onNetworkError() {
        // ignore
    }

    @Override
    public void onResult(Object jo) {
        owner.markRegistered(imei,type);
    }
}
