package com.brarara.camerasdk.function.facefinder;

import static org.junit.Assert.assertEquals;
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
public class FaceDetectorTest {

	@After
	public void tearDown() {
		CameraActivityTest.closeAll();
	}

	@Test
	public void brightShapeInThePreviewIsReportedAsOneFace() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// the camera's repeat guards hold an earlier test's times
		TestState.resetAppStatics();
		CameraActivity activity = CameraActivityTest.open(new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class));
		Camera.Size size = activity.getCamera().getParameters().getPreviewSize();
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		Arrays.fill(frame, (byte) 128);
		for (int y = 0; y < size.height; y++) {
			for (int x = 0; x < size.width; x++) {
				boolean inFace = x > size.width / 3 && x < size.width * 2 / 3 && y > size.height / 4 && y < size.height * 3 / 4;
				frame[y * size.width + x] = (byte) (inFace ? 220 : 40);
			}
		}
		final int[] reported = { -1, 0, 0, 0, 0 };
		FaceDetector detector = new FaceDetector(activity);
		detector.setup();
		detector.setFaceListener(new Ifacefinder() {
			@Override
			public void notifyHasSmile(int smile) {
			}

			@Override
			public void notifyAge(int mAge, int mFaceCount, int mGender) {
			}

			@Override
			public void notifyHasSelf(int mFaceCount, int[] rect) {
				reported[0] = mFaceCount;
				System.arraycopy(rect, 0, reported, 1, 4);
			}
		});

		detector.processFrame(frame, false, true, 0, false, 0);
		detector.processFrame(frame, false, true, 0, false, 0);
		FaceDetector.release();

		assertEquals(1, reported[0]);
		int screen = Math.max(activity.getResources().getDisplayMetrics().widthPixels,
				activity.getResources().getDisplayMetrics().heightPixels);
		for (int i = 1; i <= 4; i++) {
			assertTrue(reported[i] > 0 && reported[i] < screen);
		}
	}
}
