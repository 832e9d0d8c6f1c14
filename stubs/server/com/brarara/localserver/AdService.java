package com.brarara.localserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Map;

/**
 * Stand-in for the ad server (host "ad-server.example", AdUrls), which can't be had here. It
 * answers from the folder {@code ads/} of the server data:
 * <ul>
 * <li>{@code ads.json}: the flags every reply repeats (status, requestInterval, gdtbanner, ...,
 * startService) and {@code ads}, the ads it holds (AdInfoVo fields; image URLs point at
 * {@code http://ad-server.example/img/<file>}).</li>
 * <li>POST /advertisementinfo: the flags, a verificationCode (digest of ads.json) and, when
 * status is not 0, the own ads (atype 0); a client that sends back the current code gets no
 * data (nothing changed).</li>
 * <li>POST /adapiinfo: the flags and the other ads (atype not 0) of the page ("pagename") whose
 * position starts with "siteid".</li>
 * <li>POST /adStatistic: adds the shown counts to {@code statistics.json} ("id#sid#pos" -> total).</li>
 * <li>GET /img/&lt;file&gt;: the images in {@code img/}.</li>
 * </ul>
 * Replies carry statusCode "100" (success); a body that can't be read gets "199".
 */
public class AdService implements HttpHandler {

	private final File dir;
	private final Gson gson = new Gson();

	public AdService(File dir) {
		this.dir = dir;
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		if (path.startsWith("/img/")) {
			File file = new File(new File(dir, "img"), new File(path.substring(5)).getName());
			if (file.isFile()) {
				LocalServer.send(ex, 200, "image/png", Files.readAllBytes(file.toPath()));
			} else {
				LocalServer.send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			}
			return;
		}
		JsonObject reply = new JsonObject();
		try {
			JsonObject body = JsonParser.parseString(LocalServer.readBody(ex)).getAsJsonObject();
			synchronized (this) {
				if (path.startsWith("/advertisementinfo")) {
					config(body, reply);
				} else if (path.startsWith("/adapiinfo")) {
					page(body, reply);
				} else if (path.startsWith("/adStatistic")) {
					statistics(body);
				} else {
					LocalServer.send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
					return;
				}
			}
			reply.addProperty("statusCode", "100");
			reply.addProperty("message", "ok");
		} catch (RuntimeException e) {
			reply = new JsonObject();
			reply.addProperty("statusCode", "199");
			reply.addProperty("message", String.valueOf(e.getMessage()));
		}
		LocalServer.send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
	}

	private JsonObject stream(JsonObject body) {
		JsonElement stream = body.get("contentStream");
		return stream == null ? new JsonObject() : JsonParser.parseString(stream.getAsString()).getAsJsonObject();
	}

	/** The held flags (all of ads.json but the ads) go into the reply; the ads are returned. */
	private JsonArray held(JsonObject reply) throws IOException {
		JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(new File(dir, "ads.json").toPath()),
				StandardCharsets.UTF_8)).getAsJsonObject();
		for (Map.Entry<String, JsonElement> e : data.entrySet()) {
			if (!e.getKey().equals("ads")) {
				reply.add(e.getKey(), e.getValue());
			}
		}
		return data.has("ads") ? data.getAsJsonArray("ads") : new JsonArray();
	}

	private void config(JsonObject body, JsonObject reply) throws IOException {
		JsonArray ads = held(reply);
		JsonArray own = new JsonArray();
		String code = digest();
		String sent = stream(body).has("verificationCode") ? stream(body).get("verificationCode").getAsString() : "";
		if (reply.get("status").getAsInt() != 0 && !code.equals(sent)) {
			for (JsonElement ad : ads) {
				if (atype(ad) == 0) {
					own.add(ad);
				}
			}
		}
		reply.addProperty("verificationCode", code);
		reply.add("data", own);
	}

	private void page(JsonObject body, JsonObject reply) throws IOException {
		JsonObject request = stream(body);
		String page = request.has("pagename") ? request.get("pagename").getAsString() : "";
		String site = request.has("siteid") ? request.get("siteid").getAsString() : "";
		JsonArray found = new JsonArray();
		for (JsonElement ad : held(reply)) {
			JsonObject o = ad.getAsJsonObject();
			if (atype(ad) != 0 && page.equals(text(o, "pagename")) && text(o, "position").startsWith(site)) {
				found.add(ad);
			}
		}
		reply.add("data", found);
	}

	private void statistics(JsonObject body) throws IOException {
		File file = new File(dir, "statistics.json");
		JsonObject totals = file.isFile()
				? JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject()
				: new JsonObject();
		for (JsonElement e : JsonParser.parseString(body.get("contentStream").getAsString()).getAsJsonArray()) {
			JsonObject count = e.getAsJsonObject();
			String key = text(count, "id") + "#" + text(count, "sid") + "#" + text(count, "pos");
			int before = totals.has(key) ? totals.get(key).getAsInt() : 0;
			totals.addProperty(key, before + count.get("ct").getAsInt());
		}
		Files.write(file.toPath(), gson.toJson(totals).getBytes(StandardCharsets.UTF_8));
	}

	private static int atype(JsonElement ad) {
		JsonElement t = ad.getAsJsonObject().get("atype");
		return t == null ? 0 : t.getAsInt();
	}

	private static String text(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	private String digest() throws IOException {
		try {
			byte[] hash = MessageDigest.getInstance("SHA-1").digest(Files.readAllBytes(new File(dir, "ads.json").toPath()));
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < 8; i++) {
				sb.append(String.format("%02x", hash[i]));
			}
			return sb.toString();
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
