/*
 * Keeps the commodity list and two position indexes in the SharedPreferences file named for
 * CommodityService. onReceive handles the UPDATE_COMMODITY broadcast that CommodityService sends
 * and stores its JSON list. loadCommodityList later parses that list back into CommodityItem
 * objects with Gson, while the indexes are plain ints saved and read separately. Every method
 * catches its own exceptions, so callers get null, 0 or no change instead of an error.
 */
package com.brarara.library.function.commodity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;

import com.brarara.businessPolicy.json.ReflectStringifier;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;

public class CommodityReceiver extends BroadcastReceiver {

	private static final String tag = CommodityReceiver.class.getSimpleName();

	/**
	 * The stored text is parsed as a JSONArray first, so malformed text throws and the method
	 * returns null; when no list is stored, the default empty array gives an empty list.
	 */
	public static ArrayList<CommodityItem> loadCommodityList(Context context) {
		try {
			SharedPreferences sp = context.getSharedPreferences("com.brarara.library.function.commodity.CommodityService",
					Context.MODE_PRIVATE);
			if (null != sp) {
				String xml = sp.getString("key_commodity_list", new JSONArray().toString());
				JSONArray ja = new JSONArray(xml);
				Gson gson = ReflectStringifier.getGson();
				Type lst = new TypeToken<ArrayList<CommodityItem>>() {
				}.getType();
				return gson.fromJson(ja.toString(), lst);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * A null context or a negative index is ignored and nothing is written; commit saves
	 * synchronously.
	 */
	public static void saveIndexType1(Context context, int index) {
		if (null != context && index >= 0) {
			try {
				SharedPreferences sp = context.getSharedPreferences(
						"com.brarara.library.function.commodity.CommodityService",
						Context.MODE_PRIVATE);
				if (null != sp) {
					Editor editor = sp.edit();
					editor.putInt("key_commodity_current_index_type1", index);
					editor.commit();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Writes only when the new text differs from what is stored, and then also records the current
	 * time under key_commodity_update_time, so an unchanged list keeps its old timestamp.
	 */
	public static void saveCommodityList(Context context, String commodityList) {
		try {
			SharedPreferences sp = context.getSharedPreferences("com.brarara.library.function.commodity.CommodityService",
					Context.MODE_PRIVATE);
			if (null != sp) {
				String xml = sp.getString("key_commodity_list", "[]");
				if (null != xml && !xml.equals(commodityList)) {
					sp.edit().putString("key_commodity_list", commodityList)
							.putLong("key_commodity_update_time", System.currentTimeMillis()).commit();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns 0 when nothing is stored or the read fails, so a stored 0 cannot be told apart from
	 * a missing value.
	 */
	public static int getIndexType1(Context context) {
		int index = 0;
		try {
			SharedPreferences sp = context.getSharedPreferences("com.brarara.library.function.commodity.CommodityService",
					Context.MODE_PRIVATE);
			if (null != sp) {
				index = sp.getInt("key_commodity_current_index_type1", 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return index;
	}

	public static void saveIndexType2(Context context, int index) {
		if (null != context && index >= 0) {
			try {
				SharedPreferences sp = context.getSharedPreferences(
						"com.brarara.library.function.commodity.CommodityService",
						Context.MODE_PRIVATE);
				if (null != sp) {
					Editor editor = sp.edit();
					editor.putInt("key_commodity_current_index_type2", index);
					editor.commit();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static int getIndexType2(Context context) {
		int index = 0;
		try {
			SharedPreferences sp = context.getSharedPreferences(
					"com.brarara.library.function.commodity.CommodityService",
					Context.MODE_PRIVATE);
			if (null != sp) {
				index = sp.getInt("key_commodity_current_index_type2", 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return index;
	}

	@Override
	public void onReceive(Context context, final Intent intent) {
		try {
			String action = intent.getAction();
			Log.e(tag, action);
			// Only this action is handled; its list extra is passed on as received.
			if (action.equals("com.brarara.library.function.commodity.UPDATE_COMMODITY")) {
				saveCommodityList(context, intent.getStringExtra("key_commodity_list"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
