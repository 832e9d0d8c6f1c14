package com.brarara.library.util;

import android.app.Activity;
import android.net.Uri;

/**
 * The decoration editor's form of the one save task (makeup.gallery3d.makeup.processing.SaveTask):
 * writes bitmaps[0] as a JPEG into the camera folder and the media store, then reports the new
 * uri and file path on the UI thread.
 */
public class ImageSaveTask extends com.brarara.makeup.gallery3d.makeup.processing.SaveTask {

	public interface SaveCallback {
		void onStart();

		void onSaved(Uri resultUri, String filepath);

		/** Nothing was saved (the task has told the user): the loading dialog is closed. */
		void onFailed();
	}

	public ImageSaveTask(Activity activity, Uri originalUri, String title, final SaveCallback callback) {
		super(activity, originalUri, title, new SaveListener() {
			@Override
			public void onSaveFailed() {
				callback.onStart();
			}

			@Override
			public void onSaveSuccess(Uri uri, String path) {
				callback.onSaved(uri, path);
			}

			@Override
			public void onSaveError() {
				callback.onFailed();
			}
		});
	}
}
