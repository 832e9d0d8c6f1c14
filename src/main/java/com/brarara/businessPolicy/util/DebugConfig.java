package com.brarara.businessPolicy.util;

public class DebugConfig {
	public static boolean DEBUG = false;
}
