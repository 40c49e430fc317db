// Stand-in for the app's server: the operator's notices (announcements with kind "notice"), the
// news search, the home page buttons and the trade and viewpoint feeds of the old home page.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.obj;
import static backend.BackendServer.page;

final class NewsRoutes {

	private NewsRoutes() {
	}

	static void register(BackendServer server, Store store) {
		server.route("/announcement/listEx", NewsRoutes::notices);
		server.route("/Announcement/info", NewsRoutes::noticeInfo);
		server.route("/announcement/page", NewsRoutes::noticePage);
		server.route("/search/news", NewsRoutes::searchNews);
		server.route("/billboard/boardList", NewsRoutes::buttons);
		server.route("/announcement/multipleIndex", NewsRoutes::multipleIndex);
		server.route("/trade/list", NewsRoutes::trades);
		server.route("/viewpoint/list", NewsRoutes::viewpoints);
	}

	static List<JSONObject> notices(Store store) {
		List<JSONObject> all = new ArrayList<>();
		for (JSONObject a : store.announcements) {
			if ("notice".equals(a.getString("kind"))) {
				all.add(a);
			}
		}
		all.sort(Comparator.comparing((JSONObject a) -> a.getString("date")).reversed());
		return all;
	}

	static JSONObject notice(Store store, int id) {
		for (JSONObject a : notices(store)) {
			if (a.getIntValue("id") == id) {
				return a;
			}
		}
		throw new ApiError(40402, "公告不存在");
	}

	/** offset, number: the notices, the latest first */
	static Object notices(Request r) {
		JSONArray lists = new JSONArray();
		for (JSONObject a : page(notices(r.store), r.intParam("offset", 0), r.intParam("number", 20))) {
			// a notice without its own target opens its page here
			String key = a.getString("key") != null ? a.getString("key")
					: r.base + "/announcement/page?id=" + a.getIntValue("id");
			lists.add(obj("title", a.getString("title"), "type", a.getString("type"),
					"type_data", obj("key", key), "date", a.getString("date")));
		}
		return obj("lists", lists);
	}

	/** id: where the notice's page is */
	static Object noticeInfo(Request r) {
		JSONObject a = notice(r.store, r.intParam("id", 0));
		return obj("url", r.base + "/announcement/page?id=" + a.getIntValue("id"));
	}

	static Object noticePage(Request r) {
		JSONObject a = notice(r.store, r.intParam("id", 0));
		return BackendServer.Raw.page(a.getString("title"), a.getString("date"));
	}

	/** key: the news whose title holds it, the latest first */
	static Object searchNews(Request r) {
		String key = r.param("key", "").trim();
		if (key.isEmpty()) {
			throw new ApiError(10002, "请输入搜索内容");
		}
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject n : r.store.news) {
			if (n.getString("title").contains(key)) {
				found.add(n);
			}
		}
		found.sort(Comparator.comparingLong((JSONObject n) -> n.getLongValue("date")).reversed());
		JSONArray lists = new JSONArray();
		for (JSONObject n : found) {
			lists.add(MarketRoutes.newsListRow(r, n));
		}
		return obj("lists", lists);
	}

	/** the home page's buttons (system.json home_buttons) */
	static Object buttons(Request r) {
		return obj("lists", r.store.system.getJSONArray("home_buttons"));
	}

	/** every simulated buy (open position) and sell (closed trade), the latest first, dates in seconds */
	static List<JSONObject> allTrades(Request r) {
		Store store = r.store;
		List<JSONObject> lists = new ArrayList<>();
		synchronized (store) {
			for (Object o : store.sim.getJSONArray("accounts")) {
				JSONObject a = (JSONObject) o;
				JSONObject u = store.user(a.getIntValue("uid"));
				JSONObject info = (JSONObject) AnalystRoutes.accountInfoOf(r, a.getIntValue("uid"));
				for (Object p : a.getJSONArray("positions")) {
					JSONObject t = (JSONObject) p;
					lists.add(member(AnalystRoutes.tradeItem(store, u, t, "buy", t.getLongValue("start") / 1000,
							t.getDoubleValue("cost"), 0), info));
				}
				for (Object h : a.getJSONArray("history")) {
					JSONObject t = (JSONObject) h;
					double cost = t.getDoubleValue("cost");
					lists.add(member(AnalystRoutes.tradeItem(store, u, t, "sell", t.getLongValue("end") / 1000, 0,
							cost > 0 ? t.getDoubleValue("yield") / cost : 0), info));
				}
			}
		}
		lists.sort(Comparator.comparingLong((JSONObject i) -> i.getJSONObject("trade").getLongValue("date"))
				.thenComparingInt(i -> i.getJSONObject("trade").getIntValue("id")).reversed());
		return lists;
	}

	/** the member's yields from his account's summary */
	static JSONObject member(JSONObject item, JSONObject info) {
		item.getJSONObject("member").put("totalYieldRate", info.getDoubleValue("totalYieldRate"));
		item.getJSONObject("member").put("avgWeekYieldRate", info.getDoubleValue("avgWeekYieldRate"));
		return item;
	}

	static List<JSONObject> allViewpoints(Request r) {
		Store.Session s = r.requireSession();
		List<JSONObject> lists = new ArrayList<>();
		for (Object o : AnalystRoutes.rows(r.store, "viewpoints")) {
			JSONObject v = (JSONObject) o;
			JSONObject a = AnalystRoutes.analyst(r.store, v.getString("analyst_id"));
			lists.add(obj("viewpoint", AnalystRoutes.viewpointBean(r, v), "analyst", AnalystRoutes.analystBean(r, s, a)));
		}
		lists.sort(Comparator.comparingLong((JSONObject i) -> i.getJSONObject("viewpoint").getLongValue("date"))
				.thenComparingInt(i -> i.getJSONObject("viewpoint").getIntValue("id")).reversed());
		return lists;
	}

	/**
	 * the rows after the cursor (id of the last row shown, 0 for the first page), at most number,
	 * grouped by their day: [{date (the day's start, s), lists}]
	 */
	static JSONArray grouped(List<JSONObject> all, String part, Request r) {
		int id = r.intParam("id", 0);
		int from = 0;
		if (id != 0) {
			from = all.size();
			for (int i = 0; i < all.size(); i++) {
				if (all.get(i).getJSONObject(part).getIntValue("id") == id) {
					from = i + 1;
					break;
				}
			}
		}
		Map<Long, JSONArray> days = new LinkedHashMap<>();
		for (JSONObject row : page(all, from, r.intParam("number", 20))) {
			long day = Instant.ofEpochSecond(row.getJSONObject(part).getLongValue("date")).atZone(CoreRoutes.MARKET_ZONE)
					.toLocalDate().atStartOfDay(CoreRoutes.MARKET_ZONE).toEpochSecond();
			days.computeIfAbsent(day, d -> new JSONArray()).add(row);
		}
		JSONArray lists = new JSONArray();
		for (Map.Entry<Long, JSONArray> e : days.entrySet()) {
			lists.add(obj("date", e.getKey(), "lists", e.getValue()));
		}
		return lists;
	}

	/** id, date, number: the members' buys and sells, the latest first, by day */
	static Object trades(Request r) {
		return obj("lists", grouped(allTrades(r), "trade", r));
	}

	/** id, date, number: the analysts' viewpoints, the latest first, by day */
	static Object viewpoints(Request r) {
		return obj("lists", grouped(allViewpoints(r), "viewpoint", r));
	}

	/** the latest three trades and viewpoints for the old home page */
	static Object multipleIndex(Request r) {
		return obj("trade", obj("lists", page(allTrades(r), 0, 3)),
				"analyst", obj("lists", page(allViewpoints(r), 0, 3)));
	}
}
