/*
 * Handles a version check. The reply, cast to Version, is stored as latestVersion and compared
 * with the installed version code. A newer version lights the red tip and sets hasNewVersion;
 * otherwise a toast may report the app is up to date.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.widget.Toast;

import com.calrodex.stock.bean.Version;
import com.calrodex.stock.net.ApiCallback;

class SettingsVersionCallback extends ApiCallback {
    final SettingsActivity activity;
    /**
     * Whether the up-to-date toast is shown; when false, only a newer version gives visible
     * feedback.
     */
    final boolean showToast;

    SettingsVersionCallback(SettingsActivity activity, Context context, Class clazz, boolean showToast) {
        super(context, clazz);
        this.activity = activity;
        this.showToast = showToast;
    }

    @Override
    public void onNetworkError() {
    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            this.activity.latestVersion = ((Version) result);
            // For example, a latest code of 12 against an installed 11 lights the tip and sets
            // hasNewVersion. 11 against 11 shows the toast only when showToast is set.
            if (this.activity.latestVersion.getVersionCode() > this.activity.getVersionCode()) {
                this.activity.versionTip.setRedTip(true);
                this.activity.hasNewVersion = true;
            } else if (this.showToast) {
                Toast.makeText(this.activity, "当前是最新版本", Toast.LENGTH_SHORT).show();
            }
        } else if (this.showToast) {
            // A null result is treated the same as already being current.
            Toast.makeText(this.activity, "当前是最新版本", Toast.LENGTH_SHORT).show();
        }
    }
}
