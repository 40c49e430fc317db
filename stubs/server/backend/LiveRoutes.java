// Stand-in for the app's server: a live room's posts, chat, gifts, contributors, reports and past
// sessions (the secret room's chat is SecretsRoutes').
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.obj;
import static backend.BackendServer.page;

final class LiveRoutes {

	/** rows a cursor read gives at most */
	static final int PAGE = 20;

	private LiveRoutes() {
	}

	static void register(BackendServer server, Store store) {
		server.route("/zb/curIndex", LiveRoutes::roomIndex);
		server.route("/zb/curZbInfo", LiveRoutes::roomInfo);
		server.route("/zb/teacherInfo", LiveRoutes::teacherRoom);
		server.route("/zb/curZbList", LiveRoutes::posts);
		server.route("/zb/hisZbList", LiveRoutes::sessionPosts);
		server.route("/zb/teacherHis", LiveRoutes::sessions);
		server.route("/zb/curCList", LiveRoutes::chats);
		server.route("/zb/chat", LiveRoutes::chat);
		server.route("/zb/curGList", LiveRoutes::giftRecords);
		server.route("/zb/listG", LiveRoutes::giftList);
		server.route("/zb/sendG", LiveRoutes::sendGift);
		server.route("/zb/topList", LiveRoutes::contributors);
		server.route("/zb/attach", LiveRoutes::attach);
		server.route("/zb/report", LiveRoutes::report);
		server.route("/member/taInfo", LiveRoutes::memberInfo);
	}

	static JSONArray rows(Store store, String name) {
		return store.live.getJSONArray(name);
	}

	static JSONObject room(Request r) {
		int hId = r.intParam("h_id", 0);
		for (JSONObject z : r.store.rooms) {
			if (z.getIntValue("h_id") == hId) {
				return z;
			}
		}
		throw new ApiError(40001, "直播间不存在");
	}

	static JSONObject roomBean(Store store, JSONObject z) {
		JSONObject zb = (JSONObject) z.clone();
		zb.put("name", store.user(z.getIntValue("t_id")).getString("name"));
		return zb;
	}

	static JSONObject post(JSONObject p) {
		return obj("r_id", p.getIntValue("r_id"), "h_id", p.getIntValue("h_id"), "t_id", p.getIntValue("t_id"),
				"content", p.getString("content"), "time", p.getLongValue("time"), "type", p.getIntValue("type"),
				"zb_type", p.getIntValue("zb_type"));
	}

	/** the posts of one session, the latest first */
	static List<JSONObject> postsOf(Store store, int hId, int aId) {
		List<JSONObject> out = new ArrayList<>();
		synchronized (store) {
			for (Object o : rows(store, "posts")) {
				JSONObject p = (JSONObject) o;
				if (p.getIntValue("h_id") == hId && p.getIntValue("a_id") == aId) {
					out.add(0, p);
				}
			}
		}
		out.sort((a, b) -> b.getIntValue("r_id") - a.getIntValue("r_id"));
		return out;
	}

	/** type new: rows above the cursor (the latest page without one); history: the page below it */
	static List<JSONObject> byCursor(List<JSONObject> latestFirst, String idKey, Request r) {
		int cursor = r.intParam("cursor_id", 0);
		boolean history = "history".equals(r.param("type"));
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject row : latestFirst) {
			int id = row.getIntValue(idKey);
			if (history ? cursor == 0 || id < cursor : id > cursor) {
				out.add(row);
			}
		}
		return page(out, 0, PAGE);
	}

	/** the current session's posts, the latest first, less its notices (zb_type 2), which the room index gives apart */
	static List<JSONObject> streamOf(Store store, JSONObject z) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject p : postsOf(store, z.getIntValue("h_id"), z.getIntValue("a_id"))) {
			if (p.getIntValue("zb_type") != 2) {
				out.add(p);
			}
		}
		return out;
	}

	/** h_id: the room, its teacher, the current session's posts, the latest gifts and the latest notice */
	static Object roomIndex(Request r) {
		JSONObject z = room(r);
		JSONArray posts = new JSONArray();
		for (JSONObject p : page(streamOf(r.store, z), 0, PAGE)) {
			posts.add(post(p));
		}
		String notice = null;
		for (JSONObject p : postsOf(r.store, z.getIntValue("h_id"), z.getIntValue("a_id"))) {
			if (notice == null && p.getIntValue("zb_type") == 2) {
				notice = p.getString("content");
			}
		}
		return obj("teacher_info", HomeRoutes.teacher(r.store, r.store.user(z.getIntValue("t_id"))),
				"zb", roomBean(r.store, z), "zb_lists", posts,
				"gift_lists", giftRows(r.store, z.getIntValue("h_id"), 0), "notic", notice);
	}

	static Object roomInfo(Request r) {
		return roomBean(r.store, room(r));
	}

	/** user_id: the room the member hosts */
	static Object teacherRoom(Request r) {
		int uid = r.intParam("user_id", 0);
		for (JSONObject z : r.store.rooms) {
			if (z.getIntValue("t_id") == uid) {
				return roomBean(r.store, z);
			}
		}
		throw new ApiError(40002, "该用户没有直播间");
	}

	/**
	 * h_id, type, cursor_id: the current session's posts; the notice is not among them (the app shows the
	 * room index's notice on top, under the first post's r_id, so a newer notice here came back as a post
	 * it already shows)
	 */
	static Object posts(Request r) {
		JSONObject z = room(r);
		JSONArray lists = new JSONArray();
		for (JSONObject p : byCursor(streamOf(r.store, z), "r_id", r)) {
			lists.add(post(p));
		}
		return obj("lists", lists);
	}

	/** h_id, a_id, offset: a past session's posts */
	static Object sessionPosts(Request r) {
		JSONArray lists = new JSONArray();
		for (JSONObject p : page(postsOf(r.store, r.intParam("h_id", 0), r.intParam("a_id", 0)),
				r.intParam("offset", 0), PAGE)) {
			lists.add(post(p));
		}
		return obj("lists", lists);
	}

	/** user_id, offset, number: the member's past sessions, the latest first */
	static Object sessions(Request r) {
		int uid = r.intParam("user_id", 0);
		List<JSONObject> all = new ArrayList<>();
		for (Object o : rows(r.store, "sessions")) {
			JSONObject s = (JSONObject) o;
			if (s.getIntValue("t_id") == uid) {
				JSONObject item = (JSONObject) s.clone();
				item.put("name", r.store.user(uid).getString("name"));
				all.add(item);
			}
		}
		all.sort((a, b) -> Long.compare(b.getLongValue("date"), a.getLongValue("date")));
		return obj("lists", page(all, r.intParam("offset", 0), r.intParam("number", PAGE)));
	}

	static JSONObject liveUser(Store store, int uid) {
		JSONObject u = store.user(uid);
		return obj("id", uid, "name", u.getString("name"), "avatar", u.getString("avatar"),
				"description", u.getString("description"), "vip_type", u.getString("vip_type"),
				"vip_level", u.getString("vip_level"), "vip_intro", u.getString("vip_intro"));
	}

	/** h_id, type, cursor_id: the room's chat, the latest first */
	static Object chats(Request r) {
		JSONObject z = room(r);
		List<JSONObject> all = new ArrayList<>();
		synchronized (r.store) {
			for (Object o : rows(r.store, "chats")) {
				JSONObject c = (JSONObject) o;
				if (c.getIntValue("h_id") == z.getIntValue("h_id")) {
					all.add(c);
				}
			}
		}
		all.sort((a, b) -> b.getIntValue("ch_id") - a.getIntValue("ch_id"));
		JSONArray lists = new JSONArray();
		for (JSONObject c : byCursor(all, "ch_id", r)) {
			boolean byTeacher = c.getIntValue("uid") == z.getIntValue("t_id");
			lists.add(obj("ch_id", c.getIntValue("ch_id"), "h_id", c.getIntValue("h_id"),
					"user", liveUser(r.store, c.getIntValue("uid")), "content", c.getString("content"),
					"time", c.getLongValue("time"), "type", c.getIntValue("type"), "by_teacher", byTeacher,
					"teacher_name", byTeacher ? r.store.user(c.getIntValue("uid")).getString("name") : ""));
		}
		return obj("lists", lists);
	}

	static int nextId(JSONArray rows, String key) {
		int max = 0;
		for (Object o : rows) {
			max = Math.max(max, ((JSONObject) o).getIntValue(key));
		}
		return max + 1;
	}

	/** h_id, content, p_type/p_id (a reply): a member's chat line; refused in a gagged room */
	static Object chat(Request r) {
		int uid = r.requireUid();
		JSONObject z = room(r);
		String content = r.param("content");
		if (content == null || content.trim().isEmpty()) {
			throw new ApiError(40003, "内容不能为空");
		}
		if (content.length() > 200) {
			throw new ApiError(40004, "最多可输入200个字");
		}
		if (z.getIntValue("gag") == 1 && uid != z.getIntValue("t_id")) {
			throw new ApiError(40005, "全体禁言中");
		}
		synchronized (r.store) {
			JSONArray chats = rows(r.store, "chats");
			JSONObject c = obj("ch_id", nextId(chats, "ch_id"), "h_id", z.getIntValue("h_id"), "uid", uid,
					"time", r.store.now() / 1000, "content", content.trim(),
					"type", r.intParam("p_type", 2),
					"p_id", r.intParam("p_id", 0));
			chats.add(c);
			return obj("ch_id", c.getIntValue("ch_id"));
		}
	}

	static JSONObject gift(Store store, int giftId) {
		for (Object o : rows(store, "gifts")) {
			if (((JSONObject) o).getIntValue("gift_id") == giftId) {
				return (JSONObject) o;
			}
		}
		return null;
	}

	/** the room's gift records above the cursor, the latest first */
	static JSONArray giftRows(Store store, int hId, int cursor) {
		JSONArray out = new JSONArray();
		synchronized (store) {
			for (Object o : rows(store, "gift_records")) {
				JSONObject g = (JSONObject) o;
				if (g.getIntValue("h_id") == hId && g.getIntValue("g_id") > cursor) {
					JSONObject u = store.user(g.getIntValue("user_id"));
					JSONObject gift = gift(store, g.getIntValue("gift_id"));
					out.add(0, obj("g_id", g.getIntValue("g_id"), "user_id", g.getIntValue("user_id"),
							"name", u.getString("name"), "avatar", u.getString("avatar"),
							"logo", gift.getString("gift_logo"),
							"info", "送" + g.getIntValue("num") + gift.getString("gift_comments") + gift.getString("gift_name")));
				}
			}
		}
		return out;
	}

	/** h_id, cursor_id: gifts sent since the cursor */
	static Object giftRecords(Request r) {
		JSONObject z = room(r);
		return obj("lists", giftRows(r.store, z.getIntValue("h_id"), r.intParam("cursor_id", 0)));
	}

	static int balance(Store store, int uid) {
		return store.live.getJSONObject("balances").getIntValue(String.valueOf(uid));
	}

	/** the gifts and the member's balance (a guest has none) */
	static Object giftList(Request r) {
		Store.Session s = r.requireSession();
		JSONArray lists = new JSONArray();
		for (Object o : rows(r.store, "gifts")) {
			lists.add(((JSONObject) o).clone());
		}
		synchronized (r.store) {
			return obj("lists", lists, "balance", s.uid == null ? 0 : balance(r.store, s.uid));
		}
	}

	/** gift_id, num, h_id: pays the gift's price from the member's balance */
	static Object sendGift(Request r) {
		int uid = r.requireUid();
		JSONObject z = room(r);
		JSONObject gift = gift(r.store, r.intParam("gift_id", 0));
		if (gift == null) {
			throw new ApiError(40006, "礼物不存在");
		}
		int num = r.intParam("num", 1);
		if (num < 1) {
			throw new ApiError(10002, "参数num无效");
		}
		int cost = gift.getIntValue("gift_price") * num;
		synchronized (r.store) {
			int balance = balance(r.store, uid);
			if (balance < cost) {
				throw new ApiError(20007, "牛币余额不足，还差" + (cost - balance) + "牛币");
			}
			r.store.live.getJSONObject("balances").put(String.valueOf(uid), balance - cost);
			JSONArray records = rows(r.store, "gift_records");
			JSONObject g = obj("g_id", nextId(records, "g_id"), "h_id", z.getIntValue("h_id"), "user_id", uid,
					"gift_id", gift.getIntValue("gift_id"), "num", num, "time", r.store.now() / 1000);
			records.add(g);
			return obj("g_id", g.getIntValue("g_id"), "balance", balance - cost);
		}
	}

	/** h_id: who gave the room's teacher the most, by the price of their gifts */
	static Object contributors(Request r) {
		JSONObject z = room(r);
		Map<Integer, Integer> totals = new LinkedHashMap<>();
		synchronized (r.store) {
			for (Object o : rows(r.store, "gift_records")) {
				JSONObject g = (JSONObject) o;
				if (g.getIntValue("h_id") == z.getIntValue("h_id")) {
					int price = gift(r.store, g.getIntValue("gift_id")).getIntValue("gift_price") * g.getIntValue("num");
					totals.merge(g.getIntValue("user_id"), price, Integer::sum);
				}
			}
		}
		List<Map.Entry<Integer, Integer>> ranked = new ArrayList<>(totals.entrySet());
		ranked.sort((a, b) -> b.getValue() - a.getValue());
		JSONArray lists = new JSONArray();
		for (Map.Entry<Integer, Integer> e : ranked) {
			JSONObject u = r.store.user(e.getKey());
			lists.add(obj("user_id", e.getKey(), "name", u.getString("name"), "logo", u.getString("avatar"),
					"vip_type", u.getString("vip_type"), "vip_level", u.getIntValue("vip_level"),
					"vip_intro", u.getString("vip_intro"), "price_total", String.valueOf(e.getValue())));
		}
		return obj("lists", lists);
	}

	/** attach: a base64 picture; kept, answered with the address it is kept under */
	static Object attach(Request r) {
		r.requireSession();
		String attach = r.param("attach");
		if (attach == null || attach.trim().isEmpty()) {
			throw new ApiError(10002, "图片不能为空");
		}
		synchronized (r.store) {
			long id = WeiboRoutes.nextId(r.store.attachments);
			r.store.attachments.add(obj("id", id, "data", attach));
			return obj("url", WeiboRoutes.attachUrl(r, String.valueOf(id)));
		}
	}

	/** h_id, type (1 a screenshot, 2 a post, 3 a chat line), pic_url or id, reason (1-5), subject */
	static Object report(Request r) {
		int uid = r.requireUid();
		JSONObject z = room(r);
		int type = r.intParam("type", 0);
		int reason = r.intParam("reason", 0);
		if (reason < 1 || reason > 5) {
			throw new ApiError(10002, "请选择举报原因");
		}
		if (type == 1 ? r.param("pic_url", "").isEmpty() : type != 2 && type != 3) {
			throw new ApiError(10002, "举报内容无效");
		}
		synchronized (r.store) {
			rows(r.store, "reports").add(obj("uid", uid, "h_id", z.getIntValue("h_id"), "type", type,
					"id", r.intParam("id", 0), "pic_url", r.param("pic_url"), "reason", reason,
					"subject", r.param("subject"), "time", r.store.now()));
		}
		return obj("h_id", z.getIntValue("h_id"));
	}

	/** user_id: a member's page as another member sees it */
	static Object memberInfo(Request r) {
		Store.Session s = r.requireSession();
		int uid = r.intParam("user_id", 0);
		JSONObject u = r.store.user(uid);
		if (u == null) {
			throw new ApiError(20002, "用户不存在");
		}
		String id = String.valueOf(uid);
		return obj("id", uid, "name", u.getString("name"), "avatar", u.getString("avatar"),
				"description", u.getString("description"), "vip_type", AnalystRoutes.text(u.getString("vip_type")),
				"vip_level", u.getIntValue("vip_level"), "vip_intro", u.getString("vip_intro"),
				"subType", AnalystRoutes.product(r.store, uid) == null ? "none"
						: AnalystRoutes.product(r.store, uid).getString("product_type"),
				"is_teacher", "analyst".equals(u.getString("type")) || teacherOf(r.store, uid),
				"fans", r.store.collectCount("member", id),
				"interest", r.store.collectsOf("u" + uid, "member").size(),
				"collect_stock", r.store.collectsOf("u" + uid, "stock").size(),
				"isCollect", r.store.isCollected(s.owner(), "member", id),
				"isDefriend", r.store.isCollected(s.owner(), "shield", id),
				"isSubscribe", AnalystRoutes.subscribed(r.store, s, uid),
				"isBuy", false);
	}

	static boolean teacherOf(Store store, int uid) {
		for (JSONObject z : store.rooms) {
			if (z.getIntValue("t_id") == uid) {
				return true;
			}
		}
		return false;
	}
}
