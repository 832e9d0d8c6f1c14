package com.brarara.camerasdk.function;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;

import com.brarara.TestState;
import com.brarara.camerasdk.CameraActivity;
import com.brarara.camerasdk.CameraActivityTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GestureFunctionTest {

	@After
	public void tearDown() {
		CameraActivityTest.closeAll();
	}

	@Test
	public void twoRaisedFingersWithAFaceAreAVSign() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// the camera's repeat guards hold an earlier test's times
		TestState.resetAppStatics();
		CameraActivity activity = CameraActivityTest.open(new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class));
		// past the 250 ms guard of notifyAge, on the clock the app reads
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		activity.notifyAge(25, 1, 0);
		assertTrue(activity.hasFaces());
		Camera.Size size = activity.getCamera().getParameters().getPreviewSize();
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		Arrays.fill(frame, (byte) 128);
		for (int y = 0; y < size.height; y++) {
			for (int x = 0; x < size.width; x++) {
				boolean finger = Math.abs(x - size.width * 2 / 5) < 8 || Math.abs(x - size.width * 3 / 5) < 8;
				frame[y * size.width + x] = (byte) (finger ? 230 : 50);
			}
		}
		GestureFunction gesture = new GestureFunction(activity);

		gesture.onPreviewFrame(frame, activity.getCamera());

		assertTrue(gesture.detect(size));
	}
}
