// Stand-in for the app's server: the simulated trading account (cash, positions, open orders,
// closed trades). Orders fill against the stored quote; fees are 0.1% of the value, at least 5.
// A position in a suspended stock may be asked back as cash; the request stays pending.
// The store keeps times in milliseconds; the app reads them in seconds.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static backend.BackendServer.obj;

final class SimRoutes {

	private SimRoutes() {
	}

	static void register(BackendServer server, Store store) {
		server.route("/account/myinfo", SimRoutes::myInfo);
		server.route("/account/position", SimRoutes::positions);
		server.route("/account/assets", SimRoutes::assets);
		server.route("/account/history", SimRoutes::history);
		server.route("/trade/operation", SimRoutes::operation);
		server.route("/trade/entrustEx", SimRoutes::entrusts);
		server.route("/trade/revoke", SimRoutes::revoke);
		server.route("/account/stockcash", SimRoutes::stockCash);
	}

	static double fee(double value) {
		return Math.max(value * 0.001, 5);
	}

	static double round2(double v) {
		return Math.round(v * 100) / 100.0;
	}

	/** the member's account; one is opened with the initial assets on first use */
	static JSONObject account(Store store, int uid) {
		JSONArray accounts = store.sim.getJSONArray("accounts");
		for (int i = 0; i < accounts.size(); i++) {
			if (accounts.getJSONObject(i).getIntValue("uid") == uid) {
				return accounts.getJSONObject(i);
			}
		}
		double init = store.sim.getDoubleValue("init_assets");
		JSONObject a = obj("uid", uid, "cash", init, "first_trade", 0L, "last_total", init,
				"positions", new JSONArray(), "entrusts", new JSONArray(), "history", new JSONArray());
		accounts.add(a);
		return a;
	}

	/** the uid (or id) asked for, else the signed-in member */
	static int owner(Request r) {
		String uid = r.param("uid", r.param("id"));
		// no member has uid 0: MyAssetsActivity's tabs send id 0 for the signed-in member's own account
		if (uid != null && !uid.isEmpty() && !"0".equals(uid)) {
			r.requireSession();
			return r.intParam(r.param("uid", "").isEmpty() ? "id" : "uid", 0);
		}
		return r.requireUid();
	}

	static int nextId(Store store) {
		int id = store.sim.getIntValue("next_id");
		store.sim.put("next_id", id + 1);
		return id;
	}

	static double nowPrice(Store store, String code) {
		return store.stock(code).getDoubleValue("price");
	}

	static double marketValue(Store store, JSONObject a) {
		double total = 0;
		JSONArray positions = a.getJSONArray("positions");
		for (int i = 0; i < positions.size(); i++) {
			JSONObject p = positions.getJSONObject(i);
			total += p.getIntValue("volume") * nowPrice(store, p.getString("code"));
		}
		return total;
	}

	static double frozen(JSONObject a) {
		double total = 0;
		JSONArray entrusts = a.getJSONArray("entrusts");
		for (int i = 0; i < entrusts.size(); i++) {
			JSONObject e = entrusts.getJSONObject(i);
			if (e.getIntValue("state") == 1) {
				total += e.getDoubleValue("freeze");
			}
		}
		return total;
	}

	static double totalAssets(Store store, JSONObject a) {
		return a.getDoubleValue("cash") + frozen(a) + marketValue(store, a);
	}

	/** TaInfo: assets, yields and the rank among all accounts by total assets */
	static Object myInfo(Request r) {
		int uid = owner(r);
		synchronized (r.store) {
			return taInfo(r, uid);
		}
	}

	static JSONObject taInfo(Request r, int uid) {
		JSONObject a = account(r.store, uid);
		double total = totalAssets(r.store, a);
		double init = r.store.sim.getDoubleValue("init_assets");
		double last = a.getDoubleValue("last_total");
		double market = marketValue(r.store, a);
		int ranking = 1;
		JSONArray accounts = r.store.sim.getJSONArray("accounts");
		for (int i = 0; i < accounts.size(); i++) {
			if (totalAssets(r.store, accounts.getJSONObject(i)) > total) {
				ranking++;
			}
		}
		JSONArray history = a.getJSONArray("history");
		int wins = 0;
		for (int i = 0; i < history.size(); i++) {
			wins += history.getJSONObject(i).getDoubleValue("yield") > 0 ? 1 : 0;
		}
		JSONObject u = r.store.user(uid);
		return obj("id", uid, "name", u != null ? u.getString("name") : "", "avatar", u != null ? u.getString("avatar") : null,
				"totalAsset", round2(total), "availableAssets", round2(a.getDoubleValue("cash")),
				"frozenAssets", round2(frozen(a)), "totalPrice", round2(market), "initAssets", init,
				"position", total > 0 ? market / total : 0, "ranking", ranking,
				"firstTrade", a.getLongValue("first_trade") / 1000,
				"winRate", history.isEmpty() ? 0 : (double) wins / history.size(),
				"totalYieldRate", (total - init) / init,
				"day_yield", round2(total - last), "day_yieldRate", last > 0 ? (total - last) / last : 0);
	}

	/** suspend: 7 a suspended stock that may be taken back as cash, 8 asked for */
	static JSONObject positionRow(Store store, JSONObject p) {
		JSONObject s = store.stock(p.getString("code"));
		double price = s.getDoubleValue("price");
		int volume = p.getIntValue("volume");
		double cost = p.getDoubleValue("cost");
		int status = s.getIntValue("status");
		return obj("id", p.getIntValue("id"), "code", s.getString("code"), "name", s.getString("name"),
				"volume", volume, "availableVolume", p.getIntValue("available"), "costPrice", round2(cost),
				"nowPrice", price, "nowTotalPrice", round2(price * volume), "yield", round2((price - cost) * volume),
				"updown", round2(price - s.getDoubleValue("prev_close")),
				"updownRate", cost > 0 ? (price - cost) / cost : 0, "suspend", status != 3 ? 0 : p.getBooleanValue("cash_back") ? 8 : 7);
	}

	/** offset, number (all when left out), uid: the account's positions */
	static Object positions(Request r) {
		// a guest's token holds no account, so no positions (the app asks with any token)
		String id = r.param("uid", r.param("id", ""));
		if (r.requireSession().uid == null && (id.isEmpty() || "0".equals(id))) {
			return obj("lists", new JSONArray());
		}
		return positions(r, owner(r));
	}

	static Object positions(Request r, int uid) {
		synchronized (r.store) {
			JSONArray positions = account(r.store, uid).getJSONArray("positions");
			List<JSONObject> rows = new ArrayList<>();
			for (int i = 0; i < positions.size(); i++) {
				rows.add(positionRow(r.store, positions.getJSONObject(i)));
			}
			return obj("lists", BackendServer.page(rows, r.intParam("offset", 0), r.intParam("number", -1)));
		}
	}

	/** MyAssets: the cash to buy with, total assets and each position's value */
	static Object assets(Request r) {
		int uid = r.requireUid();
		synchronized (r.store) {
			JSONObject a = account(r.store, uid);
			JSONArray lists = new JSONArray();
			JSONArray positions = a.getJSONArray("positions");
			for (int i = 0; i < positions.size(); i++) {
				JSONObject p = positions.getJSONObject(i);
				lists.add(obj("code", p.getString("code"),
						"nowTotalPrice", round2(p.getIntValue("volume") * nowPrice(r.store, p.getString("code")))));
			}
			return obj("availableAssets", round2(a.getDoubleValue("cash")),
					"lastTotalAsset", round2(totalAssets(r.store, a)), "positions", obj("lists", lists));
		}
	}

	/** offset, number, uid: closed trades, newest first; start and end in seconds */
	static Object history(Request r) {
		return history(r, owner(r));
	}

	static Object history(Request r, int uid) {
		synchronized (r.store) {
			JSONArray history = account(r.store, uid).getJSONArray("history");
			List<JSONObject> rows = new ArrayList<>();
			for (int i = history.size() - 1; i >= 0; i--) {
				JSONObject h = history.getJSONObject(i);
				double cost = h.getDoubleValue("cost");
				rows.add(obj("operationId", h.getIntValue("id"), "code", h.getString("code"),
						"name", r.store.stock(h.getString("code")).getString("name"),
						"start", h.getLongValue("start") / 1000, "end", h.getLongValue("end") / 1000,
						"yield", h.getDoubleValue("yield"), "yieldRate", cost > 0 ? h.getDoubleValue("yield") / cost : 0));
			}
			return obj("lists", BackendServer.page(rows, r.intParam("offset", 0), r.intParam("number", -1)));
		}
	}

	static JSONObject position(JSONObject a, String code) {
		JSONArray positions = a.getJSONArray("positions");
		for (int i = 0; i < positions.size(); i++) {
			if (positions.getJSONObject(i).getString("code").equals(code)) {
				return positions.getJSONObject(i);
			}
		}
		return null;
	}

	/** type (buy/sell), code, price (0 = at market), volume: fills at once when the quote allows, else stays open */
	static Object operation(Request r) {
		int uid = r.requireUid();
		String type = r.param("type");
		String code = r.param("code");
		JSONObject s = code == null ? null : r.store.stock(code);
		if (s == null || "index".equals(s.getString("kind"))) {
			throw new ApiError(20001, "股票代码有误");
		}
		if (s.getIntValue("status") == 3) {
			throw new ApiError(20002, "该股票已停牌，暂时无法交易");
		}
		if (s.getIntValue("status") == 4) {
			throw new ApiError(20002, "该股票已退市，无法交易");
		}
		int volume = r.intParam("volume", 0);
		double price;
		try {
			price = Double.parseDouble(r.param("price", "0"));
		} catch (NumberFormatException e) {
			throw new ApiError(10002, "参数price无效");
		}
		boolean buy = "buy".equals(type);
		if (!buy && !"sell".equals(type)) {
			throw new ApiError(10002, "参数type无效");
		}
		if (volume <= 0) {
			throw new ApiError(20003, "委托数量必须大于0");
		}
		if (buy && volume % 100 != 0) {
			throw new ApiError(20003, "买入数量必须为100股的整数倍");
		}
		double prev = s.getDoubleValue("prev_close");
		if (price != 0 && (price < round2(prev * 0.9) || price > round2(prev * 1.1))) {
			throw new ApiError(20004, "委托价格超出涨跌停范围");
		}
		synchronized (r.store) {
			JSONObject a = account(r.store, uid);
			double now = s.getDoubleValue("price");
			boolean fills = price == 0 || (buy ? price >= now : price <= now);
			JSONObject p = position(a, code);
			double cash = a.getDoubleValue("cash");
			if (buy) {
				double value = (fills ? now : price) * volume;
				if (value + fee(value) > cash) {
					throw new ApiError(20005, "可用资金不足");
				}
			} else if (p == null || p.getIntValue("available") < volume) {
				throw new ApiError(20006, "可卖数量不足");
			}
			long time = r.store.now();
			int id = nextId(r.store);
			JSONObject e = obj("id", id, "op", buy ? 0 : 1, "code", code, "price", price, "volume", volume,
					"freeze", 0.0, "state", 1, "date", time);
			// shares sold, or held for an open sell, can't be sold again
			if (!buy) {
				p.put("available", p.getIntValue("available") - volume);
			}
			if (fills) {
				fill(r.store, a, e, now, time);
			} else if (buy) {
				double value = price * volume;
				e.put("freeze", round2(value + fee(value)));
				a.put("cash", round2(cash - e.getDoubleValue("freeze")));
			}
			a.getJSONArray("entrusts").add(e);
			return obj("id", id, "state", e.getIntValue("state"), "tradePrice", e.getDoubleValue("tradePrice"));
		}
	}

	/** deals an order at the quote: cash and position change; a position sold out becomes a closed trade; the member joins the races running now */
	static void fill(Store store, JSONObject a, JSONObject e, double price, long time) {
		String code = e.getString("code");
		int volume = e.getIntValue("volume");
		double value = price * volume;
		double fee = fee(value);
		JSONObject p = position(a, code);
		double total = totalAssets(store, a);
		if (e.getIntValue("op") == 0) {
			a.put("cash", round2(a.getDoubleValue("cash") + e.getDoubleValue("freeze") - value - fee));
			if (p == null) {
				p = obj("id", nextId(store), "code", code, "volume", 0, "available", 0, "cost", 0.0, "start", time);
				a.getJSONArray("positions").add(p);
			}
			int held = p.getIntValue("volume");
			p.put("cost", (p.getDoubleValue("cost") * held + value + fee) / (held + volume));
			// bought shares can be sold from the next trading day
			p.put("volume", held + volume);
			if (a.getLongValue("first_trade") == 0) {
				a.put("first_trade", time);
			}
			// a buy's share of the assets, on the position it went into
			e.put("rate", total > 0 ? value / total : 0);
			e.put("operation", p.getIntValue("id"));
		} else {
			a.put("cash", round2(a.getDoubleValue("cash") + value - fee));
			double basis = p.getDoubleValue("cost") * volume;
			// a sale's yield on its cost, on the position it came from
			e.put("rate", basis > 0 ? (value - fee - basis) / basis : 0);
			e.put("operation", p.getIntValue("id"));
			p.put("volume", p.getIntValue("volume") - volume);
			p.put("sold_cost", p.getDoubleValue("sold_cost") + basis);
			p.put("realized", p.getDoubleValue("realized") + value - fee - basis);
			if (p.getIntValue("volume") == 0) {
				a.getJSONArray("positions").remove(p);
				a.getJSONArray("history").add(obj("id", nextId(store), "code", code, "start", p.getLongValue("start"),
						"end", time, "cost", round2(p.getDoubleValue("sold_cost")), "yield", round2(p.getDoubleValue("realized"))));
			}
		}
		e.put("freeze", 0.0);
		e.put("state", 3);
		e.put("tradePrice", price);
		RaceRoutes.join(store, a.getIntValue("uid"), total);
	}

	/** TradeEntrust: the open orders, newest first */
	static Object entrusts(Request r) {
		int uid = r.requireUid();
		synchronized (r.store) {
			JSONArray entrusts = account(r.store, uid).getJSONArray("entrusts");
			JSONArray lists = new JSONArray();
			for (int i = entrusts.size() - 1; i >= 0; i--) {
				JSONObject e = entrusts.getJSONObject(i);
				if (e.getIntValue("state") != 1) {
					continue;
				}
				JSONObject s = r.store.stock(e.getString("code"));
				lists.add(obj("id", e.getIntValue("id"), "op", e.getIntValue("op"), "code", s.getString("code"),
						"name", s.getString("name"), "entrustPrice", e.getDoubleValue("price"), "volume", e.getIntValue("volume"),
						"freezeAssets", e.getDoubleValue("freeze"), "nowPrice", s.getDoubleValue("price"),
						"state", e.getIntValue("state"), "date", e.getLongValue("date") / 1000));
			}
			return obj("lists", lists);
		}
	}

	/** id: cancels an open order, giving back its frozen cash or shares */
	static Object revoke(Request r) {
		int uid = r.requireUid();
		int id = r.intParam("id", 0);
		synchronized (r.store) {
			JSONObject a = account(r.store, uid);
			JSONArray entrusts = a.getJSONArray("entrusts");
			for (int i = 0; i < entrusts.size(); i++) {
				JSONObject e = entrusts.getJSONObject(i);
				if (e.getIntValue("id") != id || e.getIntValue("state") != 1) {
					continue;
				}
				if (e.getIntValue("op") == 0) {
					a.put("cash", round2(a.getDoubleValue("cash") + e.getDoubleValue("freeze")));
				} else {
					JSONObject p = position(a, e.getString("code"));
					p.put("available", p.getIntValue("available") + e.getIntValue("volume"));
				}
				e.put("freeze", 0.0);
				e.put("state", 0);
				return obj("id", id, "state", 0);
			}
		}
		throw new ApiError(20007, "委托不存在或已成交");
	}

	/** stock_code: asks to have the position in a suspended stock taken back as cash; the request stays pending */
	static Object stockCash(Request r) {
		int uid = r.requireUid();
		String code = r.param("stock_code", "");
		synchronized (r.store) {
			JSONObject p = position(account(r.store, uid), code);
			if (p == null) {
				throw new ApiError(20008, "未持有该股票");
			}
			if (r.store.stock(code).getIntValue("status") != 3) {
				throw new ApiError(20009, "该股票未停牌，无需换回");
			}
			if (p.getBooleanValue("cash_back")) {
				throw new ApiError(20010, "已申请换回，请等待处理");
			}
			p.put("cash_back", true);
			return obj("code", code, "suspend", 8);
		}
	}
}
