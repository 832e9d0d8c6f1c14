/*
 * Reads share keys from the application's manifest meta-data once, at construction. It removes the
 * first "meta-" from each value and stores the result under the same key name in metaValues.
 */
package com.brarara.library.share;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

public final class ShareKeyLoader {

	private Map<String, String> metaValues;

	public ShareKeyLoader(Context context) {
		metaValues = new HashMap<String, String>();
		loadMetaData(context);
	}

	private void loadMetaData(Context context) {
		try {
			metaValues.clear();
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// These two values are trimmed and not checked for null, so a missing entry throws and
			// the catch below ends loading with the map empty.
			String key = ai.metaData.getString("key_weixin_appid").trim().replaceFirst("meta-", "");
			metaValues.put("key_weixin_appid", key);
			key = ai.metaData.getString("key_weixin_secret").trim().replaceFirst("meta-", "");
			metaValues.put("key_weixin_secret", key);

			key = ai.metaData.getString("key_qq_appid");
			// An absent entry is stored as null; replaceFirst treats "meta-" as a regex with no
			// special characters, so "meta-12345" becomes "12345".
			key = key == null ? null : key.replaceFirst("meta-", "");
			metaValues.put("key_qq_appid", key);

			key = ai.metaData.getString("key_qq_appkey");
			key = key == null ? null : key.replaceFirst("meta-", "");
			metaValues.put("key_qq_appkey", key);
			
			key = ai.metaData.getString("key_qq_to_share_target_url");
			key = key == null ? null : key.replaceFirst("meta-", "");
			metaValues.put("key_qq_to_share_target_url", key);

			key = ai.metaData.getString("key_sina_weibo_appid");
			key = key == null ? null : key.replaceFirst("meta-", "");
			metaValues.put("key_sina_weibo_appid", key);
			
			key = ai.metaData.getString("key_sina_weibo_redirect_url");
			// From here on a missing entry throws; values already put stay in the map, and the
			// remaining keys are left out.
			key = key.replaceFirst("meta-", "");
			metaValues.put("key_sina_weibo_redirect_url", key);

			key = ai.metaData.getString("key_sina_weibo_secret");
			key = key.replaceFirst("meta-", "");
			metaValues.put("key_sina_weibo_secret", key);

			key = ai.metaData.getString("key_sina_weibo_scope");
			key = key.replaceFirst("meta-", "");
			metaValues.put("key_sina_weibo_scope", key);

			// 人人
			key = ai.metaData.getString("key_rr_appid");
			key = key.replaceFirst("meta-", "");
			metaValues.put("key_rr_appid", key);

			key = ai.metaData.getString("key_rr_apikey");
			key = key.replaceFirst("meta-", "");
			metaValues.put("key_rr_apikey", key);

			key = ai.metaData.getString("key_rr_secret");
			key = key.replaceFirst("meta-", "");
			metaValues.put("key_rr_secret", key);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
