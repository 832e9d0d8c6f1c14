/*
 * Lets the user pick a gallery image and opens it in EditPhotoActivity. A click disables the
 * button and starts the picker under request code 6. A successful result with that code passes the
 * picked URI to the editor as its intent data. The button is enabled again in onResume or when no
 * picker app exists.
 */
package com.brarara.sdk.imageedit;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.brarara.library.util.ToastHelper;
import com.brarara.res.R2;
import com.brarara.sdk.imageedit.editphoto.EditPhotoActivity;

public class TestMainActivity extends Activity implements OnClickListener {
	Button chooseButton;
	
	private void initViews() {
		chooseButton = findViewById(R2.IdRes.testmain_choose);
		chooseButton.setOnClickListener(this);
	}
	
	private void openEditor(Uri uri) {
		Intent i = new Intent(this, EditPhotoActivity.class);
		i.setData(uri);
		startActivity(i);
		
	}
	
	/**
	 * Request code 6 is the only code that onActivityResult acts on.
	 */
	private void pickImage() {
		try {
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent, 6);
		} catch (ActivityNotFoundException e) {
			// No result will arrive when the picker cannot start, so the button is re-enabled here
			// instead of in onResume.
			chooseButton.setEnabled(true);
			ToastHelper.getInstance().showText("未能从相册获取图片", 2000, TestMainActivity.this);
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==Activity.RESULT_OK) {
			switch (requestCode) {
			case 6: {
				openEditor(data.getData());
			}
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R2.IdRes.testmain_choose) {
			// Disabling the button blocks a second picker launch while the first is opening.
			chooseButton.setEnabled(false);
			pickImage();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R2.LayoutRes.sdk_edit_testmain_activity);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This runs on every return to this screen, whether the pick succeeded, was cancelled, or
		// never began.
		chooseButton.setEnabled(true);
	}
}
