/*
 * Fetches a list of preset ad entries from the configured endpoint and keeps the last successful
 * response in private SharedPreferences as a fallback. fetch() reads the cached list first. It
 * then either answers from that list at once when the network is down, or queues a Volley request.
 * Failure branches hand the listener the cached list, while a successful reply is stored raw and
 * parsed into the fresh list. getInstance keeps one shared instance built from the first context
 * it receives.
 */
package com.brarara.library.plugin;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.brarara.businessPolicy.info.AppInfo;
import com.brarara.businessPolicy.util.NetworkUtil;
import com.brarara.library.plugin.vo.PresetAdVo;
import com.brarara.library.util.BaseResult;
import com.brarara.library.util.VolleyUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class PluginService {
	
	private static String TAG = PluginService.class.getSimpleName();
	private static String KEY_PREF_CACHE_PLUGIN_JSON = "key_pref_cache_plugin_josn";
	private SharedPreferences mShared;
	public Context mContext;
	
	public static PluginService mPluginService;
	
    public interface IPluginCallback {
        void back(ArrayList<PresetAdVo> presetAdList);
    }
    
    /**
     * Creates the shared instance lazily; later calls return it unchanged and ignore their context
     * argument.
     */
    public static PluginService getInstance(Context context){
    	if(mPluginService == null){
    		mPluginService = new PluginService(context);
    	}
    	return mPluginService;
    }
    
    public PluginService(Context context){
    	super();
    	mContext = context;
    	mShared = mContext.getSharedPreferences("pref_ad_cache", Context.MODE_PRIVATE);
    }
    
    /**
     * commit() writes synchronously; any exception is swallowed.
     */
    private void saveCache(String json){
    	try {
    		mShared.edit().putString(KEY_PREF_CACHE_PLUGIN_JSON, json).commit();
		} catch (Exception e) {
		}
    }
	
    /**
     * The listener may be called synchronously on the caller's thread (no network, or an exception
     * while building the request) or later from the Volley callbacks. A null listener is allowed.
     */
    public void fetch(final IPluginCallback listener) {
    	// This is read before any network work so every fallback path shares one cached list. It
    	// is null when nothing has been cached yet.
    	final ArrayList<PresetAdVo> cachePresetAdList = getCachePresetVoList();
    	try {
			if(!NetworkUtil.isNetworkAvailable(mContext)){
				if(listener != null){
					listener.back(cachePresetAdList);
				}
				return;
			}
			LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
			AppInfo appInfo = new AppInfo(mContext);
			if (Config.DEBUG) Log.e(TAG, "url=" + Config.SERVIER_URL);
			map.put("channle", appInfo.getChannel());
			map.put("vn", String.valueOf(appInfo.getVersionCode()));
			map.put("myapp", appInfo.getAppName());
			// A non-null JSON body makes Volley send this as a POST carrying the channle, vn and
			// myapp fields; the headers come from VolleyUtil.
			JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Config.SERVIER_URL, new JSONObject(map), new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {
					try {
						if(response != null){
							if (Config.DEBUG) Log.e(TAG, response.toString());
							BaseResult baseResult = BaseResult.fromJson(response.toString());
							if (baseResult.isSuccess()) {
								ArrayList<PresetAdVo> presetAdVoList = baseResult.getData(new TypeToken<ArrayList<PresetAdVo>>(){}.getType());
								// The whole response, not just the list, is cached, because
								// getCachePresetVoList parses it back through BaseResult the same
								// way.
								saveCache(response.toString());
								if(listener != null){
									listener.back(presetAdVoList);
								}
							}else {
								if(listener != null){
									listener.back(cachePresetAdList);
								}
							}
						}else{
							if(listener != null){
								listener.back(cachePresetAdList);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						if(listener != null){
							listener.back(cachePresetAdList);
						}
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					if(listener != null){
						listener.back(cachePresetAdList);
					}
				}
			}) {
				@Override
				public Map<String, String> getHeaders() {
					return VolleyUtil.getDefaultHeaders();
				}
			};
			VolleyUtil.addRequest(mContext, jsonObjectRequest);
		} catch (Exception e) {
			e.printStackTrace();
			if(listener != null){
				listener.back(cachePresetAdList);
			}
		}
	}
    
    /**
     * Returns null when no response has been cached or when the stored text fails to parse.
     */
    public ArrayList<PresetAdVo> getCachePresetVoList(){
    	try {
    		String presetAdListJson = mShared.getString(KEY_PREF_CACHE_PLUGIN_JSON, "");
        	ArrayList<PresetAdVo> presetAdVoList = null;
    		if(!TextUtils.isEmpty(presetAdListJson)){
    			BaseResult baseResult = BaseResult.fromJson(presetAdListJson);
    			presetAdVoList = baseResult.getData(new TypeToken<ArrayList<PresetAdVo>>(){}.getType());
    		}
    		return presetAdVoList;
		} catch (Exception e) {
			return null;
		}
    }
	
}
