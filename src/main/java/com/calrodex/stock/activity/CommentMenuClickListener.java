/*
 * Handles taps in the per-comment action menu. It first dismisses the activity's comment dialog,
 * then dispatches on the tapped view's id to reply, transmit, report, copy or delete, using the
 * parent WeiboItem and the chosen comment.
 */
package com.calrodex.stock.activity;

import android.view.View;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.WeiboCommentItem;
import com.calrodex.stock.bean.WeiboItem;
import com.calrodex.stock.util.ToastUtil;

class CommentMenuClickListener implements View.OnClickListener {
    private final TopicDetailActivity activity;
    private final WeiboCommentItem item;
    private final WeiboItem info;

    CommentMenuClickListener(TopicDetailActivity activity, WeiboItem weiboItem, WeiboCommentItem commentItem) {
        this.activity = activity;
        this.info = weiboItem;
        this.item = commentItem;
    }

    @Override
    public void onClick(View v) {
        // Guarded against null. Dismissing before the switch closes the menu for every id,
        // including ids that match no case.
        if (activity.commentDialog != null) activity.commentDialog.dismiss();
        switch (v.getId()) {
            case R.id.tv_reply:
                // The reply hint is built from the comment author's name, so item.user must be
                // non-null here.
                if (activity.checkLogin()) activity.openAddCommentWithHint("comment_comment", info, item, "回复 @" + item.user.name + " :");
                return;
            case R.id.tv_transmit:
                if (activity.checkLogin()) {
                    // Transmit is allowed when there is no retweeted original, when the original
                    // has no user, or when its status equals 1. Any other status shows the
                    // deleted-original toast instead.
                    if (activity.weiboItem.retweeted_status == null || activity.weiboItem.retweeted_status.user == null || activity.weiboItem.retweeted_status.status == 1) {
                        activity.openAddComment("transmit_comment", info, item);
                        return;
                    } else {
                        ToastUtil.showToast("原话题被删除，该话题无法转发");
                        return;
                    }
                }
                return;
            case R.id.tv_report:
                if (activity.checkLogin()) activity.showReportDialog("comment", item.id);
                return;
            case R.id.tv_copy:
                // Copy needs no login, unlike the reply, transmit, report and delete actions.
                activity.copyText(item.text);
                ToastUtil.showToast("已复制到剪切板");
                return;
            case R.id.tv_delete:
                if (activity.checkLogin()) activity.confirmDelete("comment", item.id);
                return;
            default:
                return;
        }
    }
}
