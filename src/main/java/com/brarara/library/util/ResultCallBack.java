package com.brarara.library.util;

import org.json.JSONObject;

/**
 * 接口请求结果回调；成功时另带原始 JSON。
 */
public interface ResultCallBack {
	void back(BaseResult result);

	void back(BaseResult result, JSONObject json);
}
