/*
 * Runs the native filter of the given type and intensity on the source bitmap and returns that
 * same bitmap when the call reports 1, otherwise null.
 */
package com.brarara.library.filter;

import android.graphics.Bitmap;

import com.brarara.camera.LibDetectFeature;

import java.util.ArrayList;

public class BitmapFilter {
    public static ArrayList<String> names = new ArrayList<String>();

    public static Bitmap filter(final Bitmap source, int type, int intensity) {
        int res = LibDetectFeature.FilterTranForm2(source, type, intensity);
        if (res == 1) {
            return source;
        } else {
            return null;
        }
    }

}
