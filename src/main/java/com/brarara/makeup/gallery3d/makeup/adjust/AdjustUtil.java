/*
 * Static helpers for the adjust screens: reading one value out of a packed point array, and
 * building fade and translate animations with a set duration and start offset.
 */
package com.brarara.makeup.gallery3d.makeup.adjust;

import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;
import com.brarara.makeup.gallery3d.makeup.processing.ImageProcessingTask;

public class AdjustUtil {
	public static int[] sliderValues;
	public static final int[] DEFAULT_VALUES = createValueArray();
    /**
     * When points is null, the activity's saved positions are used instead. The index read is
     * (segmentCount - 1, or segmentCount when that is not positive) plus the total size
     * ImageProcessingTask reports for the type. For example, a segment count of 3 and a total of
     * 10 read index 12. The result is -1 when points[type] is 0, when the length check fails, or
     * when any exception is caught and logged.
     */
    public static int getValueByType(MakeUpActivity activity, int type, int[] points) {
        if (points == null) {
            points = activity.getSavedPositions();
        }
        int value = -1;
        int segmentCount = ImageProcessingTask.getSegmentSizeAt(type, points);

        try {
            if (points.length >= type - 1 && points[type] != 0) {
                value = points[(segmentCount > 0 ? segmentCount - 1 : segmentCount)
                        + ImageProcessingTask.getTotalSize(type, points)];
            }
        } catch (Throwable th) {
            Log.e("AdjustUtil", "getValueByType", th);
        }
        return value;
    }

    public static Animation createFadeAnimation(float alpha1, float alpha2, long duration) {
        return createFadeAnimationWithOffset(alpha1, alpha2, duration, 0);
    }

    public static Animation createFadeAnimationWithOffset(float alpha1, float alpha2,
            long duration, long offset) {
        AlphaAnimation animation = new AlphaAnimation(alpha1, alpha2);
        animation.setDuration(duration);
        animation.setStartOffset(offset);
        return animation;
    }

    public static TranslateAnimation createTranslateAnimation(int type1, float value1, int type2, float value2, int type3, float value3, int type4, float value4, long duration) {
        TranslateAnimation animation = new TranslateAnimation(type1, value1, type2, value2, type3, value3, type4, value4);
        animation.setDuration(duration);
        return animation;
    }

	/**
	 * Returns a new array of 21 zeros, which is how DEFAULT_VALUES is filled.
	 */
	public static int[] createValueArray() {
		return new int[21];
	}
}
