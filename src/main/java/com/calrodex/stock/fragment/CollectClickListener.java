/*
 * Turns a follow tap from RankingAdapter into a "/collect/add" request through the owning
 * RankingFragment's apiClient, and CollectAddCallback handles the reply.
 */
package com.calrodex.stock.fragment;

import java.util.HashMap;
import java.util.Map;

import com.calrodex.stock.adapter.RankingAdapter;
import com.calrodex.stock.net.ApiCallback;

class CollectClickListener implements RankingAdapter.FollowListener{
    final RankingFragment owner;

    CollectClickListener(RankingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFollow(int person_id) {
        ApiCallback callback = new CollectAddCallback(this,owner.getActivity());
        // A new callback and parameter map are built for each tap, and the person id goes under
        // "id" with type "member".
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", person_id);
        params.put("type", "member");
        owner.apiClient.request("/collect/add", params, callback);
    }
}
