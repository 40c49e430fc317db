// Stand-in for the app's server: analysts and geniuses, their positions and deals, follows,
// push picks, subscriptions and their orders (which stay unpaid), and tips.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import static backend.BackendServer.obj;

final class AnalystRoutes {

	private AnalystRoutes() {
	}

	static void register(BackendServer server, Store store) {
	}

	static JSONArray rows(Store store, String name) {
		JSONArray rows = store.analysts.getJSONArray(name);
		if (rows == null) {
			rows = new JSONArray();
			store.analysts.put(name, rows);
		}
		return rows;
	}

	/** whether the session's owner holds a paid, unexpired subscription to the member */
	static synchronized boolean subscribed(Store store, Store.Session s, int uid) {
		long now = System.currentTimeMillis() / 1000;
		for (Object o : rows(store, "subscriptions")) {
			JSONObject sub = (JSONObject) o;
			if (sub.getString("owner").equals(s.owner()) && sub.getIntValue("id") == uid
					&& sub.getLongValue("expire") > now) {
				return true;
			}
		}
		return false;
	}
}
