// Stand-in for the app's server: K-line rows with their moving averages and the one indicator the
// app asks for (norm), computed over the whole series; "NA" where a value has too few bars behind it.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static backend.BackendServer.obj;
import static backend.MarketRoutes.round;

final class Indicators {

	private Indicators() {
	}

	/** bars {date, open, high, low, close, volume}, oldest first; rows in the same order */
	static List<JSONObject> rows(List<Object[]> bars, String norm, int digits) {
		int n = bars.size();
		double[] o = new double[n], h = new double[n], l = new double[n], c = new double[n], v = new double[n];
		for (int i = 0; i < n; i++) {
			Object[] b = bars.get(i);
			o[i] = (double) b[1];
			h[i] = (double) b[2];
			l[i] = (double) b[3];
			c[i] = (double) b[4];
			v[i] = (double) b[5];
		}
		List<JSONObject> rows = new ArrayList<>();
		for (int i = 0; i < n; i++) {
			rows.add(obj("date", QuoteRoutes.seconds((LocalDate) bars.get(i)[0]), "open", o[i], "high", h[i], "low", l[i],
					"close", c[i], "amount", round(v[i] * (h[i] + l[i] + c[i]) / 3, 0), "volume", String.valueOf((long) v[i]),
					"MA5", round(ma(c, i, 5), digits), "MA10", round(ma(c, i, 10), digits), "MA20", round(ma(c, i, 20), digits)));
		}
		switch (norm) {
			case "macd":
				macd(c, rows);
				break;
			case "boll":
				for (int i = 0; i < n; i++) {
					if (i < 19) {
						put(rows.get(i), "NA", "mid_orbit", "upper_orbit", "lower_orbit");
						continue;
					}
					double mid = ma(c, i, 20);
					double var = 0;
					for (int k = i - 19; k <= i; k++) {
						var += (c[k] - mid) * (c[k] - mid);
					}
					double sd = Math.sqrt(var / 20);
					rows.get(i).put("mid_orbit", s(mid));
					rows.get(i).put("upper_orbit", s(mid + 2 * sd));
					rows.get(i).put("lower_orbit", s(mid - 2 * sd));
				}
				break;
			case "kdj":
				double k = 50, d = 50;
				for (int i = 0; i < n; i++) {
					double hh = max(h, i, 9), ll = min(l, i, 9);
					double rsv = hh == ll ? 50 : (c[i] - ll) / (hh - ll) * 100;
					k = k * 2 / 3 + rsv / 3;
					d = d * 2 / 3 + k / 3;
					rows.get(i).put("k", s(k));
					rows.get(i).put("d", s(d));
					rows.get(i).put("j", s(3 * k - 2 * d));
				}
				break;
			case "rsi":
				rsi(c, rows, 6, "rsi6");
				rsi(c, rows, 12, "rsi12");
				rsi(c, rows, 24, "rsi24");
				break;
			case "wr":
				for (int i = 0; i < n; i++) {
					rows.get(i).put("wr1", wr(h, l, c, i, 10));
					rows.get(i).put("wr2", wr(h, l, c, i, 6));
				}
				break;
			case "dmi":
				dmi(h, l, c, rows);
				break;
			case "sar":
				sar(h, l, rows);
				break;
			case "obv":
				double obv = 0;
				for (int i = 0; i < n; i++) {
					obv += i == 0 ? 0 : c[i] > c[i - 1] ? v[i] : c[i] < c[i - 1] ? -v[i] : 0;
					rows.get(i).put("obv", String.valueOf((long) obv));
				}
				break;
			default:
				break;
		}
		return rows;
	}

	static String s(double x) {
		return String.valueOf(round(x, 4));
	}

	static void put(JSONObject row, String value, String... keys) {
		for (String key : keys) {
			row.put(key, value);
		}
	}

	static double ma(double[] x, int i, int n) {
		int from = Math.max(0, i - n + 1);
		double sum = 0;
		for (int k = from; k <= i; k++) {
			sum += x[k];
		}
		return sum / (i - from + 1);
	}

	static double max(double[] x, int i, int n) {
		double m = x[i];
		for (int k = Math.max(0, i - n + 1); k <= i; k++) {
			m = Math.max(m, x[k]);
		}
		return m;
	}

	static double min(double[] x, int i, int n) {
		double m = x[i];
		for (int k = Math.max(0, i - n + 1); k <= i; k++) {
			m = Math.min(m, x[k]);
		}
		return m;
	}

	static void macd(double[] c, List<JSONObject> rows) {
		double e12 = c.length > 0 ? c[0] : 0, e26 = e12, dea = 0;
		for (int i = 0; i < c.length; i++) {
			e12 = e12 * 11 / 13 + c[i] * 2 / 13;
			e26 = e26 * 25 / 27 + c[i] * 2 / 27;
			double dif = e12 - e26;
			dea = dea * 8 / 10 + dif * 2 / 10;
			rows.get(i).put("deff", s(dif));
			rows.get(i).put("dea", s(dea));
			rows.get(i).put("macd", s(2 * (dif - dea)));
		}
	}

	static void rsi(double[] c, List<JSONObject> rows, int n, String key) {
		double up = 0, all = 0;
		for (int i = 0; i < c.length; i++) {
			double chg = i == 0 ? 0 : c[i] - c[i - 1];
			up = (up * (n - 1) + Math.max(chg, 0)) / n;
			all = (all * (n - 1) + Math.abs(chg)) / n;
			rows.get(i).put(key, i < n || all == 0 ? "NA" : s(up / all * 100));
		}
	}

	static String wr(double[] h, double[] l, double[] c, int i, int n) {
		if (i < n - 1) {
			return "NA";
		}
		double hh = max(h, i, n), ll = min(l, i, n);
		return hh == ll ? "0" : s((hh - c[i]) / (hh - ll) * 100);
	}

	/** Wilder's 14-bar directional movement; ADXR averages the ADX with the one 6 bars before */
	static void dmi(double[] h, double[] l, double[] c, List<JSONObject> rows) {
		int n = 14;
		double tr = 0, pdm = 0, mdm = 0, adx = 0;
		double[] adxs = new double[c.length];
		for (int i = 0; i < c.length; i++) {
			JSONObject row = rows.get(i);
			if (i == 0) {
				put(row, "NA", "pdi", "mdi", "adx", "adxr");
				continue;
			}
			double t = Math.max(h[i] - l[i], Math.max(Math.abs(h[i] - c[i - 1]), Math.abs(l[i] - c[i - 1])));
			double up = h[i] - h[i - 1], down = l[i - 1] - l[i];
			tr = tr * (n - 1) / n + t;
			pdm = pdm * (n - 1) / n + (up > down && up > 0 ? up : 0);
			mdm = mdm * (n - 1) / n + (down > up && down > 0 ? down : 0);
			double pdi = tr == 0 ? 0 : pdm / tr * 100, mdi = tr == 0 ? 0 : mdm / tr * 100;
			double dx = pdi + mdi == 0 ? 0 : Math.abs(pdi - mdi) / (pdi + mdi) * 100;
			adx = i == 1 ? dx : (adx * (n - 1) + dx) / n;
			adxs[i] = adx;
			if (i < n) {
				put(row, "NA", "pdi", "mdi", "adx", "adxr");
				continue;
			}
			row.put("pdi", s(pdi));
			row.put("mdi", s(mdi));
			row.put("adx", s(adx));
			row.put("adxr", i < n + 6 ? "NA" : s((adx + adxs[i - 6]) / 2));
		}
	}

	/** parabolic SAR, step 0.02 up to 0.2 */
	static void sar(double[] h, double[] l, List<JSONObject> rows) {
		if (h.length == 0) {
			return;
		}
		boolean up = true;
		double af = 0.02, ep = h[0], sar = l[0];
		rows.get(0).put("sar", "NA");
		for (int i = 1; i < h.length; i++) {
			sar = sar + af * (ep - sar);
			if (up && l[i] < sar) {
				up = false;
				sar = ep;
				ep = l[i];
				af = 0.02;
			} else if (!up && h[i] > sar) {
				up = true;
				sar = ep;
				ep = h[i];
				af = 0.02;
			} else if (up ? h[i] > ep : l[i] < ep) {
				ep = up ? h[i] : l[i];
				af = Math.min(0.2, af + 0.02);
			}
			rows.get(i).put("sar", s(sar));
			rows.get(i).put("sarDirec", up ? "up" : "down");
		}
	}
}
