package com.raltavan.client;

import com.raltavan.client.api.ApiClient;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Test helper: a server on a free loopback port that answers every request with one fixed reply,
 * for replies the backend stand-in does not give (an error with an empty body, a Set-Cookie with
 * no attributes).
 */
final class CannedServer implements AutoCloseable {

	private final ServerSocket socket;
	private final byte[] reply;

	/**
	 * @param setCookie the Set-Cookie header's value, or null for none
	 * @param body the reply's body, sent as JSON ("" for an empty one)
	 */
	CannedServer(int status, String reason, String setCookie, String body) throws IOException {
		byte[] content = body.getBytes(StandardCharsets.UTF_8);
		String head = "HTTP/1.1 " + status + " " + reason + "\r\n"
				+ "Content-Type: application/json; charset=UTF-8\r\n"
				+ "Content-Length: " + content.length + "\r\n"
				+ (setCookie != null ? "Set-Cookie: " + setCookie + "\r\n" : "")
				+ "Connection: close\r\n\r\n";
		ByteArrayOutputStream all = new ByteArrayOutputStream();
		all.write(head.getBytes(StandardCharsets.ISO_8859_1));
		all.write(content);
		reply = all.toByteArray();
		socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		Thread t = new Thread(this::serve, "canned-server");
		t.setDaemon(true);
		t.start();
	}

	String getBaseUrl() {
		return "http://127.0.0.1:" + socket.getLocalPort() + "/";
	}

	/** Points the app's API client at this server: the next ApiClient.getInstance() makes a client for it. */
	void takeApi() throws Exception {
		System.setProperty("raltavan.api.url", getBaseUrl());
		Field client = ApiClient.class.getDeclaredField("client");
		client.setAccessible(true);
		client.set(null, null);
	}

	private void serve() {
		while (!socket.isClosed()) {
			try (Socket s = socket.accept()) {
				InputStream in = new BufferedInputStream(s.getInputStream());
				int length = 0;
				for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
					if (line.toLowerCase().startsWith("content-length:")) {
						length = Integer.parseInt(line.substring(15).trim());
					}
				}
				in.readNBytes(length);
				s.getOutputStream().write(reply);
				s.getOutputStream().flush();
			} catch (IOException | RuntimeException e) {
				// closed, or a broken request: the next one is served
			}
		}
	}

	private static String readLine(InputStream in) throws IOException {
		StringBuilder line = new StringBuilder();
		for (int b = in.read(); b != '\n'; b = in.read()) {
			if (b < 0) {
				return "";
			}
			if (b != '\r') {
				line.append((char) b);
			}
		}
		return line.toString();
	}

	@Override
	public void close() throws IOException {
		socket.close();
	}
}
