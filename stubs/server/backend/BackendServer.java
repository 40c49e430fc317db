// Stand-in for the app's server, which can't be had: a small HTTP server on 127.0.0.1 that answers
// the app's form posts with {"status", "msg", "data"} computed from the request and the Store.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

public class BackendServer {

	/** a body sent as it is, without the envelope (files the app downloads) */
	public static final class Raw {
		final byte[] body;
		final String contentType;

		public Raw(String body, String contentType) {
			this(body.getBytes(StandardCharsets.UTF_8), contentType);
		}

		public Raw(byte[] body, String contentType) {
			this.body = body;
			this.contentType = contentType;
		}

		/** a picture drawn by the stand-in, as a PNG */
		static Raw png(BufferedImage image) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				ImageIO.write(image, "png", out);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			return new Raw(out.toByteArray(), "image/png");
		}

		/** a plain web page: its title, as heading too, and a paragraph for each text */
		static Raw page(String title, String... paragraphs) {
			StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(title)
					.append("</title></head><body><h3>").append(title).append("</h3>");
			for (String p : paragraphs) {
				html.append("<p>").append(p).append("</p>");
			}
			return new Raw(html.append("</body></html>").toString(), "text/html; charset=utf-8");
		}
	}

	private final HttpServer server;
	private final Store store;
	/** lower-cased path -> handler; the server takes paths in any case, as the app mixes them */
	private final Map<String, Handler> routes = new HashMap<>();

	private BackendServer(Store store) throws IOException {
		this.store = store;
		CoreRoutes.register(this, store);
		AccountRoutes.register(this, store);
		HomeRoutes.register(this, store);
		MarketRoutes.register(this, store);
		BbsRoutes.register(this, store);
		WeiboRoutes.register(this, store);
		TradeRoutes.register(this, store);
		RealRoutes.register(this, store);
		IpoRoutes.register(this, store);
		SimRoutes.register(this, store);
		RaceRoutes.register(this, store);
		LiveRoutes.register(this, store);
		AnalystRoutes.register(this, store);
		QuoteRoutes.register(this, store);
		MarketListRoutes.register(this, store);
		MeRoutes.register(this, store);
		MessageRoutes.register(this, store);
		FinancingRoutes.register(this, store);
		SecretsRoutes.register(this, store);
		WeibaRoutes.register(this, store);
		NewsRoutes.register(this, store);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::serve);
		server.setExecutor(Executors.newFixedThreadPool(4, r -> {
			Thread t = new Thread(r, "backend");
			t.setDaemon(true);
			return t;
		}));
		server.start();
	}

	public static BackendServer start() {
		try {
			return new BackendServer(Store.fromSeeds());
		} catch (IOException e) {
			throw new IllegalStateException("backend could not bind", e);
		}
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public Store store() {
		return store;
	}

	public void stop() {
		server.stop(0);
	}

	void route(String path, Handler handler) {
		routes.put(path.toLowerCase(Locale.ROOT), handler);
	}

	private void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> params = new LinkedHashMap<>();
		parseForm(exchange.getRequestURI().getRawQuery(), params);
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		byte[] body = readAll(exchange.getRequestBody());
		if (body.length > 0 && (type == null || type.startsWith("application/x-www-form-urlencoded"))) {
			parseForm(new String(body, StandardCharsets.UTF_8), params);
		}
		String host = exchange.getRequestHeaders().getFirst("Host");
		String base = "http://" + (host != null ? host : "127.0.0.1:" + server.getAddress().getPort());

		Map<String, Object> envelope = new LinkedHashMap<>();
		Handler handler = routes.get(path.toLowerCase(Locale.ROOT));
		if (handler == null) {
			System.err.println("backend: no endpoint " + path + " " + params.keySet());
			envelope.put("status", 404);
			envelope.put("msg", "接口不存在: " + path);
		} else {
			try {
				Object data = handler.handle(new Request(path, params, base, store));
				if (data instanceof Raw) {
					send(exchange, ((Raw) data).body, ((Raw) data).contentType);
					return;
				}
				envelope.put("status", 0);
				envelope.put("msg", "");
				envelope.put("data", data);
			} catch (ApiError e) {
				envelope.put("status", e.status);
				envelope.put("msg", e.getMessage());
				if (e.data != null) {
					envelope.put("data", e.data);
				}
			} catch (RuntimeException e) {
				System.err.println("backend: " + path + " failed: " + e);
				envelope.put("status", 500);
				envelope.put("msg", "服务器错误");
			}
		}
		send(exchange, JSON.toJSONString(envelope, SerializerFeature.DisableCircularReferenceDetect),
				"application/json; charset=utf-8");
	}

	private static void send(HttpExchange exchange, String text, String contentType) throws IOException {
		send(exchange, text.getBytes(StandardCharsets.UTF_8), contentType);
	}

	private static void send(HttpExchange exchange, byte[] bytes, String contentType) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static void parseForm(String form, Map<String, String> into) throws UnsupportedEncodingException {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
			into.put(key, value);
		}
	}

	/** the rows from offset on, at most number of them */
	static <T> java.util.List<T> page(java.util.List<T> all, int offset, int number) {
		int from = Math.max(0, Math.min(offset, all.size()));
		int to = number < 0 ? all.size() : Math.min(all.size(), from + number);
		return new java.util.ArrayList<>(all.subList(from, to));
	}

	/** a JSON object from alternating keys and values, for the handlers' answers */
	static JSONObject obj(Object... keyValues) {
		JSONObject o = new JSONObject(true);
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			o.put((String) keyValues[i], keyValues[i + 1]);
		}
		return o;
	}
}
