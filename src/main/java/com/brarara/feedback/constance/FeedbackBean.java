package com.brarara.feedback.constance;

import com.google.gson.Gson;

import java.util.List;

/**
 * Root of the feedback list response: the envelope fields and the user's messages under "data".
 */
public class FeedbackBean {

	private String statusCode;
	private String message;
	private List<SuggestBean> data;

	public static FeedbackBean fromJson(String json) {
		Gson gson = new Gson();
		return gson.fromJson(json, FeedbackBean.class);
	}

	public List<SuggestBean> getData() {
		return data;
	}
}
