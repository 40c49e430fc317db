/*
 * Turns the report and delete actions chosen in a weibo list row into requests to /weibo/report
 * and /weibo/delete. Both requests go through the owning fragment's apiClient, each with a new
 * callback. The delete callback also receives type so it can react to what was removed.
 */
package com.calrodex.stock.fragment;

import java.util.HashMap;
import java.util.Map;

import com.calrodex.stock.adapter.AtMyCommentAdapter;

class WeiboActionHandler implements AtMyCommentAdapter.ActionListener {

    final WeiboListFragment owner;

    WeiboActionHandler(final WeiboListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReportSelected(final String contentType, final String id, final String type) {
        Map<String, Object> params = new HashMap<>();
        params.put("content_type", contentType);
        params.put("id", id);
        params.put("type", type);
        owner.apiClient.request("/weibo/report", params, new WeiboReportCallback(this, owner.getActivity()));
    }

    @Override
    public void onDeleteConfirmed(final String type, final String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("id", id);
        owner.apiClient.request("/weibo/delete", params, new WeiboDeleteCallback(this, owner.getActivity(), type));
    }

}
