package com.brarara.localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the material center's service (POST /services, JSON body with "dataType" and a
 * "contentStream" string). Answers from the folder it holds: one sub-folder per category (its
 * name is the category type, e.g. "Lips"), one sub-folder per item (its name is the item's
 * uniqueid) with item.json ({"smname","createdatetime"}), icon.png and material.zip.
 * <ul>
 * <li>MaterialCenterUpdateTipsAction: every category with its last update time (the newest
 * createdatetime of its items).</li>
 * <li>MaterialInformationAction ("identifierl" = category): the category's items, with icon and
 * zip URLs served by {@link LocalServer} and the zip's size.</li>
 * </ul>
 */
public class MaterialService implements HttpHandler {

	private final LocalServer server;
	private final File materialDir;

	public MaterialService(LocalServer server, File materialDir) {
		this.server = server;
		this.materialDir = materialDir;
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		JsonObject reply;
		try {
			JsonObject request = JsonParser.parseString(LocalServer.readBody(ex)).getAsJsonObject();
			JsonObject content = JsonParser.parseString(request.get("contentStream").getAsString()).getAsJsonObject();
			String dataType = request.get("dataType").getAsString();
			if ("MaterialCenterUpdateTipsAction".equals(dataType)) {
				reply = envelope("100", "success", categories());
			} else if ("MaterialInformationAction".equals(dataType) && content.has("identifierl")) {
				reply = envelope("100", "success", items(content.get("identifierl").getAsString()));
			} else {
				reply = envelope("199", "unknown dataType " + dataType, new JsonArray());
			}
		} catch (RuntimeException e) {
			reply = envelope("199", "bad request: " + e, new JsonArray());
		}
		LocalServer.send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
	}

	static JsonObject envelope(String statusCode, String message, com.google.gson.JsonElement data) {
		JsonObject o = new JsonObject();
		o.addProperty("statusCode", statusCode);
		o.addProperty("message", message);
		o.add("data", data);
		return o;
	}

	private JsonArray categories() throws IOException {
		JsonArray array = new JsonArray();
		for (File category : list(materialDir)) {
			String last = null;
			for (File item : list(category)) {
				String time = readItem(item).get("createdatetime").getAsString();
				if (last == null || time.compareTo(last) > 0) {
					last = time;
				}
			}
			if (last != null) {
				JsonObject o = new JsonObject();
				o.addProperty("type", category.getName());
				o.addProperty("lastUpdateTime", last);
				array.add(o);
			}
		}
		return array;
	}

	private JsonArray items(String type) throws IOException {
		JsonArray array = new JsonArray();
		for (File category : list(materialDir)) {
			if (!category.getName().equalsIgnoreCase(type)) {
				continue;
			}
			for (File item : list(category)) {
				JsonObject meta = readItem(item);
				File zip = new File(item, "material.zip");
				String relative = "material/" + category.getName() + "/" + item.getName() + "/";
				JsonObject o = new JsonObject();
				o.addProperty("uniqueid", item.getName());
				o.addProperty("icon", server.fileUrl(relative + "icon.png"));
				o.addProperty("downloadurl", server.fileUrl(relative + "material.zip"));
				o.addProperty("smname", meta.get("smname").getAsString());
				o.addProperty("createdatetime", meta.get("createdatetime").getAsString());
				o.addProperty("zipfilesize", zip.length());
				array.add(o);
			}
		}
		return array;
	}

	private static JsonObject readItem(File item) throws IOException {
		return JsonParser.parseString(new String(Files.readAllBytes(new File(item, "item.json").toPath()),
				StandardCharsets.UTF_8)).getAsJsonObject();
	}

	private static File[] list(File dir) {
		File[] files = dir.listFiles(File::isDirectory);
		if (files == null) {
			return new File[0];
		}
		java.util.Arrays.sort(files);
		return files;
	}
}
