// Stand-in for the app's server: the community's posts and comments (publish, pictures, comment,
// repost, praise, delete, report, tips), the feeds of one member, one stock and one's mentions, the
// collected people and posts, and the blacklist.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;

import static backend.BackendServer.obj;
import static backend.BackendServer.page;

final class WeiboRoutes {

	static final List<String> REPORT_REASONS = Arrays.asList("sex", "ad", "other");

	/** the tip rules: the amounts offered (yuan), the least and the most one tip may be, and whether any amount may be typed */
	static final List<Integer> TIP_SUGGEST = Arrays.asList(2, 5, 10, 20, 50, 100);
	static final double TIP_MIN = 1;
	static final double TIP_MAX = 200;

	private WeiboRoutes() {
	}

	static void register(BackendServer server, Store store) {
		server.route("/weibo/permission", WeiboRoutes::permission);
		server.route("/weibo/attach", WeiboRoutes::attach);
		server.route("/attach/show", WeiboRoutes::picture);
		server.route("/weibo/publish", WeiboRoutes::publish);
		server.route("/weibo/comment", WeiboRoutes::comment);
		server.route("/weibo/retransmission", WeiboRoutes::retransmission);
		server.route("/weibo/praise", WeiboRoutes::praise);
		server.route("/weibo/delete", WeiboRoutes::delete);
		server.route("/weibo/report", WeiboRoutes::report);
		server.route("/weibo/shang", WeiboRoutes::tip);
		server.route("/weibo/commentlist", WeiboRoutes::commentList);
		server.route("/weibo/listTaWeibo", WeiboRoutes::memberPosts);
		server.route("/weibo/atmyweibo", WeiboRoutes::mentionPosts);
		server.route("/weibo/stockspace", WeiboRoutes::stockPosts);
		server.route("/weibo/atmycomment", WeiboRoutes::mentionComments);
		server.route("/weibo/commentmy", WeiboRoutes::commentsToMe);
		server.route("/weibo/listTaComment", WeiboRoutes::memberComments);
		server.route("/collect/list", WeiboRoutes::collectList);
		server.route("/message/shieldList", WeiboRoutes::shieldList);
		server.route("/message/shield", WeiboRoutes::shield);
		server.route("/message/report", WeiboRoutes::reportMember);
	}

	static JSONObject topic(Store store, String id) {
		for (JSONObject t : store.topics) {
			if (t.getString("id").equals(id)) {
				return t;
			}
		}
		return null;
	}

	static JSONObject commentRecord(Store store, String id) {
		for (JSONObject c : store.comments) {
			if (c.getString("id").equals(id)) {
				return c;
			}
		}
		return null;
	}

	static boolean alive(JSONObject record) {
		return record.getIntValue("status") == 1 || !record.containsKey("status");
	}

	/** a post the member may act on: known and not deleted */
	private static JSONObject liveTopic(Request r, String id) {
		JSONObject t = id == null ? null : topic(r.store, id);
		if (t == null) {
			throw new ApiError(40404, "话题不存在");
		}
		if (!alive(t)) {
			throw new ApiError(40405, "该话题已被作者删除");
		}
		return t;
	}

	private static JSONObject liveComment(Request r, String id) {
		JSONObject c = id == null ? null : commentRecord(r.store, id);
		if (c == null || !alive(c)) {
			throw new ApiError(40406, "该评论已被作者删除");
		}
		return c;
	}

	static long nextId(List<JSONObject> records) {
		long max = 0;
		for (JSONObject o : records) {
			max = Math.max(max, o.getLongValue("id"));
		}
		return max + 1;
	}

	private static String text(Request r, boolean required) {
		String text = r.param("text", "").trim();
		if (required && text.isEmpty()) {
			throw new ApiError(10002, "内容不能为空");
		}
		if (text.length() > 5000) {
			throw new ApiError(10002, "发表内容不得超过5000字");
		}
		return text;
	}

	private static boolean mark(JSONObject record, String key, String owner) {
		JSONArray owners = record.getJSONArray(key);
		if (owners == null) {
			owners = new JSONArray();
			record.put(key, owners);
		}
		if (owners.contains(owner)) {
			return false;
		}
		owners.add(owner);
		return true;
	}

	static boolean marked(JSONObject record, String key, String owner) {
		JSONArray owners = record.getJSONArray(key);
		return owners != null && owners.contains(owner);
	}

	private static void bump(JSONObject record, String key, int by) {
		record.put(key, Math.max(0, record.getIntValue(key) + by));
	}

	/** shang 1: the member may ask for tips on a post (certified members) */
	static Object permission(Request r) {
		JSONObject u = r.store.user(r.requireUid());
		String vip = u.getString("vip_type");
		return obj("shang", vip != null && !vip.isEmpty() ? 1 : 0);
	}

	/** attach: the picture in base64, width, height */
	static Object attach(Request r) {
		int uid = r.requireUid();
		String data = r.param("attach", "");
		if (data.isEmpty()) {
			throw new ApiError(10002, "图片不能为空");
		}
		synchronized (r.store) {
			long id = nextId(r.store.attachments);
			r.store.attachments.add(obj("id", id, "owner", uid, "data", data,
					"width", r.intParam("width", 0), "height", r.intParam("height", 0)));
			return obj("attach_id", String.valueOf(id), "attach_url", attachUrl(r, String.valueOf(id)));
		}
	}

	/** where /attach/show serves a picture; the posts add their size (imgs_attr) after it */
	static String attachUrl(Request r, String id) {
		return r.base + "/attach/show?id=" + id;
	}

	/** id: an uploaded picture's bytes; one size is kept, served for every size asked */
	static Object picture(Request r) {
		String id = r.param("id", "");
		synchronized (r.store) {
			for (JSONObject a : r.store.attachments) {
				if (a.getString("id").equals(id)) {
					return new BackendServer.Raw(Base64.getMimeDecoder().decode(a.getString("data")), "image/jpeg");
				}
			}
		}
		throw new ApiError(40404, "图片不存在");
	}

	private static JSONObject newTopic(Request r, int uid, String text) {
		JSONObject t = obj("id", nextId(r.store.topics), "uid", uid, "text", text, "weibo_type", "normal",
				"create_at", r.store.now() / 1000, "praise_count", 0, "comment_count", 0, "transmitted_count", 0);
		r.store.topics.add(t);
		return t;
	}

	/** text, attach (the ids /weibo/attach gave, comma separated), shang */
	static Object publish(Request r) {
		int uid = r.requireUid();
		String text = text(r, true);
		JSONArray attach = WeibaRoutes.attachments(r, uid);
		synchronized (r.store) {
			JSONObject t = newTopic(r, uid, text);
			t.put("attach", attach);
			t.put("shang", "1".equals(r.param("shang")) ? 1 : 0);
			return obj("id", t.getString("id"));
		}
	}

	private static JSONObject addComment(Request r, int uid, JSONObject topic, JSONObject replyTo, String text) {
		JSONObject c = obj("id", nextId(r.store.comments), "weibo_id", topic.getLongValue("id"), "uid", uid,
				"text", text, "create_at", r.store.now() / 1000);
		if (replyTo != null) {
			c.put("reply_id", replyTo.getLongValue("id"));
		}
		r.store.comments.add(c);
		bump(topic, "comment_count", 1);
		return c;
	}

	private static JSONObject repost(Request r, int uid, JSONObject topic, String text) {
		String rootId = topic.containsKey("retweet_id") ? topic.getString("retweet_id") : topic.getString("id");
		JSONObject root = liveTopic(r, rootId);
		JSONObject t = newTopic(r, uid, text.isEmpty() ? "转发话题" : text);
		t.put("retweet_id", root.getLongValue("id"));
		bump(root, "transmitted_count", 1);
		return t;
	}

	/** type weibo (id of the post) or comment (id of the comment replied to), text, rt: repost too */
	static Object comment(Request r) {
		int uid = r.requireUid();
		String text = text(r, true);
		String type = r.param("type", "weibo");
		synchronized (r.store) {
			JSONObject replyTo = "comment".equals(type) ? liveComment(r, r.param("id")) : null;
			JSONObject topic = liveTopic(r, replyTo != null ? replyTo.getString("weibo_id") : r.param("id"));
			JSONObject c = addComment(r, uid, topic, replyTo, text);
			if ("1".equals(r.param("rt"))) {
				repost(r, uid, topic, text);
			}
			return obj("id", c.getString("id"));
		}
	}

	/** type weibo or comment, id, text, comment: comment on it too */
	static Object retransmission(Request r) {
		int uid = r.requireUid();
		String text = text(r, false);
		String type = r.param("type", "weibo");
		synchronized (r.store) {
			JSONObject replyTo = "comment".equals(type) ? liveComment(r, r.param("id")) : null;
			JSONObject topic = liveTopic(r, replyTo != null ? replyTo.getString("weibo_id") : r.param("id"));
			JSONObject t = repost(r, uid, topic, text);
			if ("1".equals(r.param("comment")) && !text.isEmpty()) {
				addComment(r, uid, topic, replyTo, text);
			}
			return obj("id", t.getString("id"));
		}
	}

	/** type weibo or comment, id */
	static Object praise(Request r) {
		Store.Session s = r.requireSession();
		r.requireUid();
		synchronized (r.store) {
			JSONObject target = "comment".equals(r.param("type")) ? liveComment(r, r.param("id"))
					: liveTopic(r, r.param("id"));
			if (!mark(target, "praised_by", s.owner())) {
				throw new ApiError(40002, "已经赞过了");
			}
			bump(target, "praise_count", 1);
			return obj("praise_count", target.getIntValue("praise_count"));
		}
	}

	/** type weibo or comment, id: the author deletes; a comment may also go by the post's author */
	static Object delete(Request r) {
		int uid = r.requireUid();
		synchronized (r.store) {
			if ("comment".equals(r.param("type"))) {
				JSONObject c = liveComment(r, r.param("id"));
				JSONObject t = topic(r.store, c.getString("weibo_id"));
				if (c.getIntValue("uid") != uid && t.getIntValue("uid") != uid) {
					throw new ApiError(40301, "无权删除");
				}
				c.put("status", 0);
				bump(t, "comment_count", -1);
			} else {
				JSONObject t = liveTopic(r, r.param("id"));
				if (t.getIntValue("uid") != uid) {
					throw new ApiError(40301, "无权删除");
				}
				t.put("status", 0);
			}
		}
		return null;
	}

	/** content_type weibo or comment, id, type sex, ad or other */
	static Object report(Request r) {
		Store.Session s = r.requireSession();
		String contentType = r.param("content_type", "weibo");
		String reason = r.param("type", "");
		if (!REPORT_REASONS.contains(reason)) {
			throw new ApiError(10002, "请选择举报类型");
		}
		synchronized (r.store) {
			String id = "comment".equals(contentType) ? liveComment(r, r.param("id")).getString("id")
					: liveTopic(r, r.param("id")).getString("id");
			r.store.reports.add(obj("from", s.owner(), "content_type", contentType, "id", id, "type", reason,
					"time", r.store.now()));
		}
		return null;
	}

	/** whether the post's author asked for tips on it */
	static boolean tipsOpen(JSONObject t) {
		return t.getIntValue("shang") == 1;
	}

	/** the tips a post was paid: how many, by whom, and the rules of a new one */
	static JSONObject tipInfo(Request r, JSONObject t) {
		JSONArray lists = new JSONArray();
		JSONArray tips = t.getJSONArray("tips");
		for (int i = 0; tips != null && i < tips.size(); i++) {
			JSONObject tip = tips.getJSONObject(i);
			if (tip.getIntValue("status") == 1) {
				JSONObject u = r.store.user(tip.getIntValue("uid"));
				lists.add(obj("uid", u.getIntValue("uid"), "name", u.getString("name"), "avatar", u.getString("avatar")));
			}
		}
		return obj("count", lists.size(), "lists", lists, "suggest", new JSONArray(new ArrayList<Object>(TIP_SUGGEST)),
				"min", TIP_MIN, "max", TIP_MAX, "other", true);
	}

	/**
	 * id (the author), weibo_id (the post), number (yuan), pay_type WX: a tip order, unpaid, and the
	 * WeChat prepay the app hands to WeChat; no payment reaches this stand-in, so the tip stays unpaid
	 */
	static Object tip(Request r) {
		int uid = r.requireUid();
		synchronized (r.store) {
			JSONObject t = liveTopic(r, r.param("weibo_id"));
			if (!tipsOpen(t)) {
				throw new ApiError(40601, "该话题未开启打赏");
			}
			if (r.intParam("id", 0) != t.getIntValue("uid")) {
				throw new ApiError(10002, "打赏对象有误");
			}
			if (t.getIntValue("uid") == uid) {
				throw new ApiError(40602, "不能打赏自己");
			}
			double number;
			try {
				number = Double.parseDouble(r.param("number", ""));
			} catch (NumberFormatException e) {
				throw new ApiError(10002, "请输入正确的金额");
			}
			if (number < TIP_MIN || number > TIP_MAX) {
				throw new ApiError(10002, "打赏金额须在" + (int) TIP_MIN + "~" + (int) TIP_MAX + "元之间");
			}
			if (!"WX".equals(r.param("pay_type"))) {
				throw new ApiError(10413, "不支持的支付方式");
			}
			JSONArray tips = t.getJSONArray("tips");
			if (tips == null) {
				tips = new JSONArray();
				t.put("tips", tips);
			}
			String orderNo = "DS" + t.getString("id") + "-" + r.store.now() + "-" + (tips.size() + 1);
			tips.add(obj("order_no", orderNo, "uid", uid, "number", number, "status", 0, "time", r.store.now() / 1000));
			String nonce = RealRoutes.md5(orderNo).substring(0, 16);
			String timestamp = String.valueOf(r.store.now() / 1000);
			String prepay = "wx" + orderNo;
			return obj("order_no", orderNo, "appid", "WECHAT_APP_ID_PLACEHOLDER", "partnerid", "1000000001",
					"prepayid", prepay, "noncestr", nonce, "timestamp", timestamp, "package", "Sign=WXPay",
					"sign", RealRoutes.md5("noncestr=" + nonce + "&prepayid=" + prepay + "&timestamp=" + timestamp));
		}
	}

	static JSONObject commentItem(Request r, JSONObject c) {
		JSONObject u = r.store.user(c.getIntValue("uid"));
		String owner = r.session != null ? r.session.owner() : "";
		String text = c.getString("text");
		JSONObject replied = c.containsKey("reply_id") ? commentRecord(r.store, c.getString("reply_id")) : null;
		if (replied != null) {
			JSONObject ru = r.store.user(replied.getIntValue("uid"));
			text = "回复<a href='tuhaostock://uid:" + ru.getIntValue("uid") + "'>@" + ru.getString("name") + " </a>:"
					+ text;
		}
		return obj("id", c.getString("id"), "user", obj("id", u.getIntValue("uid"), "name", u.getString("name"),
				"avatar", u.getString("avatar"), "vip_type", u.getString("vip_type")),
				"text", text, "create_at", c.getLongValue("create_at"), "status", alive(c) ? "1" : "0",
				"praise_count", c.getIntValue("praise_count"), "has_praise", marked(c, "praised_by", owner));
	}

	private static List<JSONObject> newestFirst(List<JSONObject> records) {
		records.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("id")).reversed());
		return records;
	}

	/** weibo_id, offset, number: the post and its comments, the latest first */
	static Object commentList(Request r) {
		String weiboId = r.param("weibo_id");
		JSONObject t = weiboId == null ? null : topic(r.store, weiboId);
		if (t == null) {
			throw new ApiError(40404, "话题不存在");
		}
		List<JSONObject> all = new ArrayList<>();
		synchronized (r.store) {
			for (JSONObject c : r.store.comments) {
				if (c.getString("weibo_id").equals(t.getString("id")) && alive(c)) {
					all.add(c);
				}
			}
		}
		JSONArray lists = new JSONArray();
		for (JSONObject c : page(newestFirst(all), r.intParam("offset", 0), r.intParam("number", 20))) {
			lists.add(commentItem(r, c));
		}
		return obj("weibo", BbsRoutes.post(r, r.session, t), "lists", lists);
	}

	private static JSONObject postPage(Request r, List<JSONObject> topics) {
		JSONArray lists = new JSONArray();
		for (JSONObject t : page(newestFirst(topics), r.intParam("offset", 0), r.intParam("number", 20))) {
			lists.add(BbsRoutes.post(r, r.session, t));
		}
		return obj("lists", lists);
	}

	private static List<JSONObject> livePosts(Request r, java.util.function.Predicate<JSONObject> which) {
		List<JSONObject> out = new ArrayList<>();
		synchronized (r.store) {
			for (JSONObject t : r.store.topics) {
				if (alive(t) && which.test(t)) {
					out.add(t);
				}
			}
		}
		return out;
	}

	private static int memberId(Request r) {
		int id = r.intParam("id", 0);
		if (r.store.user(id) == null) {
			throw new ApiError(40402, "用户不存在");
		}
		return id;
	}

	/** id, offset, number: one member's posts */
	static Object memberPosts(Request r) {
		int id = memberId(r);
		return postPage(r, livePosts(r, t -> t.getIntValue("uid") == id));
	}

	/** whether a post's or comment's record links the member, as an @ does */
	private static boolean mentions(JSONObject record, int uid) {
		return record.getString("text").contains("tuhaostock://uid:" + uid + "'");
	}

	/** offset, number: posts that mention the member */
	static Object mentionPosts(Request r) {
		int uid = r.requireUid();
		return postPage(r, livePosts(r, t -> mentions(t, uid)));
	}

	/** stock_code, offset, number: posts that tag the stock */
	static Object stockPosts(Request r) {
		String code = r.param("stock_code", "");
		if (r.store.stock(code) == null) {
			throw new ApiError(40403, "股票不存在");
		}
		return postPage(r, livePosts(r, t -> t.getString("text").contains("tuhaostock://stock:" + code + "'")));
	}

	/** a comment as a feed row: what it answers (the post, or the comment replied to) in reply_status */
	private static JSONObject commentRow(Request r, JSONObject c) {
		JSONObject row = commentItem(r, c);
		JSONObject t = topic(r.store, c.getString("weibo_id"));
		row.put("weibo_id", t.getString("id"));
		row.put("status", 1);
		JSONObject replied = c.containsKey("reply_id") ? commentRecord(r.store, c.getString("reply_id")) : null;
		if (replied != null) {
			JSONObject reply = commentItem(r, replied);
			reply.put("status", alive(replied) ? 1 : 0);
			row.put("reply_type", "comment");
			row.put("reply_status", reply);
		} else {
			row.put("reply_type", "weibo");
			row.put("reply_status", BbsRoutes.post(r, r.session, t));
		}
		return row;
	}

	private static JSONObject commentPage(Request r, java.util.function.Predicate<JSONObject> which) {
		List<JSONObject> picked = new ArrayList<>();
		synchronized (r.store) {
			for (JSONObject c : r.store.comments) {
				if (alive(c) && which.test(c)) {
					picked.add(c);
				}
			}
		}
		JSONArray lists = new JSONArray();
		for (JSONObject c : page(newestFirst(picked), r.intParam("offset", 0), r.intParam("number", 20))) {
			lists.add(commentRow(r, c));
		}
		return obj("lists", lists);
	}

	/** others' comments on the member's posts and replies to the member's comments */
	static Object commentsToMe(Request r) {
		int uid = r.requireUid();
		return commentPage(r, c -> {
			if (c.getIntValue("uid") == uid) {
				return false;
			}
			if (c.containsKey("reply_id")) {
				JSONObject replied = commentRecord(r.store, c.getString("reply_id"));
				return replied != null && replied.getIntValue("uid") == uid;
			}
			return topic(r.store, c.getString("weibo_id")).getIntValue("uid") == uid;
		});
	}

	/** offset, number: comments that mention the member */
	static Object mentionComments(Request r) {
		int uid = r.requireUid();
		return commentPage(r, c -> mentions(c, uid));
	}

	static Object memberComments(Request r) {
		int id = memberId(r);
		return commentPage(r, c -> c.getIntValue("uid") == id);
	}

	private static JSONObject person(JSONObject u) {
		return obj("id", u.getIntValue("uid"), "name", u.getString("name"), "avatar", u.getString("avatar"),
				"vip_type", u.getString("vip_type"), "vip_level", u.getString("vip_level"),
				"vip_intro", u.getString("vip_intro"));
	}

	/**
	 * type member or analyst (the followed ones), fans (the followers: members listed, guests counted),
	 * weibo (the collected posts) or viewpoint; id: whose list (the session's own without it);
	 * offset, number.
	 */
	static Object collectList(Request r) {
		Store.Session s = r.requireSession();
		String type = r.param("type", "member");
		String owner = r.params.containsKey("id") ? "u" + memberId(r) : s.owner();
		int offset = r.intParam("offset", 0);
		int number = r.intParam("number", 20);
		JSONArray lists = new JSONArray();
		switch (type) {
		case "member":
		case "analyst":
			for (Store.Collect c : page(r.store.collectsOf(owner, type), offset, number)) {
				lists.add(person(r.store.user(Integer.parseInt(c.id))));
			}
			return obj("guest", 0, "lists", lists);
		case "fans": {
			if (!owner.startsWith("u")) {
				return obj("guest", 0, "lists", lists);
			}
			String uid = owner.substring(1);
			List<JSONObject> members = new ArrayList<>();
			int guests = 0;
			synchronized (r.store) {
				for (int i = r.store.collects.size() - 1; i >= 0; i--) {
					Store.Collect c = r.store.collects.get(i);
					if (c.status != 1 || !c.id.equals(uid) || !("member".equals(c.type) || "analyst".equals(c.type))) {
						continue;
					}
					if (c.owner.startsWith("u")) {
						members.add(r.store.user(Integer.parseInt(c.owner.substring(1))));
					} else {
						guests++;
					}
				}
			}
			for (JSONObject u : page(members, offset, number)) {
				lists.add(person(u));
			}
			return obj("guest", guests, "lists", lists);
		}
		case "weibo":
			for (Store.Collect c : page(r.store.collectsOf(owner, "weibo"), offset, number)) {
				JSONObject t = topic(r.store, c.id);
				if (t != null) {
					lists.add(BbsRoutes.post(r, s, t));
				}
			}
			return obj("lists", lists);
		case "viewpoint": {
			// read as lists (viewpoint with its stock, analyst) and as list (author, viewpoint with stocks)
			JSONArray list = new JSONArray();
			for (Store.Collect c : page(r.store.collectsOf(owner, "viewpoint"), offset, number)) {
				for (Object o : AnalystRoutes.rows(r.store, "viewpoints")) {
					JSONObject v = (JSONObject) o;
					if (v.getString("id").equals(c.id)) {
						JSONObject view = AnalystRoutes.viewpointBean(r, v);
						view.put("collect", true);
						JSONObject analyst = AnalystRoutes.analystBean(r, s, AnalystRoutes.analyst(r.store, v.getString("analyst_id")));
						lists.add(obj("viewpoint", view, "analyst", analyst));
						JSONObject withStocks = (JSONObject) view.clone();
						withStocks.put("stocks", new JSONArray(Arrays.asList(view.get("stock"))));
						list.add(obj("author", analyst, "viewpoint", withStocks));
					}
				}
			}
			return obj("lists", lists, "list", list);
		}
		default:
			// no records of other kinds are kept here
			return obj("lists", lists);
		}
	}

	static Object shieldList(Request r) {
		Store.Session s = r.requireSession();
		r.requireUid();
		JSONArray lists = new JSONArray();
		for (Store.Collect c : r.store.collectsOf(s.owner(), "shield")) {
			lists.add(person(r.store.user(Integer.parseInt(c.id))));
		}
		return obj("lists", lists);
	}

	/** uid, type add or delete */
	static Object shield(Request r) {
		Store.Session s = r.requireSession();
		int me = r.requireUid();
		int uid = r.intParam("uid", 0);
		if (r.store.user(uid) == null) {
			throw new ApiError(40402, "用户不存在");
		}
		String type = r.param("type", "");
		if ("add".equals(type)) {
			if (uid == me) {
				throw new ApiError(40001, "不能拉黑自己");
			}
			r.store.addCollect(s.owner(), "shield", String.valueOf(uid), r.store.now());
		} else if ("delete".equals(type)) {
			r.store.removeCollect(s.owner(), "shield", String.valueOf(uid), r.store.now());
		} else {
			throw new ApiError(10002, "参数type无效");
		}
		return null;
	}

	/** uid, type: a member reported */
	static Object reportMember(Request r) {
		Store.Session s = r.requireSession();
		int uid = r.intParam("uid", 0);
		if (r.store.user(uid) == null) {
			throw new ApiError(40402, "用户不存在");
		}
		String type = r.param("type", "");
		if (type.isEmpty()) {
			throw new ApiError(10002, "请选择举报类型");
		}
		synchronized (r.store) {
			r.store.reports.add(obj("from", s.owner(), "content_type", "member", "id", String.valueOf(uid),
					"type", type, "time", r.store.now()));
		}
		return null;
	}
}
