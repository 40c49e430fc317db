/*
 * Click handler made for one broker account: it keeps the comp id and account given when it is
 * built and passes that pair to deleteAccount on every click.
 */
package com.calrodex.stock.activity;

import android.view.View;

class SecurityDeleteListener implements View.OnClickListener {
    final String account;
    final int compId;
    final SecurityManageActivity activity;

    SecurityDeleteListener(SecurityManageActivity activity, int compId, String account) {
        this.activity = activity;
        this.compId = compId;
        this.account = account;
    }

    @Override
    public void onClick(View view) {
        this.activity.deleteAccount(this.compId, this.account);
    }
}
