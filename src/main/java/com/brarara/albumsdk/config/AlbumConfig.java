package com.brarara.albumsdk.config;

/**
 * Album and camera switches that are fixed when the app is built.
 */
public class AlbumConfig {
	/**
	 * The camera uses continuous picture focus where the device supports it.
	 */
	public static boolean continuousFocusEnabled = true;
}
