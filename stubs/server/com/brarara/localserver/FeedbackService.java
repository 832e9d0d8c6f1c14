package com.brarara.localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Stand-in for the feedback service (POST, JSON body whose "contentStream" string holds the
 * parameters). Keeps each user's messages in feedback/&lt;userId&gt;.json of its folder:
 * <ul>
 * <li>/SendFeedback (userId, content): stores the message with the server's time and an empty
 * reply list.</li>
 * <li>/GetFeedbackList (userId): that user's messages with their replies ("replyList" always
 * present). Replies are written into the same file by whoever answers ({@link #reply}).</li>
 * <li>/CommonErrors: the FAQ held in faq.json (a list of editions with their problems).</li>
 * </ul>
 */
public class FeedbackService implements HttpHandler {

	private final File dataDir;

	public FeedbackService(File dataDir) {
		this.dataDir = dataDir;
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		JsonObject reply;
		try {
			JsonObject request = JsonParser.parseString(LocalServer.readBody(ex)).getAsJsonObject();
			JsonObject content = JsonParser.parseString(request.get("contentStream").getAsString()).getAsJsonObject();
			String path = ex.getRequestURI().getPath();
			if (path.endsWith("/CommonErrors")) {
				JsonObject data = new JsonObject();
				data.add("data", JsonParser.parseString(read(new File(dataDir, "faq.json"))));
				reply = MaterialService.envelope("100", "success", data);
			} else if (!content.has("userId") || content.get("userId").getAsString().isEmpty()) {
				reply = MaterialService.envelope("199", "no userId", new JsonArray());
			} else if (path.endsWith("/GetFeedbackList")) {
				reply = MaterialService.envelope("100", "success", messages(content.get("userId").getAsString()));
			} else {
				String text = content.has("content") ? content.get("content").getAsString().trim() : "";
				if (text.isEmpty()) {
					reply = MaterialService.envelope("199", "empty content", new JsonArray());
				} else {
					add(content.get("userId").getAsString(), text);
					reply = MaterialService.envelope("100", "success", new JsonArray());
				}
			}
		} catch (RuntimeException e) {
			reply = MaterialService.envelope("199", "bad request: " + e, new JsonArray());
		}
		LocalServer.send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
	}

	private synchronized void add(String userId, String text) throws IOException {
		JsonArray list = messages(userId);
		JsonObject message = new JsonObject();
		message.addProperty("content", text);
		message.addProperty("sendTime", now());
		message.add("replyList", new JsonArray());
		list.add(message);
		write(userId, list);
	}

	/** Answers the user's newest message (what the service's staff would do). */
	public synchronized void reply(String userId, String text) throws IOException {
		JsonArray list = messages(userId);
		JsonObject reply = new JsonObject();
		reply.addProperty("replyContent", text);
		reply.addProperty("replyTime", now());
		list.get(list.size() - 1).getAsJsonObject().getAsJsonArray("replyList").add(reply);
		write(userId, list);
	}

	private synchronized JsonArray messages(String userId) throws IOException {
		File file = file(userId);
		JsonArray list = file.exists() ? JsonParser.parseString(read(file)).getAsJsonArray() : new JsonArray();
		for (JsonElement e : list) {
			if (!e.getAsJsonObject().has("replyList")) {
				e.getAsJsonObject().add("replyList", new JsonArray());
			}
		}
		return list;
	}

	private void write(String userId, JsonArray list) throws IOException {
		File file = file(userId);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), list.toString().getBytes(StandardCharsets.UTF_8));
	}

	private File file(String userId) throws IOException {
		return new File(new File(dataDir, "feedback"), URLEncoder.encode(userId, "UTF-8").replace("*", "%2A") + ".json");
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static String read(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}
}
