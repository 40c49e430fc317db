// Stand-in for the app's server: the records it answers from, loaded from stubs/server/seed/ and
// changed by the write endpoints.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {

	/** a token's session: the guest it was issued to and the member bound to it by login */
	public static class Session {
		public final String token;
		public final int guestId;
		public Integer uid;
		public String clientId;

		Session(String token, int guestId) {
			this.token = token;
			this.guestId = guestId;
		}

		/** whose follows and stocks this session reads and writes: the member, else the guest */
		public String owner() {
			return uid != null ? "u" + uid : "g" + guestId;
		}
	}

	/** one collect (follow of a member, watched stock, ...); status 0 once removed */
	public static class Collect {
		public final String owner;
		public final String type;
		public final String id;
		public int status = 1;
		public long time;

		Collect(String owner, String type, String id, long time) {
			this.owner = owner;
			this.type = type;
			this.id = id;
			this.time = time;
		}
	}

	public final List<JSONObject> users;
	public final List<JSONObject> stocks;
	public final List<JSONObject> rooms;
	public final List<JSONObject> topics;
	/** comments on topics ({id, weibo_id, uid, text, create_at, reply_id, praised_by, status}) */
	public final List<JSONObject> comments;
	public final List<JSONObject> announcements;
	public final List<JSONObject> news;
	public final JSONObject brokers;
	public final JSONObject system;
	/** the Me tab's records (help, activities, points, awards, cash) and the settings written by its screens */
	public final JSONObject me;
	/** daily bars before today per code (open, high, low, close, volume; oldest first) and company files */
	public final JSONObject quotes;
	/** live rooms: posts, past sessions, chats, gifts and their records, balances (seed/live.json) */
	public final JSONObject live;
	/** analysts: positions, deals, subscriptions, orders, push picks (seed/analysts.json) */
	public final JSONObject analysts;
	/** the message centre: system messages, private chats, live-room replies, secret-room and secrets notices (seed/messages.json) */
	public final JSONObject inbox;
	/** the simulated trading accounts (cash, positions, entrusts, closed trades) and competitions (seed/sim.json) */
	public final JSONObject sim;
	/** the members' financing accounts: wallet cash, earnest, card, positions, entrusts, orders (seed/financing.json) */
	public final JSONObject financing;
	/** the real (broker) accounts members bind, their cash, positions, entrusts, deals, transfers, and the new shares (seed/real.json) */
	public final JSONObject real;
	/** paid secrets (miji): products, their paid posts and room talk, purchases, orders, coupons, risk appraisals (seed/secrets.json) */
	public final JSONObject secrets;
	/** the stock bars (weiba): bars, their posts, comments on posts and replies to comments (seed/weiba.json) */
	public final JSONObject weiba;
	/** the web pages the app and the records point at: path -> {title, text} (seed/pages.json) */
	public final JSONObject pages;

	public final Map<String, Session> sessions = new HashMap<>();
	public final List<Collect> collects = new ArrayList<>();
	/** push client ids and channel registrations the devices reported */
	public final List<JSONObject> devices = new ArrayList<>();
	/** owner -> days (yyyyMMdd) checked in, and the score earned */
	public final Map<String, List<String>> checkins = new HashMap<>();
	public final Map<String, Integer> scores = new HashMap<>();
	/** messages to members ({to_uid, type, from, time, read}); a follow leaves a "fans" one */
	public final List<JSONObject> messages = new ArrayList<>();
	/** SMS codes sent ({mobile, type, code, token, used}); a code counts only for the token it was sent to */
	public final List<JSONObject> smsCodes = new ArrayList<>();
	/** the avatar pictures members uploaded, by uid */
	public final Map<Integer, byte[]> avatars = new HashMap<>();
	/** reports of posts, comments and members ({from, content_type, id, type, time}) */
	public final List<JSONObject> reports = new ArrayList<>();
	/** pictures uploaded for posts and live rooms ({id, owner, data, width, height}) */
	public final List<JSONObject> attachments = new ArrayList<>();

	private int nextGuestId = 1;
	private long lastTime;

	public Store(Path seedDir) {
		users = list(seedDir, "users.json");
		stocks = list(seedDir, "stocks.json");
		rooms = list(seedDir, "rooms.json");
		topics = list(seedDir, "topics.json");
		comments = list(seedDir, "comments.json");
		announcements = list(seedDir, "announcements.json");
		news = list(seedDir, "news.json");
		brokers = object(seedDir, "brokers.json");
		system = object(seedDir, "system.json");
		me = object(seedDir, "me.json");
		quotes = object(seedDir, "quotes.json");
		live = object(seedDir, "live.json");
		analysts = object(seedDir, "analysts.json");
		inbox = object(seedDir, "messages.json");
		sim = object(seedDir, "sim.json");
		financing = object(seedDir, "financing.json");
		real = object(seedDir, "real.json");
		secrets = object(seedDir, "secrets.json");
		weiba = object(seedDir, "weiba.json");
		pages = object(seedDir, "pages.json");
	}

	public static Store fromSeeds() {
		return new Store(Paths.get("stubs", "server", "seed"));
	}

	private static String read(Path dir, String name) {
		try {
			return new String(Files.readAllBytes(dir.resolve(name)), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new IllegalStateException("seed " + dir.resolve(name).toAbsolutePath() + " unreadable", e);
		}
	}

	private static List<JSONObject> list(Path dir, String name) {
		JSONArray array = JSON.parseArray(read(dir, name));
		List<JSONObject> out = new ArrayList<>();
		for (int i = 0; i < array.size(); i++) {
			out.add(array.getJSONObject(i));
		}
		return out;
	}

	private static JSONObject object(Path dir, String name) {
		return JSON.parseObject(read(dir, name));
	}

	/** write time in ms, strictly increasing so that sync cursors never skip a change */
	public synchronized long now() {
		lastTime = Math.max(lastTime + 1, System.currentTimeMillis());
		return lastTime;
	}

	public synchronized Session newGuest() {
		Session session = new Session(UUID.randomUUID().toString().replace("-", ""), nextGuestId++);
		sessions.put(session.token, session);
		return session;
	}

	public synchronized Session session(String token) {
		return token == null ? null : sessions.get(token);
	}

	public JSONObject user(int uid) {
		for (JSONObject u : users) {
			if (u.getIntValue("uid") == uid) {
				return u;
			}
		}
		return null;
	}

	public JSONObject userByMobile(String mobile) {
		for (JSONObject u : users) {
			if (mobile != null && mobile.equals(u.getString("mobile"))) {
				return u;
			}
		}
		return null;
	}

	public JSONObject stock(String code) {
		for (JSONObject s : stocks) {
			if (s.getString("code").equals(code)) {
				return s;
			}
		}
		return null;
	}

	public synchronized Collect collect(String owner, String type, String id) {
		for (Collect c : collects) {
			if (c.owner.equals(owner) && c.type.equals(type) && c.id.equals(id)) {
				return c;
			}
		}
		return null;
	}

	/** adds (or re-adds) a collect; true when it was not active before */
	public synchronized boolean addCollect(String owner, String type, String id, long time) {
		Collect c = collect(owner, type, id);
		if (c == null) {
			collects.add(new Collect(owner, type, id, time));
			return true;
		}
		boolean added = c.status != 1;
		if (added) {
			c.status = 1;
			c.time = time;
		}
		return added;
	}

	public synchronized int unreadMessages(int uid, String type) {
		int n = 0;
		for (JSONObject m : messages) {
			if (m.getIntValue("to_uid") == uid && !m.getBooleanValue("read")
					&& (type == null || type.equals(m.getString("type")))) {
				n++;
			}
		}
		return n;
	}

	public synchronized boolean removeCollect(String owner, String type, String id, long time) {
		Collect c = collect(owner, type, id);
		if (c == null || c.status != 1) {
			return false;
		}
		c.status = 0;
		c.time = time;
		return true;
	}

	/** active collects of one owner and type, the latest first */
	public synchronized List<Collect> collectsOf(String owner, String type) {
		List<Collect> out = new ArrayList<>();
		for (Collect c : collects) {
			if (c.owner.equals(owner) && c.type.equals(type) && c.status == 1) {
				out.add(0, c);
			}
		}
		return out;
	}

	public synchronized boolean isCollected(String owner, String type, String id) {
		Collect c = collect(owner, type, id);
		return c != null && c.status == 1;
	}

	/** how many owners collect this id (followers of a member, watchers of a stock) */
	public synchronized int collectCount(String type, String id) {
		int n = 0;
		for (Collect c : collects) {
			if (c.type.equals(type) && c.id.equals(id) && c.status == 1) {
				n++;
			}
		}
		return n;
	}
}
