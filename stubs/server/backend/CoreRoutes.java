// Stand-in for the app's server: guests, login, the member's own info, device bindings, the
// app-wide status and the daily check-in.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.DayOfWeek;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import static backend.BackendServer.obj;

final class CoreRoutes {

	static final ZoneId MARKET_ZONE = ZoneId.of("Asia/Shanghai");

	private CoreRoutes() {
	}

	static void register(BackendServer server, Store store) {
		server.route("/member/guest", CoreRoutes::guest);
		server.route("/System/bindClient", CoreRoutes::bindClient);
		server.route("/system/channel", CoreRoutes::channel);
		server.route("/member/bind", CoreRoutes::login);
		server.route("/member/myinfo", CoreRoutes::myInfo);
		server.route("/message/new", CoreRoutes::newMessages);
		server.route("/System/allStatus", CoreRoutes::allStatus);
		server.route("/static/astock", r -> stockList(r, "stock", "index"));
		server.route("/static/fund", r -> stockList(r, "fund", "usstock"));
		server.route("/ppp/scoreAction/DailyCheckin", CoreRoutes::dailyCheckin);
	}

	/** device, source: issues a new guest token */
	static Object guest(Request r) {
		Store.Session s = r.store.newGuest();
		synchronized (r.store) {
			r.store.devices.add(obj("guest", s.guestId, "device", r.param("device"), "source", r.param("source")));
		}
		return obj("token", s.token, "uid", s.guestId);
	}

	/** clientid, device: the push client id that reaches this token's device */
	static Object bindClient(Request r) {
		Store.Session s = r.requireSession();
		String clientId = r.param("clientid");
		if (clientId == null || clientId.isEmpty()) {
			throw new ApiError(10002, "clientid不能为空");
		}
		synchronized (r.store) {
			s.clientId = clientId;
		}
		return obj("clientid", clientId, "device", r.param("device"));
	}

	/** imei, type, device, source, version: one channel registration per imei and type */
	static Object channel(Request r) {
		String imei = r.param("imei");
		String type = r.param("type");
		if (imei == null || imei.isEmpty()) {
			throw new ApiError(10002, "imei不能为空");
		}
		synchronized (r.store) {
			boolean known = false;
			for (JSONObject d : r.store.devices) {
				known |= imei.equals(d.getString("imei")) && type != null && type.equals(d.getString("type"));
			}
			if (!known) {
				r.store.devices.add(obj("imei", imei, "type", type, "device", r.param("device"),
						"source", r.param("source"), "version", r.param("version")));
			}
		}
		return obj("imei", imei, "type", type);
	}

	static JSONObject userBean(JSONObject u) {
		return obj("uid", u.getIntValue("uid"), "name", u.getString("name"), "avatar", u.getString("avatar"),
				"type", u.getString("type"), "mobile", u.getString("mobile"), "vip_type", u.getString("vip_type"),
				"vip_level", u.getString("vip_level"), "vip_intro", u.getString("vip_intro"));
	}

	/** type (mobile), guid (the mobile number), password, signcode: binds the member to the token */
	static Object login(Request r) {
		Store.Session s = r.requireSession();
		if (!"mobile".equals(r.param("type"))) {
			throw new ApiError(20004, "不支持的登录方式");
		}
		JSONObject u = r.store.userByMobile(r.param("guid"));
		if (u == null) {
			throw new ApiError(20002, "该手机号未注册");
		}
		if (!u.getString("password").equals(r.param("password"))) {
			throw new ApiError(20003, "手机号或密码错误");
		}
		if (u.getString("name") == null || u.getString("name").isEmpty()) {
			// an account opened by invitation gets its nickname before it signs in
			throw new ApiError(20001, "请先完善资料");
		}
		synchronized (r.store) {
			// what the token collected as a guest goes over to the member
			String guest = s.uid == null ? s.owner() : null;
			s.uid = u.getIntValue("uid");
			for (Store.Collect c : new ArrayList<>(r.store.collects)) {
				if (c.owner.equals(guest) && c.status == 1) {
					r.store.removeCollect(guest, c.type, c.id, r.store.now());
					if (!c.id.equals(String.valueOf(s.uid))) {
						r.store.addCollect(s.owner(), c.type, c.id, r.store.now());
					}
				}
			}
		}
		return userBean(u);
	}

	/** the signed-in member's profile and counts; a guest gets its own counts under a guest name */
	static Object myInfo(Request r) {
		Store.Session s = r.requireSession();
		String owner = s.owner();
		JSONObject info = obj("interest", r.store.collectsOf(owner, "member").size(),
				"collect", r.store.collectsOf(owner, "stock").size());
		if (s.uid == null) {
			info.put("id", s.guestId);
			info.put("name", "游客" + s.guestId);
			info.put("type", "guest");
			info.put("fans", 0);
			info.put("newfans", 0);
			return info;
		}
		JSONObject u = r.store.user(s.uid);
		info.put("id", s.uid);
		info.put("name", u.getString("name"));
		info.put("avatar", u.getString("avatar"));
		info.put("description", u.getString("description"));
		info.put("type", u.getString("type"));
		info.put("vip_type", u.getString("vip_type"));
		info.put("vip_level", u.getString("vip_level"));
		info.put("vip_intro", u.getString("vip_intro"));
		info.put("fans", r.store.collectCount("member", String.valueOf(s.uid)));
		info.put("newfans", r.store.unreadMessages(s.uid, "fans"));
		return info;
	}

	/** whether the signed-in member has unread messages */
	static Object newMessages(Request r) {
		int uid = r.requireUid();
		return obj("new", r.store.unreadMessages(uid, null) > 0);
	}

	/** 1 while the A-share market trades: weekdays 9:30-11:30 and 13:00-15:00 Beijing time */
	static int marketOpen(ZonedDateTime now) {
		ZonedDateTime t = now.withZoneSameInstant(MARKET_ZONE);
		if (t.getDayOfWeek() == DayOfWeek.SATURDAY || t.getDayOfWeek() == DayOfWeek.SUNDAY) {
			return 0;
		}
		LocalTime time = t.toLocalTime();
		boolean morning = !time.isBefore(LocalTime.of(9, 30)) && !time.isAfter(LocalTime.of(11, 30));
		boolean afternoon = !time.isBefore(LocalTime.of(13, 0)) && !time.isAfter(LocalTime.of(15, 0));
		return morning || afternoon ? 1 : 0;
	}

	static List<JSONObject> stocksOfKind(Store store, String kind) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject s : store.stocks) {
			if (kind.equals(s.getString("kind"))) {
				out.add(s);
			}
		}
		return out;
	}

	/** the list file's version: changes whenever the listed codes or names change */
	private static String listVersion(List<JSONObject> stocks) {
		StringBuilder sb = new StringBuilder();
		for (JSONObject s : stocks) {
			sb.append(s.getString("code")).append(s.getString("name"));
		}
		return Integer.toHexString(sb.toString().hashCode());
	}

	static Object allStatus(Request r) {
		JSONObject sys = r.store.system;
		List<JSONObject> stocks = listed(r.store, "stock", "index");
		List<JSONObject> funds = listed(r.store, "fund", "usstock");
		return obj("aIsopen", marketOpen(ZonedDateTime.now()),
				"kf_qq", sys.getString("kf_qq"),
				"app", obj("url", MeRoutes.apkUrl(r)).fluentPutAll(sys.getJSONObject("app")),
				"subscribe_document", sys.getJSONObject("subscribe_document"),
				"astock", obj("version", listVersion(stocks), "url", r.base + "/static/astock",
						"summary", stocks.size() + "只股票"),
				"fund", obj("version", listVersion(funds), "url", r.base + "/static/fund",
						"summary", funds.size() + "只基金"));
	}

	/** the rows of the kinds, in the seed's order */
	static List<JSONObject> listed(Store store, String... kinds) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject s : store.stocks) {
			if (java.util.Arrays.asList(kinds).contains(s.getString("kind"))) {
				out.add(s);
			}
		}
		return out;
	}

	/**
	 * The code list file the app downloads: {"RECORDS": [{code, name, stock_ab, market}]}. The A-share
	 * list holds the stocks (market 0 Shenzhen, 1 Shanghai) and the indexes, market 2 in the app's
	 * lists; the fund list (the app's table of US stocks and funds) the funds (11, 12) and US stocks
	 * (3, 4), each with its seed market.
	 */
	static Object stockList(Request r, String... kinds) {
		JSONArray records = new JSONArray();
		for (JSONObject s : listed(r.store, kinds)) {
			records.add(obj("code", s.getString("code"), "name", s.getString("name"), "stock_ab", s.getString("stock_ab"),
					"market", "index".equals(s.getString("kind")) ? 2 : s.getIntValue("market")));
		}
		return new BackendServer.Raw(obj("RECORDS", records).toJSONString(), "application/json; charset=utf-8");
	}

	/** once a day per member; a guest is not signed in and earns nothing */
	static Object dailyCheckin(Request r) {
		Store.Session s = r.requireSession();
		if (s.uid == null) {
			throw new ApiError(10003, "请先登录", obj("message", "请先登录"));
		}
		String day = ZonedDateTime.now(MARKET_ZONE).format(DateTimeFormatter.BASIC_ISO_DATE);
		int gain = r.store.system.getIntValue("checkin_score");
		synchronized (r.store) {
			List<String> days = r.store.checkins.computeIfAbsent(s.owner(), k -> new ArrayList<>());
			if (days.contains(day)) {
				throw new ApiError(30001, "今日已签到", obj("message", "今日已签到"));
			}
			days.add(day);
			int score = r.store.scores.getOrDefault(s.owner(), 0) + gain;
			r.store.scores.put(s.owner(), score);
			return obj("message", "签到成功，获得" + gain + "积分", "score", score);
		}
	}
}
