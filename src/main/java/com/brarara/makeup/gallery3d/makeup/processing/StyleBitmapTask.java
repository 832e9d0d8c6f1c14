/*
 * Applies make-up from an int array of per-type values to a bitmap in the background.
 * processBitmap packs the values with MakeupRenderTask.packParams and passes them, with params and
 * the make-up path, to FaceDetector.makeupFace. The detector writes into the target or into a
 * mutable copy of the source. A 20-second Timer and onPostExecute both end in finishWith, where
 * the first call clears the timer and routes the result to message 18 on failure, to the callback,
 * or to the activity.
 */
package com.brarara.makeup.gallery3d.makeup.processing;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.brarara.library.face.FaceDetector;
import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;

import java.util.Timer;
import java.util.TimerTask;

public class StyleBitmapTask extends AsyncTask<Bitmap, Void, Bitmap> {
    public static int CODE = 2152;

    /**
     * Receives the result together with the unpacked values array given to the constructor, so the
     * caller can tie the bitmap to its settings.
     */
    public interface StyleCallback {
        void onStyleReady(Bitmap bitmap, int[] values);
    }

    private final String tag = StyleBitmapTask.class.getSimpleName();

    private Context context;
    private int[] params;
    private int[] values;
    private MakeUpActivity activity;
    /**
     * No code in this class changes it, so the loading indicator, the activity checks and the
     * failure message always apply.
     */
    private boolean enabled = true;
    private StyleCallback callback;
    private Timer timer = new Timer();

    public StyleBitmapTask(MakeUpActivity activity, int[] params, int[] values) {
        this.activity = activity;
        this.context = activity;
        this.params = params;
        this.values = values;
    }

    public StyleBitmapTask(MakeUpActivity activity, int[] params, int[] values,
                           StyleCallback callback) {
        this(activity, params, values);
        this.callback = callback;
    }

    /**
     * Returns the target only when the detector reports 1. Any other code, or any Throwable
     * including one from packing, gives null.
     */
    private Bitmap processBitmap(Bitmap originalBitmap, Bitmap targetBitmap) {
        try {
            if (targetBitmap == null) {
                targetBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
            }
            ImageProcessingTask.logParams("transfer before >>>", values);
            // values must hold at least 21 entries for packParams.
            int[] packParams = MakeupRenderTask.packParams(values);
            ImageProcessingTask.logParams("transfer after >>>", packParams);
            int result = FaceDetector.getInstance(context.getApplicationContext()).makeupFace(originalBitmap, targetBitmap, this.params, MakeUpActivity.getMakeupPath(context), packParams);
            if (result == 1) {
                return targetBitmap;
            }
        } catch (Throwable throwable) {
            Log.e(tag, "processBitmap ", throwable);
        }
        return null;
    }

    /**
     * After 20000 ms, posts finishWith(null) to the activity's uiHandler so a stalled detector
     * still ends the task.
     */
    private void scheduleTimeout() {

        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (enabled) {
                    activity.uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            finishWith(null);
                        }
                    });
                }
            }
        }, 20000L);
    }

    protected Bitmap renderBitmaps(Bitmap... bitmaps) {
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
     * Cancellation is checked before the null branch here, so a cancelled task sends neither the
     * failure message nor a result.
     */
    protected void finishWith(final Bitmap result) {
        if (timer == null) {
            return;
        }
        timer.cancel();
        timer = null;
        if (enabled) {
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
        if (isCancelled()) {
            return;
        }
        if (result == null && enabled) {
            activity.uiHandler.sendEmptyMessage(18);
        } else {
            if (callback != null) {
                callback.onStyleReady(result, values);
            } else if (enabled) {
                activity.setResultBitmap(result);
            }
            super.onPostExecute(result);
        }
    }

    @Override
    protected void onPreExecute() {
        if (enabled) {
            activity.showLoading();
        }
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
