// Stand-in for the app's server: real-account trading (the brokers one can sign in with), and the
// account-opening banner's picture (seed/broker_banner.png).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import static backend.BackendServer.obj;

final class TradeRoutes {

	private TradeRoutes() {
	}

	static void register(BackendServer server, Store store) {
		server.route("/firmAccount/loginCompList", TradeRoutes::brokers);
		server.route(store.brokers.getJSONObject("banner").getString("img"), TradeRoutes::bannerPicture);
	}

	/** the brokers a signed-in member can bind, and the account-opening banner: its picture and its broker's way of opening */
	static Object brokers(Request r) {
		r.requireUid();
		JSONArray seeded = r.store.brokers.getJSONArray("lists");
		JSONArray lists = new JSONArray();
		JSONObject bannerBroker = null;
		JSONObject banner = r.store.brokers.getJSONObject("banner");
		for (int i = 0; i < seeded.size(); i++) {
			JSONObject b = seeded.getJSONObject(i);
			JSONObject row = obj("comp_id", b.getIntValue("comp_id"), "broker_name", b.getString("broker_name"),
					"broker_intr", b.getString("broker_intr"), "login_type", b.getString("login_type"),
					"identification", b.getString("identification"));
			if (b.containsKey("ipo_info")) {
				row.put("ipo_info", b.getJSONObject("ipo_info"));
			}
			lists.add(row);
			if (b.getIntValue("comp_id") == banner.getIntValue("comp_id")) {
				bannerBroker = b;
			}
		}
		JSONObject answer = obj("lists", lists);
		if (bannerBroker != null) {
			answer.put("banner", obj("img_url", r.base + banner.getString("img"),
					"broker_info", obj("broker_name", bannerBroker.getString("broker_name"),
							"kaihu_type", bannerBroker.getString("kaihu_type"), "kaihu_url", bannerBroker.getString("kaihu_url"),
							"identification", bannerBroker.getString("identification"))));
		}
		return answer;
	}

	private static byte[] bannerPicture;

	static synchronized Object bannerPicture(Request r) {
		if (bannerPicture == null) {
			try {
				bannerPicture = Files.readAllBytes(Paths.get("stubs", "server", "seed", "broker_banner.png"));
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		return new BackendServer.Raw(bannerPicture, "image/png");
	}
}
