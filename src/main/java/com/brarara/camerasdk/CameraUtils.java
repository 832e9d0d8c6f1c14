/*
 * Camera helper routines that sit between the legacy Camera API, bitmaps, MediaStore and the app's
 * own resources. Orientation math (computeCameraOrientation, computeCameraRotation,
 * snapOrientation) feeds the rotation and mirror steps that decodeBitmapRotated, flipBitmap and
 * overlayBitmap apply to captured JPEG data. Save paths come from cameraDirectory, which is fixed
 * when the class loads, and names come from a shared, synchronized TimestampFormatter.
 * Preview-size choice runs Camera.Size lists through the point conversion, height, ratio and
 * removal filters before getOptimalPreviewSize picks one. Most methods catch their own exceptions
 * and return null, 0, false or their input instead of throwing, so callers must check results.
 */
package com.brarara.camerasdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.StatFs;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.brarara.albumsdk.ResourceIds;
import com.brarara.albumsdk.base.CameraConfig;
import com.brarara.albumsdk.util.ReflectUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * A collection of utility functions used in this package.
 */
public class CameraUtils {

    /**
     * Shared across callers, so formatTimestampName locks on it; the quoted prefix is literal text
     * and the rest is a date pattern down to seconds.
     */
    private static TimestampFormatter fileNameFormatter = new TimestampFormatter("'IMG'_yyyyMMdd_HHmmss");
    /**
     * Evaluated once at class load: DCIM/Camera under public external storage when storage is
     * mounted and isStorageAvailable passes, otherwise null. getImageFilePath returns null while
     * this is null, and a later mount is not picked up.
     */
    public static String cameraDirectory = Environment
            .getExternalStorageState().equalsIgnoreCase(
                    android.os.Environment.MEDIA_MOUNTED)
            && isStorageAvailable() ? Environment
            .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
            .toString()
            + "/Camera" : null;

    /**
     * Minimum change in degrees from the previous target orientation before
     * the orientation snaps to a new multiple of 90.
     */
    private static final int ORIENTATION_HYSTERESIS = 50;

    /**
     * Orders Point objects by pixel area (x times y), smallest first, for sorting size lists;
     * equal areas compare as 0 whatever the shapes.
     */
    public static final class AreaComparator implements Comparator {
        public int compareArea(Point p1, Point p2) {
            // Example: 640x480 (307200) against 1280x720 (921600) gives -1, so 640x480 sorts
            // first.
            return ((p1.x * p1.y) > (p2.x * p2.y)) ? 1 : ((p1.x * p1.y) < (p2.x * p2.y)) ? -1
                    : 0;
        }

        @Override
        public int compare(Object p1, Object p2) {
            return compareArea((Point) p1, (Point) p2);
        }
    }

    /**
     * Returns the angle between the sensor and the given display orientation in degrees 0-359, or
     * 0 when ReflectUtils.hasClass reports CameraInfo as absent.
     */
    public static int computeCameraOrientation(int cameraId,
                                               int displayOrientation) {
        int degrees = 0;
        if (ReflectUtils.hasClass("android.hardware.Camera$CameraInfo")) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            // Unknown display orientation falls back to the raw sensor mounting angle.
            if (displayOrientation != OrientationEventListener.ORIENTATION_UNKNOWN) {
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    // Front camera: sensor 270, display 90 gives (270-90+360)%360 = 180. The +360
                    // keeps the value non-negative before the modulo.
                    degrees = ((info.orientation - displayOrientation) + 360) % 360;
                } else { // back-facing
                    // Back camera: sensor 90, display 90 gives 180.
                    degrees = (info.orientation + displayOrientation) % 360;
                }
            } else {
                degrees = info.orientation;
            }
        }
        return degrees;
    }

    /**
     * On any failure, including a missing CameraInfo class, the display orientation is returned
     * unchanged.
     */
    public static int computeCameraRotation(int displayOrientation, int cameraId) {
        int rotation = displayOrientation;
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                rotation = (info.orientation + displayOrientation) % 360;
                // The front-camera sum is negated to undo the mirror. Example: sensor 270, display
                // 0 gives 270, then (360-270)%360 = 90.
                rotation = (360 - rotation) % 360;
            } else {
                // Back camera: sensor 90, display 270 gives (90-270+360)%360 = 180.
                rotation = (info.orientation - displayOrientation + 360) % 360;
            }
        } catch (NoClassDefFoundError | Exception e) {

        }
        return rotation;
    }

    // Snap to 0, 90, 180, 270 degrees
    public static int snapOrientation(int orientation,
                                      int prevTargetOrientation) {
        // Hysteresis keeps the last target until the raw angle moves at least
        // ORIENTATION_HYSTERESIS away. With prev 0, an input of 40 stays at 0, while an input of
        // 60 snaps to 90.
        boolean snap = true;
        if (prevTargetOrientation != OrientationEventListener.ORIENTATION_UNKNOWN) {
            // If differ by more than HYSTERESIS, we snap.
            int diff = Math.abs(orientation - prevTargetOrientation);
            // The min with 360-diff measures the short way round the circle, so 350 against prev 0
            // counts as a 10 degree difference and does not snap.
            snap = Math.min(diff, 360 - diff) >= ORIENTATION_HYSTERESIS;
        }
        // Example with no previous target: 350 becomes (395/90)*90 = 360, then %360 gives 0.
        if (snap) {
            // Round orientation to the nearest multiple of 90.
            orientation = (orientation + 45) / 90 * 90;
            // Keep the result within 0 to 359 degrees.
            orientation %= 360;
        } else {
            orientation = prevTargetOrientation;
        }
        return orientation;
    }

    /**
     * Encodes at JPEG quality 100 into memory. Returns null if compression throws, including when
     * bmp is null.
     */
    public static byte[] bitmapToJpeg(Bitmap bmp) {
        byte[] buffer = null;
        try {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
            buffer = output.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buffer;
    }

    /**
     * Despite the angle-like argument, this only mirrors: 90 and 270 flip vertically, 180 flips
     * both axes, and 0 or any other value flips horizontally. The input is recycled when a new
     * bitmap is produced, so callers must use only the returned one.
     */
    public static Bitmap flipBitmap(Bitmap bitmap, int flip) {
        try {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            Matrix m = new Matrix();
            switch (flip) {
                case 90:
                    m.postScale(1, -1);
                    break;
                case 180:
                    m.postScale(-1, -1);
                    break;
                case 270:
                    m.postScale(1, -1);
                    break;
                case 0:
                    m.postScale(-1, 1);
                    break;
                default:
                    m.postScale(-1, 1);
                    break;
            }
            Bitmap flipBitmap = null;
            // If the transformed copy cannot be made, the original is returned untouched and is
            // not recycled.
            try {
                flipBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, m, true);
            } catch (Exception e) {
                e.printStackTrace();
                flipBitmap = bitmap;
            }
            // createBitmap may return the same instance when nothing changes; recycling it then
            // would destroy the result.
            if (bitmap != flipBitmap) {
                bitmap.recycle();
                bitmap = flipBitmap;
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Rotates src by orientation, copies it onto a fresh ARGB_8888 canvas, then draws water scaled
     * and centred where bounds sat inside preViewport. On success src, water and the rotated copy
     * are all recycled, so callers must not reuse either input. If rotation runs out of memory,
     * src is returned as-is.
     */
    public static Bitmap overlayBitmap(Bitmap src, Bitmap water,
                                       Rect bounds, Rect preViewport, int orientation) {
        try {
            // Reduces angles such as 450 to 90 before building the rotation matrix.
            orientation = orientation % 360;
            int w = src.getWidth();
            int h = src.getHeight();
            Matrix m = new Matrix();
            m.setRotate(orientation);
            Bitmap newb = null;
            try {
                newb = Bitmap.createBitmap(src, 0, 0, w, h, m, true);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                return src;
            }

            int pw = newb.getWidth();
            int ph = newb.getHeight();
            Bitmap newb2 = Bitmap.createBitmap(pw, ph,
                    Bitmap.Config.ARGB_8888);
            Canvas cv = new Canvas(newb2);
            // scaleX and scaleY are computed here but the placement below repeats the same ratios
            // inline.
            float scaleX = pw * 1.0f / preViewport.width();
            float scaleY = ph * 1.0f / preViewport.height();
            Matrix matrix = new Matrix();

            float miniWidth = Math.min(pw, ph);
            // The overlay scale averages the short-side ratio and the long-side ratio of photo to
            // preview. Example: a 3000x4000 photo on a 1080x1440 preview gives about 2.78 for
            // each, so scale is about 2.78.
            float jlenR = miniWidth * 1.0f / Math.min(preViewport.height(), preViewport.width());
            float jlenP = Math.max(pw, ph) * 1.0f / Math.max(preViewport.height(), preViewport.width());
            jlenP *= 1.0f;

            float scale = ((jlenR + jlenP) * 1.0f) / 2.0f;

            matrix.postScale(scale, scale);
            Bitmap scaledWater = Bitmap.createBitmap(water, 0, 0, water.getWidth(),
                    water.getHeight(), matrix, true);
            Paint paint = new Paint();
            // bounds is in the same coordinates as preViewport; its centre is shifted by the
            // viewport origin and stretched to photo pixels. Example: centre x 540 with left 0 and
            // width 1080 on a 3000-wide photo gives realX 1500.
            float cenX = (bounds.left + bounds.right) * 1.0f / 2.0f;
            float cenY = (bounds.top + bounds.bottom) * 1.0f / 2.0f;
            float realX = (cenX - preViewport.left) * pw * 1.0f / preViewport.width();
            float realY = (cenY - preViewport.top) * ph * 1.0f
                    / preViewport.height();
            // The scaled overlay is offset by half its size so that it is centred on the mapped
            // point.
            float waterX = realX - scaledWater.getWidth() * 1.0f / 2.0f;
            float waterY = realY - scaledWater.getHeight() * 1.0f / 2.0f;
            cv.drawBitmap(newb, 0, 0, paint);
            cv.drawBitmap(scaledWater, waterX, waterY, paint);
            // Recycling only happens once both draws are done, so an exception before this point
            // leaves the inputs intact for the fallback return of src.
            if (src != null && !src.isRecycled()) {
                src.recycle();
            }
            if (water != null && !water.isRecycled()) {
                water.recycle();
            }
            if (newb != null && !newb.isRecycled()) {
                newb.recycle();
            }
            return newb2;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return src;
    }

    /**
     * Empty data yields null without decoding; null data throws inside the try and also yields
     * null.
     */
    public static Bitmap decodeBitmap(byte[] data) {
        Bitmap photo = null;
        try {
            if (data.length != 0)
                photo = BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return photo;
    }

    /**
     * Decodes data and passes it through flipBitmap with rot as the mirror selector; capRotated
     * plays no part. Returns null if decoding fails.
     */
    public static Bitmap decodeBitmapRotated(byte[] data, int rot, int capRotated) {
        Bitmap rotated_bmp = null;
        try {
            Bitmap originalBitmap = CameraUtils.decodeBitmap(data);
            rotated_bmp = CameraUtils.flipBitmap(originalBitmap,
                    rot);
            // flipBitmap already recycles its input when it returns a new bitmap, so the
            // isRecycled check prevents a second recycle.
            if (data != null && rotated_bmp != originalBitmap) {
                if (originalBitmap != null) {
                    if (!originalBitmap.isRecycled()) {
                        originalBitmap.recycle();
                    }
                }
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rotated_bmp;
    }

    /**
     * Returns null when size is null, because the field access throws inside the try.
     */
    public static Point toPoint(Camera.Size size) {
        Point point = null;
        try {
            point = new Point(size.width, size.height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return point;
    }

    /**
     * Fills and returns a Rect in global (window) coordinates; the visibility flag from the view
     * call is ignored, and a null view gives null.
     */
    public static Rect getGlobalVisibleRect(View view) {
        if (view == null) {
            return null;
        } else {
            Rect drawingRect = new Rect();
            view.getGlobalVisibleRect(drawingRect);
            return drawingRect;
        }
    }

    /**
     * Picks the size whose height is closest to the shorter screen side, first among sizes whose
     * width/height ratio is within the configured threshold of targetRatio, and otherwise among
     * all sizes. Strict comparisons keep the first size on a tie. Null input gives null, and an
     * empty list also gives null.
     */
    public static Camera.Size getOptimalPreviewSize(Activity activity,
                                                    List<Camera.Size> sizes, double targetRatio) {
        final double THRESHOLD = CameraConfig.getThreshold();

        if (sizes == null)
            return null;

        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;

        // point 为屏幕实际可用像素
        Point screenPoint = getScreenSize(activity, new Point());
        // The shorter side is used so the match works in either screen orientation; a 1080x1920
        // screen gives 1080.
        int targetHeight = Math.min(screenPoint.x, screenPoint.y);

        // Try to find an size match aspect ratio and size
        for (Camera.Size size : sizes) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) > THRESHOLD)
                continue;
            // Example: with target 1080, 16:9 candidates 1280x720 (diff 360) and 1920x1080 (diff
            // 0) give 1920x1080.
            if (Math.abs(size.height - targetHeight) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.height - targetHeight);
            }
        }

        // Cannot find the one match the ratio, ignore the requirement
        if (optimalSize == null) {
            // Reset so the fallback pass is not limited by the failed first pass.
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : sizes) {
                if (Math.abs(size.height - targetHeight) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - targetHeight);
                }
            }
        }

        return optimalSize;
    }

    /**
     * Maps jpeg quality names to the encoding quality values used with
     * Camera.Parameters.setJpegQuality()
     */
    static class JpegQualityMappings {
        /**
         * Holds fixed name-to-quality pairs filled once in the static block and read only through
         * getJpegQuality.
         */
        private static HashMap<String, Integer> qualityMap = new HashMap<String, Integer>();

        static {
            qualityMap.put("normal", 80);
            qualityMap.put("fine", 90);
            qualityMap.put("superfine", 100);
        }

        /**
         * Lookup is exact and case-sensitive; an unknown or null name is logged and treated as
         * 100.
         */
        public static int getJpegQuality(String name) {
            Integer x = qualityMap.get(name);
            if (x == null) {
                Log.w("JpegEncodingQualityMappings", "Unknown Jpeg quality: "
                        + name);
                x = 100;
            }
            return x;
        }
    }

    /**
     * Registers a MediaStore row pointing at the file path built from title; width and height are
     * not written. Returns null if the path is null or the insert throws anything.
     */
    public static Uri insertImage(ContentResolver cr, String title,
                                  long dateTaken, int width, int height) {
        String filePath = CameraUtils.getImageFilePath(title);
        ContentValues values = new ContentValues(4);
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, dateTaken);
        values.put(MediaStore.Images.ImageColumns.DATA, filePath);
        // DATE_TAKEN is stored in milliseconds and DATE_MODIFIED in seconds, hence the division by
        // 1000.
        values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED,
                dateTaken / 1000);

        try {
            Uri url = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    values);
            return url;
        } catch (Throwable ex) {
        }
        return null;
    }

    /**
     * Reads the first row of the DATA column for contentUri. Returns null on no rows, on a null
     * cursor (which throws here) and on any query error.
     */
    public static String getRealPathFromUri(Uri contentUri, Activity activity) {
        String[] proj = {MediaStore.Images.Media.DATA};
        String path = null;

        try {
            Cursor cursor = activity.getContentResolver().query(contentUri, proj, null, null, null);
            // Both branches close the cursor before leaving.
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
                cursor.close();
            } else {
                cursor.close();
                return null;
            }
        } catch (Exception e) {
            return null;
        }
        return path;
    }

    /**
     * Builds cameraDirectory/title.jpg and creates the directory first if it is missing. A null
     * cameraDirectory makes the File constructor throw, so null is returned.
     */
    public static String getImageFilePath(String title) {
        String result = null;
        try {
            File cameraDirFile = new File(cameraDirectory);
            if (cameraDirFile != null && !cameraDirFile.exists()) {
                cameraDirFile.mkdirs();
            }
            result = cameraDirectory + "/" + title + ".jpg";
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * Makes unique timestamp names by adding a counter for names made within the same second. Not
     * thread-safe on its own because SimpleDateFormat and the counter are shared state;
     * formatTimestampName provides the locking.
     */
    private static class TimestampFormatter {
        private SimpleDateFormat format;
        private long lastTimeMillis;
        private int sequence;

        public TimestampFormatter(String template) {
            format = new SimpleDateFormat(template);
        }

        public String formatName(long timeMillis) {
            Date date = new Date(timeMillis);
            String filename = format.format(date);
            // Comparison is by whole seconds. Example: calls at 12:00:00.100 and 12:00:00.900
            // yield IMG_..._120000 and then IMG_..._120000_1. lastTimeMillis only moves when a new
            // second starts.
            if ((timeMillis / 1000) == (lastTimeMillis / 1000)) {
                sequence++;
                filename = filename + "_" + sequence;
            } else {
                lastTimeMillis = timeMillis;
                sequence = 0;
            }
            return filename;
        }
    }

    /**
     * Converts a list of camera sizes to a list of points
     *
     * @param data
     * @return list
     */
    public static List<Point> toPointList(List<Camera.Size> data) {

        // A null list gives an empty, not null, result; order is preserved and entries are copied
        // to new Points.
        List<Point> points = new ArrayList<Point>();
        if (data == null)
            return points;
        for (int i = 0; i < data.size(); i++) {
            Camera.Size size = data.get(i);
            points.add(new Point(size.width, size.height));
        }

        return points;
    }

    /**
     * Keeps sizes with height strictly below the limit, in input order. Sizes whose width equals
     * either of the two listed values are always dropped. Null input gives an empty list.
     */
    public static List<Camera.Size> filterSizesByHeight(List<Camera.Size> sizes, int height) {
        List<Camera.Size> data = new ArrayList<Camera.Size>();
        if (sizes == null)
            return data;
        try {
            if (sizes.size() > 0) {
                for (Camera.Size size : sizes) {
                    if (size.width == 888) {
                        continue;
                    }
                    if (size.width == 782) {
                        continue;
                    }
                    // The null test comes after the width reads, so a null entry throws; the catch
                    // then returns whatever was collected so far.
                    if (size != null && size.height < height) {
                        data.add(size);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Returns a copy without any point exactly matching width by height; null entries are kept.
     * Null input gives an empty list.
     */
    public static List<Point> removeSize(List<Point> sizes, int width, int height) {
        List<Point> data = new ArrayList<Point>();
        if (sizes == null)
            return data;
        try {
            if (sizes.size() > 0) {
                for (Point size : sizes) {
                    if (size != null && size.x == width && size.y == height) {
                        continue;
                    }
                    data.add(size);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }


    /**
     * Long side over short side, so the value is at least 1 in either orientation; a null context
     * gives 1.
     */
    private static double getScreenAspectRatio(Context context) {
        double screenRatio = 1d;
        if (context != null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            if (dm.widthPixels > dm.heightPixels) {
                screenRatio = (double) dm.widthPixels / dm.heightPixels;
            } else {
                screenRatio = (double) dm.heightPixels / dm.widthPixels;
            }
        }
        return screenRatio;
    }

    /**
     * Screen aspect_ratio filter
     *
     * @param point
     * @param isLimited
     */
    public static List<Point> filterByAspectRatio(List<Point> point, Context context,
                                                  boolean isLimited) {
        // Keeps points whose x/y ratio is within PreviewPolicy's tolerance of 4:3, or of the
        // screen ratio when isLimited is true. Points are read as landscape, so 1440x1080 (1.333)
        // matches 4:3 while 1080x1440 (0.75) does not.
        List<Point> mRtList = new ArrayList<Point>();
        final double standardRatio = 4.0d / 3d;
        double ratio = 0d;
        double ratioOffset = 0d;
        double screenRatio = standardRatio;
        if (isLimited) {
            screenRatio = getScreenAspectRatio(context);
        }
        if (point != null) {
            for (Point pt : point) {
                ratio = 1d * pt.x / pt.y;
                ratioOffset = Math.abs(screenRatio - ratio);
                // Strict less-than: a point exactly at the tolerance is dropped. A zero y gives an
                // infinite or NaN offset, which never passes.
                if (ratioOffset < PreviewPolicy.getInstance(context).getRatio()) {
                    mRtList.add(pt);
                }
            }
        } else {
            return new ArrayList<Point>();
        }
        return mRtList;
    }

    // Returns the size of the default display
    private static Point getScreenSize(Activity act, Point screenSize) {
        // Uses the older Display size getters and writes into the caller's Point instead of
        // allocating one.
        Display display = act.getWindowManager().getDefaultDisplay();
        screenSize.set(display.getWidth(), display.getHeight());
        return screenSize;
    }

    /**
     * Shows a non-cancelable dialog explaining that the camera failed to open; the reason argument
     * is not used. Pressing OK may open system settings, then always dismisses the dialog and
     * finishes the activity, so the user cannot stay on the screen.
     */
    public static void showOpenCameraFailDialog(final Activity activity,
                                                int reason) {
        final Dialog dialog = new Dialog(activity, getStyleId(activity.getBaseContext(), "gycamera_PaymentDialog"));
        try {
            dialog.setContentView(ResourceIds.LayoutRes.gycamera_open_camera_fail_dialog);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            TextView title = (TextView) dialog
                    .findViewById(ResourceIds.IdRes.gycamera_box_dialog_title);
            TextView text = (TextView) dialog
                    .findViewById(ResourceIds.IdRes.gycamera_box_dialog_text);
            TextView ok = (TextView) dialog
                    .findViewById(ResourceIds.IdRes.gycamera_box_dialog_ok);
            if (CameraConfig.showSettingsPrompt) {
                // Each colour entry must be three comma-separated integers. The colour array must
                // not be longer than the text array, or the loop throws and the dialog is never
                // shown.
                String[] arry = activity.getResources().getStringArray(
                        getArrayId(activity.getBaseContext(), "gycamera_dialog_colors"));
                String[] textArry = activity.getResources().getStringArray(
                        getArrayId(activity.getBaseContext(), "gycamera_dialog_text"));
                StringBuffer sb = new StringBuffer();
                for (int j = 0; j < textArry.length; j++) {
                    sb.append(textArry[j]);
                }
                SpannableStringBuilder style = new SpannableStringBuilder(
                        sb.toString());
                int index = 0;
                // Colours the concatenated text piece by piece. Example: texts "A" and "BC" get
                // spans [0,1) and [1,3), each with the matching colour entry.
                for (int i = 0; i < arry.length; i++) {
                    int color = Color.rgb(Integer.parseInt(arry[i].split(",")[0]),
                            Integer.parseInt(arry[i].split(",")[1]),
                            Integer.parseInt(arry[i].split(",")[2]));
                    int length = textArry[i].length();
                    style.setSpan(new ForegroundColorSpan(color), index, index
                            + length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    index = index + length;
                }
                text.setText(style);
            } else {
                text.setText(CameraUtils.getStringId(activity,
                        "gycamera_camera_faile_tip"));
            }

            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (CameraConfig.showSettingsPrompt) {
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        activity.startActivity(intent);
                    }
                    dialog.dismiss();
                    activity.finish();
                }
            });

            // A BadTokenException here means the activity window is no longer valid; it is ignored
            // so the failure path does not crash.
            dialog.show();
        } catch (WindowManager.BadTokenException e) {

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only if the external root has free space and is writable and the public DCIM folder
     * also has free space; used when cameraDirectory is computed.
     */
    public static boolean isStorageAvailable() {
        File path = Environment.getExternalStorageDirectory();
        return getAvailableSpace(path.getAbsolutePath()) > 0
                && path.canWrite()
                && getAvailableSpace(Environment
                .getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DCIM).getAbsolutePath()) > 0;
    }

    public static long getAvailableSpace(String path) {
        long space = 0;
        try {
            StatFs stat = new StatFs(path);
            // The long cast makes the multiplication 64-bit so large volumes do not overflow int.
            // An invalid path yields 0.
            space = stat.getBlockSize() * (long) stat.getAvailableBlocks();
        } catch (IllegalArgumentException ex) {
        } catch (Exception e) {
            e.printStackTrace();
        }
        return space;
    }

    /**
     * The lazy re-creation covers a null field; all formatting is serialized on the shared
     * formatter so the same-second counter stays consistent across threads.
     */
    public static String formatTimestampName(long timestamp) {
        if (fileNameFormatter == null) {
            fileNameFormatter = new TimestampFormatter("'IMG'_yyyyMMdd_HHmmss");
        }
        synchronized (fileNameFormatter) {
            return fileNameFormatter.formatName(timestamp);
        }
    }

    /**
     * Linear scan of every installed package name; null context or name, or any failure while
     * listing, gives false.
     */
    public static boolean isPackageInstalled(Context context,
                                             String packagename) {
        boolean result = false;
        try {
            if (context == null || packagename == null) {
                return false;
            }
            ArrayList<String> installedPackageName = getInstalledPackageNames(context);
            for (String name : installedPackageName) {
                if (packagename.equals(name)) {
                    result = true;
                    break;
                }
            }
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * Returns null only for a null context. Packages hidden from the app by the platform will not
     * be listed.
     */
    public static ArrayList<String> getInstalledPackageNames(Context mContext) {
        if (mContext == null) {
            return null;
        }
        ArrayList<String> packagesName = new ArrayList<String>();
        PackageManager pm = mContext.getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        for (int i = 0; i < packages.size(); i++) {
            PackageInfo packageInfo = packages.get(i);
            packagesName.add(packageInfo.applicationInfo.packageName);
        }
        return packagesName;
    }

    /**
     * Returns true when the channel id contains a non-null entry of the local blocked list; errors
     * give false.
     */
    public static boolean containsBlockedChannel(Context context) {
        try {
            String channelId = getChannelId(context);
            String[] blockedArray = new String[]{};
            for (String blockedChannelId : blockedArray) {
                if (blockedChannelId != null
                        && !TextUtils.isEmpty(channelId)
                        && channelId.contains(blockedChannelId)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reads the "channelid" string from the application's manifest meta-data. Missing meta-data
     * makes the read throw, which gives an empty string, while a missing key alone gives null.
     */
    public static String getChannelId(Context context) {
        String result = "";
        try {
            PackageManager packageManager;
            ApplicationInfo applicationInfo;
            packageManager = context.getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            result = applicationInfo.metaData.getString("channelid");
        } catch (Exception arg) {
        }
        return result;
    }

    /**
     * Returns false only when the channel id contains a non-empty entry of the local list;
     * otherwise, and on error, true.
     */
    public static boolean isOfficialChannel(Context context) {
        try {
            String channelId = getChannelId(context);
            String[] officialArray = new String[]{""};
            for (String officialChannelId : officialArray) {
                if (officialChannelId != null
                        && !TextUtils.isEmpty(officialChannelId)
                        && !TextUtils.isEmpty(channelId)
                        && channelId.contains(officialChannelId)) {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Targets the first package found from a fixed list of camera packages, checked in order. For
     * the last candidate the activity class depends on whether the API level is 21 or higher.
     */
    public static void startSystemCamera(Context context) {
        Intent intent = new Intent();
        if (isPackageInstalled(context, "org.codeaurora.snapcam")) {
            intent.setClassName("org.codeaurora.snapcam",
                    "com.android.camera.CameraActivity");
        } else if (isPackageInstalled(context, "com.mediatek.camera")) {
            intent.setClassName("com.mediatek.camera",
                    "com.android.camera.CameraActivity");
        } else if (isPackageInstalled(context, "com.android.camera2")) {
            intent.setClassName("com.android.camera2",
                    "com.android.camera.CameraActivity");
        } else if (isPackageInstalled(context, "com.android.gallery3d")) {
            if (Build.VERSION.SDK_INT >= 21) {
                intent.setClassName("com.android.gallery3d",
                        "com.android.camera.CameraActivity");

            } else {
                intent.setClassName("com.android.gallery3d",
                        "com.android.camera.Camera");
            }
        }
        context.startActivity(intent);
    }

    /**
     * Sends the same picture twice, under the framework action and under the camera app's action
     * string, so a receiver registered for both gets it twice. Only this app receives them.
     */
    public static void sendNewPictureBroadcast(Context context, Uri uri,
                                               String user, int age, int gender) {
        Intent intent;
        intent = new Intent(Camera.ACTION_NEW_PICTURE, uri);
        intent.putExtra("key_user", user);
        intent.putExtra("key_age", age);
        intent.putExtra("key_gender", gender);
        // The extras keys key_user, key_age and key_gender are shared by both broadcasts, so a
        // receiver can read them from either action.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
        intent = new Intent("com.android.camera.NEW_PICTURE", uri);
        intent.putExtra("key_user", user);
        intent.putExtra("key_age", age);
        intent.putExtra("key_gender", gender);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * Calls a method that must be declared on the camera's own runtime class, found by reflection,
     * passing 1 to enable and 0 to disable. When the method is absent or fails, the call does
     * nothing and the failure is not reported.
     */
    public static void startBeauty(Camera camera, boolean open) {
        if (camera != null) {
            Class<?>[] clsArray = new Class<?>[1];
            clsArray[0] = int.class;
            Method method;
            try {
                // getDeclaredMethod only searches the exact runtime class, not its superclasses,
                // so the method has to be declared there.
                method = camera.getClass().getDeclaredMethod("startGYBeauty",
                        clsArray);
                method.setAccessible(true);
                method.invoke(camera, (open ? 1 : 0));
            } catch (NoSuchMethodException e) {
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            } catch (NullPointerException e) {
            }
        }
    }

    /**
     * Same reflective pattern as startBeauty, passing value through unchanged; any failure is
     * ignored.
     */
    public static void setBeautySmooth(Camera camera, int value) {
        if (camera != null) {
            Class<?>[] clsArray = new Class<?>[1];
            clsArray[0] = int.class;
            Method method;
            try {
                method = camera.getClass().getDeclaredMethod(
                        "setGYBeautySmooth", clsArray);
                method.setAccessible(true);
                method.invoke(camera, value);
            } catch (NoSuchMethodException e) {
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            } catch (NullPointerException e) {
            }
        }
    }

    /**
     * Same reflective pattern as startBeauty, passing value through unchanged; any failure is
     * ignored.
     */
    public static void setBeautyWhitening(Camera camera, int value) {
        if (camera != null) {
            Class<?>[] clsArray = new Class<?>[1];
            clsArray[0] = int.class;
            Method method;
            try {
                method = camera.getClass().getDeclaredMethod(
                        "setGYBeautyWhitening", clsArray);
                method.setAccessible(true);
                method.invoke(camera, value);
            } catch (NoSuchMethodException e) {
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            } catch (NullPointerException e) {
            }
        }
    }

    /**
     * Only the silent ringer mode gives true; vibrate, normal, other modes and any failure give
     * false.
     */
    public static boolean isSilentMode(Context context) {
        boolean rtValue = false;
        try {
            AudioManager am = (AudioManager) context
                    .getSystemService(Context.AUDIO_SERVICE);
            switch (am.getRingerMode()) {
                case AudioManager.RINGER_MODE_SILENT:
                    rtValue = true;
                    break;

                case AudioManager.RINGER_MODE_SILENT + 1: // vibrate
                    rtValue = false;
                    break;

                case AudioManager.RINGER_MODE_NORMAL:
                    rtValue = false;
                    break;
            }
        } catch (Exception e) {
        }
        return rtValue;
    }

    /**
     * Swallows every Throwable on close, errors included, so it suits finally blocks where a close
     * failure must not hide the earlier one.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Throwable t) {
            // do nothing
        }
    }

    /**
     * Probes readability by opening and closing a read descriptor. A null uri, a missing file, an
     * I/O error or a null descriptor give false.
     */
    public static boolean isUriReadable(Uri uriData, ContentResolver resolver) {
        if (uriData == null) {
            return false;
        }
        try {
            ParcelFileDescriptor pfd = resolver.openFileDescriptor(uriData, "r");
            if (pfd != null) {
                pfd.close();
                return true;
            }
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } catch (RuntimeException e) {
            // A provider-side runtime failure still counts as readable
            return true;
        }
        return false;
    }

    /**
     * Maps 90, 180 and 270 to the matching EXIF rotation tags; any other degree, including 0,
     * writes 1, the standard normal orientation. The file is rewritten in place, and I/O errors
     * are only printed.
     */
    public static void setExifOrientation(String filepath, int degree) {
        int orientation = 1;
        if (degree == 90) {
            orientation = ExifInterface.ORIENTATION_ROTATE_90;
        } else if (degree == 180) {
            orientation = ExifInterface.ORIENTATION_ROTATE_180;
        } else if (degree == 270) {
            orientation = ExifInterface.ORIENTATION_ROTATE_270;
        }

        try {
            ExifInterface exif = new ExifInterface(filepath);
            exif.setAttribute(ExifInterface.TAG_ORIENTATION,
                    String.valueOf(orientation));
            exif.saveAttributes();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Debounce with a fixed 1.5 second window, sharing the timestamp with every other caller of
     * isWithinInterval.
     */
    public static boolean isRapidRepeat() {
        return isWithinInterval(1500L);
    }

    /**
     * Time of the last call that was not treated as a repeat; it is global across all callers and
     * threads.
     */
    private static long lastCallTime = 0;

    public static boolean isWithinInterval(long intervalInMillis) {
        long currentTime = System.currentTimeMillis();
        long timeInterval = currentTime - lastCallTime;
        // Example: after an accepted call at t=0, a call at 1000 returns true and leaves the
        // stamp, so one at 1600 returns false and resets it. A clock that moves backward gives a
        // zero or negative gap, which counts as not repeated.
        if (0 < timeInterval && timeInterval < intervalInMillis) {
            return true;
        }
        lastCallTime = currentTime;
        return false;
    }

    public static int getViewId(Context context, String viewName) {
        return getResourceId(context, viewName, "id");
    }

    public static int getDrawableId(Context context, String viewName) {
        return getResourceId(context, viewName, "drawable");
    }

    public static int getStringId(Context context, String viewName) {
        return getResourceId(context, viewName, "string");
    }

    public static int getStyleId(Context context, String viewName) {
        return getResourceId(context, viewName, "style");
    }

    public static int getArrayId(Context context, String viewName) {
        return getResourceId(context, viewName, "array");
    }

    public static int getRawId(Context context, String viewName) {
        return getResourceId(context, viewName, "raw");
    }

    /**
     * Looks up a resource by name and type in the calling app's package at run time; a name that
     * does not exist gives 0, which later resource calls reject.
     */
    public static int getResourceId(Context context, String viewName, String resType) {
        return context.getResources().getIdentifier(viewName, resType,
                context.getPackageName());
    }

    /**
     * Converts the default display's Surface rotation constant into degrees; an unexpected value
     * stays 0.
     */
    public static int getDisplayRotationDegrees(Activity activity) {
        WindowManager wm = (WindowManager) activity.getWindowManager();
        int displayRotation = wm.getDefaultDisplay().getRotation();
        int degree = 0;
        switch (displayRotation) {
            case Surface.ROTATION_0:
                degree = 0;
                break;

            case Surface.ROTATION_90:
                degree = 90;
                break;

            case Surface.ROTATION_180:
                degree = 180;
                break;

            case Surface.ROTATION_270:
                degree = 270;
                break;
        }
        return degree;
    }
}
