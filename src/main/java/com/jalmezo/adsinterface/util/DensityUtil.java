package com.jalmezo.adsinterface.util;

import android.content.Context;

import com.brarara.library.util.AppUtils;

/**
 * 把设计稿上的尺寸（dp）换算成像素。
 */
public class DensityUtil {

	public static int toPxWidth(Context context, int dp) {
		return AppUtils.dpToPx(context, dp);
	}

	public static int toPxHeight(Context context, int dp) {
		return AppUtils.dpToPx(context, dp);
	}
}
