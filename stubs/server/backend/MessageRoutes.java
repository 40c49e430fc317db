// Stand-in for the app's server: the message centre (its index, system messages, private chats,
// live-room replies, secret-room and secrets notices) and deleting from it.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static backend.BackendServer.obj;
import static backend.BackendServer.page;

final class MessageRoutes {

	/** system messages in one page; the app sends only the offset */
	static final int SYSTEM_PAGE = 20;

	private MessageRoutes() {
	}

	static void register(BackendServer server, Store store) {
		server.route("/message/indexex", MessageRoutes::index);
		server.route("/message/listex", MessageRoutes::systemList);
		server.route("/message/infoex", MessageRoutes::systemInfo);
		server.route("/message/chat", MessageRoutes::chat);
		server.route("/message/send", MessageRoutes::send);
		server.route("/message/del", MessageRoutes::delete);
		server.route("/message/listZb", MessageRoutes::liveReplies);
		server.route("/message/listMishi", r -> roomNotices(r, "mishi"));
		server.route("/message/listMiji", r -> roomNotices(r, "miji"));
	}

	private static List<JSONObject> rows(Request r, String kind) {
		JSONArray array = r.store.inbox.getJSONArray(kind);
		List<JSONObject> out = new ArrayList<>();
		for (int i = 0; i < array.size(); i++) {
			out.add(array.getJSONObject(i));
		}
		return out;
	}

	/** system messages to everyone (to_uid 0) and, once signed in, to the member */
	private static List<JSONObject> systemOf(Request r, Store.Session s) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject m : rows(r, "system")) {
			int to = m.getIntValue("to_uid");
			if (to == 0 || (s.uid != null && to == s.uid)) {
				out.add(m);
			}
		}
		out.sort(Comparator.comparingLong((JSONObject m) -> m.getLongValue("date")).reversed());
		return out;
	}

	/** offset: the system messages, the latest first, each with whether this reader opened it */
	static Object systemList(Request r) {
		Store.Session s = r.requireSession();
		JSONArray lists = new JSONArray();
		synchronized (r.store) {
			for (JSONObject m : page(systemOf(r, s), r.intParam("offset", 0), SYSTEM_PAGE)) {
				lists.add(obj("id", m.getString("id"), "title", m.getString("title"), "from", m.getString("from"),
						"type", m.getString("type"), "date", m.getLongValue("date"),
						"is_read", m.getJSONArray("read_by").contains(s.owner()),
						"content_type", m.getString("content_type")));
			}
		}
		return obj("lists", lists);
	}

	/** id: one system message, marked read for this reader */
	static Object systemInfo(Request r) {
		Store.Session s = r.requireSession();
		String id = r.param("id", "");
		synchronized (r.store) {
			for (JSONObject m : systemOf(r, s)) {
				if (m.getString("id").equals(id)) {
					JSONArray readBy = m.getJSONArray("read_by");
					if (!readBy.contains(s.owner())) {
						readBy.add(s.owner());
					}
					String url = m.getString("url");
					return obj("title", m.getString("title"), "date", m.getLongValue("date"), "from", m.getString("from"),
							"type", m.getString("type"), "content", m.getString("content"),
							"url", url == null ? null : r.base + url,
							"shareTitle", m.getString("title"), "shareMessage", m.getString("content"));
				}
			}
		}
		throw new ApiError(40404, "消息不存在");
	}

	private static boolean between(JSONObject c, int me, int peer) {
		int from = c.getIntValue("from");
		int to = c.getIntValue("to");
		return (from == me && to == peer) || (from == peer && to == me);
	}

	private static boolean visible(JSONObject c, int me) {
		return !c.getJSONArray("deleted_by").contains(me);
	}

	private static JSONObject peer(Request r, int me) {
		int uid = r.intParam("uid", 0);
		JSONObject u = r.store.user(uid);
		if (u == null) {
			throw new ApiError(40402, "用户不存在");
		}
		if (uid == me) {
			throw new ApiError(40001, "不能给自己发私信");
		}
		return u;
	}

	/**
	 * uid (the other member), mid, direction (next: newer than mid, prev: older than mid), number:
	 * the conversation oldest first; what the other sent is read from then on
	 */
	static Object chat(Request r) {
		int me = r.requireUid();
		int peer = peer(r, me).getIntValue("uid");
		int mid = r.intParam("mid", 0);
		int number = r.intParam("number", 20);
		boolean prev = "prev".equals(r.param("direction"));
		List<JSONObject> picked = new ArrayList<>();
		synchronized (r.store) {
			for (JSONObject c : rows(r, "chats")) {
				if (between(c, me, peer) && visible(c, me)
						&& (prev ? c.getIntValue("mid") < mid : c.getIntValue("mid") > mid)) {
					picked.add(c);
				}
			}
			picked.sort(Comparator.comparingInt(c -> c.getIntValue("mid")));
			if (picked.size() > number) {
				picked = prev ? picked.subList(picked.size() - number, picked.size()) : picked.subList(0, number);
			}
			JSONArray lists = new JSONArray();
			for (JSONObject c : picked) {
				if (c.getIntValue("to") == me) {
					c.put("read", true);
				}
				lists.add(obj("mid", c.getIntValue("mid"), "uid", c.getIntValue("from"),
						"content", c.getString("content"), "date", c.getLongValue("date")));
			}
			return obj("lists", lists);
		}
	}

	/** uid, content: a private message; refused when empty or when the other has shielded the sender */
	static Object send(Request r) {
		int me = r.requireUid();
		int peer = peer(r, me).getIntValue("uid");
		String content = r.param("content", "").trim();
		if (content.isEmpty()) {
			throw new ApiError(10002, "内容不能为空");
		}
		if (r.store.isCollected("u" + peer, "shield", String.valueOf(me))) {
			throw new ApiError(40003, "对方已将你加入黑名单");
		}
		synchronized (r.store) {
			JSONArray chats = r.store.inbox.getJSONArray("chats");
			int mid = 0;
			for (int i = 0; i < chats.size(); i++) {
				mid = Math.max(mid, chats.getJSONObject(i).getIntValue("mid"));
			}
			mid++;
			chats.add(obj("mid", mid, "from", me, "to", peer, "content", content,
					"date", r.store.now() / 1000, "read", false, "deleted_by", new JSONArray()));
			return obj("mid", mid);
		}
	}

	/** uid, mid: one message of the conversation with uid, or all of it with mid -1, gone for this member */
	static Object delete(Request r) {
		int me = r.requireUid();
		int peer = r.intParam("uid", 0);
		int mid = r.intParam("mid", -1);
		int removed = 0;
		synchronized (r.store) {
			for (JSONObject c : rows(r, "chats")) {
				if (between(c, me, peer) && visible(c, me) && (mid == -1 || c.getIntValue("mid") == mid)) {
					c.getJSONArray("deleted_by").add(me);
					removed++;
				}
			}
		}
		if (removed == 0) {
			throw new ApiError(40404, "消息不存在");
		}
		return obj("count", removed);
	}

	private static JSONObject liveUser(JSONObject u) {
		return obj("id", u.getIntValue("uid"), "name", u.getString("name"), "avatar", u.getString("avatar"),
				"description", u.getString("description"), "vip_type", u.getString("vip_type"),
				"vip_level", u.getString("vip_level"), "vip_intro", u.getString("vip_intro"));
	}

	private static JSONObject room(Request r, int hId) {
		for (JSONObject z : r.store.rooms) {
			if (z.getIntValue("h_id") == hId) {
				return z;
			}
		}
		return null;
	}

	private static List<JSONObject> mine(Request r, String kind, int me, String timeKey) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject m : rows(r, kind)) {
			if (m.getIntValue("to_uid") == me) {
				out.add(m);
			}
		}
		out.sort(Comparator.comparingLong((JSONObject m) -> m.getLongValue(timeKey)).reversed());
		return out;
	}

	private static JSONObject liveReply(Request r, JSONObject m) {
		JSONObject room = room(r, m.getIntValue("h_id"));
		JSONObject teacher = r.store.user(room.getIntValue("t_id"));
		JSONObject quoted = r.store.user(m.getIntValue("to_uid"));
		boolean byTeacher = m.getIntValue("uid") == teacher.getIntValue("uid");
		return obj("ch_id", m.getIntValue("ch_id"), "h_id", m.getIntValue("h_id"),
				"user", liveUser(r.store.user(m.getIntValue("uid"))), "content", m.getString("content"),
				"time", m.getLongValue("time"), "type", 0, "flag", 0,
				"by_teacher", byTeacher, "teacher_name", teacher.getString("name"),
				"quotes", obj("user", liveUser(quoted), "content", m.getString("quote_content"),
						"time", m.getLongValue("quote_time"), "type", 0, "flag", 0));
	}

	/** offset, number: replies to the member's live-room chats, the latest first */
	static Object liveReplies(Request r) {
		int me = r.requireUid();
		JSONArray lists = new JSONArray();
		for (JSONObject m : page(mine(r, "live_replies", me, "time"), r.intParam("offset", 0), r.intParam("number", 20))) {
			lists.add(liveReply(r, m));
		}
		return obj("lists", lists);
	}

	private static JSONObject roomNotice(Request r, JSONObject m) {
		JSONObject t = r.store.user(m.getIntValue("t_id"));
		JSONObject row = new JSONObject(true);
		row.putAll(m);
		row.remove("to_uid");
		row.put("t_avatar", t.getString("avatar"));
		row.put("t_user_name", t.getString("name"));
		row.put("vip_type", t.getString("vip_type"));
		row.put("vip_level", t.getString("vip_level"));
		row.put("vip_intro", t.getString("vip_intro"));
		return row;
	}

	/** the member's secret-room (mishi) or secrets (miji) notices, the latest first */
	static Object roomNotices(Request r, String kind) {
		int me = r.requireUid();
		JSONArray lists = new JSONArray();
		for (JSONObject m : mine(r, kind, me, "date")) {
			lists.add(roomNotice(r, m));
		}
		return obj("lists", lists);
	}

	private static JSONObject typed(String type, String title, String content, long date, boolean read) {
		return obj("type", type, "title", title, "content", content, "date", date, "is_read", read);
	}

	/** a post's or comment's HTML as the text it shows: links give their words, entities their characters */
	private static String plain(String html) {
		return html.replaceAll("<[^>]*>", "").replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">")
				.replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&");
	}

	private static JSONObject first(Object answer) {
		JSONArray lists = ((JSONObject) answer).getJSONArray("lists");
		return lists.isEmpty() ? null : lists.getJSONObject(0);
	}

	/**
	 * The message centre: one row per kind with its latest entry, and one per member the signed-in
	 * member has a conversation with (type message), each with whether it is all read.
	 */
	static Object index(Request r) {
		Store.Session s = r.requireSession();
		int me = r.requireUid();
		JSONArray lists = new JSONArray();
		synchronized (r.store) {
			List<JSONObject> system = systemOf(r, s);
			if (!system.isEmpty()) {
				boolean read = true;
				for (JSONObject m : system) {
					read &= m.getJSONArray("read_by").contains(s.owner());
				}
				lists.add(typed("system", "系统消息", system.get(0).getString("title"), system.get(0).getLongValue("date"), read));
			}
			JSONObject at = first(WeiboRoutes.mentionPosts(r));
			if (at != null) {
				lists.add(typed("atmy", "@我的", plain(at.getString("text")), at.getLongValue("create_at"), true));
			}
			JSONObject comment = first(WeiboRoutes.commentsToMe(r));
			if (comment != null) {
				lists.add(typed("comment", "评论我的", plain(comment.getString("text")), comment.getLongValue("create_at"), true));
			}
			List<JSONObject> live = mine(r, "live_replies", me, "time");
			if (!live.isEmpty()) {
				lists.add(typed("home", "直播间消息", live.get(0).getString("content"), live.get(0).getLongValue("time"), true));
			}
			List<JSONObject> mishi = mine(r, "mishi", me, "date");
			if (!mishi.isEmpty()) {
				lists.add(typed("mishi", "密室消息", mishi.get(0).getString("t_content"), mishi.get(0).getLongValue("date"), true));
			}
			List<JSONObject> miji = mine(r, "miji", me, "date");
			if (!miji.isEmpty()) {
				lists.add(typed("miji", "秘笈消息", miji.get(0).getString("t_content"), miji.get(0).getLongValue("date"), true));
			}
			// the latest visible message of each conversation
			List<JSONObject> latest = new ArrayList<>();
			List<Integer> peers = new ArrayList<>();
			List<Boolean> read = new ArrayList<>();
			for (JSONObject c : rows(r, "chats")) {
				int from = c.getIntValue("from");
				int to = c.getIntValue("to");
				if ((from != me && to != me) || !visible(c, me)) {
					continue;
				}
				int peer = from == me ? to : from;
				boolean seen = to != me || c.getBooleanValue("read");
				int at2 = peers.indexOf(peer);
				if (at2 < 0) {
					peers.add(peer);
					latest.add(c);
					read.add(seen);
				} else {
					if (c.getIntValue("mid") > latest.get(at2).getIntValue("mid")) {
						latest.set(at2, c);
					}
					read.set(at2, read.get(at2) && seen);
				}
			}
			for (int i = 0; i < peers.size(); i++) {
				JSONObject u = r.store.user(peers.get(i));
				JSONObject row = typed("message", u.getString("name"), latest.get(i).getString("content"),
						latest.get(i).getLongValue("date"), read.get(i));
				row.put("uid", peers.get(i));
				row.put("coverimg", u.getString("avatar"));
				row.put("vip_type", u.getString("vip_type"));
				row.put("vip_level", u.getString("vip_level"));
				row.put("vip_intro", u.getString("vip_intro"));
				lists.add(row);
			}
		}
		return obj("lists", lists);
	}
}
