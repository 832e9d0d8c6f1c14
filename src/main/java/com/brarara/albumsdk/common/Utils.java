package com.brarara.albumsdk.common;

public class Utils {

	public static int clamp(int value, int min, int max) {
		return value < min ? min : (value > max ? max : value);
	}
}
