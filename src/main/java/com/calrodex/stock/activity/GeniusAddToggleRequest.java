/*
 * Callback for a push on/off request that applies the state string it was built with and never
 * reads the result: "off" hides the genius section and stores false under "niuren", and "on" shows
 * it and stores true.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.view.View;

import com.calrodex.stock.net.ApiCallback;

class GeniusAddToggleRequest extends ApiCallback {

    final GeniusAddActivity activity;
    final String state;

    GeniusAddToggleRequest(GeniusAddActivity activity, Context context, String state) {
        super(context);
        this.activity = activity;
        this.state = state;
    }

    @Override
    public void onResult(Object obj) {

        // Any other state value changes nothing.
        if (state.equals("off")) {
            activity.geniusView.setVisibility(View.GONE);
            activity.prefs.edit().putBoolean("niuren", false).commit();
        } else if (state.equals("on")) {
            activity.geniusView.setVisibility(View.VISIBLE);
            activity.prefs.edit().putBoolean("niuren", true).commit();
        }

    }

    @Override
    public void onNetworkError() {
    }
}
