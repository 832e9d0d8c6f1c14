/*
 * Carries the age and gender of one collected record; toString gives JSON object text that
 * CUIService appends to a stored array and later parses back into objects for upload.
 */
package com.brarara.library.function.collect;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoRecord {
	private int age;

	private int gender;

	public void setAge(int age) {
		this.age = age;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	@Override
	public String toString() {
		String result = super.toString();
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("age", age);
			jsonObject.put("gender", gender);
			result = jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
}
