/*
 * Sends one HTTP request with UTF-8 parameters over HttpURLConnection. It attaches every cookie in
 * the shared static cookieStore and saves any Set-Cookie headers back into it, so a session
 * carries across RestClient instances. Callers add params and files, call Execute with GET, POST
 * or POSTFILE, then read getResponse. GET puts the encoded params in the query string, POST sends
 * them as a urlencoded body, and POSTFILE writes a multipart body of text fields and file parts.
 */
package com.belnevo.appnotice.interfaces;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.cookie.BasicClientCookie;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 网络请求（表单UTF-8编码），登录会话的cookie保存在cookieStore中，每次请求都带上
 */
public class RestClient {

    public enum RequestMethod {
        GET, POST, POSTFILE
    }

    /**
     * Static, so every RestClient instance on every thread shares the same cookies.
     */
    public static CookieStore cookieStore = new BasicCookieStore();

    /**
     * Used in the Content-Type header, before each part and in the closing line; all three must
     * use the same value.
     */
    private static final String BOUNDARY = "----RestClientBoundary7d93b2";

    private String url;

    /**
     * Name and value pairs kept in insertion order; a repeated name is sent once for each entry.
     */
    private ArrayList<String[]> params = new ArrayList<String[]>();

    /**
     * Each entry holds a form field name and a File; these are used only by POSTFILE.
     */
    private ArrayList<Object[]> files = new ArrayList<Object[]>();

    /**
     * Null until Execute reads a body; it stays null when the connection offers no stream.
     */
    private String response;

    public RestClient(String url) {
        this.url = url;
    }

    public void AddParam(String name, String value) {
        // A null value becomes "", so URLEncoder and the multipart writer never receive null.
        params.add(new String[]{name, value == null ? "" : value});
    }

    /** A file part of a POSTFILE request, under the given form field name. */
    public void AddFile(String name, File file) {
        files.add(new Object[]{name, file});
    }

    public String getResponse() {
        return response;
    }

    public void Execute(RequestMethod method) throws Exception {
        // Computed for every method but sent only by GET, in the URL, and by POST, as the body.
        String query = formEncode();
        // Joins with & when the URL already has a query; for example "a?x=1" plus "y=2" gives
        // "a?x=1&y=2".
        HttpURLConnection conn = (HttpURLConnection) new URL(method == RequestMethod.GET && query.length() > 0
                ? url + (url.contains("?") ? "&" : "?") + query : url).openConnection();
        // Connecting gives up after 15 seconds, and reading gives up after 30 seconds without
        // data.
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        StringBuilder cookies = new StringBuilder();
        for (Cookie c : cookieStore.getCookies()) {
            // Every stored cookie is sent, whatever its domain or path, joined as name=value pairs
            // separated by "; ".
            cookies.append(cookies.length() > 0 ? "; " : "").append(c.getName()).append('=').append(c.getValue());
        }
        if (cookies.length() > 0) {
            conn.setRequestProperty("Cookie", cookies.toString());
        }
        if (method == RequestMethod.POST) {
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(query.getBytes("UTF-8"));
            out.close();
        } else if (method == RequestMethod.POSTFILE) {
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            OutputStream out = conn.getOutputStream();
            for (String[] p : params) {
                // A text param named filePath is sent as a file part instead; a file: URI value is
                // first converted to a plain path.
                if ("filePath".equals(p[0])) {
                    filePart(out, p[0], new File(p[1].startsWith("file:") ? new URI(p[1]).getPath() : p[1]));
                } else {
                    // Plain text field: the boundary, the field name, a blank line, the value,
                    // then CRLF.
                    out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + p[0] + "\"\r\n\r\n" + p[1] + "\r\n")
                            .getBytes("UTF-8"));
                }
            }
            for (Object[] f : files) {
                filePart(out, (String) f[0], (File) f[1]);
            }
            // The closing boundary ends with "--" so the server knows no part follows.
            out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
            out.close();
        }
        // getResponseCode sends the request and waits for the status line; the headers can be read
        // only after it.
        int code = conn.getResponseCode();
        for (Map.Entry<String, List<String>> h : conn.getHeaderFields().entrySet()) {
            if ("Set-Cookie".equalsIgnoreCase(h.getKey())) {
                for (String header : h.getValue()) {
                    for (HttpCookie hc : HttpCookie.parse(header)) {
                        BasicClientCookie c = new BasicClientCookie(hc.getName(), hc.getValue());
                        // Every saved cookie takes the request host as its domain, whatever domain
                        // the header named.
                        c.setDomain(conn.getURL().getHost());
                        c.setPath(hc.getPath() == null ? "/" : hc.getPath());
                        // An expired cookie gets the epoch as its expiry, so addCookie removes the
                        // stored cookie it matches instead of keeping it.
                        if (hc.hasExpired()) {
                            c.setExpiryDate(new Date(0));
                        }
                        cookieStore.addCookie(c);
                    }
                }
            }
        }
        // For status 400 and above the error stream is read, so an error body still reaches
        // getResponse.
        InputStream in = code >= HttpURLConnection.HTTP_BAD_REQUEST ? conn.getErrorStream() : conn.getInputStream();
        if (in != null) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            copy(in, body);
            response = body.toString("UTF-8");
        }
        conn.disconnect();
    }

    private static void filePart(OutputStream out, String name, File file) throws Exception {
        // The part header uses the file's base name and always declares application/octet-stream.
        out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + name + "\"; filename=\"" + file.getName()
                + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
        // copy closes the file stream once it has written the whole file.
        copy(new FileInputStream(file), out);
        out.write("\r\n".getBytes("UTF-8"));
    }

    private String formEncode() throws Exception {
        StringBuilder sb = new StringBuilder();
        for (String[] p : params) {
            // Both name and value are URL-encoded, so a space becomes "+" and "&" becomes "%26".
            sb.append(sb.length() > 0 ? "&" : "").append(URLEncoder.encode(p[0], "UTF-8")).append('=')
                    .append(URLEncoder.encode(p[1], "UTF-8"));
        }
        return sb.toString();
    }

    private static void copy(InputStream in, OutputStream out) throws Exception {
        byte[] buf = new byte[8192];
        // Reads in 8 KB chunks until read returns -1, then closes only the input stream.
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        in.close();
    }
}
