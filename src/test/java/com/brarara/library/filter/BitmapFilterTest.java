package com.brarara.library.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BitmapFilterTest {

	@Test
	public void filterChangesThePixelsInPlace() {
		Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);

		Bitmap result = BitmapFilter.filter(bitmap, 0, 0);

		assertSame(bitmap, result);
		int pixel = result.getPixel(3, 3);
		assertEquals(Color.red(pixel), Color.green(pixel));
		assertEquals(Color.green(pixel), Color.blue(pixel));
	}
}
