/*
 * Deletes the checked stocks from OptionEditActivity and then saves the remaining order.
 * getCheckedPositions returns row positions as strings. Each position is parsed and used to index
 * getCodes, and the code found there goes to deleteStock. After that, removeChecked drops those
 * rows from the adapter.
 */
package com.calrodex.stock.activity;

import android.view.View;

import java.util.ArrayList;

class OptionDeleteClickListener implements View.OnClickListener {
    final OptionEditActivity activity;

    OptionDeleteClickListener(OptionEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (null != activity.adapter) {
            ArrayList<String> checked = activity.adapter.getCheckedPositions();
            if (checked != null && checked.size() > 0) {
                // Codes are looked up before removeChecked, while the positions still match the
                // list. For example, checked "0" and "2" over codes [A, B, C] deletes A and C.
                ArrayList<String> targets = activity.adapter.getCodes();
                for (String pos : checked) {
                    activity.deleteStock(targets.get(Integer.parseInt(pos)));
                }
                activity.adapter.removeChecked();
                activity.delAllCheckBox.setChecked(false);
            }
            try {
                // saveOrder runs even when nothing was checked. If it throws, the stored "order"
                // value is reset to an empty string and committed synchronously.
                activity.saveOrder();
            } catch (Exception e) {
                activity.orderPrefs.edit().putString("order", "").commit();
            }
        }
    }
}
