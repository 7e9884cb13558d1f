// Stand-in for the app's own backend (an in-memory HTTP server), for tests and LaunchApp only.
package com.belnevo.appnotice.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import com.sun.net.httpserver.HttpExchange;

/** One request: form parameters (query, urlencoded or multipart), uploaded files and the session. */
public class Req {

	public static class Upload {
		public String fileName;
		public byte[] bytes;
	}

	public final Map<String, String> params = new HashMap<String, String>();
	public final Map<String, Upload> files = new HashMap<String, Upload>();
	public final String path;
	private final BackendServer server;
	private String session;
	String newSession;

	Req(BackendServer server, HttpExchange ex) throws IOException {
		this.server = server;
		path = ex.getRequestURI().getPath();
		parseForm(ex.getRequestURI().getRawQuery());
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		for (int n; (n = in.read(b)) > 0;)
			buf.write(b, 0, n);
		byte[] body = buf.toByteArray();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.toLowerCase().startsWith("multipart/form-data"))
			parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", "").trim());
		else
			parseForm(new String(body, StandardCharsets.UTF_8));
		String cookie = ex.getRequestHeaders().getFirst("Cookie");
		if (cookie != null)
			for (String c : cookie.split(";")) {
				String[] kv = c.trim().split("=", 2);
				if (kv.length == 2 && kv[0].equals("JSESSIONID"))
					session = kv[1];
			}
		if (session == null)
			session = newSession = UUID.randomUUID().toString().replace("-", "");
	}

	private void parseForm(String s) {
		if (s == null || s.isEmpty())
			return;
		for (String pair : s.split("&")) {
			String[] kv = pair.split("=", 2);
			params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
					kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
	}

	private void parseMultipart(byte[] body, String boundary) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		String delim = "--" + boundary;
		int pos = text.indexOf(delim);
		while (pos >= 0) {
			int start = pos + delim.length();
			if (text.startsWith("--", start))
				break;
			int head = text.indexOf("\r\n\r\n", start);
			int next = text.indexOf("\r\n" + delim, head);
			if (head < 0 || next < 0)
				break;
			String headers = text.substring(start, head);
			byte[] content = new byte[next - head - 4];
			System.arraycopy(body, head + 4, content, 0, content.length);
			String name = attr(headers, "name"), fileName = attr(headers, "filename");
			if (fileName != null) {
				Upload u = new Upload();
				u.fileName = new String(fileName.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
				u.bytes = content;
				files.put(name, u);
			} else if (name != null)
				params.put(name, new String(content, StandardCharsets.UTF_8));
			pos = next + 2;
		}
	}

	private static String attr(String headers, String key) {
		int i = headers.indexOf("; " + key + "=\"");
		if (i < 0)
			i = headers.indexOf(";" + key + "=\"");
		if (i < 0)
			return null;
		int s = headers.indexOf('"', i) + 1;
		return headers.substring(s, headers.indexOf('"', s));
	}

	/** Form parameter or null. */
	public String p(String name) {
		return params.get(name);
	}

	public int pInt(String name, int dflt) {
		try {
			return Integer.parseInt(params.get(name).trim());
		} catch (Exception e) {
			return dflt;
		}
	}

	/** The member of this session, or null. */
	public Member me() {
		String id = server.sessions.get(session);
		return id == null ? null : server.accounts.byId(id);
	}

	public void login(Member m) {
		server.sessions.put(session, m.id);
	}

	public void logout() {
		server.sessions.remove(session);
	}
}
