/*
 * Demo screen with two buttons. One opens CameraActivity and the other opens Gallery, each started
 * for a result under its own request code. onActivityResult turns the returned Uri into a file
 * path with CameraUtils, decodes that file, and shows the Bitmap in the ImageView.
 */
package com.brarara.camerasdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.brarara.albumsdk.ResourceIds;
import com.brarara.albumsdk.app.Gallery;

/**
 * 调用本地相机，获取照片的例子
 */
public class MainActivity extends Activity {
	private Button cameraButton;
	private Button galleryButton;
	
	private ImageView imageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.LayoutRes.gycamera_test_mainactivity);

		cameraButton = findViewById(ResourceIds.IdRes.button1);
		galleryButton = findViewById(ResourceIds.IdRes.button2);
		imageView = findViewById(ResourceIds.IdRes.imageView1);
		
		cameraButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				launchCamera();
			}
		});

		galleryButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openGallery();
			}
		});
	}
	
	//打开相机页面
	private void launchCamera() {
		Intent intent = new Intent();
		intent.setClass(getBaseContext(), CameraActivity.class);
		// The request code 3023 must match the case in onActivityResult, or the photo is never
		// shown.
		startActivityForResult(intent, 3023);
	}
	
	//打开相册页面
	private void openGallery() {
		Intent intent = new Intent();
		intent.setClass(getBaseContext(), Gallery.class);
		// These extras tell Gallery where to go after a pick, and is_finish is set to true.
		intent.putExtra("goto_path",
				"com.brarara.gallery3d.makeup.MakeUpActivity");
		intent.putExtra("goto_packname", "com.brarara.camerabox");
		intent.putExtra("is_finish", true);
		startActivityForResult(intent, 3021);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is never checked, so a result is skipped only when the Intent or its Uri is
		// null.
		switch (requestCode) {
		case 3023:     //相机拍照结果返回
			if (data != null) {
				Uri uri = data.getData();
				if (uri != null) {
					String path = CameraUtils.getRealPathFromUri(uri, this);
					// decodeFile returns null when the file can't be decoded, and
					// setImageBitmap(null) then clears the view.
					Bitmap bmp = BitmapFactory.decodeFile(path);
					imageView.setImageBitmap(bmp);
				}
			} else {
				// This early return also skips super.onActivityResult.
				return;
			}
			break;
		case 3021:     //相册选择照片返回
			if (data != null) {
				Uri uri = data.getData();
				if (uri != null) {
					String path = CameraUtils.getRealPathFromUri(uri, this);
					Bitmap bmp = BitmapFactory.decodeFile(path);
					imageView.setImageBitmap(bmp);
				}
			} else {
				return;
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
