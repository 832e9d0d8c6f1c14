/*
 * Fetches the commodity list from a remote service with Volley and hands it to CommodityReceiver
 * by broadcast. Each start command begins a fetch unless isFetching shows one is running.
 * fetchCommodities builds the request parameters from AppInfo, and requestCommodities posts them.
 * Every outcome, whether success, failed result, network error or exception, clears isFetching and
 * stops the service.
 */
package com.brarara.library.function.commodity;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.brarara.businessPolicy.info.AppInfo;
import com.brarara.library.util.BaseResult;
import com.brarara.library.util.VolleyUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommodityService extends Service {

	private static final String tag = CommodityService.class.getSimpleName();
	/**
	 * True from the start of a fetch until its response, error or exception; it lives in the
	 * service object, so a newly created service starts with false.
	 */
	private boolean isFetching = false;

	/**
	 * Calls startService from a new background thread, so the caller returns at once.
	 */
	public static void start2(final Context context) {
		try {
			new Thread() {
				public void run() {
					super.run();
					Intent i = new Intent(context, CommodityService.class);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startService(i);
				}
			}.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void sendUpdateBroadcast(Context context, String commodityList) {
		try {
			Intent intent = new Intent("com.brarara.library.function.commodity.UPDATE_COMMODITY");
			intent.putExtra("key_commodity_list", commodityList);
			context.sendBroadcast(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void stop(Context context) {
		try {
			context.stopService(new Intent(context, CommodityService.class));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Volley sends this JSON body as a POST; the listeners run later, so isFetching stays true
	 * until one of them clears it.
	 */
	public <T> void requestCommodities(final Context context, HashMap<String, String> hm) {
		try {
			String url = "http://service.example/GetOperationService";
			JsonObjectRequest request = new JsonObjectRequest(url, new JSONObject(hm),
					new Response.Listener<JSONObject>() {
						public void onResponse(JSONObject jResult) {
							try {
								BaseResult result = BaseResult.fromJson(jResult.toString());
								if (result.isSuccess()) {
									// Only a successful result is broadcast, re-serialized from
									// its data; a failed result just ends the service and leaves
									// the stored list unchanged.
									sendUpdateBroadcast(context, BaseResult.getGson().toJson(result.getData()));
								}
								isFetching = false;
								stop(CommodityService.this);
							} catch (Exception e) {
								e.printStackTrace();
								isFetching = false;
								stop(CommodityService.this);
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError arg0) {
							arg0.printStackTrace();
							isFetching = false;
							stop(CommodityService.this);
						}
					}) {
				@Override
				public Map<String, String> getHeaders() {
					return VolleyUtil.getDefaultHeaders();
				}
			};
			VolleyUtil.addRequest(context, request);
		} catch (Exception e) {
			e.printStackTrace();
			isFetching = false;
			stop(CommodityService.this);
		}
	}

	public <T> void fetchCommodities(final Context context) {
		try {
			HashMap<String, String> hm = new HashMap<String, String>();
			AppInfo appInfo = new AppInfo(context);
			JSONObject jObj = new JSONObject(appInfo.toJson());
			hm.put("dataType", "love");
			// replaceAll takes a regex, and this pattern matches one backslash, so every backslash
			// is removed from the AppInfo JSON text before it is sent as contentStream.
			hm.put("contentStream", jObj.toString().replaceAll("\\\\", ""));
			requestCommodities(context, hm);
		} catch (JSONException e) {
			e.printStackTrace();
			isFetching = false;
			stop(CommodityService.this);
		} catch (Exception e) {
			e.printStackTrace();
			isFetching = false;
			stop(CommodityService.this);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		isFetching = false;
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		isFetching = false;
		super.onDestroy();
	}

	@Override
	@Deprecated
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Start commands that arrive during a fetch are ignored; since each path ends in stop, the
		// next start after that begins a new fetch.
		if (!isFetching) {
			this.isFetching = true;
			fetchCommodities(this);
		}
		return super.onStartCommand(intent, flags, startId);
	}

}
