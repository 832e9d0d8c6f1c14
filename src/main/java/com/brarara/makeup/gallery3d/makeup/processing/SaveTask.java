package com.brarara.makeup.gallery3d.makeup.processing;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.brarara.beautysnap.R;
import com.brarara.makeup.config.CameraStorage;

import java.io.ByteArrayOutputStream;

/**
 * Writes bitmaps[0] as a JPEG into the camera folder and the media store, then reports the new
 * uri and file path; a failed save is told in a toast instead.
 */
public class SaveTask extends AsyncTask<Bitmap, Void, Uri> {

	public interface SaveListener {
		/** Called before the save starts (MakeUpActivity shows its loading dialog here). */
		void onSaveFailed();

		void onSaveSuccess(Uri uri, String path);

		/** Nothing was saved (the task has told the user): the loading dialog is closed. */
		void onSaveError();
	}

	private final String tag = SaveTask.class.getSimpleName();

	private Activity activity;
	private Uri sourceUri;
	private String title;
	private SaveListener listener;
	private String path;

	public SaveTask(Activity activity, Uri sourceUri, String title, SaveListener listener) {
		this.activity = activity;
		this.sourceUri = sourceUri;
		this.title = title;
		this.listener = listener;
	}

	@Override
	protected void onPreExecute() {
		if (listener != null) {
			listener.onSaveFailed();
		}
	}

	@Override
	protected Uri doInBackground(Bitmap... bitmaps) {
		try {
			long now = System.currentTimeMillis();
			String name = title != null ? title : "IMG_" + now;
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			bitmaps[0].compress(Bitmap.CompressFormat.JPEG, 100, stream);
			path = CameraStorage.getImageFilePath(name);
			return CameraStorage.saveImage(activity.getContentResolver(), name, now, null, 0,
					stream.toByteArray(), bitmaps[0].getWidth(), bitmaps[0].getHeight());
		} catch (Throwable e) {
			Log.e(tag, "save " + sourceUri, e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(Uri uri) {
		if (uri == null) {
			// Nothing was saved (the file or the media store could not be written): the loading
			// dialog shown at the start is closed and the failure told.
			if (listener != null) {
				listener.onSaveError();
			}
			Toast.makeText(activity, R.string.de_save_failed, Toast.LENGTH_SHORT).show();
		} else if (listener != null) {
			listener.onSaveSuccess(uri, path);
		}
	}
}
