/*
 * Global switches: a debug flag that enables logging, and the preset-ad request endpoint.
 */
package com.brarara.library.plugin;

public class Config {
	public static boolean DEBUG = false;
	public static String SERVIER_URL = "http://api.service.example/PresetAd";
}
