package com.brarara.camerasdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarara.TestState;
import com.brarara.TestSupport;
import com.brarara.albumsdk.ResourceIds;
import com.brarara.albumsdk.base.CameraStorage;
import com.brarara.camerasdk.ui.SeekBarView;
import com.brarara.makeup.beautymakeup.BeautySnapMainActivity;

import com.brarara.makeup.pluginFramework.PluginFrameworkService;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

	private Context app;

	/** The cameras a test opened; their threads would run on into the next test. */
	private static final List<ActivityController<CameraActivity>> opened = new ArrayList<ActivityController<CameraActivity>>();

	@Before
	public void setUp() {
		deviceReady();
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		closeAll();
	}

	static ActivityController<CameraActivity> track(ActivityController<CameraActivity> controller) {
		opened.add(controller);
		return controller;
	}

	/** Closes the cameras the test opened, as leaving them would: previews, detectors and savers stop. */
	public static void closeAll() {
		for (ActivityController<CameraActivity> controller : opened) {
			if (!controller.get().isDestroyed()) {
				controller.pause().stop().destroy();
			}
		}
		opened.clear();
	}

	/** External storage mounted, the media store up, camera and storage allowed as a user would. */
	public static void deviceReady() {
		// The device plays the short raw tones at once.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(150, 0));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.buildContentProvider(MediaStoreStandIn.class).create("media");
		// The user allows the camera and storage when asked.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
		// The app's statics outlive a test: the camera folder was computed on the storage of the
		// test that loaded the class, and the shutter's repeat guard holds an earlier test's time.
		CameraStorage.resetStoragePath();
		TestState.resetAppStatics();
	}

	/** Lets the camera's threads run and the main looper take what they post. */
	static void settle() throws InterruptedException {
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the camera's threads run until the condition holds (on a busy machine too), then settles. */
	static void settleUntil(BooleanSupplier condition) throws InterruptedException {
		assertTrue(TestState.waitFor(condition, () -> shadowOf(Looper.getMainLooper()).idle()));
		settle();
	}

	/** The camera's start thread has opened it and the main thread has taken its preview. */
	static boolean started(CameraActivity camera) {
		return camera.getCamera() != null && TestState.get(camera, "cameraStartThread") == null;
	}

	/** Waits for the camera's start (or the dialog that it can't start), then for the shutter's readiness. */
	public static void waitForPreview(CameraActivity camera) throws InterruptedException {
		settleUntil(() -> started(camera) || ShadowDialog.getLatestDialog() != null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		settle();
	}

	/** Opens the camera the way the home's Camera tile does, and waits for the preview. */
	public static CameraActivity open(Intent intent) throws InterruptedException {
		CameraActivity camera = track(Robolectric.buildActivity(CameraActivity.class, intent).setup()).get();
		waitForPreview(camera);
		return camera;
	}

	static boolean newPictureBroadcast() {
		return TestSupport.broadcastSent(RuntimeEnvironment.getApplication(), Camera.ACTION_NEW_PICTURE);
	}

	static CameraActivity open() throws InterruptedException {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class);
		intent.putExtra("is_finish", false);
		return open(intent);
	}

	static ShadowCamera device(CameraActivity camera) {
		return shadowOf(camera.getCamera());
	}

	static View view(Activity activity, String name) {
		return activity.findViewById(CameraUtils.getViewId(activity, name));
	}

	static File[] photos() {
		File[] files = new File(CameraStorage.cameraDirectory).listFiles((dir, name) -> name.endsWith(".jpg"));
		return files == null ? new File[0] : files;
	}

	static void draw(Activity activity, String name) throws Exception {
		// One frame for the layout to catch up.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		TestSupport.drawWindowAsLaidOut(activity, name);
	}

	private SharedPreferences cameraPrefs() {
		return app.getSharedPreferences("com.brarara.gycamera", Context.MODE_PRIVATE);
	}

	@Test
	public void homeCameraTileOpensTheLivePreview() throws Exception {
		// The host hands bindService no binder of its own; this test runs the home without the plugin service.
		shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
				new ComponentName(RuntimeEnvironment.getApplication(), PluginFrameworkService.class));
		Activity home = Robolectric.buildActivity(BeautySnapMainActivity.class).setup().get();
		View[] tile = new View[1];
		assertTrue(TestState.waitFor(() -> (tile[0] = home.getWindow().getDecorView()
				.findViewWithTag("com.brarara.makeup.plugin.camera")) != null, () -> shadowOf(Looper.getMainLooper()).idle()));
		tile[0].performClick();
		CameraActivity camera = open(shadowOf(home).getNextStartedActivity());
		assertTrue(device(camera).isPreviewing());
		assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, camera.getCameraId());
		assertNotNull(camera.lastPreviewFrame);
		assertTrue(view(camera, "gycamera_id_btn_shutter").isEnabled());
		draw(camera, "camera.png");
	}

	@Test
	public void shutterSavesJpegAndThumbnailShowsIt() throws Exception {
		CameraActivity camera = open();
		int before = photos().length;
		view(camera, "gycamera_id_btn_shutter").performClick();
		// The photo is saved on a worker thread; the broadcast follows the saved file.
		settleUntil(() -> newPictureBroadcast());

		File[] saved = photos();
		assertEquals(before + 1, saved.length);
		assertNotNull(BitmapFactory.decodeFile(saved[saved.length - 1].getPath()));
		Intent preview = shadowOf(camera).getNextStartedActivity();
		assertEquals("com.brarara.albumsdk.app.Gallery", preview.getComponent().getClassName());
		assertEquals(Intent.ACTION_VIEW, preview.getAction());

		// Back in the camera, the album button shows the new photo and opens it.
		ActivityController<CameraActivity> again = track(Robolectric.buildActivity(CameraActivity.class).setup());
		ImageView gallery = (ImageView) view(again.get(), "gycamera_id_btn_gallery");
		settleUntil(() -> gallery.getTag() != null);
		assertEquals(preview.getData(), gallery.getTag());
		gallery.performClick();
		Intent album = shadowOf(again.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, album.getAction());
		assertEquals(preview.getData(), album.getData());
	}

	@Test
	public void shotForAReturnPathBroadcastsThePhotoItOpens() throws Exception {
		Intent intent = new Intent(app, CameraActivity.class);
		intent.putExtra("goto_packname", app.getPackageName());
		intent.putExtra("goto_path", "com.brarara.albumsdk.app.Gallery");
		intent.putExtra("is_finish", true);
		CameraActivity camera = open(intent);
		view(camera, "gycamera_id_btn_shutter").performClick();
		// The photo is saved on a worker thread, which then broadcasts it and hands it on.
		settleUntil(() -> camera.isFinishing() && newPictureBroadcast());

		Intent sent = null;
		for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if (Camera.ACTION_NEW_PICTURE.equals(i.getAction())) {
				sent = i;
			}
		}
		assertNotNull("the new-picture broadcast names the photo", sent.getData());
		Intent next = shadowOf(camera).getNextStartedActivity();
		assertEquals("com.brarara.albumsdk.app.Gallery", next.getComponent().getClassName());
		assertEquals(next.getData(), sent.getData());
	}

	@Test
	public void timerShootsAfterItsDelay() throws Exception {
		cameraPrefs().edit().putString("", "3s").commit();
		CameraActivity camera = open();
		int before = photos().length;
		long start = android.os.SystemClock.uptimeMillis();
		view(camera, "gycamera_id_btn_shutter").performClick();
		boolean countdownShown = false;
		long shotAt = -1;
		// Time passes task by task on the main looper.
		for (int i = 0; i < 5000 && shotAt < 0; i++) {
			shadowOf(Looper.getMainLooper()).runOneTask();
			countdownShown |= view(camera, "gycamera_timer_img").getVisibility() == View.VISIBLE;
			if (device(camera).isPreviewing() == false) {
				shotAt = android.os.SystemClock.uptimeMillis();
			}
		}
		settleUntil(() -> photos().length == before + 1);
		assertTrue(countdownShown);
		assertTrue(shotAt - start >= 3000);
		assertEquals(before + 1, photos().length);
	}

	@Test
	public void flashButtonCyclesTheCameraFlashMode() throws Exception {
		CameraActivity camera = open();
		view(camera, "gycamera_id_btn_switchcamera").performClick();
		settle();
		View flash = view(camera, "gycamera_id_btn_switchflash");
		String first = camera.getCameraParameters().getFlashMode();
		flash.performClick();
		String second = camera.getCameraParameters().getFlashMode();
		flash.performClick();
		String third = camera.getCameraParameters().getFlashMode();
		assertEquals(flash.getTag(), third);
		assertTrue(!first.equals(second) && !second.equals(third) && !third.equals(first));
	}

	@Test
	public void switchButtonTogglesFrontAndBack() throws Exception {
		CameraActivity camera = open();
		// The front camera has no flash: no flash button.
		assertEquals(View.INVISIBLE, view(camera, "gycamera_id_btn_switchflash").getVisibility());
		view(camera, "gycamera_id_btn_switchcamera").performClick();
		settle();
		assertEquals(Camera.CameraInfo.CAMERA_FACING_BACK, camera.getCameraId());
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
		assertTrue(device(camera).isPreviewing());
		assertEquals(View.VISIBLE, view(camera, "gycamera_id_btn_switchflash").getVisibility());
	}

	@Test
	public void settingsTogglesAreStoredAndReadBack() throws Exception {
		CameraActivity camera = open();
		view(camera, "gycamera_id_btn_setting").performClick();
		assertEquals(View.VISIBLE, view(camera, "gycamera_setting").getVisibility());
		view(camera, "gycamera_setting_sound").performClick();
		view(camera, "gycamera_setting_Touchscreen").performClick();
		view(camera, "gycamera_setting_Delay").performClick();
		assertEquals(false, cameraPrefs().getBoolean("key_shutterSound_state", true));
		assertEquals(true, cameraPrefs().getBoolean("key_touchscreenPhoto_state", false));
		assertEquals("3s", cameraPrefs().getString("", ""));

		CameraActivity next = open();
		assertTrue(!view(next, "gycamera_setting_sound_img").isSelected());
		assertTrue(view(next, "gycamera_setting_Touchscreen_img").isSelected());
	}

	@Test
	public void touchCaptureShootsWhenSetAndNotOtherwise() throws Exception {
		CameraActivity camera = open();
		int before = photos().length;
		view(camera, "gycamera_touchscren").performClick();
		settle();
		assertEquals(before, photos().length);

		cameraPrefs().edit().putBoolean("key_touchscreenPhoto_state", true).commit();
		view(camera, "gycamera_touchscren").performClick();
		settleUntil(() -> photos().length == before + 1);
		assertEquals(before + 1, photos().length);
	}

	@Test
	public void volumeKeyShoots() throws Exception {
		CameraActivity camera = open();
		int before = photos().length;
		camera.onKeyUp(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
		settleUntil(() -> photos().length == before + 1);
		assertEquals(before + 1, photos().length);
	}

	@Test
	public void brightnessAndBeautyBarsSetTheCameraParameters() throws Exception {
		cameraPrefs().edit().putBoolean("key_brightness_state", true).commit();
		CameraActivity camera = open();
		SeekBarView brightness = (SeekBarView) camera.findViewById(ResourceIds.IdRes.gycamera_brightness_seekbar);
		assertEquals(View.VISIBLE, brightness.getVisibility());
		brightness.setProgress(brightness.getMax());
		assertEquals(camera.getCameraParameters().getMaxExposureCompensation(),
				camera.getCameraParameters().getExposureCompensation());

		SeekBarView beauty = (SeekBarView) view(camera, "gycamera_beauty_seekbar");
		beauty.setProgress(40);
		assertEquals("40", camera.getCameraParameters().get("gyBeautySmooth"));
	}

	@Test
	public void firstLaunchShowsTipsOnce() throws Exception {
		CameraActivity first = open();
		assertEquals(View.VISIBLE, view(first, "gycamera_tips").getVisibility());
		CameraActivity second = open();
		assertEquals(View.GONE, view(second, "gycamera_tips").getVisibility());
	}

	@Test
	public void cameraThatCannotOpenShowsTheDialog() throws Exception {
		ShadowCamera.clearCameraInfo();
		// Only a back camera: the front one the camera starts with can't be opened.
		ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
		open();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(dialog);
		TextView text = (TextView) dialog.findViewById(ResourceIds.IdRes.gycamera_box_dialog_text);
		assertEquals(app.getString(ResourceIds.StringRes.gycamera_camera_faile_tip), text.getText().toString());
	}

	@Test
	public void storageRefusedFinishesTheCamera() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		CameraActivity camera = track(Robolectric.buildActivity(CameraActivity.class).setup()).get();
		assertNull(camera.getCamera());
		camera.onRequestPermissionsResult(1, new String[] { Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE },
				new int[] { 0, -1 });
		assertTrue(camera.isFinishing());
	}

	@Test
	public void cancelOpensTheSystemCameraAndLeaves() throws Exception {
		CameraActivity camera = open();
		view(camera, "gycamera_id_btn_cancel").performClick();
		assertTrue(camera.isFinishing());
	}

	@Test
	public void demoCameraButtonGetsThePhotoBack() throws Exception {
		MainActivity demo = Robolectric.buildActivity(MainActivity.class).setup().get();
		demo.findViewById(ResourceIds.IdRes.button1).performClick();
		org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(demo).getNextStartedActivityForResult();
		assertEquals(3023, request.requestCode);

		ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class, request.intent);
		shadowOf(controller.get()).setCallingActivity(new ComponentName(demo, MainActivity.class));
		track(controller).setup();
		CameraActivity camera = controller.get();
		waitForPreview(camera);
		view(camera, "gycamera_id_btn_shutter").performClick();
		// The photo is saved on a worker thread: wait for it on a busy machine too.
		settleUntil(() -> camera.isFinishing());
		assertTrue(camera.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
		Intent result = shadowOf(camera).getResultIntent();
		shadowOf(demo).receiveResult(request.intent, Activity.RESULT_OK, result);
		ImageView shown = (ImageView) demo.findViewById(ResourceIds.IdRes.imageView1);
		assertNotNull(shown.getDrawable());
	}
}
