// Stand-in for the app's server: quotes (the market overview, the watchlist) and market news,
// computed from the stocks' stored quotes.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.ToDoubleFunction;

import static backend.BackendServer.obj;
import static backend.BackendServer.page;

final class MarketRoutes {

	/** rows in each ranking of the overview */
	static final int RANK_SIZE = 5;

	private MarketRoutes() {
	}

	static void register(BackendServer server, Store store) {
		server.route("/quotation/index", MarketRoutes::overview);
		server.route("/collect/liststock", MarketRoutes::watchlist);
		server.route("/news/list", MarketRoutes::newsList);
		server.route("/news/detail", MarketRoutes::newsDetail);
	}

	static double change(JSONObject s) {
		return s.getDoubleValue("price") - s.getDoubleValue("prev_close");
	}

	/** change as a ratio of the previous close (0.05 for +5%) */
	static double changeRatio(JSONObject s) {
		double prev = s.getDoubleValue("prev_close");
		return prev == 0 ? 0 : change(s) / prev;
	}

	static double amplitudeRatio(JSONObject s) {
		double prev = s.getDoubleValue("prev_close");
		return prev == 0 ? 0 : (s.getDoubleValue("high") - s.getDoubleValue("low")) / prev;
	}

	/** traded shares as a percent of the float */
	static double turnoverPercent(JSONObject s) {
		double shares = s.getDoubleValue("float_shares");
		return shares == 0 ? 0 : s.getDoubleValue("volume") / shares * 100;
	}

	static double round(double v, int digits) {
		double f = Math.pow(10, digits);
		return Math.round(v * f) / f;
	}

	private static JSONArray rank(Request r, List<JSONObject> stocks, ToDoubleFunction<JSONObject> key,
			boolean descending, String field) {
		List<JSONObject> sorted = new ArrayList<>(stocks);
		Comparator<JSONObject> c = Comparator.comparingDouble(key);
		sorted.sort(descending ? c.reversed() : c);
		JSONArray rows = new JSONArray();
		for (JSONObject s : page(sorted, 0, RANK_SIZE)) {
			JSONObject row = obj("name", s.getString("name"), "code", s.getString("code"),
					"recommend", r.store.collectCount("stock", s.getString("code")),
					"nowPrice", s.getDoubleValue("price"), "stock_status", s.getIntValue("status"),
					"updownRate", round(changeRatio(s), 4));
			if (field != null) {
				row.put(field, round(key.applyAsDouble(s), 4));
			}
			rows.add(row);
		}
		return rows;
	}

	/** sectors of one grouping field: the mean change and the sector's leading stock */
	private static JSONArray sectors(List<JSONObject> stocks, String field) {
		Map<String, List<JSONObject>> groups = new LinkedHashMap<>();
		for (JSONObject s : stocks) {
			String name = s.getString(field);
			if (name != null) {
				groups.computeIfAbsent(name, k -> new ArrayList<>()).add(s);
			}
		}
		List<JSONObject> rows = new ArrayList<>();
		int id = 1;
		for (Map.Entry<String, List<JSONObject>> g : groups.entrySet()) {
			double sum = 0;
			JSONObject top = null;
			for (JSONObject s : g.getValue()) {
				sum += changeRatio(s);
				if (top == null || changeRatio(s) > changeRatio(top)) {
					top = s;
				}
			}
			rows.add(obj("id", id++, "name", g.getKey(), "updownRate", round(sum / g.getValue().size(), 4),
					"topStock", top.getString("name"), "stockNowPrice", top.getDoubleValue("price"),
					"stockUpdownRate", round(changeRatio(top), 4)));
		}
		rows.sort(Comparator.comparingDouble((JSONObject o) -> o.getDoubleValue("updownRate")).reversed());
		return new JSONArray(new ArrayList<>(rows));
	}

	/** indices, today's new shares, sectors, rankings and funds, all from the stored quotes */
	static Object overview(Request r) {
		List<JSONObject> stocks = CoreRoutes.stocksOfKind(r.store, "stock");
		List<JSONObject> trading = new ArrayList<>();
		for (JSONObject s : stocks) {
			if (s.getIntValue("status") != 3 && s.getIntValue("status") != 4) {
				trading.add(s);
			}
		}
		JSONArray indices = new JSONArray();
		for (JSONObject s : CoreRoutes.stocksOfKind(r.store, "index")) {
			indices.add(obj("code", s.getString("code"), "name", s.getString("name"),
					"nowPrice", s.getDoubleValue("price"), "updown", round(change(s), 2),
					"updownRate", round(changeRatio(s), 4)));
		}
		JSONArray funds = new JSONArray();
		List<JSONObject> fundList = CoreRoutes.stocksOfKind(r.store, "fund");
		fundList.sort(Comparator.comparingDouble(MarketRoutes::changeRatio).reversed());
		for (JSONObject s : page(fundList, 0, RANK_SIZE)) {
			funds.add(obj("code", s.getString("code"), "name", s.getString("name"),
					"nowPrice", s.getDoubleValue("price"), "updownRate", round(changeRatio(s), 4)));
		}
		List<JSONObject> watched = new ArrayList<>(stocks);
		watched.removeIf(s -> r.store.collectCount("stock", s.getString("code")) == 0);
		// the new shares open for subscription today, as the IPO list gives them
		JSONObject ipo = ((JSONObject) RealRoutes.ipoList(r)).getJSONObject("today");
		ipo.put("number", ipo.getJSONArray("lists").size());
		return obj("marketIndex", obj("lists", indices), "ipoInfo", ipo,
				"hotIndustries", obj("lists", sectors(trading, "industry")),
				"hotConcepts", obj("lists", sectors(trading, "concept")),
				"regions", obj("lists", sectors(trading, "region")),
				"upList", obj("lists", rank(r, trading, MarketRoutes::changeRatio, true, "updownRate")),
				"downList", obj("lists", rank(r, trading, MarketRoutes::changeRatio, false, "updownRate")),
				"turnoverList", obj("lists", rank(r, trading, MarketRoutes::turnoverPercent, true, "turnoverRate")),
				"amplitudeList", obj("lists", rank(r, trading, MarketRoutes::amplitudeRatio, true, "amplitudeRate")),
				"amountList", obj("lists", rank(r, trading, s -> s.getDoubleValue("amount"), true, "amount")),
				"analystList", obj("lists", rank(r, watched,
						s -> r.store.collectCount("stock", s.getString("code")), true, null)),
				"fundUpList", obj("lists", funds));
	}

	/** type (stock), offset, number, user_id: the watched stocks of user_id, else of this token */
	static Object watchlist(Request r) {
		String owner;
		String userId = r.param("user_id");
		if (userId != null && !userId.isEmpty()) {
			owner = "u" + userId;
		} else {
			owner = r.requireSession().owner();
		}
		JSONArray lists = new JSONArray();
		List<Store.Collect> collects = r.store.collectsOf(owner, r.param("type", "stock"));
		for (Store.Collect c : page(collects, r.intParam("offset", 0), r.intParam("number", 20))) {
			JSONObject s = r.store.stock(c.id);
			if (s == null) {
				continue;
			}
			lists.add(obj("code", s.getString("code"), "name", s.getString("name"),
					"nowPrice", s.getDoubleValue("price"), "updownRate", round(changeRatio(s) * 100, 2),
					"status", s.getIntValue("status"), "stock_status", s.getIntValue("status"),
					"recommend", r.store.collectCount("stock", s.getString("code")),
					"type", "fund".equals(s.getString("kind")) ? "fund" : "stock",
					"isStock", !"fund".equals(s.getString("kind"))));
		}
		return obj("lists", lists);
	}

	/** offset, number, type: market news, the latest first; stock holds the named stocks' names */
	static Object newsList(Request r) {
		List<JSONObject> all = new ArrayList<>(r.store.news);
		String type = r.param("type");
		if (type != null && !type.isEmpty()) {
			all.removeIf(n -> !type.equals(n.getString("type")));
		}
		all.sort(Comparator.comparingLong((JSONObject n) -> n.getLongValue("date")).reversed());
		JSONArray lists = new JSONArray();
		for (JSONObject n : page(all, r.intParam("offset", 0), r.intParam("number", 20))) {
			lists.add(newsListRow(r, n));
		}
		return obj("lists", lists);
	}

	/** a market news row: stock holds the named stocks' names */
	static JSONObject newsListRow(Request r, JSONObject n) {
		JSONArray names = new JSONArray();
		for (Object code : n.getJSONArray("stocks")) {
			JSONObject s = r.store.stock((String) code);
			if (s != null) {
				names.add(s.getString("name"));
			}
		}
		return obj("title", n.getString("title"), "date", n.getLongValue("date"),
				"source", n.getString("source"), "stock", names,
				"url", r.base + "/news/detail?id=" + n.getIntValue("id"));
	}

	/** id: the page a news row's url opens (market news, a US company's or a fund's news) */
	static Object newsDetail(Request r) {
		int id = r.intParam("id", 0);
		List<JSONObject> all = new ArrayList<>(r.store.news);
		for (Object c : r.store.quotes.getJSONObject("us_companies").values()) {
			all.addAll(QuoteRoutes.filed((JSONObject) c, "news"));
		}
		for (Object f : r.store.quotes.getJSONObject("funds").values()) {
			all.addAll(QuoteRoutes.filed((JSONObject) f, "news"));
		}
		for (JSONObject n : all) {
			if (n.getIntValue("id") == id) {
				String date = java.time.Instant.ofEpochSecond(n.getLongValue("date"))
						.atZone(CoreRoutes.MARKET_ZONE).toLocalDate().toString();
				return BackendServer.Raw.page(n.getString("title"), n.getString("source") + " " + date);
			}
		}
		throw new ApiError(40401, "新闻不存在");
	}
}
