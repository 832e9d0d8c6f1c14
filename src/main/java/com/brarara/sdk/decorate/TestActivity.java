/*
 * Lets the user pick an image from the device gallery and opens DecorateActivity on it. A click on
 * the gallery view starts the system picker with a fixed request code. onActivityResult accepts
 * only a successful result carrying that same code and forwards the returned image URI as the
 * Intent data of DecorateActivity.
 */
package com.brarara.sdk.decorate;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.brarara.library.util.ToastHelper;

public class TestActivity extends Activity{

	/**
	 * Request code used to recognise the gallery picker's result in onActivityResult.
	 */
	private int requestCode = 9999;
	
	private void pickImage(){
		try {
			// Shows the media store's external image collection so the user can choose one image.
			startActivityForResult(new Intent(Intent.ACTION_PICK,  MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestCode);
		} catch (ActivityNotFoundException e) {
			// Reached when no installed app handles ACTION_PICK; the user gets a toast for 2000 ms
			// instead of a crash.
			ToastHelper.getInstance().showText("未能从相册获取图片", 2000, this);
			e.printStackTrace();
		}
	}
	
	private void openDecorate(Uri uri){
		Intent i = new Intent(this, DecorateActivity.class);
		// DecorateActivity receives the chosen image only as the Intent's data URI.
		i.setData(uri);
		startActivity(i);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Both checks are needed: a cancelled pick or another request's result must not open the
		// editor.
		if(resultCode == RESULT_OK && requestCode == this.requestCode){
			Uri pickUri = data.getData();
			openDecorate(pickUri);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(DecorateResources.LayoutRes.de_test_activity);
		
		findViewById(DecorateResources.IdRes.gallery).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				pickImage();
			}
		});
	}

	
}
