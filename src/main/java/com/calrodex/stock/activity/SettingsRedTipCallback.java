/*
 * Updates the unread-message marker from a reply. It sets the app-wide StockApp.hasNewMessage flag
 * and the red tip on messageTip, and it shows the reply's type in contactText when something is
 * new.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.StockApp;
import com.calrodex.stock.net.ApiCallback;

import org.json.JSONObject;

class SettingsRedTipCallback extends ApiCallback {
    final SettingsActivity activity;

    SettingsRedTipCallback(SettingsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        try {
            // A null result throws here. So does a missing new or type key for getBoolean or
            // getString, and every such case ends in the empty catch with the tip and flag
            // unchanged.
            JSONObject jsonObject = new JSONObject(result.toString());
            boolean hasNew = jsonObject.getBoolean("new");
            String type = jsonObject.getString("type");
            if (hasNew) {
                // The static flag keeps the new-message state outside this activity, and the
                // contact text changes only when something is new.
                StockApp.hasNewMessage = true;
                this.activity.messageTip.setRedTip(true);
                this.activity.contactText.setText(type);
            } else {
                StockApp.hasNewMessage = false;
                this.activity.messageTip.setRedTip(false);
            }
        } catch (Exception e) {
        }
    }
}
