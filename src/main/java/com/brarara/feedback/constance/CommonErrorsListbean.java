/*
 * Wraps the list of common-error groups that Gson fills from a JSON string, whose top-level "data"
 * array maps onto the data field.
 */
package com.brarara.feedback.constance;

import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

public class CommonErrorsListbean {
	
	private List<CommonErrorsbean> data;
	
	/**
	 * Builds a new Gson per call; keys absent from the JSON leave their fields null.
	 */
	public static CommonErrorsListbean fromJson(String json) {

		Gson gson = new Gson();
		return gson.fromJson(json, CommonErrorsListbean.class);
	}
	
	public static CommonErrorsListbean fromJson(JSONObject json) {
		return null;
	}

	public List<CommonErrorsbean> getData() {
		return data;
	}

	public void setData(List<CommonErrorsbean> data) {
		this.data = data;
	}
}
