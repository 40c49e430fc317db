// Stand-in for the app's server: the newly listed shares (sub-new), from the new shares of seed/real.json
// that have listed, with their daily closes since listing.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static backend.BackendServer.obj;

final class IpoRoutes {

	private static final int PAGE = 20;

	private IpoRoutes() {
	}

	static void register(BackendServer server, Store store) {
		server.route("/stock/subnew", IpoRoutes::subNew);
	}

	/** listed shares, latest listing first; limit-up days counted from listing (44% the first day, 10% after) */
	static Object subNew(Request r) {
		List<JSONObject> listed = new ArrayList<>();
		JSONArray ipos = r.store.real.getJSONArray("ipo");
		for (int k = 0; k < ipos.size(); k++) {
			JSONObject i = ipos.getJSONObject(k);
			if (i.getIntValue("ipo_day") < 0 && i.containsKey("closes")) {
				listed.add(i);
			}
		}
		listed.sort((a, b) -> b.getIntValue("ipo_day") - a.getIntValue("ipo_day"));
		JSONArray rows = new JSONArray();
		for (JSONObject i : BackendServer.page(listed, r.intParam("offset", 0), PAGE)) {
			JSONArray closes = i.getJSONArray("closes");
			double prev = i.getDoubleValue("ipo_price");
			int limitUps = 0;
			boolean stillUp = true;
			for (int d = 0; d < closes.size(); d++) {
				double close = closes.getDoubleValue(d);
				stillUp &= close >= Math.round(prev * (d == 0 ? 144 : 110)) / 100.0 - 0.005;
				limitUps += stillUp ? 1 : 0;
				if (d < closes.size() - 1) {
					prev = close;
				}
			}
			double now = closes.getDoubleValue(closes.size() - 1);
			rows.add(obj("name", i.getString("name"), "code", i.getString("stock_code"), "nowPrice", now,
					"updownRate", Math.round((now / prev - 1) * 10000) / 10000.0, "ipo_price", i.getDoubleValue("ipo_price"),
					"ipo_date", RealRoutes.daySeconds(i.getIntValue("ipo_day")), "lup_times", limitUps,
					"cotinue_up", stillUp));
		}
		return obj("lists", rows);
	}
}
