/*
 * Detects face key points in the first input bitmap on a background thread. When a face is found,
 * it applies a makeup pass and colour balance to a mutable copy of that bitmap. The detected data
 * array returns to the main thread, where deliverPoints swaps the copy into DecorateActivity and
 * then reports the points through onScanResult. resultBitmap carries the copy from the background
 * step to the main-thread step.
 */
package com.brarara.sdk.decorate.task2;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.brarara.library.face.FaceDetector;
import com.brarara.sdk.decorate.DecorateActivity;
import com.brarara.sourcecenter.LoadResourceTask;
import com.brarara.sourcecenter.vo.PathUtil;

/**
 * 获取人脸轮廓点
 */
public class FaceDataTask extends AsyncTask<Bitmap, Void, int[]> {
    private DecorateActivity activity;
    /**
     * Style description passed unchanged to makeupFaceWithJson.
     */
    final public String styleJson = "{\"styleName\":\"Stylelow\",\"stylePara\":[\n{\"pName\":\"Skin\",\"pArray\":[45,36],\"pNum\":2,\"pType\":1},\n{\"pName\":\"Black\",\"pArray\":[30],\"pNum\":1,\"pType\":2},\n{\"pName\":\"Nose\",\"pArray\":[1,28,14,130,14,17,43,138,43,49,147,80,147,106,147,26,187,80,203,133,187,20],\"pNum\":22,\"pType\":4},\n{\"pName\":\"Eye\",\"pArray\":[1,30],\"pNum\":2,\"pType\":15},\n{\"pName\":\"Chin\",\"pArray\":[10],\"pNum\":1,\"pType\":16},\n{\"pName\":\"BrightEye\",\"pArray\":[65],\"pNum\":1,\"pType\":5},\n{\"pName\":\"Thin\",\"pArray\":[20],\"pNum\":1,\"pType\":18}\n],\n\"lanArray\":[{\"lanId\":0,\"lanName\":\"低\"}, {\"lanId\":1,\"lanName\":\"Low\"}\n]}";
    private int[] presetPoints;
    private Bitmap resultBitmap;

    /**
     * A non-null presetPoints selects manual detection; the one-argument constructor leaves it
     * null, which selects automatic detection.
     */
    public FaceDataTask(DecorateActivity sourceImageFragment, int[] presetPoints) {
        this(sourceImageFragment);
        this.presetPoints = presetPoints;
    }

    public FaceDataTask(DecorateActivity sourceImageFragment) {
        this.activity = sourceImageFragment;
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected int[] detectFacePoints(Bitmap... bitmaps) {
        /** 检测到人脸关键点 位置信息 */
        int[] facePoints = null;

        try {
            // Resource loading failures are logged, and detection still runs.
            new LoadResourceTask(activity).loadDecorateAssetsResource();
        } catch (Throwable e) {
            Log.e("GetFaceDataTask", "doInBackground loadRrsource", e);
        }
        // Fixed-size output buffers filled by the detector; data is what the task returns, and
        // points feeds the makeup call.
        int[] data = new int[30];
        int[] points = new int[100];
        int ret;
        if (presetPoints == null) {
            ret = FaceDetector.getInstance(activity.getApplicationContext()).getFullFaceData(bitmaps[0], data, points);
        } else {
            ret = FaceDetector.getInstance(activity.getApplicationContext()).manualGetFullFaceData(bitmaps[0], presetPoints, data, points);
        }
        //识别到人脸
        if (ret > 0 && !bitmaps[0].isRecycled()) {
            /**底图用于保存结果数据 */
            resultBitmap = bitmaps[0].copy(bitmaps[0].getConfig(), true);
            ret = FaceDetector.getInstance(activity.getApplicationContext()).makeupFaceWithJson(bitmaps[0], resultBitmap, points, PathUtil.getMakeupPath(activity), styleJson);
            // Colour balance runs only after a successful makeup pass, but resultBitmap and the
            // returned data are set either way.
            if (ret > 0) {
                FaceDetector.getInstance(activity.getApplicationContext()).colorBalance(resultBitmap, 50, 48, 50);
            }
            facePoints = data;
        }
        return facePoints;
    }


    protected void deliverPoints(int[] pointsArray) {
        super.onPostExecute(pointsArray);

        // When no face was found, resultBitmap is null, the current image is kept and onScanResult
        // receives null.
        if (resultBitmap != null) {
            //替换原图
            activity.replaceBitmap(resultBitmap);
        }
        activity.onScanResult(pointsArray);
    }

    @Override
    protected int[] doInBackground(Bitmap... bitmaps) {
        return detectFacePoints(bitmaps);
    }

    @Override
    protected void onPostExecute(int[] pointsArray) {
        deliverPoints(pointsArray);
    }
}
