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
import java.nio.file.StandardOpenOption;

/**
 * Stand-in for the operation services (POST, JSON body): answers from the folder it holds.
 * <ul>
 * <li>api.service.example/PresetAd ({channle, vn, myapp}): the preset-ad list presetad.json
 * ([{ccode, status}]).</li>
 * <li>service.example/GetOperationService, dataType "love": the commodity list commodity.json
 * ([{title, url, index, weight}]; the app shows the picture at "title" and opens "url").</li>
 * <li>op.collect.example/GetOperationService, dataType "userproperties": appends the received
 * "contentStream" text as one line to collect/userproperties.txt and acknowledges it.</li>
 * </ul>
 */
public class OperationService implements HttpHandler {

	private final File dataDir;

	public OperationService(File dataDir) {
		this.dataDir = dataDir;
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		JsonObject reply;
		try {
			JsonObject request = JsonParser.parseString(LocalServer.readBody(ex)).getAsJsonObject();
			String dataType = request.has("dataType") ? request.get("dataType").getAsString() : "";
			if (ex.getRequestURI().getPath().endsWith("/PresetAd")) {
				reply = MaterialService.envelope("100", "success", read("presetad.json"));
			} else if ("love".equals(dataType)) {
				reply = MaterialService.envelope("100", "success", read("commodity.json"));
			} else if ("userproperties".equals(dataType) && request.has("contentStream")) {
				File uploads = new File(dataDir, "collect/userproperties.txt");
				uploads.getParentFile().mkdirs();
				synchronized (this) {
					Files.write(uploads.toPath(), (request.get("contentStream").getAsString() + "\n")
							.getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
				}
				reply = MaterialService.envelope("100", "success", new JsonArray());
			} else {
				reply = MaterialService.envelope("199", "unknown dataType " + dataType, new JsonArray());
			}
		} catch (RuntimeException e) {
			reply = MaterialService.envelope("199", "bad request: " + e, new JsonArray());
		}
		LocalServer.send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
	}

	private com.google.gson.JsonElement read(String name) throws IOException {
		return JsonParser.parseString(new String(Files.readAllBytes(new File(dataDir, name).toPath()),
				StandardCharsets.UTF_8));
	}
}
