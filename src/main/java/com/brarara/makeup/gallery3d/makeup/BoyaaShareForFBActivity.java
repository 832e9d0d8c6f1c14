/*
 * Shows the sharing screen for a finished photo. The image URI from the launching intent is sent
 * with ACTION_SEND to one of seven fixed app packages, or the user moves on to editing, makeup,
 * the camera or home. An ad from FacebookAdLoader is loaded into a container while the views are
 * set up. Shares started for a result feed a per-version counter in shared preferences. The second
 * counted share under one version name opens a chain of dialogs that ends either at a store
 * listing in the in-app browser or at the feedback screen.
 */
package com.brarara.makeup.gallery3d.makeup;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brarara.beautysnap.R;
import com.brarara.camerasdk.CameraActivity;
import com.brarara.feedback.FeedbackActivity;
import com.brarara.library.ad.InnerBrowserActivity;
import com.brarara.library.util.PackageUtils;
import com.brarara.makeup.config.AppUtils;
import com.brarara.makeup.gallery3d.makeup.imageio.CacheHelper;
import com.brarara.library.app.BaseActivity;
import com.brarara.sdk.imageedit.editphoto.EditPhotoActivity;
import com.jalmezo.adsinterface.AdEventListener;
import com.jalmezo.adsinterface.FacebookAdLoader;

public class BoyaaShareForFBActivity extends BaseActivity implements OnClickListener {
	private View lineView,instagramView,facebookView,twitterView,pathView,bbmView,flickrView,backView,homeView,goCameraView,goEditView,goMakeUpView,extraView;
	private int sourceFlag;
	/**
	 * Image being shared, taken from the intent data and passed unchanged to every share target
	 * and follow-up screen.
	 */
	private Uri imageUri;
	/**
	 * Receives the ad view once the loader reports it; stays empty if loading fails or returns no
	 * view.
	 */
	private LinearLayout adContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.makeup_boyaa_share_fb_activity);

		// 1, which is also the default when the extra is absent, shows the edit button; 2 shows
		// the makeup button.
		sourceFlag = getIntent().getIntExtra("flag_from_key", 1);
		imageUri = getIntent().getData();

		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	private void initViews(){
		lineView = findViewById(R.id.mk_boyaa_share_line);
		instagramView = findViewById(R.id.mk_boyaa_share_instagram);
		facebookView = findViewById(R.id.mk_boyaa_share_facebook);
		twitterView = findViewById(R.id.mk_boyaa_share_twitter);
		pathView = findViewById(R.id.mk_boyaa_share_path);
		bbmView = findViewById(R.id.mk_boyaa_share_bbm);
		flickrView = findViewById(R.id.mk_boyaa_share_fr);
		backView = findViewById(R.id.mk_boyaa_share_back);
		homeView = findViewById(R.id.mk_boyaa_share_home);
		goCameraView = findViewById(R.id.mk_boyaa_share_gocamera);
		goEditView = findViewById(R.id.mk_boyaa_share_goedit);
		goMakeUpView = findViewById(R.id.mk_boyaa_share_gomakeup);
		
		lineView.setOnClickListener(this);
		instagramView.setOnClickListener(this);
		facebookView.setOnClickListener(this);
		twitterView.setOnClickListener(this);
		pathView.setOnClickListener(this);
		bbmView.setOnClickListener(this);
		flickrView.setOnClickListener(this);
		backView.setOnClickListener(this);
		homeView.setOnClickListener(this);
		goCameraView.setOnClickListener(this);
		goEditView.setOnClickListener(this);
		goMakeUpView.setOnClickListener(this);

		// Only the button that matches the source is made visible here; any other flag leaves both
		// as the layout defines them.
		switch (sourceFlag) {
		case 1:
			goEditView.setVisibility(View.VISIBLE);
			break;
		case 2:
			goMakeUpView.setVisibility(View.VISIBLE);
			break;
			
		default:
			break;
		}
		
		adContainer = findViewById(R.id.ad_container);
		FacebookAdLoader loader = new FacebookAdLoader(this);
		loader.setListener(new AdEventListener() {
			
			@Override
			public void onLoaded(View adView) {
				Log.i("Share", "onLoaded");
				if(adView != null){
					adContainer.addView(adView);
				}
			}
			
			@Override
			public void loadFailed() {
				Log.i("Share", "loadFailed");
			}
			
			@Override
			public void onClicked() {
				Log.i("Share", "isClick");
			}
		});
		// Loading starts last, after adContainer is assigned and the listener attached, so
		// onLoaded can add the view; a failure or click is only logged.
		loader.loadAd();
	}
	
	private boolean dialogShown = false;
	/**
	 * First dialog of the rating prompt: confirm leads to showRateDialog and cancel to
	 * showFeedbackDialog. Each button dismisses this dialog before opening the next, so only one
	 * is on screen at a time.
	 */
	private void showEnjoyDialog(){
		final Dialog exitDialog = new AlertDialog.Builder(this).create();
		LayoutInflater inflater3 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogView = inflater3.inflate(R.layout.makeup_dialog_white_layout, null);
		
		dialogView.findViewById(R.id.makeup_dialog_cancel_btn).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				exitDialog.dismiss();
				showFeedbackDialog();
			}
		});
		
		dialogView.findViewById(R.id.makeup_dialog_confirm_btn).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				exitDialog.dismiss();
		        showRateDialog();
			}
		});
		
		String contentShow = "Enjoying BeautySnap?";
        if (contentShow != null && contentShow.length() > 0) {
            TextView contnet = dialogView.findViewById(R.id.makeup_dialog_content);
            contnet.setText(contentShow);
        }
		
		exitDialog.show();
		// The custom view is set after show(), because AlertDialog builds its own layout when
		// first shown and would otherwise replace it.
		exitDialog.getWindow().setContentView(dialogView);
	}
	
	/**
	 * Reached from a positive answer: confirm opens the store page, and cancel closes with nothing
	 * further.
	 */
	private void showRateDialog(){
		final Dialog exitDialog = new AlertDialog.Builder(this).create();
		LayoutInflater inflater3 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogView = inflater3.inflate(R.layout.makeup_dialog_white_layout, null);
		
		dialogView.findViewById(R.id.makeup_dialog_cancel_btn).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				exitDialog.dismiss();
			}
		});
		
		dialogView.findViewById(R.id.makeup_dialog_confirm_btn).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				exitDialog.dismiss();
		        openStorePage();
			}
		});
		
		String contentShow = "How about a rating on the \nGooglePlay then?";
        if (contentShow != null && contentShow.length() > 0) {
            TextView contnet = dialogView.findViewById(R.id.makeup_dialog_content);
            contnet.setText(contentShow);
        }
		
		exitDialog.show();
		// Same order as in showEnjoyDialog: show first, then replace the window content.
		exitDialog.getWindow().setContentView(dialogView);
	}
	
	private void openStorePage() {
        // InnerBrowserActivity receives the address of the store listing in the "url" extra.
        Intent intent = new Intent(this, InnerBrowserActivity.class);
        intent.putExtra("url", "https://play.google.com/store/apps/details?id=com.brarara.boyaacamera");
        startActivity(intent);
    }
	
	private void openFeedbackPage() {
        Intent intent = new Intent(this, FeedbackActivity.class);
        startActivity(intent);
    }
	
	/**
	 * Reached when the user declines the first question: confirm opens FeedbackActivity, and
	 * cancel just closes.
	 */
	private void showFeedbackDialog(){
		final Dialog dialog = new AlertDialog.Builder(this).create();
		LayoutInflater inflater3 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogView = inflater3.inflate(R.layout.makeup_dialog_white_layout, null);
		
		dialogView.findViewById(R.id.makeup_dialog_cancel_btn).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		dialogView.findViewById(R.id.makeup_dialog_confirm_btn).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
		        openFeedbackPage();
			}
		});
		
		String contentShow = "Would you mind giving us \nsome feedback?";
        if (contentShow != null && contentShow.length() > 0) {
            TextView contnet = dialogView.findViewById(R.id.makeup_dialog_content);
            contnet.setText(contentShow);
        }
		
		dialog.show();
		dialog.getWindow().setContentView(dialogView);
	}
	
	/**
	 * Unlike the other share methods, this one uses plain startActivity, so a share here never
	 * reaches onActivityResult and is not counted.
	 */
	private void shareToLine(){
		Intent lineIntent = new Intent();
		lineIntent.setPackage("jp.naver.line.android");
		lineIntent.setAction(Intent.ACTION_SEND);
		lineIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
		lineIntent.setType("image/*");
		
		// Starting an intent for a package that is not installed throws ActivityNotFoundException,
		// which becomes a toast asking the user to install the app.
		try {
			startActivity(lineIntent);
		} catch (Exception e) {
			Toast.makeText(this, R.string.makeup_install_app_tips, Toast.LENGTH_SHORT).show();
		}
	}
	
	private void shareToInstagram(){
		Intent lineIntent = new Intent();
		lineIntent.setPackage("com.instagram.android");
		lineIntent.setAction(Intent.ACTION_SEND);
		lineIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
		lineIntent.setType("image/*");
		
		try {
			startActivityForResult(lineIntent, 801);
		} catch (Exception e) {
			Toast.makeText(this, R.string.makeup_install_app_tips, Toast.LENGTH_SHORT).show();
		}
	}
	
	private void shareToFacebook(){
		Intent lineIntent = new Intent();
		lineIntent.setPackage("com.facebook.katana");
		lineIntent.setAction(Intent.ACTION_SEND);
		lineIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
		lineIntent.setType("image/*");
		
		try {
			startActivityForResult(lineIntent, 801);
		} catch (Exception e) {
			Toast.makeText(this, R.string.makeup_install_app_tips, Toast.LENGTH_SHORT).show();
		}
	}
	
	private void shareToTwitter(){
		Intent lineIntent = new Intent();
		lineIntent.setPackage("com.twitter.android");
		lineIntent.setAction(Intent.ACTION_SEND);
		lineIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
		lineIntent.setType("image/*");
		
		try {
			startActivityForResult(lineIntent, 801);
		} catch (Exception e) {
			Toast.makeText(this, R.string.makeup_install_app_tips, Toast.LENGTH_SHORT).show();
		}
	}
	
	private void shareToPath(){
		Intent lineIntent = new Intent();
		lineIntent.setPackage("com.path");
		lineIntent.setAction(Intent.ACTION_SEND);
		lineIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
		lineIntent.setType("image/*");
		
		try {
			startActivityForResult(lineIntent, 801);
		} catch (Exception e) {
			Toast.makeText(this, R.string.makeup_install_app_tips, Toast.LENGTH_SHORT).show();
		}
	}
	
	private void shareToBbm(){
		Intent lineIntent = new Intent();
		lineIntent.setPackage("com.bbm");
		lineIntent.setAction(Intent.ACTION_SEND);
		lineIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
		lineIntent.setType("image/*");
		
		try {
			startActivityForResult(lineIntent, 801);
		} catch (Exception e) {
			Toast.makeText(this, R.string.makeup_install_app_tips, Toast.LENGTH_SHORT).show();
		}
	}
	
	private void shareToFlickr(){
		Intent lineIntent = new Intent();
		lineIntent.setPackage("com.yahoo.mobile.client.android.flickr");
		lineIntent.setAction(Intent.ACTION_SEND);
		lineIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
		lineIntent.setType("image/*");
		
		try {
			startActivityForResult(lineIntent, 801);
		} catch (Exception e) {
			Toast.makeText(this, R.string.makeup_install_app_tips, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Passes the same URI to the editor, then returns RESULT_OK to this activity's caller and
	 * finishes, so the share screen is not left on the back stack.
	 */
	private void goEdit(){
		Intent intent = new Intent(this, EditPhotoActivity.class);
		intent.setData(imageUri);
		startActivity(intent);
		setResult(RESULT_OK);
		finish();
	}
	
	/**
	 * Works like goEdit, but opens MakeUpActivity with the extra makeup_module set to 2.
	 */
	private void goMakeUp(){
		Intent intent = new Intent(this, MakeUpActivity.class);
		intent.setData(imageUri);
		intent.putExtra("makeup_module", 2);
		startActivity(intent);
		setResult(RESULT_OK);
		finish();
	}
	
	/**
	 * Opens CameraActivity with no image and is_finish set to true, then finishes with RESULT_OK
	 * like the other navigation methods.
	 */
	private void goCamera(){
		Intent intent = new Intent(this, CameraActivity.class);
		intent.putExtra("is_finish", true);
		startActivity(intent);
		setResult(RESULT_OK);
		finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any RESULT_OK is counted, whatever the request code; a canceled share changes nothing.
		if(resultCode == RESULT_OK){
			// count shares per app version; the second one asks for feedback
			SharedPreferences mPrefs = getSharedPreferences("makeupactivity_sp", Context.MODE_PRIVATE);
            Editor editor = mPrefs.edit();
            String localVerName = PackageUtils.getVersionName(this);
            String vn = mPrefs.getString("share_version_name", "");
            // Example: the stored name matches the current version and share_record is 1, so
            // record becomes 2 and the enjoy dialog shows. The next counted share makes it 3 with
            // no dialog. After a version change the names differ, so the count restarts at 1 and
            // the prompt can appear again on that version's second share.
            if (!localVerName.equalsIgnoreCase(vn)) {
                editor.putString("share_version_name", localVerName);
                editor.putInt("share_record", 1);
            } else {
                int record = mPrefs.getInt("share_record", 0);
                record += 1;

                if (record == 2) {
                    showEnjoyDialog();
                }
                editor.putInt("share_record", record);
            }
            // commit() writes synchronously, and the new count is saved whether or not a dialog
            // was shown.
            editor.commit();
		}
	}
	
	@Override
	public void onClick(View v) {
		// Each share case launches the share first and then calls CacheHelper.setCacheDir with a
		// tag for that target. The edit case calls it before goEdit, which finishes the activity.
		switch (v.getId()) {
		case R.id.mk_boyaa_share_back:
			onBackPressed();
			break;
		// Unlike the other navigation buttons, home neither sets a result nor calls finish() here.
		case R.id.mk_boyaa_share_home:
			exitCameraAndAlbum();
			AppUtils.openBeautySnapActivity(this);
			break;
		case R.id.mk_boyaa_share_gocamera:
			goCamera();
			break;
		case R.id.mk_boyaa_share_gomakeup:
			goMakeUp();
			break;
		case R.id.mk_boyaa_share_goedit:
			CacheHelper.setCacheDir(this, "share_goedit");
			goEdit();
			break;
		case R.id.mk_boyaa_share_line:
			shareToLine();
			CacheHelper.setCacheDir(this, "share_line");
			break;
		case R.id.mk_boyaa_share_instagram:
			shareToInstagram();
			CacheHelper.setCacheDir(this, "share_instagram");
			break;
		case R.id.mk_boyaa_share_facebook:
			shareToFacebook();
			CacheHelper.setCacheDir(this, "share_facebook");
			break;
		case R.id.mk_boyaa_share_twitter:
			shareToTwitter();
			CacheHelper.setCacheDir(this, "share_twitter");
			break;
		case R.id.mk_boyaa_share_path:
			shareToPath();
			CacheHelper.setCacheDir(this, "share_path");
			break;
		case R.id.mk_boyaa_share_bbm:
			shareToBbm();
			CacheHelper.setCacheDir(this, "share_bbm");
			break;
		case R.id.mk_boyaa_share_fr:
			shareToFlickr();
			CacheHelper.setCacheDir(this, "share_fr");
			break;
		default:
			break;
		}
	}

}
