/*
 * Runs face make-up on a bitmap in the background from a JSON parameter string and hands the
 * result to a callback or the owning activity. doInBackground passes the source bitmap and an
 * optional target bitmap to processBitmap. processBitmap parses the JSON into a CombineParam and
 * calls FaceDetector's JSON make-up only when style parameters are present. A 20-second Timer
 * starts with the work and races onPostExecute. Both end in finishWith, where the first call
 * cancels and clears the timer so the later call returns at once.
 */
package com.brarara.makeup.gallery3d.makeup.processing;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.brarara.library.face.FaceDetector;
import com.brarara.library.paramjson.CombineParam;
import com.brarara.library.util.BaseResult;
import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Async task that applies JSON make-up parameters to a bitmap.
 */
public class BitmapProcessTask extends AsyncTask<Bitmap, Void, Bitmap> {

    /**
     * Async task callback.
     */
    public interface BitmapCallback {

        /**
         * Invoked from on job complete.
         *
         * @param bitmap processed bitmap.
         */
        void onBitmapReady(Bitmap bitmap);
    }

    private final String tag = BitmapProcessTask.class.getSimpleName();

    private Context context;
    private int[] params;
    private MakeUpActivity activity;
    /**
     * No code in this class reassigns it, so every branch guarded by it runs, including
     * showLoading, the activity lifecycle checks and the failure message.
     */
    private boolean notifyActivity = true;
    private String paramJson;
    private BitmapCallback callback;
    /**
     * Also acts as a completion flag: finishWith and onCancelled set it to null, and finishWith
     * returns early once it is null.
     */
    private Timer timer = new Timer();

    public BitmapProcessTask(MakeUpActivity activity, int[] params, String paramJson) {
        this.activity = activity;
        this.context = activity;
        this.params = params;
        this.paramJson = paramJson;
    }

    public BitmapProcessTask(MakeUpActivity activity, int[] params, String paramJson,
                             BitmapCallback callback) {

        this(activity, params, paramJson);
        this.callback = callback;
    }

    /**
     * With no target, a mutable ARGB_8888 copy of the source becomes the target, so the detector
     * writes into the copy and leaves the source intact. Returns the target only when the detector
     * reports 1. Any other code, a JSON parse failure or any Throwable gives null.
     */
    private Bitmap processBitmap(Bitmap originalBitmap, Bitmap targetBitmap) {
        try {
            if (targetBitmap == null) {
                targetBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
            }
            CombineParam  combineParam = BaseResult.fromJson(paramJson.toString(), CombineParam.class);
            // without style parameters there is nothing to apply
            if(null == combineParam.stylePara || combineParam.stylePara.size()==0) {
                return targetBitmap;
            }
            int result = FaceDetector.getInstance(context).makeupFaceWithJson(originalBitmap, targetBitmap, this.params, MakeUpActivity.getMakeupPath(context), paramJson);
            if (result == 1) {
                return targetBitmap;
            }
        } catch (Throwable throwable) {
            Log.e(tag, "processBitmap ", throwable);
        }
        return null;
    }

    /**
     * After 20000 ms, posts finishWith(null) to the activity's uiHandler unless the task was
     * cancelled, so a detector that stalls still ends the task.
     */
    private void scheduleTimeout() {

        timer.schedule(new TimerTask() {
            @Override public void run() {
                if (notifyActivity && !isCancelled()) {
                    activity.uiHandler.post(new Runnable() {
                        @Override public void run() {
                            finishWith(null);
                        }
                    });
                }
            }
        }, 20000L);
    }

    /**
     * Expects at least two bitmaps, and the second may be null. scanFinished is set in finally, so
     * it becomes true on success, failure and exception alike.
     */
    protected Bitmap renderBitmaps(Bitmap...bitmaps) {
        try {
            scheduleTimeout();
            return processBitmap(bitmaps[0], bitmaps[1]);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        } finally {
            MakeUpActivity.scanFinished = true;
        }
    }

    /**
     * A null result, from a failure or from the timeout, sends message 18 to the activity's
     * handler. The cancellation check applies only to non-null results, which go to the callback
     * if one is set and otherwise to setResultBitmap.
     */
    protected void finishWith(final Bitmap result) {
        if (timer == null) {
            return;
        }
        // The timer is cleared before anyone is notified, so whichever of the timeout and
        // onPostExecute comes second returns at the null check.
        timer.cancel();
        timer = null;
        if (notifyActivity) {
            try {
                if (activity == null || activity.isFinishing()) {
                    return;
                }

                if (activity.isDestroyed()) {
                    return;
                }
            } catch (Throwable ignore) {
            }
        }

        if (result == null && notifyActivity) {
            activity.uiHandler.sendEmptyMessage(18);
        } else {

            if (isCancelled()) {
                return;
            }

            if (callback != null) {
                callback.onBitmapReady(result);
            } else if (notifyActivity) {
                activity.setResultBitmap(result);
            }

            super.onPostExecute(result);
        }
    }

    @Override protected void onPreExecute() {
        if (notifyActivity) {
            activity.showLoading();
        }
        super.onPreExecute();
    }

    @Override protected Bitmap doInBackground(Bitmap... params) {
        return renderBitmaps(params);
    }

    @Override protected void onPostExecute(Bitmap result) {
        finishWith(result);
    }

    /**
     * Dropping the timer stops the pending timeout and makes any later finishWith call return
     * without notifying anyone.
     */
    @Override protected void onCancelled(Bitmap result) {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

}
