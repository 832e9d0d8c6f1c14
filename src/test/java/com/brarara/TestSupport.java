package com.brarara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.brarara.albumsdk.app.AbstractGalleryActivity;
import com.brarara.albumsdk.ui.AlbumGridView;
import com.brarara.makeup.config.CameraStorage;
import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * What the screen tests share: writing a photo for a test to open, starting an activity from an
 * intent as the app does, a mounted card to save on, the makeup editor opened on a photo, drawing an activity's window (and a toast over it) to a PNG under
 * target/screens (to look at), taking the device off the network, a finger's tap on a window (a
 * view's middle, the album's photo cells), a finger dragged across a view or a window, and the
 * makeup editor's checks of the photo it shows.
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

	/**
	 * A finger's tap on the window where it shows the view (scrolled into sight first, down and up
	 * at the view's centre, sent to the window's root), then the main looper runs what it posted.
	 */
	public static void tap(View view) {
		view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
		int[] at = new int[2];
		view.getLocationInWindow(at);
		tap(view.getRootView(), at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Draws the window at the size it is laid out at to target/screens/fileName and returns it. */
	public static Bitmap drawWindowAsLaidOut(Activity activity, String fileName) {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		writePng(bitmap, fileName);
		return bitmap;
	}

	/** A finger goes down and up at (x, y) of the window whose root view this is. */
	public static void tap(View root, float x, float y) {
		long now = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Taps the middle of the cell the album's AlbumGridView shows photo index (newest first) in. */
	public static void tapAlbumPhoto(AbstractGalleryActivity album, int index) {
		AlbumGridView grid = (AlbumGridView) TestState.get(album.getGLRoot(), "contentPane");
		Rect cell = grid.getItemRectRelativeTo(index, grid);
		int[] at = new int[2];
		album.getGLRoot().getLocationInWindow(at);
		tap(album.getWindow().getDecorView(), at[0] + cell.exactCenterX(), at[1] + cell.exactCenterY());
	}

	/**
	 * Lays the window out at the display's full size and draws it to target/screens/fileName
	 * (a null fileName only draws, which advances animations that run when the window is drawn).
	 */
	public static void drawWindowAtDisplaySize(Activity activity, String fileName) {
		drawAtDisplaySize(activity.getWindow().getDecorView(), fileName);
	}

	/** Lays the window's root view out at the display's full size and draws it (see above). */
	public static void drawAtDisplaySize(View root, String fileName) {
		int width = root.getResources().getDisplayMetrics().widthPixels;
		int height = root.getResources().getDisplayMetrics().heightPixels;
		root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, width, height);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		root.draw(canvas);
		// A toast window (ToastHelper's message, the start screen) shows over it, centred and moved
		// down by its y, at most as large as the display (the whole display where it asks for it).
		for (View toast : toastWindows(root.getContext())) {
			if (toast == root) {
				continue;
			}
			boolean full = toast.getLayoutParams().width == WindowManager.LayoutParams.MATCH_PARENT;
			toast.measure(View.MeasureSpec.makeMeasureSpec(width, full ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST),
					View.MeasureSpec.makeMeasureSpec(height, full ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST));
			toast.layout(0, 0, toast.getMeasuredWidth(), toast.getMeasuredHeight());
			canvas.save();
			canvas.translate((width - toast.getWidth()) / 2f,
					(height - toast.getHeight()) / 2f + ((WindowManager.LayoutParams) toast.getLayoutParams()).y);
			toast.draw(canvas);
			canvas.restore();
		}
		if (fileName != null) {
			writePng(bitmap, fileName);
		}
	}

	/** The toast windows (type TYPE_TOAST, as ToastHelper adds its message) open on the display. */
	public static List<View> toastWindows(Context context) {
		List<View> toasts = new ArrayList<>();
		for (View view : ((ShadowWindowManagerImpl) Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
			if (((WindowManager.LayoutParams) view.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_TOAST) {
				toasts.add(view);
			}
		}
		return toasts;
	}

	/** Whether the app has sent a broadcast with this action; a thread of the app's may send while this reads. */
	public static boolean broadcastSent(Context context, String action) {
		try {
			return shadowOf((android.app.Application) context.getApplicationContext()).getBroadcastIntents().stream()
					.anyMatch(i -> action.equals(i.getAction()));
		} catch (java.util.ConcurrentModificationException sentMeanwhile) {
			return false; // the caller checks again
		}
	}

	/** Takes the device off the network: mobile data and Wi-Fi disconnected, no active network. */
	public static void networkOff(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (int type : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI }) {
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
					type, 0, true, NetworkInfo.State.DISCONNECTED));
		}
		shadowOf(cm).setActiveNetworkInfo(null);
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

	/**
	 * A mounted card the app may write, with free space on it and in its DCIM folder, and the camera
	 * folder there: CameraStorage picks it once, when the class loads, as on a device, and here an
	 * earlier test loaded it, with no card mounted or on that test's own storage.
	 */
	public static void mountCard(Application app) {
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		ShadowStatFs.registerStats(dcim, 100000, 100000, 100000);
		CameraStorage.cameraDir = dcim + "/Camera";
	}

	/** Opens the makeup editor on a photo as the album hands it on (Gallery: goto_path with makeup_module). */
	public static MakeUpActivity openMakeupEditor(Context context, Uri photo, int module) throws InterruptedException {
		Intent intent = new Intent(context, MakeUpActivity.class).setData(photo).putExtra("makeup_module", module);
		MakeUpActivity editor = Robolectric.buildActivity(MakeUpActivity.class, intent).setup().get();
		// Lets delayed messages come due too.
		assertTrue(TestState.waitFor(() -> editor.getActiveMode() != null,
				() -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))));
		return editor;
	}

	/** The photo the makeup editor shows (the one its panels paint on). */
	public static Bitmap photoShownByMakeupEditor(MakeUpActivity editor) {
		return ((BitmapDrawable) editor.getTouchView().getDrawable()).getBitmap();
	}

	public static void writePng(Bitmap bitmap, String fileName) {
		File png = new File("target/screens", fileName);
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
