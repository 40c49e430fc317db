/*
 * Loads the community list for SelectCommunityActivity. The reply is parsed as weiba.lists, and
 * each entry becomes a Community that is added to the activity's shared communities list. The
 * adapter is then given that list, and the pull-to-refresh indicator is stopped first.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.net.ApiCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SelectCommunityLoadCallback extends ApiCallback {
    final SelectCommunityActivity activity;

    SelectCommunityLoadCallback(SelectCommunityActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        // Called first so the refresh indicator stops even when the result is null or parsing
        // fails.
        this.activity.finishRefresh();
        if (result != null) {
            try {
                if (this.activity.communities != null) {
                    // Old entries are dropped before parsing, so a failure partway through leaves
                    // only the communities read before it.
                    this.activity.communities.clear();
                }
                // getJSONObject and getJSONArray throw JSONException when weiba or lists is
                // missing; that goes to the catch below, with the list already cleared.
                JSONArray jsonArray = new JSONObject(result.toString()).getJSONObject("weiba").getJSONArray("lists");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // Community is an inner class of the activity, so each one is created through
                    // the activity instance.
                    SelectCommunityActivity.Community community = this.activity.new Community();
                    community.id = jsonObject.optInt("weiba_id");
                    community.title = jsonObject.optString("weiba_name");
                    community.desc = jsonObject.optString("weiba_intro");
                    community.imageUrl = jsonObject.optString("weiba_logo");
                    community.extraUrl = jsonObject.optString("weiba_bg");
                    community.topicCount = jsonObject.optInt("post_count");
                    // optInt gives 0 for a missing key.
                    community.canPost = jsonObject.optInt("can_post");
                    community.canAttach = jsonObject.optInt("can_attach");
                    community.canMenu = jsonObject.optInt("can_menu");
                    this.activity.communities.add(community);
                }
                // An empty lists array skips this call, so the adapter is not updated.
                if (this.activity.communities.size() > 0) {
                    this.activity.adapter.setCommunities(this.activity.communities);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
