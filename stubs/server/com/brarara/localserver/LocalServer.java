package com.brarara.localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the maker's servers, which can't be had here: one HTTP server on this machine
 * (loopback) that answers the hosts the code names, from data it holds in a folder.
 * <p>
 * The setting that points the code at it is the JVM's HTTP proxy (system properties
 * {@code http.proxyHost=127.0.0.1} and {@code http.proxyPort=<port>}): Volley (HurlStack) and
 * URLConnection honour it, so a request for {@code http://app.example/services} arrives here with
 * its host. {@link #start(File)} sets it. Each stand-in service claims its host (and path prefix)
 * with {@link #route(String, HttpHandler)}; the material center and feedback are routed here, an
 * ad stand-in routes "ad-server.example/" the same way. Files the services hand out (icons,
 * zips) are served from the data folder under /files/ at the server's own loopback address, with
 * Range honoured, so clients that ignore the proxy setting (DefaultHttpClient) reach them too.
 * <p>
 * Run alone: {@code java -cp <test classes>:<gson jar> com.brarara.localserver.LocalServer <data
 * folder> <port>} (README, "Local server").
 */
public class LocalServer {

	private final HttpServer server;
	private final File dataDir;
	private final ExecutorService executor;
	/** "host/path-prefix" -> handler; the longest matching prefix answers. */
	private final Map<String, HttpHandler> routes = new ConcurrentHashMap<String, HttpHandler>();

	public LocalServer(File dataDir, int port) throws IOException {
		this.dataDir = dataDir;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		executor = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "local-server");
			t.setDaemon(true);
			return t;
		});
		server.setExecutor(executor);
		server.createContext("/", this::dispatch);
		MaterialService material = new MaterialService(this, new File(dataDir, "material"));
		route("app.vendor.example/services", material);
		route("app.example/services", material);
		FeedbackService feedback = new FeedbackService(dataDir);
		route("api.service.example/SendFeedback", feedback);
		route("api.service.example/GetFeedbackList", feedback);
		route("api.service.example/CommonErrors", feedback);
		route("plugins.example/", new PluginServer(this, new File(dataDir, "plugins")));
		OperationService operation = new OperationService(dataDir);
		route("api.service.example/PresetAd", operation);
		route("service.example/GetOperationService", operation);
		route("op.collect.example/GetOperationService", operation);
		route("ad-server.example/", new AdService(new File(dataDir, "ads")));
	}

	/** Starts a server on a free loopback port and points the proxy setting at it. */
	public static LocalServer start(File dataDir) throws IOException {
		LocalServer s = new LocalServer(dataDir, 0);
		s.server.start();
		s.pointSettingHere();
		return s;
	}

	public void pointSettingHere() {
		System.setProperty("http.proxyHost", InetAddress.getLoopbackAddress().getHostAddress());
		System.setProperty("http.proxyPort", String.valueOf(getPort()));
	}

	/** Stops answering; the setting stays, so clients see a refused connection. */
	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public File getDataDir() {
		return dataDir;
	}

	public void route(String hostAndPathPrefix, HttpHandler handler) {
		routes.put(hostAndPathPrefix, handler);
	}

	/** URL under which a file of the data folder is served. */
	public String fileUrl(String relativePath) {
		return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + getPort() + "/files/"
				+ relativePath.replace(File.separatorChar, '/');
	}

	private void dispatch(HttpExchange ex) throws IOException {
		try {
			URI uri = ex.getRequestURI();
			String path = uri.getPath();
			if (path.startsWith("/files/")) {
				serveFile(ex, path.substring("/files/".length()));
				return;
			}
			String host = uri.getHost();
			if (host == null) {
				host = ex.getRequestHeaders().getFirst("Host");
				host = host == null ? "" : host.replaceFirst(":\\d+$", "");
			}
			String key = host + path;
			HttpHandler best = null;
			int bestLength = -1;
			for (Map.Entry<String, HttpHandler> e : routes.entrySet()) {
				if (key.startsWith(e.getKey()) && e.getKey().length() > bestLength) {
					best = e.getValue();
					bestLength = e.getKey().length();
				}
			}
			if (best == null) {
				send(ex, 404, "text/plain", ("no stand-in for " + key).getBytes(StandardCharsets.UTF_8));
			} else {
				best.handle(ex);
			}
		} finally {
			ex.close();
		}
	}

	void serveFile(HttpExchange ex, String relative) throws IOException {
		File base = dataDir.getCanonicalFile();
		File file = new File(base, relative).getCanonicalFile();
		if (!file.toPath().startsWith(base.toPath()) || !file.isFile()) {
			send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			return;
		}
		long length = file.length();
		long from = 0;
		long to = length - 1;
		int status = 200;
		String range = ex.getRequestHeaders().getFirst("Range");
		if (range != null && range.startsWith("bytes=")) {
			String[] fromTo = range.substring(6).split("-", 2);
			from = Long.parseLong(fromTo[0].trim());
			if (fromTo.length > 1 && !fromTo[1].trim().isEmpty()) {
				to = Math.min(Long.parseLong(fromTo[1].trim()), length - 1);
			}
			if (from > to) {
				ex.getResponseHeaders().set("Content-Range", "bytes */" + length);
				ex.sendResponseHeaders(416, -1);
				return;
			}
			status = 206;
			ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + length);
		}
		ex.getResponseHeaders().set("Accept-Ranges", "bytes");
		ex.getResponseHeaders().set("Content-Type", file.getName().endsWith(".zip") ? "application/zip" : "image/png");
		long count = to - from + 1;
		ex.sendResponseHeaders(status, count == 0 ? -1 : count);
		try (RandomAccessFile in = new RandomAccessFile(file, "r"); OutputStream out = ex.getResponseBody()) {
			in.seek(from);
			byte[] buffer = new byte[8192];
			while (count > 0) {
				int n = in.read(buffer, 0, (int) Math.min(buffer.length, count));
				if (n < 0) {
					break;
				}
				out.write(buffer, 0, n);
				count -= n;
			}
		}
	}

	static String readBody(HttpExchange ex) throws IOException {
		try (InputStream in = ex.getRequestBody()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		}
	}

	public static void main(String[] args) throws Exception {
		File dir = new File(args.length > 0 ? args[0] : "stubs/server-data");
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 8099;
		LocalServer s = new LocalServer(dir, port);
		s.server.start();
		System.out.println("serving " + dir + " on 127.0.0.1:" + s.getPort()
				+ "; setting: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + s.getPort());
	}
}
