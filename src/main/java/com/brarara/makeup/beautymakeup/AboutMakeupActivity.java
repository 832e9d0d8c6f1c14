/*
 * Shows the about screen: a version label, share, feedback, terms, a web page, a photo-setting
 * panel and an ad slot. initViews finds each control either by resource name through
 * AppUtils.getResourceId or by R.id, and wires them to one shared click listener. That listener
 * first calls trackClick and then dispatches on the clicked view. A PhotoSettingController, built
 * once the layout is set, gets the back key first and a storage refresh on each resume. onResume
 * also loads the setting-page ad, and onDestroy releases that same ad position.
 */
package com.brarara.makeup.beautymakeup;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarara.beautysnap.R;
import com.brarara.businessPolicy.info.AppInfo;
import com.brarara.feedback.FeedbackNewActivity;
import com.brarara.library.app.BaseActivity;
import com.brarara.library.ad.AdManager;
import com.brarara.library.ad.InnerBrowserActivity;
import com.brarara.library.dy.view.SettingPageAdManagerView;
import com.brarara.library.dy.vo.AdInfoVo;
import com.brarara.makeup.config.AppUtils;
import com.brarara.makeup.gallery3d.makeup.imageio.CacheHelper;
import com.brarara.makeup.splashad.SplashAdManager;

public class AboutMakeupActivity extends BaseActivity {
	private View shareButton;
	private View updateButton;
	private View feedbackButton;
	private View contactButton;
	private View backButton;
	private View termButton;

	private TextView versionText;
	private ImageView logoImage;
	private boolean logoutEnabled = false;
	private View logoutButton;
	private Context context;
	private View progressBar;
	private View contactTextView;
	private TextView serverVersionText;
	private String facebookAppId = "YOUR_FACEBOOK_APP_ID";
	private View photoSettingButton;
	private PhotoSettingController photoSettingController;
	private ViewGroup adIconContainer;
	private SettingPageAdManagerView settingAdView;

	private void init() {
	}

	/**
	 * Sends the image Uri as an ACTION_SEND stream, with the subject taken from "share_content"
	 * and the chooser title from "share_title". Both strings are resolved by name through
	 * AppUtils.getResourceId.
	 */
	private void shareImage(Uri path) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		intent.putExtra(
				Intent.EXTRA_SUBJECT,
				getString(AppUtils.getResourceId(this, "share_content", "string")));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(Intent.EXTRA_STREAM, path);
		startActivity(Intent.createChooser(
				intent,
				getString(AppUtils.getResourceId(this, "share_title", "string"))));
	}

	/**
	 * Runs before every click action. For three views it passes a per-view tag to
	 * CacheHelper.setCacheDir; any other id makes no call.
	 */
	private void trackClick(View view) {
		switch (view.getId()) {
		case R.id.about_makeup_acticity_photo_setting:
			CacheHelper.setCacheDir(this, "photo_setting");
			break;
		case R.id.about_makeup_activity_contact:
			CacheHelper.setCacheDir(this, "us_facebook");
			break;
		case R.id.about_makeup_activity_feedback:
			CacheHelper.setCacheDir(this, "feedback");
			break;
		default:
			break;
		}
	}

	/**
	 * clickListener is a field initializer, so it already exists when initViews calls this from
	 * onCreate. Each view passed in gets that same listener.
	 */
	private void setClickListeners(View... views) {
		for (View v : views) {
			v.setOnClickListener(clickListener);
		}
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// The branches are tested top to bottom and the first match wins. Most ids are looked
			// up by resource name on each click, the terms button is matched by reference, and
			// photo setting is matched by its R.id constant.
			trackClick(view);
			int id = view.getId();
			if (view.getId() == AppUtils.getResourceId(AboutMakeupActivity.this,
					"about_makeup_acticity_share", "id")) {
				shareApp();
			} else if (view.getId() == AppUtils.getResourceId(
					AboutMakeupActivity.this, "about_makeup_activity_update",
					"id")) {
				checkUpdate();
			} else if (view.getId() == AppUtils.getResourceId(
					AboutMakeupActivity.this,
					"about_makeup_activity_feedback", "id")) {
				openFeedback();
			} else if (view.getId() == AppUtils.getResourceId(
					AboutMakeupActivity.this, "about_makeup_activity_contact",
					"id")) {
				openFacebookPage();
			} else if (view.getId() == AppUtils.getResourceId(
					AboutMakeupActivity.this, "about_makeup_activity_backBtn",
					"id")) {
				setResult(RESULT_CANCELED);
				finish();
			} else if (view == termButton) {
				openTerms();
			} else if (view.getId() == AppUtils.getResourceId(
					AboutMakeupActivity.this, "makeup_about_logout", "id")) {
				hideLogoutButton();
			} else if (id == R.id.about_makeup_acticity_photo_setting) {
				if (photoSettingController == null) {
					photoSettingController = new PhotoSettingController(
							AboutMakeupActivity.this);
				}
				photoSettingController.showPanel();
			}
		}
	};

	private void initViews() {
		shareButton = findViewById(AppUtils.getResourceId(this,
				"about_makeup_acticity_share", "id"));
		updateButton = findViewById(AppUtils.getResourceId(this,
				"about_makeup_activity_update", "id"));
		feedbackButton = findViewById(AppUtils.getResourceId(this,
				"about_makeup_activity_feedback", "id"));
		contactButton = findViewById(AppUtils.getResourceId(this,
				"about_makeup_activity_contact", "id"));
		backButton = findViewById(AppUtils.getResourceId(this,
				"about_makeup_activity_backBtn", "id"));
		termButton = findViewById(AppUtils.getResourceId(this,
				"about_makeup_activity_term", "id"));
		// For one specific channel value the terms entry is hidden, but it is still passed to
		// setClickListeners below.
		if ("outeda".equals(AppInfo.getInstance(this).getChannel())) {
			if (termButton != null) {
				termButton.setVisibility(View.GONE);
			}
		}
		photoSettingButton = findViewById(R.id.about_makeup_acticity_photo_setting);
		setClickListeners(shareButton, updateButton, feedbackButton,
				contactButton, backButton, termButton, photoSettingButton);
		context = this;
		progressBar = findViewById(AppUtils.getResourceId(this,
				"about_makeup_activity_progressBar", "id"));
		contactTextView = findViewById(AppUtils.getResourceId(this,
				"about_makeup_activity_contact_textview", "id"));

		versionText = findViewById(AppUtils.getResourceId(this,
				"makeup_about_version", "id"));
		logoImage = findViewById(AppUtils.getResourceId(this,
				"makeup_about_logo", "id"));
		logoutButton = findViewById(AppUtils.getResourceId(this,
				"makeup_about_logout", "id"));
		logoutButton.setOnClickListener(clickListener);
		serverVersionText = findViewById(R.id.server_version);
		// Both branches set the same label; for example, a versionName of 2.3.1 shows as V2.3.1.
		// Only the logout button's visibility depends on logoutEnabled.
		if (logoutEnabled) {
			logoutButton.setVisibility(View.VISIBLE);
			versionText.setText("V" + this.getVersionName());
		} else {
			versionText.setText("V" + this.getVersionName());
		}

		// This is created after setContentView because the controller looks up its panel views in
		// this activity. onResume and onKeyDown use it.
		if (photoSettingController == null) {
			photoSettingController = new PhotoSettingController(this);
		}
	}

	private void openFacebookPage() {
		Intent intent = new Intent(this, InnerBrowserActivity.class);
		intent.putExtra("url", "https://www.facebook.com/ExamplePage");
		startActivity(intent);
	}

	/**
	 * Acts only while logoutEnabled is true: it restores the version label and the launcher logo,
	 * then hides the logout view.
	 */
	private void hideLogoutButton() {
		if (logoutEnabled) {
			versionText.setText("V" + getVersionName());
			logoImage.setImageDrawable(getResources().getDrawable(
					R.mipmap.ic_launcher_makeup));
			logoutButton.setVisibility(View.GONE);
			return;
		}
	}

	private void openFeedback() {
		Intent intent = new Intent(this, FeedbackNewActivity.class);
		startActivity(intent);
	}

	private void checkUpdate() {
	}

	private String getVersionName() {
		PackageManager manager = getPackageManager();
		PackageInfo info = null;
		try {
			info = manager.getPackageInfo(this.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return info.versionName;
	}

	private void openTerms() {
		Intent intent = new Intent(this, MakeupTermActivity.class);
		startActivity(intent);
	}

	/**
	 * Shares plain text rather than an image: a fixed shop link as EXTRA_TEXT, "share_title" as
	 * both EXTRA_TITLE and the chooser title, and "share_content" as the subject.
	 */
	private void shareApp() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");

		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		intent.putExtra(Intent.EXTRA_TITLE, getString(AppUtils.getResourceId(
				this, "share_title", "string")));
		intent.putExtra(Intent.EXTRA_TEXT,
				"http://www.shop.example/pc/productlist.aspx?productid=2");

		intent.putExtra(
				Intent.EXTRA_SUBJECT,
				getString(AppUtils.getResourceId(this, "share_content", "string")));
		startActivity(Intent.createChooser(
				intent,
				getString(AppUtils.getResourceId(this, "share_title", "string"))));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Acts only on RESULT_OK with request code 99. The returned data Uri is handed to
		// shareImage.
		if (resultCode == RESULT_OK && requestCode == 99) {
			Uri uri = data.getData();
			shareImage(uri);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This has to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The layout must be set before initViews, since every findViewById there and in the
		// PhotoSettingController constructor depends on it.
		setContentView(R.layout.makeup_about_activity);
		init();
		initViews();
	}

	@Override
	protected void onDestroy() {
		// Drops the controller and releases the SplashAdManager ad at the same position that
		// loadAd fills.
		photoSettingController = null;
		SplashAdManager.getInstance(getApplicationContext()).releaseAd(
				AdInfoVo.Position.POSITION_SETTING_LEFT_IMAGE_RIGHT_TEXT);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is first offered to the photo-setting panel, which returns true and steps back one
		// level while one of its pages is open. Otherwise the activity finishes and the event
		// still reaches super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (photoSettingController != null) {
				if (photoSettingController.handleBack()) {
					return true;
				}
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		CacheHelper.initCache(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on each return to this screen: it calls CacheHelper.clearCache (onPause calls
		// initCache), re-checks whether the storage option can be enabled, and reloads the ad.
		CacheHelper.clearCache(this);

		if (photoSettingController != null) {
			photoSettingController.refreshStorageAvailability();
		}

		loadAd();
	}

	/**
	 * The container is found once and then reused. When AdManager.webEyeSdkEnabled() is true,
	 * SplashAdManager fills it; otherwise a SettingPageAdManagerView, created once with the
	 * application context, refreshes it for the setting page.
	 */
	private void loadAd() {
		if (this.adIconContainer == null) {
			this.adIconContainer = findViewById(R.id.beautysnap_about_ad_icon);
		}
		if (AdManager.getInstance(this).webEyeSdkEnabled()) {
			SplashAdManager.getInstance(getApplicationContext()).loadAdInto(
					this.adIconContainer,
					AdInfoVo.Position.POSITION_SETTING_LEFT_IMAGE_RIGHT_TEXT);
		} else {
			if (settingAdView == null) {
				settingAdView = new SettingPageAdManagerView(
						getApplicationContext());
			}

			this.settingAdView.refresh(this.adIconContainer,
					AdManager.PAGE_SETTING,
					AdInfoVo.Position.POSITION_SETTING_LEFT_IMAGE_RIGHT_TEXT);
		}

	}
}
