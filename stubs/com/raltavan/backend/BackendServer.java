/*
 * Stand-in for the salon backend that the app's Retrofit services (client/service, client/api)
 * call, and for the token service that ApiTokenClient calls. The real backend is not rebuilt here:
 * this is a small in-memory server on 127.0.0.1, made from the JDK alone, for runs and tests.
 * This file is the HTTP side; the endpoints and their data are in Salon.
 */
package com.raltavan.backend;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A plain HTTP/1.1 server, one request per connection. com.sun.net.httpserver is not used because
 * it sends header names as "Set-cookie", and the app looks for "Set-Cookie" exactly.
 */
public class BackendServer {

	/** Date format of every time on the wire (the app's Gson uses the same) */
	public static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	private final ServerSocket socket;

	private final Salon salon;

	/** Test control: path -> the HTTP status its requests fail with (see fail) */
	private final Map<String, Integer> failing = new ConcurrentHashMap<String, Integer>();

	/** Test control: failing paths whose error answers carry an empty body (see failEmpty) */
	private final Set<String> emptyBodies = ConcurrentHashMap.newKeySet();

	/** Test control: Set-Cookie carries name=value alone, with no attributes (see plainCookies) */
	private volatile boolean plainCookies;

	/** path -> query string of the last request to it */
	private final Map<String, String> queries = new ConcurrentHashMap<String, String>();

	private BackendServer(ServerSocket socket) {
		this.socket = socket;
		this.salon = new Salon(getBaseUrl());
	}

	/**
	 * Starts the stand-in on 127.0.0.1; port 0 takes a free port.
	 */
	public static BackendServer start(int port) throws IOException {
		final BackendServer server = new BackendServer(
				new ServerSocket(port, 50, InetAddress.getLoopbackAddress()));
		Thread accept = new Thread(new Runnable() {
			@Override
			public void run() {
				server.acceptLoop();
			}
		}, "backend-accept");
		accept.setDaemon(true);
		accept.start();
		return server;
	}

	/**
	 * @return the bound port
	 */
	public int getPort() {
		return socket.getLocalPort();
	}

	/**
	 * @return "http://127.0.0.1:port/", the value for raltavan.api.url and raltavan.token.url
	 */
	public String getBaseUrl() {
		return "http://127.0.0.1:" + getPort() + "/";
	}

	/**
	 * @return the last SMS code made for this mobile and not used yet, or null
	 */
	public String getSmsCode(String mobile) {
		return salon.getSmsCode(mobile);
	}

	/**
	 * Test control: from now on every request to this path (e.g. "/users/of_shop") fails with this
	 * HTTP status, as the real backend answers 432 to an app it wants updated (the stand-in does not
	 * decide that itself); status 0 ends it.
	 */
	public void fail(String path, int status) {
		if (status == 0) {
			failing.remove(path);
		} else {
			failing.put(path, status);
		}
	}

	/** Test control: as fail, but the error answers carry an empty body. */
	public void failEmpty(String path, int status) {
		fail(path, status);
		emptyBodies.add(path);
	}

	/** Test control: from now on Set-Cookie carries name=value alone, as some backends send it. */
	public void plainCookies() {
		plainCookies = true;
	}

	/**
	 * @return the query string of the last request to this path ("" without one), or null
	 */
	public String lastQuery(String path) {
		return queries.get(path);
	}

	public void stop() {
		try {
			socket.close();
		} catch (IOException e) {
			// already closed
		}
	}

	/**
	 * java -cp target/classes com.raltavan.backend.BackendServer [port]
	 */
	public static void main(String[] args) throws Exception {
		BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Salon backend stand-in on " + server.getBaseUrl());
		Thread.currentThread().join();
	}

	private void acceptLoop() {
		while (!socket.isClosed()) {
			try {
				final Socket client = socket.accept();
				Thread t = new Thread(new Runnable() {
					@Override
					public void run() {
						serve(client);
					}
				}, "backend-request");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				// closed by stop()
			}
		}
	}

	/** One request in, one response out, then the connection is closed. */
	private void serve(Socket client) {
		try (Socket s = client) {
			s.setSoTimeout(30000);
			InputStream in = new BufferedInputStream(s.getInputStream());
			OutputStream out = s.getOutputStream();
			String line = readLine(in);
			if (line == null || line.isEmpty()) {
				return;
			}
			String[] first = line.split(" ");
			Request r = new Request();
			r.method = first[0];
			String target = first[1];
			int q = target.indexOf('?');
			r.path = q < 0 ? target : target.substring(0, q);
			if (q >= 0) {
				parseForm(target.substring(q + 1), r.params);
			}
			queries.put(r.path, q < 0 ? "" : target.substring(q + 1));
			for (String h = readLine(in); h != null && !h.isEmpty(); h = readLine(in)) {
				int c = h.indexOf(':');
				r.headers.put(h.substring(0, c).trim().toLowerCase(), h.substring(c + 1).trim());
			}
			if ("100-continue".equalsIgnoreCase(r.headers.get("expect"))) {
				out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
				out.flush();
			}
			String length = r.headers.get("content-length");
			byte[] body = in.readNBytes(length == null ? 0 : Integer.parseInt(length));
			String type = r.headers.getOrDefault("content-type", "");
			if (type.startsWith("application/x-www-form-urlencoded")) {
				parseForm(new String(body, StandardCharsets.ISO_8859_1), r.params);
			} else if (type.startsWith("multipart/")) {
				parseMultipart(body, type, r);
			}
			Response res = failing.containsKey(r.path) ? Salon.error(failing.get(r.path), "status " + failing.get(r.path), false)
					: salon.handle(r);
			if (failing.containsKey(r.path) && emptyBodies.contains(r.path)) {
				res = new Response(res.status, res.type, new byte[0]);
			}
			StringBuilder head = new StringBuilder();
			head.append("HTTP/1.1 ").append(res.status).append(' ').append(reason(res.status)).append("\r\n");
			head.append("Content-Type: ").append(res.type).append("\r\n");
			head.append("Content-Length: ").append(res.body.length).append("\r\n");
			if (res.cookie != null) {
				head.append("Set-Cookie: ").append(plainCookies ? res.cookie.split(";")[0] : res.cookie).append("\r\n");
			}
			for (Map.Entry<String, String> h : res.headers.entrySet()) {
				head.append(h.getKey()).append(": ").append(h.getValue()).append("\r\n");
			}
			head.append("Connection: close\r\n\r\n");
			out.write(head.toString().getBytes(StandardCharsets.UTF_8));
			out.write(res.body);
			out.flush();
		} catch (IOException | RuntimeException e) {
			// a broken connection ends only that request
		}
	}

	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int b;
		while ((b = in.read()) != '\n') {
			if (b < 0) {
				return line.size() == 0 ? null : line.toString(StandardCharsets.ISO_8859_1);
			}
			if (b != '\r') {
				line.write(b);
			}
		}
		return line.toString(StandardCharsets.ISO_8859_1);
	}

	/** url-encoded UTF-8 pairs, as in query strings and form bodies */
	private static void parseForm(String form, Map<String, String> params) {
		for (String pair : form.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int e = pair.indexOf('=');
			String key = e < 0 ? pair : pair.substring(0, e);
			String value = e < 0 ? "" : pair.substring(e + 1);
			params.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
					URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}

	private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");

	private static final Pattern PART_NAME = Pattern.compile(";\\s*name=\"([^\"]*)\"");

	private static final Pattern FILE_NAME = Pattern.compile(";\\s*filename=\"([^\"]*)\"");

	/** Parts with a filename go to files/fileNames, the others to params as UTF-8 text. */
	private static void parseMultipart(byte[] body, String type, Request r) {
		Matcher bm = BOUNDARY.matcher(type);
		if (!bm.find()) {
			return;
		}
		String all = new String(body, StandardCharsets.ISO_8859_1);
		String boundary = "--" + bm.group(1);
		int at = all.indexOf(boundary);
		while (at >= 0) {
			int start = at + boundary.length();
			int next = all.indexOf(boundary, start);
			if (all.startsWith("--", start) || next < 0) {
				break;
			}
			String part = all.substring(start + 2, next - 2);
			int split = part.indexOf("\r\n\r\n");
			String head = part.substring(0, split);
			String data = part.substring(split + 4);
			Matcher name = PART_NAME.matcher(head);
			if (name.find()) {
				Matcher file = FILE_NAME.matcher(head);
				byte[] bytes = data.getBytes(StandardCharsets.ISO_8859_1);
				if (file.find()) {
					r.files.put(name.group(1), bytes);
					r.fileNames.put(name.group(1), file.group(1));
				} else {
					r.params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
				}
			}
			at = next;
		}
	}

	private static String reason(int status) {
		switch (status) {
		case 200: return "OK";
		case 400: return "Bad Request";
		case 401: return "Unauthorized";
		case 403: return "Forbidden";
		case 404: return "Not Found";
		case 409: return "Conflict";
		case 500: return "Internal Server Error";
		default: return "Status " + status;
		}
	}

	/**
	 * Writes maps, collections, strings, numbers, booleans, null and LocalDateTime as JSON. Map keys
	 * that start with "_" are the stand-in's own and are not written.
	 */
	public static String json(Object value) {
		StringBuilder sb = new StringBuilder();
		json(sb, value);
		return sb.toString();
	}

	private static void json(StringBuilder sb, Object v) {
		if (v == null) {
			sb.append("null");
		} else if (v instanceof Number || v instanceof Boolean) {
			sb.append(v);
		} else if (v instanceof LocalDateTime) {
			quote(sb, TIME.format((LocalDateTime) v));
		} else if (v instanceof Map) {
			sb.append('{');
			boolean first = true;
			for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
				String key = String.valueOf(e.getKey());
				if (key.startsWith("_")) {
					continue;
				}
				if (!first) {
					sb.append(',');
				}
				first = false;
				quote(sb, key);
				sb.append(':');
				json(sb, e.getValue());
			}
			sb.append('}');
		} else if (v instanceof Collection) {
			sb.append('[');
			boolean first = true;
			for (Object o : (Collection<?>) v) {
				if (!first) {
					sb.append(',');
				}
				first = false;
				json(sb, o);
			}
			sb.append(']');
		} else {
			quote(sb, v.toString());
		}
	}

	private static void quote(StringBuilder sb, String s) {
		sb.append('"');
		for (char c : s.toCharArray()) {
			if (c == '"' || c == '\\') {
				sb.append('\\').append(c);
			} else if (c < 0x20) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		sb.append('"');
	}

	/** What the HTTP side hands to Salon */
	static class Request {
		String method;
		String path;
		/** query, form and multipart text values */
		final Map<String, String> params = new HashMap<String, String>();
		/** header names in lower case */
		final Map<String, String> headers = new HashMap<String, String>();
		final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
		final Map<String, String> fileNames = new HashMap<String, String>();
	}

	/** What Salon hands back */
	static class Response {
		final int status;
		final String type;
		final byte[] body;
		/** value of the Set-Cookie header, or null */
		String cookie;
		/** other headers, name -> value */
		final Map<String, String> headers = new LinkedHashMap<String, String>();

		Response(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}
	}
}
