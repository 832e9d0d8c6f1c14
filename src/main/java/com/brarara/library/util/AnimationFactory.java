/*
 * Builds rotate, alpha and translate view animations in static calls that set the duration. For
 * rotate and alpha, they map isAutoReverse onto fill-before and isRepeated onto fill-after. None
 * of them sets a repeat count or repeat mode.
 */
package com.brarara.library.util;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

public class AnimationFactory {
	private static long defaultDuration = 500;

	/**
	 * Pivot types and values go straight to RotateAnimation. Fill is enabled only when isRepeated
	 * is true, and the listener is attached only when non-null.
	 */
	public static Animation createRotateAnimation(float from, float to, int pivotXType,
                                                  float pivotXValue, int pivotYType, float pivotYValue, long duration, boolean isAutoReverse, 
                                                  boolean isRepeated, Animation.AnimationListener listener) {
		RotateAnimation animation =new  RotateAnimation(from, to, pivotXType, pivotXValue, pivotYType, pivotYValue);
		animation.setDuration(duration);
		if (listener!=null){
			animation.setAnimationListener(listener);
		}
		if (isRepeated){
			animation.setFillEnabled(true);
		}
		animation.setFillBefore(isAutoReverse);
		animation.setFillAfter(isRepeated);
		return animation;
	}
	public static Animation createAlphaAnimation(float from, float to, long duration, boolean isAutoReverse,
                                                 boolean isRepeated, Animation.AnimationListener listener){
		AlphaAnimation alphaAnimation=new AlphaAnimation(from, to);
		alphaAnimation.setDuration(duration);
		// Unlike the rotate builder, either flag enables fill here, and the listener is set even
		// when it is null.
		if (isRepeated||isAutoReverse){
			alphaAnimation.setFillEnabled(true);
		}
		alphaAnimation.setFillBefore(isAutoReverse);
		alphaAnimation.setFillAfter(isRepeated);
		alphaAnimation.setAnimationListener(listener);
		return alphaAnimation;
	}
	public static TranslateAnimation createTranslateAnimation(int fromXType, float fromXValue,
	        int toXType, float toXValue, int fromYType, float fromYValue, int toYType, float toYValue, long duration){
		// Only the duration is set; fill and listener stay at their defaults.
		TranslateAnimation animation=new TranslateAnimation(fromXType, fromXValue, toXType, toXValue, fromYType, fromYValue, toYType, toYValue);
		animation.setDuration(duration);
	    return animation;
	}
}
