/*
 * Renders make-up styles for the activity from style folders under the plugin root. applyStyle
 * first makes sure the bundled makeup.zip is unpacked, and unpacks it again when the stored app
 * version name or VERSION differs. It then loads style values from config.txt, merges them with
 * the activity's saved positions and calls FaceDetector.makeupFace with either the active touch
 * points or those values. renderBitmaps renders one style, or in multiStyle mode builds nine
 * rounded square thumbnails. A 20-second Timer and onPostExecute both end in finishWith, where the
 * first call clears the timer and the second returns.
 */
package com.brarara.makeup.gallery3d.makeup.processing;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.util.Log;

import com.brarara.library.face.FaceDetector;
import com.brarara.makeup.config.AppUtils;
import com.brarara.makeup.gallery3d.makeup.FileUtils;
import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;
import com.brarara.makeup.pluginFramework.PluginPaths;

import java.io.Closeable;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MakeupRenderTask extends AsyncTask<Bitmap, Void, Bitmap> {

    /**
     * Compared with the stored current_debug_version; a different value makes applyStyle delete
     * the make-up files and unpack them again.
     */
    public static int VERSION = 2119;
    /**
     * Filled only in multiStyle mode with nine thumbnails, where entry 0 comes from the unstyled
     * source.
     */
    Bitmap[] styledBitmaps;
    private int[] params;
    private int[] styleValues;
    private String tag;
    private MakeUpActivity activity;
    private boolean multiStyle;
    private Timer timer;
    /**
     * When true, the next applyStyle returns a copy of the source and resets this flag to false.
     */
    private boolean useOriginal;
    /**
     * A path whose last segment names a style folder. Its parent is checked for the unpacked
     * files, its last segment keys the config JSON, and its prefix is the detector's config
     * directory.
     */
    private String stylePath;
    private boolean needsUnpack;

    /**
     * Paints an opaque rounded rectangle on a transparent canvas of the same size. It then draws
     * the source with SRC_IN, so only pixels inside that shape remain and the corners become
     * transparent. pixels is used as both corner radii.
     */
    public static Bitmap roundBitmap(Bitmap bitmap, float pixels) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();

        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectf = new RectF(rect);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rectf, pixels, pixels, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    /**
     * Scales each axis separately to newWidth, so the output is a newWidth square and the aspect
     * ratio is lost: a 200x100 bitmap with newWidth 50 scales by 0.25 and 0.5 to 50x50.
     */
    private static Bitmap scaleBitmap(Bitmap bitmap, int newWidth) {
        Matrix matrix = new Matrix();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        matrix.postScale(newWidth * 1.0f / width, newWidth * 1.0f / height);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    /**
     * Returns the target when the detector reports 1, or an immutable copy of the source in
     * useOriginal mode. Returns null when the config cannot be loaded, the detector fails or
     * anything throws.
     */
    private Bitmap applyStyle(Bitmap originalBitmap, Bitmap targetBitmap) {
        String configDir = null;
        try {
            SharedPreferences preferences = activity.getPreferences(Context.MODE_PRIVATE);
            // A missing parent directory means nothing is unpacked yet, so the zip is unpacked and
            // the current version name is stored.
            if (!new File(stylePath).getParentFile().exists()) {
                FileUtils.copyAssetAndUnzip(activity, "makeup.zip");
                needsUnpack = false;
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("currentVersionName", getAppVersion());
                editor.commit();
            } else {
                // unpack again after an app or asset version change
                if (!getAppVersion().equals(preferences.getString("currentVersionName", null)) || VERSION != preferences.getInt("current_debug_version", 0)) {
                    // Removes the whole .makeup tree under the plugin root before unzipping, so
                    // files from the old bundle do not remain.
                    deleteRecursively(new File(PluginPaths.rootDir + "/.makeup"));
                    FileUtils.copyAssetAndUnzip(activity, "makeup.zip");
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("currentVersionName", getAppVersion());
                    editor.putInt("current_debug_version", VERSION);
                    editor.commit();
                }
            }
            JSONObject makeupConfig = activity.getMakeupConfig();
            // The config must be loaded even in this mode. loadConfig runs with useOriginal still
            // true, so it sets 20 zero style values before the source copy is returned.
            if (useOriginal) {
                if (makeupConfig == null) {
                    if (!loadConfig()) {
                        return null;
                    } else {
                        useOriginal = false;
                        return originalBitmap.copy(Bitmap.Config.ARGB_8888, false);
                    }
                } else {
                    useOriginal = false;
                    return originalBitmap.copy(Bitmap.Config.ARGB_8888, false);
                }
            }
            // A config already cached on the activity is reused; otherwise loadConfig reads
            // config.txt, stores it and loads the values.
            if (makeupConfig != null) {
                loadStyleValues(makeupConfig);
            } else {
                if (!loadConfig()) {
                    return null;
                }
            }
            int result = 0;
            // Drops the last path segment, so a stylePath of root/Style3 gives root.
            configDir = stylePath.substring(0, stylePath.lastIndexOf(File.separator));
            // While the touch view is operating and has active points, those points replace the
            // style values as the detector input.
            if (activity.getTouchView().isOperating() && activity.getActiveOperationPoints() != null) {
                result = FaceDetector.getInstance(activity.getApplicationContext()).makeupFace(originalBitmap, targetBitmap, params, configDir, activity.getActiveOperationPoints());
            } else {
                ImageProcessingTask.logParams("Style1", styleValues);
                result = FaceDetector.getInstance(activity.getApplicationContext()).makeupFace(originalBitmap, targetBitmap, params, configDir, styleValues);
            }
            if (result == 1) {
                return targetBitmap;
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Creates a new Timer on each call. After 20000 ms it posts finishWith(null) without a
     * cancellation check, and finishWith's null-timer check stops a second notification.
     */
    private void scheduleTimeout() {

        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                activity.uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        finishWith(null);
                    }
                });
            }
        }, 20000L);
    }

    /**
     * Files are deleted directly. Directories are emptied depth-first and then deleted, and an
     * empty or unlistable directory is deleted at once. A path that is neither a file nor a
     * directory is left alone, and failed deletes are ignored.
     */
    public static void deleteRecursively(File file) {

        if (file.isFile()) {
            file.delete();
            return;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if ((files == null) || (files.length == 0)) {
                file.delete();
                return;
            }

            // Visits every child in turn, then deletes the now-empty directory once the index
            // passes the end.
            for (int i = 0; ; i++) {
                if (i >= files.length) {
                    file.delete();
                    return;
                }

                deleteRecursively(files[i]);
            }
        }
    }

    /**
     * In useOriginal mode the values are 20 zeros. Otherwise they come from the JSON array named
     * by stylePath's last segment, for example key Style3 for a path ending in Style3. When the
     * activity has saved positions, their flagged segments are merged over the style values. The
     * final values become the cached positions, and the saved positions become the merged array or
     * stay null.
     */
    private void loadStyleValues(JSONObject makeupConfig) throws JSONException {
        if (useOriginal) {
            styleValues = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        } else {
            String styleDir = stylePath.substring(stylePath.lastIndexOf(File.separator) + 1);
            JSONArray jsonArray = makeupConfig.getJSONArray(styleDir);
            styleValues = new int[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                styleValues[i] = jsonArray.getInt(i);
            }
        }
        int[] historyValues = activity.getSavedPositions();
        if (historyValues != null) {
            historyValues = mergeParams(styleValues, historyValues);
            styleValues = historyValues;
        }
        activity.setCachedPositions(styleValues);
        activity.setSavedPositions(historyValues);
    }

    /**
     * Requires at least 21 entries; each positive entry among the first 21 becomes a type with a
     * segment size from getSegmentSize. The output is laid out as length, count, types, sizes,
     * then src from index 21, and its first entry equals its length. Example: 25 entries with only
     * src[2] and src[5] positive give types 2 and 5 and a header of 2+2+2+4 = 10, for a 10-entry
     * array.
     */
    public static int[] packParams(int[] src) {
        List<Integer> types = new ArrayList<Integer>();
        List<Integer> values = new ArrayList<Integer>();
        int i = 0;
        while (i < 21) {
            if (src[i] > 0) {
                types.add(i);
                values.add(src[i]);
            }
            i++;
        }
        List<Integer> segmentSizes = new ArrayList<Integer>();
        for (i = 0; i < types.size(); i++) {
            int size = ImageProcessingTask.getSegmentSize(types
                    .get(i).intValue(), values.get(i).intValue());
            segmentSizes.add(size);
        }
        List<Integer> packed = new ArrayList<Integer>();//转换为list 方便进行操作
        // header: total length, then the number of set types
        packed.add(types.size() + 2
                + segmentSizes.size() + src.length - 21);
        packed.add(types.size());
        packed.addAll(types);
        packed.addAll(segmentSizes);
        // Entries after the first 21 are appended unchanged.
        for (i = 21; i < src.length; i++) {
            packed.add(src[i]);
        }
        int[] dest = new int[packed.size()];
        for (i = 0; i < packed.size(); i++) {
            dest[i] = packed.get(i);
        }
        return dest;
    }

    /**
     * Starts from a copy of base. For types 2, 5, 16, 17 and 18, a flag of 1 copies one value from
     * the type's offset in overrides to its offset in result via updateParams; type 15 copies two
     * values. Type 14 holds a count n and copies 3n values. Each target offset is computed from
     * the current result, after the earlier updates.
     */
    public static int[] mergeParams(int[] base, int[] overrides) {
        // copies the segments flagged in overrides into a copy of base
        int[] result = AppUtils.copyArray(base);
        int left;
        int length;
        int par;
        int[] cache;

        if (overrides[2] == 1) {
            left = ImageProcessingTask.getTotalSize(2, overrides);
            par = overrides[left];
            result = ImageProcessingTask.updateParams(ImageProcessingTask
                    .getTotalSize(2, result), 2, new int[]{par}, result);
        }
        if (overrides[14] != 0) {
            left = overrides[14];
            length = ImageProcessingTask.getTotalSize(14, overrides);
            cache = new int[left * 3];
            for (int j = 0; j < cache.length; j++) {
                cache[j] = overrides[length + j];
            }
            result = ImageProcessingTask.updateParams(ImageProcessingTask
                    .getTotalSize(14, result), 14, cache, result);
            result[14] = left;
        }
        if (overrides[15] == 1) {
            left = ImageProcessingTask.getTotalSize(15, overrides);
            cache = new int[]{overrides[left], overrides[left + 1]};
            result = ImageProcessingTask.updateParams(ImageProcessingTask
                    .getTotalSize(15, result), 15, cache, result);
        }
        if (overrides[5] == 1) {
            left = ImageProcessingTask.getTotalSize(5, overrides);
            par = overrides[left];
            result = ImageProcessingTask.updateParams(ImageProcessingTask
                    .getTotalSize(5, result), 5, new int[]{par}, result);
        }
        if (overrides[18] == 1) {
            left = ImageProcessingTask.getTotalSize(18, overrides);
            par = overrides[left];
            result = ImageProcessingTask.updateParams(ImageProcessingTask
                    .getTotalSize(18, result), 18, new int[]{par}, result);
        }
        if (overrides[16] == 1) {
            left = ImageProcessingTask.getTotalSize(16, overrides);
            par = overrides[left];
            result = ImageProcessingTask.updateParams(ImageProcessingTask
                    .getTotalSize(16, result), 16, new int[]{par}, result);
        }
        if (overrides[17] == 1) {
            left = ImageProcessingTask.getTotalSize(17, overrides);
            par = overrides[left];
            result = ImageProcessingTask.updateParams(ImageProcessingTask
                    .getTotalSize(17, result), 17, new int[]{par}, result);
        }
        return result;
    }

    /**
     * Reads config.txt from the make-up path. For a non-empty file it stores the parsed JSON on
     * the activity, loads the style values and reads produce.txt, returning true only if all of
     * that succeeds. An empty file, bad JSON or any exception gives false.
     */
    private boolean loadConfig() {
        boolean success = false;
        Closeable br = null;
        try {
            String configData = FileUtils.readFile(MakeUpActivity.getMakeupPath(activity) + File.separator + "config.txt");
            if (configData != null && !configData.isEmpty()) {
                JSONObject result = new JSONObject(configData);
                activity.setMakeupConfig(result);
                loadStyleValues(result);
                loadProduceConfig();
                return true;
            }
        } catch (Exception err) {
            Log.e(tag, "getConfigData Error：", err);
        } finally {
            AppUtils.closeQuietly(br);
        }
        return success;
    }

    /**
     * If produce.txt is non-empty, it is parsed and stored as the activity's extra config. Returns
     * the raw text, or null when the file is empty.
     */
    private String loadProduceConfig() throws JSONException {
        String configData = FileUtils.readFile(MakeUpActivity.getMakeupPath(activity) + File.separator + "produce.txt");
        if (configData != null && !configData.isEmpty()) {
            JSONObject result = new JSONObject(configData);
            activity.setExtraConfig(result);
        } else {
            configData = null;
        }
        return configData;
    }

    /**
     * A NameNotFoundException from here is caught by applyStyle's handler, which then returns
     * null.
     */
    private String getAppVersion() throws PackageManager.NameNotFoundException {
        return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
    }

    /**
     * In multiStyle mode the thumbnail side is the width of the white-circle drawable, and styles
     * Style0 to Style8 are rendered in turn. The returned bitmap is the last one rendered.
     */
    protected Bitmap renderBitmaps(Bitmap... bitmaps) {
        Bitmap result = null;
        try {
            scheduleTimeout();
            if (multiStyle) {
                int size = BitmapFactory.decodeResource(activity.getResources(),
                        AppUtils.getResourceId(activity, "makeup_btn_select_white_circle", "drawable")).getWidth();
                styledBitmaps = new Bitmap[9];
                for (int i = 0; i < 9; i++) {
                    stylePath = PluginPaths.rootDir + File.separator +"Style" + i;
                    if (i == 0) {
                        result = bitmaps[0];
                    } else {
                        result = applyStyle(bitmaps[0], bitmaps[1]);
                    }
                    // The last four params give a crop origin and size, and the crop is a square
                    // whose side is the larger size. With ending values 40, 60, 100, 120 the crop
                    // is 120x120 at (40, 60). It is then scaled to the thumbnail side and rounded
                    // with radius 20.
                    int paramsLength = params.length;
                    styledBitmaps[i] = Bitmap.createBitmap(result, params[paramsLength - 4],
                            params[paramsLength - 3],
                            Math.max(params[paramsLength - 2], params[paramsLength - 1]),
                            Math.max(params[paramsLength - 2], params[paramsLength - 1]));
                    styledBitmaps[i] = scaleBitmap(styledBitmaps[i], size);
                    styledBitmaps[i] = roundBitmap(styledBitmaps[i], 20);
                }
            } else {
                // Single mode renders the style at stylePath as it is currently set.
                result = applyStyle(bitmaps[0], bitmaps[1]);
            }
            return result;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        } finally {
            MakeUpActivity.scanFinished = true;
        }
    }

    /**
     * A null result sends message 18. A non-null result goes to setResultBitmap unless the task
     * was cancelled or the activity is finishing or destroyed.
     */
    protected void finishWith(final Bitmap result) {
        if (timer == null) {
            return;
        }
        timer.cancel();
        timer = null;
        try {
            if (activity == null || activity.isFinishing()) {
                return;
            }
            if (activity.isDestroyed()) {
                return;
            }
        } catch (Throwable ignore) {
        }
        if (result == null) {
            activity.uiHandler.sendEmptyMessage(18);
        } else {
            if (isCancelled()) {
                return;
            }
            activity.setResultBitmap(result);
            super.onPostExecute(result);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Bitmap doInBackground(Bitmap... params) {
        return renderBitmaps(params);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        finishWith(result);
    }

}
