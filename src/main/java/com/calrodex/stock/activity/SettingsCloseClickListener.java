package com.calrodex.stock.activity;

import android.view.View;

class SettingsCloseClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    SettingsCloseClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Logs out (unbinding the member) first, then closes the settings screen.
        this.activity.doLogout();
        this.activity.finish();
    }
}
