/*
 * Sends a "/collect/add" request for a person tapped in BenefitActivity's ranking list. The row
 * position goes to BenefitCollectCallback so the matching row can be updated.
 */
package com.calrodex.stock.activity;

import com.calrodex.stock.adapter.RankingAdapter2;
import com.calrodex.stock.bean.Person;

import java.util.HashMap;
import java.util.Map;

class BenefitCollectListener implements RankingAdapter2.OnFollowClickListener {
    final BenefitActivity activity;

    BenefitCollectListener(BenefitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFollowClick(Person person, int position) {
        BenefitCollectCallback _callback = new BenefitCollectCallback(this, activity, position);
        Map<String, Object> params = new HashMap<>();
        params.put("id", person.getId());
        // The "/analyst/top" url maps to type "analyst"; any other url maps to "member".
        if (activity.url.equals("/analyst/top")) {
            params.put("type", "analyst");
        } else {
            params.put("type", "member");
        }
        activity.client.request("/collect/add", params, _callback);
    }
}
