/*
 * Sends a follow request when a ranking row's follow button is clicked, posting the person's id
 * and a type to /collect/add. The row position goes to RankingCollectCallback for the update.
 */
package com.calrodex.stock.activity;

import com.calrodex.stock.adapter.RankingAdapter2;
import com.calrodex.stock.bean.Person;

import java.util.HashMap;
import java.util.Map;

class RankingCollectListener implements RankingAdapter2.OnFollowClickListener {


    final RankingActivityNew rankingActivityNew;

    RankingCollectListener(RankingActivityNew rankingActivityNew) {
        this.rankingActivityNew = rankingActivityNew;
    }

    @Override
    public void onFollowClick(Person person, final int position) {
        RankingCollectCallback cb = new RankingCollectCallback(this, rankingActivityNew, position);
        Map<String, Object> params = new HashMap<>();
        params.put("id", person.getId());
        // Only a url of exactly "/analyst/top" sends "analyst". Every other url sends "member".
        if (rankingActivityNew.url.equals("/analyst/top")) {
            params.put("type", "analyst");
        } else {
            params.put("type", "member");
        }
        rankingActivityNew.client.request("/collect/add", params, cb);
    }
}
