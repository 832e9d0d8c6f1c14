/*
 * Static Android helpers that keep no shared state: unit conversion, resource lookup, bitmap
 * scaling, screen size, quiet closing, a brand check, array copying and starting an activity by
 * class name. Each method works only from its arguments and the platform, so they can be called in
 * any order.
 */
package com.brarara.makeup.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;

import java.io.Closeable;
import java.io.IOException;
import java.util.Arrays;

/**
 * App相关工具类
 */
public class AppUtils {

    /**
     * 用点表示的dp转换为像素
     */
    public static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds half away from zero, because the int cast truncates toward zero after adding plus
        // or minus 0.5. At density 1.5, dp 3 gives 4.5 + 0.5 = 5 and dp -3 gives -4.5 - 0.5 = -5.
        return (int) ((float) dp * density + 0.5f * (dp >= 0 ? 1 : -1));
    }

    /**
     * 快速获取资源id
     */
    public static int getResourceId(Context context, String key, String type) {
        // Looks only in the app's own package and yields 0 when no resource has that name and
        // type.
        return context.getResources().getIdentifier(key, type, context.getPackageName());
    }

    /**
     * 缩放bitmap
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height, int rotate) {
        float sx, sy;
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        Matrix m = new Matrix();
        // Rotation codes 1 and 3, or 0 with a portrait source, match target width to source width;
        // other cases match the target sides to the swapped source sides.
        if (rotate == 1 || rotate == 3 || (rotate == 0 && bw < bh)) {
            sx = (float) width / bw;
            sy = (float) height / bh;
        } else {
            sx = (float) width / bh;
            sy = (float) height / bw;
        }
        // The smaller factor makes the result fit both bounds, and a non-positive width factor
        // falls back to the height factor. Example: a 1000x2000 source with rotate 0 and target
        // 500x500 gives sx 0.5 and sy 0.25, so it scales by 0.25 to 250x500.
        if (sy > 0 && sx > 0) {
            sx = Math.min(sx, sy);
        } else if (sy > 0) {
            sx = sy;
        }
        // With a factor of exactly 1 no new bitmap is made and the input object is returned.
        if (sx > 1 || sx < 1) { //大于1，放大； 小于1，缩小
            m.postScale(sx, sx);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bw, bh, m, true);
        }
        return bitmap;
    }

    /**
     * 获取屏幕尺寸
     */
    public static Point getScreenSize(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return new Point(dm.widthPixels, dm.heightPixels);
    }

    public static void closeQuietly(Closeable object) {
        if (object != null) {
            try {
                object.close();
            } catch (IOException e) {
                // A close failure is only printed, so callers never see it.
                e.printStackTrace();
            }
        }
    }

    /**
     * 是否是小米手机
     */
    public static boolean isXiaomi() {
        // Compares the device brand with a fixed name, ignoring case.
        return android.os.Build.BRAND.equalsIgnoreCase("xiaomi");
    }

    public static int[] copyArray(int[] src) {
        int[] ret;
        try {
            // Arrays.copyOf may be missing on old platforms
            ret = Arrays.copyOf(src, src.length);
        } catch (NoSuchMethodError e) {
            ret = new int[src.length];
            for (int i = 0; i < src.length; i++) {
                ret[i] = src[i];
            }
        }
        return ret;
    }

    public static void openBeautySnapActivity(Activity mcontext) {
        Intent intent = new Intent();
        // The target activity is named by a string, so renaming that class breaks this call only
        // at runtime, with no compile error.
        intent.setClassName(mcontext.getBaseContext().getPackageName(), "com.brarara.makeup.beautymakeup.BeautySnapMainActivity");
        // CLEAR_TOP finishes the activities above an existing instance of the target in the task,
        // rather than stacking a new one on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("do_not_show_flush", true);
        mcontext.startActivity(intent);
    }
}
