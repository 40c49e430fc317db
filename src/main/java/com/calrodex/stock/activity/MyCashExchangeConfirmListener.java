/*
 * Reads the type and value chosen on two wheels and submits the matching exchange. The card type
 * is checked against the balance first, while the other type is submitted directly. Both paths set
 * activity.exchangeType before calling exchangeCredit and dismiss the dialog.
 */
package com.calrodex.stock.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.calrodex.stock.view.wheel.WheelView;

class MyCashExchangeConfirmListener implements View.OnClickListener {

    final WheelView typeWheel;
    final WheelView valueWheel;
    final double balance;
    final Dialog dialog;
    final MyCashActivity activity;

    MyCashExchangeConfirmListener(MyCashActivity activity, WheelView typeWheel, WheelView valueWheel,double balance, Dialog dialog){
        this.activity = activity;
        this.typeWheel = typeWheel;
        this.valueWheel = valueWheel;
        this.balance = balance;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Both texts come from the wheels' adapters at their current items. They are matched
        // against fixed labels below.
        String type = this.typeWheel.getAdapter().getItemText(this.typeWheel.getCurrentItem());
        String value = this.valueWheel.getAdapter().getItemText(this.valueWheel.getCurrentItem());

        if ("移动充值卡".equals(type)){
            // exchangeType is set to 1 for the card type, then passed to exchangeCredit.
            this.activity.exchangeType = 1;
            // The value text must contain "元" with an integer before it, e.g. "50元" gives 50.
            // Otherwise substring or valueOf throws.
            int amount = Integer.valueOf(value.substring(0, value.indexOf("元"))).intValue();
            // A double balance is compared with the int amount, e.g. balance 49.9 fails for 50.
            if (this.balance >= amount){
                this.activity.exchangeCredit(activity.exchangeType, amount);

                // The dialog is closed only after the request has been issued.
                dialog.dismiss();

            }else{
                this.dialog.dismiss();
                Toast.makeText(this.activity, "您的现金余额不足于兑换这张移动充值卡！", Toast.LENGTH_SHORT).show();
            }
        }

        // This is a separate if, not an else-if. Only one label can match, so at most one branch
        // runs.
        if ("牛币".equals(type)){
            activity.exchangeType = 2;
            // The value must end with "牛币" and have an integer before it, e.g. "100牛币" gives 100.
            int amount = Integer.valueOf(value.substring(0, value.indexOf("牛币"))).intValue();
            this.activity.exchangeCredit(activity.exchangeType, amount);

            dialog.dismiss();
        }
    }
}
