// Stand-in for the app's server: analysts and geniuses, their positions and deals, follows,
// push picks, subscriptions and their orders (a paid one stays unpaid), and the billboards.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.obj;
import static backend.BackendServer.page;

final class AnalystRoutes {

	private AnalystRoutes() {
	}

	static void register(BackendServer server, Store store) {
		server.route("/account/tainfo", AnalystRoutes::accountInfo);
		server.route("/account/positiondetails", AnalystRoutes::positionDetails);
		server.route("/account/historydetails", AnalystRoutes::historyDetails);
		server.route("/race/listgroup", AnalystRoutes::raceGroups);
		server.route("/billboard/list", AnalystRoutes::billboard);
		server.route("/billboard/popList", AnalystRoutes::popularity);
		server.route("/search/niuren", AnalystRoutes::search);
		server.route("/collect/listtrade", AnalystRoutes::followedTrades);
		server.route("/collect/listviewpoint", AnalystRoutes::followedViewpoints);
		server.route("/analyst/top", AnalystRoutes::analystTop);
		server.route("/analyst/info", AnalystRoutes::analystInfo);
		server.route("/stock/price", AnalystRoutes::stockPrice);
		server.route("/Push/myPushMember", AnalystRoutes::myPush);
		server.route("/Push/lists", AnalystRoutes::pushCandidates);
		server.route("/Push/more", AnalystRoutes::pushMore);
		server.route("/Push/add", AnalystRoutes::pushAdd);
		server.route("/Push/del", AnalystRoutes::pushDel);
		server.route("/subscribe/add", AnalystRoutes::subscribeGoods);
		server.route("/subscribe/pay", AnalystRoutes::subscribePay);
		server.route("/subscribe/orderListEx", AnalystRoutes::orders);
		server.route("/subscribe/orderInfo", AnalystRoutes::orderInfo);
		server.route("/subscribe/del", AnalystRoutes::unsubscribe);
		// each view's page; the app reads the view's id from the page's file name
		for (Object o : rows(store, "viewpoints")) {
			int id = ((JSONObject) o).getIntValue("id");
			server.route("/analyst/viewpoint/" + id + ".html", r -> viewpointPage(r, id));
		}
	}

	static JSONArray rows(Store store, String name) {
		JSONArray rows = store.analysts.getJSONArray(name);
		if (rows == null) {
			rows = new JSONArray();
			store.analysts.put(name, rows);
		}
		return rows;
	}

	/** the member's simulated account (SimRoutes), or null when he has none */
	static JSONObject account(Store store, int uid) {
		JSONArray accounts = store.sim.getJSONArray("accounts");
		for (int i = 0; i < accounts.size(); i++) {
			if (accounts.getJSONObject(i).getIntValue("uid") == uid) {
				return accounts.getJSONObject(i);
			}
		}
		return null;
	}

	/** what subscribing to the member is: product_type (mf free, sf paused, none) and fee */
	static JSONObject product(Store store, int uid) {
		for (Object o : rows(store, "products")) {
			if (((JSONObject) o).getIntValue("uid") == uid) {
				return (JSONObject) o;
			}
		}
		return null;
	}

	static JSONObject analyst(Store store, String id) {
		for (Object o : rows(store, "analysts")) {
			if (((JSONObject) o).getString("id").equals(id)) {
				return (JSONObject) o;
			}
		}
		return null;
	}

	static String text(String s) {
		return s == null ? "" : s;
	}

	/** id (the member): the simulated account's summary as others see it */
	static Object accountInfo(Request r) {
		Store.Session s = r.requireSession();
		int uid = r.intParam("id", 0);
		if (r.store.user(uid) != null && Integer.valueOf(uid).equals(s.uid)) {
			// one's own account opens on first use, as in the simulated trading
			synchronized (r.store) {
				SimRoutes.account(r.store, uid);
			}
		}
		if (r.store.user(uid) == null || account(r.store, uid) == null) {
			throw new ApiError(50001, "账户不存在");
		}
		Map<String, String> params = new LinkedHashMap<>(r.params);
		params.put("uid", String.valueOf(uid));
		JSONObject info = (JSONObject) SimRoutes.myInfo(new Request(r.path, params, r.base, r.store));
		info.put("avgWeekYieldRate", weeklyRate(info.getDoubleValue("totalYieldRate"), info.getLongValue("firstTrade") * 1000));
		info.put("fans", r.store.collectCount("member", String.valueOf(uid)));
		info.put("interest", r.store.collectsOf("u" + uid, "member").size());
		info.put("isCollect", r.store.isCollected(s.owner(), "member", String.valueOf(uid)));
		return info;
	}

	/** the total yield rate spread over the weeks since the first trade (ms), at least one */
	static double weeklyRate(double totalYieldRate, long firstTrade) {
		return totalYieldRate / Math.max(1, (System.currentTimeMillis() - firstTrade) / (7 * 86400000L));
	}

	static JSONObject memberBean(Store store, int uid) {
		JSONObject u = store.user(uid);
		JSONObject a = account(store, uid);
		double init = store.sim.getDoubleValue("init_assets");
		double rate = a == null || init <= 0 ? 0 : (SimRoutes.totalAssets(store, a) - init) / init;
		return obj("id", uid, "name", u.getString("name"), "avatar", u.getString("avatar"),
				"vip_type", u.getString("vip_type"), "vip_level", u.getString("vip_level"),
				"vip_intro", u.getString("vip_intro"),
				"avgWeekYieldRate", a == null ? 0 : weeklyRate(rate, a.getLongValue("first_trade")));
	}

	static JSONObject record(Request r, String list) {
		int uid = SimRoutes.owner(r);
		JSONObject a = account(r.store, uid);
		if (a != null && r.store.user(uid) != null) {
			for (Object o : a.getJSONArray(list)) {
				if (((JSONObject) o).getString("id").equals(r.param("id"))) {
					return (JSONObject) o;
				}
			}
		}
		throw new ApiError(50010, "记录不存在");
	}

	static JSONObject trade(String type, double price, int volume, double total, long date) {
		return obj("type", type, "price", price, "volume", volume, "totalPrice", total, "fees", 0, "date", date);
	}

	/** id (a position), uid: one held stock and how it was bought; times in seconds */
	static Object positionDetails(Request r) {
		synchronized (r.store) {
			JSONObject p = record(r, "positions");
			int uid = SimRoutes.owner(r);
			JSONObject stock = r.store.stock(p.getString("code"));
			double now = SimRoutes.nowPrice(r.store, p.getString("code"));
			double cost = p.getDoubleValue("cost");
			int volume = p.getIntValue("volume");
			double total = SimRoutes.totalAssets(r.store, account(r.store, uid));
			double prev = stock.getDoubleValue("prev_close");
			return obj("stock", obj("code", stock.getString("code"), "name", stock.getString("name")),
					"member", memberBean(r.store, uid), "totalVolume", volume, "availableVolume", p.getIntValue("available"),
					"costPrice", cost, "nowPrice", now, "firstBuy", p.getLongValue("start") / 1000,
					"updownRate", prev > 0 ? (now - prev) / prev : 0, "totalPrice", SimRoutes.round2(now * volume),
					"position", total > 0 ? now * volume / total : 0, "yield", SimRoutes.round2((now - cost) * volume),
					"yieldRate", cost > 0 ? (now - cost) / cost : 0,
					"lists", new JSONArray(java.util.Collections.singletonList(
							trade("buy", cost, volume, SimRoutes.round2(cost * volume), p.getLongValue("start") / 1000))));
		}
	}

	/** id (a closed trade), uid: what was bought and sold, all its volume at once; times in seconds */
	static Object historyDetails(Request r) {
		synchronized (r.store) {
			JSONObject h = record(r, "history");
			int uid = SimRoutes.owner(r);
			JSONObject stock = r.store.stock(h.getString("code"));
			double cost = h.getDoubleValue("cost");
			double sold = cost + h.getDoubleValue("yield");
			int volume = h.getIntValue("volume");
			double buyPrice = volume > 0 ? SimRoutes.round2(cost / volume) : 0;
			double sellPrice = volume > 0 ? SimRoutes.round2(sold / volume) : 0;
			long start = h.getLongValue("start") / 1000;
			long end = h.getLongValue("end") / 1000;
			double now = SimRoutes.nowPrice(r.store, h.getString("code"));
			double prev = stock.getDoubleValue("prev_close");
			return obj("stock", obj("code", stock.getString("code"), "name", stock.getString("name")),
					"member", memberBean(r.store, uid), "nowPrice", now, "updownRate", prev > 0 ? (now - prev) / prev : 0,
					"totalBuy", cost, "totalSell", SimRoutes.round2(sold), "totalYield", h.getDoubleValue("yield"),
					"totalYieldRate", cost > 0 ? h.getDoubleValue("yield") / cost : 0, "keep", (end - start) / 86400,
					"avgCostPrice", buyPrice, "avgSellPrice", sellPrice, "totalVolume", volume,
					"totalBuyVolume", volume, "totalSelVolume", volume,
					"firstBuy", start, "firstSell", end, "lastSell", end,
					"lists", new JSONArray(java.util.Arrays.asList(trade("buy", buyPrice, volume, cost, start),
							trade("sell", sellPrice, volume, SimRoutes.round2(sold), end))));
		}
	}

	/** id (a race group), offset, number: all its races, the newest first (RaceRoutes' races) */
	static Object raceGroups(Request r) {
		r.requireSession();
		int id = r.intParam("id", 0);
		synchronized (r.store) {
			JSONArray groups = r.store.sim.getJSONArray("race_groups");
			for (int i = 0; i < groups.size(); i++) {
				JSONObject g = groups.getJSONObject(i);
				if (g.getIntValue("id") == id) {
					JSONArray races = g.getJSONArray("races");
					List<JSONObject> lists = new ArrayList<>();
					for (int j = races.size() - 1; j >= 0; j--) {
						lists.add(RaceRoutes.raceItem(r.store, g, races.getJSONObject(j)));
					}
					return obj("lists", page(lists, r.intParam("offset", 0), r.intParam("number", 20)));
				}
			}
		}
		throw new ApiError(50011, "赛事不存在");
	}

	static JSONObject weiboUser(Request r, Store.Session s, JSONObject u) {
		int uid = u.getIntValue("uid");
		JSONObject a = product(r.store, uid);
		return obj("id", uid, "name", u.getString("name"), "avatar", u.getString("avatar"),
				"description", text(u.getString("description")), "tag", u.getJSONArray("tag"),
				"vip_type", text(u.getString("vip_type")), "subType", a == null ? "none" : a.getString("product_type"),
				"isCollect", r.store.isCollected(s.owner(), "member", String.valueOf(uid)),
				"isSubscribe", subscribed(r.store, s, uid), "isBuy", false);
	}

	/** the members with an account, the best total yield first */
	static List<JSONObject> ranked(Request r) {
		List<JSONObject> out = new ArrayList<>();
		JSONArray accounts = r.store.sim.getJSONArray("accounts");
		for (int i = 0; i < accounts.size(); i++) {
			int uid = accounts.getJSONObject(i).getIntValue("uid");
			if (r.store.user(uid) != null) {
				out.add((JSONObject) accountInfoOf(r, uid));
			}
		}
		out.sort(Comparator.comparingDouble((JSONObject a) -> a.getDoubleValue("totalYieldRate")).reversed());
		return out;
	}

	static Object accountInfoOf(Request r, int uid) {
		Map<String, String> params = new LinkedHashMap<>(r.params);
		params.put("id", String.valueOf(uid));
		return accountInfo(new Request(r.path, params, r.base, r.store));
	}

	/**
	 * offset, id (the board): members by yield; the total yield spread over the days since the first
	 * trade gives the 90 days' and the yearly rate; holdDays the mean days of his trades (the open ones
	 * until now), tradeTimes his buys and sells
	 */
	static Object billboard(Request r) {
		Store.Session s = r.requireSession();
		JSONArray lists = new JSONArray();
		long now = System.currentTimeMillis();
		for (JSONObject info : page(ranked(r), r.intParam("offset", 0), 20)) {
			JSONObject a = account(r.store, info.getIntValue("id"));
			double rate = info.getDoubleValue("totalYieldRate");
			long first = a.getLongValue("first_trade");
			double days = first > 0 ? Math.max(1, (now - first) / 86400000L) : 0;
			double held = 0;
			int trades = 0;
			for (Object o : a.getJSONArray("positions")) {
				held += (now - ((JSONObject) o).getLongValue("start")) / 86400000L;
				trades++;
			}
			for (Object o : a.getJSONArray("history")) {
				held += (((JSONObject) o).getLongValue("end") - ((JSONObject) o).getLongValue("start")) / 86400000L;
				trades += 2;
			}
			int kept = a.getJSONArray("positions").size() + a.getJSONArray("history").size();
			lists.add(obj("user", weiboUser(r, s, r.store.user(info.getIntValue("id"))),
					"totalYields", rate, "winning", info.getDoubleValue("winRate"),
					"monthlyInterest", info.getDoubleValue("avgWeekYieldRate") * 4,
					"ninetyDaysRate", days > 0 ? rate * 90 / days : 0, "annualInterest", days > 0 ? rate * 365 / days : 0,
					"holdDays", kept > 0 ? Math.round(held / kept) : 0, "tradeTimes", trades));
		}
		return obj("lists", lists);
	}

	/** offset: members by followers */
	static Object popularity(Request r) {
		Store.Session s = r.requireSession();
		List<JSONObject> members = new ArrayList<>(r.store.users);
		members.sort(Comparator.comparingInt((JSONObject u) -> r.store.collectCount("member", u.getString("uid"))).reversed());
		JSONArray lists = new JSONArray();
		for (JSONObject u : page(members, r.intParam("offset", 0), 20)) {
			lists.add(weiboUser(r, s, u));
		}
		return obj("lists", lists);
	}

	/** key: members whose name holds it */
	static Object search(Request r) {
		String key = r.param("key", "").trim();
		if (key.isEmpty()) {
			throw new ApiError(10002, "请输入搜索内容");
		}
		JSONArray lists = new JSONArray();
		for (JSONObject u : r.store.users) {
			if (u.getString("name").contains(key)) {
				lists.add(obj("id", u.getIntValue("uid"), "name", u.getString("name"), "avatar", u.getString("avatar"),
						"vip_type", text(u.getString("vip_type")), "status", 1));
			}
		}
		return obj("lists", lists);
	}

	/** a buy or sell of the member u; date in seconds; the member with his account's total yield rate */
	static JSONObject tradeItem(Store store, JSONObject u, JSONObject t, String type, long date, double price, double rate) {
		JSONObject stock = store.stock(t.getString("code"));
		JSONObject a = account(store, u.getIntValue("uid"));
		double init = store.sim.getDoubleValue("init_assets");
		double total = a == null ? init : SimRoutes.totalAssets(store, a);
		return obj("trade", obj("id", t.getIntValue("id"), "operationId", t.getIntValue("id"), "type", type,
				"price", price, "rate", rate, "date", date,
				"stock", obj("code", stock.getString("code"), "name", stock.getString("name"))),
				"member", obj("id", u.getIntValue("uid"), "name", u.getString("name"), "avatar", u.getString("avatar"),
						"vip_type", u.getString("vip_type"), "vip_level", u.getString("vip_level"),
						"vip_intro", u.getString("vip_intro"), "totalYieldRate", init > 0 ? (total - init) / init : 0));
	}

	/** offset, number: the latest buys and sells of the members the session follows */
	static Object followedTrades(Request r) {
		Store.Session s = r.requireSession();
		List<JSONObject> lists = new ArrayList<>();
		synchronized (r.store) {
			for (Store.Collect c : r.store.collectsOf(s.owner(), "member")) {
				JSONObject a = account(r.store, Integer.parseInt(c.id));
				JSONObject u = r.store.user(Integer.parseInt(c.id));
				if (a == null || u == null) {
					continue;
				}
				for (Object o : a.getJSONArray("positions")) {
					JSONObject p = (JSONObject) o;
					lists.add(tradeItem(r.store, u, p, "buy", p.getLongValue("start") / 1000, p.getDoubleValue("cost"), 0));
				}
				for (Object o : a.getJSONArray("history")) {
					JSONObject h = (JSONObject) o;
					double cost = h.getDoubleValue("cost");
					lists.add(tradeItem(r.store, u, h, "sell", h.getLongValue("end") / 1000, 0,
							cost > 0 ? h.getDoubleValue("yield") / cost : 0));
				}
			}
		}
		lists.sort(Comparator.comparingLong((JSONObject i) -> i.getJSONObject("trade").getLongValue("date")).reversed());
		return obj("lists", page(lists, r.intParam("offset", 0), r.intParam("number", 20)));
	}

	/**
	 * an analyst: recommend counts his views, total the analysts ranked, avgWeekYieldRate the mean of
	 * his views' yields, each spread over the weeks since the view (at least one)
	 */
	static JSONObject analystBean(Request r, Store.Session s, JSONObject a) {
		int views = 0;
		double weekly = 0;
		long now = System.currentTimeMillis() / 1000;
		for (Object o : rows(r.store, "viewpoints")) {
			JSONObject v = (JSONObject) o;
			if (v.getString("analyst_id").equals(a.getString("id"))) {
				views++;
				weekly += v.getDoubleValue("yield") / Math.max(1, (now - v.getLongValue("date")) / (7 * 86400));
			}
		}
		return obj("id", a.getIntValue("id"), "name", a.getString("name"), "avatar", a.getString("avatar"),
				"origin", a.getString("origin"), "summary", a.getString("summary"), "total", rows(r.store, "analysts").size(),
				"recommend", views, "avgWeekYieldRate", views > 0 ? weekly / views : 0,
				"ranking", a.getIntValue("ranking"), "fans", r.store.collectCount("analyst", a.getString("id")),
				"collect", r.store.isCollected(s.owner(), "analyst", a.getString("id")),
				"vip_type", a.getString("vip_type"), "vip_level", a.getString("vip_level"), "vip_intro", a.getString("vip_intro"));
	}

	static JSONObject viewpointBean(Store store, JSONObject v) {
		JSONObject stock = store.stock(v.getString("code"));
		return obj("id", v.getIntValue("id"), "analyst_id", v.getIntValue("analyst_id"), "title", v.getString("title"),
				"date", v.getLongValue("date"),
				"stock", obj("code", stock.getString("code"), "name", stock.getString("name"),
						"finish", v.getBooleanValue("finish"), "yield", v.getDoubleValue("yield"), "star", v.getIntValue("star")));
	}

	/** a view with the address of its page */
	static JSONObject viewpointBean(Request r, JSONObject v) {
		JSONObject bean = viewpointBean(r.store, v);
		bean.put("url", r.base + "/analyst/viewpoint/" + v.getIntValue("id") + ".html");
		return bean;
	}

	/** a view's page: its title, stock, analyst and date */
	static Object viewpointPage(Request r, int id) {
		for (Object o : rows(r.store, "viewpoints")) {
			JSONObject v = (JSONObject) o;
			if (v.getIntValue("id") == id) {
				JSONObject a = analyst(r.store, v.getString("analyst_id"));
				JSONObject stock = r.store.stock(v.getString("code"));
				String date = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(v.getLongValue("date") * 1000));
				return BackendServer.Raw.page(v.getString("title"), stock.getString("name") + "(" + stock.getString("code") + ")",
						(a == null ? "" : a.getString("name")) + " " + date);
			}
		}
		throw new ApiError(50012, "观点不存在");
	}

	/** offset, number: the latest views of the analysts the session follows */
	static Object followedViewpoints(Request r) {
		Store.Session s = r.requireSession();
		List<JSONObject> lists = new ArrayList<>();
		for (Store.Collect c : r.store.collectsOf(s.owner(), "analyst")) {
			JSONObject a = analyst(r.store, c.id);
			if (a == null) {
				continue;
			}
			for (Object o : rows(r.store, "viewpoints")) {
				JSONObject v = (JSONObject) o;
				if (v.getString("analyst_id").equals(c.id)) {
					lists.add(obj("viewpoint", viewpointBean(r, v), "analyst", analystBean(r, s, a)));
				}
			}
		}
		lists.sort(Comparator.comparingLong((JSONObject i) -> i.getJSONObject("viewpoint").getLongValue("date")).reversed());
		return obj("lists", page(lists, r.intParam("offset", 0), r.intParam("number", 20)));
	}

	/** offset, number: analysts by rank */
	static Object analystTop(Request r) {
		Store.Session s = r.requireSession();
		List<JSONObject> all = new ArrayList<>();
		for (Object o : rows(r.store, "analysts")) {
			JSONObject a = (JSONObject) o;
			JSONObject b = analystBean(r, s, a);
			all.add(obj("id", b.getIntValue("id"), "name", b.getString("name"), "avatar", b.getString("avatar"),
					"description", a.getString("origin") + " " + a.getString("summary"), "fans", b.getIntValue("fans"),
					"ranking", b.getIntValue("ranking"), "avgWeekYieldRate", b.getDoubleValue("avgWeekYieldRate"),
					"vip_type", a.getString("vip_type"),
					"vip_intro", a.getString("vip_intro"), "vip_level", a.getString("vip_level"),
					"isCollect", b.getBooleanValue("collect")));
		}
		all.sort(Comparator.comparingInt((JSONObject a) -> a.getIntValue("ranking")));
		return obj("lists", page(all, r.intParam("offset", 0), r.intParam("number", 20)));
	}

	/** id, offset, number: an analyst and his views, the latest first */
	static Object analystInfo(Request r) {
		Store.Session s = r.requireSession();
		JSONObject a = analyst(r.store, r.param("id", ""));
		if (a == null) {
			throw new ApiError(50002, "分析师不存在");
		}
		List<JSONObject> views = new ArrayList<>();
		for (Object o : rows(r.store, "viewpoints")) {
			JSONObject v = (JSONObject) o;
			if (v.getString("analyst_id").equals(a.getString("id"))) {
				views.add(viewpointBean(r, v));
			}
		}
		views.sort(Comparator.comparingLong((JSONObject v) -> v.getLongValue("date")).reversed());
		return obj("analyst", analystBean(r, s, a), "lists", page(views, r.intParam("offset", 0), r.intParam("number", 20)));
	}

	/** code: the stock's price now and its change today */
	static Object stockPrice(Request r) {
		JSONObject stock = r.store.stock(r.param("code", ""));
		if (stock == null) {
			throw new ApiError(40403, "股票不存在");
		}
		double prev = stock.getDoubleValue("prev_close");
		return obj("nowPrice", stock.getDoubleValue("price"),
				"updownRate", prev > 0 ? (stock.getDoubleValue("price") - prev) / prev : 0);
	}

	static JSONObject genius(Request r, int uid, boolean push) {
		JSONObject u = r.store.user(uid);
		JSONObject info = (JSONObject) accountInfoOf(r, uid);
		return obj("id", uid, "name", u.getString("name"), "avatar", u.getString("avatar"),
				"totalYieldRate", info.getDoubleValue("totalYieldRate"),
				"avgWeekYieldRate", info.getDoubleValue("avgWeekYieldRate"), "isPush", push);
	}

	static List<String> pushed(Store store, String owner) {
		List<String> out = new ArrayList<>();
		for (Object o : rows(store, "push")) {
			JSONObject p = (JSONObject) o;
			if (p.getString("owner").equals(owner)) {
				out.add(p.getString("id"));
			}
		}
		return out;
	}

	/** the members whose trades are pushed to the signed-in member */
	static Object myPush(Request r) {
		r.requireUid();
		JSONArray lists = new JSONArray();
		synchronized (r.store) {
			for (String id : pushed(r.store, r.session.owner())) {
				lists.add(genius(r, Integer.parseInt(id), true));
			}
		}
		return obj("lists", lists, "more", false);
	}

	/** offset, number: followed members with an account, to pick from */
	static Object pushCandidates(Request r) {
		r.requireUid();
		List<JSONObject> all = new ArrayList<>();
		synchronized (r.store) {
			List<String> pushed = pushed(r.store, r.session.owner());
			for (Store.Collect c : r.store.collectsOf(r.session.owner(), "member")) {
				if (account(r.store, Integer.parseInt(c.id)) != null) {
					all.add(genius(r, Integer.parseInt(c.id), pushed.contains(c.id)));
				}
			}
		}
		int offset = r.intParam("offset", 0);
		int number = r.intParam("number", 20);
		return obj("lists", page(all, offset, number), "more", offset + number < all.size());
	}

	/** offset, number: members with an account the member does not follow, best first */
	static Object pushMore(Request r) {
		r.requireUid();
		List<JSONObject> all = new ArrayList<>();
		synchronized (r.store) {
			List<String> pushed = pushed(r.store, r.session.owner());
			for (JSONObject info : ranked(r)) {
				String id = info.getString("id");
				if (!r.store.isCollected(r.session.owner(), "member", id) && !id.equals(String.valueOf(r.session.uid))) {
					all.add(genius(r, info.getIntValue("id"), pushed.contains(id)));
				}
			}
		}
		return obj("lists", page(all, r.intParam("offset", 0), r.intParam("number", 20)));
	}

	/** ids (comma separated): the whole selection of members whose trades are pushed from now on; -1 for none */
	static Object pushAdd(Request r) {
		r.requireUid();
		String ids = r.param("ids", "").trim();
		if (ids.isEmpty()) {
			throw new ApiError(10002, "请选择牛人");
		}
		List<String> picked = new ArrayList<>();
		if (!ids.equals("-1")) {
			for (String id : ids.split(",")) {
				id = id.trim();
				if (id.isEmpty() || picked.contains(id)) {
					continue;
				}
				if (!id.matches("\\d+") || account(r.store, Integer.parseInt(id)) == null) {
					throw new ApiError(50001, "账户不存在");
				}
				picked.add(id);
			}
		}
		synchronized (r.store) {
			JSONArray push = rows(r.store, "push");
			for (int i = push.size() - 1; i >= 0; i--) {
				if (push.getJSONObject(i).getString("owner").equals(r.session.owner())) {
					push.remove(i);
				}
			}
			for (String id : picked) {
				push.add(obj("owner", r.session.owner(), "id", id));
			}
		}
		return obj("count", picked.size());
	}

	/** id: a member no longer pushed */
	static Object pushDel(Request r) {
		r.requireUid();
		String id = r.param("id", "");
		synchronized (r.store) {
			JSONArray push = rows(r.store, "push");
			for (int i = 0; i < push.size(); i++) {
				JSONObject p = push.getJSONObject(i);
				if (p.getString("owner").equals(r.session.owner()) && p.getString("id").equals(id)) {
					push.remove(i);
					return obj("id", id);
				}
			}
		}
		throw new ApiError(50003, "未添加该牛人");
	}

	/** whether the session's owner holds an active subscription to the member */
	static synchronized boolean subscribed(Store store, Store.Session s, int uid) {
		long now = System.currentTimeMillis() / 1000;
		for (Object o : rows(store, "orders")) {
			JSONObject order = (JSONObject) o;
			if (order.getString("owner").equals(s.owner()) && order.getIntValue("id") == uid
					&& order.getIntValue("state") == 1 && order.getLongValue("end_date") > now) {
				return true;
			}
		}
		return false;
	}

	static JSONObject product(Request r, int uid, String productType) {
		JSONObject a = product(r.store, uid);
		if (a == null || "none".equals(a.getString("product_type"))) {
			throw new ApiError(50004, "该牛人暂未开放订阅");
		}
		if (productType != null && !productType.equals(a.getString("product_type"))) {
			throw new ApiError(50005, "订阅类型不符");
		}
		return a;
	}

	/** the days of a month's subscription */
	static final int MONTH_DAYS = 30;

	/**
	 * id (the member), product_type: what a subscription to him costs, a month at a time: the price's
	 * duration in months, the goods' duration the days of one, as the order screen shows them (in 天)
	 */
	static Object subscribeGoods(Request r) {
		r.requireUid();
		int uid = r.intParam("id", 0);
		JSONObject a = product(r, uid, r.param("product_type"));
		if ("sf".equals(a.getString("product_type"))) {
			throw new ApiError(50006, "该牛人订阅已暂停");
		}
		return obj("id", uid, "name", r.store.user(uid).getString("name"), "product_id", "p" + uid,
				"product_type", a.getString("product_type"), "start_time", System.currentTimeMillis() / 1000,
				"duration", MONTH_DAYS,
				"price", obj("lists", new JSONArray(java.util.Collections.singletonList(
						obj("duration", 1, "duration_type", "天", "original_fee", a.getString("fee"))))),
				"prom", obj("lists", new JSONArray()));
	}

	static long monthsLater(long start, int months) {
		return start + months * MONTH_DAYS * 86400L;
	}

	/**
	 * id, product_type, pay_price, duration: the order. A free one is active at once; a paid one
	 * waits for a payment that never comes here, so it stays unpaid.
	 */
	static Object subscribePay(Request r) {
		int me = r.requireUid();
		int uid = r.intParam("id", 0);
		JSONObject a = product(r, uid, r.param("product_type"));
		int months = Math.max(1, r.intParam("duration", 1));
		double fee = Double.parseDouble(a.getString("fee")) * months;
		double paid;
		try {
			paid = Double.parseDouble(r.param("pay_price", "0"));
		} catch (NumberFormatException e) {
			throw new ApiError(10002, "参数pay_price无效");
		}
		if (Math.abs(paid - fee) > 0.001) {
			throw new ApiError(50007, "价格已变动，请重新下单");
		}
		long now = System.currentTimeMillis() / 1000;
		synchronized (r.store) {
			JSONArray orders = rows(r.store, "orders");
			JSONObject order = obj("order_no", String.format("S%d%04d", me, orders.size() + 1), "owner", r.session.owner(),
					"id", uid, "product_type", a.getString("product_type"), "original_fee", fee, "actual_fee", fee,
					"state", fee == 0 ? 1 : 2, "paid", fee == 0, "time", now, "start_date", now,
					"end_date", monthsLater(now, months));
			orders.add(order);
			if (fee == 0) {
				return obj("order_no", order.getString("order_no"), "state", 1);
			}
			return obj("order_no", order.getString("order_no"), "state", 2, "paid", false);
		}
	}

	static JSONObject orderOf(Request r, String orderNo) {
		for (Object o : rows(r.store, "orders")) {
			JSONObject order = (JSONObject) o;
			if (order.getString("order_no").equals(orderNo) && order.getString("owner").equals(r.session.owner())) {
				return order;
			}
		}
		throw new ApiError(50008, "订单不存在");
	}

	/** offset, number: the member's orders, the latest first */
	static Object orders(Request r) {
		r.requireUid();
		List<JSONObject> lists = new ArrayList<>();
		synchronized (r.store) {
			for (Object o : rows(r.store, "orders")) {
				JSONObject order = (JSONObject) o;
				if (!order.getString("owner").equals(r.session.owner())) {
					continue;
				}
				JSONObject u = r.store.user(order.getIntValue("id"));
				lists.add(0, obj("id", order.getIntValue("id"), "name", u.getString("name"), "avatar", u.getString("avatar"),
						"product_name", "订阅" + u.getString("name"), "prom", "", "vip_type", text(u.getString("vip_type")),
						"vip_level", u.getString("vip_level"), "vip_intro", u.getString("vip_intro"),
						"original_fee", String.valueOf(order.getDoubleValue("original_fee")),
						"order_no", order.getString("order_no"), "end_date", order.getLongValue("end_date"),
						"state", order.getIntValue("state"), "subType", order.getString("product_type"),
						"isBuy", order.getBooleanValue("paid")));
			}
		}
		return obj("lists", page(lists, r.intParam("offset", 0), r.intParam("number", 20)));
	}

	/** order_no: one order of the member */
	static Object orderInfo(Request r) {
		r.requireUid();
		synchronized (r.store) {
			JSONObject order = orderOf(r, r.param("order_no", ""));
			JSONObject u = r.store.user(order.getIntValue("id"));
			return obj("id", order.getIntValue("id"), "state", order.getIntValue("state"), "order_no", order.getString("order_no"),
					"time", order.getLongValue("time"), "actual_fee", order.getDoubleValue("actual_fee"),
					"original_fee", order.getDoubleValue("original_fee"), "prom_fee", 0, "product_name", "订阅" + u.getString("name"),
					"name", u.getString("name"), "avatar", u.getString("avatar"),
					"start_date", order.getLongValue("start_date"), "end_date", order.getLongValue("end_date"));
		}
	}

	/** id (the member), type: cancels the active subscription */
	static Object unsubscribe(Request r) {
		r.requireUid();
		int uid = r.intParam("id", 0);
		synchronized (r.store) {
			for (Object o : rows(r.store, "orders")) {
				JSONObject order = (JSONObject) o;
				if (order.getString("owner").equals(r.session.owner()) && order.getIntValue("id") == uid
						&& order.getIntValue("state") == 1) {
					order.put("state", 3);
					return obj("order_no", order.getString("order_no"), "state", 3);
				}
			}
		}
		throw new ApiError(50009, "未订阅该牛人");
	}
}
