package com.brarara.library.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

	public static class EditPhotoActivity extends BaseActivity {
	}

	public static class TestCameraActivity extends BaseActivity {
	}

	@Test
	public void exitBroadcastsCloseTheirScreens() {
		EditPhotoActivity edit = Robolectric.buildActivity(EditPhotoActivity.class).setup().get();
		TestCameraActivity camera = Robolectric.buildActivity(TestCameraActivity.class).setup().get();

		edit.sendBroadcast(new Intent(BaseActivity.ACTION_EXIT_CAMERA));
		ShadowLooper.idleMainLooper();
		assertTrue(camera.isFinishing());
		assertFalse(edit.isFinishing());

		camera.sendBroadcast(new Intent(BaseActivity.ACTION_EXIT_EDIT));
		ShadowLooper.idleMainLooper();
		assertTrue(edit.isFinishing());
	}
}
