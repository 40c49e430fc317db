// Stand-in for the app's server: the community (recommended members, follows and other collects,
// the followed timeline and the hot posts).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static backend.BackendServer.obj;
import static backend.BackendServer.page;

final class BbsRoutes {

	/** posts in one timeline page; the app sends no page size there */
	static final int TIMELINE_PAGE = 20;

	private BbsRoutes() {
	}

	static void register(BackendServer server, Store store) {
		server.route("/Member/recommend", BbsRoutes::recommend);
		server.route("/collect/add", BbsRoutes::collectAdd);
		server.route("/collect/del", BbsRoutes::collectDel);
		server.route("/collect/syncCollectNiuren", BbsRoutes::syncFollows);
		server.route("/weibo/timelineEx1", BbsRoutes::timeline);
		server.route("/weibo/hot", BbsRoutes::hot);
	}

	/** members marked for recommendation, other than the viewer, the most followed first */
	static Object recommend(Request r) {
		Store.Session s = r.requireSession();
		List<JSONObject> users = new ArrayList<>();
		for (JSONObject u : r.store.users) {
			if (u.getBooleanValue("recommend") && (s.uid == null || u.getIntValue("uid") != s.uid)) {
				users.add(u);
			}
		}
		users.sort(Comparator.comparingInt((JSONObject u) -> r.store.collectCount("member", u.getString("uid")))
				.reversed().thenComparingInt(u -> u.getIntValue("uid")));
		JSONArray lists = new JSONArray();
		for (JSONObject u : users) {
			lists.add(obj("id", u.getIntValue("uid"), "name", u.getString("name"), "avatar", u.getString("avatar"),
					"description", u.getString("description"), "tag", u.getJSONArray("tag"),
					"vip_type", u.getString("vip_type"), "vip_level", u.getString("vip_level"),
					"vip_intro", u.getString("vip_intro"),
					"isCollect", r.store.isCollected(s.owner(), "member", u.getString("uid"))));
		}
		return obj("lists", lists);
	}

	private static List<String> ids(Request r) {
		List<String> ids = new ArrayList<>();
		for (String id : r.param("id", "").split(",")) {
			if (!id.trim().isEmpty()) {
				ids.add(id.trim());
			}
		}
		if (ids.isEmpty()) {
			throw new ApiError(10002, "id不能为空");
		}
		return ids;
	}

	private static void checkTarget(Request r, Store.Session s, String type, String id) {
		switch (type) {
		case "analyst":
			if (AnalystRoutes.analyst(r.store, id) != null) {
				break;
			}
			// an analyst may also be a member
		case "member":
			JSONObject u;
			try {
				u = r.store.user(Integer.parseInt(id));
			} catch (NumberFormatException e) {
				u = null;
			}
			if (u == null) {
				throw new ApiError(40402, "用户不存在");
			}
			if (s.uid != null && s.uid == u.getIntValue("uid")) {
				throw new ApiError(40001, "不能关注自己");
			}
			break;
		case "stock":
			if (r.store.stock(id) == null) {
				throw new ApiError(40403, "股票不存在");
			}
			break;
		default:
			break;
		}
	}

	/** id (one or more, comma separated), type (member, analyst, stock, viewpoint, ...) */
	static Object collectAdd(Request r) {
		Store.Session s = r.requireSession();
		String type = r.param("type", "member");
		List<String> ids = ids(r);
		for (String id : ids) {
			checkTarget(r, s, type, id);
		}
		int added = 0;
		for (String id : ids) {
			long time = r.store.now();
			if (r.store.addCollect(s.owner(), type, id, time)) {
				added++;
				if ("member".equals(type) || "analyst".equals(type)) {
					synchronized (r.store) {
						r.store.messages.add(obj("to_uid", Integer.parseInt(id), "type", "fans",
								"from", s.owner(), "time", time, "read", false));
					}
				}
			}
		}
		return obj("count", added);
	}

	/** id (one or more, comma separated), type */
	static Object collectDel(Request r) {
		Store.Session s = r.requireSession();
		String type = r.param("type", "member");
		int removed = 0;
		for (String id : ids(r)) {
			if (r.store.removeCollect(s.owner(), type, id, r.store.now())) {
				removed++;
			}
		}
		return obj("count", removed);
	}

	/**
	 * update_time: the followed members changed since that cursor (status 1 followed, 0 dropped);
	 * without a cursor, all followed ones. update_time in the answer is the next cursor.
	 */
	static Object syncFollows(Request r) {
		Store.Session s = r.requireSession();
		String cursorText = r.param("update_time");
		long cursor = cursorText == null || cursorText.isEmpty() ? -1 : Long.parseLong(cursorText);
		long latest = Math.max(cursor, 0);
		JSONArray lists = new JSONArray();
		synchronized (r.store) {
			for (Store.Collect c : r.store.collects) {
				if (!c.owner.equals(s.owner()) || !"member".equals(c.type)) {
					continue;
				}
				if (cursor < 0 ? c.status != 1 : c.time <= cursor) {
					continue;
				}
				JSONObject u = r.store.user(Integer.parseInt(c.id));
				lists.add(obj("id", u.getIntValue("uid"), "name", u.getString("name"), "avatar", u.getString("avatar"),
						"vip_type", u.getString("vip_type"), "status", c.status));
				latest = Math.max(latest, c.time);
			}
		}
		return obj("update_time", String.valueOf(latest), "lists", lists);
	}

	static JSONObject post(Request r, Store.Session viewer, JSONObject t) {
		JSONObject u = r.store.user(t.getIntValue("uid"));
		int roomId = 0;
		for (JSONObject z : r.store.rooms) {
			if (z.getIntValue("t_id") == u.getIntValue("uid")) {
				roomId = z.getIntValue("h_id");
			}
		}
		String owner = viewer != null ? viewer.owner() : "";
		JSONObject user = obj("id", u.getIntValue("uid"), "name", u.getString("name"), "avatar", u.getString("avatar"),
				"description", u.getString("description"), "tag", u.getJSONArray("tag"),
				"vip_type", u.getString("vip_type"), "zb_hid", roomId,
				"isCollect", r.store.isCollected(owner, "member", u.getString("uid")));
		String id = t.getString("id");
		JSONArray imgs = new JSONArray();
		JSONArray attach = t.getJSONArray("attach");
		for (int i = 0; attach != null && i < attach.size(); i++) {
			for (JSONObject a : r.store.attachments) {
				if (a.getString("id").equals(attach.getString(i))) {
					imgs.add(obj("url", WeiboRoutes.attachUrl(r, a.getString("id")), "width", a.getIntValue("width"),
							"height", a.getIntValue("height")));
				}
			}
		}
		JSONObject post = obj("id", id, "weibo_id", id, "user", user, "text", t.getString("text"), "text_type", 0,
				"weibo_type", t.getString("weibo_type"), "create_at", t.getLongValue("create_at"),
				"status", WeiboRoutes.alive(t) ? 1 : 0,
				"praise_count", t.getIntValue("praise_count"), "comment_count", t.getIntValue("comment_count"),
				"transmitted_count", t.getIntValue("transmitted_count"),
				"has_praise", WeiboRoutes.marked(t, "praised_by", owner),
				"has_collect", r.store.isCollected(owner, "weibo", id),
				"shang_status", WeiboRoutes.tipsOpen(t), "shang_info", WeiboRoutes.tipInfo(r, t),
				"imgs_detail", imgs, "imgs_attr", obj("small", "&size=small", "big", "&size=big", "small_info", "&size=small_info"));
		JSONObject original = t.containsKey("retweet_id") ? WeiboRoutes.topic(r.store, t.getString("retweet_id")) : null;
		if (original != null) {
			post.put("retweeted_status", post(r, viewer, original));
		}
		return post;
	}

	/**
	 * direction (down: older than max_id; up, the pull-down that replaces the list, or none: the
	 * latest page), max_id, since_id, max_time, since_time: posts of the followed members and the member's own.
	 */
	static Object timeline(Request r) {
		Store.Session s = r.requireSession();
		List<JSONObject> mine = new ArrayList<>();
		for (JSONObject t : r.store.topics) {
			String author = t.getString("uid");
			if (!WeiboRoutes.alive(t)) {
				continue;
			}
			if (r.store.isCollected(s.owner(), "member", author) || (s.uid != null && s.uid == t.getIntValue("uid"))) {
				mine.add(t);
			}
		}
		mine.sort(Comparator.comparingLong((JSONObject t) -> t.getLongValue("id")).reversed());
		String direction = r.param("direction", "");
		long maxId = Long.parseLong(r.param("max_id", "0"));
		List<JSONObject> picked = new ArrayList<>();
		for (JSONObject t : mine) {
			if (!"down".equals(direction) || t.getLongValue("id") < maxId) {
				picked.add(t);
			}
		}
		picked = page(picked, 0, TIMELINE_PAGE);
		JSONArray lists = new JSONArray();
		for (JSONObject t : picked) {
			lists.add(post(r, s, t));
		}
		JSONObject extra = obj("max_id", r.param("max_id", ""), "since_id", r.param("since_id", ""),
				"max_time", r.param("max_time", ""), "since_time", r.param("since_time", ""));
		if (!picked.isEmpty()) {
			JSONObject newest = picked.get(0);
			JSONObject oldest = picked.get(picked.size() - 1);
			if (!"down".equals(direction) || extra.getString("since_id").isEmpty()) {
				extra.put("since_id", newest.getString("id"));
				extra.put("since_time", newest.getString("create_at"));
			}
			extra.put("max_id", oldest.getString("id"));
			extra.put("max_time", oldest.getString("create_at"));
		}
		return obj("lists", lists, "extra", extra);
	}

	/** offset, number: all posts, the most praised, commented and forwarded first */
	static Object hot(Request r) {
		List<JSONObject> all = new ArrayList<>();
		for (JSONObject t : r.store.topics) {
			if (WeiboRoutes.alive(t)) {
				all.add(t);
			}
		}
		all.sort(Comparator.comparingInt((JSONObject t) -> t.getIntValue("praise_count")
				+ t.getIntValue("comment_count") + t.getIntValue("transmitted_count")).reversed()
				.thenComparing(Comparator.comparingLong((JSONObject t) -> t.getLongValue("id")).reversed()));
		JSONArray lists = new JSONArray();
		for (JSONObject t : page(all, r.intParam("offset", 0), r.intParam("number", 20))) {
			lists.add(post(r, r.session, t));
		}
		return obj("lists", lists);
	}
}
