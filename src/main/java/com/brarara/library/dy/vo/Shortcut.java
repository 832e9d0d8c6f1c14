/*
 * Holds a pair of ints, shortcutBefore and shortcutAfter, that can be built directly, parsed from
 * JSON with Gson, or passed through an Android Parcel.
 */
package com.brarara.library.dy.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class Shortcut implements Parcelable {

	private int shortcutBefore;
	private int shortcutAfter;

	public static Shortcut defineShortcutByYourself(int shortcutBefore, int shortcutAfter) {
		return new Shortcut(shortcutBefore, shortcutAfter);
	}

	/**
	 * Gson matches JSON fields by the names shortcutBefore and shortcutAfter, and any field absent
	 * from the JSON stays 0.
	 */
	public static Shortcut fromGson(String json) {
		return new Gson().fromJson(json, Shortcut.class);
	}

	public Shortcut() {
	}

	public Shortcut(int shortcutBefore, int shortcutAfter) {
		this.shortcutBefore = shortcutBefore;
		this.shortcutAfter = shortcutAfter;
	}

	/**
	 * Reads the two ints in the order writeToParcel writes them, before then after; changing one
	 * order without the other swaps the values.
	 */
	protected Shortcut(Parcel in) {
		shortcutBefore = in.readInt();
		shortcutAfter = in.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public int getShortcutAfter() {
		return shortcutAfter;
	}

	public int getShortcutBefore() {
		return shortcutBefore;
	}

	public void setShortcutAfter(int shortcutAfter) {
		this.shortcutAfter = shortcutAfter;
	}

	public void setShortcutBefore(int shortcutBefore) {
		this.shortcutBefore = shortcutBefore;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.shortcutBefore);
		dest.writeInt(this.shortcutAfter);
	}

	public static final Parcelable.Creator<Shortcut> CREATOR = new Parcelable.Creator<Shortcut>() {
		public Shortcut createFromParcel(Parcel in) {
			return new Shortcut(in);
		}

		public Shortcut[] newArray(int size) {
			return new Shortcut[size];
		}
	};
}
