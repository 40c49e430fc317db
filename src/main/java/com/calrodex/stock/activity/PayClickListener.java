/*
 * Routes taps on the phone-check payment screen. Back closes the screen, the countdown view asks
 * again for the payment confirmation and restarts the countdown, and the main button submits the
 * SMS code.
 */
package com.calrodex.stock.activity;

import android.view.View;

import com.calrodex.stock.R;

class PayClickListener implements View.OnClickListener {
    final CapPayCheckPhoneActivity activity;

    PayClickListener(CapPayCheckPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Ids other than these three are ignored.
        switch (v.getId()) {
            case R.id.back:
                activity.finish();
                break;
            case R.id.pay_phone_time:
                // Submitting the payment again sends a new code.
                activity.timeView.setEnabled(false);
                activity.requestPayConfirm();
                activity.startCountdown();
                break;
            case R.id.pay_phone_btn:
                // sending blocks a second submit while one is in flight. It is set here, and
                // SmsConfirmCallback clears it when that response completes.
                if (!activity.sending) {
                    activity.sending = true;
                    activity.requestSmsConfirm();
                }
                break;
        }
    }
}
