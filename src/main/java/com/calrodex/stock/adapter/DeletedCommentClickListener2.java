/*
 * Reply-button handler for deleted rows; a tap only shows a toast saying the author deleted the
 * comment.
 */
package com.calrodex.stock.adapter;

import android.view.View;

import com.calrodex.stock.util.ToastUtil;

class DeletedCommentClickListener2 implements View.OnClickListener {
    final AtMyCommentAdapter adapter;

    DeletedCommentClickListener2(AtMyCommentAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View view) {
        ToastUtil.showToast("抱歉，该评论已被作者删除");
    }
}
