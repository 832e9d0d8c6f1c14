package com.brarara;

import android.util.Log;

/**
 * 应用的日志输出，写到 android.util.Log。LogUtil 和 businessPolicy 的 Logger 是同一个类的别名。
 */
public class BrararaLog {

	public static void log(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void error(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void error(String tag, String msg, Throwable e) {
		Log.e(tag, String.valueOf(msg), e);
	}

	public static void e(String tag, String msg, Throwable e) {
		Log.e(tag, String.valueOf(msg), e);
	}

	public static void logException(String tag, String msg, Throwable e) {
		Log.e(tag, String.valueOf(msg), e);
	}
}
