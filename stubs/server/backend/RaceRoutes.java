// Stand-in for the app's server: the simulated trading competitions (groups of races, each race's
// members ranked by their yield since it began) and a member's places in them (seed/sim.json).
// A member joins the races running when he trades (SimRoutes.fill).
// The live-account contest ("match") ranks its members the same way; their simulated accounts stand
// for the accounts they trade in it.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.obj;

final class RaceRoutes {

	/** races a group shows in the list; the rest are behind "more" */
	static final int GROUP_SHOWN = 2;

	private RaceRoutes() {
	}

	static void register(BackendServer server, Store store) {
		server.route("/race/group", RaceRoutes::groups);
		server.route("/Race/groupTh", RaceRoutes::hall);
		server.route("/race/list", RaceRoutes::ranking);
		server.route("/Account/rank", RaceRoutes::accountRank);
		server.route("/match/ranking", RaceRoutes::matchRanking);
		server.route("/match/list", RaceRoutes::matchTrades);
		server.route("/match/taMergeinfo", RaceRoutes::matchInfo);
		server.route("/match/position", r -> SimRoutes.positions(r, matchMember(r)));
		server.route("/match/history", r -> SimRoutes.history(r, matchMember(r)));
		server.route("/match/positiondetails", r -> withWeekYield(asHolder(r, "positions"), AnalystRoutes::positionDetails));
		server.route("/match/historydetails", r -> withWeekYield(asHolder(r, "history"), AnalystRoutes::historyDetails));
	}

	/** to the assets at the race's end once it is over, else to the account's total now */
	static double yieldRate(Store store, JSONObject member) {
		double start = member.getDoubleValue("start_assets");
		double end = member.containsKey("end_assets") ? member.getDoubleValue("end_assets")
				: SimRoutes.totalAssets(store, SimRoutes.account(store, member.getIntValue("uid")));
		return start > 0 ? (end - start) / start : 0;
	}

	/** uid and yield of each member, best first */
	static List<JSONObject> standings(Store store, JSONObject race) {
		List<JSONObject> rows = new ArrayList<>();
		JSONArray members = race.getJSONArray("members");
		for (int i = 0; i < members.size(); i++) {
			JSONObject m = members.getJSONObject(i);
			rows.add(obj("uid", m.getIntValue("uid"), "yield", yieldRate(store, m)));
		}
		rows.sort((a, b) -> Double.compare(b.getDoubleValue("yield"), a.getDoubleValue("yield")));
		return rows;
	}

	/** uid and yield of every account since it opened, best first */
	static List<JSONObject> overall(Store store) {
		List<JSONObject> rows = new ArrayList<>();
		double init = store.sim.getDoubleValue("init_assets");
		JSONArray accounts = store.sim.getJSONArray("accounts");
		for (int i = 0; i < accounts.size(); i++) {
			JSONObject a = accounts.getJSONObject(i);
			rows.add(obj("uid", a.getIntValue("uid"), "yield", (SimRoutes.totalAssets(store, a) - init) / init));
		}
		rows.sort((a, b) -> Double.compare(b.getDoubleValue("yield"), a.getDoubleValue("yield")));
		return rows;
	}

	static int place(List<JSONObject> standings, int uid) {
		for (int i = 0; i < standings.size(); i++) {
			if (standings.get(i).getIntValue("uid") == uid) {
				return i + 1;
			}
		}
		return 0;
	}

	static JSONObject raceItem(Store store, JSONObject group, JSONObject race) {
		List<JSONObject> standings = standings(store, race);
		JSONObject leader = standings.isEmpty() ? null : store.user(standings.get(0).getIntValue("uid"));
		long end = race.getLongValue("end");
		return obj("id", race.getIntValue("id"), "title", race.getString("title"), "groupTitle", group.getString("title"),
				"begin", race.getLongValue("begin") / 1000, "end", end / 1000, "finish", end != 0 && end <= store.now(),
				"member", leader == null ? null : obj("id", leader.getIntValue("uid"), "name", leader.getString("name")));
	}

	/** RaceGroup: each group with its newest races; "more" when it holds others */
	static Object groups(Request r) {
		r.requireSession();
		synchronized (r.store) {
			JSONArray groups = r.store.sim.getJSONArray("race_groups");
			JSONArray lists = new JSONArray();
			for (int i = 0; i < groups.size(); i++) {
				JSONObject g = groups.getJSONObject(i);
				JSONArray races = g.getJSONArray("races");
				JSONArray items = new JSONArray();
				for (int j = races.size() - 1; j >= 0 && items.size() < GROUP_SHOWN; j--) {
					items.add(raceItem(r.store, g, races.getJSONObject(j)));
				}
				lists.add(obj("id", g.getIntValue("id"), "title", g.getString("title"),
						"more", races.size() > GROUP_SHOWN, "lists", items));
			}
			return obj("lists", lists);
		}
	}

	/** RaceGroupNew: each race group with its newest race, then the live-account contest */
	static Object hall(Request r) {
		r.requireSession();
		synchronized (r.store) {
			JSONArray groups = r.store.sim.getJSONArray("race_groups");
			JSONArray races = new JSONArray();
			for (int i = 0; i < groups.size(); i++) {
				JSONObject g = groups.getJSONObject(i);
				JSONArray all = g.getJSONArray("races");
				JSONObject newest = raceItem(r.store, g, all.getJSONObject(all.size() - 1));
				races.add(obj("groupId", g.getIntValue("id"), "raceId", newest.getIntValue("id"), "groupName", g.getString("title"),
						"raceName", newest.getString("title"), "raceDesc", newest.getString("title") + (newest.getBooleanValue("finish") ? " 已结束" : " 进行中"),
						"type", "niuren", "more", all.size() > 1));
			}
			JSONObject match = r.store.sim.getJSONObject("match");
			JSONArray live = new JSONArray();
			live.add(obj("groupId", 2, "raceId", 0, "groupName", match.getString("title"), "raceName", match.getString("title"),
					"raceDesc", match.getJSONArray("members").size() + "人参赛", "type", "realrace", "more", false));
			JSONArray lists = new JSONArray();
			lists.add(obj("id", 1, "name", "模拟大赛", "lists", races));
			lists.add(obj("id", 2, "name", "实盘大赛", "lists", live));
			return obj("lists", lists);
		}
	}

	/** every race of every group */
	static List<JSONObject> races(Store store) {
		List<JSONObject> all = new ArrayList<>();
		JSONArray groups = store.sim.getJSONArray("race_groups");
		for (int i = 0; i < groups.size(); i++) {
			JSONArray races = groups.getJSONObject(i).getJSONArray("races");
			for (int j = 0; j < races.size(); j++) {
				all.add(races.getJSONObject(j));
			}
		}
		return all;
	}

	static JSONObject race(Store store, int id) {
		for (JSONObject race : races(store)) {
			if (race.getIntValue("id") == id) {
				return race;
			}
		}
		return null;
	}

	/** a member trading joins each race running now that he is not in yet, with his assets before the trade */
	static void join(Store store, int uid, double assets) {
		long now = store.now();
		for (JSONObject race : races(store)) {
			long end = race.getLongValue("end");
			JSONArray members = race.getJSONArray("members");
			boolean in = false;
			for (int i = 0; i < members.size(); i++) {
				in |= members.getJSONObject(i).getIntValue("uid") == uid;
			}
			if (!in && race.getLongValue("begin") <= now && (end == 0 || end > now)) {
				members.add(obj("uid", uid, "start_assets", assets));
			}
		}
	}

	/** a week's share of the yield since the first trade */
	static double weekYield(Store store, JSONObject a, double totalYield) {
		long first = a.getLongValue("first_trade");
		if (first == 0) {
			return 0;
		}
		long weeks = Math.max(1, (store.now() - first) / (7L * 24 * 3600 * 1000));
		return totalYield / weeks;
	}

	static double winRate(JSONObject a) {
		JSONArray history = a.getJSONArray("history");
		int wins = 0;
		for (int i = 0; i < history.size(); i++) {
			wins += history.getJSONObject(i).getDoubleValue("yield") > 0 ? 1 : 0;
		}
		return history.isEmpty() ? 0 : (double) wins / history.size();
	}

	/** a ranked member as PersonList's rows hold him, and whether the session follows him */
	static JSONObject person(Request r, Store.Session s, int uid, int ranking, double yield) {
		JSONObject u = r.store.user(uid);
		return obj("id", uid, "name", u != null ? u.getString("name") : "", "avatar", u != null ? u.getString("avatar") : null,
				"vip_type", u != null ? u.getString("vip_type") : null, "ranking", ranking, "raceYieldRate", yield,
				"isCollect", r.store.isCollected(s.owner(), "member", String.valueOf(uid)));
	}

	/** id (a race; every account since it opened when left out), offset, number: PersonList */
	static Object ranking(Request r) {
		Store.Session s = r.requireSession();
		int id = r.intParam("id", 0);
		synchronized (r.store) {
			List<JSONObject> standings;
			if (id != 0) {
				JSONObject race = race(r.store, id);
				if (race == null) {
					throw new ApiError(20101, "比赛不存在");
				}
				standings = standings(r.store, race);
			} else {
				standings = overall(r.store);
			}
			double init = r.store.sim.getDoubleValue("init_assets");
			List<JSONObject> rows = new ArrayList<>();
			for (int i = 0; i < standings.size(); i++) {
				int uid = standings.get(i).getIntValue("uid");
				JSONObject a = SimRoutes.account(r.store, uid);
				double total = (SimRoutes.totalAssets(r.store, a) - init) / init;
				JSONObject row = person(r, s, uid, i + 1, standings.get(i).getDoubleValue("yield"));
				row.put("avgWeekYieldRate", weekYield(r.store, a, total));
				row.put("winning", winRate(a));
				rows.add(row);
			}
			return obj("lists", BackendServer.page(rows, r.intParam("offset", 0), r.intParam("number", -1)));
		}
	}

	/** Account: the member's yields, its overall place and its place in each race it joined */
	static Object accountRank(Request r) {
		int uid = r.requireUid();
		synchronized (r.store) {
			JSONObject a = SimRoutes.account(r.store, uid);
			double init = r.store.sim.getDoubleValue("init_assets");
			double total = SimRoutes.totalAssets(r.store, a);
			JSONArray rank = new JSONArray();
			JSONArray groups = r.store.sim.getJSONArray("race_groups");
			for (int i = 0; i < groups.size(); i++) {
				JSONObject g = groups.getJSONObject(i);
				JSONArray races = g.getJSONArray("races");
				for (int j = 0; j < races.size(); j++) {
					JSONObject race = races.getJSONObject(j);
					int place = place(standings(r.store, race), uid);
					if (place > 0) {
						rank.add(obj("id", race.getIntValue("id"), "name", g.getString("title") + race.getString("title"), "rank", place));
					}
				}
			}
			return obj("avgWeekYieldRate", weekYield(r.store, a, (total - init) / init),
					"position", total > 0 ? SimRoutes.marketValue(r.store, a) / total : 0, "winRate", winRate(a),
					"rankName", "总排名 第" + place(overall(r.store), uid) + "名", "rank", rank);
		}
	}

	/** PersonList: the contest's members, best yield first */
	static Object matchRanking(Request r) {
		Store.Session s = r.requireSession();
		synchronized (r.store) {
			List<JSONObject> standings = standings(r.store, r.store.sim.getJSONObject("match"));
			List<JSONObject> rows = new ArrayList<>();
			for (int i = 0; i < standings.size(); i++) {
				rows.add(person(r, s, standings.get(i).getIntValue("uid"), i + 1, standings.get(i).getDoubleValue("yield")));
			}
			return obj("lists", BackendServer.page(rows, r.intParam("offset", 0), r.intParam("number", -1)));
		}
	}

	/** id: a member of the contest */
	static int matchMember(Request r) {
		r.requireSession();
		int id = r.intParam("id", 0);
		synchronized (r.store) {
			if (place(standings(r.store, r.store.sim.getJSONObject("match")), id) == 0) {
				throw new ApiError(20102, "该用户未参赛");
			}
		}
		return id;
	}

	/** TaInfoAccount: the member's account in the contest */
	static Object matchInfo(Request r) {
		int uid = matchMember(r);
		synchronized (r.store) {
			return obj("account", SimRoutes.taInfo(r, uid));
		}
	}

	/** id (the last trade seen; below it), number: TradeListNew, the contest members' deals newest first */
	static Object matchTrades(Request r) {
		r.requireSession();
		int below = r.intParam("id", Integer.MAX_VALUE);
		int number = r.intParam("number", 20);
		synchronized (r.store) {
			double init = r.store.sim.getDoubleValue("init_assets");
			List<JSONObject> rows = new ArrayList<>();
			JSONArray members = r.store.sim.getJSONObject("match").getJSONArray("members");
			for (int i = 0; i < members.size(); i++) {
				int uid = members.getJSONObject(i).getIntValue("uid");
				JSONObject a = SimRoutes.account(r.store, uid);
				JSONObject u = r.store.user(uid);
				double total = (SimRoutes.totalAssets(r.store, a) - init) / init;
				JSONObject member = obj("id", uid, "name", u != null ? u.getString("name") : "", "avatar", u != null ? u.getString("avatar") : null,
						"avgWeekYieldRate", weekYield(r.store, a, total), "totalYieldRate", total);
				JSONArray entrusts = a.getJSONArray("entrusts");
				for (int j = 0; j < entrusts.size(); j++) {
					JSONObject e = entrusts.getJSONObject(j);
					if (e.getIntValue("state") != 3 || e.getIntValue("id") > below) {
						continue;
					}
					JSONObject s = r.store.stock(e.getString("code"));
					rows.add(obj("member", member, "trade", obj("id", e.getIntValue("id"), "type", e.getIntValue("op") == 0 ? "buy" : "sell",
							"price", e.getDoubleValue("tradePrice"), "date", e.getLongValue("date") / 1000, "rate", e.getDoubleValue("rate"),
							"num", e.getIntValue("volume"), "operationId", e.getIntValue("operation"),
							"stock", obj("code", s.getString("code"), "name", s.getString("name")))));
				}
			}
			rows.sort((x, y) -> Integer.compare(y.getJSONObject("trade").getIntValue("id"), x.getJSONObject("trade").getIntValue("id")));
			return obj("lists", BackendServer.page(rows, 0, number));
		}
	}

	/** a contest member's position or closed trade, its member with the weekly average yield the pages head with */
	static Object withWeekYield(Request holder, Handler details) {
		JSONObject answer = (JSONObject) details.handle(holder);
		int uid = Integer.parseInt(holder.param("uid"));
		synchronized (holder.store) {
			JSONObject a = SimRoutes.account(holder.store, uid);
			double init = holder.store.sim.getDoubleValue("init_assets");
			answer.getJSONObject("member").put("avgWeekYieldRate",
					weekYield(holder.store, a, (SimRoutes.totalAssets(holder.store, a) - init) / init));
		}
		return answer;
	}

	/** id (a position or closed trade of a contest member): the request as that member's, by uid */
	static Request asHolder(Request r, String list) {
		r.requireSession();
		synchronized (r.store) {
			JSONArray members = r.store.sim.getJSONObject("match").getJSONArray("members");
			for (int i = 0; i < members.size(); i++) {
				int uid = members.getJSONObject(i).getIntValue("uid");
				JSONArray records = SimRoutes.account(r.store, uid).getJSONArray(list);
				for (int j = 0; j < records.size(); j++) {
					if (records.getJSONObject(j).getString("id").equals(r.param("id"))) {
						Map<String, String> params = new LinkedHashMap<>(r.params);
						params.put("uid", String.valueOf(uid));
						return new Request(r.path, params, r.base, r.store);
					}
				}
			}
		}
		throw new ApiError(50010, "记录不存在");
	}
}
