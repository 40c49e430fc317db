/*
 * Sends a like request for a post when the adapter reports a like tap, using the owning fragment's
 * API client.
 */
package com.calrodex.stock.fragment;

import com.calrodex.stock.adapter.FeedAdapter3;
import com.calrodex.stock.bean.WeiboItem;
import com.calrodex.stock.net.ApiCallback;

import java.util.HashMap;
import java.util.Map;

class WeiboPraiseListener implements FeedAdapter3.OnPraiseListener {
    final CollectWeiboFragment owner;

    WeiboPraiseListener(CollectWeiboFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onPraise(WeiboItem item) {
        // The item goes to the callback, which updates its like flag and count only after the
        // request succeeds.
        ApiCallback callback = new WeiboPraiseCallback(this, owner.getActivity(), item);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("type", "weibo");
        map.put("id", item.id);
        owner.apiClient.request("/weibo/praise", map, callback);
    }
}
