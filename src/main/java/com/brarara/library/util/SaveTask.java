package com.brarara.library.util;

import android.app.Activity;
import android.net.Uri;

/**
 * The photo editor's form of the one save task (makeup.gallery3d.makeup.processing.SaveTask):
 * writes bitmaps[0] as a JPEG into the camera folder and the media store, then reports the new
 * uri and file path on the UI thread.
 */
public class SaveTask extends com.brarara.makeup.gallery3d.makeup.processing.SaveTask {

	public interface Callback {
		void onStart();

		void onSuccess(Uri outputUri, String outPath);

		/** Nothing was saved (the task has told the user): the loading dialog is closed. */
		void onFailed();
	}

	public SaveTask(Activity activity, Uri sourceUri, String title, final Callback callback) {
		super(activity, sourceUri, title, new SaveListener() {
			@Override
			public void onSaveFailed() {
				callback.onStart();
			}

			@Override
			public void onSaveSuccess(Uri uri, String path) {
				callback.onSuccess(uri, path);
			}

			@Override
			public void onSaveError() {
				callback.onFailed();
			}
		});
	}
}
