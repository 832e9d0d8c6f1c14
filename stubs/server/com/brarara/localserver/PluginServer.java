package com.brarara.localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the plugin server (host plugins.example), answering from the folder it holds:
 * <ul>
 * <li>/interface/updatetools.aspx: the plugin list updatetools.xml (the same &lt;plugin bundle-*&gt;
 * form as res/raw/plugins.xml).</li>
 * <li>/plugins/downloadapk.aspx?appname=&lt;package&gt;: the file named by that plugin's bundle-apk,
 * with the list's bundle-md5 in the MD5 header (what the server says the file is; the app checks
 * the bytes it got against it). Range is honoured.</li>
 * <li>/plugins/&lt;name&gt;: any other file of the folder, e.g. the icon zips the list's
 * bundle-icon-url names.</li>
 * </ul>
 */
public class PluginServer implements HttpHandler {

	private final LocalServer server;
	private final File pluginDir;

	public PluginServer(LocalServer server, File pluginDir) {
		this.server = server;
		this.pluginDir = pluginDir;
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		if (path.endsWith("/updatetools.aspx")) {
			LocalServer.send(ex, 200, "text/xml; charset=utf-8",
					Files.readAllBytes(new File(pluginDir, "updatetools.xml").toPath()));
		} else if (path.endsWith("/downloadapk.aspx")) {
			Element plugin = find(query(ex, "appname"));
			if (plugin == null) {
				LocalServer.send(ex, 404, "text/plain", "no such plugin".getBytes(StandardCharsets.UTF_8));
				return;
			}
			ex.getResponseHeaders().set("MD5", plugin.getAttribute("bundle-md5"));
			server.serveFile(ex, pluginDir.getName() + "/" + plugin.getAttribute("bundle-apk"));
		} else {
			server.serveFile(ex, pluginDir.getName() + "/" + new File(path).getName());
		}
	}

	private Element find(String packageName) throws IOException {
		try {
			NodeList plugins = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new File(pluginDir, "updatetools.xml")).getElementsByTagName("plugin");
			for (int i = 0; i < plugins.getLength(); i++) {
				Element plugin = (Element) plugins.item(i);
				if (plugin.getAttribute("bundle-package").equals(packageName)) {
					return plugin;
				}
			}
			return null;
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

	static String query(HttpExchange ex, String name) {
		String query = ex.getRequestURI().getRawQuery();
		if (query != null) {
			for (String pair : query.split("&")) {
				String[] kv = pair.split("=", 2);
				if (kv[0].equals(name)) {
					return kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "";
				}
			}
		}
		return null;
	}
}
