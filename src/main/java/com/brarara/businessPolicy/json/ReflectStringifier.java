package com.brarara.businessPolicy.json;

import com.brarara.library.util.BaseResult;
import com.google.gson.Gson;

/**
 * 对象与 JSON 的互转，使用 {@link BaseResult} 的 Gson。
 */
public class ReflectStringifier {

	public static String stringify(Object obj) {
		return BaseResult.toJson(obj);
	}

	public static Gson getGson() {
		return BaseResult.getGson();
	}

	public static Gson getInstance() {
		return BaseResult.getGson();
	}
}
