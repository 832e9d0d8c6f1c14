package com.brarara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;

/**
 * What the screen tests share: writing a photo for a test to open, starting an activity from an
 * intent as the app does, drawing an activity's window to a PNG under target/screens (to look at),
 * a finger dragged across a view or a window, and the makeup editor's checks of the photo it shows.
 */
public class TestSupport {

	/** Writes the bitmap to the file as a JPEG of that quality. */
	public static void writeJpeg(Bitmap bitmap, File file, int quality) throws IOException {
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		}
	}

	/** Starts the activity the intent names (resumed and visible) and runs the main looper. */
	@SuppressWarnings("unchecked")
	public static Activity startActivityFromIntent(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> activityClass = (Class<? extends Activity>) Class
				.forName(intent.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(activityClass, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** Draws the window at the size it is laid out at to target/screens/fileName. */
	public static void drawWindowAsLaidOut(Activity activity, String fileName) {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		writePng(bitmap, fileName);
	}

	/**
	 * Lays the window out at the display's full size and draws it to target/screens/fileName
	 * (a null fileName only draws, which advances animations that run when the window is drawn).
	 */
	public static void drawWindowAtDisplaySize(Activity activity, String fileName) {
		View root = activity.getWindow().getDecorView();
		int width = activity.getResources().getDisplayMetrics().widthPixels;
		int height = activity.getResources().getDisplayMetrics().heightPixels;
		root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, width, height);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		if (fileName != null) {
			writePng(bitmap, fileName);
		}
	}

	/**
	 * A finger from one point to another in five moves, in the view's coordinates (screen
	 * coordinates on a window's decor view), the main looper run after each event.
	 */
	public static void drag(View view, float x0, float y0, float x1, float y1) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		for (int i = 1; i <= 5; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 5, y0 + (y1 - y0) * i / 5, 0));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x1, y1, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
	}

	/** Pixels amid the face points the stand-in found differ, the photo's corners are untouched. */
	public static void assertFaceOnlyChanged(MakeUpActivity editor, Bitmap before, Bitmap after) {
		int[] p = editor.getTouchPoints();
		int left = Integer.MAX_VALUE, top = Integer.MAX_VALUE, right = 0, bottom = 0;
		for (int i = 0; i < 62; i += 2) {
			left = Math.min(left, p[i]);
			right = Math.max(right, p[i]);
			top = Math.min(top, p[i + 1]);
			bottom = Math.max(bottom, p[i + 1]);
		}
		int cx = (left + right) / 2;
		int cy = (top + bottom) / 2;
		assertNotEquals(before.getPixel(cx, cy), after.getPixel(cx, cy));
		assertEquals(before.getPixel(1, 1), after.getPixel(1, 1));
		assertEquals(before.getPixel(before.getWidth() - 2, before.getHeight() - 2),
				after.getPixel(after.getWidth() - 2, after.getHeight() - 2));
	}

	/** Every seventh pixel of each seventh row is the same. */
	public static void assertSamePixels(Bitmap expected, Bitmap actual) {
		assertEquals(expected.getWidth(), actual.getWidth());
		for (int y = 0; y < expected.getHeight(); y += 7) {
			for (int x = 0; x < expected.getWidth(); x += 7) {
				assertEquals(expected.getPixel(x, y), actual.getPixel(x, y));
			}
		}
	}

	/** The photo the makeup editor shows (the one its panels paint on). */
	public static Bitmap photoShownByMakeupEditor(MakeUpActivity editor) {
		return ((BitmapDrawable) editor.getTouchView().getDrawable()).getBitmap();
	}

	private static void writePng(Bitmap bitmap, String fileName) {
		File png = new File("target/screens", fileName);
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
