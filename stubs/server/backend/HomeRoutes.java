// Stand-in for the app's server: the home page's announcements and the live rooms.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static backend.BackendServer.obj;
import static backend.BackendServer.page;

final class HomeRoutes {

	private HomeRoutes() {
	}

	static void register(BackendServer server, Store store) {
		server.route("/announcement/indexEx", HomeRoutes::announcements);
		server.route("/zb/roomlist", HomeRoutes::roomList);
		for (JSONObject a : store.announcements) {
			if (a.getString("coverimg") != null) {
				server.route(a.getString("coverimg"), HomeRoutes::banner);
			}
		}
	}

	private static JSONObject item(Request r, JSONObject a) {
		return obj("title", a.getString("title"), "type", a.getString("type"),
				"type_data", obj("key", a.getString("key")), "date", a.getString("date"),
				"coverimg", a.getString("coverimg") == null ? null : r.base + a.getString("coverimg"));
	}

	/** a banner's picture: a band of a colour of its own, taken from its address */
	static Object banner(Request r) {
		BufferedImage image = new BufferedImage(320, 140, BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		g.setColor(Color.getHSBColor((r.path.hashCode() & 0xff) / 255f, 0.55f, 0.85f));
		g.fillRect(0, 0, 320, 140);
		g.setColor(Color.WHITE);
		g.fillRect(24, 96, 272, 12);
		return BackendServer.Raw.png(image);
	}

	/** pictures for the pager, notice lines, flashes and specials, each the latest first */
	static Object announcements(Request r) {
		List<JSONObject> all = new ArrayList<>(r.store.announcements);
		all.sort(Comparator.comparing((JSONObject a) -> a.getString("date")).reversed());
		JSONArray pics = new JSONArray();
		JSONArray words = new JSONArray();
		JSONArray flashes = new JSONArray();
		JSONArray specials = new JSONArray();
		for (JSONObject a : all) {
			switch (a.getString("kind")) {
			case "pic":
				pics.add(item(r, a));
				break;
			case "word":
				words.add(a.getString("title"));
				break;
			case "flash":
				flashes.add(item(r, a));
				break;
			case "special":
				specials.add(item(r, a));
				break;
			default:
				break;
			}
		}
		return obj("pic_lists", pics, "word_notic", words, "lists", flashes, "word_lists", specials);
	}

	static JSONObject teacher(Store store, JSONObject u) {
		return obj("user_id", u.getIntValue("uid"), "name", u.getString("name"),
				"description", u.getString("description"), "avatar", u.getString("avatar"),
				"fans", store.collectCount("member", u.getString("uid")),
				"vip_type", u.getString("vip_type"), "vip_level", u.getString("vip_level"),
				"vip_intro", u.getString("vip_intro"));
	}

	/** offset, number, type (1-3 a kind of room; otherwise all): rooms on air (status 2) first, then by audience */
	static Object roomList(Request r) {
		List<JSONObject> rooms = new ArrayList<>(r.store.rooms);
		int type = r.intParam("type", 4);
		rooms.removeIf(z -> type >= 1 && type <= 3 && !z.getJSONArray("types").contains(type));
		rooms.sort(Comparator.comparingInt((JSONObject z) -> z.getIntValue("status") == 2 ? 0 : 1)
				.thenComparing(Comparator.comparingInt((JSONObject z) -> z.getIntValue("online")).reversed()));
		JSONArray lists = new JSONArray();
		for (JSONObject z : page(rooms, r.intParam("offset", 0), r.intParam("number", 20))) {
			JSONObject u = r.store.user(z.getIntValue("t_id"));
			JSONObject zb = (JSONObject) z.clone();
			zb.put("name", u.getString("name"));
			lists.add(obj("zb", zb, "teacher_info", teacher(r.store, u)));
		}
		return obj("lists", lists);
	}
}
