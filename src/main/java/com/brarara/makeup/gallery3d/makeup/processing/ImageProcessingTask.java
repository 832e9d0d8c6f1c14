/*
 * Runs one makeup render on a background thread and maintains the int parameter array that
 * describes every applied effect. The array starts with 21 header slots, one per segment type,
 * each holding 0 when that type is absent and its block count otherwise. The active segments
 * follow the header in type order, and getTotalSize, updateParams and applyParamsByName use that
 * layout to find, insert, replace or remove a segment. processBitmap reads the effect name from
 * the last path component, loads that effect's values from the activity's JSON config, merges them
 * into currentParams and passes the result to FaceDetector.makeupFace. A ten-second timer and
 * onPostExecute both lead to finishProcessing, which lets only the first caller deliver the bitmap
 * and currentParams to the callback or the activity.
 */
package com.brarara.makeup.gallery3d.makeup.processing;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.brarara.library.face.FaceDetector;
import com.brarara.makeup.config.AppUtils;
import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class ImageProcessingTask extends AsyncTask {
    private final String tag = ImageProcessingTask.class.getSimpleName();
    private MakeUpActivity activity;
    private String imagePath;
    /**
     * Receives the bitmap and the final params; when it is null, finishProcessing hands the bitmap
     * straight to the activity instead.
     */
    private OnParamsReadyListener callback;
    /**
     * Controls only whether message 9 is sent in finishProcessing; message 8 in onPreExecute is
     * sent either way.
     */
    private boolean showProgressMsg = true;

    /**
     * Segment array that most processBitmap branches replace with the merged params before the
     * render status is checked; onParamsReady receives it as it stands at the end.
     */
    private int[] currentParams;
    /**
     * Passed as the third makeupFace argument in the branches that do not pass the activity's
     * touch points.
     */
    private int[] baseParams;

    // 人工磨皮的 faceRegion 参数
    private int[] faceRegion;

    /**
     * One-shot timer: finishProcessing cancels it and sets it to null, and that null then marks
     * the task as already finished.
     */
    private Timer timeoutTimer = new Timer();

    public ImageProcessingTask(MakeUpActivity makeUpActivity, String fileName, int[] currParams, int[] baseParams,
            OnParamsReadyListener paramsReadyCallback, boolean showProgress) {
        activity = makeUpActivity;
        imagePath = fileName;
        callback = paramsReadyCallback;
        this.currentParams = currParams;
        this.baseParams = baseParams;
        showProgressMsg = showProgress;
    }

    // number of ints a segment of the given type occupies in the params array
    public static int getSegmentSize(int type, int count) {
        int size = 0;
        // Fixed sizes per type, except types 7, 14, 19 and 20, which grow with count by 19, 3, 5
        // and 3 ints per block; an unlisted type returns 0. For example, getSegmentSize(19, 2)
        // gives 10.
        switch (type) {
        case 0:
            size = 4;
            break;
        case 1:
        case 15:
            size = 2;
            break;
        case 2:
            size = 1;
            break;
        case 3:
            size = 6;
            break;
        case 4:
            size = 22;
            break;
        case 5:
            size = 1;
            break;
        case 6:
            size = 11;
            break;
        case 7:
            for (int i = 0; i < count; i++) {
                size += 19;
            }
            break;
        case 8:
            size = 19;
            break;
        case 9:
            size = 19;
            break;
        case 10:
            size = 19;
            break;
        case 11:
            size = 19;
            break;
        case 12:
            size = 12;
            break;
        case 13:
            size = 14;
            break;
        case 14:
            for (int i = 0; i < count; i++) {
                size += 3;
            }
            break;
        case 16:
            size = 1;
            break;
        case 17:
            size = 1;
            break;
        case 18:
            size = 1;
            break;
        case 19:
            for (int i = 0; i < count; i++) {
                size += 5;
            }
            break;
        case 20:
            for (int i = 0; i < count; i++) {
                size += 3;
            }
            break;
        }
        return size;
    }

    // offset of a segment: the 21 header slots plus all active segments before it
    public static int getTotalSize(int count, int[] params) {
        // count is the type being located, and params is read only as its header, so inactive
        // types and types at or above count add nothing. For example, a header with slots 0 and 1
        // set and type 6 requested gives 21 + 4 + 2 = 27.
        int size = 0;
        size += 21;
        // Type 0 always starts right after the 21 header slots.
        if (count == 0) {
            return size;
        }
        // Only header slots below count are read, so params must hold at least count entries.
        for (int i = 0; i < count; i++) {
            if (params[i] == 0) {
                continue;
            }
            switch (i) {
            case 0:
                size += 4;
                break;
            case 1:
                size += 2;
                break;
            case 2:
                size += 1;
                break;
            case 3:
                size += 6;
                break;
            case 4:
                size += 22;
                break;
            case 5:
                size += 1;
                break;
            case 6:
                size += 11;
                break;
            case 7:
                // 1, 2 or 3 blocks span 19, 26 or 39 ints, as updateParams stores them
                size += params[i] == 1 ? 19 : params[i] * 13;
                break;
            case 8:
                size += 19;
                break;
            case 9:
                size += 19;
                break;
            case 10:
                size += 19;
                break;
            case 11:
                size += 19;
                break;

            case 12:
                size += 12;
                break;
            case 13:
                size += 14;
                break;
            case 14:
                // Types 14, 19 and 20 add 3, 5 and 3 ints per block counted in their header slot;
                // for example, a value of 2 in slot 19 adds 10.
                for (int j = 0; j < params[i]; j++) {
                    size += 3;
                }

                break;
            case 15:
                size += 2;
                break;
            case 16:
                size += 1;
                break;
            case 17:
                size += 1;
                break;
            case 18:
                size += 1;
                break;
            case 19:
                for (int j = 0; j < params[i]; j++) {
                    size += 5;
                }
                break;
            case 20:
                for (int j = 0; j < params[i]; j++) {
                    size += 3;
                }
                break;
            }

        }
        return size;
    }

    /**
     * segIndex is where the segType segment starts, as getTotalSize computes it, and src is the
     * full array. Active params, and types 1, 16, 17 and 18 even when all their values are zero,
     * are inserted or written over the old values, and the header slot is set. Otherwise the
     * segment is removed and its slot zeroed, and a removal with nothing stored returns src
     * itself.
     */
    @SuppressLint("NewApi")
    public static int[] updateParams(int segIndex, int segType, int[] param, int[] src) {
        // A removal drops exactly param.length ints, so a caller that clears a segment must pass
        // an array as long as the stored one.
        final int segSize = param.length;
        int[] result = null;
        // hasActiveParam ignores positions 4, 5, 10, 11 and 12 of param, so a segment whose only
        // nonzero values sit there counts as empty.
        if (hasActiveParam(param) || segType == 1 || segType == 17 || segType == 18 || segType == 16) {
            // Type 19 swaps the whole old span of src[19] * 5 ints for param in one pass, whatever
            // the old count was. For example, an old count of 2 and a 15-int param make the array
            // grow by 15 - 10 = 5.
            if(segType == 19){
                int oldCount = src[segType];
                result = new int[src.length + param.length - oldCount * 5];
                for(int i=0;i<segIndex;i++){
                    result[i]=src[i];
                }
                for(int i=0;i<param.length;i++){
                    result[i+segIndex]=param[i];
                }
                // A tail index maps back to src by subtracting the new span and adding back the
                // old one.
                for(int i = segIndex+param.length;i<result.length;i++){
                    result[i] = src[i - param.length + oldCount*5];
                }
            }else if (src[segType] == 0) {
                result = new int[src.length + param.length];
                for (int i = 0; i < segIndex; i++) {
                    result[i] = src[i];
                }
                // 注意这里i的初始值!
                for (int i = 0; i < param.length; i++) {
                    result[segIndex + i] = param[i];
                }
                // 又注意这里i的初始值
                for (int i = segIndex + param.length; i < result.length; i++) {
                    result[i] = src[i - param.length];
                }
            } else {
                // A stored shadow span depends on its block count: 1, 2 or 3 blocks occupy 19, 26
                // or 39 ints. The new param replaces that span whatever its own length is.
                if (segType == 7) {
                    int[] leftBackup = new int[segIndex];
                    int[] rightBackup = null;
                    if (src[segType] == 2) { // 代表之前保存过的就是2段
                        rightBackup = new int[src.length - (segIndex + 26)];
                    } else if (src[segType] == 3) { // 代表之前保存过的就是3段
                        rightBackup = new int[src.length - (segIndex + 39)];
                    } else if (src[segType] == 1) { // 代表之前保存过的就是1段
                        rightBackup = new int[src.length - (segIndex + 19)];
                    }
                    // 备份左半部分
                    for (int i = 0; i < segIndex; i++) {
                        leftBackup[i] = src[i];
                    }
                    // 注意这里i的初始值!
                    // 备份右半部分
                    for (int i = src.length - 1, j = rightBackup.length - 1; j >= 0;) {
                        rightBackup[j] = src[i];
                        i--;
                        j--;
                    }
                    int[] newSrc = new int[leftBackup.length + param.length + rightBackup.length];
                    // 将左半部分写入新数据
                    for (int i = 0; i < leftBackup.length; i++) {
                        newSrc[i] = leftBackup[i];
                    }
                    // 将当前数据写入
                    for (int i = leftBackup.length, j = 0; i < leftBackup.length + param.length; i++, j++) {
                        newSrc[i] = param[j];
                    }
                    // 将右半部分写入
                    for (int i = leftBackup.length + param.length, j = 0; i < newSrc.length; i++, j++) {
                        newSrc[i] = rightBackup[j];
                    }
                    result = newSrc;
                } else if(segType == 19){
                    result = new int[segIndex + param.length];
                    // 注意这里i的初始值!
                    for (int i = 0; i < segIndex; i++) {
                        result[i] = src[i];
                    }
                    
                    // 又注意这里i的初始值
                    for (int i = 0; i < param.length; i++) {
                        result[segIndex + i] = param[i];
                    }
                }else {
                    // 注意这里i的初始值!
                    AppUtils.copyArray(src);
                    // A replacement of the same type keeps the array length, so param is written
                    // over the old values and must be as long as the stored segment.
                    result = AppUtils.copyArray(src);
                    for (int i = 0; i < param.length; i++) {
                        result[segIndex + i] = param[i];
                    }
                   
                }
            }
            // Type 19 records its block count at 5 ints per block, and every other type records 1;
            // applyParamsByName later sets the real shadow count.
            if (segType == 19) {
                result[segType] = param.length / 5;
            }else{
                result[segType] = 1;
            }
        } else {
            // Removing type 19 drops src[19] * 5 ints starting at segIndex; with no blocks stored,
            // src is returned unchanged.
            if (segType == 19) {
                int oldCount = src[segType];
                if (oldCount > 0) {
                    result = new int[src.length - oldCount * 5];
                    for (int i = 0; i < segIndex; i++) {
                        result[i] = src[i];
                    }
                    for (int i = segIndex; i < result.length; i++) {
                        // Result index i maps to src index i + oldCount * 5, which skips the
                        // removed blocks.
                        result[i] = src[oldCount * 5 + i];
                    }
                } else {
                    return src;
                }
                result[segType] = 0;
            } else {
                // Nothing is stored for this type, so the same src array is returned.
                if (src[segType] == 0) {
                    return src;
                }
                result = new int[src.length - segSize];
                for (int i = 0; i < segIndex; i++) {
                    result[i] = src[i];
                }
                // 注意这里i的初始值!
                for (int i = result.length - 1, j = src.length - 1; j >= segIndex + param.length; j--) {
                    result[i] = src[j];
                    i--;
                }
                result[segType] = 0;
            }
        }
        return result;
    }

    /**
     * Writes every value, each followed by a comma, to the log at error level under the given tag.
     */
    public static void logParams(String tag, int[] params) {
        StringBuilder retValue = new StringBuilder(tag + ": ");
        for (int i : params) {
            retValue.append(i).append(",");
        }
        Log.e(tag, retValue.toString());
    }

    /**
     * Finds where the segType segment starts from src's header, then inserts, replaces or removes
     * it at that offset.
     */
    public static int[] rebuildParams(int segType, int[] param, int[] src) {
        return updateParams(getTotalSize(segType, src), segType, param, src);
    }

    /**
     * Returns true as soon as any value above 0 appears outside positions 4, 5, 10, 11 and 12. An
     * empty array, or one holding only zeros and negatives there, gives false.
     */
    public static boolean hasActiveParam(int[] params) {
        boolean hasActive = false;
        for (int i = 0; i < params.length; i++) {
            if (i == 4 || i == 5 || i == 10 || i == 11 || i==12) {
                // ignore this
            } else {
                if (params[i] > 0) {
                    hasActive = true;
                    break;
                }
            }
        }
        return hasActive;
    }

    /**
     * The first substring that matches picks the segment type, so the order matters: "Eyebrow" is
     * tested before "Eye", which would also match it. For "Lash" and "Line", a name ending in
     * "down" selects the lower segment. A name that matches nothing returns currentParams
     * unchanged.
     */
    public static int[] applyParamsByName(String typeName, int[] params, int[] currentParams) {
        int[] fullParams = currentParams;
        if (typeName.contains("Lips")) {
            fullParams = rebuildParams(13, params, currentParams);
        } else if (typeName.contains("Skin")) {
            fullParams = rebuildParams(1, params, currentParams);
        } else if (typeName.contains("Thin")) {
            fullParams = rebuildParams(18, params, currentParams);
        } else if (typeName.contains("Blusher")) {
            fullParams = rebuildParams(12, params, currentParams);
        } else if (typeName.contains("Eyebrow")) {
            fullParams = rebuildParams(6, params, currentParams);
        } else if (typeName.contains("Eye")) {
            fullParams = rebuildParams(15, params, currentParams);
        } else if (typeName.contains("Shadow")) {
            fullParams = rebuildParams(7, params, currentParams);
            // updateParams sets the shadow slot to 1, so the block count is derived from param's
            // length: 10 to 19 ints mean 1 block, 20 to 26 mean 2, and 27 to 39 mean 3. For
            // example, a 26-int array stores 2, which getTotalSize reads back as a 26-int span.
            if (params.length > 9) {
                if (hasActiveParam(params)) {
                    if (params.length > 9 && params.length <= 19) {
                        fullParams[7] = 1;
                    } else if (params.length > 19 && params.length <= 26) {
                        fullParams[7] = 2;
                    } else if (params.length > 26 && params.length <= 39) {
                        fullParams[7] = 3;
                    }
                }
            }
        } else if (typeName.contains("Lash")) {
            fullParams = rebuildParams(typeName.endsWith("down") ? 11 : 10, params, currentParams);
        } else if (typeName.contains("Line")) {
            fullParams = rebuildParams(typeName.endsWith("down") ? 9 : 8, params, currentParams);
        } else if (typeName.contains("Chin")) {
            fullParams = rebuildParams(16, params, currentParams);
        } else if (typeName.contains("Black")) {
            fullParams = rebuildParams(2, params, currentParams);
        } else if (typeName.contains("Teeth")) {
            fullParams = rebuildParams(17, params, currentParams);
        } else if (typeName.contains("Bright")) {
            fullParams = rebuildParams(5, params, currentParams);
        } else if (typeName.contains("Iris")) {
            fullParams = rebuildParams(3, params, currentParams);
        } else if (typeName.contains("Nose")) {
            fullParams = rebuildParams(4, params, currentParams);
        } else if (typeName.contains("Foundation")) {
            fullParams = rebuildParams(0, params, currentParams);
        }  else if (typeName.contains("ManualFace")) {
            fullParams = rebuildParams(19, params, currentParams);
        }
        return fullParams;
    }

    /**
     * Gives the size of segment index, using its own header slot as the block count.
     */
    public static int getSegmentSizeAt(int index, int[] params) {
        return getSegmentSize(index, params[index]);
    }

    /**
     * Null gives an empty string; otherwise each value is followed by a comma, so {3, 5} gives
     * "3,5,".
     */
    public static String joinParams(int[] param) {
        if (param == null) {
            return "";
        }
        StringBuilder retValue = new StringBuilder();
        for (int i : param) {
            retValue.append(i).append(",");
        }
        return retValue.toString();
    }

    /**
     * src is the bitmap to render from and dst is the preferred output; when dst is null, a
     * mutable copy of src is used instead. The last path component of imagePath names the effect
     * and selects both the JSON config entry and the branch, while the directory part goes to
     * makeupFace. Each branch yields null when makeupFace does not return 1, and any exception is
     * logged and also yields null.
     */
    private Bitmap processBitmap(Bitmap src, Bitmap dst) {
        try {
            JSONObject cfg = activity.getMakeupConfig();
            String cfgFilePath = imagePath.substring(0, imagePath.lastIndexOf(File.separator));
            String typeStr = imagePath.substring(imagePath.lastIndexOf(File.separator) + 1);
            int ret = -1;
            Bitmap result;
            // Skin renders in two passes. The first applies only the skin values, on a fresh
            // 21-slot header, over a copy of the work bitmap. The second applies currentParams
            // over that first result.
            if (typeStr.contains("Skin")) {// 皮肤调色需要重新计算
                int[] tempParams = new int[21];
                JSONArray array = cfg.getJSONArray(typeStr);
                int[] tempParams2 = new int[array.length()];
                for (int i = 0; i < array.length(); i++) {
                    tempParams2[i] = array.getInt(i);
                }
                tempParams = applyParamsByName(typeStr, tempParams2, tempParams);
                Bitmap skinBitmap = activity.getWorkBitmap().copy(Bitmap.Config.ARGB_8888, true);
                FaceDetector.getInstance(activity.getApplicationContext()).makeupFace(activity.getWorkBitmap(), skinBitmap,
                        activity.getTouchPoints(), cfgFilePath, tempParams);
                // The intermediate bitmap is reported together with the first skin config value.
                if (listener != null) {
                    listener.onPartialResult(skinBitmap, tempParams2[0]);
                }
                result = skinBitmap.copy(Bitmap.Config.ARGB_8888, true);
                ret = FaceDetector.getInstance(activity.getApplicationContext()).makeupFace(skinBitmap, result,
                        activity.getTouchPoints(), cfgFilePath, currentParams);
                // On failure, the skin-based copy stays as result and the name continues through
                // the chain below.
                if (ret == 1) {
                    return result;
                }
            } else {
                result = dst;
            }
            if (result == null) {
                result = src.copy(Bitmap.Config.ARGB_8888, true);
            }
            // Manual regions are applied only once the activity reports an adjusted beauty; the
            // region values go into segment 19 at five ints per region.
            if (activity.hasAdjustedBeauty() && typeStr.contains("ManualFace")) {
                JSONArray array = cfg.getJSONArray(typeStr);
                faceRegion = new int[array.length()];
                for (int i = 0; i < array.length(); i++) {
                    faceRegion[i] = array.getInt(i);
                }
                int[] tParams = applyParamsByName(typeStr, faceRegion, currentParams);
                Bitmap temp = src;
                // While the activity is processing and no dialog is shown, rendering starts from a
                // non-mutable copy of the work bitmap instead of src.
                if (activity.isProcessing() && !activity.isDialogShown()) {
                    temp = activity.getWorkBitmap().copy(Bitmap.Config.ARGB_8888, false);
                }
                ret = FaceDetector.getInstance(activity.getApplicationContext()).makeupFace(temp, result, baseParams,
                        cfgFilePath, tParams);
                // currentParams takes the merged params before the status check, so a failed
                // render still changes them.
                currentParams = tParams;
                if (ret != 1) {
                    result = null;
                }
            } else if (typeStr.contains("Spot")) {
                // Spot passes the activity's touch points in place of baseParams and leaves
                // currentParams as they are.
                ret = FaceDetector.getInstance(activity.getApplicationContext()).makeupFace(src, result,
                        activity.getTouchPoints(), cfgFilePath, currentParams);
                if (ret != 1) {
                    result = null;
                }
            } else if (typeStr.contains("Position")) {
                // Position renders currentParams as they are, without merging any config values.
                Bitmap temp = src;
                if (activity.isProcessing() && !activity.isDialogShown()) {
                    temp = activity.getWorkBitmap().copy(Bitmap.Config.ARGB_8888, false);
                }
                ret = FaceDetector.getInstance(activity.getApplicationContext()).makeupFace(temp, result, baseParams,
                        cfgFilePath, currentParams);
                if (ret != 1) {
                    result = null;
                }
            } else if (typeStr.contains("Lash") || typeStr.contains("Line")) {
                // The config entry's first object holds separate "up" and "down" arrays.
                JSONObject eye = cfg.getJSONArray(typeStr).getJSONObject(0);
                JSONArray up = eye.getJSONArray("up");
                JSONArray down = eye.getJSONArray("down");
                int[] tempParamsUp = new int[up.length()];
                int[] tempParamsDown = new int[down.length()];
                for (int i = 0; i < up.length(); i++) {
                    tempParamsUp[i] = up.getInt(i);
                }
                for (int i = 0; i < down.length(); i++) {
                    tempParamsDown[i] = down.getInt(i);
                }
                // The "up" values go to the upper segment (Lash 10, Line 8) and the "down" values
                // to the lower one (Lash 11, Line 9).
                int[] tParams2 = applyParamsByName(typeStr + "up", tempParamsUp, currentParams);
                tParams2 = applyParamsByName(typeStr + "down", tempParamsDown, tParams2);
                Bitmap temp = src;
                if (activity.isProcessing() && !activity.isDialogShown()) {
                    temp = activity.getWorkBitmap().copy(Bitmap.Config.ARGB_8888, false);
                }
                ret = FaceDetector.getInstance(activity.getApplicationContext()).makeupFace(temp, result, baseParams,
                        cfgFilePath, tParams2);
                currentParams = tParams2;
                if (ret != 1) {
                    result = null;
                }
            } else if (typeStr.contains("Teeth")) {
                JSONArray array = cfg.getJSONArray("Teeth");
                int[] tempParams2 = new int[array.length()];
                for (int i = 0; i < array.length(); i++) {
                    tempParams2[i] = array.getInt(i);
                }
                // 取出最后一个数字作为美白度
                String level = typeStr.substring(5);
                // The text after the first five characters must be an integer; for example,
                // "Teeth60" gives 60. A non-number throws, and the catch below returns null. A
                // value outside 0 to 100 keeps the config's own last value.
                int levelInt = Integer.parseInt(level);
                if (levelInt >= 0 && levelInt <= 100) {
                    tempParams2[tempParams2.length - 1] = levelInt;
                }

                int[] tParams2 = applyParamsByName(typeStr, tempParams2, currentParams);
                Bitmap temp = src;
                if (activity.isProcessing() && !activity.isDialogShown()) {
                    temp = activity.getWorkBitmap().copy(Bitmap.Config.ARGB_8888, false);
                }
                ret = FaceDetector.getInstance(activity.getApplicationContext()).makeupFace(temp, result, baseParams,
                        cfgFilePath, tParams2);
                currentParams = tParams2;
                if (ret != 1) {
                    result = null;
                }
            } else if (typeStr.contains("Random")) {
                Bitmap temp = src;
                if (activity.isProcessing() && !activity.isDialogShown()) {
                    // Random starts from the backup bitmap rather than the work bitmap.
                    temp = activity.getBackupBitmap().copy(Bitmap.Config.ARGB_8888, false);
                }
                ret = FaceDetector.getInstance(activity.getApplicationContext()).makeupFace(temp, result, baseParams,
                        cfgFilePath, currentParams);
                if (ret != 1) {
                    result = null;
                }
            } else {
                JSONArray array = cfg.getJSONArray(typeStr);
                int[] tempParams2 = new int[array.length()];
                for (int i = 0; i < array.length(); i++) {
                    tempParams2[i] = array.getInt(i);
                }
                if (typeStr.contains("Shadow")) {
                    boolean no = false;
                    if (!hasActiveParam(tempParams2)) {
                        no = true;
                    }
                    if (tempParams2.length > 0 && tempParams2.length < 13) {
                        // An inactive shadow config, or one ending in 0, becomes an all-zero array
                        // of 19, 26 or 39 ints chosen by the current header, and updateParams
                        // removes that many ints.
                        if (tempParams2[tempParams2.length - 1] == 0 || no) {
                            // 1段
                            if (currentParams[7] == 1) {
                                // Nineteen zeros cover one block. If the stored count is none of
                                // 1, 2 or 3, the config array stays as read.
                                tempParams2 = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
                            } else if (currentParams[7] == 2) {// 2段
                                tempParams2 = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                                        0, 0, 0, 0, 0, 0 };
                            } else if (currentParams[7] == 3) {// 3段
                                tempParams2 = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                                        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
                            }
                        }
                    } else if (tempParams2.length == 13) {

                    } else if (tempParams2.length > 13 && tempParams2.length <= 26) {
                        if (no) {

                        } else {

                        }
                    } else if (tempParams2.length > 23 && tempParams2.length <= 39) {// 为3组参数
                        if (!no) {

                        } else {

                        }
                    }
                }
                if (typeStr.contains("Iris")) {
                    // 虹膜参数
                } else if (typeStr.contains("Nose")) {
                    // 修容参数
                } else if (typeStr.contains("Foundation")) {
                    if (hasActiveParam(tempParams2)) {
                        // 美白参数
                    } else {

                    }
                }
                // Shadow configs may have been rewritten above; every other name in this branch
                // merges its config values as read.
                int[] tParams2 = applyParamsByName(typeStr, tempParams2, currentParams);
                Bitmap temp = src;
                if (activity.isProcessing() && !activity.isDialogShown()) {
                    temp = activity.getWorkBitmap().copy(Bitmap.Config.ARGB_8888, false);
                }
                ret = FaceDetector.getInstance(activity.getApplicationContext()).makeupFace(temp, result, baseParams,
                        cfgFilePath, tParams2);
                currentParams = tParams2;
                if (ret != 1) {
                    result = null;
                }
            }
            return result;
        } catch (Exception e) {
            Log.e(tag, "processBitmap ", e);
        }
        return null;
    }

    /**
     * After ten seconds, the timer thread calls finishProcessing(null), which reports failure
     * unless onPostExecute has already finished the task.
     */
    private void scheduleTimeout() {
        timeoutTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                finishProcessing(null);
            }
        }, 1000 * 10);
    }

    /**
     * values[0] is the source and values[1] the destination. The timer starts before rendering
     * begins, and an exception or running out of memory yields null.
     */
    protected Bitmap processImages(Bitmap... values) {
        try {
            scheduleTimeout();
            return processBitmap(values[0], values[1]);
        } catch (Exception e) {

        } catch (OutOfMemoryError ome) {

        }
        return null;
    }

    /**
     * The timer and onPostExecute both end up here, and the synchronized check lets only the first
     * caller through, because that caller cancels and clears the timer. Nothing more happens if
     * the activity is missing, finishing or destroyed. A null result sends message 18 instead of
     * delivering anything, and a cancelled task delivers nothing.
     */
    protected void finishProcessing(Bitmap result) {
        synchronized (this) {
            if (timeoutTimer != null) {
                timeoutTimer.cancel();
                timeoutTimer = null;
            } else {
                return;
            }
        }
        try {
            if (activity != null && !activity.isFinishing()) {
                if (activity.isDestroyed()) {
                    return;
                }
            } else {
                return;
            }
        } catch (Throwable e) {

        }
        if (showProgressMsg) {
            activity.uiHandler.sendEmptyMessage(9);
        }

        if (result == null) {
            activity.uiHandler.sendEmptyMessage(18);
            return;
        }

        if (!isCancelled()) {
            if (callback != null) {
                // The callback receives currentParams as processBitmap left them.
                callback.onParamsReady(result, currentParams);
            } else {
                activity.setResultBitmap(result);
            }
            ImageProcessingTask.super.onPostExecute(result);
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The argument array must be a Bitmap[] holding the source and then the destination, or
        // the cast throws.
        return processImages((Bitmap[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        finishProcessing((Bitmap) result);
    }

    @Override
    protected void onPreExecute() {
        // Sent even when showProgressMsg is false, unlike message 9 in finishProcessing.
        activity.uiHandler.sendEmptyMessage(8);
        // 此函数会被主线程同步执行
        super.onPreExecute();
    }

    public interface OnParamsReadyListener {
        void onParamsReady(Bitmap result, int[] params);
    }

    /**
     * The skin branch passes its first config value as the int argument.
     */
    public interface OnResultListener {
        public void onPartialResult(Bitmap result, int indent);
    }

    private OnResultListener listener;
}
