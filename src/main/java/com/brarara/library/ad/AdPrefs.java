/*
 * Stores and reads single values in private SharedPreferences files, with ad-specific wrappers
 * bound to the pref_adiconview file. saveValue and getValue pick the typed editor call or getter
 * from the simple class name of the value or default. They cover String, Integer, Boolean, Float
 * and Long. Any exception is printed and swallowed.
 */
package com.brarara.library.ad;

import android.content.Context;
import android.content.SharedPreferences;

public class AdPrefs {

    public static void removeAdValue(Context context, String key) {
        removeValue(context, "pref_adiconview", key);
    }

    public static void saveAdValue(Context context, String key, Object value) {
        saveValue(context, "pref_adiconview", key, value);
    }

    public static void removeValue(Context mContext, String name, String key) {
        try {
            SharedPreferences preferences = mContext.getSharedPreferences(name,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.remove(key);
            // commit writes synchronously, so the removal is already stored when this returns.
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveValue(Context mContext, String name, String key,
                          Object value) {
        try {
            String type = value.getClass().getSimpleName();
            SharedPreferences preferences = mContext.getSharedPreferences(name,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            // A value of any other type, such as a Double, matches no branch, and commit then
            // saves nothing new. A null value throws inside the try and is only printed.
            if ("String".equals(type)) {
                editor.putString(key, (String) value);
            } else if ("Integer".equals(type)) {
                editor.putInt(key, (Integer) value);
            } else if ("Boolean".equals(type)) {
                editor.putBoolean(key, (Boolean) value);
            } else if ("Float".equals(type)) {
                editor.putFloat(key, (Float) value);
            } else if ("Long".equals(type)) {
                editor.putLong(key, (Long) value);
            }
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static Object getAdValue(Context mContext, String key, Object defaultValue) {
        return getValue(mContext, "pref_adiconview", key, defaultValue);
    }

    public static Object getValue(Context mContext, String name, String key,
                                  Object defaultValue) {
        try {
            // The default's type decides which getter runs, so it must match the type that was
            // saved. A stored Long read with a String default throws ClassCastException, and the
            // method returns null. A null default also returns null.
            String type = defaultValue.getClass().getSimpleName();
            SharedPreferences preferences = mContext.getSharedPreferences(name,
                    Context.MODE_PRIVATE);
            if ("String".equals(type)) {
                return preferences.getString(key, (String) defaultValue);
            } else if ("Integer".equals(type)) {
                return preferences.getInt(key, (Integer) defaultValue);
            } else if ("Boolean".equals(type)) {
                return preferences.getBoolean(key, (Boolean) defaultValue);
            } else if ("Float".equals(type)) {
                return preferences.getFloat(key, (Float) defaultValue);
            } else if ("Long".equals(type)) {
                return preferences.getLong(key, (Long) defaultValue);
            }
            // Reached only for default types outside the five handled ones.
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
