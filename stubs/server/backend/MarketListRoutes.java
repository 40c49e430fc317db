// Stand-in for the app's server: the market lists (rankings, sectors, an index's quote, fund
// ranking, the list of large movers, US rankings), a fund's files and the stock search (hot
// stocks, sections and members by key), computed from the stocks' stored quotes.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.ToDoubleFunction;

import static backend.BackendServer.obj;
import static backend.BackendServer.page;
import static backend.MarketRoutes.amplitudeRatio;
import static backend.MarketRoutes.change;
import static backend.MarketRoutes.changeRatio;
import static backend.MarketRoutes.round;
import static backend.MarketRoutes.turnoverPercent;

final class MarketListRoutes {

	/** the grouping field of each sector type the app names */
	static final Map<String, String> SECTOR_FIELDS = new LinkedHashMap<>();

	static {
		SECTOR_FIELDS.put("industries", "industry");
		SECTOR_FIELDS.put("concept", "concept");
		SECTOR_FIELDS.put("region", "region");
	}

	private MarketListRoutes() {
	}

	static void register(BackendServer server, Store store) {
		server.route("/quotation/ranking", MarketListRoutes::ranking);
		server.route("/quotation/industries", r -> sectorList(r, "industry"));
		server.route("/quotation/concept", r -> sectorList(r, "concept"));
		server.route("/quotation/region", r -> sectorList(r, "region"));
		server.route("/quotation/info", MarketListRoutes::indexInfo);
		server.route("/quotation/fdUpdownRank", MarketListRoutes::fundRanking);
		server.route("/stock/hot", MarketListRoutes::hot);
		server.route("/search/multiple", MarketListRoutes::searchMultiple);
		server.route("/fund/newslist", MarketListRoutes::fundNews);
		server.route("/fund/announce", MarketListRoutes::fundNotices);
		server.route("/fund/hisYield", MarketListRoutes::fundYields);
		server.route("/fund/hisNet", MarketListRoutes::fundNets);
		server.route("/fund/basicInfo", MarketListRoutes::fundBasicInfo);
		server.route("/fund/hold_details", MarketListRoutes::fundHoldings);
		server.route("/fund/infoIndex", MarketListRoutes::fundIndex);
		server.route("/quotation/superList", MarketListRoutes::superList);
		server.route("/usstock/ranking", MarketListRoutes::usRanking);
	}

	static boolean trading(JSONObject s) {
		return s.getIntValue("status") != 3 && s.getIntValue("status") != 4;
	}

	/** sector names of one field, numbered from 1 in the order the trading stocks first name them */
	static List<String> sectorNames(Store store, String field) {
		List<String> names = new ArrayList<>();
		for (JSONObject s : CoreRoutes.stocksOfKind(store, "stock")) {
			String name = s.getString(field);
			if (trading(s) && name != null && !names.contains(name)) {
				names.add(name);
			}
		}
		return names;
	}

	/** whether a stock trades on the exchange of an index: Shanghai stocks are market 1, Shenzhen 0; an index names its exchange 1 or 2 */
	static boolean ofIndex(JSONObject index, JSONObject s) {
		return (index.getIntValue("market") == 1) == (s.getIntValue("market") == 1);
	}

	static JSONObject row(Request r, JSONObject s) {
		return obj("code", s.getString("code"), "name", s.getString("name"),
				"recommend", r.store.collectCount("stock", s.getString("code")),
				"nowPrice", s.getDoubleValue("price"), "stock_status", s.getIntValue("status"),
				"updownRate", round(changeRatio(s), 4), "turnoverRate", round(turnoverPercent(s), 2),
				"amplitude", round(s.getDoubleValue("high") - s.getDoubleValue("low"), 2),
				"amplitudeRate", round(amplitudeRatio(s), 4), "amount", s.getDoubleValue("amount"));
	}

	/**
	 * type market, turnover, amplitude, amount or a sector type; order up, down or recommend; id
	 * the sector's number, or for market and turnover an index's code (the stocks of its market)
	 */
	static Object ranking(Request r) {
		String type = r.param("type", "market");
		String order = r.param("order", "up");
		List<JSONObject> stocks = new ArrayList<>();
		String field = SECTOR_FIELDS.get(type);
		if (field != null) {
			List<String> names = sectorNames(r.store, field);
			int id = r.intParam("id", 0);
			if (id < 1 || id > names.size()) {
				throw new ApiError(10002, "参数id无效");
			}
			for (JSONObject s : CoreRoutes.stocksOfKind(r.store, "stock")) {
				if (names.get(id - 1).equals(s.getString(field))) {
					stocks.add(s);
				}
			}
		} else {
			JSONObject index = null;
			String id = r.param("id");
			if (id != null && !id.isEmpty() && !"0".equals(id)) {
				index = r.store.stock(id);
				if (index == null || !"index".equals(index.getString("kind"))) {
					throw new ApiError(40402, "指数不存在");
				}
			}
			for (JSONObject s : CoreRoutes.stocksOfKind(r.store, "stock")) {
				if (trading(s) && (index == null || ofIndex(index, s))) {
					stocks.add(s);
				}
			}
		}
		ToDoubleFunction<JSONObject> key;
		boolean descending = true;
		if ("turnover".equals(type)) {
			key = MarketRoutes::turnoverPercent;
		} else if ("amplitude".equals(type)) {
			key = MarketRoutes::amplitudeRatio;
		} else if ("amount".equals(type)) {
			key = s -> s.getDoubleValue("amount");
		} else if ("recommend".equals(order)) {
			key = s -> r.store.collectCount("stock", s.getString("code"));
		} else {
			key = MarketRoutes::changeRatio;
			descending = !"down".equals(order);
		}
		Comparator<JSONObject> c = Comparator.comparingDouble(key);
		stocks.sort(descending ? c.reversed() : c);
		JSONArray lists = new JSONArray();
		for (JSONObject s : page(stocks, r.intParam("offset", 0), r.intParam("number", 20))) {
			lists.add(row(r, s));
		}
		return obj("lists", lists);
	}

	/** offset, number: the sectors of one field by their mean change, each with its leading stock */
	static Object sectorList(Request r, String field) {
		List<String> names = sectorNames(r.store, field);
		List<JSONObject> rows = new ArrayList<>();
		for (int i = 0; i < names.size(); i++) {
			double sum = 0;
			int n = 0;
			JSONObject top = null;
			for (JSONObject s : CoreRoutes.stocksOfKind(r.store, "stock")) {
				if (trading(s) && names.get(i).equals(s.getString(field))) {
					sum += changeRatio(s);
					n++;
					if (top == null || changeRatio(s) > changeRatio(top)) {
						top = s;
					}
				}
			}
			rows.add(obj("id", i + 1, "name", names.get(i), "updownRate", round(sum / n, 4),
					"topStock", obj("code", top.getString("code"), "name", top.getString("name"),
							"nowPrice", top.getDoubleValue("price"), "updownRate", round(changeRatio(top), 4))));
		}
		rows.sort(Comparator.comparingDouble((JSONObject o) -> o.getDoubleValue("updownRate")).reversed());
		return obj("lists", new JSONArray(new ArrayList<>(page(rows, r.intParam("offset", 0), r.intParam("number", 20)))));
	}

	/** id: an index's quote, its market's rising, falling and flat stocks, its year range and 10-day volume */
	static Object indexInfo(Request r) {
		String code = r.param("id");
		if (code == null || code.isEmpty()) {
			throw new ApiError(10002, "参数id无效");
		}
		JSONObject s = r.store.stock(code);
		if (s == null) {
			throw new ApiError(40402, "指数不存在");
		}
		int up = 0;
		int down = 0;
		int flat = 0;
		for (JSONObject m : CoreRoutes.stocksOfKind(r.store, "stock")) {
			if (ofIndex(s, m)) {
				if (change(m) > 0) {
					up++;
				} else if (change(m) < 0) {
					down++;
				} else {
					flat++;
				}
			}
		}
		List<Object[]> bars = QuoteRoutes.dailyBars(r.store, s);
		List<Object[]> year = bars.subList(Math.max(0, bars.size() - 250), bars.size());
		double low = Double.MAX_VALUE;
		double high = 0;
		for (Object[] b : year) {
			low = Math.min(low, (Double) b[3]);
			high = Math.max(high, (Double) b[2]);
		}
		List<Object[]> ten = bars.subList(Math.max(0, bars.size() - 10), bars.size());
		double volume = 0;
		for (Object[] b : ten) {
			volume += (Double) b[5];
		}
		boolean collect = r.session != null && r.store.isCollected(r.session.owner(), "stock", code);
		return obj("nowPrice", s.getDoubleValue("price"), "updown", round(change(s), 2),
				"updownRate", round(changeRatio(s), 4), "open", s.getDoubleValue("open"),
				"high", s.getDoubleValue("high"), "low", s.getDoubleValue("low"),
				"close", s.getDoubleValue("prev_close"), "volume", s.getDoubleValue("volume"),
				"collect", collect, "upNum", up, "downNum", down, "flatNum", flat,
				"five_two_low", year.isEmpty() ? 0 : low, "five_two_high", high,
				"ten_avgvolume", ten.isEmpty() ? 0 : round(volume / ten.size(), 0),
				"status", QuoteRoutes.status(s), "statusTime", System.currentTimeMillis() / 1000);
	}

	/** order up or down, offset, number: the funds by their change */
	static Object fundRanking(Request r) {
		List<JSONObject> funds = CoreRoutes.stocksOfKind(r.store, "fund");
		Comparator<JSONObject> c = Comparator.comparingDouble(MarketRoutes::changeRatio);
		funds.sort("down".equals(r.param("order")) ? c : c.reversed());
		JSONArray lists = new JSONArray();
		for (JSONObject s : page(funds, r.intParam("offset", 0), r.intParam("number", 20))) {
			lists.add(row(r, s));
		}
		return obj("lists", lists);
	}

	/** number (10): the most watched A-share stocks and funds, the larger turnover first among equals */
	static Object hot(Request r) {
		List<JSONObject> stocks = new ArrayList<>();
		for (JSONObject s : r.store.stocks) {
			if ("stock".equals(s.getString("kind")) || "fund".equals(s.getString("kind"))) {
				stocks.add(s);
			}
		}
		stocks.sort(Comparator.comparingInt((JSONObject s) -> r.store.collectCount("stock", s.getString("code")))
				.thenComparingDouble(s -> s.getDoubleValue("amount")).reversed());
		JSONArray lists = new JSONArray();
		for (JSONObject s : page(stocks, 0, r.intParam("number", 10))) {
			lists.add(obj("code", s.getString("code"), "name", s.getString("name"),
					"stockAb", s.getString("stock_ab"), "market", s.getIntValue("market")));
		}
		return obj("lists", lists);
	}

	/** key: the industries (type 1) and concepts (type 2) and the members whose names hold it */
	static Object searchMultiple(Request r) {
		String key = r.param("key", "").trim();
		if (key.isEmpty()) {
			throw new ApiError(10002, "参数key无效");
		}
		JSONArray sections = new JSONArray();
		String[] fields = {"industry", "concept"};
		for (int t = 0; t < fields.length; t++) {
			List<String> names = sectorNames(r.store, fields[t]);
			for (int i = 0; i < names.size(); i++) {
				if (names.get(i).contains(key)) {
					sections.add(obj("id", i + 1, "name", names.get(i), "type", t + 1));
				}
			}
		}
		JSONArray traders = new JSONArray();
		for (JSONObject u : r.store.users) {
			String name = u.getString("name");
			if (name != null && name.contains(key)) {
				traders.add(obj("id", u.getIntValue("uid"), "name", name, "avatar", u.getString("avatar"),
						"vip_type", u.getString("vip_type")));
			}
		}
		return obj("section", sections, "trader", traders);
	}

	/** code, offset, number: the news naming the fund and those of its fund file, the latest first */
	static Object fundNews(Request r) {
		List<JSONObject> news = QuoteRoutes.newsOf(r.store, QuoteRoutes.stock(r).getString("code"));
		news.addAll(QuoteRoutes.filed(fundFile(r), "news"));
		news.sort((a, b) -> Long.compare(b.getLongValue("date"), a.getLongValue("date")));
		JSONArray lists = new JSONArray();
		for (JSONObject n : page(news, r.intParam("offset", 0), r.intParam("number", 20))) {
			lists.add(QuoteRoutes.newsRow(r, n));
		}
		return obj("lists", lists);
	}

	/** code, offset, number: the fund's notices from its fund file, the latest first */
	static Object fundNotices(Request r) {
		JSONObject s = QuoteRoutes.stock(r);
		List<JSONObject> notices = QuoteRoutes.filed(fundFile(r), "notices");
		JSONArray lists = new JSONArray();
		int i = r.intParam("offset", 0);
		for (JSONObject n : page(notices, r.intParam("offset", 0), r.intParam("number", 20))) {
			lists.add(obj("id", s.getString("code") + "-" + (++i), "title", n.getString("title"),
					"type", n.getString("type"), "date", String.valueOf(n.getLongValue("date"))));
		}
		return obj("lists", lists);
	}

	/** code, offset, number: each day's income per 10000 units and the 7-day annualised yield, the latest day first */
	static Object fundYields(Request r) {
		List<Object[]> bars = QuoteRoutes.dailyBars(r.store, QuoteRoutes.stock(r));
		List<JSONObject> rows = new ArrayList<>();
		for (int i = bars.size() - 1; i >= 1; i--) {
			double sum = 0;
			int n = 0;
			for (int k = i; k >= 1 && k > i - 7; k--, n++) {
				sum += (Double) bars.get(k)[4] / (Double) bars.get(k - 1)[4] - 1;
			}
			double ratio = (Double) bars.get(i)[4] / (Double) bars.get(i - 1)[4] - 1;
			rows.add(obj("date", bars.get(i)[0].toString(), "per_income", String.format("%.4f", ratio * 10000),
					"year_yield", String.format("%.3f%%", sum / n * 365 * 100)));
		}
		return obj("lists", new JSONArray(new ArrayList<>(page(rows, r.intParam("offset", 0), r.intParam("number", 20)))));
	}

	/** the dividends the fund has paid per unit: its accumulated net value is the unit net value with them */
	static double paid(Request r) {
		double paid = 0;
		for (Object o : fundFile(r).getJSONArray("dividends")) {
			paid += ((JSONObject) o).getDoubleValue("per_unit");
		}
		return paid;
	}

	/** code, offset, number: each day's unit net value (its close), that with the dividends paid per unit, and its change in percent, the latest day first */
	static Object fundNets(Request r) {
		double paid = paid(r);
		List<Object[]> bars = QuoteRoutes.dailyBars(r.store, QuoteRoutes.stock(r));
		List<JSONObject> rows = new ArrayList<>();
		for (int i = bars.size() - 1; i >= 1; i--) {
			double close = (Double) bars.get(i)[4];
			rows.add(obj("date", bars.get(i)[0].toString(), "per_net", String.format("%.4f", close),
					"total_net", String.format("%.4f", close + paid),
					"day_yield", round((close / (Double) bars.get(i - 1)[4] - 1) * 100, 2)));
		}
		return obj("lists", new JSONArray(new ArrayList<>(page(rows, r.intParam("offset", 0), r.intParam("number", 20)))));
	}

	/** a day's close at least this far from the day before's puts the stock on the list */
	static final double LIST_MOVE = 0.05;

	/** offset, number: the stocks whose close moved LIST_MOVE or more on some day of their bars, the most often first */
	static Object superList(Request r) {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject s : CoreRoutes.stocksOfKind(r.store, "stock")) {
			List<Object[]> bars = QuoteRoutes.dailyBars(r.store, s);
			int times = 0;
			for (int i = 1; i < bars.size(); i++) {
				times += Math.abs((Double) bars.get(i)[4] / (Double) bars.get(i - 1)[4] - 1) >= LIST_MOVE ? 1 : 0;
			}
			if (times > 0) {
				rows.add(obj("code", s.getString("code"), "name", s.getString("name"), "show_times", times,
						"close", s.getDoubleValue("price"), "updownRate", round(changeRatio(s), 4)));
			}
		}
		rows.sort(Comparator.comparingInt((JSONObject o) -> o.getIntValue("show_times")).reversed());
		return obj("update", QuoteRoutes.tradeDay().toString(),
				"lists", new JSONArray(new ArrayList<>(page(rows, r.intParam("offset", 0), r.intParam("number", 20)))));
	}

	/**
	 * type chinaLeaderItem (rising most first), chinaLoserItem (falling most first), chinaEncoratItem
	 * (largest market value first) or chinaWillTrend (largest amount first); offset, number: the US stocks
	 */
	static Object usRanking(Request r) {
		String type = r.param("type", "");
		Comparator<JSONObject> c;
		if ("chinaLeaderItem".equals(type)) {
			c = Comparator.comparingDouble(MarketRoutes::changeRatio).reversed();
		} else if ("chinaLoserItem".equals(type)) {
			c = Comparator.comparingDouble(MarketRoutes::changeRatio);
		} else if ("chinaEncoratItem".equals(type)) {
			c = Comparator.comparingDouble((JSONObject s) -> s.getDoubleValue("price") * s.getDoubleValue("float_shares")).reversed();
		} else if ("chinaWillTrend".equals(type)) {
			c = Comparator.comparingDouble((JSONObject s) -> s.getDoubleValue("amount")).reversed();
		} else {
			throw new ApiError(10002, "参数type无效");
		}
		List<JSONObject> stocks = CoreRoutes.stocksOfKind(r.store, "usstock");
		stocks.sort(c);
		JSONArray lists = new JSONArray();
		for (JSONObject s : page(stocks, r.intParam("offset", 0), r.intParam("number", 20))) {
			lists.add(obj("code", s.getString("code"), "name", s.getString("name"), "nowPrice", s.getDoubleValue("price"),
					"updown", round(change(s), 2), "updownRate", round(changeRatio(s), 4), "stock_status", s.getIntValue("status")));
		}
		return obj("lists", lists);
	}

	/** the fund file of seed/quotes.json funds for the code */
	static JSONObject fundFile(Request r) {
		JSONObject f = r.store.quotes.getJSONObject("funds").getJSONObject(QuoteRoutes.stock(r).getString("code"));
		if (f == null) {
			throw new ApiError(40402, "基金不存在");
		}
		return f;
	}

	/** the fund's holdings, the largest first: shares, their value at the stored price and its part of the fund's net assets */
	static List<JSONObject> holdings(Request r, JSONObject f) {
		List<JSONObject> rows = new ArrayList<>();
		for (Object o : f.getJSONArray("holdings")) {
			JSONObject h = (JSONObject) o;
			JSONObject s = r.store.stock(h.getString("code"));
			double balance = h.getDoubleValue("shares") * s.getDoubleValue("price");
			// the column titles carry the units (持有量(万股), 市值(万元))
			rows.add(obj("stock_name", s.getString("name"), "hold_size", String.format("%.2f", h.getDoubleValue("shares") / 1e4),
					"hold_balance", String.format("%.2f", balance / 1e4),
					"net_scale", String.format("%.2f%%", balance / f.getDoubleValue("net_assets") * 100), "balance", balance));
		}
		rows.sort(Comparator.comparingDouble((JSONObject o) -> o.getDoubleValue("balance")).reversed());
		return rows;
	}

	/** the fund's asset kinds: their part of its net assets in 万元 and in percent, as the columns' titles read */
	static JSONArray assets(JSONObject f) {
		JSONArray rows = new JSONArray();
		for (Object o : f.getJSONArray("assets")) {
			JSONObject a = (JSONObject) o;
			rows.add(obj("category_name", a.getString("category_name"),
					"capital_total", String.format("%.2f", f.getDoubleValue("net_assets") * a.getDoubleValue("scale") / 100 / 1e4),
					"scale_info", String.format("%.2f", a.getDoubleValue("scale"))));
		}
		return rows;
	}

	/** code: the fund's summary, grades, dividends, managers, assets and first page of holdings */
	static Object fundBasicInfo(Request r) {
		JSONObject f = fundFile(r);
		return obj("summarized", obj("lists", f.getJSONArray("summarized")),
				"grade", obj("last_rating_date", f.getString("rating_date"), "lists", f.getJSONArray("grades")),
				"dividend", obj("lists", f.getJSONArray("dividends")),
				"manager", obj("lists", f.getJSONArray("managers")),
				"fund_asset_conf", obj("lists", assets(f)),
				"hold_details", obj("lists", new JSONArray(new ArrayList<>(page(holdings(r, f), 0, 20)))));
	}

	/** code, offset, number: a further page of the fund's holdings */
	static Object fundHoldings(Request r) {
		return obj("lists", new JSONArray(new ArrayList<>(page(holdings(r, fundFile(r)), r.intParam("offset", 0), r.intParam("number", 20)))));
	}

	/** code: the fund's day in key/value rows */
	static Object fundIndex(Request r) {
		JSONObject s = QuoteRoutes.stock(r);
		JSONArray lists = new JSONArray();
		String[][] rows = {{"今开", String.format("%.3f", s.getDoubleValue("open"))},
				{"昨收", String.format("%.3f", s.getDoubleValue("prev_close"))},
				{"最高", String.format("%.3f", s.getDoubleValue("high"))},
				{"最低", String.format("%.3f", s.getDoubleValue("low"))},
				{"成交量", String.format("%.2f万手", s.getDoubleValue("volume") / 100 / 1e4)},
				{"成交额", QuoteRoutes.yi(s.getDoubleValue("amount"))},
				{"振幅", String.format("%.2f%%", amplitudeRatio(s) * 100)}};
		for (String[] row : rows) {
			lists.add(obj("key", row[0], "value", row[1]));
		}
		return obj("lists", lists);
	}
}
