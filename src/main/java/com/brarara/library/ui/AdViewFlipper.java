package com.brarara.library.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

/**
 * 轮播广告用的 ViewFlipper。
 */
public class AdViewFlipper extends ViewFlipper {

	public AdViewFlipper(Context context) {
		super(context);
	}

	public AdViewFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
