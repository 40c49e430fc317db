/*
 * Keeps the delete bar of OptionEditActivity in step with the adapter's selection count. Zero
 * selections clear the count text, show the idle icon, uncheck the select-all box and disable
 * delLayout. Any other count shows "(n)" with the active icon and enables delLayout. It ticks the
 * select-all box only when every row is selected.
 */
package com.calrodex.stock.activity;

import android.graphics.BitmapFactory;

import com.calrodex.stock.R;
import com.calrodex.stock.adapter.DragSortAdapter;

class OptionCountListener implements DragSortAdapter.SelectionListener {
    final OptionEditActivity activity;

    OptionCountListener(OptionEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectionChanged(int count) {
        if (count == 0) {
            activity.delText.setText("");
            activity.delImage.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(),
                    R.drawable.zixuangu_shanchu_nom));
            // applySelectAll is not cleared in this branch, so this uncheck may reach the adapter
            // as selectAll(false), which agrees with zero selected rows.
            activity.delAllCheckBox.setChecked(false);
            activity.delLayout.setEnabled(false);
        } else {
            if (null != activity.adapter) {
                // applySelectAll is false while the checkbox is changed here, so OptionCheckedListener
                // does not turn this change into selectAll and wipe the partial selection.
                if (activity.adapter.getCount() != count) {
                    // For example, with 5 rows and 3 checked, the flag goes off, the box is
                    // unchecked and the text reads "(3)". With all 5 checked, the box is checked
                    // instead.
                    activity.applySelectAll = false;
                    activity.delAllCheckBox.setChecked(false);
                } else {
                    // With every row selected the flag stays on, so ticking the box may also call
                    // selectAll(true) on rows that are all selected already.
                    activity.applySelectAll = true;
                    activity.delAllCheckBox.setChecked(true);
                }
            }
            activity.delText.setText("(" + count + ")");
            activity.delImage.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(),
                    R.drawable.zixuangu_shanchu));
            activity.delLayout.setEnabled(true);
        }
        // Turns the flag back on after every call, so a later tap on the box by the user applies
        // selectAll again.
        activity.applySelectAll = true;
    }
}
