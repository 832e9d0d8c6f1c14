package com.brarara.albumsdk.ui;

import android.content.Context;

/**
 * One loading dialog at a time for the camera, shown and dismissed statically. It is the
 * library's LoadingDialog, which shows its animation and no text.
 */
public class LoadingDialog {

	private static com.brarara.library.ui.LoadingDialog dialog;

	public static void show(Context context, String message) {
		dismiss();
		dialog = new com.brarara.library.ui.LoadingDialog(context);
		dialog.show();
	}

	/**
	 * Safe to call when no dialog is showing.
	 */
	public static void dismiss() {
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			dialog = null;
		}
	}
}
