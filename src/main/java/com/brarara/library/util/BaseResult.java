/*
 * Models a service response of statusCode, message and data, where "100" means success and "199"
 * is used for errors. Static helpers build either BaseResult objects or the same triple as a JSON
 * string through org.json, and they create Gson instances for parsing. The fromJson methods print
 * the stack trace and return null when parsing fails. getData(Type) re-serializes the loosely
 * typed data with Gson and parses it as the requested type.
 */
package com.brarara.library.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseResult {

	public final static String KEY_RESPONSE_DATA = "data";
	public final static String KEY_RESPONSE_MESSAGE = "message";
	public final static String KEY_RESPONSE_STATUS_CODE = "statusCode";

	/**
	 * 获取一个带错误信息的BaseResult对象
	 * 
	 * @return
	 */
	public static BaseResult generalErrorBaseResult() {
		return new BaseResult("199", "error", "");
	}

	public static BaseResult generalErrorBaseResult(String msg) {
		// For msg "timeout" the message becomes "error:timeout".
		return new BaseResult("199", "error:" + msg, "");
	}

	public static String generalErrorResult() {
		return generalResult("199", "error", "");
	}

	public static String generalResult(String statusCode, String message,
			Object data) {
		// If JSONObject rejects a value, the fallback concatenates strings without escaping and
		// puts data in as its toString inside quotes.
		String result = "";
		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put(KEY_RESPONSE_STATUS_CODE, statusCode);
			jsonObj.put(KEY_RESPONSE_MESSAGE, message);
			jsonObj.put(KEY_RESPONSE_DATA, data);
			result = jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			result = "{\"statusCode\":\"" + statusCode + "\",\"message\":\""
					+ message + "\",\"data\":\"" + data + "\"}";
		}
		return result;
	}
	
	

	/**
	 * 获取一个带成功信息的BaseResult对象
	 * 
	 * @return
	 */
	public static BaseResult generalSuccessBaseResult() {
		return new BaseResult("100", "success", "");
	}

	public static String generalSuccessResult() {
		return generalResult("100", "success", "");
	}

	public static Gson getGson() {
		return getGson("yyyy-MM-dd HH:mm:ss");
	}

	public static Gson getGson(String datePattern) {
		// Builds a new Gson on each call; pretty printing makes toJson output span several lines.
		return new GsonBuilder().enableComplexMapKeySerialization()
				.serializeNulls() // 当字段值为空或null时，依然对该字段进行转换
				.setDateFormat(datePattern)
				// 时间转化为特定格式
				.setPrettyPrinting()// 对json结果格式化.
				.setVersion(1.0) // 字段可用@Since(版本号)和@Until(版本号)注解，
									// 序列化时根据版本号选择性地处理
				.create();
	}

	public static <T> Type getType(Class<?> clazz) {
		return TypeToken.get(clazz).getType();
	}

	public static BaseResult fromJson(String jsonStr) {
		BaseResult result = null;
		try {
			// Parsing into BaseResult leaves data in Gson's generic form, such as maps and lists,
			// which getData(Type) can convert later.
			result = getGson().fromJson(jsonStr, BaseResult.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static <T> T fromJson(String jsonStr, Class<T> clazz) {
		T result = null;
		try {
			result = getGson().fromJson(jsonStr, clazz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String toJson(Object obj) {
		// A null object returns null rather than the string "null".
		if (obj != null) {
			return getGson().toJson(obj);
		} else {
			return null;
		}
	}

	private String statusCode;
	private String message;
	// 这个不确定是OBJECT 还是List的时候用它
	private Object data;

	public BaseResult(){
		
	}
	
	public BaseResult(String statusCode, String message, Object data) {
		this.statusCode = statusCode;
		this.message = message;
		this.data = data;
	}


	public Object getData() {
		return data;
	}

	/**
	 * 获取Data数据，注意，如果不是列表Data，则使用 FROM JSON 中带有参数的方法
	 * 
	 * @param type
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public <T> T getData(Type type) {
		Object result = null;
		try {
			// 如果是T类型的数据
			Gson gson = getGson();
			// Round-trips data through JSON so that a generic map or list becomes the requested
			// type. On JsonSyntaxException the raw data is returned, and the unchecked cast can
			// then fail later at the caller.
			result = gson.fromJson(gson.toJson(data), type);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			result = data;
		}
		return (T) result;
	}

	public String getMessage() {
		return message;
	}

	public String getStatusCode() {
		return statusCode;
	}

	public boolean isSuccess() {
		// Only the exact string "100" counts; a null statusCode gives false.
		return "100".equals(statusCode);
	}

	public void setData(Object data) {
		this.data = data;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	@Override
	public String toString() {
		// Uses the compact org.json output rather than Gson's pretty printing.
		return generalResult(statusCode, message, data);
	}
}
