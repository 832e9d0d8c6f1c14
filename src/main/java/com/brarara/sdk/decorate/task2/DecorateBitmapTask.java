/*
 * Runs one detector call off the main thread that reads the image at sourcePath, writes to the
 * decorate output path and returns a bitmap plus a four-int result array. doInBackground goes
 * through processBitmaps to process, and onPostExecute goes through deliverResult, which hands
 * both the bitmap and the array to ResultCallback on the main thread.
 */
package com.brarara.sdk.decorate.task2;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.brarara.library.face.FaceDetector;
import com.brarara.sourcecenter.vo.PathUtil;

/**
 * 矫正 原始位图 和 模板位图 到一样大小， 并获取 模板在原始图的坐标
 */
public class DecorateBitmapTask extends AsyncTask<Bitmap, Void, Bitmap> {

    private String outputPath;

    private ResultCallback listener;

    private Context context;

    private int[] presetPoints;
    private String sourcePath;
    private int[] resultPoints;


    public DecorateBitmapTask(Context context, String sourcePath, ResultCallback listener) {
        this(context, sourcePath, null, listener);
    }
    /**
     * A null presetPoints becomes {0, 0}, so the detector never receives null for it.
     */
    public DecorateBitmapTask(Context context, String sourcePath, int[] presetPoints, ResultCallback listener) {
        this.context = context;
        this.listener = listener;
        this.sourcePath = sourcePath;
        this.outputPath = PathUtil.getDecoratePath(context);
        if (presetPoints == null) {
            presetPoints = new int[]{0, 0};
        }
        this.presetPoints = presetPoints;

    }

    /**
     * Any Exception or OutOfMemoryError is printed and swallowed, and null is returned instead.
     */
    private synchronized Bitmap process(Bitmap... bitmaps) {
        Bitmap outputBitmap = null;
        String path = outputPath;
        try {
            // Allocated before the detector call, so the callback still gets an array when that
            // call fails.
            resultPoints = new int[4];
            outputBitmap = FaceDetector.getInstance(context.getApplicationContext()).getModelAreaWithJson(path, sourcePath, resultPoints, presetPoints);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return outputBitmap;
    }

    @Override
    protected Bitmap doInBackground(Bitmap... bitmaps) {
        return this.processBitmaps(bitmaps);
    }

    protected Bitmap processBitmaps(Bitmap... bitmaps) {
        return process(bitmaps);
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        deliverResult(bitmap);

    }

    /**
     * Runs on the main thread; the listener may be null, and it receives a null bitmap when
     * processing failed.
     */
    protected void deliverResult(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        if (listener != null)
            listener.onResult(bitmap, resultPoints);
    }

    public interface ResultCallback {
        void onResult(Bitmap bitmap, int[] pointsResult);
    }
}
