// Stand-in for the app's server: paid secrets (miji) of the live rooms, their paid posts and secret
// room, orders and their payment state (never paid: no payment can be made here), coupons and the
// risk appraisal.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import static backend.BackendServer.obj;
import static backend.BackendServer.page;

final class SecretsRoutes {

	private SecretsRoutes() {
	}

	static void register(BackendServer server, Store store) {
		server.route("/zb/perfectMj", SecretsRoutes::perfect);
		server.route("/zb/pList", SecretsRoutes::roomSecrets);
		server.route("/zb/hispList", SecretsRoutes::history);
		server.route("/zb/mypList", SecretsRoutes::mine);
		server.route("/zb/pIntro", SecretsRoutes::intro);
		server.route("/zb/pMessageList", SecretsRoutes::posts);
		server.route("/zb/sRoom", SecretsRoutes::room);
		// a secret room's message (LiveSpeakActivity, type 3) belongs to the room, not the live chat
		server.route("/zb/chatSroom", SecretsRoutes::roomSay);
		server.route("/zb/protocolList", SecretsRoutes::protocols);
		server.route("/zb/protocolInfo", SecretsRoutes::protocolInfo);
		server.route("/zb/payLicence", SecretsRoutes::licence);
		server.route("/zb/riskInfo", SecretsRoutes::riskInfo);
		server.route("/zb/riskPage", SecretsRoutes::riskPage);
		server.route("/zb/riskSub", SecretsRoutes::riskSubmit);
		server.route("/zb/payPrev", SecretsRoutes::prePay);
		server.route("/zb/payState", SecretsRoutes::payState);
		server.route("/gateway/coupon/avail_list", SecretsRoutes::availableCoupons);
		server.route("/gateway/coupon/avail_pay_list", SecretsRoutes::payableCoupons);
		server.route("/gateway/coupon/expired_list", SecretsRoutes::expiredCoupons);
	}

	static long nowSec() {
		return System.currentTimeMillis() / 1000;
	}

	static List<JSONObject> rows(Store store, String name) {
		List<JSONObject> out = new ArrayList<>();
		synchronized (store) {
			for (Object o : store.secrets.getJSONArray(name)) {
				out.add((JSONObject) o);
			}
		}
		return out;
	}

	static JSONObject product(Request r) {
		int hId = r.intParam("h_id", 0);
		int pId = r.intParam("p_id", 0);
		for (JSONObject p : rows(r.store, "products")) {
			if (p.getIntValue("p_id") == pId && p.getIntValue("h_id") == hId) {
				return p;
			}
		}
		throw new ApiError(10401, "秘笈不存在");
	}

	static Integer uid(Request r) {
		return r.session == null ? null : r.session.uid;
	}

	static JSONObject purchase(Store store, Integer uid, int pId) {
		if (uid == null) {
			return null;
		}
		for (JSONObject b : rows(store, "purchases")) {
			if (b.getIntValue("uid") == uid && b.getIntValue("p_id") == pId) {
				return b;
			}
		}
		return null;
	}

	static boolean inService(JSONObject p) {
		return p.getIntValue("state") == 1;
	}

	static boolean onSale(JSONObject p) {
		long now = nowSec();
		return p.getLongValue("s_start_time") <= now && now <= p.getLongValue("s_end_time");
	}

	static boolean ended(JSONObject p) {
		return p.getLongValue("p_end_time") < nowSec();
	}

	/** in service: while on sale; after it: for its view price */
	static boolean canBuy(JSONObject p, boolean bought) {
		if (bought) {
			return false;
		}
		return inService(p) ? onSale(p) : p.getIntValue("p_view_price") > 0;
	}

	/** the list row of a secret (SecretsItemListEntity, SecretsFragmentBean.ListsEntity, SecretsHistoryBean.ListsEntity) */
	static JSONObject entity(Store store, JSONObject p, Integer uid) {
		boolean bought = purchase(store, uid, p.getIntValue("p_id")) != null;
		return obj("h_id", p.getIntValue("h_id"), "p_id", p.getIntValue("p_id"), "p_name", p.getString("p_name"),
				"intro", p.getString("intro"), "p_start_time", p.getLongValue("p_start_time"),
				"p_end_time", p.getLongValue("p_end_time"), "p_price", p.getIntValue("p_price"),
				"p_market_price", p.getIntValue("p_market_price"), "p_view_price", p.getIntValue("p_view_price"),
				"sale", onSale(p), "can_buy", canBuy(p, bought), "has_buy", bought,
				"is_end_sale", inService(p) && onSale(p) && !bought, "state", p.getIntValue("state"),
				"s_start_time", p.getLongValue("s_start_time"), "s_end_time", p.getLongValue("s_end_time"),
				"act", p.getJSONObject("act"));
	}

	static JSONObject teacher(Store store, int tId) {
		JSONObject u = store.user(tId);
		return obj("id", tId, "user_id", tId, "name", u.getString("name"), "avatar", u.getString("avatar"),
				"description", u.getString("description"), "vip_type", u.getString("vip_type"),
				"vip_level", u.getIntValue("vip_level"), "vip_intro", u.getString("vip_intro"),
				"fans", store.collectCount("member", String.valueOf(tId)));
	}

	static JSONObject roomOf(Store store, int hId) {
		for (JSONObject z : store.rooms) {
			if (z.getIntValue("h_id") == hId) {
				return z;
			}
		}
		throw new ApiError(40001, "直播间不存在");
	}

	/** offset, number: the rooms whose secrets are on sale now, each with its teacher and those secrets */
	static Object perfect(Request r) {
		List<JSONObject> items = new ArrayList<>();
		for (JSONObject z : r.store.rooms) {
			JSONArray miji = new JSONArray();
			for (JSONObject p : rows(r.store, "products")) {
				if (p.getIntValue("h_id") == z.getIntValue("h_id") && inService(p) && onSale(p)) {
					miji.add(entity(r.store, p, uid(r)));
				}
			}
			if (!miji.isEmpty()) {
				items.add(obj("teacher_info", teacher(r.store, z.getIntValue("t_id")),
						"zb", LiveRoutes.roomBean(r.store, z), "miji", miji));
			}
		}
		return obj("lists", page(items, r.intParam("offset", 0), r.intParam("number", 20)));
	}

	/** h_id: the room's secrets still running, and whether it has past ones */
	static Object roomSecrets(Request r) {
		int hId = roomOf(r.store, r.intParam("h_id", 0)).getIntValue("h_id");
		JSONArray lists = new JSONArray();
		boolean history = false;
		for (JSONObject p : rows(r.store, "products")) {
			if (p.getIntValue("h_id") != hId || p.getIntValue("state") == 0) {
				continue;
			}
			if (ended(p)) {
				history = true;
			} else {
				lists.add(entity(r.store, p, uid(r)));
			}
		}
		return obj("lists", lists, "history", history);
	}

	/** h_id, offset, number: the room's past secrets, the latest first */
	static Object history(Request r) {
		int hId = roomOf(r.store, r.intParam("h_id", 0)).getIntValue("h_id");
		List<JSONObject> all = new ArrayList<>();
		for (JSONObject p : rows(r.store, "products")) {
			if (p.getIntValue("h_id") == hId && p.getIntValue("state") != 0 && ended(p)) {
				all.add(entity(r.store, p, uid(r)));
			}
		}
		all.sort((a, b) -> Long.compare(b.getLongValue("p_end_time"), a.getLongValue("p_end_time")));
		return obj("lists", page(all, r.intParam("offset", 0), r.intParam("number", 20)));
	}

	/** offset, number: the secrets the member bought, the latest purchase first; state 1 while in service */
	static Object mine(Request r) {
		int uid = r.requireUid();
		List<JSONObject> bought = new ArrayList<>();
		for (JSONObject b : rows(r.store, "purchases")) {
			if (b.getIntValue("uid") == uid) {
				bought.add(b);
			}
		}
		bought.sort((a, b) -> Long.compare(b.getLongValue("time"), a.getLongValue("time")));
		List<JSONObject> lists = new ArrayList<>();
		for (JSONObject b : bought) {
			for (JSONObject p : rows(r.store, "products")) {
				if (p.getIntValue("p_id") == b.getIntValue("p_id")) {
					int tId = roomOf(r.store, p.getIntValue("h_id")).getIntValue("t_id");
					lists.add(obj("buy_price", b.getIntValue("buy_price"), "h_id", p.getIntValue("h_id"),
							"teacher_info", teacher(r.store, tId), "p_name", p.getString("p_name"),
							"state", inService(p) && !ended(p) ? 1 : 0, "p_start_time", p.getLongValue("p_start_time"),
							"p_end_time", p.getLongValue("p_end_time"), "intro", p.getString("intro"),
							"p_id", p.getIntValue("p_id")));
				}
			}
		}
		return obj("lists", page(lists, r.intParam("offset", 0), r.intParam("number", 20)));
	}

	/** a secret's page (SecretsInfoBean): its free parts for anyone, permission only for a buyer */
	static JSONObject info(Store store, JSONObject p, Integer uid) {
		JSONObject e = entity(store, p, uid);
		boolean bought = e.getBooleanValue("has_buy");
		int tId = roomOf(store, p.getIntValue("h_id")).getIntValue("t_id");
		e.put("p_version", p.getString("p_version"));
		e.put("by", p.getString("by"));
		e.put("warning_info", p.getString("warning_info"));
		e.put("t_id", tId);
		e.put("risk_level", p.getIntValue("risk_level"));
		e.put("buy_type", p.getIntValue("buy_type"));
		e.put("teacher_info", teacher(store, tId));
		e.put("permission", bought);
		e.put("more_content", p.getJSONArray("more_content"));
		e.put("wonderful_viewport", p.getJSONArray("wonderful_viewport"));
		return e;
	}

	/** h_id, p_id */
	static Object intro(Request r) {
		return info(r.store, product(r), uid(r));
	}

	/** the secret if this member bought it (or is its teacher); the paid parts stay locked otherwise */
	static JSONObject paidProduct(Request r) {
		JSONObject p = product(r);
		Integer uid = uid(r);
		boolean teacher = uid != null && uid == roomOf(r.store, p.getIntValue("h_id")).getIntValue("t_id");
		if (!teacher && purchase(r.store, uid, p.getIntValue("p_id")) == null) {
			throw new ApiError(10402, "购买后才能查看秘笈内容");
		}
		return p;
	}

	/** h_id, p_id, offset, number: the secret's paid posts, the latest first; the info with the first page */
	static Object posts(Request r) {
		JSONObject p = paidProduct(r);
		List<JSONObject> all = new ArrayList<>();
		for (JSONObject post : rows(r.store, "posts")) {
			if (post.getIntValue("p_id") == p.getIntValue("p_id")) {
				all.add(obj("h_id", post.getIntValue("h_id"), "p_id", post.getIntValue("p_id"),
						"ctime", post.getLongValue("ctime"), "content", post.getString("content"),
						"pvp_id", post.getIntValue("pvp_id")));
			}
		}
		all.sort((a, b) -> Long.compare(b.getLongValue("ctime"), a.getLongValue("ctime")));
		int offset = r.intParam("offset", 0);
		JSONObject out = obj("lists", page(all, offset, r.intParam("number", 20)));
		if (offset == 0) {
			out.put("miji", info(r.store, p, uid(r)));
		}
		return out;
	}

	static JSONObject roomUser(Store store, int uid, int teacherId, Integer viewer) {
		JSONObject u = store.user(uid);
		int type = uid == teacherId ? 1 : viewer != null && uid == viewer ? 2 : 0;
		return obj("type", type, "avatar", u.getString("avatar"), "name", u.getString("name"));
	}

	/** h_id, p_id, type (new / history / none: the latest), cursor_id: the secret room's talk, the latest first */
	static Object room(Request r) {
		JSONObject p = paidProduct(r);
		int teacherId = roomOf(r.store, p.getIntValue("h_id")).getIntValue("t_id");
		String type = r.param("type", "");
		int cursor = r.intParam("cursor_id", 0);
		List<JSONObject> all = rows(r.store, "room");
		List<JSONObject> picked = new ArrayList<>();
		int news = 0;
		for (JSONObject m : all) {
			if (m.getIntValue("p_id") != p.getIntValue("p_id")) {
				continue;
			}
			int id = m.getIntValue("br_id");
			if ("new".equals(type) ? id > cursor : "history".equals(type) && cursor != 0 ? id < cursor : true) {
				picked.add(m);
			}
		}
		picked.sort((a, b) -> b.getIntValue("br_id") - a.getIntValue("br_id"));
		if ("new".equals(type)) {
			news = picked.size();
		}
		JSONArray lists = new JSONArray();
		for (JSONObject m : page(picked, 0, 20)) {
			JSONObject bean = obj("user", roomUser(r.store, m.getIntValue("uid"), teacherId, uid(r)),
					"content", m.getString("content"), "br_id", m.getIntValue("br_id"), "time", m.getLongValue("time"));
			for (JSONObject q : all) {
				if (m.getIntValue("quote") != 0 && q.getIntValue("br_id") == m.getIntValue("quote")) {
					bean.put("quotes", obj("user", roomUser(r.store, q.getIntValue("uid"), teacherId, uid(r)),
							"content", q.getString("content"), "br_id", q.getIntValue("br_id"), "time", q.getLongValue("time")));
				}
			}
			lists.add(bean);
		}
		return obj("miji", info(r.store, p, uid(r)), "lists", lists, "news", news);
	}

	/** h_id, p_id, br_id (the message answered), content: a buyer's or the teacher's word in the secret room */
	static Object roomSay(Request r) {
		r.requireUid();
		JSONObject p = paidProduct(r);
		String content = r.param("content");
		if (content == null || content.trim().isEmpty()) {
			throw new ApiError(40003, "内容不能为空");
		}
		synchronized (r.store) {
			JSONArray room = r.store.secrets.getJSONArray("room");
			int brId = 0;
			for (Object o : room) {
				brId = Math.max(brId, ((JSONObject) o).getIntValue("br_id"));
			}
			brId++;
			room.add(obj("br_id", brId, "p_id", p.getIntValue("p_id"), "h_id", p.getIntValue("h_id"),
					"uid", r.session.uid, "time", nowSec(), "content", content, "quote", r.intParam("br_id", 0)));
			return obj("br_id", brId);
		}
	}

	static JSONObject protocol(Store store, String id) {
		for (JSONObject pr : rows(store, "protocols")) {
			if (pr.getString("protocol_id").equals(id)) {
				return pr;
			}
		}
		return null;
	}

	/** h_id, p_id: the agreements of the secret */
	static Object protocols(Request r) {
		JSONObject p = product(r);
		JSONArray lists = new JSONArray();
		for (Object id : p.getJSONArray("protocols")) {
			JSONObject pr = protocol(r.store, (String) id);
			lists.add(obj("protocol_id", pr.getString("protocol_id"), "url", r.base + pr.getString("url"),
					"type", pr.getIntValue("type"), "protocol_name", pr.getString("protocol_name")));
		}
		return obj("lists", lists);
	}

	/** token, protocol_id, h_id, p_id: the agreement's page address as plain text */
	static Object protocolInfo(Request r) {
		r.requireSession();
		JSONObject p = product(r);
		String id = r.param("protocol_id");
		if (!p.getJSONArray("protocols").contains(id)) {
			return new BackendServer.Raw("", "text/plain; charset=utf-8");
		}
		return new BackendServer.Raw(r.base + protocol(r.store, id).getString("url") + "?h_id=" + p.getIntValue("h_id")
				+ "&p_id=" + p.getIntValue("p_id"), "text/plain; charset=utf-8");
	}

	static JSONObject riskResult(Store store, int uid) {
		JSONObject latest = null;
		for (JSONObject x : rows(store, "risk_results")) {
			if (x.getIntValue("uid") == uid && (latest == null || x.getLongValue("time") >= latest.getLongValue("time"))) {
				latest = x;
			}
		}
		return latest;
	}

	/** h_id, p_id, p_version: the order's agreements; the warning box when the secret is riskier than the member's appraisal */
	static Object licence(Request r) {
		int uid = r.requireUid();
		JSONObject p = product(r);
		if (!p.getString("p_version").equals(r.param("p_version"))) {
			throw new ApiError(10403, "秘笈已更新，请重新下单");
		}
		JSONObject risk = riskResult(r.store, uid);
		JSONArray lists = new JSONArray();
		for (Object id : p.getJSONArray("protocols")) {
			JSONObject pr = protocol(r.store, (String) id);
			lists.add(obj("url", r.base + pr.getString("url"), "protocol_name", pr.getString("protocol_name"),
					"protocol_id", pr.getString("protocol_id")));
		}
		JSONObject licence = r.store.secrets.getJSONObject("licence");
		return obj("warning_checkbox", risk == null || p.getIntValue("risk_level") > risk.getIntValue("risk_level"),
				"info", licence.getString("info"), "lists", lists, "explain", licence.getString("explain"));
	}

	static boolean couponValid(JSONObject c, int uid) {
		long now = nowSec();
		return c.getIntValue("uid") == uid && !c.getBooleanValue("used")
				&& c.getLongValue("start_time") <= now && now <= c.getLongValue("end_time");
	}

	static boolean couponFits(JSONObject c, JSONObject p, int price) {
		return (c.getIntValue("h_id") == 0 || c.getIntValue("h_id") == p.getIntValue("h_id"))
				&& price >= c.getIntValue("min_price");
	}

	/** what the member pays for the secret before a coupon: the activity price in service, else the view price */
	static int payPrice(JSONObject p) {
		if (!inService(p)) {
			return p.getIntValue("p_view_price");
		}
		int price = p.getIntValue("p_price");
		JSONObject act = p.getJSONObject("act");
		if (act != null && act.getDoubleValue("value") != 0) {
			if (act.getIntValue("type") == 0) {
				price -= (int) (price * (1 - act.getDoubleValue("value") / 100.0));
			} else if (act.getIntValue("type") == 1) {
				price -= (int) act.getDoubleValue("value");
			}
		}
		return Math.max(price, 0);
	}

	/** h_id, p_id (both optional): the member's appraisal (empty, score 0, before he has one), name and mobile, pay methods, and the best coupon for the secret */
	static Object riskInfo(Request r) {
		int uid = r.requireUid();
		JSONObject coupon = obj("coupon_value", 0, "coupon_id", -1, "type", -1);
		if (r.param("p_id") != null) {
			JSONObject p = product(r);
			for (JSONObject c : rows(r.store, "coupons")) {
				if (couponValid(c, uid) && couponFits(c, p, payPrice(p))
						&& c.getDoubleValue("face_value") > coupon.getDoubleValue("coupon_value")) {
					coupon = obj("coupon_value", c.getDoubleValue("face_value"), "coupon_id", c.getIntValue("coupon_id"),
							"type", c.getIntValue("type"));
				}
			}
		}
		JSONObject member = r.store.secrets.getJSONObject("members").getJSONObject(String.valueOf(uid));
		JSONObject risk = riskResult(r.store, uid);
		return obj("url", r.base + "/zb/riskPage", "coupon", coupon, "youpin_key", "gn" + uid,
				"info", risk == null ? obj("level", "", "content", "", "score", 0)
						: obj("level", risk.getString("level"), "content", risk.getString("content"), "score", risk.getIntValue("score")),
				"user", obj("realname", member == null ? "" : member.getString("realname"),
						"mobile", r.store.user(uid).getString("mobile")),
				"pay_method", obj("ali", true, "wx", true, "iap", false));
	}

	/** the questionnaire page; its submit hands the version and the answers to the app's EVAL_SUBMIT */
	static Object riskPage(Request r) {
		JSONObject risk = r.store.secrets.getJSONObject("risk");
		StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><form id=\"f\">");
		JSONArray questions = risk.getJSONArray("questions");
		for (int i = 0; i < questions.size(); i++) {
			JSONObject q = questions.getJSONObject(i);
			html.append("<p>").append(i + 1).append(". ").append(q.getString("q")).append("</p>");
			for (Object o : q.getJSONArray("options")) {
				JSONObject opt = (JSONObject) o;
				html.append("<label><input type=\"radio\" name=\"q").append(i).append("\" value=\"")
						.append(opt.getString("key")).append("\">").append(opt.getString("text")).append("</label><br>");
			}
		}
		html.append("</form><button onclick=\"var a=[];for(var i=0;i<").append(questions.size())
				.append(";i++){var c=document.querySelector('input[name=q'+i+']:checked');a.push(c?c.value:'');}")
				.append("WebViewJavascriptBridge.callHandler('EVAL_SUBMIT',JSON.stringify({version:'")
				.append(risk.getString("version")).append("',data:a.join(',')}));\">提交</button></body></html>");
		return new BackendServer.Raw(html.toString(), "text/html; charset=utf-8");
	}

	/** tpd_version_id, eval_option (one option key per question, comma separated): scores and stores the appraisal */
	static Object riskSubmit(Request r) {
		int uid = r.requireUid();
		JSONObject risk = r.store.secrets.getJSONObject("risk");
		if (!risk.getString("version").equals(r.param("tpd_version_id"))) {
			throw new ApiError(10501, "问卷已更新，请重新评测");
		}
		String options = r.param("eval_option", "");
		String[] keys = options.split(",", -1);
		JSONArray questions = risk.getJSONArray("questions");
		if (keys.length != questions.size()) {
			throw new ApiError(10502, "请完成全部题目");
		}
		int score = 0;
		for (int i = 0; i < keys.length; i++) {
			int s = 0;
			for (Object o : questions.getJSONObject(i).getJSONArray("options")) {
				if (((JSONObject) o).getString("key").equals(keys[i].trim())) {
					s = ((JSONObject) o).getIntValue("score");
				}
			}
			if (s == 0) {
				throw new ApiError(10502, "请完成全部题目");
			}
			score += s;
		}
		JSONObject level = null;
		for (Object o : risk.getJSONArray("levels")) {
			if (level == null && score <= ((JSONObject) o).getIntValue("max")) {
				level = (JSONObject) o;
			}
		}
		synchronized (r.store) {
			r.store.secrets.getJSONArray("risk_results").add(obj("uid", uid, "version", risk.getString("version"),
					"options", options, "score", score, "risk_level", level.getIntValue("risk_level"),
					"level", level.getString("level"), "content", level.getString("content"), "time", nowSec()));
		}
		return obj("level", level.getString("level"), "content", level.getString("content"), "score", score);
	}

	static boolean validMobile(String m) {
		return m != null && m.matches("^1[3-9]\\d{9}$");
	}

	static String md5(String s) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02X", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * p_id, h_id, p_version, code (Z001 in service / Z003 to view after it), p_market_price, p_price, realname,
	 * mobile, act_id, act_value, coupon_id, coupon_value, sale_num, sale_total_price, pay_channel (1 Alipay, 2 WeChat):
	 * checks the order against the secret and opens it unpaid; the answer is what the pay SDK is started with
	 */
	static Object prePay(Request r) {
		int uid = r.requireUid();
		JSONObject p = product(r);
		if (!p.getString("p_version").equals(r.param("p_version"))) {
			throw new ApiError(10403, "秘笈已更新，请重新下单");
		}
		if (purchase(r.store, uid, p.getIntValue("p_id")) != null) {
			throw new ApiError(10406, "您已购买该秘笈");
		}
		String code = r.param("code", "");
		if (!canBuy(p, false) || !code.equals(inService(p) ? "Z001" : "Z003")) {
			throw new ApiError(10407, "该秘笈当前不可购买");
		}
		if (inService(p)) {
			if (r.param("realname", "").trim().isEmpty()) {
				throw new ApiError(10408, "请填写真实姓名");
			}
			if (!validMobile(r.param("mobile"))) {
				throw new ApiError(10409, "手机号码有误");
			}
			if (riskResult(r.store, uid) == null) {
				throw new ApiError(10404, "请先完成风险评测");
			}
		}
		int price = payPrice(p);
		if (r.intParam("p_price", -1) != (inService(p) ? p.getIntValue("p_price") : price)
				|| r.intParam("p_market_price", -1) != p.getIntValue("p_market_price")) {
			throw new ApiError(10410, "价格已变动，请重新下单");
		}
		int total = price;
		int couponId = r.intParam("coupon_id", -1);
		if (couponId != -1) {
			JSONObject coupon = null;
			for (JSONObject c : rows(r.store, "coupons")) {
				if (c.getIntValue("coupon_id") == couponId && couponValid(c, uid) && couponFits(c, p, price)) {
					coupon = c;
				}
			}
			if (coupon == null || r.param("coupon_value") == null
					|| Double.parseDouble(r.param("coupon_value")) != coupon.getDoubleValue("face_value")) {
				throw new ApiError(10411, "优惠券不可用");
			}
			total = (int) Math.max(price - coupon.getDoubleValue("face_value"), 0);
		}
		if (r.intParam("sale_total_price", -1) != total) {
			throw new ApiError(10410, "价格已变动，请重新下单");
		}
		if (total <= 0) {
			throw new ApiError(10412, "订单金额有误");
		}
		int channel = r.intParam("pay_channel", 0);
		if (channel != 1 && channel != 2) {
			throw new ApiError(10413, "不支持的支付方式");
		}
		String orderId;
		synchronized (r.store) {
			JSONArray orders = r.store.secrets.getJSONArray("orders");
			orderId = "MJ" + r.store.now();
			orders.add(obj("order_id", orderId, "uid", uid, "p_id", p.getIntValue("p_id"), "h_id", p.getIntValue("h_id"),
					"code", code, "total", total, "coupon_id", couponId, "pay_channel", channel,
					"realname", r.param("realname"), "mobile", r.param("mobile"), "state", 0, "time", nowSec()));
		}
		if (channel == 1) {
			// The order_info built here is a plain query of order number, name and amount, with no
			// app id and no signature; the Alipay SDK is started with a signed order string, so it
			// cannot open a real payment from this answer.
			String orderInfo = "out_trade_no=" + orderId + "&subject=" + p.getString("p_name") + "&total_amount=" + total;
			return obj("order_id", orderId, "order_info", orderInfo);
		}
		String nonce = md5(orderId).substring(0, 16);
		String timestamp = String.valueOf(nowSec());
		String prepay = "wx" + orderId;
		// The app id and partner id here are fixed values, and the sign is an MD5 over only
		// noncestr, prepayid and timestamp with no merchant key. WeChat Pay's app payment expects
		// a signature over all six fields that includes the merchant key, so the WeChat SDK will
		// not accept these as a real payment.
		return obj("order_id", orderId, "appid", "WECHAT_APP_ID_PLACEHOLDER", "partnerid", "1000000001",
				"prepayid", prepay, "noncestr", nonce, "timestamp", timestamp, "package", "Sign=WXPay",
				"sign", md5("noncestr=" + nonce + "&prepayid=" + prepay + "&timestamp=" + timestamp));
	}

	/** order_id: the member's order and its state; no payment reaches this stand-in, so it stays 0 (unpaid) */
	static Object payState(Request r) {
		int uid = r.requireUid();
		for (JSONObject o : rows(r.store, "orders")) {
			if (o.getString("order_id").equals(r.param("order_id")) && o.getIntValue("uid") == uid) {
				return obj("order_id", o.getString("order_id"), "state", o.getIntValue("state"));
			}
		}
		throw new ApiError(10414, "订单不存在");
	}

	static int couponOwner(Request r) {
		int uid = r.requireUid();
		if (r.intParam("u_id", uid) != uid) {
			throw new ApiError(10601, "无权查看该用户的优惠券");
		}
		return uid;
	}

	static JSONObject couponRow(JSONObject c) {
		return obj("coupon_id", c.getIntValue("coupon_id"), "description", c.getString("description"),
				"end_time", c.getLongValue("end_time"), "face_value", c.getDoubleValue("face_value"),
				"start_time", c.getLongValue("start_time"), "title", c.getString("title"), "type", c.getIntValue("type"));
	}

	/** u_id: the member's coupons still usable */
	static Object availableCoupons(Request r) {
		int uid = couponOwner(r);
		JSONArray lists = new JSONArray();
		for (JSONObject c : rows(r.store, "coupons")) {
			if (couponValid(c, uid)) {
				lists.add(couponRow(c));
			}
		}
		return obj("lists", lists);
	}

	/** u_id, h_id, p_id: the member's usable coupons that fit the secret */
	static Object payableCoupons(Request r) {
		int uid = couponOwner(r);
		JSONObject p = product(r);
		JSONArray lists = new JSONArray();
		for (JSONObject c : rows(r.store, "coupons")) {
			if (couponValid(c, uid) && couponFits(c, p, payPrice(p))) {
				lists.add(couponRow(c));
			}
		}
		return obj("lists", lists);
	}

	/** u_id, page_size, page_no (from 0): the member's expired coupons, the latest expiry first */
	static Object expiredCoupons(Request r) {
		int uid = couponOwner(r);
		List<JSONObject> all = new ArrayList<>();
		for (JSONObject c : rows(r.store, "coupons")) {
			if (c.getIntValue("uid") == uid && c.getLongValue("end_time") < nowSec()) {
				all.add(couponRow(c));
			}
		}
		all.sort((a, b) -> Long.compare(b.getLongValue("end_time"), a.getLongValue("end_time")));
		int size = r.intParam("page_size", 20);
		return obj("lists", page(all, r.intParam("page_no", 0) * size, size));
	}
}
