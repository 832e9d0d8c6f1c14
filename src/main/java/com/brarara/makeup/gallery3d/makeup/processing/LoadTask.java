package com.brarara.makeup.gallery3d.makeup.processing;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.brarara.library.face.FaceDetector;
import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;
import com.brarara.makeup.gallery3d.makeup.MakeupBaseActivity;
import com.brarara.sourcecenter.LoadResourceTask;

/**
 * Unpacks the makeup resources, then finds the face of bitmaps[0] and hands the 100 face values
 * (null when no face was found) to the activity's setPositions. With eye points (x1, y1, x2, y2)
 * the detector starts from them instead of searching.
 */
public class LoadTask extends AsyncTask<Bitmap, Void, int[]> {
	private final String tag = LoadTask.class.getSimpleName();

	private MakeupBaseActivity activity;
	private int[] eyePoints;
	private boolean fromGallery;

	public LoadTask(MakeupBaseActivity activity) {
		this.activity = activity;
	}

	public LoadTask(MakeupBaseActivity activity, int[] eyePoints) {
		this(activity);
		this.eyePoints = eyePoints;
	}

	public void setFromGallery(boolean fromGallery) {
		this.fromGallery = fromGallery;
	}

	@Override
	protected void onPreExecute() {
		MakeUpActivity.scanFinished = false;
		super.onPreExecute();
	}

	@Override
	protected int[] doInBackground(Bitmap... bitmaps) {
		try {
			try {
				new LoadResourceTask(activity).loadAssetsResource();
			} catch (Throwable e) {
				Log.e(tag, "loadAssetsResource", e);
			}
			int[] data = new int[30];
			int[] points = new int[100];
			FaceDetector detector = FaceDetector.getInstance(activity.getApplicationContext());
			int ret;
			if (eyePoints == null) {
				ret = detector.getFullFaceData(bitmaps[0], data, points);
			} else {
				ret = detector.manualGetFullFaceData(bitmaps[0], eyePoints, data, points);
			}
			return ret > 0 ? points : null;
		} catch (Throwable e) {
			Log.e(tag, "doInBackground", e);
			return null;
		} finally {
			MakeUpActivity.scanFinished = true;
		}
	}

	@Override
	protected void onPostExecute(int[] points) {
		if (!activity.isFinishing()) {
			activity.setPositions(points);
		}
	}
}
