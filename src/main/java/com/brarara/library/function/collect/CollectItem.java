/*
 * Holds one queued collection request: a user string, age, gender and a Uri, which CUIService
 * builds from a start intent and reads back through the getters. toString renders all four fields
 * as JSON object text, or gives the default Object text if building the JSON throws.
 */
package com.brarara.library.function.collect;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectItem {
	private String user;

	private int age;

	private int gender;
	
	private Uri uri;

	public CollectItem() {
		super();
	}

	public CollectItem(String user, int age, int gender, Uri uri) {
		super();
		this.user = user;
		this.age = age;
		this.gender = gender;
		this.uri = uri;
	}

	public String getUser() {
		return user;
	}

	public int getAge() {
		return age;
	}

	public int getGender() {
		return gender;
	}

	@Override
	public String toString() {
		String result = super.toString();
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("user", user);
			jsonObject.put("age", age);
			jsonObject.put("gender", gender);
			jsonObject.put("uri", uri);
			result = jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
}
