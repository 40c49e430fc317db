package com.calrodex.stock.view;

import android.view.View;

class ConfirmClickListener implements android.view.View.OnClickListener {
final ConfirmDialog dialog;

    ConfirmClickListener(ConfirmDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View arg0) {
        dialog.confirmListener.onClick(arg0);
        dialog.dismiss();
    }
}
