/*
 * Static helpers for Android views and cursors: closing a cursor without throwing, detaching a
 * view from its parent, paired slide-and-fade transitions between two views, and dimming views
 * when they are disabled. setViewsEnabled and setViewEnabled both go through setAlphaByState, so
 * alpha and enabled state change together. A CRC-64 lookup table is filled once when the class
 * loads.
 */
package com.brarara.library.util;

import android.database.Cursor;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

public class Utils {
    private static final String TAG = "Utils";
    private static long[] crcTable = new long[256];
    /**
     * True only on builds whose Build.TYPE is eng or userdebug. It is evaluated once, at class
     * load.
     */
    private static final boolean isDebugBuild = Build.TYPE.equals("eng")
            || Build.TYPE.equals("userdebug");

    // CRC-64 lookup table
    static {
        // Each entry n comes from running the byte value n through eight steps. Each step shifts
        // crc right by one bit and XORs in poly when the bit shifted out was 1.
        long crc, poly = -7661587058870466123L;
        for (int n = 0; n < 256; n++) {
            crc = n;
            for (int k = 0; k < 8; k++) {
                if ((crc & 1) != 0) {
                    crc = (crc >> 1) ^ poly;
                } else {
                    crc = (crc >> 1);
                }
            }
            crcTable[n] = crc;
        }
    }

    public static void closeQuietly(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Throwable t) {
                Log.w(TAG, "fail to close", t);
            }
        }
    }

    public static void removeFromParent(View child) {
        try {
            // A parent that is not a ViewGroup makes the cast throw. That error and any removal
            // error are printed and ignored.
            if (child != null && child.getParent() != null) {
                ((ViewGroup) child.getParent()).removeView(child);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both views animate at once for the same duration. outView moves left by its right edge while
     * fading out, then turns GONE. inView moves in from the right while fading in, then turns
     * VISIBLE. AnimationSet(true) makes each pair share one interpolator.
     */
    public static void crossSlide(final View outView, final View inView, long duration) {
        TranslateAnimation tf = new TranslateAnimation(0, -outView.getRight(), 0, 0);
        tf.setDuration(duration);
        AlphaAnimation aa = new AlphaAnimation(1, 0);
        aa.setDuration(duration);
        AnimationSet as = new AnimationSet(true);
        as.addAnimation(tf);
        as.addAnimation(aa);
        as.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                outView.setVisibility(View.GONE);
            }
        });
        // Disabling outView before it moves keeps it from taking clicks while it fades.
        outView.setEnabled(false);
        outView.startAnimation(as);

        // An inView that has not been laid out reports right 0, so outView's right edge is used
        // instead. For example, outView right 1080 with inView unmeasured gives a start offset of
        // 1080 px.
        tf = new TranslateAnimation(inView.getRight() == 0 ? outView.getRight() : inView.getRight(), 0, 0, 0);

        tf.setDuration(duration);
        aa = new AlphaAnimation(0, 1);
        aa.setDuration(duration);
        as = new AnimationSet(true);
        as.addAnimation(tf);
        as.addAnimation(aa);
        as.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                inView.setVisibility(View.VISIBLE);
            }
        });
        inView.setEnabled(true);
        inView.startAnimation(as);
    }

    /**
     * Mirror of crossSlide, with parameters in (inView, outView) order. outView leaves to the
     * right and inView enters from the left.
     */
    public static void crossSlideBack(final View inView, final View outView, long duration) {
        TranslateAnimation tf = new TranslateAnimation(0, outView.getRight(), 0, 0);
        tf.setDuration(duration);
        AlphaAnimation aa = new AlphaAnimation(1, 0);
        aa.setDuration(duration);
        AnimationSet as = new AnimationSet(true);
        as.addAnimation(tf);
        as.addAnimation(aa);
        as.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                outView.setVisibility(View.GONE);
            }
        });
        outView.setEnabled(false);
        outView.startAnimation(as);

        // The negated offsets start inView to the left. For example, inView unmeasured and outView
        // right 1080 gives -1080, which slides to 0.
        tf = new TranslateAnimation(-inView.getRight() == 0 ? -outView.getRight() : -inView.getRight(), 0, 0,
                0);
        tf.setDuration(duration);
        aa = new AlphaAnimation(0, 1);
        aa.setDuration(duration);
        as = new AnimationSet(true);
        as.addAnimation(tf);
        as.addAnimation(aa);
        as.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                inView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

        });
        inView.setEnabled(true);
        inView.startAnimation(as);
    }

    public static void setViewEnabled(final View view, boolean enabled) {
        try {
            if (view != null) {
                setAlphaByState(view, enabled);
                view.setEnabled(enabled);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets full alpha when enabled and 0.3 when disabled. Does nothing when view is null or
     * ApiHelper.HAS_SET_ALPHA is false.
     */
    public static void setAlphaByState(View view, boolean enabled) {
        if (view != null && ApiHelper.HAS_SET_ALPHA) {
            if (enabled) {
                view.setAlpha(1.0f);
            } else {
                view.setAlpha(0.3f);
            }
        }
    }

    /**
     * A null array and null entries are skipped. Each remaining view gets both its alpha and its
     * enabled flag set.
     */
    public static void setViewsEnabled(boolean enabled, View... v) {
        try {
            if (v != null) {
                for (View view : v) {
                    if (view != null) {
                        setViewEnabled(view, enabled);
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
