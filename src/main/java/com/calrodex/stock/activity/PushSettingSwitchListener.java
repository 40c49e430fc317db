/*
 * Sends the switch's state on each click, mapping checked to "on" and unchecked to "off" for
 * setPushSwitch.
 */
package com.calrodex.stock.activity;

import android.view.View;

class PushSettingSwitchListener implements View.OnClickListener {


    final PushSettingActivity pushSettingActivity;

    PushSettingSwitchListener(PushSettingActivity pushSettingActivity) {
        this.pushSettingActivity = pushSettingActivity;
    }

    @Override
    public void onClick(View v) {
        pushSettingActivity.setPushSwitch(pushSettingActivity.pushSwitch.isChecked() ? "on" : "off");
    }
}
