// Part of the stand-in for the app's server (test classpath): an HTTP server and an HTTPS server behind a
// CONNECT relay on 127.0.0.1, reached through the JVM's proxy settings; answers by the path's last two segments.
package com.lorsavio.apistub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONObject;

public class ApiStub {

	/** Answers one request: returns the payload (JSONObject, JSONArray or String) or throws a Refusal. */
	public interface Handler {
		Object handle(JSONObject req) throws Exception;
	}

	/** A refusal: the app gets {"errorno":code,"content":message}. */
	public static class Refusal extends Exception {
		public final String code;

		public Refusal(String message) {
			this("1", message);
		}

		public Refusal(String code, String message) {
			super(message);
			this.code = code;
		}
	}

	private static final InetAddress LO = InetAddress.getLoopbackAddress();
	private static final char[] PASS = "apistub".toCharArray();
	private static ApiStub stub;
	private final Map<String, Handler> routes = new ConcurrentHashMap<String, Handler>();
	private int httpPort, relayPort;

	/**
	 * Starts the stand-in once (per class loader, i.e. per Robolectric sandbox); each call points the proxy
	 * settings at it and reloads Data's seed, so every test begins from data.json.
	 */
	public static synchronized ApiStub start() {
		if (stub == null) {
			ApiStub s = new ApiStub();
			try {
				s.open();
			} catch (Exception e) {
				throw new IllegalStateException("API stand-in did not start", e);
			}
			HomeApi.register(s);
			AccountApi.register(s);
			CarApi.register(s);
			ButlerApi.register(s);
			InsuranceApi.register(s);
			DecorApi.register(s);
			OrderApi.register(s);
			FinanceApi.register(s);
			stub = s;
		}
		Data.reset();
		unreachable(false);
		return stub;
	}

	/** path: the last two segments, e.g. "my/login". */
	public void route(String path, Handler h) {
		routes.put(path, h);
	}

	/** true: requests fail as if nothing listened (the proxy points at a closed port); false: back to the stand-in. */
	public static synchronized void unreachable(boolean off) {
		int hp = stub.httpPort, sp = stub.relayPort;
		if (off) {
			try (ServerSocket s = new ServerSocket(0, 1, LO)) {
				hp = sp = s.getLocalPort();
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		System.setProperty("http.proxyHost", LO.getHostAddress());
		System.setProperty("http.proxyPort", "" + hp);
		System.setProperty("https.proxyHost", LO.getHostAddress());
		System.setProperty("https.proxyPort", "" + sp);
	}

	private void open() throws Exception {
		SSLContext ssl = ssl();
		HttpServer http = HttpServer.create(new InetSocketAddress(LO, 0), 50);
		HttpsServer https = HttpsServer.create(new InetSocketAddress(LO, 0), 50);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		for (HttpServer s : new HttpServer[] { http, https }) {
			s.createContext("/", this::serve);
			s.setExecutor(Executors.newCachedThreadPool(ApiStub::daemon));
			s.start();
		}
		httpPort = http.getAddress().getPort();
		final int httpsPort = https.getAddress().getPort();
		final ServerSocket relay = new ServerSocket(0, 50, LO);
		relayPort = relay.getLocalPort();
		daemon(() -> {
			while (true) {
				try {
					Socket c = relay.accept();
					daemon(() -> connect(c, httpsPort)).start();
				} catch (IOException e) {
					return;
				}
			}
		}).start();
		HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
	}

	private static Thread daemon(Runnable r) {
		Thread t = new Thread(r, "apistub");
		t.setDaemon(true);
		return t;
	}

	/** The CONNECT relay: reads the proxy request's head, answers 200 and pipes both ways to the HTTPS server. */
	private static void connect(Socket c, int port) {
		try (Socket s = new Socket(LO, port)) {
			InputStream in = c.getInputStream();
			String end = "\r\n\r\n";
			for (int n = 0, b; n < 4 && (b = in.read()) >= 0;)
				n = b == end.charAt(n) ? n + 1 : b == '\r' ? 1 : 0;
			c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
			daemon(() -> {
				try {
					in.transferTo(s.getOutputStream());
					s.shutdownOutput();
				} catch (IOException e) {
					// the other way closed both
				}
			}).start();
			s.getInputStream().transferTo(c.getOutputStream());
		} catch (IOException e) {
			// the client went away
		} finally {
			try {
				c.close();
			} catch (IOException e) {
				// closed already
			}
		}
	}

	private void serve(HttpExchange x) throws IOException {
		String path = x.getRequestURI().getPath();
		byte[] body;
		String type = "application/json; charset=UTF-8";
		if (path.matches("(?i).*\\.(png|jpe?g|gif)$")) {
			body = png(path.hashCode() & 0xffffff);
			type = "image/png";
		} else {
			String[] seg = path.split("/");
			String key = seg.length > 2 ? seg[seg.length - 2] + "/" + seg[seg.length - 1] : path;
			JSONObject ans = new JSONObject();
			try {
				try {
					Handler h = routes.get(key);
					if (h == null)
						throw new Refusal("404", "API stand-in: no route for " + key);
					Object payload = h.handle(params(x));
					ans.put("errorno", "0").put("content", payload == null ? "" : payload);
				} catch (Refusal r) {
					ans.put("errorno", r.code).put("content", r.getMessage());
				} catch (Exception e) {
					e.printStackTrace();
					ans.put("errorno", "500").put("content", "API stand-in: " + key + ": " + e);
				}
			} catch (Exception e) {
				throw new IOException(e);
			}
			body = ans.toString().getBytes(StandardCharsets.UTF_8);
		}
		x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(200, body.length);
		try (OutputStream out = x.getResponseBody()) {
			out.write(body);
		}
	}

	/** The request's params: the JSON body's fields, plus query and form fields. */
	private static JSONObject params(HttpExchange x) throws Exception {
		JSONObject req = new JSONObject();
		String q = x.getRequestURI().getRawQuery();
		String b = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
		if (b.startsWith("{")) {
			JSONObject o = new JSONObject(b);
			for (java.util.Iterator<String> i = o.keys(); i.hasNext();) {
				String k = i.next();
				req.put(k, o.get(k));
			}
		} else if (b.length() > 0) {
			q = q == null ? b : q + "&" + b;
		}
		if (q != null)
			for (String p : q.split("&")) {
				int i = p.indexOf('=');
				if (p.length() > 0)
					req.put(URLDecoder.decode(i < 0 ? p : p.substring(0, i), "UTF-8"),
							i < 0 ? "" : URLDecoder.decode(p.substring(i + 1), "UTF-8"));
			}
		return req;
	}

	/** A 48x32 PNG of one colour. */
	static byte[] png(int rgb) throws IOException {
		int w = 48, h = 32;
		byte[] raw = new byte[h * (1 + w * 3)];
		for (int i = 0; i < raw.length; i++) {
			int x = i % (1 + w * 3);
			raw[i] = x == 0 ? 0 : (byte) (rgb >> (8 * (2 - (x - 1) % 3)));
		}
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
			d.write(raw);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[] { 8, 2, 0, 0, 0 }).array());
		chunk(out, "IDAT", z.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		out.write(ByteBuffer.allocate(4).putInt(data.length).array());
		out.write(t);
		out.write(data);
		out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}

	/** A certificate made now by keytool for the https hosts the app's code names; trusted alone. */
	private static SSLContext ssl() throws Exception {
		Set<String> hosts = new TreeSet<String>();
		Matcher m = Pattern.compile("https://([a-zA-Z0-9.-]+)").matcher("");
		try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
			for (Path f : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".java"))::iterator)
				for (m.reset(new String(Files.readAllBytes(f), StandardCharsets.UTF_8)); m.find();)
					hosts.add("dns:" + m.group(1));
		}
		File ks = File.createTempFile("apistub", ".p12");
		ks.delete();
		ks.deleteOnExit();
		Process p = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
				"-genkeypair", "-alias", "api", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
				"-dname", "CN=API stand-in", "-ext", "SAN=" + String.join(",", hosts) + (hosts.isEmpty() ? "" : ",")
						+ "dns:localhost",
				"-storetype", "PKCS12", "-keystore", ks.getPath(), "-storepass", new String(PASS),
				"-keypass", new String(PASS)).redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes());
		if (p.waitFor() != 0)
			throw new IOException("keytool: " + out);
		KeyStore k = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(ks)) {
			k.load(in, PASS);
		}
		// the JVM's first providers (under Robolectric: Conscrypt, which the JDK's own TLS cannot run beside)
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(k, PASS);
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(k);
		SSLContext c = SSLContext.getInstance("TLS");
		c.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
		return c;
	}
}
