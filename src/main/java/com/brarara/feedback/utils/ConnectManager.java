/*
 * Sends a JSON POST through Volley and reports the outcome to a listener. The body starts from
 * AppInfo's parameter JSON, adds each caller parameter on top, and is then serialized as one
 * string under a single contentStream key. The response is parsed into BaseResult. The listener
 * receives the raw JSON on success, and onFailed when the result is not a success or the network
 * call fails.
 */
package com.brarara.feedback.utils;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.brarara.businessPolicy.info.AppInfo;
import com.brarara.library.util.BaseResult;
import com.brarara.library.util.VolleyUtil;

import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONObject;

public class ConnectManager {
	

	/**
	 * 设置页面联网获取接口
	 * @param context
	 */
	public static void asynFaq(Context context, final String uri, final LinkedHashMap<String, String> params,
			final OnSettingConnectListener listener) {
		try {
			LinkedHashMap<String, String> maps = new LinkedHashMap<String, String>();
			AppInfo info = new AppInfo(context);
			String json = info.getParamsJson();
			JSONObject jsonObject = new JSONObject(json);
			// A caller entry replaces an AppInfo key of the same name, because put overwrites
			// existing values; a null map sends the AppInfo parameters alone.
			if (params != null) {
				Iterator iterator = params.keySet().iterator();
				while (iterator.hasNext()) {
					Object key = iterator.next();
					String value = params.get(key);
					jsonObject.put((String) key, value);
				}
			}
			
			maps.put("contentStream", jsonObject.toString());
		
			// Volley sends this as POST because the request body is not null.
			JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(uri,new JSONObject(maps),
					new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							// With no listener, the response is dropped without being parsed.
							if (listener != null) {
								BaseResult result = BaseResult.fromJson(response.toString());
								if (result.isSuccess()) {
									listener.onSucess(response);
								} else {
									listener.onFailed();
								}
							}
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							// Network errors are logged and reported through onFailed.
							Log.e("asynFAQ", error.toString());
							if (listener != null) {
								listener.onFailed();
							}
						}
					});
			VolleyUtil.addRequest(context, jsonObjectRequest);

		} catch (Exception e) {
			// A failure while building the request, such as unparsable AppInfo JSON, is only
			// logged, and the listener is not called.
			Log.e("SettingConnectManager", "asynFaq", e);
		}

	}

	public interface OnSettingConnectListener {
		public void onSucess(JSONObject result);

		public void onFailed();
	}

}
