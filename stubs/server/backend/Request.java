// Stand-in for the app's server: one request as a handler sees it (path, form and query
// parameters, the token's session).
package backend;

import java.util.Map;

public class Request {
	public final String path;
	public final Map<String, String> params;
	/** scheme and host the client reached us at, e.g. http://127.0.0.1:8080 */
	public final String base;
	public final Store store;
	public final Store.Session session;

	Request(String path, Map<String, String> params, String base, Store store) {
		this.path = path;
		this.params = params;
		this.base = base;
		this.store = store;
		this.session = store.session(params.get("token"));
	}

	public String param(String name) {
		return params.get(name);
	}

	public String param(String name, String fallback) {
		String v = params.get(name);
		return v == null || v.isEmpty() ? fallback : v;
	}

	public int intParam(String name, int fallback) {
		String v = params.get(name);
		if (v == null || v.trim().isEmpty()) {
			return fallback;
		}
		try {
			return Integer.parseInt(v.trim());
		} catch (NumberFormatException e) {
			throw new ApiError(10002, "参数" + name + "无效");
		}
	}

	/** the token's session; a request without a known token is refused */
	public Store.Session requireSession() {
		if (session == null) {
			throw new ApiError(10001, "token无效，请重新打开应用");
		}
		return session;
	}

	/** the member signed in on this token; otherwise the request is refused as not signed in */
	public int requireUid() {
		Store.Session s = requireSession();
		if (s.uid == null) {
			throw new ApiError(10003, "请先登录");
		}
		return s.uid;
	}
}
