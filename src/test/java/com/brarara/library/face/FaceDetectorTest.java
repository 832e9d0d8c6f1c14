package com.brarara.library.face;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FaceDetectorTest {

	@Test
	public void getFullFaceDataPlacesFaceAndPointsInsideTheImage() {
		Bitmap photo = Bitmap.createBitmap(240, 320, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(photo);
		canvas.drawColor(Color.DKGRAY);
		Paint skin = new Paint();
		skin.setColor(0xFFE0B090);
		canvas.drawOval(60, 60, 180, 220, skin);
		int[] data = new int[30];
		int[] points = new int[100];

		int ret = FaceDetector.getInstance(RuntimeEnvironment.getApplication()).getFullFaceData(photo, data, points);

		assertTrue(ret > 0);
		assertTrue(data[2] > 0 && data[3] > 0);
		assertTrue(data[0] >= 0 && data[0] + data[2] <= 240);
		assertTrue(data[1] >= 0 && data[1] + data[3] <= 320);
		for (int i = 0; i < points.length; i += 2) {
			assertTrue(points[i] >= data[0] && points[i] <= data[0] + data[2]);
			assertTrue(points[i + 1] >= data[1] && points[i + 1] <= data[1] + data[3]);
		}
	}
}
