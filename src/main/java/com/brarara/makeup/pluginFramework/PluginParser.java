/*
 * Builds Plugin objects from an XML list of plugin elements, one per element, taking each field
 * from an attribute. Each entry is then given its install state, the installed version code and a
 * stored flag through PluginUtils. parse does the work and throws on errors. loadPlugins (for the
 * bundled raw resource) and parseQuietly (for a caller's stream) wrap it and return null instead
 * of throwing.
 */
package com.brarara.makeup.pluginFramework;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Xml;

import com.brarara.beautysnap.R;
import com.brarara.businessPolicy.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PluginParser {

	/**
	 * Any failure, such as a malformed document or a missing resource, is swallowed and gives
	 * null; the resource stream is closed in finally either way.
	 */
	public List<Plugin> loadPlugins(Context context) {
		InputStream in = null;
		List<Plugin> plugins = null;
		try {
			in = context.getResources().openRawResource(R.raw.plugins);
			plugins = parse(context, in);
		} catch (Exception e) {
			
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return plugins;

	}

	public List<Plugin> parse(Context context, InputStream in) throws IOException,
			XmlPullParserException {
		XmlPullParser pullParser = Xml.newPullParser();
		// 设置XML的源数据
		pullParser.setInput(in, "UTF-8");
		// 得到事件类型
		int evenType = pullParser.getEventType();
		// The list is created on START_DOCUMENT, the first event a pull parser reports, so a
		// well-formed document with no plugin elements gives an empty list rather than null.
		List<Plugin> plugins = null;
		Plugin plugin = null;
		while (evenType != XmlPullParser.END_DOCUMENT) {
			switch (evenType) {
			case XmlPullParser.START_DOCUMENT: // 开始文档
				plugins = new ArrayList<Plugin>();
				break;

			case XmlPullParser.START_TAG: // 开始元素事件
				String name = pullParser.getName();
				// Attributes are read with no namespace, and a missing attribute leaves the
				// matching Plugin field null.
				if (name.equals("plugin")) {
					plugin = new Plugin();
					plugin.setBundleName(pullParser.getAttributeValue(null, "bundle-name"));
					plugin.setBundleEname(pullParser.getAttributeValue(null, "bundle-ename"));
					plugin.setBundleVersion(pullParser.getAttributeValue(null, "bundle-version"));
					plugin.setBundleVersionCode(pullParser.getAttributeValue(null, "bundle-version-code"));
					plugin.setBundleIcon(pullParser.getAttributeValue(null, "bundle-icon"));	
					plugin.setBundleIcon720(pullParser.getAttributeValue(null, "bundle-icon-720"));
					plugin.setBundleIconShort(pullParser.getAttributeValue(null, "bundle-icon-short"));
					plugin.setBundleApk(pullParser.getAttributeValue(null, "bundle-apk"));
					plugin.setBundleUrl(pullParser.getAttributeValue(null, "bundle-url"));
					plugin.setBundleIconUrl(pullParser.getAttributeValue(null, "bundle-icon-url"));
					plugin.setBundleType(pullParser.getAttributeValue(null, "bundle-type"));	
					plugin.setBundlePackage(pullParser.getAttributeValue(null, "bundle-package"));
					plugin.setBundleActivity(pullParser.getAttributeValue(null, "bundle-activity"));
					plugin.setBundleMd5(pullParser.getAttributeValue(null, "bundle-md5"));
					plugin.setBundleLevel(pullParser.getAttributeValue(null, "bundle-level"));
					plugin.setBundleDesc(pullParser.getAttributeValue(null, "bundle-desc"));
					plugin.setBundleSize(pullParser.getAttributeValue(null, "bundle-size"));
					// The package lookups compare names case-insensitively. When the package is
					// not installed, getInstalledPackageInfo returns a blank PackageInfo, so the
					// installed version code is 0.
					plugin.setInstalled(PluginUtils.isPackageInstalled(context, plugin.getBundlePackage()));
					PackageInfo pkgInfo = PluginUtils.getInstalledPackageInfo(context, plugin.getBundlePackage());
					plugin.setInstalledVersionCode(pkgInfo.versionCode);
					plugin.setPluginFlag(PluginUtils.isPluginFlagSet(context, plugin.getBundlePackage()));
				}
				break;

			case XmlPullParser.END_TAG: // 结束元素事件
				// A Plugin is added only at the closing tag of its element; tags with other names
				// inside it are ignored by both branches.
				if (pullParser.getName().equals("plugin")) {
					Logger.debug("PluginParser", plugin.getBundleName());
					plugins.add(plugin);
					plugin = null;
				}
				break;

			default:
				break;
			}
			evenType = pullParser.next();
		}

		return plugins;
	}

	/**
	 * Returns null on any exception and leaves closing the stream to the caller.
	 */
	public List<Plugin> parseQuietly(Context context, InputStream in) {
		List<Plugin> plugins = null;
		try {
			plugins = parse(context, in);
		} catch (Exception e) {
		} 
		return plugins;
	}
}
