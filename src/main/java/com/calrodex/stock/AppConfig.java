package com.calrodex.stock;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Hosts and page addresses. The host is the dev, test or release one that the lab picks
 * (prefs "host_env"), unless a host is given by the system property "calrodex.host" or the prefs
 * key "api_host", e.g. "http://127.0.0.1:8080"; a given host wins over the lab's choice.
 */
public class AppConfig {

	public static final int ENV_DEV = 0;
	public static final int ENV_TEST = 1;
	public static final int ENV_RELEASE = 2;

	private static final String[] HOSTS = { "http://dev.calrodex.com",
			"http://test.calrodex.com", "https://api.calrodex.com" };

	public static final String HOST_PROPERTY = "calrodex.host";
	public static final String PREF_HOST = "api_host";
	public static final String PREF_ENV = "host_env";

	public static final String channelRegisterUrl = "/system/channel";
	/** broadcast action of the push SDK's messages */
	public static final String pushPackageName = "com.igexin.sdk.action.calrodex";

	public static int env = ENV_RELEASE;
	public static boolean isTestEnv;

	public static String BASE_URL;
	public static String apiUrl;
	public static String WEB_URL;
	public static String pppUrl;
	public static String activityUrl;

	public static class UrlConfig {
		public static String competitionUrl;
		public static String analystUrl;
		public static String licenseUrl;
		public static String escapeUrl;
		public static String invite2Url;
		public static String invite3Url;
	}

	public static class MarketStatus {
		public static final Map<Integer, String> marketStatusNames = new HashMap<>();

		static {
			// 2 and 7 are trading, 5 suspended and 6 delisted, as the quote screens treat them
			marketStatusNames.put(0, "休市");
			marketStatusNames.put(1, "未开盘");
			marketStatusNames.put(2, "交易中");
			marketStatusNames.put(3, "午间休市");
			marketStatusNames.put(4, "已收盘");
			marketStatusNames.put(5, "停牌");
			marketStatusNames.put(6, "退市");
			marketStatusNames.put(7, "集合竞价");
		}
	}

	static {
		apply(HOSTS[ENV_RELEASE], false);
	}

	public static void init(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		env = prefs.getInt(PREF_ENV, ENV_RELEASE);
		String host = System.getProperty(HOST_PROPERTY);
		if (TextUtils.isEmpty(host)) {
			host = prefs.getString(PREF_HOST, null);
		}
		if (!TextUtils.isEmpty(host)) {
			apply(host, true);
		} else {
			apply(HOSTS[env], env != ENV_RELEASE);
		}
	}

	/**
	 * Called by the lab with dev 0, test 1 or release 2; other values are ignored.
	 */
	public static void switchHost(Context context, int newEnv) {
		if (newEnv < ENV_DEV || newEnv > ENV_RELEASE) {
			return;
		}
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putInt(PREF_ENV, newEnv).commit();
		init(context);
	}

	private static void apply(String host, boolean test) {
		isTestEnv = test;
		BASE_URL = host;
		apiUrl = host;
		WEB_URL = host;
		pppUrl = host + "/ppp";
		activityUrl = host + "/activity";
		UrlConfig.competitionUrl = apiUrl + "/Html/competition.html";
		UrlConfig.analystUrl = apiUrl + "/Html/analyst.html";
		UrlConfig.licenseUrl = apiUrl + "/Html/license.html";
		UrlConfig.escapeUrl = apiUrl + "/Html/statement.html";
		UrlConfig.invite2Url = pppUrl + "/invite/html/i2.html";
		UrlConfig.invite3Url = pppUrl + "/invite/html/i3.html";
	}
}
