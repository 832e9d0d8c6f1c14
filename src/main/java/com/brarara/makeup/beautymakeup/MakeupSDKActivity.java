/*
 * Takes a photo for an outside caller, opens it in MakeUpActivity and returns the edited result.
 * onCreate starts the camera with request 98, and the camera result opens the editor with request
 * 99. The editor's result Uri becomes this activity's RESULT_OK data. imagePath, the file the
 * camera writes to, is saved across recreation so a recreated activity still knows where to look.
 */
package com.brarara.makeup.beautymakeup;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.brarara.camerasdk.CameraActivity;
import com.brarara.makeup.config.AppUtils;
import com.brarara.makeup.config.CameraStorage;
import com.brarara.makeup.config.MakeupToast;
import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;

import java.io.File;

public class MakeupSDKActivity extends Activity {
	private String imagePath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			imagePath = savedInstanceState.getString("imagePath");
		} else {
			startCapture();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("imagePath", imagePath);
	}

	private void startCapture() {
		Intent intent = new Intent();
		try {
			launchCamera(intent);
		} catch (Exception e) {
			// If the camera cannot be started, a toast shows for 2000 ms and the activity stays
			// open.
			MakeupToast.getInstance().showWithDuration("未能从相机获取图片",
					2000, this);
		}
	}

	private void handlePickedUri(Uri photoUri) {
		setResult(RESULT_OK, new Intent().setData(photoUri));
	}

	private void openEditor(Uri uri, boolean hasDelete) {
		Intent intent = new Intent(this, MakeUpActivity.class);
		intent.putExtra("isChoosePhoto", hasDelete);
		// An outside launch: the editor returns the saved photo right after Save, no share page.
		intent.putExtra("is_from_third_party", true);
		intent.setData(uri);
		startActivityForResult(intent, 99);
	}

	public void launchCamera(Intent intent) {
		// When AppUtils.isXiaomi() is true, the passed intent is replaced by the in-app camera
		// (camerasdk.CameraActivity).
		// Otherwise the system capture action is used.
		if (AppUtils.isXiaomi()) {
			intent = new Intent(this, CameraActivity.class);
		} else {
			intent.setAction("android.media.action.IMAGE_CAPTURE");
		}
		// The target file is named from the current time in milliseconds inside
		// CameraStorage.cameraDir, which is created if missing. "output" is the extra key the
		// system capture action reads for its destination.
		String imageDir = CameraStorage.cameraDir + File.separator;
		String imageName = System.currentTimeMillis() + ".jpg";
		File tmpFile = new File(imageDir);
		if (!tmpFile.exists()) {
			tmpFile.mkdirs();
		}
		File dest = new File(imageDir, imageName);
		imagePath = imageDir + imageName;
		intent.putExtra("output", Uri.fromFile(dest));
		this.startActivityForResult(intent, 98);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A non-OK result from either request ends the activity without setting a result.
		if (resultCode != RESULT_OK) {
			finish();
		} else if (requestCode == 99) {
			handlePickedUri(data.getData());
			finish();
		} else {
			// If no path was recorded, the returned Uri's path is used instead. A missing or empty
			// path, or a file that does not exist, ends the activity.
			if (imagePath == null && data != null && data.getData() != null) {
				imagePath = data.getData().getPath();
			}
			if (imagePath != null && imagePath.length() > 0) {
				File tmpFile = new File(imagePath);
				if (!tmpFile.exists()) {
					finish();
				} else {
					Uri uri = Uri.fromFile(tmpFile);
					openEditor(uri, false);
				}
			} else {
				finish();
			}
		}

	}
}
