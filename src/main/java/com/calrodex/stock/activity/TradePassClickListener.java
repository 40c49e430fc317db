/*
 * Routes clicks on the trade-password screen by view id: firm_login calls login() and firm_forget
 * calls forgetPassword(). Any other id is ignored.
 */
package com.calrodex.stock.activity;

import android.view.View;

import com.calrodex.stock.R;

class TradePassClickListener implements View.OnClickListener {
    final TradePassActivity tradePassActivity;

    TradePassClickListener(TradePassActivity tradePassActivity) {
        this.tradePassActivity = tradePassActivity;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.firm_login:
                this.tradePassActivity.login();
                return;
            case R.id.firm_forget:
                this.tradePassActivity.forgetPassword();
                return;
        }
    }
}
