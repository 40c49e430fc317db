/*
 * Handles a choice in the report-reason dialog. It closes the dialog, then sends the report for
 * the stored content with the reason code from the chosen row.
 */
package com.calrodex.stock.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

class ReportTypeItemClickListener implements AdapterView.OnItemClickListener {
    private final TopicDetailActivity activity;
    private final Dialog dialog;
    private final String contentType;
    private final String contentId;
    private final String[] submitTypes;

    ReportTypeItemClickListener(TopicDetailActivity activity, Dialog dialog, String contentType, String contentId, String[] submitTypes) {
        this.activity = activity;
        this.dialog = dialog;
        this.contentType = contentType;
        this.contentId = contentId;
        this.submitTypes = submitTypes;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.dismiss();
        // position indexes submitTypes directly, so the dialog's rows must match that array in
        // order and count, or the lookup goes out of bounds.
        activity.reportContent(contentType, contentId, submitTypes[position]);
    }
}
