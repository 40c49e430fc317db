/*
 * Shows a title-less action dialog when a topic header is long-pressed. Every action is hidden
 * except copy, which gets a fixed label and whose click goes to CopyTopicClickListener.
 */
package com.calrodex.stock.activity;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.calrodex.stock.R;

class TopicLongClickListener implements View.OnLongClickListener {
    final TopicDetailActivity.HeaderHolder holder;

    TopicLongClickListener(TopicDetailActivity.HeaderHolder headerHolder) {
        this.holder = headerHolder;
    }

    @Override
    public boolean onLongClick(View v) {
        Dialog dialog;
        View dialogView = LayoutInflater.from(this.holder.activity).inflate(R.layout.dialog_topic_detail,
                null);
        dialogView.findViewById(R.id.tv_reply).setVisibility(View.GONE);
        dialogView.findViewById(R.id.tv_transmit).setVisibility(View.GONE);
        dialogView.findViewById(R.id.tv_delete).setVisibility(View.GONE);
        dialogView.findViewById(R.id.tv_report).setVisibility(View.GONE);
        // The dialog is created before the copy listener is attached because that listener
        // receives this dialog and dismisses it after copying.
        dialog = new Dialog(this.holder.activity);
        dialogView.findViewById(R.id.tv_copy).setVisibility(View.VISIBLE);
        ((TextView) dialogView.findViewById(R.id.textview_copy)).setText("复制话题");
        dialogView.findViewById(R.id.tv_copy).setOnClickListener(new CopyTopicClickListener(this, dialog));
        dialog.getWindow();
        // requestWindowFeature must come before setContentView, or the framework throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);
        dialog.show();
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
