package com.brarara.library.util;

import android.os.Build;

public class ApiHelper {
	public static final boolean HAS_SET_ALPHA = Build.VERSION.SDK_INT >= 11;
}
