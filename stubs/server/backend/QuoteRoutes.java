// Stand-in for the app's server: one stock's quote, minute and five-day lines, K-lines with their
// indicators, trade panel, company files, statements and capital flows, its news, notices and
// analysts' views (and a US stock's news and notices), computed from the stored quote and the daily
// bars and files of seed/quotes.json.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZonedDateTime;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.List;

import static backend.BackendServer.obj;
import static backend.BackendServer.page;
import static backend.MarketRoutes.change;
import static backend.MarketRoutes.changeRatio;
import static backend.MarketRoutes.round;

final class QuoteRoutes {

	/** minutes of a trading day: 9:30-11:30 and 13:00-15:00, both ends included */
	static final int DAY_MINUTES = 242;

	private QuoteRoutes() {
	}

	static void register(BackendServer server, Store store) {
		server.route("/stock/info", QuoteRoutes::info);
		server.route("/fund/info", QuoteRoutes::info);
		server.route("/stock/minute", QuoteRoutes::minute);
		server.route("/fund/minute", QuoteRoutes::minute);
		server.route("/usstock/minute", QuoteRoutes::minute);
		server.route("/stock/tradeinfo", QuoteRoutes::tradeInfo);
		server.route("/fund/tradeinfo", QuoteRoutes::tradeInfo);
		server.route("/stock/fivedays", QuoteRoutes::fiveDays);
		server.route("/fund/fivedays", QuoteRoutes::fiveDays);
		server.route("/usstock/fivedays", QuoteRoutes::fiveDays);
		server.route("/stock/klineEx", QuoteRoutes::kline);
		server.route("/fund/kline", QuoteRoutes::kline);
		server.route("/stock/index", QuoteRoutes::index);
		server.route("/stock/listall", QuoteRoutes::listAll);
		server.route("/stock/listcompanyintro", QuoteRoutes::companyIntro);
		server.route("/stock/liststockfinanc", QuoteRoutes::finance);
		server.route("/stock/listholderinfo", QuoteRoutes::holders);
		server.route("/stock/capitalflows", QuoteRoutes::capitalFlows);
		server.route("/stock/listnews", QuoteRoutes::listNews);
		server.route("/stock/listannouncement", QuoteRoutes::listNotices);
		server.route("/stock/listviewpoint", QuoteRoutes::listViewpoints);
		server.route("/stock/financdetail", QuoteRoutes::financeDetail);
		server.route("/usstock/stocknews", QuoteRoutes::usNews);
		server.route("/usstock/stockann", QuoteRoutes::usNotices);
	}

	static JSONObject stock(Request r) {
		String code = r.param("code");
		if (code == null || code.isEmpty()) {
			throw new ApiError(10002, "参数code无效");
		}
		JSONObject s = r.store.stock(code);
		if (s == null) {
			throw new ApiError(40402, "股票不存在");
		}
		return s;
	}

	/** the trading day the stored quote belongs to: today, or the last weekday before it */
	static LocalDate tradeDay() {
		LocalDate d = ZonedDateTime.now(CoreRoutes.MARKET_ZONE).toLocalDate();
		while (d.getDayOfWeek() == DayOfWeek.SATURDAY || d.getDayOfWeek() == DayOfWeek.SUNDAY) {
			d = d.minusDays(1);
		}
		return d;
	}

	/** AppConfig.MarketStatus: 0 closed day, 1 before the open, 7 call auction, 2 trading, 3 noon, 4 closed; 5 halted, 6 delisted */
	static int status(JSONObject s) {
		if (s.getIntValue("status") == 3) {
			return 5;
		}
		if (s.getIntValue("status") == 4) {
			return 6;
		}
		ZonedDateTime now = ZonedDateTime.now(CoreRoutes.MARKET_ZONE);
		if (now.getDayOfWeek() == DayOfWeek.SATURDAY || now.getDayOfWeek() == DayOfWeek.SUNDAY) {
			return 0;
		}
		LocalTime t = now.toLocalTime();
		if (t.isBefore(LocalTime.of(9, 15))) {
			return 1;
		}
		if (t.isBefore(LocalTime.of(9, 30))) {
			return 7;
		}
		if (CoreRoutes.marketOpen(now) == 1) {
			return 2;
		}
		return t.isBefore(LocalTime.of(13, 0)) ? 3 : 4;
	}

	static Object info(Request r) {
		JSONObject s = stock(r);
		String code = s.getString("code");
		boolean collect = r.session != null && r.store.isCollected(r.session.owner(), "stock", code);
		JSONObject info = obj("code", code, "name", s.getString("name"), "collect", collect,
				"recommend", r.store.collectCount("stock", code), "status", status(s),
				"stock_status", s.getIntValue("status"), "statusTime", System.currentTimeMillis() / 1000,
				"nowPrice", s.getDoubleValue("price"), "updown", round(change(s), 3),
				"updownRate", round(changeRatio(s), 4), "open", s.getDoubleValue("open"),
				"close", s.getDoubleValue("prev_close"), "high", s.getDoubleValue("high"),
				"low", s.getDoubleValue("low"), "volume", s.getDoubleValue("volume"),
				"turnoverRate", round(MarketRoutes.turnoverPercent(s), 2));
		if ("fund".equals(s.getString("kind"))) {
			info.put("market", s.getIntValue("market"));
			// the premium of the price over the net value, in percent; the accumulated net value of the same day
			double net = s.getDoubleValue("prev_close");
			info.put("discount", net > 0 ? round((s.getDoubleValue("price") - net) / net * 100, 2) : 0);
			info.put("net_worth", net);
			info.put("total_net", round(net + MarketListRoutes.paid(r), 4));
		}
		return info;
	}

	/** "930" .. "1500" for minute i of the day */
	static String minuteTime(int i) {
		int m = i < 121 ? 9 * 60 + 30 + i : 13 * 60 + (i - 121);
		return String.valueOf(m / 60 * 100 + m % 60);
	}

	/** minutes of today shown so far: all of them once the day's trading is over */
	static int minutesSoFar(JSONObject s) {
		ZonedDateTime now = ZonedDateTime.now(CoreRoutes.MARKET_ZONE);
		if (status(s) != 2 || !now.toLocalDate().equals(tradeDay())) {
			return DAY_MINUTES;
		}
		int m = now.getHour() * 60 + now.getMinute();
		return m < 13 * 60 ? Math.min(121, m - (9 * 60 + 30) + 1) : 121 + Math.min(121, m - 13 * 60 + 1);
	}

	/**
	 * One day's price path through a bar: from the open to the first extreme, the other extreme and
	 * the close, minute by minute; each row {price, volume}. Rising days touch the low first.
	 */
	static double[][] path(double open, double high, double low, double close, double volume, int minutes) {
		double first = close >= open ? low : high;
		double second = close >= open ? high : low;
		double[] marks = {open, first, second, close};
		int[] at = {0, minutes / 4, minutes * 3 / 4, minutes - 1};
		double[][] rows = new double[minutes][2];
		double weights = 0;
		for (int i = 0; i < minutes; i++) {
			int leg = i >= at[2] ? 2 : i >= at[1] ? 1 : 0;
			int span = Math.max(1, at[leg + 1] - at[leg]);
			double f = Math.min(1, (double) (i - at[leg]) / span);
			rows[i][0] = marks[leg] + (marks[leg + 1] - marks[leg]) * f;
			// more trade at the open and the close
			rows[i][1] = 1 + 2.0 * Math.abs(i - minutes / 2.0) / minutes;
			weights += rows[i][1];
		}
		for (double[] row : rows) {
			row[1] = Math.round(volume * row[1] / weights);
		}
		return rows;
	}

	/** the bar of the stored quote, shown so far: prices along the day's path up to now */
	static double[][] todayPath(JSONObject s) {
		double[][] all = path(s.getDoubleValue("open"), s.getDoubleValue("high"), s.getDoubleValue("low"),
				s.getDoubleValue("price"), s.getDoubleValue("volume"), DAY_MINUTES);
		int n = minutesSoFar(s);
		double[][] shown = new double[n][];
		System.arraycopy(all, 0, shown, 0, n);
		// the day so far ends at the stored price and volume
		shown[n - 1][0] = s.getDoubleValue("price");
		return shown;
	}

	/** the rows of the day so far, the latest minute first (as the five-day points) */
	static JSONArray minuteRows(double[][] path, int digits) {
		JSONArray rows = new JSONArray();
		double sumVolume = 0;
		double sumAmount = 0;
		for (int i = 0; i < path.length; i++) {
			sumVolume += path[i][1];
			sumAmount += path[i][0] * path[i][1];
			rows.add(0, obj("time", minuteTime(i), "nowPrice", round(path[i][0], digits),
					"avgPrice", round(sumVolume == 0 ? path[i][0] : sumAmount / sumVolume, digits),
					"volume", path[i][1], "sumVolume", sumVolume));
		}
		return rows;
	}

	static int digits(JSONObject s) {
		return "fund".equals(s.getString("kind")) ? 3 : 2;
	}

	static Object minute(Request r) {
		JSONObject s = stock(r);
		return obj("close", s.getDoubleValue("prev_close"), "lists", minuteRows(todayPath(s), digits(s)));
	}

	/** five levels each side around the price, one tick apart; limits at ±10% of the previous close */
	static Object tradeInfo(Request r) {
		JSONObject s = stock(r);
		double tick = digits(s) == 3 ? 0.001 : 0.01;
		double price = s.getDoubleValue("price");
		double[] buyPrice = new double[5];
		double[] sellPrice = new double[5];
		int[] buyVolume = new int[5];
		int[] sellVolume = new int[5];
		long lots = s.getLongValue("volume") / 100;
		for (int i = 0; i < 5; i++) {
			buyPrice[i] = round(price - tick * (i + 1), digits(s));
			sellPrice[i] = round(price + tick * (i + 1), digits(s));
			// in shares, whole lots (the app shows them in lots)
			buyVolume[i] = (int) (lots / 1000 * (5 - i) / 5 + 1) * 100;
			sellVolume[i] = (int) (lots / 1000 * (i + 1) / 5 + 1) * 100;
		}
		double prev = s.getDoubleValue("prev_close");
		double up = round(prev * 1.1, digits(s));
		double down = round(prev * 0.9, digits(s));
		// halted (3) and delisted (4) stocks keep their own status
		int status = s.getIntValue("status") >= 3 ? s.getIntValue("status")
				: s.getDoubleValue("low") >= up ? 1 : s.getDoubleValue("high") <= down ? 2 : 0;
		return obj("nowPrice", price, "close", prev, "highPrice", up, "lowPrice", down,
				"buyPrice", buyPrice, "buyVolume", buyVolume, "sellPrice", sellPrice, "sellVolume", sellVolume,
				"status", status);
	}

	/** daily bars, oldest first, each {date (LocalDate), open, high, low, close, volume}; the last is today's */
	static List<Object[]> dailyBars(Store store, JSONObject s) {
		JSONArray seed = store.quotes.getJSONObject("daily").getJSONArray(s.getString("code"));
		int n = seed == null ? 0 : seed.size();
		List<Object[]> bars = new ArrayList<>();
		LocalDate day = tradeDay();
		List<LocalDate> days = new ArrayList<>();
		for (int i = 0; i < n; i++) {
			do {
				day = day.minusDays(1);
			} while (day.getDayOfWeek() == DayOfWeek.SATURDAY || day.getDayOfWeek() == DayOfWeek.SUNDAY);
			days.add(0, day);
		}
		for (int i = 0; i < n; i++) {
			JSONArray b = seed.getJSONArray(i);
			bars.add(new Object[] {days.get(i), b.getDoubleValue(0), b.getDoubleValue(1), b.getDoubleValue(2),
					b.getDoubleValue(3), b.getDoubleValue(4)});
		}
		if (s.getIntValue("status") != 3 && s.getIntValue("status") != 4) {
			bars.add(new Object[] {tradeDay(), s.getDoubleValue("open"), s.getDoubleValue("high"),
					s.getDoubleValue("low"), s.getDoubleValue("price"), s.getDoubleValue("volume")});
		}
		return bars;
	}

	static long seconds(LocalDate d) {
		return d.atStartOfDay(CoreRoutes.MARKET_ZONE).toEpochSecond();
	}

	/** five days of 5-minute points (latest first in each day), the oldest day first */
	static Object fiveDays(Request r) {
		JSONObject s = stock(r);
		List<Object[]> bars = dailyBars(r.store, s);
		int from = Math.max(0, bars.size() - 5);
		JSONArray days = new JSONArray();
		for (int d = from; d < bars.size(); d++) {
			Object[] b = bars.get(d);
			double[][] p = d == bars.size() - 1 && b[0].equals(tradeDay()) && bars.size() > 0
					&& s.getIntValue("status") != 3 ? todayPath(s)
					: path((double) b[1], (double) b[2], (double) b[3], (double) b[4], (double) b[5], DAY_MINUTES);
			JSONArray points = new JSONArray();
			double sumVolume = 0;
			double sumAmount = 0;
			double volume = 0;
			for (int i = 0; i < p.length; i++) {
				sumVolume += p[i][1];
				sumAmount += p[i][0] * p[i][1];
				volume += p[i][1];
				// one point each 5 minutes and at each session's end
				if (i % 5 == 0 || i == 120 || i == p.length - 1) {
					String t = minuteTime(i);
					points.add(0, obj("time", (t.length() == 3 ? "0" + t : t).substring(0, 2) + ":" + t.substring(t.length() - 2),
							"nowPrice", round(p[i][0], digits(s)),
							"avgPrice", round(sumAmount / Math.max(1, sumVolume), digits(s)), "volume", volume));
					volume = 0;
				}
			}
			days.add(obj("date", seconds((LocalDate) b[0]), "lists", points));
		}
		double close = from > 0 ? (double) bars.get(from - 1)[4] : s.getDoubleValue("prev_close");
		return obj("close", close, "lists", days);
	}

	/** type day, week or month; offset and number count back from the latest bar */
	static Object kline(Request r) {
		JSONObject s = stock(r);
		String type = r.param("type", "day");
		List<Object[]> bars = dailyBars(r.store, s);
		List<Object[]> periods = new ArrayList<>();
		if ("day".equals(type)) {
			periods = bars;
		} else if ("week".equals(type) || "month".equals(type)) {
			Object key = null;
			for (Object[] b : bars) {
				LocalDate d = (LocalDate) b[0];
				Object k = "week".equals(type) ? d.get(IsoFields.WEEK_BASED_YEAR) * 100 + d.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR)
						: d.getYear() * 100 + d.getMonthValue();
				if (!k.equals(key)) {
					periods.add(b.clone());
					key = k;
				} else {
					Object[] p = periods.get(periods.size() - 1);
					p[0] = d;
					p[2] = Math.max((double) p[2], (double) b[2]);
					p[3] = Math.min((double) p[3], (double) b[3]);
					p[4] = b[4];
					p[5] = (double) p[5] + (double) b[5];
				}
			}
		} else {
			throw new ApiError(10002, "参数type无效");
		}
		List<JSONObject> rows = Indicators.rows(periods, r.param("norm", "volume"), digits(s));
		java.util.Collections.reverse(rows);
		return obj("lists", page(rows, r.intParam("offset", 0), r.intParam("number", 60)));
	}

	static JSONObject company(Request r, JSONObject s) {
		return r.store.quotes.getJSONObject("companies").getJSONObject(s.getString("code"));
	}

	static double totalShares(JSONObject s) {
		return s.getDoubleValue("float_shares");
	}

	/** status, amount, amplitude, turnover, PE, PB, market values, EPS, NAVPS */
	static Object index(Request r) {
		JSONObject s = stock(r);
		JSONObject c = company(r, s);
		double price = s.getDoubleValue("price");
		JSONObject out = obj("status", s.getIntValue("status") == 3 ? 0 : 1,
				"statusTime", s.getIntValue("status") == 3 ? seconds(tradeDay()) : 0,
				"amount", s.getDoubleValue("amount"), "amplitudeRate", round(MarketRoutes.amplitudeRatio(s), 4),
				"turnoverRate", round(MarketRoutes.turnoverPercent(s) / 100, 4));
		if (totalShares(s) > 0) {
			out.put("circulMarketValue", price * s.getDoubleValue("float_shares"));
			out.put("totalMarketValue", price * totalShares(s));
		}
		if (c != null) {
			JSONObject rep = c.getJSONObject("report");
			double eps = rep.getDoubleValue("P240801") / totalShares(s);
			double navps = rep.getDoubleValue("NAPS");
			out.put("eps", round(eps, 2));
			out.put("navps", navps);
			out.put("priceEarningRatio", round(price / eps, 2));
			out.put("priceNetRatio", round(price / navps, 2));
		}
		return out;
	}

	/** the news naming the stock, the latest first */
	static List<JSONObject> newsOf(Store store, String code) {
		List<JSONObject> news = new ArrayList<>();
		for (JSONObject n : store.news) {
			if (n.getJSONArray("stocks").contains(code)) {
				news.add(n);
			}
		}
		news.sort((a, b) -> Long.compare(b.getLongValue("date"), a.getLongValue("date")));
		return news;
	}

	static JSONObject newsRow(Request r, JSONObject n) {
		return obj("title", n.getString("title"), "source", n.getString("source"),
				"date", n.getLongValue("date"), "url", r.base + "/news/detail?id=" + n.getIntValue("id"));
	}

	/** the rows of one of a company file's lists ("notices", "news"), the latest first */
	static List<JSONObject> filed(JSONObject c, String list) {
		List<JSONObject> rows = new ArrayList<>();
		if (c != null && c.getJSONArray(list) != null) {
			for (Object o : c.getJSONArray(list)) {
				rows.add((JSONObject) o);
			}
		}
		rows.sort((a, b) -> Long.compare(b.getLongValue("date"), a.getLongValue("date")));
		return rows;
	}

	static JSONObject noticeRow(JSONObject n) {
		return obj("title", n.getString("title"), "type", n.getString("type"), "date", n.getLongValue("date"));
	}

	static JSONArray rows(List<JSONObject> records, java.util.function.Function<JSONObject, JSONObject> row) {
		JSONArray rows = new JSONArray();
		for (JSONObject o : records) {
			rows.add(row.apply(o));
		}
		return rows;
	}

	/** a page of rows by offset and number, with more when rows are left after it */
	static JSONObject paged(Request r, List<JSONObject> all, java.util.function.Function<JSONObject, JSONObject> row) {
		int offset = r.intParam("offset", 0);
		int number = r.intParam("number", 20);
		return obj("lists", rows(page(all, offset, number), row), "more", offset + number < all.size());
	}

	/** the latest three news, announcements and viewpoints of the stock; more when others are left */
	static Object listAll(Request r) {
		JSONObject s = stock(r);
		String code = s.getString("code");
		List<JSONObject> news = newsOf(r.store, code);
		List<JSONObject> notices = filed(company(r, s), "notices");
		// the viewpoint rows tell whether the token's owner follows each analyst: none without a token
		List<JSONObject> views = r.session == null ? new ArrayList<>() : viewpointsOf(r.store, code);
		return obj("news", obj("lists", rows(page(news, 0, 3), n -> newsRow(r, n)), "more", news.size() > 3),
				"announcement", obj("lists", rows(page(notices, 0, 3), QuoteRoutes::noticeRow), "more", notices.size() > 3),
				"viewpoint", obj("lists", rows(page(views, 0, 3), v -> viewpointRow(r, v)), "more", views.size() > 3));
	}

	/** code, offset, number: the news naming the stock */
	static Object listNews(Request r) {
		return paged(r, newsOf(r.store, stock(r).getString("code")), n -> newsRow(r, n));
	}

	/** code, offset, number: the stock's notices from its company file */
	static Object listNotices(Request r) {
		JSONObject s = stock(r);
		return paged(r, filed(company(r, s), "notices"), QuoteRoutes::noticeRow);
	}

	/** the analysts' viewpoints on the stock, the latest first */
	static List<JSONObject> viewpointsOf(Store store, String code) {
		List<JSONObject> views = new ArrayList<>();
		for (Object o : AnalystRoutes.rows(store, "viewpoints")) {
			if (code.equals(((JSONObject) o).getString("code"))) {
				views.add((JSONObject) o);
			}
		}
		views.sort((a, b) -> Long.compare(b.getLongValue("date"), a.getLongValue("date")));
		return views;
	}

	static JSONObject viewpointRow(Request r, JSONObject v) {
		return obj("viewpoint", AnalystRoutes.viewpointBean(r, v),
				"analyst", AnalystRoutes.analystBean(r, r.requireSession(), AnalystRoutes.analyst(r.store, v.getString("analyst_id"))));
	}

	/** code, offset, number: the analysts' viewpoints on the stock, the latest first */
	static Object listViewpoints(Request r) {
		String code = stock(r).getString("code");
		r.requireSession();
		return paged(r, viewpointsOf(r.store, code), v -> viewpointRow(r, v));
	}

	/** a US stock's file of seed/quotes.json us_companies: its news and notices */
	static JSONObject usCompany(Request r) {
		return r.store.quotes.getJSONObject("us_companies").getJSONObject(stock(r).getString("code"));
	}

	/** code, offset: a US stock's news; each opens at /news/detail */
	static Object usNews(Request r) {
		return paged(r, filed(usCompany(r), "news"), n -> newsRow(r, n));
	}

	/** code, offset: a US stock's notices */
	static Object usNotices(Request r) {
		return paged(r, filed(usCompany(r), "notices"), QuoteRoutes::noticeRow);
	}

	static Object companyIntro(Request r) {
		JSONObject s = stock(r);
		JSONObject c = company(r, s);
		if (c == null) {
			return obj();
		}
		JSONObject company = (JSONObject) c.getJSONObject("company").clone();
		company.put("circulation", String.valueOf(s.getLongValue("float_shares")));
		return obj("company", company, "div_info", c.getJSONArray("div_info"), "pri_income", c.getJSONArray("pri_income"));
	}

	/** the statement's items; the app shows the period as RPT_YEAR and RPT_QRT side by side ("2024年第4季度") */
	static JSONObject report(JSONObject rep, String code, String... keys) {
		JSONObject out = obj("code", code, "RPT_YEAR", rep.getString("RPT_YEAR") + "年",
				"RPT_QRT", "第" + rep.getString("RPT_QRT") + "季度");
		for (String k : keys) {
			if (rep.containsKey(k)) {
				out.put(k, rep.getString(k));
			}
		}
		return out;
	}

	static Object finance(Request r) {
		JSONObject s = stock(r);
		JSONObject c = company(r, s);
		if (c == null) {
			return obj();
		}
		JSONObject rep = c.getJSONObject("report");
		String code = s.getString("code");
		JSONObject income = report(rep, code, "P240801", "P110101", "P130101", "NPGR", "P120201", "P130201", "P150101");
		income.put("REVE", rep.getString("P110101"));
		JSONObject bala = report(rep, code, "NAPS", "B100000", "B200000", "B110001", "B160000", "B210001", "B220001");
		bala.put("B300000", String.valueOf((long) (rep.getDoubleValue("B100000") - rep.getDoubleValue("B200000"))));
		bala.put("RONA", String.valueOf(round(rep.getDoubleValue("P240801")
				/ (rep.getDoubleValue("B100000") - rep.getDoubleValue("B200000")) * 100, 2)));
		JSONObject cash = report(rep, code, "CFPS", "C100000", "C200000", "C300000");
		return obj("income", income, "bala", bala, "cash", cash);
	}

	static String yi(double v) {
		return String.format("%.2f亿", v / 1e8);
	}

	static JSONObject finRow(String key, String value, String style) {
		return obj("key", key, "value", value, "word_type", style);
	}

	/** code, key (lirun, xianjinliu or fuzhai): one statement of the latest report, a row per item */
	static Object financeDetail(Request r) {
		JSONObject s = stock(r);
		JSONObject c = company(r, s);
		String key = r.param("key", "");
		JSONArray lists = new JSONArray();
		if (c == null) {
			return obj("lists", lists);
		}
		JSONObject rep = c.getJSONObject("report");
		String period = rep.getString("RPT_YEAR") + "年第" + rep.getString("RPT_QRT") + "季度";
		if ("lirun".equals(key)) {
			lists.add(finRow("利润表", period, null));
			lists.add(finRow("营业总收入", yi(rep.getDoubleValue("P110101")), "normal"));
			lists.add(finRow("净利润", yi(rep.getDoubleValue("P240801")), "normal"));
			lists.add(finRow("净利率", round(rep.getDoubleValue("P240801") / rep.getDoubleValue("P110101") * 100, 2) + "%", "small"));
			lists.add(finRow("毛利率", rep.getString("P130101") + "%", "small"));
			lists.add(finRow("净利润增长率", rep.getString("NPGR") + "%", "small"));
		} else if ("xianjinliu".equals(key)) {
			double op = rep.getDoubleValue("C100000");
			double inv = rep.getDoubleValue("C200000");
			double fin = rep.getDoubleValue("C300000");
			lists.add(finRow("现金流量表", period, null));
			lists.add(finRow("经营活动现金流量净额", yi(op), "normal"));
			lists.add(finRow("投资活动现金流量净额", yi(inv), "normal"));
			lists.add(finRow("筹资活动现金流量净额", yi(fin), "normal"));
			lists.add(finRow("现金及现金等价物净增加额", yi(op + inv + fin), "normal"));
			lists.add(finRow("每股现金流", rep.getString("CFPS"), "small"));
		} else if ("fuzhai".equals(key)) {
			double assets = rep.getDoubleValue("B100000");
			double debts = rep.getDoubleValue("B200000");
			lists.add(finRow("资产负债表", period, null));
			lists.add(finRow("资产总计", yi(assets), "normal"));
			lists.add(finRow("负债合计", yi(debts), "normal"));
			lists.add(finRow("股东权益合计", yi(assets - debts), "normal"));
			lists.add(finRow("资产负债率", round(debts / assets * 100, 2) + "%", "small"));
			lists.add(finRow("每股净资产", rep.getString("NAPS"), "small"));
		} else {
			throw new ApiError(10002, "参数key无效");
		}
		return obj("lists", lists);
	}

	static Object holders(Request r) {
		JSONObject s = stock(r);
		JSONObject c = company(r, s);
		if (c == null) {
			return obj();
		}
		double total = totalShares(s);
		int holders = c.getIntValue("holder_num");
		JSONObject main = c.getJSONObject("main_holder");
		JSONArray rows = new JSONArray();
		int rank = 1;
		for (Object o : main.getJSONArray("lists")) {
			JSONObject h = (JSONObject) o;
			rows.add(obj("org_code", h.getString("org_code"), "date", main.getString("date"), "rank", String.valueOf(rank++),
					"name", h.getString("name"), "hold_pct", String.valueOf(round(h.getDoubleValue("hold_num") / total * 100, 2)),
					"hold_num", h.getString("hold_num"), "change", h.getString("change")));
		}
		return obj("equity", obj("shares", String.valueOf(s.getLongValue("float_shares")),
				"totalShares", String.valueOf((long) total), "hlder_num", String.valueOf(holders),
				"avg_hld_num", String.valueOf(Math.round(total / holders))),
				"main_holder", obj("date", main.getString("date"), "lists", rows));
	}

	/**
	 * Today's flows from the minute path: a rising minute's amount flows in, a falling one out;
	 * minutes above the day's mean volume count as main funds. Five days' net flows from the bars.
	 */
	static Object capitalFlows(Request r) {
		JSONObject s = stock(r);
		double[][] p = todayPath(s);
		double mean = s.getDoubleValue("volume") / DAY_MINUTES;
		double mainIn = 0, mainOut = 0, personIn = 0, personOut = 0;
		for (int i = 1; i < p.length; i++) {
			double amount = p[i][0] * p[i][1] / 10000;
			boolean main = p[i][1] > mean;
			if (p[i][0] >= p[i - 1][0]) {
				if (main) mainIn += amount; else personIn += amount;
			} else {
				if (main) mainOut += amount; else personOut += amount;
			}
		}
		List<Object[]> bars = dailyBars(r.store, s);
		JSONArray five = new JSONArray();
		for (Object[] b : page(bars, bars.size() - 5, 5)) {
			double range = (double) b[2] - (double) b[3];
			double net = range == 0 ? 0 : ((double) b[4] - (double) b[1]) / range * (double) b[4] * (double) b[5] / 10000 / 10;
			five.add(obj("date", ((LocalDate) b[0]).toString().substring(5), "assets", round(net, 2)));
		}
		return obj("capital_flows", obj("main_in", Math.round(mainIn), "main_out", Math.round(mainOut),
				"person_in", Math.round(personIn), "person_out", Math.round(personOut)),
				"fiveday_flows", obj("lists", five));
	}
}
