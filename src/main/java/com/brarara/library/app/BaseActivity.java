/*
 * Base screen that subclasses inherit for two jobs: closing itself when an exit broadcast arrives,
 * and playing a slide animation on every launch and finish. onCreate registers the shared receiver
 * and onDestroy unregisters it, so subclasses overriding either must call super. The exit helpers
 * broadcast an action to the other open screens and then finish the caller. The receiver decides
 * per screen whether an incoming action applies by matching a substring of the running subclass's
 * simple name. Every start override and finish() add the matching transition after the platform
 * call.
 */
package com.brarara.library.app;

import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.brarara.library.Resources2;
import com.brarara.library.util.AppUtils;
import com.brarara.library.util.ToastHelper;

/**
 * Activity基类，统一处理退出广播和页面切换动画
 *
 */

public class BaseActivity extends FragmentActivity {



	public final static String ACTION_EXIT_APPS = "com.brarara.action.ExitApp";
	public final static String ACTION_EXIT_MAKEUP = "com.brarara.action.ExitMakeup";
	public final static String ACTION_EXIT_EDIT = "com.brarara.action.ExitEdit";
	public final static String ACTION_EXIT_MODEL = "com.brarara.action.ExitModel";
	public final static String ACTION_EXIT_CAMERA = "com.brarara.action.ExitCamera";
	public final static String ACTION_EXIT_ALBUM = "com.brarara.action.ExitAlbum";
	/**
	 * This is the one action defined outside the app; it is registered through its own filter
	 * below and only closes screens whose class name contains "CameraActivity".
	 */
	private static final String CLOSE_CAMERA_ACTION_NAME = "com.android.systemui.statusbar.phone.CLOSE_CAMERA";

	/**
	 * Becomes true at the start of onDestroy and is never reset.
	 */
	public boolean isDestroyed = false;
	/**
	 * ACTION_EXIT_APPS closes every subclass; each other action closes a screen only when its
	 * runtime simple name contains the paired text. For example, FooCameraActivity closes on
	 * ACTION_EXIT_CAMERA or the close-camera action but ignores ACTION_EXIT_ALBUM. Because
	 * contains is used, a class named GalleryCameraActivity would match both the camera and album
	 * actions.
	 */
	public BroadcastReceiver exitActivityBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				try {
					String action = intent.getAction();
					if (ACTION_EXIT_APPS.equals(action)) {
						finish();
					} else if (BaseActivity.this.getClass().getSimpleName().contains("MakeUpActivity") && ACTION_EXIT_MAKEUP.equals(action)) {
						finish();
					} else if (BaseActivity.this.getClass().getSimpleName().contains("EditPhotoActivity") && ACTION_EXIT_EDIT.equals(action)) {
						finish();
					} else if (BaseActivity.this.getClass().getSimpleName().contains("DecorateActivity") && ACTION_EXIT_MODEL.equals(action)) {
						finish();
					} else if (BaseActivity.this.getClass().getSimpleName().contains("CameraActivity") && CLOSE_CAMERA_ACTION_NAME.equals(action)) {
						finish();
					} else if (BaseActivity.this.getClass().getSimpleName().contains("CameraActivity") && ACTION_EXIT_CAMERA.equals(action)) {
						finish();
					} else if (BaseActivity.this.getClass().getSimpleName().contains("Gallery") && ACTION_EXIT_ALBUM.equals(action)) {
						finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * 注册退出广播事件，用于结束App或指定页面。
	 */
	private void registerReceiver() {
		try {
			if (exitActivityBroadcastReceiver != null) {
				// The six app-defined exit actions share one filter.
				IntentFilter intentFilter = new IntentFilter();
				intentFilter.addAction(ACTION_EXIT_APPS);
				intentFilter.addAction(ACTION_EXIT_MAKEUP);
				intentFilter.addAction(ACTION_EXIT_MODEL);
				intentFilter.addAction(ACTION_EXIT_EDIT);
				intentFilter.addAction(ACTION_EXIT_CAMERA);
				intentFilter.addAction(ACTION_EXIT_ALBUM);
				registerReceiver(exitActivityBroadcastReceiver, intentFilter);

				IntentFilter intentFilter1 = new IntentFilter();
				intentFilter1.addAction(CLOSE_CAMERA_ACTION_NAME);
				registerReceiver(exitActivityBroadcastReceiver, intentFilter1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 取消广播事件
	 */
	private void unregisterReceiver() {
		try {
			if (exitActivityBroadcastReceiver != null) {
				// If registration failed earlier, the exception unregisterReceiver throws for an
				// unknown receiver is caught here.
				unregisterReceiver(exitActivityBroadcastReceiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Null or empty actions are ignored; any other string is broadcast as given, and receivers
	 * react only if it is one of the registered actions.
	 */
	public void closeByBroadcast(String action) {
		try {
			if (!TextUtils.isEmpty(action)) {
				Intent intent = new Intent();
				intent.setAction(action);
				sendBroadcast(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void exitAlbum() {
		try {
			Intent intent = new Intent();
			intent.setAction(ACTION_EXIT_ALBUM);
			sendBroadcast(intent);
			// The caller finishes directly instead of relying on its own receiver, since the album
			// action only closes classes whose name contains "Gallery".
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void exitApp() {
		try {
			Intent intent = new Intent();
			intent.setAction(ACTION_EXIT_APPS);
			sendBroadcast(intent);
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void exitCamera() {
		try {
			Intent intent = new Intent();
			intent.setAction(ACTION_EXIT_CAMERA);
			sendBroadcast(intent);
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void exitCameraAndAlbum() {
		try {
			Intent intent = new Intent();
			intent.setAction(ACTION_EXIT_ALBUM);
			sendBroadcast(intent);
			// Two separate broadcasts, so screens matching either "Gallery" or "CameraActivity"
			// close; the second Intent sets its action through the constructor.
			intent = new Intent(ACTION_EXIT_CAMERA);
			sendBroadcast(intent);
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void finish() {
		// The transition is requested right after super.finish so the platform applies it to this
		// exit; every finish path, including receiver-triggered ones, slides out to the right.
		super.finish();
		overrideTransitionSlideOutRight();
	}

	/**
	 * Returns true when the launching intent has the boolean extra "is_from_third_party" set, or
	 * its action is ACTION_SEND or ACTION_EDIT in any letter case. Any exception, such as a null
	 * intent, falls back to the value already held, which is false if the extra was never read.
	 */
	protected boolean isFromThirdParty(Activity activity) {
		boolean isFromThirdParty = false;
		try {
			isFromThirdParty = activity.getIntent().getBooleanExtra("is_from_third_party", false);
			String action = activity.getIntent().getAction();
			if (!TextUtils.isEmpty(action)) {
				if (action.equalsIgnoreCase(Intent.ACTION_SEND) || action.equalsIgnoreCase(Intent.ACTION_EDIT)) {
					isFromThirdParty = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isFromThirdParty;
	}

	public boolean isNetworkOk() {
		if (!AppUtils.isNetworkConnected(this)) {
			// On no connection the download network error toast is shown before returning false,
			// so callers only need to check the result.
			ToastHelper.getInstance().showText(getString(Resources2.Strings.gybusiness_download_network_error), this);
			return false;
		} else {
			return true;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerReceiver();
	}

	@Override
	protected void onDestroy() {
		// The flag is raised before the superclass teardown, and the receiver is removed after it.
		isDestroyed = true;
		super.onDestroy();
		unregisterReceiver();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	public void overrideTransitionSlideInRight() {
		try {
			// Called by each start override after the launch, so the new screen slides in from the
			// right while this one slides out to the left.
			overridePendingTransition(Resources2.Anim.gyl_anim_slide_in_right, Resources2.Anim.gyl_anim_slide_out_left);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void overrideTransitionSlideOutRight() {
		try {
			// Uses the platform's built-in animations, while the slide-in uses library resources.
			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void startActivities(Intent[] intents) {
		super.startActivities(intents);
		overrideTransitionSlideInRight();
	}

	@Override
	public void startActivities(Intent[] intents, Bundle options) {
		super.startActivities(intents, options);
		overrideTransitionSlideInRight();
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		overrideTransitionSlideInRight();
	}

	@Override
	public void startActivity(Intent intent, Bundle options) {
		super.startActivity(intent, options);
		overrideTransitionSlideInRight();
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		overrideTransitionSlideInRight();
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
		super.startActivityForResult(intent, requestCode, options);
		overrideTransitionSlideInRight();
	}

	@Override
	public void startActivityFromChild(Activity child, Intent intent, int requestCode) {
		super.startActivityFromChild(child, intent, requestCode);
		overrideTransitionSlideInRight();
	}

	@Override
	public void startActivityFromChild(Activity child, Intent intent, int requestCode, Bundle options) {
		super.startActivityFromChild(child, intent, requestCode, options);
		overrideTransitionSlideInRight();
	}

	@Override
	public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
		super.startActivityFromFragment(fragment, intent, requestCode);
		overrideTransitionSlideInRight();
	}

	@Override
	public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode, Bundle options) {
		super.startActivityFromFragment(fragment, intent, requestCode, options);
		overrideTransitionSlideInRight();
	}

	@Override
	public void startActivityFromFragment(android.support.v4.app.Fragment fragment, Intent intent, int requestCode) {
		super.startActivityFromFragment(fragment, intent, requestCode);
		overrideTransitionSlideInRight();
	}
}
