package com.brarara.makeup.gallery3d.makeup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.brarara.beautysnap.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MakeUpPanelsTest {
	private Application app;
	private Uri photo;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		Bitmap bmp = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < 400; y++) {
			for (int x = 0; x < 300; x++) {
				bmp.setPixel(x, y, Color.rgb(120 + x / 5, 110 + y / 8, 90));
			}
		}
		File file = new File(app.getCacheDir(), "face.jpg");
		FileOutputStream out = new FileOutputStream(file);
		bmp.compress(Bitmap.CompressFormat.JPEG, 95, out);
		out.close();
		photo = Uri.fromFile(file);
	}

	@Test
	public void lipsItemAndSliderColourTheFaceAndNoneRestoresIt() throws Exception {
		MakeUpActivity editor = open();
		listPanel(editor, R.id.makeup_lips, "Lips", R.id.makeup_lips_seekbar, "makeup_lips.png");
	}

	/**
	 * Opens the panel from its menu item, picks the first look (face pixels change, the rest stay),
	 * moves the slider (face pixels change again) and picks "none" (the photo is back).
	 */
	private void listPanel(MakeUpActivity editor, int menuId, String prefix, int seekBarId, String png) throws Exception {
		Bitmap work = editor.getWorkBitmap();
		click(editor, menuId);
		assertTrue(editor.findViewById(menuId).isSelected());
		View item = item(editor, prefix + "1");
		item.performClick();
		waitUntil(() -> shown(editor) != work);
		Bitmap first = shown(editor);
		assertFaceOnlyChanged(editor, work, first);
		SeekBar seekBar = editor.findViewById(seekBarId);
		assertEquals(View.VISIBLE, seekBar.getVisibility());
		seekBar.setProgress(100);
		shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
		waitUntil(() -> shown(editor) != first);
		assertFaceOnlyChanged(editor, first, shown(editor));
		savePng(editor, png);
		Bitmap second = shown(editor);
		item(editor, prefix + "0").performClick();
		waitUntil(() -> shown(editor) != second);
		assertSamePixels(work, shown(editor));
	}

	private MakeUpActivity open() throws Exception {
		// As the album hands the picked photo on (Gallery: goto_path with makeup_module 2).
		Intent intent = new Intent(app, MakeUpActivity.class).setData(photo).putExtra("makeup_module", 2);
		MakeUpActivity editor = Robolectric.buildActivity(MakeUpActivity.class, intent).setup().get();
		waitUntil(() -> editor.getActiveMode() != null);
		return editor;
	}

	/** The list tile whose tag names the look, e.g. ".../Lips1". */
	private static View item(Activity activity, String name) {
		View found = find(activity.getWindow().getDecorView(), name);
		assertNotNull(name, found);
		return found;
	}

	private static View find(View view, String name) {
		if (view.isShown() && view.getTag() instanceof String && ((String) view.getTag()).endsWith("/" + name)) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), name);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Pixels amid the face points the stand-in found differ, the photo's corners are untouched. */
	private static void assertFaceOnlyChanged(MakeUpActivity editor, Bitmap before, Bitmap after) {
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

	private static void assertSamePixels(Bitmap expected, Bitmap actual) {
		assertEquals(expected.getWidth(), actual.getWidth());
		for (int y = 0; y < expected.getHeight(); y += 7) {
			for (int x = 0; x < expected.getWidth(); x += 7) {
				assertEquals(expected.getPixel(x, y), actual.getPixel(x, y));
			}
		}
	}

	private static Bitmap shown(MakeUpActivity editor) {
		return ((BitmapDrawable) editor.getTouchView().getDrawable()).getBitmap();
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void waitUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			idle();
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}

	private static void savePng(Activity activity, String name) {
		View root = activity.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		File dir = new File("target/screens");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
