/*
 * Keeps the pay button in step with the two agreement checkboxes on the order confirm screen. Each
 * check change reads the other box from the activity, writes payEnabled and calls
 * setPayButtonEnabled, so the flag and the button always agree after a change. When stateOpen is
 * set, the combined agreement result is also stored in agreeDefault, which the name and phone
 * watchers read, and the name and phone emptiness flags must also be false before paying is
 * allowed.
 */
package com.calrodex.stock.activity;

import android.widget.CompoundButton;

import com.calrodex.stock.R;

/**
 *
 * 支付协议勾选监听
 */
class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {

    final SecretsOrderConfirmActivity activity;

    AgreementCheckListener(SecretsOrderConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cb_agreement_one:
                if(activity.stateOpen){

                    // Both boxes must be checked: isChecked is the new state of this box and the
                    // other box is read directly, so true and false give false.
                    activity.agreeDefault = isChecked && activity.agreementTwoCheck.isChecked();

                    if (!activity.agreeDefault
                            || activity.idNumberEmpty || activity.realNameEmpty) {
                        activity.payEnabled = false;
                        activity.setPayButtonEnabled(false);
                    } else {
                        activity.payEnabled = true;
                        activity.setPayButtonEnabled(true);
                    }

                }else{
                    // Without stateOpen only the two boxes decide, and agreeDefault is left as it
                    // was.
                    if (!isChecked || !activity.agreementTwoCheck.isChecked()) {
                        activity.payEnabled = false;
                        activity.setPayButtonEnabled(false);
                    } else {
                        activity.payEnabled = true;
                        activity.setPayButtonEnabled(true);
                    }
                }

                break;
            case R.id.cb_agreement_two:
                if(activity.stateOpen){

                    // Same rule as for the first box, with the roles of the two boxes swapped.
                    activity.agreeDefault = isChecked && activity.agreementOneCheck.isChecked();

                    if (!activity.agreeDefault
                            || activity.idNumberEmpty || activity.realNameEmpty) {
                        activity.payEnabled = false;
                        activity.setPayButtonEnabled(false);
                    } else {
                        activity.payEnabled = true;
                        activity.setPayButtonEnabled(true);
                    }

                }else{
                    if (!isChecked || !activity.agreementOneCheck.isChecked()) {
                        activity.payEnabled = false;
                        activity.setPayButtonEnabled(false);
                    } else {
                        activity.payEnabled = true;
                        activity.setPayButtonEnabled(true);
                    }
                }



                break;
        }
    }
}
