// Stand-in for the app's own backend (an in-memory HTTP server), for tests and LaunchApp only.
package com.belnevo.appnotice.server;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class BackendServer {

	public interface Handler {
		Object handle(Req r) throws Exception;
	}

	private final HttpServer http;
	private final ExecutorService pool = Executors.newFixedThreadPool(4);
	private final Map<String, Handler> handlers = new HashMap<String, Handler>();
	final Map<String, String> sessions = new HashMap<String, String>();
	private final Map<String, byte[]> uploads = new LinkedHashMap<String, byte[]>();
	private int uploadSeq;
	final Gson gson = new Gson();

	public final Accounts accounts;
	public final Notices notices;
	public final Chat chat;

	private BackendServer() throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.setExecutor(pool);
		http.createContext("/", this::serve);
		accounts = new Accounts(this);
		notices = new Notices(this);
		chat = new Chat(this);
	}

	public static BackendServer start() throws IOException {
		BackendServer s = new BackendServer();
		s.http.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(s.port()));
		System.setProperty("http.nonProxyHosts", "");
		return s;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		System.clearProperty("http.nonProxyHosts");
	}

	public void on(String path, Handler h) {
		handlers.put(path, h);
	}

	public static Map<String, Object> status(String status, String message, Object data) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("status", status);
		m.put("statusCode", "success".equals(status) || "login".equals(status) ? "200" : "500");
		m.put("message", message);
		if (data != null)
			m.put("data", data);
		return m;
	}

	public static Map<String, Object> ok(Object data) {
		return status("success", "操作成功", data);
	}

	public static Map<String, Object> ok(Object data, Map<String, Object> extra) {
		Map<String, Object> m = ok(data);
		m.putAll(extra);
		return m;
	}

	public static Map<String, Object> fail(String message) {
		return status("fail", message, null);
	}

	/** Stores an uploaded file and returns its relative image URL (served back under any image prefix). */
	public synchronized String saveUpload(Req.Upload u) {
		String name = u.fileName == null ? "" : u.fileName;
		int dot = name.lastIndexOf('.');
		String url = "/upload/" + (++uploadSeq) + (dot >= 0 ? name.substring(dot) : ".jpg");
		uploads.put(url, u.bytes);
		return url;
	}

	synchronized void putUpload(String url, byte[] bytes) {
		uploads.put(url, bytes);
	}

	public synchronized void removeUpload(String url) {
		uploads.remove(url);
	}

	private void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (path.startsWith("/ytg/") || path.equals("/ytg"))
				path = path.substring(4);
			Handler h;
			byte[] file = null;
			synchronized (this) {
				h = handlers.get(path);
				if (h == null)
					for (Map.Entry<String, byte[]> e : uploads.entrySet())
						if (path.endsWith(e.getKey()))
							file = e.getValue();
			}
			if (h == null) {
				if (file != null)
					send(ex, HttpURLConnection.HTTP_OK, "image/jpeg", file);
				else
					send(ex, HttpURLConnection.HTTP_NOT_FOUND, "text/plain", "not found".getBytes("UTF-8"));
				return;
			}
			Req r = new Req(this, ex);
			Object result;
			try {
				synchronized (this) {
					result = h.handle(r);
				}
			} catch (Exception e) {
				result = fail(String.valueOf(e.getMessage()));
			}
			if (r.newSession != null)
				ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + r.newSession + "; Path=/");
			send(ex, HttpURLConnection.HTTP_OK, "application/json;charset=UTF-8", gson.toJson(result).getBytes("UTF-8"));
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}
}
