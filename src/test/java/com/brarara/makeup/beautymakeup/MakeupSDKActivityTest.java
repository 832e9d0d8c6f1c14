package com.brarara.makeup.beautymakeup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.brarara.TestSupport;
import com.brarara.beautysnap.R;
import com.brarara.camerasdk.CameraActivity;
import com.brarara.camerasdk.MediaStoreStandIn;
import com.brarara.makeup.config.CameraStorage;
import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The entry other apps start to shoot a photo and make it up: the in-app camera shoots, the makeup
 * editor saves, and the caller gets the saved photo back right after Save.
 */
@RunWith(RobolectricTestRunner.class)
public class MakeupSDKActivityTest {

	@Test
	public void shotGoesThroughTheEditorAndTheSavedPhotoComesBack() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.buildContentProvider(MediaStoreStandIn.class).create("media");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
		// CameraStorage picks its folder when the class loads; an earlier test may have loaded it
		// with no card.
		if (CameraStorage.cameraDir == null) {
			CameraStorage.cameraDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/Camera";
		}
		// The device on which the entry uses the app's own camera.
		ShadowBuild.setBrand("Xiaomi");

		// Another app starts the entry for a result.
		Intent entry = new Intent().setComponent(new ComponentName("com.brarara.beautysnap", MakeupSDKActivity.class.getName()));
		ActivityController<MakeupSDKActivity> sdkController = Robolectric.buildActivity(MakeupSDKActivity.class, entry);
		shadowOf(sdkController.get()).setCallingActivity(new ComponentName("com.other.app", "com.other.app.Main"));
		MakeupSDKActivity sdk = sdkController.setup().get();

		IntentForResult shoot = shadowOf(sdk).getNextStartedActivityForResult();
		assertEquals(CameraActivity.class.getName(), shoot.intent.getComponent().getClassName());
		ActivityController<CameraActivity> cameraController = Robolectric.buildActivity(CameraActivity.class, shoot.intent);
		shadowOf(cameraController.get()).setCallingActivity(new ComponentName(sdk, MakeupSDKActivity.class));
		CameraActivity camera = cameraController.setup().get();
		settle(1500);
		camera.findViewById(camera.getResources().getIdentifier("gycamera_id_btn_shutter", "id", camera.getPackageName()))
				.performClick();
		settle(0);
		assertTrue(camera.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
		shadowOf(sdk).receiveResult(shoot.intent, Activity.RESULT_OK, shadowOf(camera).getResultIntent());

		// The shot goes to the makeup editor, which saves it.
		IntentForResult edit = shadowOf(sdk).getNextStartedActivityForResult();
		assertEquals(MakeUpActivity.class.getName(), edit.intent.getComponent().getClassName());
		assertTrue(new File(edit.intent.getData().getPath()).length() > 0);
		ActivityController<MakeUpActivity> editorController = Robolectric.buildActivity(MakeUpActivity.class, edit.intent);
		shadowOf(editorController.get()).setCallingActivity(new ComponentName(sdk, MakeupSDKActivity.class));
		MakeUpActivity editor = editorController.setup().get();
		settle(3000);
		TestSupport.tap(editor.findViewById(R.id.makeup_confirm_btn));
		settle(2000);
		// Right after Save the editor hands the photo back, with no share page in between.
		assertTrue(editor.isFinishing());
		assertNull(shadowOf(editor).getNextStartedActivityForResult());
		assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
		Uri saved = shadowOf(editor).getResultIntent().getData();
		assertNotNull(saved);
		shadowOf(sdk).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());

		// The caller gets the saved photo.
		assertTrue(sdk.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(sdk).getResultCode());
		assertEquals(saved, shadowOf(sdk).getResultIntent().getData());
	}

	/** Lets the activities' worker threads run and the main looper take what they post. */
	private static void settle(long millis) throws InterruptedException {
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}
}
