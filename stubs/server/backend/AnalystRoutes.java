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
		server.route("/account/position", AnalystRoutes::positions);
		server.route("/account/history", AnalystRoutes::history);
		server.route("/billboard/list", AnalystRoutes::billboard);
		server.route("/billboard/popList", AnalystRoutes::popularity);
		server.route("/search/niuren", AnalystRoutes::search);
		server.route("/collect/listtrade", AnalystRoutes::followedTrades);
		server.route("/collect/listviewpoint", AnalystRoutes::followedViewpoints);
		server.route("/collect/list", AnalystRoutes::collectedIds);
		server.route("/analyst/top", AnalystRoutes::analystTop);
		server.route("/analyst/info", AnalystRoutes::analystInfo);
		server.route("/Push/myPushMember", AnalystRoutes::myPush);
		server.route("/Push/lists", AnalystRoutes::pushCandidates);
		server.route("/Push/more", AnalystRoutes::pushMore);
		server.route("/Push/add", AnalystRoutes::pushAdd);
		server.route("/Push/del", AnalystRoutes::pushDel);
		server.route("/System/pushStatus", AnalystRoutes::pushStatus);
		server.route("/System/pushSwitch", AnalystRoutes::pushSwitch);
		server.route("/subscribe/add", AnalystRoutes::subscribeGoods);
		server.route("/subscribe/pay", AnalystRoutes::subscribePay);
		server.route("/subscribe/orderListEx", AnalystRoutes::orders);
		server.route("/subscribe/orderInfo", AnalystRoutes::orderInfo);
		server.route("/subscribe/del", AnalystRoutes::unsubscribe);
	}

	static JSONArray rows(Store store, String name) {
		JSONArray rows = store.analysts.getJSONArray(name);
		if (rows == null) {
			rows = new JSONArray();
			store.analysts.put(name, rows);
		}
		return rows;
	}

	static JSONObject account(Store store, int uid) {
		for (Object o : rows(store, "accounts")) {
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

	static JSONObject requireAccount(Request r) {
		JSONObject a = account(r.store, r.intParam("id", 0));
		if (a == null) {
			throw new ApiError(50001, "账户不存在");
		}
		return a;
	}

	static String text(String s) {
		return s == null ? "" : s;
	}

	static double price(Store store, String code) {
		return store.stock(code).getDoubleValue("price");
	}

	static double round(double v) {
		return Math.round(v * 10000) / 10000.0;
	}

	/** one operation (a stock bought and sold again) of a member, from its trades */
	static final class Operation {
		final int id;
		final String code;
		int volume;
		double bought;
		int boughtVolume;
		double sold;
		long start;
		long end;

		Operation(int id, String code) {
			this.id = id;
			this.code = code;
		}
	}

	static List<Operation> operations(Store store, int uid) {
		Map<Integer, Operation> ops = new LinkedHashMap<>();
		synchronized (store) {
			for (Object o : rows(store, "trades")) {
				JSONObject t = (JSONObject) o;
				if (t.getIntValue("uid") != uid) {
					continue;
				}
				Operation op = ops.computeIfAbsent(t.getIntValue("operationId"), k -> new Operation(k, t.getString("code")));
				int volume = t.getIntValue("volume");
				double amount = volume * t.getDoubleValue("price");
				if ("buy".equals(t.getString("type"))) {
					op.volume += volume;
					op.boughtVolume += volume;
					op.bought += amount;
					op.start = op.start == 0 ? t.getLongValue("date") : op.start;
				} else {
					op.volume -= volume;
					op.sold += amount;
				}
				op.end = t.getLongValue("date");
			}
		}
		return new ArrayList<>(ops.values());
	}

	static double holdingsValue(Store store, int uid) {
		double value = 0;
		for (Operation op : operations(store, uid)) {
			value += op.volume * price(store, op.code);
		}
		return value;
	}

	/** id (the member): the simulated account's summary */
	static Object accountInfo(Request r) {
		Store.Session s = r.requireSession();
		JSONObject a = requireAccount(r);
		int uid = a.getIntValue("uid");
		JSONObject u = r.store.user(uid);
		double holdings = holdingsValue(r.store, uid);
		double total = a.getDoubleValue("cash") + holdings;
		double init = a.getDoubleValue("initAssets");
		int closed = 0;
		int won = 0;
		for (Operation op : operations(r.store, uid)) {
			if (op.volume == 0) {
				closed++;
				won += op.sold > op.bought ? 1 : 0;
			}
		}
		double yieldRate = round((total - init) / init);
		long weeks = Math.max(1, (System.currentTimeMillis() / 1000 - a.getLongValue("firstTrade")) / (7 * 86400));
		return obj("id", uid, "name", u.getString("name"), "avatar", u.getString("avatar"),
				"initAssets", init, "availableAssets", a.getDoubleValue("cash"), "frozenAssets", a.getDoubleValue("frozen"),
				"totalAsset", round(total), "totalPrice", round(holdings), "position", round(holdings / total),
				"totalYieldRate", yieldRate, "avgWeekYieldRate", round(yieldRate / weeks),
				"winRate", closed == 0 ? 0 : round((double) won / closed), "ranking", a.getIntValue("ranking"),
				"firstTrade", a.getLongValue("firstTrade"),
				"fans", r.store.collectCount("member", String.valueOf(uid)),
				"interest", r.store.collectsOf("u" + uid, "member").size(),
				"isCollect", r.store.isCollected(s.owner(), "member", String.valueOf(uid)));
	}

	/** id (the member), offset, number: the stocks held now */
	static Object positions(Request r) {
		int uid = requireAccount(r).getIntValue("uid");
		JSONArray lists = new JSONArray();
		for (Operation op : operations(r.store, uid)) {
			if (op.volume <= 0) {
				continue;
			}
			JSONObject stock = r.store.stock(op.code);
			double now = stock.getDoubleValue("price");
			double cost = op.bought / op.boughtVolume;
			double prev = stock.getDoubleValue("prev_close");
			lists.add(obj("id", op.id, "code", op.code, "name", stock.getString("name"), "volume", op.volume,
					"availableVolume", op.volume, "costPrice", round(cost), "nowPrice", now,
					"nowTotalPrice", round(now * op.volume), "yield", round((now - cost) * op.volume),
					"updown", round(now - prev), "updownRate", round((now - prev) / prev)));
		}
		return obj("lists", page(lists.toJavaList(JSONObject.class), r.intParam("offset", 0), r.intParam("number", 20)));
	}

	/** id (the member), offset, number: closed operations, the latest first */
	static Object history(Request r) {
		int uid = requireAccount(r).getIntValue("uid");
		List<JSONObject> lists = new ArrayList<>();
		for (Operation op : operations(r.store, uid)) {
			if (op.volume == 0) {
				lists.add(0, obj("operationId", op.id, "code", op.code, "name", r.store.stock(op.code).getString("name"),
						"start", op.start, "end", op.end, "yield", round(op.sold - op.bought),
						"yieldRate", round((op.sold - op.bought) / op.bought)));
			}
		}
		return obj("lists", page(lists, r.intParam("offset", 0), r.intParam("number", 20)));
	}

	static JSONObject weiboUser(Request r, Store.Session s, JSONObject u) {
		int uid = u.getIntValue("uid");
		JSONObject a = account(r.store, uid);
		return obj("id", uid, "name", u.getString("name"), "avatar", u.getString("avatar"),
				"description", text(u.getString("description")), "tag", u.getJSONArray("tag"),
				"vip_type", text(u.getString("vip_type")), "subType", a == null ? "none" : a.getString("product_type"),
				"isCollect", r.store.isCollected(s.owner(), "member", String.valueOf(uid)),
				"isSubscribe", subscribed(r.store, s, uid), "isBuy", false);
	}

	/** the members with an account, the best total yield first */
	static List<JSONObject> ranked(Request r) {
		List<JSONObject> out = new ArrayList<>();
		for (Object o : rows(r.store, "accounts")) {
			out.add((JSONObject) accountInfoOf(r, ((JSONObject) o).getIntValue("uid")));
		}
		out.sort(Comparator.comparingDouble((JSONObject a) -> a.getDoubleValue("totalYieldRate")).reversed());
		return out;
	}

	static Object accountInfoOf(Request r, int uid) {
		Map<String, String> params = new LinkedHashMap<>(r.params);
		params.put("id", String.valueOf(uid));
		return accountInfo(new Request(r.path, params, r.base, r.store));
	}

	/** offset, id (the board): members by yield */
	static Object billboard(Request r) {
		Store.Session s = r.requireSession();
		JSONArray lists = new JSONArray();
		for (JSONObject info : page(ranked(r), r.intParam("offset", 0), 20)) {
			lists.add(obj("user", weiboUser(r, s, r.store.user(info.getIntValue("id"))),
					"totalYields", info.getDoubleValue("totalYieldRate"), "winning", info.getDoubleValue("winRate"),
					"monthlyInterest", info.getDoubleValue("avgWeekYieldRate") * 4));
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

	/** offset, number: the latest trades of the members the session follows */
	static Object followedTrades(Request r) {
		Store.Session s = r.requireSession();
		List<JSONObject> lists = new ArrayList<>();
		synchronized (r.store) {
			for (Store.Collect c : r.store.collectsOf(s.owner(), "member")) {
				int uid = Integer.parseInt(c.id);
				JSONObject u = r.store.user(uid);
				for (Object o : rows(r.store, "trades")) {
					JSONObject t = (JSONObject) o;
					if (t.getIntValue("uid") != uid) {
						continue;
					}
					JSONObject stock = r.store.stock(t.getString("code"));
					lists.add(obj("trade", obj("id", t.getIntValue("id"), "operationId", t.getIntValue("operationId"),
							"type", t.getString("type"), "price", t.getDoubleValue("price"), "date", t.getLongValue("date"),
							"stock", obj("code", stock.getString("code"), "name", stock.getString("name"))),
							"member", obj("id", uid, "name", u.getString("name"), "avatar", u.getString("avatar"),
									"vip_type", u.getString("vip_type"), "vip_level", u.getString("vip_level"),
									"vip_intro", u.getString("vip_intro"))));
				}
			}
		}
		lists.sort(Comparator.comparingLong((JSONObject i) -> i.getJSONObject("trade").getLongValue("date")).reversed());
		return obj("lists", page(lists, r.intParam("offset", 0), r.intParam("number", 20)));
	}

	static JSONObject analystBean(Request r, Store.Session s, JSONObject a) {
		int total = 0;
		for (Object o : rows(r.store, "viewpoints")) {
			total += ((JSONObject) o).getString("analyst_id").equals(a.getString("id")) ? 1 : 0;
		}
		return obj("id", a.getIntValue("id"), "name", a.getString("name"), "avatar", a.getString("avatar"),
				"origin", a.getString("origin"), "summary", a.getString("summary"), "total", total, "recommend", total,
				"ranking", a.getIntValue("ranking"), "fans", r.store.collectCount("analyst", a.getString("id")),
				"collect", r.store.isCollected(s.owner(), "analyst", a.getString("id")),
				"vip_type", a.getString("vip_type"), "vip_level", a.getString("vip_level"), "vip_intro", a.getString("vip_intro"));
	}

	static JSONObject viewpointBean(Store store, JSONObject v) {
		JSONObject stock = store.stock(v.getString("code"));
		return obj("id", v.getIntValue("id"), "analyst_id", v.getIntValue("analyst_id"), "title", v.getString("title"),
				"date", v.getLongValue("date"), "url", v.getString("url"),
				"stock", obj("code", stock.getString("code"), "name", stock.getString("name"),
						"finish", v.getBooleanValue("finish"), "yield", v.getDoubleValue("yield"), "star", v.getIntValue("star")));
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
					lists.add(obj("viewpoint", viewpointBean(r.store, v), "analyst", analystBean(r, s, a)));
				}
			}
		}
		lists.sort(Comparator.comparingLong((JSONObject i) -> i.getJSONObject("viewpoint").getLongValue("date")).reversed());
		return obj("lists", page(lists, r.intParam("offset", 0), r.intParam("number", 20)));
	}

	/** type: the ids the session collects of that type */
	static Object collectedIds(Request r) {
		Store.Session s = r.requireSession();
		JSONArray lists = new JSONArray();
		for (Store.Collect c : r.store.collectsOf(s.owner(), r.param("type", "member"))) {
			lists.add(c.id);
		}
		return obj("lists", lists);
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
					"ranking", b.getIntValue("ranking"), "vip_type", a.getString("vip_type"),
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
				views.add(viewpointBean(r.store, v));
			}
		}
		views.sort(Comparator.comparingLong((JSONObject v) -> v.getLongValue("date")).reversed());
		return obj("analyst", analystBean(r, s, a), "lists", page(views, r.intParam("offset", 0), r.intParam("number", 20)));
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

	/** ids (comma separated): members whose trades are pushed from now on */
	static Object pushAdd(Request r) {
		r.requireUid();
		String ids = r.param("ids", "");
		if (ids.trim().isEmpty()) {
			throw new ApiError(10002, "请选择牛人");
		}
		int added = 0;
		synchronized (r.store) {
			List<String> pushed = pushed(r.store, r.session.owner());
			for (String id : ids.split(",")) {
				id = id.trim();
				if (id.isEmpty() || pushed.contains(id)) {
					continue;
				}
				if (account(r.store, Integer.parseInt(id)) == null) {
					throw new ApiError(50001, "账户不存在");
				}
				rows(r.store, "push").add(obj("owner", r.session.owner(), "id", id));
				pushed.add(id);
				added++;
			}
		}
		return obj("count", added);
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

	/** whether genius pushes are on for the member (off until switched on) */
	static Object pushStatus(Request r) {
		r.requireUid();
		synchronized (r.store) {
			return obj("niuren", "on".equals(r.store.analysts.getJSONObject("push_switch").getString(r.session.owner())));
		}
	}

	/** type 2 (genius pushes), switch on/off */
	static Object pushSwitch(Request r) {
		r.requireUid();
		String state = r.param("switch", "");
		if (!"on".equals(state) && !"off".equals(state)) {
			throw new ApiError(10002, "参数switch无效");
		}
		synchronized (r.store) {
			r.store.analysts.getJSONObject("push_switch").put(r.session.owner(), state);
		}
		return obj("type", r.intParam("type", 2), "switch", state);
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
		JSONObject a = account(r.store, uid);
		if (a == null || "none".equals(a.getString("product_type"))) {
			throw new ApiError(50004, "该牛人暂未开放订阅");
		}
		if (productType != null && !productType.equals(a.getString("product_type"))) {
			throw new ApiError(50005, "订阅类型不符");
		}
		return a;
	}

	/** id (the member), product_type: what a subscription to him costs, a month at a time */
	static Object subscribeGoods(Request r) {
		r.requireUid();
		int uid = r.intParam("id", 0);
		JSONObject a = product(r, uid, r.param("product_type"));
		if ("sf".equals(a.getString("product_type")) || r.store.user(uid) == null) {
			throw new ApiError(50006, "该牛人订阅已暂停");
		}
		return obj("id", uid, "name", r.store.user(uid).getString("name"), "product_id", "p" + uid,
				"product_type", a.getString("product_type"), "start_time", System.currentTimeMillis() / 1000,
				"duration", 1,
				"price", obj("lists", new JSONArray(java.util.Collections.singletonList(
						obj("duration", 1, "duration_type", "m", "original_fee", a.getString("fee"))))),
				"prom", obj("lists", new JSONArray()));
	}

	static long monthsLater(long start, int months) {
		return start + months * 30L * 86400;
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
						"product_name", "订阅" + u.getString("name"), "vip_type", text(u.getString("vip_type")),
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
