/*
 * Handles a tap in the report type list: it closes the dialog, then sends the stored type and id
 * together with reasons[position] to the adapter's listener, if one is set. Rows and reasons share
 * the same order, so the third row sends "other".
 */
package com.calrodex.stock.adapter;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

class ReportTypeClickListener implements AdapterView.OnItemClickListener {
    final AtMyCommentAdapter adapter;
    final Dialog dialog;
    final String type;
    final String id;
    final String[] reasons;

    ReportTypeClickListener(AtMyCommentAdapter adapter, Dialog dialog, String weiboType, String weiboId, String[] reasons) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.type = weiboType;
        this.id = weiboId;
        this.reasons = reasons;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.dismiss();
        if (adapter.listener != null) {
            adapter.listener.onReportSelected(type, this.id, reasons[position]);
        }
    }
}
