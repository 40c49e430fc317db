/*
 * Click listener tied to MyActActivity whose onClick body is empty, so clicks trigger nothing.
 */
package com.calrodex.stock.activity;

import android.view.View;

class MyActEmptyClickListener implements View.OnClickListener {
    final MyActActivity myActActivity;

    MyActEmptyClickListener(MyActActivity myActActivity) {
        super();
        this.myActActivity = myActActivity;
    }

    @Override
    public void onClick(View v) {
    }
}
