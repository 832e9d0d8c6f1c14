/*
 * Builds a configuration from a JSON string by having JsonParamUtil fill one list of combined
 * parameters and one list of single parameters. Any failure, including malformed JSON, is logged
 * and turns the result into null, so callers must null-check.
 */
package com.brarara.sdk.decorate.config;

import com.brarara.BrararaLog;
import com.brarara.library.paramjson.CombineParam;
import com.brarara.library.paramjson.JsonParamUtil;
import com.brarara.library.paramjson.SingleParam;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ParamConfig {
	
	public List<CombineParam> combineParams = new ArrayList<CombineParam>();

	public List<SingleParam> singleParams = new ArrayList<SingleParam>();
	
	public static ParamConfig parse(String jsonString) {
		ParamConfig config = null;
		try {
			config = new ParamConfig();
			JsonParamUtil.parseJsonToObj(config.combineParams, config.singleParams, new JSONObject(jsonString));
		} catch (Throwable e) {
			BrararaLog.error("Config", "fromGson", e);
			// A partly filled config is thrown away rather than returned.
			config = null;
		}
		return config;
	}
	
}
