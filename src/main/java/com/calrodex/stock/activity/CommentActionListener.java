/*
 * Adapter callback for the comment list. Only the comment-item click does any work: it posts a
 * praise request for that comment, and PraiseCallback handles the success. The other callbacks are
 * empty.
 */
package com.calrodex.stock.activity;

import android.view.View;

import com.calrodex.stock.adapter.WeiboAdapter;
import com.calrodex.stock.bean.WeiboCommentItem;
import com.calrodex.stock.bean.WeiboItem;
import com.calrodex.stock.bean.WeiboUser;
import com.calrodex.stock.util.RankType;

import java.util.HashMap;
import java.util.Map;

class CommentActionListener implements WeiboAdapter.WeiboClickListener {
    private final TopicDetailActivity activity;

    CommentActionListener(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void follow(WeiboUser user, RankType rankType, View v) {
    }

    @Override
    public void onClick(WeiboCommentItem item) {
        //点赞
        PraiseCallback callback = new PraiseCallback(this, activity, item);
        // The request body holds type "comment" and the comment's id. The item's praise state
        // changes only after the server accepts the request.
        Map<String, Object> params = new HashMap<>();
        params.put("type", "comment");
        params.put("id", item.id);
        activity.client.post("/weibo/praise", params, callback);
    }

    @Override
    public void onClick(WeiboItem item) {
    }

    public void onClick(String url) {
    }
}
