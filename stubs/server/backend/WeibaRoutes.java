// Stand-in for the app's server: the stock bars (weiba): the list of bars, posting a topic with
// pictures, comments on a topic, replies to a comment, reports of any of them, and the bars' pictures.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import static backend.BackendServer.obj;

final class WeibaRoutes {

	private WeibaRoutes() {
	}

	static void register(BackendServer server, Store store) {
		server.route("/weiba/listweiba", WeibaRoutes::listBars);
		server.route("/Weiba/attach", WeiboRoutes::attach);
		server.route("/Weiba/publish", WeibaRoutes::publish);
		server.route("/Weiba/comment", WeibaRoutes::comment);
		server.route("/Weiba/reply", WeibaRoutes::reply);
		server.route("/Weiba/report", WeibaRoutes::report);
		for (Object o : rows(store, "bars")) {
			server.route(((JSONObject) o).getString("weiba_logo"), WeibaRoutes::picture);
			server.route(((JSONObject) o).getString("weiba_bg"), WeibaRoutes::picture);
		}
	}

	private static BackendServer.Raw placeholder;

	/** a bar's logo or background: a plain grey picture */
	static synchronized Object picture(Request r) {
		if (placeholder == null) {
			BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
			Graphics g = image.getGraphics();
			g.setColor(Color.LIGHT_GRAY);
			g.fillRect(0, 0, 48, 48);
			placeholder = BackendServer.Raw.png(image);
		}
		return placeholder;
	}

	private static JSONArray rows(Store store, String name) {
		return store.weiba.getJSONArray(name);
	}

	private static JSONObject find(Store store, String name, String key, String id) {
		for (Object o : rows(store, name)) {
			JSONObject row = (JSONObject) o;
			if (row.getString(key).equals(id)) {
				return row;
			}
		}
		return null;
	}

	private static long nextId(Store store, String name, String key) {
		long max = 0;
		for (Object o : rows(store, name)) {
			max = Math.max(max, ((JSONObject) o).getLongValue(key));
		}
		return max + 1;
	}

	private static int count(Store store, String name, String key, String id) {
		int n = 0;
		for (Object o : rows(store, name)) {
			n += ((JSONObject) o).getString(key).equals(id) ? 1 : 0;
		}
		return n;
	}

	/** show_hots: the bars with their topic counts */
	static Object listBars(Request r) {
		JSONArray lists = new JSONArray();
		synchronized (r.store) {
			for (Object o : rows(r.store, "bars")) {
				JSONObject bar = (JSONObject) o;
				JSONObject item = (JSONObject) bar.clone();
				item.put("weiba_logo", r.base + bar.getString("weiba_logo"));
				item.put("weiba_bg", r.base + bar.getString("weiba_bg"));
				item.put("post_count", count(r.store, "posts", "weiba_id", bar.getString("weiba_id")));
				lists.add(item);
			}
		}
		return obj("weiba", obj("lists", lists));
	}

	private static String content(Request r) {
		String content = r.param("content", "").trim();
		if (content.isEmpty()) {
			throw new ApiError(10002, "内容不能为空");
		}
		return content;
	}

	/** the attach ids /Weiba/attach gave this member, comma separated */
	static JSONArray attachments(Request r, int uid) {
		JSONArray attach = new JSONArray();
		for (String id : r.param("attach", "").split(",")) {
			if (id.trim().isEmpty()) {
				continue;
			}
			JSONObject a = null;
			for (JSONObject o : r.store.attachments) {
				if (o.getString("id").equals(id.trim()) && o.getIntValue("owner") == uid) {
					a = o;
				}
			}
			if (a == null) {
				throw new ApiError(10002, "图片不存在");
			}
			attach.add(a.getLongValue("id"));
		}
		return attach;
	}

	/** weiba_id, title, content, attach */
	static Object publish(Request r) {
		int uid = r.requireUid();
		// the bar page's own publish button names no bar (-1): the topic goes to the first, general one
		int weibaId = r.intParam("weiba_id", -1);
		JSONObject bar = weibaId <= 0 ? rows(r.store, "bars").getJSONObject(0)
				: find(r.store, "bars", "weiba_id", String.valueOf(weibaId));
		if (bar == null) {
			throw new ApiError(40407, "社区不存在");
		}
		if (bar.getIntValue("can_post") != 1) {
			throw new ApiError(40302, "该社区暂不允许发帖");
		}
		String title = r.param("title", "").trim();
		if (title.isEmpty()) {
			throw new ApiError(10002, "请填写标题");
		}
		String content = content(r);
		JSONArray attach = attachments(r, uid);
		if (!attach.isEmpty() && bar.getIntValue("can_attach") != 1) {
			throw new ApiError(40302, "该社区不允许上传图片");
		}
		synchronized (r.store) {
			long id = nextId(r.store, "posts", "post_id");
			rows(r.store, "posts").add(obj("post_id", id, "weiba_id", bar.getIntValue("weiba_id"), "uid", uid,
					"title", title, "content", content, "attach", attach, "ctime", r.store.now() / 1000));
			return obj("post_id", id);
		}
	}

	/** post_id, content, attach */
	static Object comment(Request r) {
		int uid = r.requireUid();
		JSONObject post = find(r.store, "posts", "post_id", r.param("post_id", ""));
		if (post == null) {
			throw new ApiError(40404, "帖子不存在");
		}
		String content = content(r);
		JSONArray attach = attachments(r, uid);
		synchronized (r.store) {
			long id = nextId(r.store, "comments", "comment_id");
			rows(r.store, "comments").add(obj("comment_id", id, "post_id", post.getLongValue("post_id"), "uid", uid,
					"content", content, "attach", attach, "ctime", r.store.now() / 1000));
			return obj("comment_id", id, "post_id", post.getLongValue("post_id"));
		}
	}

	/** comment_id, content, to_reply_id (a reply answered) */
	static Object reply(Request r) {
		int uid = r.requireUid();
		JSONObject comment = find(r.store, "comments", "comment_id", r.param("comment_id", ""));
		if (comment == null) {
			throw new ApiError(40406, "评论不存在");
		}
		String content = content(r);
		String to = r.param("to_reply_id", "");
		JSONObject toReply = to.isEmpty() ? null : find(r.store, "replies", "reply_id", to);
		if (!to.isEmpty() && (toReply == null || !toReply.getString("comment_id").equals(comment.getString("comment_id")))) {
			throw new ApiError(40406, "回复不存在");
		}
		synchronized (r.store) {
			long id = nextId(r.store, "replies", "reply_id");
			JSONObject reply = obj("reply_id", id, "comment_id", comment.getLongValue("comment_id"), "uid", uid,
					"content", content, "ctime", r.store.now() / 1000);
			if (toReply != null) {
				reply.put("to_reply_id", toReply.getLongValue("reply_id"));
			}
			rows(r.store, "replies").add(reply);
			return obj("reply_id", id, "comment_id", comment.getLongValue("comment_id"));
		}
	}

	/** type (the reason), and post_id, comment_id or reply_id */
	static Object report(Request r) {
		Store.Session s = r.requireSession();
		String reason = r.param("type", "");
		if (!WeiboRoutes.REPORT_REASONS.contains(reason)) {
			throw new ApiError(10002, "请选择举报类型");
		}
		String[][] kinds = { { "post_id", "posts" }, { "comment_id", "comments" }, { "reply_id", "replies" } };
		for (String[] kind : kinds) {
			String id = r.param(kind[0]);
			if (id == null) {
				continue;
			}
			if (find(r.store, kind[1], kind[0], id) == null) {
				throw new ApiError(40404, "举报的内容不存在");
			}
			synchronized (r.store) {
				r.store.reports.add(obj("from", s.owner(), "content_type", kind[0].replace("_id", ""), "id", id,
						"type", reason, "time", r.store.now()));
			}
			return null;
		}
		throw new ApiError(10002, "举报的内容不存在");
	}
}
