/*
 * Decodes the image named by the intent data and shows it in an EyePointContainer. It then runs a
 * sliding scan animation while a LoadTask works on the bitmap and a copy of it. setPositions
 * receives the outcome: positions open MakeUpActivity, and null opens a ManualAdjustHelper on the
 * same bitmap. rescan reruns the task with given positions, and the back button does nothing until
 * a result has arrived.
 */
package com.brarara.makeup.gallery3d.makeup;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brarara.makeup.config.AppUtils;
import com.brarara.library.util.BitmapUtils;
import com.brarara.makeup.gallery3d.makeup.processing.LoadTask;
import com.brarara.makeup.gallery3d.makeup.ui.EyePointContainer;

public class ScanActivity extends MakeupBaseActivity {
	private final String TAG = ScanActivity.class.getSimpleName();
	private EyePointContainer scanView;
	public ImageView mainPhoto;
	private Uri imageUri;
	private Bitmap bitmap;
	private boolean scanFinished;
	private LoadTask scanTask;

	private ManualAdjustHelper detectTask;
	private void initPhotoView(){
		// The view id is looked up by name at runtime instead of through R.
		mainPhoto = findViewById(getResources().getIdentifier("main_photo", "id", getPackageName()));
	}
	
	private Bitmap decodeBitmap(Uri uri){
		Bitmap bitmap = BitmapUtils.decodeUri(uri, this);
		if(bitmap == null){
			return null;
		}else{
			return bitmap;
		}
	}
	
	private void initScanView(){
		LinearLayout photoView = findViewById(getResources().getIdentifier("scan_ll_viewArea", "id", getPackageName()));
		photoView.removeAllViews();
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		scanView = new EyePointContainer(this, bitmap);
		photoView.addView(scanView, lp);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppUtils.getResourceId(this, "makeup_scan_activity", "layout"));
		
		initPhotoView();
		imageUri = getIntent().getData();
		// A missing URI or undecodable image finishes the activity and returns before startScan,
		// which needs a non-null bitmap.
		if(imageUri != null){
			scanFinished = false;
			bitmap = decodeBitmap(imageUri);
			if(bitmap != null)
				initScanView();
			else{
				finish();
				return;
			}
		}else{
			finish();
			return;
		}
		startScan();
	}
	

	private void startScan() {
		startScanAnimation();
		scanTask = new LoadTask(this);
		// Passes the original bitmap and an immutable ARGB_8888 copy.
		scanTask.execute(new Bitmap[] { bitmap, bitmap.copy(Bitmap.Config.ARGB_8888, false) });
	}

	private void startMakeUp(int[] pos){
		Intent intent = new Intent(this, MakeUpActivity.class);
		intent.putExtra("positions", pos);
		intent.setData(imageUri);
		Log.e(TAG, "startActivity >>> " + System.currentTimeMillis());
		startActivity(intent);
		this.finish();
	}
	
	private void startFallbackDetect(){
		// At most one helper is on screen at a time: a new one is created only when none exists or
		// the last one is no longer shown.
		if(detectTask == null || !detectTask.isShown()){
			detectTask = new ManualAdjustHelper(ScanActivity.this);
			detectTask.show(bitmap);
			scanView.getTouchView().setImageBitmap(null);
		}
	}
	
	private void hidePhoto(){
		mainPhoto.setAnimation(null);
		mainPhoto.setVisibility(View.GONE);		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void startScanAnimation(){
		TranslateAnimation animation = new TranslateAnimation(0, 0,
				100 - AppUtils.getScreenSize(this).y, 0);
		animation.setDuration(2000);
		animation.setRepeatMode(Animation.RESTART);
		animation.setRepeatCount(9);
		mainPhoto.setVisibility(View.VISIBLE);		
		mainPhoto.startAnimation(animation);		
	}
	
	@Override
	public void setPositions(int[] pos) {
		// Marks the scan finished before branching, so back works again; exceptions are logged,
		// not rethrown.
		try {
			scanFinished = true;
			hidePhoto();
			
			if(pos != null){
				startMakeUp(pos);
			}else{
				startFallbackDetect();
			}
		} catch (Exception e) {
			Log.e(TAG, "setPositions error:", e);
		}
	}

	@Override
	public void rescan(int[] pos) {
		// Unlike startScan, this does not restart the animation.
		scanFinished = false;
		scanTask = new LoadTask(this, pos);
		scanTask.execute(new Bitmap[] { bitmap, bitmap.copy(Bitmap.Config.ARGB_8888, false) });
	}
	
	@Override
	public void onBackPressed() {
		// Back presses are ignored while a scan is running.
		if(scanFinished){
			super.onBackPressed();
		}
	}
}
