// Stand-in for the app's server: real-account trading (the brokers one can sign in with).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import static backend.BackendServer.obj;

final class TradeRoutes {

	private TradeRoutes() {
	}

	static void register(BackendServer server, Store store) {
		server.route("/firmAccount/loginCompList", TradeRoutes::brokers);
	}

	/** the brokers a signed-in member can bind, and the account-opening banner's broker */
	static Object brokers(Request r) {
		r.requireUid();
		JSONArray seeded = r.store.brokers.getJSONArray("lists");
		JSONArray lists = new JSONArray();
		JSONObject bannerBroker = null;
		int bannerId = r.store.brokers.getJSONObject("banner").getIntValue("comp_id");
		for (int i = 0; i < seeded.size(); i++) {
			JSONObject b = seeded.getJSONObject(i);
			JSONObject row = obj("comp_id", b.getIntValue("comp_id"), "broker_name", b.getString("broker_name"),
					"broker_intr", b.getString("broker_intr"), "login_type", b.getString("login_type"),
					"identification", b.getString("identification"));
			if (b.containsKey("ipo_info")) {
				row.put("ipo_info", b.getJSONObject("ipo_info"));
			}
			lists.add(row);
			if (b.getIntValue("comp_id") == bannerId) {
				bannerBroker = b;
			}
		}
		JSONObject answer = obj("lists", lists);
		if (bannerBroker != null) {
			answer.put("banner", obj("broker_info", obj("broker_name", bannerBroker.getString("broker_name"),
					"kaihu_type", r.store.brokers.getJSONObject("banner").getString("kaihu_type"),
					"identification", bannerBroker.getString("identification"))));
		}
		return answer;
	}
}
