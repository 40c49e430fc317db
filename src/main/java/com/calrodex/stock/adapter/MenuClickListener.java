/*
 * Shared handler for every button in the topic detail popup. Each tap first dismisses the
 * adapter's current dialog, then acts by view id: reply opens the editor with type
 * "comment_comment" and an @name prompt, and copy opens the topic detail for weiboId. Report and
 * delete both act on item.id as a "comment". An unknown id only closes the dialog.
 */
package com.calrodex.stock.adapter;

import android.view.View;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.WeiboCommentItem;
import com.calrodex.stock.bean.WeiboItem;

class MenuClickListener implements View.OnClickListener {
    final AtMyCommentAdapter adapter;
    final WeiboItem item;
    final WeiboCommentItem commentItem;
    final String weiboId;

    MenuClickListener(AtMyCommentAdapter adapter, WeiboItem item, WeiboCommentItem comment, String weiboId) {
        this.adapter = adapter;
        this.item = item;
        this.commentItem = comment;
        this.weiboId = weiboId;
    }

    public void onClick(View v) {
        if (adapter.dialog != null) {
            adapter.dialog.dismiss();
        }
        switch (v.getId()) {
            case R.id.tv_reply:
                adapter.startAddTopic("comment_comment", item, commentItem, "回复 @" + item.user.name + " :");
                break;
            case R.id.tv_copy:
                adapter.openTopicDetail(weiboId, "");
                break;
            case R.id.tv_report:
                adapter.showReportDialog("comment", item.id);
                break;
            case R.id.tv_delete:
                adapter.confirmDelete("comment", item.id);
                break;
            default:
                break;
        }
    }
}
