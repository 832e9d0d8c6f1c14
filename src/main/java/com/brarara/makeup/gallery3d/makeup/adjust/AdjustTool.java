/*
 * Base class for adjust tools. It receives a processed bitmap and its point array from an
 * ImageProcessingTask and shows the bitmap at once. apply then commits that result to the activity
 * and runs the onPrepare and onAfterApply hooks, which subclasses may override.
 */
package com.brarara.makeup.gallery3d.makeup.adjust;

import android.graphics.Bitmap;

import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;
import com.brarara.makeup.gallery3d.makeup.processing.ImageProcessingTask;

public abstract class AdjustTool implements ImageProcessingTask.OnParamsReadyListener {

    protected MakeUpActivity activity;
    protected Bitmap bitmap;
    protected boolean dirty = false;
    public int[] points;
    private int[] savedPoints;

    public void onPrepare() {
    }

    @Override
    public void onParamsReady(Bitmap bitmap, int[] points) {
        this.bitmap = bitmap;
        this.points = points;
        // savedPoints and points refer to the same array, so a later change made through either
        // field is visible through both.
        this.savedPoints = points;
        if (bitmap != null) {
            this.activity.getTouchView().setImageBitmap(this.bitmap);
        }
    }

    public boolean apply() {
        // The touch view is reset to the activity's points whether or not a bitmap arrived. The
        // result bitmap, saved positions and the copy into touchPoints happen only when one did.
        // savedPoints must not be longer than touchPoints, and apply always returns true.
        this.activity.getTouchView().setPoints(this.activity.getTouchPoints());
        if (bitmap != null) {
        	this.activity.setResultBitmap(bitmap);
            this.activity.setSavedPositions(points);
            for (int i = 0; i < this.savedPoints.length; i++) {
                this.activity.touchPoints[i] = this.savedPoints[i];
            }
        }
        onPrepare();
        onAfterApply();
        return true;
    }

    public void onAfterApply() {
    }

    public int[] getPoints() {
        return points;
    }
}
