/*
 * Copies a topic's text to the clipboard from the long-press dialog. It turns the activity's
 * stored HTML into styled text through the stock-link tag handler, hands the plain string to the
 * activity's copy method, shows a toast and closes the dialog that TopicLongClickListener built.
 */
package com.calrodex.stock.activity;

import android.app.Dialog;
import android.text.Spanned;
import android.view.View;

import com.calrodex.stock.util.HtmlSpanner;
import com.calrodex.stock.util.StockLinkTagHandler;
import com.calrodex.stock.util.ToastUtil;

class CopyTopicClickListener implements View.OnClickListener {
    final Dialog longDialog;
    final TopicLongClickListener longClickListener;

    CopyTopicClickListener(TopicLongClickListener topicLongClickListener, Dialog dialog) {
        this.longClickListener = topicLongClickListener;
        this.longDialog = dialog;
    }


    @Override
    public void onClick(View v) {
        String str = (longClickListener.holder.activity.contentHtml);
        Spanned spanned = HtmlSpanner.toSpannedWithHandlers(str, null, new StockLinkTagHandler(this.longClickListener.holder.activity));
        // toString drops the spans, so only the visible text is copied, not tags or link targets.
        this.longClickListener.holder.activity.copyText(spanned.toString());
        ToastUtil.showToast("已复制到剪切板");
        this.longDialog.dismiss();
    }
}
