// Stand-in for the app's server: the real (broker) account a member binds, its trade session,
// funds, positions, entrusts, deals, bank transfers and new-share subscriptions (seed/real.json).
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import static backend.BackendServer.obj;

final class RealRoutes {

	/** rows per page of the entrust, deal, transfer and IPO record lists */
	private static final int PAGE = 20;

	private RealRoutes() {
	}

	static void register(BackendServer server, Store store) {
		server.route("/firmAccount/accountBind", RealRoutes::bind);
		server.route("/firmAccount/accountTradePassSetting", RealRoutes::setTradePass);
		server.route("/firmAccount/accountAuth", RealRoutes::auth);
		server.route("/firmAccount/forgetPass", RealRoutes::forgetPass);
		server.route("/firmAccount/accountLogout", RealRoutes::logout);
		server.route("/firmAccount/message", r -> obj("message", r.store.real.getString("fund_notice")));
		server.route("/firmAccount/holdIndex", r -> obj("count", account(r).getJSONArray("positions").size()));
		server.route("/firmAccount/queryFund", r -> funds(r.store, account(r)));
		server.route("/firmAccount/queryFundAndHolds", RealRoutes::fundAndHolds);
		server.route("/firmAccount/queryHolds", RealRoutes::holds);
		server.route("/firmAccount/almostbuyQry", RealRoutes::almostBuy);
		server.route("/firmAccount/almostsellQry", RealRoutes::almostSell);
		server.route("/firmAccount/entrust", RealRoutes::entrust);
		server.route("/firmAccount/queryEntrusts", RealRoutes::entrusts);
		server.route("/firmAccount/queryCanWithdraw", RealRoutes::canWithdraw);
		server.route("/firmAccount/withdraw", RealRoutes::withdraw);
		server.route("/firmAccount/queryBusiness", RealRoutes::deals);
		server.route("/firmAccount/bankQuery", RealRoutes::bankQuery);
		server.route("/firmAccount/banktransfer", RealRoutes::bankTransfer);
		server.route("/firmAccount/banktransferHis", RealRoutes::transferHistory);
		server.route("/firmAccount/queryHoldDetails", RealRoutes::holdDetails);
		server.route("/firmAccount/brokerAll", r -> obj("lists", brokerRows(r.store, "login_type")));
		server.route("/firmAccount/registerCompList", r -> obj("lists", brokerRows(r.store, "kaihu_type")));
		server.route("/firmAccount/recordLogin", RealRoutes::recordLogin);
		server.route("/firmAccount/accountHistory", RealRoutes::loginHistory);
		server.route("/firmAccount/accountHisDel", RealRoutes::deleteLogin);
		server.route("/firmAccount/switch", r -> obj("status", r.store.real.getJSONObject("switches").getIntValue(r.param("type", ""))));
		server.route("/firmAccount/makeCode", RealRoutes::makeCode);
		server.route("/stock/ipoList", RealRoutes::ipoList);
		server.route("/stock/ipoInfo", RealRoutes::ipoInfo);
		server.route("/firmAccount/stockSubscribeAmountQry", RealRoutes::subscribeAmount);
		server.route("/firmAccount/oneKeyApply", RealRoutes::oneKeyApply);
		server.route("/firmAccount/queryMatchinfo", r -> paged(ipoRecords(r, "matches"), r, "lists"));
		server.route("/firmAccount/queryLuckyinfo", r -> paged(ipoRecords(r, "lucky"), r, "lucky"));
	}

	private static List<JSONObject> accounts(Store store) {
		JSONArray all = store.real.getJSONArray("accounts");
		List<JSONObject> out = new ArrayList<>();
		for (int i = 0; i < all.size(); i++) {
			out.add(all.getJSONObject(i));
		}
		return out;
	}

	private static JSONObject byId(Store store, String realAccountId) {
		for (JSONObject a : accounts(store)) {
			if (a.getString("real_account_id").equals(realAccountId)) {
				return a;
			}
		}
		return null;
	}

	/** the member's bound account named by real_account_id, with a live trade session on this token */
	static JSONObject account(Request r) {
		int uid = r.requireUid();
		JSONObject a = byId(r.store, r.param("real_account_id", ""));
		if (a == null || a.getInteger("uid") == null || a.getIntValue("uid") != uid) {
			throw new ApiError(36, "请先绑定证券账户");
		}
		if (!r.session.token.equals(a.getString("session"))) {
			throw new ApiError(11, "交易登录已失效，请重新验证安全密码");
		}
		return a;
	}

	/** binds the broker account (its login password checked); a new binding needs a trade password set */
	static Object bind(Request r) {
		int uid = r.requireUid();
		String account = r.param("account", "");
		String password = r.param("password", "");
		if (account.isEmpty() || password.isEmpty()) {
			throw new ApiError(10002, "请输入账号和密码");
		}
		JSONObject a = null;
		for (JSONObject each : accounts(r.store)) {
			if (each.getString("account").equals(account)) {
				a = each;
			}
		}
		if (a == null || !a.getString("password").equals(password)) {
			throw new ApiError(20001, "资金账号或交易密码错误");
		}
		if (a.getInteger("uid") != null && a.getIntValue("uid") != uid) {
			throw new ApiError(20002, "该账户已被其他用户绑定");
		}
		a.put("uid", uid);
		String tempToken = "";
		if (a.getString("trade_pass") == null) {
			tempToken = UUID.randomUUID().toString().replace("-", "");
			a.put("temp_token", tempToken);
		}
		return obj("real_account_id", a.getString("real_account_id"), "account_id", a.getString("real_account_id"),
				"temp_token", tempToken);
	}

	/** the brokers (seed/brokers.json) that have the given way of logging in or opening an account */
	private static JSONArray brokerRows(Store store, String kind) {
		JSONArray rows = new JSONArray();
		for (JSONObject b : list(store.brokers.getJSONArray("lists"))) {
			if (b.getString(kind) != null) {
				rows.add(obj("comp_id", b.getIntValue("comp_id"), "broker_name", b.getString("broker_name"),
						"broker_intr", b.getString("broker_intr"), "broker_seq", String.valueOf(rows.size() + 1),
						"logo_url", b.getString("logo_url"), "login_url", b.getString("login_url"), "login_type", b.getString("login_type"),
						"kaihu_url", b.getString("kaihu_url"), "kaihu_type", b.getString("kaihu_type"),
						"identification", b.getString("identification")));
			}
		}
		return rows;
	}

	private static JSONObject broker(Store store, int compId) {
		for (JSONObject b : list(store.brokers.getJSONArray("lists"))) {
			if (b.getIntValue("comp_id") == compId) {
				return b;
			}
		}
		throw new ApiError(20040, "券商不存在");
	}

	/** the member's broker logins, newest first: a broker's web login (no account) or an account signed in to */
	private static void remember(Request r, int uid, int compId, String account) {
		broker(r.store, compId);
		JSONArray logins = r.store.real.getJSONArray("logins");
		for (JSONObject l : list(logins)) {
			if (l.getIntValue("uid") == uid && l.getIntValue("comp_id") == compId && l.getString("account").equals(account)) {
				logins.remove(l);
			}
		}
		logins.add(0, obj("uid", uid, "comp_id", compId, "account", account));
	}

	static Object recordLogin(Request r) {
		remember(r, r.requireUid(), r.intParam("comp_id", 0), "");
		return obj("comp_id", r.intParam("comp_id", 0));
	}

	static Object loginHistory(Request r) {
		int uid = r.requireUid();
		JSONArray rows = new JSONArray();
		for (JSONObject l : list(r.store.real.getJSONArray("logins"))) {
			if (l.getIntValue("uid") == uid) {
				JSONObject b = broker(r.store, l.getIntValue("comp_id"));
				rows.add(obj("comp_id", b.getIntValue("comp_id"), "broker_name", b.getString("broker_name"),
						"logo_url", b.getString("logo_url"), "account", l.getString("account"),
						"login_url", b.getString("login_url"), "login_type", b.getString("login_type")));
			}
		}
		return obj("lists", rows);
	}

	/** comp_id and account (none for a web login) name the entry dropped */
	static Object deleteLogin(Request r) {
		int uid = r.requireUid();
		int compId = r.intParam("comp_id", 0);
		String account = r.param("account", "");
		JSONArray logins = r.store.real.getJSONArray("logins");
		for (JSONObject l : list(logins)) {
			if (l.getIntValue("uid") == uid && l.getIntValue("comp_id") == compId && l.getString("account").equals(account)) {
				logins.remove(l);
				return obj("comp_id", compId);
			}
		}
		throw new ApiError(20041, "记录不存在");
	}

	/** a six-digit code for the mobile, kept for the account opening that follows */
	static Object makeCode(Request r) {
		String mobile = r.param("mobile", "");
		if (!mobile.matches("1\\d{10}")) {
			throw new ApiError(10002, "手机号不正确");
		}
		String code = String.format("%06d", new java.util.Random().nextInt(1000000));
		r.store.real.getJSONObject("codes").put(mobile, obj("code", code, "type", r.param("type", "")));
		return obj("mobile", mobile);
	}

	static Object setTradePass(Request r) {
		int uid = r.requireUid();
		JSONObject a = byId(r.store, r.param("real_account_id", ""));
		if (a == null || a.getInteger("uid") == null || a.getIntValue("uid") != uid
				|| !r.param("temp_token", "").equals(a.getString("temp_token"))) {
			throw new ApiError(36, "绑定已失效，请重新绑定");
		}
		String pass = r.param("trade_pass", "");
		if (!pass.matches("\\d{6}")) {
			throw new ApiError(10002, "安全密码须为6位数字");
		}
		a.put("trade_pass", pass);
		a.remove("temp_token");
		return obj("real_account_id", a.getString("real_account_id"));
	}

	/**
	 * Two forms: the safety password of a bound account, sent as md5(md5(pass + uid) + timestamp) with a
	 * half-hour timestamp; or a broker's account and login password (comp_id, account, password).
	 */
	static Object auth(Request r) {
		int uid = r.requireUid();
		JSONObject a;
		if (r.param("account_pass") != null) {
			a = byId(r.store, r.param("real_account_id", ""));
			if (a == null || a.getInteger("uid") == null || a.getIntValue("uid") != uid || a.getString("trade_pass") == null) {
				throw new ApiError(36, "请先绑定证券账户");
			}
			long timestamp = Long.parseLong(r.param("timestamp", "0"));
			if (Math.abs(System.currentTimeMillis() / 1000 - timestamp) > 3600) {
				throw new ApiError(20003, "验证已过期，请重试");
			}
			String expected = md5(md5(a.getString("trade_pass") + uid) + timestamp);
			if (!expected.equals(r.param("account_pass"))) {
				throw new ApiError(12, "安全密码错误");
			}
		} else {
			a = null;
			for (JSONObject each : accounts(r.store)) {
				if (each.getString("account").equals(r.param("account", ""))
						&& each.getIntValue("comp_id") == r.intParam("comp_id", -1)) {
					a = each;
				}
			}
			if (a == null || !a.getString("password").equals(r.param("password", ""))) {
				throw new ApiError(20001, "资金账号或交易密码错误");
			}
			if (a.getInteger("uid") != null && a.getIntValue("uid") != uid) {
				throw new ApiError(20002, "该账户已被其他用户绑定");
			}
			a.put("uid", uid);
			remember(r, uid, a.getIntValue("comp_id"), a.getString("account"));
		}
		a.put("session", r.session.token);
		return obj("real_account_id", a.getString("real_account_id"), "msg_info", "登录成功");
	}

	/** with a real_account_id the binding and safety password are dropped (the member binds again) */
	static Object forgetPass(Request r) {
		int uid = r.requireUid();
		String id = r.param("real_account_id");
		if (id != null) {
			JSONObject a = byId(r.store, id);
			if (a != null && a.getInteger("uid") != null && a.getIntValue("uid") == uid) {
				a.put("uid", null);
				a.put("trade_pass", null);
				a.put("session", null);
			}
		}
		return obj("info", r.store.real.getString("hotline"));
	}

	static Object logout(Request r) {
		int uid = r.requireUid();
		JSONObject a = byId(r.store, r.param("real_account_id", ""));
		if (a != null && a.getInteger("uid") != null && a.getIntValue("uid") == uid) {
			a.put("session", null);
		}
		return obj("real_account_id", r.param("real_account_id", ""));
	}

	private static JSONObject stock(Store store, String code) {
		JSONObject s = store.stock(code);
		if (s == null || "index".equals(s.getString("kind"))) {
			throw new ApiError(20010, "证券代码不存在");
		}
		return s;
	}

	private static double round2(double v) {
		return Math.round(v * 100) / 100.0;
	}

	private static String money(double v) {
		// + 0.0 turns a -0.0 (no change) into 0.0, so it reads 0.00
		return String.format("%.2f", v + 0.0);
	}

	/** cash frozen by unfilled buys */
	private static double frozen(JSONObject a) {
		double sum = 0;
		for (JSONObject e : list(a.getJSONArray("entrusts"))) {
			if (isPending(e) && "1".equals(e.getString("entrust_bs"))) {
				sum += e.getDoubleValue("entrust_price") * e.getIntValue("entrust_amount");
			}
		}
		return sum;
	}

	private static boolean isPending(JSONObject e) {
		return "2".equals(e.getString("entrust_status"));
	}

	private static double marketValue(Store store, JSONObject a) {
		double sum = 0;
		for (JSONObject p : list(a.getJSONArray("positions"))) {
			sum += store.stock(p.getString("stock_code")).getDoubleValue("price") * p.getIntValue("amount");
		}
		return sum;
	}

	static JSONObject funds(Store store, JSONObject a) {
		double cash = a.getDoubleValue("cash");
		double available = cash - frozen(a);
		double market = marketValue(store, a);
		return obj("enable_balance", round2(cash), "fund_balance", round2(available), "fetch_balance", round2(available),
				"asset_balance", round2(cash + market), "market_value", round2(market), "current_balance", round2(cash));
	}

	/** shares of a position not tied up by unfilled sells */
	private static int sellable(JSONObject a, JSONObject p) {
		// Every held share counts as sellable here, including shares bought today. Under the
		// A-share T+1 rule, stock bought today can be sold only from the next trading day.
		int amount = p.getIntValue("amount");
		for (JSONObject e : list(a.getJSONArray("entrusts"))) {
			if (isPending(e) && "2".equals(e.getString("entrust_bs")) && e.getString("stock_code").equals(p.getString("stock_code"))) {
				amount -= e.getIntValue("entrust_amount");
			}
		}
		return amount;
	}

	private static JSONObject holdRow(Store store, JSONObject a, JSONObject p) {
		JSONObject s = store.stock(p.getString("stock_code"));
		double price = s.getDoubleValue("price");
		double cost = p.getDoubleValue("cost_price");
		int amount = p.getIntValue("amount");
		return obj("stock_code", p.getString("stock_code"), "stock_name", s.getString("name"),
				"market_value", money(price * amount), "income_balance", money((price - cost) * amount),
				"profit_ratio", String.format("%.2f%%", cost > 0 ? (price - cost) * 100 / cost : 0),
				"enable_amount", String.valueOf(sellable(a, p)), "current_amount", String.valueOf(amount),
				"keep_cost_price", money(cost), "cost_price", money(cost), "last_price", money(price),
				"hand_flag", s.getIntValue("market") == 1 ? "0" : "1", "stock_type", "fund".equals(s.getString("kind")) ? "1" : "0");
	}

	static Object fundAndHolds(Request r) {
		JSONObject a = account(r);
		JSONObject f = funds(r.store, a);
		double dayUpDown = 0;
		JSONArray holds = new JSONArray();
		for (JSONObject p : list(a.getJSONArray("positions"))) {
			JSONObject s = r.store.stock(p.getString("stock_code"));
			dayUpDown += (s.getDoubleValue("price") - s.getDoubleValue("prev_close")) * p.getIntValue("amount");
			holds.add(holdRow(r.store, a, p));
		}
		JSONObject assets = obj("asset_balance", money(f.getDoubleValue("asset_balance")),
				"market_value", money(f.getDoubleValue("market_value")), "fund_balance", money(f.getDoubleValue("fund_balance")),
				"current_balance", money(f.getDoubleValue("current_balance")), "fetch_balance", money(f.getDoubleValue("fetch_balance")),
				"enable_balance", money(f.getDoubleValue("enable_balance")), "day_reference_updown", money(dayUpDown));
		return obj("assets", assets, "holds", holds);
	}

	private static JSONObject position(JSONObject a, String code) {
		for (JSONObject p : list(a.getJSONArray("positions"))) {
			if (p.getString("stock_code").equals(code)) {
				return p;
			}
		}
		return null;
	}

	static Object holds(Request r) {
		JSONObject a = account(r);
		JSONArray rows = new JSONArray();
		for (JSONObject p : list(a.getJSONArray("positions"))) {
			if (p.getString("stock_code").equals(r.param("stock_code", p.getString("stock_code")))) {
				rows.add(holdRow(r.store, a, p));
			}
		}
		if (rows.isEmpty()) {
			throw new ApiError(20011, "无持仓");
		}
		return obj("lists", rows);
	}

	private static double price(Request r) {
		try {
			return Double.parseDouble(r.param("entrust_price", ""));
		} catch (NumberFormatException e) {
			throw new ApiError(10002, "委托价格无效");
		}
	}

	static Object almostBuy(Request r) {
		JSONObject a = account(r);
		stock(r.store, r.param("stock_code", ""));
		double price = price(r);
		if (price <= 0) {
			throw new ApiError(10002, "委托价格无效");
		}
		double available = a.getDoubleValue("cash") - frozen(a);
		return obj("enable_amount", (int) (available / price / 100) * 100);
	}

	static Object almostSell(Request r) {
		JSONObject a = account(r);
		JSONObject p = position(a, r.param("stock_code", ""));
		return obj("enable_amount", p == null ? 0 : sellable(a, p));
	}

	private static String today() {
		return new SimpleDateFormat("yyyyMMdd").format(new Date());
	}

	private static String nowTime() {
		return new SimpleDateFormat("HHmmss").format(new Date());
	}

	/** fills an entrust at the price given: cash and position change, a deal is recorded */
	private static void fill(JSONObject a, JSONObject e, double price) {
		int amount = e.getIntValue("entrust_amount");
		String code = e.getString("stock_code");
		JSONObject p = position(a, code);
		// Cash moves only by price times amount. The fare that dealRow shows is never taken from
		// the account here, whereas on a real broker account the commission, and on an A-share
		// sell also stamp duty, is charged against the cash.
		if ("1".equals(e.getString("entrust_bs"))) {
			a.put("cash", round2(a.getDoubleValue("cash") - price * amount));
			if (p == null) {
				p = obj("stock_code", code, "amount", 0, "cost_price", 0);
				a.getJSONArray("positions").add(p);
			}
			int held = p.getIntValue("amount");
			p.put("cost_price", round2((p.getDoubleValue("cost_price") * held + price * amount) / (held + amount)));
			p.put("amount", held + amount);
		} else {
			a.put("cash", round2(a.getDoubleValue("cash") + price * amount));
			p.put("amount", p.getIntValue("amount") - amount);
			if (p.getIntValue("amount") == 0) {
				a.getJSONArray("positions").remove(p);
			}
		}
		e.put("entrust_status", "8");
		e.put("business_amount", amount);
		e.put("business_price", price);
		JSONArray deals = a.getJSONArray("deals");
		deals.add(obj("business_no", String.valueOf(5001 + deals.size()), "entrust_no", e.getString("entrust_no"),
				"stock_code", code, "entrust_bs", e.getString("entrust_bs"), "business_amount", amount,
				"business_price", price, "date", e.getString("date"), "time", e.getString("time")));
	}

	/**
	 * A market order ("U") fills at the last price; a limit order fills at once when it reaches the last
	 * price, otherwise it waits (and can be withdrawn).
	 */
	static Object entrust(Request r) {
		JSONObject a = account(r);
		JSONObject s = stock(r.store, r.param("stock_code", ""));
		int amount = r.intParam("entrust_amount", 0);
		String bs = r.param("entrust_bs", "");
		if (!"1".equals(bs) && !"2".equals(bs)) {
			throw new ApiError(10002, "委托方向无效");
		}
		boolean market = "U".equals(r.param("entrust_prop", "0"));
		double last = s.getDoubleValue("price");
		double price = market ? last : price(r);
		// Any positive price is accepted. An A-share exchange would also reject a limit price
		// outside the stock's daily price limits.
		if (price <= 0) {
			throw new ApiError(10002, "委托价格无效");
		}
		if (amount <= 0 || ("1".equals(bs) && amount % 100 != 0)) {
			throw new ApiError(20012, "委托数量须为100股的整数倍");
		}
		if ("1".equals(bs)) {
			if (price * amount > a.getDoubleValue("cash") - frozen(a)) {
				throw new ApiError(20013, "可用资金不足");
			}
		} else {
			JSONObject p = position(a, s.getString("code"));
			if (p == null || amount > sellable(a, p)) {
				throw new ApiError(20014, "可卖数量不足");
			}
		}
		JSONArray entrusts = a.getJSONArray("entrusts");
		String no = String.valueOf(1001 + entrusts.size());
		JSONObject e = obj("entrust_no", no, "stock_code", s.getString("code"), "entrust_bs", bs,
				"entrust_price", price, "entrust_amount", amount, "business_amount", 0, "business_price", 0,
				"entrust_prop", market ? "U" : "0", "entrust_status", "2", "date", today(), "time", nowTime());
		entrusts.add(e);
		// This is the only place an order is filled. A limit order that does not reach the last
		// price stays pending until it is withdrawn, whereas on an exchange a resting order can
		// still fill later as the price moves. A market order here fills in full at the last
		// price, not against the prices in the order book.
		if (market || ("1".equals(bs) ? price >= last : price <= last)) {
			fill(a, e, last);
		}
		return obj("entrust_no", no);
	}

	private static String statusName(String status) {
		switch (status) {
			case "2":
				return "已报";
			case "6":
				return "已撤";
			case "8":
				return "已成";
			default:
				return "未报";
		}
	}

	private static JSONObject entrustRow(Store store, JSONObject e) {
		JSONObject s = store.stock(e.getString("stock_code"));
		String name = s != null ? s.getString("name") : e.getString("stock_code");
		return obj("entrust_no", e.getString("entrust_no"), "stock_code", e.getString("stock_code"), "stock_name", name,
				"entrust_bs", e.getString("entrust_bs"), "entrust_price", money(e.getDoubleValue("entrust_price")),
				"entrust_amount", String.valueOf(e.getIntValue("entrust_amount")),
				"business_amount", String.valueOf(e.getIntValue("business_amount")),
				"business_price", money(e.getDoubleValue("business_price")),
				"withdraw_amount", "6".equals(e.getString("entrust_status")) ? String.valueOf(e.getIntValue("entrust_amount")) : "0",
				"entrust_prop", e.getString("entrust_prop"), "entrust_type", "0",
				"entrust_status", e.getString("entrust_status"), "entrust_status_str", statusName(e.getString("entrust_status")),
				"entrust_date", e.getString("date"), "entrust_time", String.valueOf(seconds(e.getString("date"), e.getString("time"))), "stock_type", "0",
				"exchange_type", s != null && s.getIntValue("market") == 1 ? "1" : "2", "position_str", e.getString("entrust_no"));
	}

	/** newest first; position_str is the offset of the next page */
	private static int offset(Request r, String name) {
		return r.intParam(name, 0);
	}

	static Object entrusts(Request r) {
		JSONObject a = account(r);
		List<JSONObject> all = list(a.getJSONArray("entrusts"));
		java.util.Collections.reverse(all);
		int from = offset(r, "position_str");
		List<JSONObject> page = BackendServer.page(all, from, PAGE);
		JSONArray today = new JSONArray();
		JSONArray history = new JSONArray();
		for (JSONObject e : page) {
			(today().equals(e.getString("date")) ? today : history).add(entrustRow(r.store, e));
		}
		return obj("today", today, "history", history, "next_position_str", from + PAGE < all.size() ? String.valueOf(from + PAGE) : "");
	}

	static Object canWithdraw(Request r) {
		JSONObject a = account(r);
		List<JSONObject> pending = new ArrayList<>();
		for (JSONObject e : list(a.getJSONArray("entrusts"))) {
			if (isPending(e)) {
				pending.add(0, e);
			}
		}
		int from = offset(r, "next_position_str");
		JSONArray rows = new JSONArray();
		for (JSONObject e : BackendServer.page(pending, from, PAGE)) {
			rows.add(entrustRow(r.store, e));
		}
		return obj("lists", rows, "next_position_str", from + PAGE < pending.size() ? String.valueOf(from + PAGE) : "");
	}

	static Object withdraw(Request r) {
		JSONObject a = account(r);
		for (JSONObject e : list(a.getJSONArray("entrusts"))) {
			if (e.getString("entrust_no").equals(r.param("entrust_no", ""))) {
				if (!isPending(e)) {
					throw new ApiError(20015, "该委托不可撤单");
				}
				e.put("entrust_status", "6");
				return obj("entrust_no", e.getString("entrust_no"));
			}
		}
		throw new ApiError(20016, "委托不存在");
	}

	static Object deals(Request r) {
		JSONObject a = account(r);
		List<JSONObject> all = list(a.getJSONArray("deals"));
		java.util.Collections.reverse(all);
		int from = offset(r, "position_str");
		JSONArray today = new JSONArray();
		JSONArray history = new JSONArray();
		for (JSONObject d : BackendServer.page(all, from, PAGE)) {
			(today().equals(d.getString("date")) ? today : history).add(dealRow(r.store, d));
		}
		return obj("today", today, "history", history, "next_position_str", from + PAGE < all.size() ? String.valueOf(from + PAGE) : "");
	}

	private static JSONObject dealRow(Store store, JSONObject d) {
		JSONObject s = store.stock(d.getString("stock_code"));
		double price = d.getDoubleValue("business_price");
		int amount = d.getIntValue("business_amount");
		return obj("business_no", d.getString("business_no"), "entrust_no", d.getString("entrust_no"),
				"stock_code", d.getString("stock_code"), "stock_name", s != null ? s.getString("name") : d.getString("stock_code"),
				"entrust_bs", d.getString("entrust_bs"), "business_name", "1".equals(d.getString("entrust_bs")) ? "买入" : "卖出",
				"business_amount", String.valueOf(amount), "business_price", money(price), "business_balance", money(price * amount),
				"business_date", d.getString("date"), "business_time", String.valueOf(seconds(d.getString("date"), d.getString("time"))), "stock_type", "0",
				"fare", money(Math.max(5, price * amount * 0.00025)),
				"exchange_type", s != null && s.getIntValue("market") == 1 ? "1" : "2");
	}

	/** one stock of the account: its deals, newest first, and its position (none once sold out) */
	static Object holdDetails(Request r) {
		JSONObject a = account(r);
		String code = r.param("stock_code", "");
		List<JSONObject> all = list(a.getJSONArray("deals"));
		java.util.Collections.reverse(all);
		JSONArray today = new JSONArray();
		JSONArray history = new JSONArray();
		int number = r.intParam("num_per_page", PAGE);
		for (JSONObject d : all) {
			if (d.getString("stock_code").equals(code) && today.size() + history.size() < number) {
				(today().equals(d.getString("date")) ? today : history).add(dealRow(r.store, d));
			}
		}
		JSONObject p = position(a, code);
		return obj("today", today, "history", history, "holds", p == null ? null : holdRow(r.store, a, p));
	}

	static Object bankQuery(Request r) {
		JSONObject bank = account(r).getJSONObject("bank");
		return obj("bank_account", bank.getString("card"), "bank_name", bank.getString("bank_name"), "bank_no", "1");
	}

	/** direction 1 bank to broker (bank password), 2 broker to bank (fund password, at most the fetchable cash) */
	static Object bankTransfer(Request r) {
		JSONObject a = account(r);
		JSONObject bank = a.getJSONObject("bank");
		int direction = r.intParam("transfer_direction", 0);
		double amount;
		try {
			amount = Double.parseDouble(r.param("occur_balance", ""));
		} catch (NumberFormatException e) {
			throw new ApiError(10002, "请输入转账金额");
		}
		if (amount <= 0) {
			throw new ApiError(10002, "请输入转账金额");
		}
		if (direction == 1) {
			if (!bank.getString("fund_pass").equals(r.param("bank_password", ""))) {
				throw new ApiError(20020, "银行密码错误");
			}
			if (amount > bank.getDoubleValue("balance")) {
				throw new ApiError(20021, "银行余额不足");
			}
			bank.put("balance", round2(bank.getDoubleValue("balance") - amount));
			a.put("cash", round2(a.getDoubleValue("cash") + amount));
		} else if (direction == 2) {
			if (!a.getString("password").equals(r.param("fund_password", ""))) {
				throw new ApiError(20022, "资金密码错误");
			}
			if (amount > a.getDoubleValue("cash") - frozen(a)) {
				throw new ApiError(20023, "可取资金不足");
			}
			a.put("cash", round2(a.getDoubleValue("cash") - amount));
			bank.put("balance", round2(bank.getDoubleValue("balance") + amount));
		} else {
			throw new ApiError(10002, "转账方向无效");
		}
		JSONArray transfers = a.getJSONArray("transfers");
		String serial = String.valueOf(7001 + transfers.size());
		transfers.add(obj("serial_no", serial, "direction", String.valueOf(direction), "amount", amount,
				"date", today(), "time", nowTime()));
		return obj("serial_no", serial);
	}

	static Object transferHistory(Request r) {
		JSONObject a = account(r);
		List<JSONObject> all = list(a.getJSONArray("transfers"));
		java.util.Collections.reverse(all);
		int from = offset(r, "position_str");
		JSONArray rows = new JSONArray();
		for (JSONObject t : BackendServer.page(all, from, PAGE)) {
			long at = seconds(t.getString("date"), t.getString("time"));
			rows.add(obj("entrust_name", "1".equals(t.getString("direction")) ? "银行转证券" : "证券转银行",
					"trans_name", a.getJSONObject("bank").getString("bank_name"), "entrust_time", at,
					"entrust_status", "成功", "occur_balance", t.getDoubleValue("amount")));
		}
		return obj("lists", rows, "next_position_str", from + PAGE < all.size() ? String.valueOf(from + PAGE) : "");
	}

	/** the record's date (yyyyMMdd) and time (HHmmss) as epoch seconds, the form the lists show */
	private static long seconds(String date, String time) {
		try {
			return new SimpleDateFormat("yyyyMMddHHmmss").parse(date + time).getTime() / 1000;
		} catch (java.text.ParseException e) {
			return 0;
		}
	}

	/** the new shares by their day offsets from today: applying today, coming, and listed within days (epoch seconds) */
	static long daySeconds(int offset) {
		java.util.Calendar c = java.util.Calendar.getInstance();
		c.set(java.util.Calendar.HOUR_OF_DAY, 0);
		c.set(java.util.Calendar.MINUTE, 0);
		c.set(java.util.Calendar.SECOND, 0);
		c.set(java.util.Calendar.MILLISECOND, 0);
		c.add(java.util.Calendar.DAY_OF_MONTH, offset);
		return c.getTimeInMillis() / 1000;
	}

	private static JSONObject ipoRow(JSONObject i) {
		JSONObject row = obj("name", i.getString("name"), "stock_code", i.getString("stock_code"),
				"apply_code", i.getString("apply_code"), "ipo_price", i.getDoubleValue("ipo_price"),
				"base_prc", i.getDoubleValue("base_prc"), "apply_date", daySeconds(i.getIntValue("apply_day")),
				"ipo_date", daySeconds(i.getIntValue("ipo_day")), "market", i.getIntValue("market"),
				"prize_ratio", i.getDoubleValue("prize_ratio"), "max_apply_volume", i.getIntValue("max_apply_volume"),
				"earning_ratio", i.getDoubleValue("earning_ratio"), "data_type", 1);
		return row;
	}

	static Object ipoList(Request r) {
		JSONArray today = new JSONArray();
		JSONArray coming = new JSONArray();
		JSONArray ending = new JSONArray();
		for (JSONObject i : list(r.store.real.getJSONArray("ipo"))) {
			int day = i.getIntValue("apply_day");
			if (day >= 0 || i.getIntValue("ipo_day") > 0) {
				(day == 0 ? today : day > 0 ? coming : ending).add(ipoRow(i));
			}
		}
		return obj("today", obj("lists", today), "coming", obj("lists", coming), "ending", obj("lists", ending));
	}

	static Object ipoInfo(Request r) {
		for (JSONObject i : list(r.store.real.getJSONArray("ipo"))) {
			if (i.getString("apply_code").equals(r.param("apply_code", ""))) {
				JSONObject row = ipoRow(i);
				double price = i.getDoubleValue("ipo_price");
				row.put("online_ipo_volume", i.getDoubleValue("online_ipo_volume"));
				row.put("ipo_volume", i.getDoubleValue("ipo_volume"));
				row.put("ttl_shr", i.getDoubleValue("ttl_shr"));
				row.put("iss_shr_pct", round2(i.getDoubleValue("ipo_volume") * 100 / i.getDoubleValue("ttl_shr")));
				row.put("max_apply_assets", round2(price * i.getIntValue("max_apply_volume")));
				double ratio = i.getDoubleValue("prize_ratio");
				row.put("success_rate", ratio);
				row.put("onl_times", ratio > 0 ? round2(100 / ratio) : 0);
				row.put("onl_vld_shr", ratio > 0 ? Math.round(i.getDoubleValue("online_ipo_volume") / ratio / 100) : 0);
				row.put("per_shr_cap", round2(price * i.getDoubleValue("ipo_volume") / i.getDoubleValue("ttl_shr")));
				row.put("shr_bf_iss", Math.round((i.getDoubleValue("ttl_shr") - i.getDoubleValue("ipo_volume")) / 10000));
				row.put("shr_aft_iss", Math.round(i.getDoubleValue("ttl_shr") / 10000));
				row.put("eps", round2(price / i.getDoubleValue("earning_ratio")));
				row.put("main_org_names", i.getString("main_org_names"));
				row.put("intro", i.getString("intro"));
				row.put("lot_dcl_dt", daySeconds(i.getIntValue("apply_day") + 2));
				row.put("status", i.getIntValue("apply_day") == 0 ? 1 : 0);
				return row;
			}
		}
		throw new ApiError(20030, "新股不存在");
	}

	/** the IPO calls answer a lapsed trade session with status 8, which their screens send back to the safety password */
	private static JSONObject ipoAccount(Request r) {
		try {
			return account(r);
		} catch (ApiError e) {
			if (e.status == 11) {
				throw new ApiError(8, e.getMessage());
			}
			throw e;
		}
	}

	static Object subscribeAmount(Request r) {
		JSONObject quota = ipoAccount(r).getJSONObject("ipo_quota");
		return obj("shanghai_enable_amount", String.valueOf(quota.getIntValue("shanghai")),
				"shenzhen_enable_amount", String.valueOf(quota.getIntValue("shenzhen")));
	}

	/**
	 * each row's amount is checked against the market's quota, the share's limit and its lot (1000 shares in
	 * Shanghai, 500 in Shenzhen); accepted rows become entrusts and get their allotment numbers, one per lot
	 * (a second application for the same share gets none: occur_amount -1)
	 */
	static Object oneKeyApply(Request r) {
		JSONObject a = ipoAccount(r);
		JSONArray rows;
		try {
			rows = JSON.parseArray(r.param("lists", ""));
		} catch (RuntimeException e) {
			rows = null;
		}
		if (rows == null || rows.isEmpty()) {
			throw new ApiError(10002, "请选择申购的新股");
		}
		JSONObject quota = a.getJSONObject("ipo_quota");
		List<JSONObject> accepted = new ArrayList<>();
		List<JSONObject> shares = new ArrayList<>();
		for (int k = 0; k < rows.size(); k++) {
			JSONObject row = rows.getJSONObject(k);
			JSONObject ipo = null;
			for (JSONObject i : list(r.store.real.getJSONArray("ipo"))) {
				if (i.getString("apply_code").equals(row.getString("stock_code")) && i.getIntValue("apply_day") == 0) {
					ipo = i;
				}
			}
			if (ipo == null) {
				throw new ApiError(20031, row.getString("stock_code") + "今日不可申购");
			}
			int amount = row.getIntValue("entrust_amount");
			int limit = Math.min(ipo.getIntValue("max_apply_volume"),
					quota.getIntValue(ipo.getIntValue("market") == 0 ? "shanghai" : "shenzhen"));
			if (amount <= 0 || amount > limit) {
				throw new ApiError(20032, ipo.getString("name") + "申购数量超过可申购额度");
			}
			if (amount % lot(ipo) != 0) {
				throw new ApiError(20033, ipo.getString("name") + "申购数量须为" + lot(ipo) + "股的整数倍");
			}
			shares.add(ipo);
			accepted.add(obj("entrust_no", "", "stock_code", ipo.getString("apply_code"), "entrust_bs", "1",
					"entrust_price", ipo.getDoubleValue("ipo_price"), "entrust_amount", amount, "business_amount", 0,
					"business_price", 0, "entrust_prop", "3", "entrust_status", "2", "date", today(), "time", nowTime()));
		}
		JSONArray entrusts = a.getJSONArray("entrusts");
		for (int k = 0; k < accepted.size(); k++) {
			JSONObject e = accepted.get(k);
			e.put("entrust_no", String.valueOf(1001 + entrusts.size()));
			entrusts.add(e);
			// Allotment numbers are assigned as soon as the application is made, while the
			// Shanghai and Shenzhen exchanges assign them on the trading day after the
			// application.
			a.getJSONArray("matches").add(allot(r.store, a, shares.get(k), e));
		}
		return obj("count", accepted.size());
	}

	/** the allotment numbers of an application: they follow those the share has handed out to every account */
	private static JSONObject allot(Store store, JSONObject a, JSONObject ipo, JSONObject e) {
		String code = ipo.getString("apply_code");
		JSONObject match = obj("stock_code", code, "stock_name", ipo.getString("name"),
				"exchange_type", ipo.getIntValue("market") == 0 ? "1" : "2", "init_date", e.getString("date"));
		long handedOut = 0;
		boolean again = false;
		for (JSONObject each : accounts(store)) {
			for (JSONObject m : list(each.getJSONArray("matches"))) {
				if (code.equals(m.getString("stock_code")) && m.getIntValue("occur_amount") > 0) {
					handedOut += m.getIntValue("occur_amount");
					again |= each == a;
				}
			}
		}
		if (again) {
			match.put("occur_amount", "-1");
			match.put("remark", "重复申购，申购无效");
		} else {
			match.put("occur_amount", String.valueOf(e.getIntValue("entrust_amount") / lot(ipo)));
			match.put("remark", String.valueOf(100000001L + handedOut));
		}
		return match;
	}

	/** shares per allotment number: 1000 in Shanghai (market 0), 500 in Shenzhen */
	private static int lot(JSONObject ipo) {
		return ipo.getIntValue("market") == 0 ? 1000 : 500;
	}

	/** the account's allotment or lottery records, newest first, their days (yyyyMMdd) as the epoch seconds the lists read */
	private static JSONArray ipoRecords(Request r, String key) {
		JSONArray rows = new JSONArray();
		for (JSONObject record : list(ipoAccount(r).getJSONArray(key))) {
			JSONObject row = (JSONObject) record.clone();
			String day = String.valueOf(seconds(record.getString("init_date"), "000000"));
			row.put("init_date", day);
			row.put("date", day);
			rows.add(0, row);
		}
		return rows;
	}

	private static Object paged(JSONArray rows, Request r, String key) {
		int from = offset(r, "position_str");
		List<JSONObject> all = list(rows);
		List<JSONObject> page = BackendServer.page(all, from, PAGE);
		for (int i = 0; i < page.size(); i++) {
			page.get(i).put("position_str", String.valueOf(from + i + 1));
		}
		return obj(key, page, "next_position_str", from + PAGE < all.size() ? String.valueOf(from + PAGE) : "");
	}

	private static List<JSONObject> list(JSONArray array) {
		List<JSONObject> out = new ArrayList<>();
		for (int i = 0; i < array.size(); i++) {
			out.add(array.getJSONObject(i));
		}
		return out;
	}

	static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
