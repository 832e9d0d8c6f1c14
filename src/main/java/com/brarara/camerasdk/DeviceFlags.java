/*
 * Computes device flags once, when the class is initialized, from the build brand and model. Brand
 * checks ignore case. Most model checks are exact, with two that ignore case.
 */
package com.brarara.camerasdk;

import android.os.Build;

/**
 * 设备标记
 *
 */
public class DeviceFlags {
	public static final String brand = Build.BRAND;
	public static final String model = Build.MODEL;
	public static final String device = Build.DEVICE;

	public static final boolean isSony = brand.equalsIgnoreCase("Sony");
	public static final boolean isXiaomi = brand.equalsIgnoreCase("Xiaomi");
	public static final boolean isMeizu = brand.equalsIgnoreCase("Meizu");
	public static final boolean isSamsung = brand.equalsIgnoreCase("Samsung");
	public static final boolean isZte = brand.equalsIgnoreCase("ZTE");
	public static final boolean isBird = brand.equalsIgnoreCase("Bird");
	public static final boolean isNexus4 = model.equals("Nexus 4");
	public static final boolean isNexus5 = model.equals("Nexus 5");
	/**
	 * Static fields initialize in the order they are written, so each combined flag must come
	 * after the flags it reads.
	 */
	public static final boolean isZteU880 = isZte && model.equals("ZTE-T U880");
	public static final boolean isZteV889M = isZte && model.equals("ZTE V889M");
	public static final boolean isM9 = isMeizu && model.equals("M9");
	public static final boolean isM040 = isMeizu && model.equals("M040");
	public static final boolean isMi2A = isXiaomi && model.equals("MI 2A");
	/**小米手机3*/
	public static final boolean isMi3 = isXiaomi && model.equals("MI 3");
	public static final boolean isGtI9100 = isSamsung && model.equals("GT-I9100");
	public static final boolean isGtI9200 = isSamsung && model.equals("GT-I9200");
	public static final boolean isGtI9505 = isSamsung && model.equals("GT-I9505");
	public static final boolean isGtI9500 = isSamsung && model.equals("GT-I9500");
	public static final boolean isGtN7100 = isSamsung && model.equals("GT-N7100");
	public static final boolean isBirdL900= isBird && model.equalsIgnoreCase("Bird L900");
	/**
	 * This flag matches on the model alone, whatever the brand.
	 */
	public static final boolean isDingdingSk5= model.equalsIgnoreCase("DINGDING SK5");

	/**
	 * 是否需要添加一些异常情况的处理，主要是针对部分特殊机型
	 */
	public static boolean needsSpecialHandling = isM040 || isM9 || isDingdingSk5;

	public static boolean isM040Model = isM040;
	public static final boolean isMeizuFlag = isMeizu;

	/**
	 * This is false only on the ZTE V889M and the MI 2A.
	 */
	public static final boolean supportsStandardRatio = !(isZteV889M || isMi2A);

}
