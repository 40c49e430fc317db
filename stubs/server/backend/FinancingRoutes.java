// Stand-in for the app's server: the member's financing account (wallet cash, earnest, bank card,
// account password, positions, entrusts, orders). Payments never complete: orders stay unpaid.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Pattern;

import static backend.BackendServer.obj;

final class FinancingRoutes {

	private static final Pattern PASSWORD = Pattern.compile("(?!^[0-9]+$)(?!^[a-zA-Z]+$)[0-9a-zA-Z]{6,20}");
	private static final Pattern CARD = Pattern.compile("[0-9]{16,19}");
	private static final Pattern MOBILE = Pattern.compile("1[0-9]{10}");
	private static final Random RANDOM = new Random();

	private FinancingRoutes() {
	}

	static void register(BackendServer server, Store store) {
		server.route("/financing/check", FinancingRoutes::check);
		server.route("/financing/allStatus", FinancingRoutes::allStatus);
		server.route("/financing/account", FinancingRoutes::account);
		server.route("/financing/accountpasswordVerify", FinancingRoutes::passwordVerify);
		server.route("/financing/accountpasswordSet", FinancingRoutes::passwordSet);
		server.route("/financing/resetAccpwSms", FinancingRoutes::resetSms);
		server.route("/financing/resetAccpw", FinancingRoutes::reset);
		server.route("/financing/wallet", FinancingRoutes::wallet);
		server.route("/financing/walletHistory", FinancingRoutes::walletHistory);
		server.route("/financing/transferInfo", FinancingRoutes::transferInfo);
		server.route("/financing/walletTransfer", FinancingRoutes::walletTransfer);
		server.route("/financing/bankType", FinancingRoutes::bankType);
		server.route("/financing/cardBinding", FinancingRoutes::cardBinding);
		server.route("/financing/cardBindingSms", FinancingRoutes::cardBindingSms);
		server.route("/financing/cardUnbinding", FinancingRoutes::cardUnbinding);
		server.route("/financing/realnameAuth", FinancingRoutes::realnameAuth);
		server.route("/financing/uploadPic", FinancingRoutes::uploadPic);
		server.route("/financing/accountAssets", FinancingRoutes::accountAssets);
		server.route("/financing/earnestSupplement", FinancingRoutes::earnestSupplement);
		server.route("/financing/earnestAdd", FinancingRoutes::earnestAdd);
		server.route("/financing/unfinishedEarnestInfo", r -> orderInfo(r, "earnest"));
		server.route("/financing/unfinishedOrderInfo", r -> orderInfo(r, "finance"));
		server.route("/financing/cancelEarnestOrder", r -> cancelOrder(r, "earnest"));
		server.route("/financing/cancelFinanceOrder", r -> cancelOrder(r, "finance"));
		server.route("/financing/deficitInfo", FinancingRoutes::deficitInfo);
		server.route("/financing/payConfirm", FinancingRoutes::payConfirm);
		server.route("/financing/paySmsConfirm", FinancingRoutes::paySmsConfirm);
		server.route("/financing/position", FinancingRoutes::position);
		server.route("/financing/positionDetails", FinancingRoutes::positionDetails);
		server.route("/financing/historyDetails", FinancingRoutes::historyDetails);
		server.route("/financing/sell", FinancingRoutes::sell);
		server.route("/financing/entrust", FinancingRoutes::entrust);
		server.route("/financing/revoke", FinancingRoutes::revoke);
		server.route("/financing/revokeHistory", FinancingRoutes::revokeHistory);
		server.route("/financing/historyEnd", FinancingRoutes::historyEnd);
		server.route("/financing/detail", FinancingRoutes::detail);
		server.route("/financing/accountAgreement", FinancingRoutes::agreements);
		server.route("/financing/agreement", FinancingRoutes::agreement);
		server.route("/subscribe/orderState", FinancingRoutes::subscribeOrderState);
		server.route("/GnLive/order/upLogin", FinancingRoutes::upLogin);
		server.route("/GnLive/order/syncUpOrderResult", FinancingRoutes::syncUpOrderResult);
	}

	/** the signed-in member's account; a member without one gets an empty one */
	static JSONObject acc(Request r) {
		int uid = r.requireUid();
		synchronized (r.store) {
			JSONObject accounts = r.store.financing.getJSONObject("accounts");
			JSONObject a = accounts.getJSONObject(String.valueOf(uid));
			if (a == null) {
				JSONObject u = r.store.user(uid);
				a = obj("fullName", "", "phone", u != null ? u.getString("mobile") : "", "id_status", -1, "cert_type", 1,
						"id_number", "", "account_passwd", "", "account_status", 0, "cash", 0, "fin_cash", 0,
						"init_earnest", 0, "add_earnest", 0, "leverage", 0, "trading_term", 0, "financing_id", 0,
						"start", 0, "end", 0);
				for (String k : new String[] {"bank_card", "positions", "entrusts", "revokes", "trades", "ended",
						"wallet_history", "orders"}) {
					a.put(k, new JSONArray());
				}
				accounts.put(String.valueOf(uid), a);
			}
			return a;
		}
	}

	private static double price(Request r, String code, double fallback) {
		JSONObject s = r.store.stock(code);
		return s != null ? s.getDoubleValue("price") : fallback;
	}

	private static JSONObject unpaid(JSONObject a, String type) {
		for (JSONObject o : a.getJSONArray("orders").toJavaList(JSONObject.class)) {
			if (type.equals(o.getString("type")) && "unpaid".equals(o.getString("status"))) {
				return o;
			}
		}
		return null;
	}

	private static JSONObject order(Request r, JSONObject a, String name) {
		String no = r.param(name);
		for (Object o : a.getJSONArray("orders")) {
			JSONObject order = (JSONObject) o;
			if (no != null && no.equals(order.getString("trade_id"))) {
				return order;
			}
		}
		throw new ApiError(20040, "订单不存在");
	}

	private static String orderNo(JSONObject order) {
		return order != null ? order.getString("trade_id") : "";
	}

	static Object check(Request r) {
		r.requireUid();
		return obj("url", r.base + "/financing/intro.html");
	}

	static Object allStatus(Request r) {
		JSONObject a = acc(r);
		return obj("unfinish_earnest", orderNo(unpaid(a, "earnest")), "unfinish_finance", orderNo(unpaid(a, "finance")),
				"unfinish_deficit", orderNo(unpaid(a, "deficit")), "account_status", a.getIntValue("account_status"),
				"id_status", a.getIntValue("id_status"), "accpw_status", passwordStatus(a));
	}

	/** 0 no password yet, 1 a password to log in with, 2 a reset is due */
	private static int passwordStatus(JSONObject a) {
		if (a.getBooleanValue("reset_due")) {
			return 2;
		}
		return a.getString("account_passwd").isEmpty() ? 0 : 1;
	}

	static Object account(Request r) {
		JSONObject a = acc(r);
		return obj("bank_card", a.getJSONArray("bank_card"), "fullName", a.getString("fullName"),
				"id_info", obj("cert_type", a.getIntValue("cert_type"), "id_number", a.getString("id_number")),
				"id_status", a.getIntValue("id_status"), "pay_pw", !a.getString("account_passwd").isEmpty(),
				"phone", a.getString("phone"));
	}

	static Object passwordVerify(Request r) {
		JSONObject a = acc(r);
		if (a.getString("account_passwd").isEmpty()) {
			throw new ApiError(20011, "尚未设置资金密码");
		}
		if (!a.getString("account_passwd").equals(r.param("account_passwd"))) {
			throw new ApiError(20010, "资金密码错误");
		}
		return obj("uid", r.requireUid());
	}

	private static String newPassword(Request r, String name) {
		String password = r.param(name);
		if (password == null || !PASSWORD.matcher(password).matches()) {
			throw new ApiError(10002, "密码必须是6位以上数字、字母组合");
		}
		return password;
	}

	static Object passwordSet(Request r) {
		JSONObject a = acc(r);
		String password = newPassword(r, "account_passwd");
		synchronized (r.store) {
			if (!a.getString("account_passwd").isEmpty()) {
				throw new ApiError(20012, "资金密码已设置");
			}
			a.put("account_passwd", password);
		}
		return obj("accpw_status", 1);
	}

	/** an SMS code to the account's phone, known by the ticket it is sent with */
	private static String sendCode(Request r, String phone, String type, JSONObject extra) {
		String ticket = UUID.randomUUID().toString().replace("-", "");
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		synchronized (r.store) {
			JSONObject sms = obj("mobile", phone, "type", type, "code", code, "token", r.requireSession().token,
					"ticket", ticket, "used", false);
			if (extra != null) {
				sms.putAll(extra);
			}
			r.store.smsCodes.add(sms);
		}
		return ticket;
	}

	private static JSONObject useCode(Request r, String type, String codeName) {
		String ticket = r.param("ticket");
		String code = r.param(codeName);
		synchronized (r.store) {
			for (JSONObject c : r.store.smsCodes) {
				if (type.equals(c.getString("type")) && ticket != null && ticket.equals(c.getString("ticket"))
						&& r.requireSession().token.equals(c.getString("token"))) {
					if (c.getBooleanValue("used") || code == null || !code.equals(c.getString("code"))) {
						break;
					}
					c.put("used", true);
					return c;
				}
			}
		}
		throw new ApiError(20007, "验证码错误");
	}

	static Object resetSms(Request r) {
		JSONObject a = acc(r);
		if (a.getString("phone").isEmpty()) {
			throw new ApiError(20013, "未绑定手机号");
		}
		return obj("ticket", sendCode(r, a.getString("phone"), "capreset", null));
	}

	static Object reset(Request r) {
		JSONObject a = acc(r);
		String password = newPassword(r, "account_pw");
		useCode(r, "capreset", "identifying");
		synchronized (r.store) {
			a.put("account_passwd", password);
			a.remove("reset_due");
		}
		return obj("accpw_status", 1);
	}

	static Object wallet(Request r) {
		JSONObject a = acc(r);
		JSONObject assets = assets(r, a);
		boolean warning = a.getIntValue("financing_id") != 0
				&& assets.getDoubleValue("total_asset") <= assets.getDoubleValue("warning_line");
		return obj("total_assets", a.getDoubleValue("cash") + a.getDoubleValue("freeze"),
				"available_assets", a.getDoubleValue("cash"), "init_earnest", a.getDoubleValue("init_earnest"),
				"add_earnest", a.getDoubleValue("add_earnest"), "bank_card", a.getJSONArray("bank_card"),
				"extra_status", obj("unfinish_finance", orderNo(unpaid(a, "finance")),
						"unfinish_deficit", orderNo(unpaid(a, "deficit")), "is_warning", warning));
	}

	/** one month (yyyy-MM, the latest when no date is given) of records, and the month before it that has any */
	static Object walletHistory(Request r) {
		JSONObject a = acc(r);
		List<JSONObject> all = a.getJSONArray("wallet_history").toJavaList(JSONObject.class);
		List<String> months = new ArrayList<>();
		for (JSONObject h : all) {
			String m = h.getString("time").substring(0, 7);
			if (!months.contains(m)) {
				months.add(m);
			}
		}
		months.sort((x, y) -> y.compareTo(x));
		String date = r.param("date", months.isEmpty() ? "" : months.get(0));
		String next = "";
		for (String m : months) {
			if (m.compareTo(date) < 0) {
				next = m;
				break;
			}
		}
		List<JSONObject> lists = new ArrayList<>();
		double recharge = 0, withdraw = 0;
		for (JSONObject h : all) {
			if (h.getString("time").startsWith(date)) {
				lists.add(h);
				double amount = h.getDoubleValue("amount");
				if (amount >= 0) {
					recharge += amount;
				} else {
					withdraw -= amount;
				}
			}
		}
		lists.sort((x, y) -> y.getString("time").compareTo(x.getString("time")));
		return obj("date", date, "next_date", next, "total_recharge", recharge, "total_withdraw", withdraw,
				"lists", lists);
	}

	private static final double FEE = 2;

	static Object transferInfo(Request r) {
		JSONObject a = acc(r);
		double max = Math.max(0, a.getDoubleValue("cash") - FEE);
		return obj("max", max, "fee", FEE, "info", "每笔提现收取手续费" + (int) FEE + "元，预计1-2个工作日到账");
	}

	private static JSONObject card(JSONObject a, int id) {
		for (Object o : a.getJSONArray("bank_card")) {
			if (((JSONObject) o).getIntValue("id") == id) {
				return (JSONObject) o;
			}
		}
		throw new ApiError(20033, "银行卡不存在");
	}

	static Object walletTransfer(Request r) {
		JSONObject a = acc(r);
		card(a, r.intParam("card_id", -1));
		double amount;
		try {
			amount = Double.parseDouble(r.param("amount", ""));
		} catch (NumberFormatException e) {
			throw new ApiError(10002, "金额输入有误");
		}
		synchronized (r.store) {
			if (amount <= 0 || amount + FEE > a.getDoubleValue("cash")) {
				throw new ApiError(20034, "提现金额超出最大可提现金额");
			}
			a.put("cash", a.getDoubleValue("cash") - amount - FEE);
			String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(r.store.now()));
			a.getJSONArray("wallet_history").add(obj("time", time, "status", "处理中", "amount", -amount, "name", "提现"));
		}
		return obj("amount", amount, "cash", a.getDoubleValue("cash"));
	}

	private static JSONObject bank(Request r, String cardNum) {
		if (cardNum == null || !CARD.matcher(cardNum).matches()) {
			throw new ApiError(10002, "请输入正确的卡号");
		}
		for (Object o : r.store.financing.getJSONArray("banks")) {
			JSONObject b = (JSONObject) o;
			if (cardNum.startsWith(b.getString("prefix"))) {
				return b;
			}
		}
		throw new ApiError(20030, "暂不支持该银行的卡");
	}

	static Object bankType(Request r) {
		acc(r);
		JSONObject b = bank(r, r.param("card_num"));
		return obj("bank_name", b.getString("bank_name"), "card_code", b.getIntValue("card_code"));
	}

	static Object cardBinding(Request r) {
		JSONObject a = acc(r);
		String cardNum = r.param("card_num");
		JSONObject b = bank(r, cardNum);
		String phone = r.param("phone");
		if (phone == null || !MOBILE.matcher(phone).matches()) {
			throw new ApiError(10002, "请输入正确的手机号");
		}
		if (!a.getJSONArray("bank_card").isEmpty()) {
			throw new ApiError(20031, "已绑定银行卡，请先解绑");
		}
		String ticket = sendCode(r, phone, "capbind", obj("card_no", cardNum, "bank_name", b.getString("bank_name"),
				"card_code", b.getIntValue("card_code"), "province", r.param("province", ""), "city", r.param("city", "")));
		return obj("ticket", ticket);
	}

	static Object cardBindingSms(Request r) {
		JSONObject a = acc(r);
		JSONObject sms = useCode(r, "capbind", "identifying");
		synchronized (r.store) {
			if (!a.getJSONArray("bank_card").isEmpty()) {
				throw new ApiError(20031, "已绑定银行卡，请先解绑");
			}
			int id = 0;
			for (Object acct : r.store.financing.getJSONObject("accounts").values()) {
				for (Object c : ((JSONObject) acct).getJSONArray("bank_card")) {
					id = Math.max(id, ((JSONObject) c).getIntValue("id"));
				}
			}
			JSONObject card = obj("id", id + 1, "card_no", sms.getString("card_no"), "bank_name", sms.getString("bank_name"),
					"card_code", sms.getIntValue("card_code"), "phone_no", sms.getString("mobile"), "card_type", 1,
					"province", sms.getString("province"), "city", sms.getString("city"));
			a.getJSONArray("bank_card").add(card);
			if (a.getString("phone").isEmpty()) {
				a.put("phone", sms.getString("mobile"));
			}
			return card;
		}
	}

	static Object cardUnbinding(Request r) {
		JSONObject a = acc(r);
		synchronized (r.store) {
			JSONObject card = card(a, r.intParam("card_id", -1));
			if (a.getDoubleValue("cash") + a.getDoubleValue("freeze") > 0) {
				throw new ApiError(20032, "钱包还有余额，不能解绑银行卡");
			}
			if (unpaid(a, "finance") != null || unpaid(a, "earnest") != null || unpaid(a, "deficit") != null) {
				throw new ApiError(20035, "有未完成的订单，不能解绑银行卡");
			}
			a.getJSONArray("bank_card").remove(card);
		}
		return obj("card_id", r.intParam("card_id", -1));
	}

	/** the three ID pictures (front, back, held in hand), base64 JPEG; all are required */
	private static JSONObject pictures(Request r) {
		JSONObject pics = new JSONObject(true);
		for (String name : new String[] {"front_pic", "back_pic", "handin_pic"}) {
			String data = r.param(name);
			if (data == null || data.trim().isEmpty()) {
				throw new ApiError(10002, "请上传身份证照片");
			}
			try {
				java.util.Base64.getMimeDecoder().decode(data);
			} catch (IllegalArgumentException e) {
				throw new ApiError(10002, "照片格式不正确");
			}
			pics.put(name, data.length());
		}
		return pics;
	}

	/** true_name, identity_card, identity_type and the pictures: the member's identity, uploaded for review (id_status 1) */
	static Object realnameAuth(Request r) {
		JSONObject a = acc(r);
		String name = r.param("true_name");
		String number = r.param("identity_card");
		if (name == null || name.trim().isEmpty() || number == null || !number.matches("[0-9]{17}[0-9Xx]|[0-9]{15}")) {
			throw new ApiError(10002, "请填写正确的姓名和身份证号");
		}
		JSONObject pics = pictures(r);
		synchronized (r.store) {
			if (a.getIntValue("id_status") == 0) {
				throw new ApiError(20060, "已通过实名认证");
			}
			a.put("fullName", name.trim());
			a.put("id_number", number);
			a.put("cert_type", r.intParam("identity_type", 1));
			a.put("id_pictures", pics);
			a.put("id_status", 1);
		}
		return obj("id_status", 1);
	}

	/** the pictures again, after a review turned them down or while it is pending */
	static Object uploadPic(Request r) {
		JSONObject a = acc(r);
		JSONObject pics = pictures(r);
		synchronized (r.store) {
			int status = a.getIntValue("id_status");
			if (status != 1 && status != 2) {
				throw new ApiError(20061, status == 0 ? "已通过实名认证" : "请先提交实名资料");
			}
			a.put("id_pictures", pics);
			a.put("id_status", 1);
		}
		return obj("id_status", 1);
	}

	/** the financing's assets: held stocks at the store's prices, cash, frozen buys, and its lines */
	private static JSONObject assets(Request r, JSONObject a) {
		double initEarnest = a.getDoubleValue("init_earnest");
		double addEarnest = a.getDoubleValue("add_earnest");
		double borrowed = initEarnest * a.getIntValue("leverage");
		double totalPrice = 0, dayYield = 0;
		for (Object o : a.getJSONArray("positions")) {
			JSONObject p = (JSONObject) o;
			JSONObject s = r.store.stock(p.getString("code"));
			double now = price(r, p.getString("code"), p.getDoubleValue("costPrice"));
			totalPrice += now * p.getIntValue("volume");
			if (s != null) {
				dayYield += (now - s.getDoubleValue("prev_close")) * p.getIntValue("volume");
			}
		}
		double freeze = 0;
		for (Object o : a.getJSONArray("entrusts")) {
			freeze += ((JSONObject) o).getDoubleValue("freezeAssets");
		}
		double available = a.getDoubleValue("fin_cash");
		double totalAsset = available + freeze + totalPrice;
		double totalYield = a.getIntValue("financing_id") == 0 ? 0 : totalAsset - borrowed - initEarnest - addEarnest;
		double base = initEarnest + addEarnest;
		return obj("id", a.getIntValue("financing_id"), "account_status", a.getIntValue("account_status"),
				"warning_line", borrowed + initEarnest * 0.5, "eveningup_line", borrowed + initEarnest * 0.3,
				"init_earnest", initEarnest, "add_earnest", addEarnest, "total_price", totalPrice,
				"total_asset", totalAsset, "available_assets", available, "freeze_assets", freeze,
				"total_yield", totalYield, "total_yield_rate", base == 0 ? 0 : totalYield / base,
				"day_yield", dayYield, "day_yield_rate", totalAsset == 0 ? 0 : dayYield / totalAsset);
	}

	static Object accountAssets(Request r) {
		return assets(r, acc(r));
	}

	private static JSONObject active(Request r) {
		JSONObject a = acc(r);
		if (a.getIntValue("financing_id") == 0) {
			throw new ApiError(20020, "当前没有进行中的配资");
		}
		return a;
	}

	private static double[] supplementRange(JSONObject a) {
		return new double[] {100, Math.max(100, a.getDoubleValue("init_earnest") * 2 - a.getDoubleValue("add_earnest"))};
	}

	static Object earnestSupplement(Request r) {
		double[] range = supplementRange(active(r));
		return obj("min", String.valueOf((int) range[0]), "max", String.valueOf((int) range[1]));
	}

	/** a new unpaid earnest order; the wallet pays what it holds, the card the rest */
	static Object earnestAdd(Request r) {
		JSONObject a = active(r);
		double amount;
		try {
			amount = Double.parseDouble(r.param("total_pay", ""));
		} catch (NumberFormatException e) {
			throw new ApiError(10002, "输入金额不正确");
		}
		double[] range = supplementRange(a);
		if (amount < range[0] || amount > range[1]) {
			throw new ApiError(10002, "输入金额不正确");
		}
		synchronized (r.store) {
			if (unpaid(a, "earnest") != null) {
				throw new ApiError(20041, "有未完成的追加保证金订单");
			}
			long now = r.store.now();
			double wallet = Math.min(amount, a.getDoubleValue("cash"));
			JSONObject order = obj("trade_id", "E" + now, "type", "earnest", "status", "unpaid", "receivable", amount,
					"wallet_pay", wallet, "extra_bank_pay", amount - wallet, "not_pay_amount", amount,
					"has_pay_amount", 0, "start", a.getLongValue("start"), "end", a.getLongValue("end"),
					"extra_info", "追加保证金");
			a.getJSONArray("orders").add(order);
			return order;
		}
	}

	/** unfinished_order: one of the member's orders of the given type (earnest, finance) */
	static Object orderInfo(Request r, String type) {
		JSONObject order = order(r, acc(r), "unfinished_order");
		if (!type.equals(order.getString("type"))) {
			throw new ApiError(20040, "订单不存在");
		}
		return order;
	}

	static Object cancelOrder(Request r, String type) {
		JSONObject a = acc(r);
		synchronized (r.store) {
			JSONObject order = (JSONObject) orderInfo(r, type);
			if (!"unpaid".equals(order.getString("status"))) {
				throw new ApiError(20042, "订单不能取消");
			}
			order.put("status", "cancelled");
			return obj("trade_id", order.getString("trade_id"), "status", "cancelled");
		}
	}

	static Object deficitInfo(Request r) {
		JSONObject a = acc(r);
		JSONObject order = order(r, a, "unfinish_deficit");
		JSONObject assets = assets(r, a);
		return obj("add_earnest", a.getDoubleValue("add_earnest"), "total_yield", assets.getDoubleValue("total_yield"),
				"deficit_assets", order.getDoubleValue("receivable"), "init_earnest", a.getIntValue("init_earnest"),
				"time", order.getLongValue("end"));
	}

	static Object payConfirm(Request r) {
		JSONObject a = acc(r);
		JSONObject order = order(r, a, "trade_id");
		if (!"unpaid".equals(order.getString("status"))) {
			throw new ApiError(20042, "订单已关闭");
		}
		if (a.getJSONArray("bank_card").isEmpty()) {
			throw new ApiError(20036, "请先绑定银行卡");
		}
		String phone = a.getJSONArray("bank_card").getJSONObject(0).getString("phone_no");
		return obj("ticket", sendCode(r, phone, "pay", obj("trade_id", order.getString("trade_id"))));
	}

	/** the code is checked, but the payment itself never goes through: the order stays unpaid */
	static Object paySmsConfirm(Request r) {
		JSONObject a = acc(r);
		JSONObject order = order(r, a, "trade_id");
		useCode(r, "pay", "validate_code");
		throw new ApiError(30001, "支付未完成，订单" + order.getString("trade_id") + "仍待支付");
	}

	private static JSONObject positionItem(Request r, JSONObject p) {
		JSONObject s = r.store.stock(p.getString("code"));
		double now = price(r, p.getString("code"), p.getDoubleValue("costPrice"));
		double prev = s != null ? s.getDoubleValue("prev_close") : now;
		int volume = p.getIntValue("volume");
		JSONObject item = new JSONObject(true);
		item.putAll(p);
		item.put("nowPrice", now);
		item.put("nowTotalPrice", now * volume);
		item.put("yield", (now - p.getDoubleValue("costPrice")) * volume);
		item.put("updown", now - prev);
		item.put("updownRate", prev == 0 ? 0 : (now - prev) / prev);
		return item;
	}

	static Object position(Request r) {
		JSONObject a = acc(r);
		List<JSONObject> lists = new ArrayList<>();
		for (Object o : a.getJSONArray("positions")) {
			lists.add(positionItem(r, (JSONObject) o));
		}
		return obj("lists", lists);
	}

	private static List<JSONObject> trades(JSONObject a, int financingId, String code) {
		List<JSONObject> out = new ArrayList<>();
		for (Object o : a.getJSONArray("trades")) {
			JSONObject t = (JSONObject) o;
			if (t.getIntValue("financing_id") == financingId && t.getString("code").equals(code)) {
				JSONObject row = new JSONObject(true);
				row.putAll(t);
				row.put("totalPrice", t.getDoubleValue("price") * t.getIntValue("volume"));
				out.add(0, row);
			}
		}
		return out;
	}

	static Object positionDetails(Request r) {
		JSONObject a = acc(r);
		int financingId = r.intParam("financing_id", -1);
		String code = r.param("stock_code");
		for (Object o : a.getJSONArray("positions")) {
			JSONObject p = (JSONObject) o;
			if (p.getIntValue("financing_id") == financingId && p.getString("code").equals(code)) {
				JSONObject item = positionItem(r, p);
				List<JSONObject> trades = trades(a, financingId, code);
				double cost = p.getDoubleValue("costPrice") * p.getIntValue("volume");
				double total = assets(r, a).getDoubleValue("total_asset");
				return obj("lists", trades, "availableVolume", p.getIntValue("availableVolume"),
						"position", total == 0 ? 0 : item.getDoubleValue("nowTotalPrice") / total, "costPrice", p.getDoubleValue("costPrice"),
						"firstBuy", trades.isEmpty() ? 0 : trades.get(trades.size() - 1).getLongValue("date"),
						"nowPrice", item.getDoubleValue("nowPrice"), "updownRate", item.getDoubleValue("updownRate"),
						"totalPrice", item.getDoubleValue("nowTotalPrice"), "yield", item.getDoubleValue("yield"),
						"yieldRate", cost == 0 ? 0 : item.getDoubleValue("yield") / cost, "totalVolume", p.getIntValue("volume"),
						"stock", obj("code", code, "name", p.getString("name")));
			}
		}
		throw new ApiError(20050, "没有该持仓");
	}

	static Object historyDetails(Request r) {
		JSONObject a = acc(r);
		int financingId = r.intParam("financing_id", -1);
		String code = r.param("stock_code");
		List<JSONObject> trades = trades(a, financingId, code);
		double buy = 0, sell = 0;
		int buyVolume = 0, sellVolume = 0;
		long firstBuy = 0, firstSell = 0, lastSell = 0;
		for (JSONObject t : trades) {
			// the trade types the app's TradeAdapter reads (Trade.TYPE_CAP_BUY / TYPE_CAP_SELL)
			if ("BUY".equals(t.getString("type"))) {
				buy += t.getDoubleValue("totalPrice");
				buyVolume += t.getIntValue("volume");
				firstBuy = t.getLongValue("date");
			} else if ("SELL".equals(t.getString("type"))) {
				sell += t.getDoubleValue("totalPrice");
				sellVolume += t.getIntValue("volume");
				firstSell = t.getLongValue("date");
				lastSell = Math.max(lastSell, firstSell);
			}
		}
		double now = price(r, code, 0);
		JSONObject s = r.store.stock(code);
		double prev = s != null ? s.getDoubleValue("prev_close") : now;
		int held = buyVolume - sellVolume;
		double yield = sell + held * now - buy;
		// days held: from the first buy to the sale, or to today while shares are still held
		long until = held > 0 || firstSell == 0 ? r.store.now() / 1000 : lastSell;
		int keep = firstBuy == 0 ? 0 : (int) ((until - firstBuy) / 86400);
		return obj("avgCostPrice", buyVolume == 0 ? 0 : buy / buyVolume, "avgSellPrice", sellVolume == 0 ? 0 : sell / sellVolume,
				"firstBuy", firstBuy, "firstSell", firstSell, "keep", keep, "lists", trades, "nowPrice", now,
				"totalBuy", buy, "totalBuyVolume", buyVolume, "totalSelVolume", sellVolume, "totalSell", sell,
				"totalVolume", buyVolume, "totalYield", yield, "totalYieldRate", buy == 0 ? 0 : yield / buy,
				"updownRate", prev == 0 ? 0 : (now - prev) / prev);
	}

	static Object sell(Request r) {
		JSONObject a = acc(r);
		String code = r.param("code");
		int financingId = r.intParam("financing_id", -1);
		int volume = r.intParam("volume", 0);
		double price;
		try {
			price = Double.parseDouble(r.param("price", ""));
		} catch (NumberFormatException e) {
			throw new ApiError(10002, "请输入正确的价格");
		}
		synchronized (r.store) {
			for (Object o : a.getJSONArray("positions")) {
				JSONObject p = (JSONObject) o;
				if (p.getIntValue("financing_id") == financingId && p.getString("code").equals(code)) {
					if (volume <= 0 || volume > p.getIntValue("availableVolume")) {
						throw new ApiError(20051, "最多可卖" + p.getIntValue("availableVolume") + "股");
					}
					if (price <= 0) {
						throw new ApiError(10002, "请输入正确的价格");
					}
					p.put("availableVolume", p.getIntValue("availableVolume") - volume);
					int id = (int) (r.store.now() % 1000000);
					a.getJSONArray("entrusts").add(obj("id", id, "financing_id", financingId, "side", "sell", "code", code,
							"name", p.getString("name"), "volume", volume, "entrustPrice", price, "freezeAssets", 0,
							"status", "未成交", "date", r.store.now() / 1000));
					return obj("id", id);
				}
			}
		}
		throw new ApiError(20050, "没有该持仓");
	}

	static Object entrust(Request r) {
		JSONObject a = acc(r);
		List<JSONObject> buys = new ArrayList<>();
		List<JSONObject> sells = new ArrayList<>();
		for (Object o : a.getJSONArray("entrusts")) {
			JSONObject e = new JSONObject(true);
			e.putAll((JSONObject) o);
			e.put("nowPrice", price(r, e.getString("code"), e.getDoubleValue("entrustPrice")));
			("buy".equals(e.getString("side")) ? buys : sells).add(e);
		}
		return obj("buy", obj("lists", buys), "sell", obj("lists", sells));
	}

	/** withdraws an open entrust: a buy's frozen cash comes back, a sell's shares become sellable again */
	static Object revoke(Request r) {
		JSONObject a = acc(r);
		int id = r.intParam("id", -1);
		synchronized (r.store) {
			JSONArray entrusts = a.getJSONArray("entrusts");
			for (int i = 0; i < entrusts.size(); i++) {
				JSONObject e = entrusts.getJSONObject(i);
				if (e.getIntValue("id") != id) {
					continue;
				}
				entrusts.remove(i);
				boolean buy = "buy".equals(e.getString("side"));
				double freeze = e.getDoubleValue("freezeAssets");
				if (buy) {
					a.put("fin_cash", a.getDoubleValue("fin_cash") + freeze);
				} else {
					for (Object o : a.getJSONArray("positions")) {
						JSONObject p = (JSONObject) o;
						if (p.getString("code").equals(e.getString("code"))
								&& p.getIntValue("financing_id") == e.getIntValue("financing_id")) {
							p.put("availableVolume", p.getIntValue("availableVolume") + e.getIntValue("volume"));
						}
					}
				}
				a.getJSONArray("revokes").add(0, obj("id", id, "code", e.getString("code"), "name", e.getString("name"),
						"trade_type", buy ? "买入" : "卖出", "volume", e.getIntValue("volume"),
						"chechan_volume", e.getIntValue("volume"), "entrust_price", e.getDoubleValue("entrustPrice"),
						"nowPrice", price(r, e.getString("code"), 0), "freeze_assets", freeze, "thaw_assets", freeze,
						"status", "已撤单", "date", r.store.now() / 1000, "entrust_date", e.getLongValue("date")));
				return obj("id", id);
			}
		}
		throw new ApiError(20052, "委托不存在或已成交");
	}

	static Object revokeHistory(Request r) {
		return obj("lists", acc(r).getJSONArray("revokes"));
	}

	static Object historyEnd(Request r) {
		JSONObject a = acc(r);
		double total = 0;
		for (Object o : a.getJSONArray("ended")) {
			total += ((JSONObject) o).getDoubleValue("yield");
		}
		return obj("lists", a.getJSONArray("ended"), "financing_number", a.getJSONArray("ended").size(),
				"total_yield", total);
	}

	/** one ended financing and the stocks it traded */
	static Object detail(Request r) {
		JSONObject a = acc(r);
		int financingId = r.intParam("financing_id", -1);
		for (Object o : a.getJSONArray("ended")) {
			JSONObject f = (JSONObject) o;
			if (f.getIntValue("financing_id") != financingId) {
				continue;
			}
			List<JSONObject> lists = new ArrayList<>();
			List<String> codes = new ArrayList<>();
			for (Object t : a.getJSONArray("trades")) {
				JSONObject trade = (JSONObject) t;
				if (trade.getIntValue("financing_id") == financingId && !codes.contains(trade.getString("code"))) {
					codes.add(trade.getString("code"));
				}
			}
			for (String code : codes) {
				java.util.Map<String, String> params = new java.util.HashMap<>(r.params);
				params.put("stock_code", code);
				JSONObject h = (JSONObject) historyDetails(new Request(r.path, params, r.base, r.store));
				JSONObject s = r.store.stock(code);
				lists.add(obj("code", code, "name", s != null ? s.getString("name") : code, "financing_id", financingId,
						"operationId", financingId, "start", h.getLongValue("firstBuy"), "end", h.getLongValue("firstSell"),
						"yield", h.getDoubleValue("totalYield"), "yieldRate", h.getDoubleValue("totalYieldRate")));
			}
			double base = f.getDoubleValue("init_earnest") + f.getDoubleValue("add_earnest");
			return obj("lists", lists, "financing_id", financingId, "init_earnest", f.getDoubleValue("init_earnest"),
					"add_earnest", f.getDoubleValue("add_earnest"), "leverage", f.getDoubleValue("leverage"),
					"trading_term", f.getIntValue("trading_term"), "start", f.getLongValue("start"), "end", f.getLongValue("end"),
					"total_yield", f.getDoubleValue("yield"), "total_asset", base + f.getDoubleValue("yield"), "status", "已结束");
		}
		throw new ApiError(20053, "配资不存在");
	}

	/** order_no: the state of a subscription order (AnalystRoutes' orders) after WeChat's pay result; unpaid ones stay 2 */
	static Object subscribeOrderState(Request r) {
		int uid = r.requireUid();
		synchronized (r.store) {
			JSONObject order = AnalystRoutes.orderOf(r, r.param("order_no"));
			JSONObject user = r.store.user(uid);
			String mobile = user != null ? user.getString("mobile") : null;
			return obj("order_no", order.getString("order_no"), "state", String.valueOf(order.getIntValue("state")),
					"type", "niuren", "isMobile", mobile != null && !mobile.isEmpty());
		}
	}

	/** gn_uid: the signed-in member hands his id to the YTG portal; status 0 lets the app open it */
	static Object upLogin(Request r) {
		int uid = r.requireUid();
		if (r.intParam("gn_uid", -1) != uid) {
			throw new ApiError(10002, "用户不匹配");
		}
		return obj("status", 0, "gn_uid", uid, "data_time", r.param("data_time", ""));
	}

	/**
	 * The pay result the YTG SDK reported on the device is kept, but the stand-in confirms no payment:
	 * the order answers as unpaid (status 2).
	 */
	static Object syncUpOrderResult(Request r) {
		int uid = r.requireUid();
		String orderNo = r.param("order_no");
		if (orderNo == null || orderNo.isEmpty()) {
			throw new ApiError(10002, "订单号不能为空");
		}
		synchronized (r.store) {
			JSONArray results = r.store.financing.getJSONArray("up_results");
			if (results == null) {
				results = new JSONArray();
				r.store.financing.put("up_results", results);
			}
			results.add(obj("uid", uid, "order_no", orderNo, "pay_state", r.intParam("pay_state", 0),
					"pay_amount", r.param("pay_amount", "0"), "time", r.store.now()));
		}
		return obj("order_no", orderNo, "status", 2);
	}

	/** the agreements a member signs to bind a card and borrow, each with the page that shows it */
	static Object agreements(Request r) {
		r.requireUid();
		List<JSONObject> out = new ArrayList<>();
		for (Object o : r.store.financing.getJSONArray("agreements")) {
			JSONObject a = (JSONObject) o;
			out.add(obj("name", a.getString("name"), "url", r.base + "/financing/agreement?page=" + a.getString("page")));
		}
		return out;
	}

	/** page: one agreement as a web page */
	static Object agreement(Request r) {
		for (Object o : r.store.financing.getJSONArray("agreements")) {
			JSONObject a = (JSONObject) o;
			if (a.getString("page").equals(r.param("page"))) {
				return new BackendServer.Raw("<html><body><h3>" + a.getString("name") + "</h3></body></html>",
						"text/html; charset=utf-8");
			}
		}
		throw new ApiError(404, "协议不存在");
	}
}
