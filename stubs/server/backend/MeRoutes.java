// Stand-in for the app's server: the Me tab and settings (version, logout, push and comment
// settings, feedback, help), points, awards, cash and its exchange, activities and invites, and the
// web pages the app and the records point at.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static backend.BackendServer.obj;
import static backend.BackendServer.page;

final class MeRoutes {

	/** yuan of cash per 100 牛币 exchanged */
	static final int COINS_PER_YUAN = 100;

	private MeRoutes() {
	}

	static void register(BackendServer server, Store store) {
		server.route("/system/version", MeRoutes::version);
		server.route("/download/gongniu.apk", MeRoutes::apk);
		server.route("/system/updateinfo", MeRoutes::updateInfo);
		server.route("/member/unbind", MeRoutes::unbind);
		server.route("/weibo/getcommentAuth", MeRoutes::getCommentAuth);
		server.route("/weibo/setcommentAuth", MeRoutes::setCommentAuth);
		server.route("/System/pushStatus", MeRoutes::pushStatus);
		server.route("/System/pushSwitch", MeRoutes::pushSwitch);
		server.route("/system/feedback", MeRoutes::feedback);
		server.route("/Help/list", MeRoutes::helpList);
		server.route("/Help/competionlist", MeRoutes::explainList);
		server.route("/activity/list", MeRoutes::activities);
		server.route("/ppp/scoreAction/GetScoreHistoryPro", MeRoutes::scoreHistoryPro);
		server.route("/ppp/scoreAction/GetScoreHistory", MeRoutes::scoreHistory);
		server.route("/ppp/inviteAction/GetPrizes", MeRoutes::prizes);
		server.route("/ppp/inviteAction/GetAward", MeRoutes::awards);
		server.route("/ppp/inviteAction/GetCashPro", MeRoutes::cash);
		server.route("/ppp/inviteAction/Share", MeRoutes::share);
		server.route("/credit/exchange", MeRoutes::exchange);
		server.route("/short_url/shorten.json", MeRoutes::shortUrl);
		server.route("/ppp/invite/html/i1.html", MeRoutes::invitePage);
		for (String path : store.pages.keySet()) {
			JSONObject p = store.pages.getJSONObject(path);
			server.route(path, r -> BackendServer.Raw.page(p.getString("title"), p.getString("text")));
		}
		server.route("/activity/html/a.html", MeRoutes::activityPage);
		// the pictures the records name: a plain placeholder each
		for (String[] named : new String[][] {{"explains", "img"}, {"activities", "img"}, {"awards", "pic"}}) {
			for (Object o : records(store, named[0])) {
				server.route(((JSONObject) o).getString(named[1]), WeibaRoutes::picture);
			}
		}
	}

	/** a map of the Me records kept under key, made on first use */
	static JSONObject state(Store store, String key) {
		JSONObject o = store.me.getJSONObject(key);
		if (o == null) {
			o = new JSONObject(true);
			store.me.put(key, o);
		}
		return o;
	}

	static JSONArray records(Store store, String key) {
		JSONArray a = store.me.getJSONArray(key);
		if (a == null) {
			a = new JSONArray();
			store.me.put(key, a);
		}
		return a;
	}

	static List<JSONObject> ofUser(Store store, String key, int uid) {
		List<JSONObject> out = new ArrayList<>();
		JSONArray all = records(store, key);
		for (int i = 0; i < all.size(); i++) {
			if (all.getJSONObject(i).getIntValue("uid") == uid) {
				out.add(all.getJSONObject(i));
			}
		}
		return out;
	}

	/** the app's version code the way the status sync reads it: "1.2" is 12 */
	static int versionCode(String version) {
		return Integer.parseInt(version.replace(".", ""));
	}

	/** type (app): the latest version, its notes and where to get it */
	static Object version(Request r) {
		if (!"app".equals(r.param("type"))) {
			throw new ApiError(10002, "参数type无效");
		}
		JSONObject app = r.store.system.getJSONObject("app");
		return obj("versionCode", versionCode(app.getString("version")), "summary", app.getString("summary"),
				"url", apkUrl(r));
	}

	/** where the latest version's package is fetched */
	static String apkUrl(Request r) {
		return r.base + "/download/gongniu.apk";
	}

	/** the latest version's package */
	static Object apk(Request r) {
		return new BackendServer.Raw("PK gongniu " + r.store.system.getJSONObject("app").getString("version"),
				"application/vnd.android.package-archive");
	}

	/** version: the page that tells what the version brought */
	static Object updateInfo(Request r) {
		String version = r.param("version");
		if (version == null || version.isEmpty()) {
			throw new ApiError(10002, "version不能为空");
		}
		return obj("url", r.base + "/Html/update/" + version + ".html", "version", version);
	}

	/** unbinds the member from the token; the token goes on as its guest */
	static Object unbind(Request r) {
		Store.Session s = r.requireSession();
		synchronized (r.store) {
			s.uid = null;
		}
		return obj("uid", s.guestId);
	}

	/** who may comment on the member's posts: all, collect (those followed) or none */
	static Object getCommentAuth(Request r) {
		int uid = r.requireUid();
		synchronized (r.store) {
			String auth = state(r.store, "comment_auth").getString(String.valueOf(uid));
			return obj("auth", auth != null ? auth : "all");
		}
	}

	static Object setCommentAuth(Request r) {
		int uid = r.requireUid();
		String auth = r.param("auth");
		if (!"all".equals(auth) && !"collect".equals(auth) && !"none".equals(auth)) {
			throw new ApiError(10002, "参数auth无效");
		}
		synchronized (r.store) {
			state(r.store, "comment_auth").put(String.valueOf(uid), auth);
		}
		return obj("auth", auth);
	}

	/** whether the member gets competition pushes (on until switched off) and genius pushes (off until switched on) */
	static Object pushStatus(Request r) {
		int uid = r.requireUid();
		synchronized (r.store) {
			Boolean on = state(r.store, "push").getBoolean(String.valueOf(uid));
			return obj("competition", on == null || on,
					"niuren", state(r.store, "push_niuren").getBooleanValue(String.valueOf(uid)));
		}
	}

	/** type (1: competition, 2: genius trades), switch (on, off) */
	static Object pushSwitch(Request r) {
		int uid = r.requireUid();
		int type = r.intParam("type", 0);
		if (type != 1 && type != 2) {
			throw new ApiError(10002, "参数type无效");
		}
		String value = r.param("switch");
		if (!"on".equals(value) && !"off".equals(value)) {
			throw new ApiError(10002, "参数switch无效");
		}
		synchronized (r.store) {
			state(r.store, type == 1 ? "push" : "push_niuren").put(String.valueOf(uid), "on".equals(value));
		}
		return obj(type == 1 ? "competition" : "niuren", "on".equals(value));
	}

	/** content: the user's feedback, kept with its sender */
	static Object feedback(Request r) {
		Store.Session s = r.requireSession();
		String content = r.param("content");
		if (content == null || content.isEmpty()) {
			throw new ApiError(10002, "反馈内容不能为空");
		}
		synchronized (r.store) {
			JSONArray all = records(r.store, "feedback");
			all.add(obj("owner", s.owner(), "content", content, "time", r.store.now()));
			return obj("id", all.size());
		}
	}

	static Object helpList(Request r) {
		List<JSONObject> items = new ArrayList<>();
		JSONArray help = records(r.store, "help");
		for (int i = 0; i < help.size(); i++) {
			JSONObject h = help.getJSONObject(i);
			items.add(obj("title", h.getString("title"), "url", r.base + h.getString("path")));
		}
		return obj("lists", page(items, r.intParam("offset", 0), r.intParam("number", 20)));
	}

	static Object explainList(Request r) {
		JSONArray lists = new JSONArray();
		JSONArray explains = records(r.store, "explains");
		for (int i = 0; i < explains.size(); i++) {
			JSONObject e = explains.getJSONObject(i);
			lists.add(obj("title", e.getString("title"), "img", r.base + e.getString("img"),
					"url", r.base + e.getString("path")));
		}
		return obj("lists", lists);
	}

	static long dayMillis(String day) {
		return LocalDate.parse(day).atStartOfDay(CoreRoutes.MARKET_ZONE).toInstant().toEpochMilli();
	}

	/** the events, each with its status today: 0 not begun, 1 running, 2 over; start and end in seconds */
	static Object activities(Request r) {
		r.requireSession();
		long now = System.currentTimeMillis();
		List<JSONObject> items = new ArrayList<>();
		JSONArray all = records(r.store, "activities");
		for (int i = 0; i < all.size(); i++) {
			JSONObject a = all.getJSONObject(i);
			long start = dayMillis(a.getString("start"));
			long end = dayMillis(a.getString("end")) + 24L * 3600 * 1000 - 1;
			int status = now < start ? 0 : now > end ? 2 : 1;
			items.add(obj("status", status, "desc", a.getString("desc"), "img_url", r.base + a.getString("img"),
					"href", r.base + "/activity/html/a.html?id=" + a.getIntValue("id"),
					"msg", status == 0 ? "活动尚未开始" : status == 2 ? "活动已结束" : "",
					"startTime", start / 1000, "endTime", end / 1000));
		}
		return obj("lists", page(items, r.intParam("offset", 0), r.intParam("number", 20)));
	}

	/** the member's point records, the latest first: the seeded ones, check-ins and exchanges */
	static List<JSONObject> scoreRecords(Store store, Store.Session s) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject e : ofUser(store, "scores", s.uid)) {
			out.add(0, e);
		}
		List<String> days = store.checkins.get(s.owner());
		if (days != null) {
			int gain = store.system.getIntValue("checkin_score");
			for (String day : days) {
				out.add(0, obj("info", "每日签到(" + day + ") +" + gain + "积分", "score", gain));
			}
		}
		return out;
	}

	/** seeded points plus what check-ins earned */
	static int scoreTotal(Store store, Store.Session s) {
		int total = store.scores.getOrDefault(s.owner(), 0);
		for (JSONObject e : ofUser(store, "scores", s.uid)) {
			total += e.getIntValue("score");
		}
		return total;
	}

	static Object scoreHistoryPro(Request r) {
		r.requireUid();
		synchronized (r.store) {
			JSONArray history = new JSONArray();
			for (JSONObject e : page(scoreRecords(r.store, r.session), r.intParam("offset", 0), r.intParam("number", 20))) {
				history.add(obj("info", e.getString("info")));
			}
			return obj("score", scoreTotal(r.store, r.session), "scoreHistory", history);
		}
	}

	static Object scoreHistory(Request r) {
		r.requireUid();
		synchronized (r.store) {
			JSONArray lists = new JSONArray();
			for (JSONObject e : scoreRecords(r.store, r.session)) {
				lists.add(e.getString("info"));
			}
			return obj("score", scoreTotal(r.store, r.session), "lists", lists);
		}
	}

	static double cashTotal(Store store, int uid) {
		double total = 0;
		for (JSONObject e : ofUser(store, "cash", uid)) {
			total += e.getDoubleValue("amount");
		}
		return total;
	}

	static double cashLocked(Store store, int uid) {
		double locked = 0;
		for (JSONObject e : ofUser(store, "cash", uid)) {
			locked += e.getDoubleValue("locked");
		}
		return locked;
	}

	/** whether the member has records of key added since last looking at them */
	static boolean hasUnseen(Store store, String key, int uid) {
		return ofUser(store, key, uid).size() > state(store, "seen_" + key).getIntValue(String.valueOf(uid));
	}

	static void markSeen(Store store, String key, int uid) {
		state(store, "seen_" + key).put(String.valueOf(uid), ofUser(store, key, uid).size());
	}

	/** the member's cash and award count, each flagged while it has records not yet looked at */
	static Object prizes(Request r) {
		int uid = r.requireUid();
		synchronized (r.store) {
			return obj("cash", String.format("%.2f元", cashTotal(r.store, uid)),
					"award", ofUser(r.store, "awards", uid).size() + "个",
					"hasNewCash", hasUnseen(r.store, "cash", uid), "hasNewAward", hasUnseen(r.store, "awards", uid));
		}
	}

	static Object awards(Request r) {
		int uid = r.requireUid();
		synchronized (r.store) {
			List<JSONObject> items = new ArrayList<>();
			for (JSONObject a : ofUser(r.store, "awards", uid)) {
				items.add(0, obj("describe", a.getString("describe"), "pic", r.base + a.getString("pic")));
			}
			markSeen(r.store, "awards", uid);
			return obj("lists", page(items, r.intParam("offset", 0), r.intParam("number", 20)));
		}
	}

	/** cash, the part held for card exchanges in progress, and the changes, the latest first */
	static Object cash(Request r) {
		int uid = r.requireUid();
		synchronized (r.store) {
			List<JSONObject> items = new ArrayList<>();
			for (JSONObject c : ofUser(r.store, "cash", uid)) {
				items.add(0, obj("info", c.getString("info")));
			}
			markSeen(r.store, "cash", uid);
			return obj("cash", cashTotal(r.store, uid), "cashLocked", cashLocked(r.store, uid),
					"cashHistory", page(items, r.intParam("offset", 0), r.intParam("number", 20)));
		}
	}

	/**
	 * type 1: a phone card of score yuan, held until staff send it; type 2: score 牛币, paid from
	 * the cash at once and added to the points
	 */
	static Object exchange(Request r) {
		int uid = r.requireUid();
		int type = r.intParam("type", 0);
		int score = r.intParam("score", 0);
		if (type != 1 && type != 2) {
			throw new ApiError(10002, "参数type无效");
		}
		if (score <= 0 || type == 1 && score != 30 && score != 50 && score != 100) {
			throw new ApiError(10002, "参数score无效");
		}
		double cost = type == 1 ? score : (double) score / COINS_PER_YUAN;
		synchronized (r.store) {
			if (cashTotal(r.store, uid) - cashLocked(r.store, uid) < cost) {
				throw new ApiError(40001, "现金余额不足");
			}
			JSONObject record;
			if (type == 1) {
				record = obj("uid", uid, "info", "兑换移动充值卡" + score + "元(处理中)", "amount", 0, "locked", cost);
			} else {
				record = obj("uid", uid, "info", String.format("兑换%d牛币 -%.2f元", score, cost), "amount", -cost);
				records(r.store, "scores").add(obj("uid", uid, "info", "现金兑换 +" + score + "积分", "score", score));
			}
			records(r.store, "cash").add(record);
			markSeen(r.store, "cash", uid);
			return obj("cash", cashTotal(r.store, uid), "cashLocked", cashLocked(r.store, uid));
		}
	}

	/** counts the member's invite shares */
	static Object share(Request r) {
		int uid = r.requireUid();
		synchronized (r.store) {
			JSONObject shares = state(r.store, "shares");
			int n = shares.getIntValue(String.valueOf(uid)) + 1;
			shares.put(String.valueOf(uid), n);
			return obj("shares", n);
		}
	}

	/** url_long: a short link kept for it, answered as the link shortener does: a bare array */
	static Object shortUrl(Request r) {
		String longUrl = r.param("url_long");
		if (longUrl == null || longUrl.isEmpty()) {
			throw new ApiError(10002, "url_long不能为空");
		}
		String code;
		synchronized (r.store) {
			JSONObject links = state(r.store, "short_urls");
			code = Integer.toHexString(longUrl.hashCode());
			links.put(code, longUrl);
		}
		JSONArray answer = new JSONArray();
		answer.add(obj("url_short", r.base + "/s/" + code, "url_long", longUrl));
		return new BackendServer.Raw(answer.toJSONString(), "application/json; charset=utf-8");
	}

	/** the share targets the invite page offers, in the order of the app's WEB_SHARE targets */
	static final String[] SHARE_TARGETS = {"微信好友", "朋友圈", "微博", "QQ好友", "QQ空间", "短信"};

	/**
	 * The invite page InviteActivity shows: it asks the app for the token through the bridge and hands
	 * the chosen share target to WEB_SHARE; the cash a friend's steps earn, as the seeded records give it.
	 */
	static Object invitePage(Request r) {
		StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>邀请有奖</title></head><body>")
				.append("<h3>邀请好友，一起领红包</h3><ul>");
		JSONArray cash = records(r.store, "cash");
		List<String> steps = new ArrayList<>();
		for (int i = 0; i < cash.size(); i++) {
			String info = cash.getJSONObject(i).getString("info");
			if (info.startsWith("邀请好友") || info.startsWith("好友")) {
				if (!steps.contains(info)) {
					steps.add(info);
					html.append("<li>").append(info).append("</li>");
				}
			}
		}
		html.append("</ul><p id=\"who\"></p>");
		for (int i = 0; i < SHARE_TARGETS.length; i++) {
			html.append("<button onclick=\"WebViewJavascriptBridge.callHandler('WEB_SHARE',{target:").append(i)
					.append("});\">").append(SHARE_TARGETS[i]).append("</button>");
		}
		html.append("<script>document.addEventListener('WebViewJavascriptBridgeReady',function(){")
				.append("WebViewJavascriptBridge.send({},function(d){document.getElementById('who').innerHTML=")
				.append("d.code==1?'':'登录后邀请';});});</script></body></html>");
		return new BackendServer.Raw(html.toString(), "text/html; charset=utf-8");
	}

	/** id: an activity's page, what it offers and when it runs */
	static Object activityPage(Request r) {
		JSONArray all = records(r.store, "activities");
		for (int i = 0; i < all.size(); i++) {
			JSONObject a = all.getJSONObject(i);
			if (a.getIntValue("id") == r.intParam("id", 0)) {
				return BackendServer.Raw.page(a.getString("desc"), "活动时间：" + a.getString("start") + " 至 " + a.getString("end"));
			}
		}
		throw new ApiError(40404, "活动不存在");
	}
}
