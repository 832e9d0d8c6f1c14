package com.brarara.makeup.gallery3d.makeup.starmodule;

import static com.brarara.TestSupport.assertFaceOnlyChanged;
import static com.brarara.TestSupport.assertSamePixels;
import static com.brarara.TestSupport.photoShownByMakeupEditor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.brarara.TestState;
import com.brarara.TestSupport;
import com.brarara.beautysnap.R;
import com.brarara.camerasdk.MediaStoreStandIn;
import com.brarara.library.paramjson.JsonParamUtil;
import com.brarara.makeup.config.CameraStorage;
import com.brarara.makeup.gallery3d.makeup.BoyaaShareActivity;
import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.function.BooleanSupplier;

/** The beauty menu (module 1) and the star looks (module 4, the Celebrity tile). */
@RunWith(RobolectricTestRunner.class)
public class BeautyAndStarTest {
	private Application app;
	private Uri photo;

	@Before
	public void setUp() throws Exception {
		TestState.resetAppStatics();
		app = RuntimeEnvironment.getApplication();
		TestSupport.mountCard(app);
		// The device's media store, where the save records the photo.
		Robolectric.buildContentProvider(MediaStoreStandIn.class).create("media");
		Bitmap bmp = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < 400; y++) {
			for (int x = 0; x < 300; x++) {
				bmp.setPixel(x, y, Color.rgb(100 + x % 20 * 5, 100 + y % 20 * 5, 90));
			}
		}
		// On the external storage, where the album's photos are (the save checks that volume's space).
		File file = new File(Environment.getExternalStorageDirectory(), "face.jpg");
		file.getParentFile().mkdirs();
		TestSupport.writeJpeg(bmp, file, 95);
		photo = Uri.fromFile(file);
	}

	/** The AsyncTasks this test started finish here: their results would reach the views in the next test. */
	@After
	public void tearDown() throws Exception {
		TestState.waitForAsyncTasks();
	}

	@Test
	public void starLookChangesTheFaceAndIsSaved() throws Exception {
		MakeUpActivity editor = open(4);
		Bitmap work = editor.getWorkBitmap();
		assertTrue(editor.getActiveMode() instanceof StarModuleController);
		assertTrue(editor.findViewById(R.id.makeup_star_layout).isShown());
		item(editor, "1").performClick();
		waitUntil(() -> photoShownByMakeupEditor(editor) != work);
		assertFaceOnlyChanged(editor, work, photoShownByMakeupEditor(editor));
		TestSupport.drawWindowAsLaidOut(editor, "star_list.png");
		click(editor, R.id.makeup_confirm_btn);
		waitUntil(() -> shadowOf(editor).peekNextStartedActivity() != null);
		Intent share = shadowOf(editor).getNextStartedActivity();
		assertEquals(BoyaaShareActivity.class.getName(), share.getComponent().getClassName());
		assertEquals(3, share.getIntExtra("flag_from_key", 0));
		File[] saved = new File(CameraStorage.cameraDir).listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].length() > 0);
	}

	@Test
	public void dropStarAsksAndSwitchesToTheMakeupMenu() throws Exception {
		MakeUpActivity editor = open(4);
		click(editor, R.id.star_to_makeup_layout);
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertEquals(editor.getString(R.string.makeup_drop_star_makeup),
				((android.widget.TextView) dialog.findViewById(R.id.makeup_dialog_content)).getText().toString());
		dialog.findViewById(R.id.makeup_dialog_confirm_btn).performClick();
		idle();
		assertEquals(2, editor.getActiveMode().getModuleId());
		assertTrue(editor.findViewById(R.id.makeup_module_layout).isShown());
	}

	@Test
	public void oneKeyBeautyChangesTheFaceAndTappingAgainUndoesIt() throws Exception {
		MakeUpActivity editor = open(1);
		Bitmap work = editor.getWorkBitmap();
		click(editor, R.id.beauty_module_onekey);
		waitUntil(() -> photoShownByMakeupEditor(editor) != work);
		assertLighter(editor, work, photoShownByMakeupEditor(editor), eye(editor));
		TestSupport.drawWindowAsLaidOut(editor, "beauty_menu.png");
		Bitmap made = photoShownByMakeupEditor(editor);
		View compare = editor.findViewById(R.id.beauty_module_compare_btn);
		compare.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertSame(editor.getWorkBitmap(), photoShownByMakeupEditor(editor));
		compare.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		assertSame(made, photoShownByMakeupEditor(editor));
		click(editor, R.id.beauty_module_onekey);
		waitUntil(() -> photoShownByMakeupEditor(editor) != made);
		assertSamePixels(work, photoShownByMakeupEditor(editor));
	}

	@Test
	public void thinFaceSliderPullsTheJawLineIn() throws Exception {
		slider(R.id.beauty_module_thin, "beauty_thin_sb", "beauty_thin.png", (editor, before, after) -> {
			int[] mouthLeft = feature(editor, 9), mouthRight = feature(editor, 10);
			assertChanged(editor, before, after, new int[] { mouthLeft[0] - (mouthRight[0] - mouthLeft[0]) / 2, mouthLeft[1] });
			// The face's middle column stays.
			assertEquals(before.getPixel(feature(editor, 8)[0], mouthLeft[1]), after.getPixel(feature(editor, 8)[0], mouthLeft[1]));
		});
	}

	@Test
	public void chinSliderPullsTheChinUp() throws Exception {
		slider(R.id.beauty_module_chin, "beauty_chin_sb", null,
				(editor, before, after) -> assertChanged(editor, before, after, feature(editor, 12)));
	}

	@Test
	public void bigEyeSliderMagnifiesTheEyes() throws Exception {
		slider(R.id.beauty_module_enlarge_eye, "beauty_eye_sb", null, (editor, before, after) -> {
			int[] eye = eye(editor);
			assertChanged(editor, before, after, new int[] { eye[0] + (feature(editor, 5)[0] - feature(editor, 4)[0]) / 2, eye[1] });
		});
	}

	@Test
	public void brightEyeSliderLightensTheEyes() throws Exception {
		slider(R.id.beauty_module_bright_eye, "bright_eye_sb", null,
				(editor, before, after) -> assertLighter(editor, before, after, eye(editor)));
	}

	@Test
	public void teethSliderLightensTheMouth() throws Exception {
		slider(R.id.beauty_module_Teeth, "adjust_teeth_seekbar", "beauty_teeth.png", (editor, before, after) -> {
			int[] mouth = feature(editor, 11);
			assertLighter(editor, before, after, new int[] { mouth[0], (feature(editor, 9)[1] + mouth[1]) / 2 });
		});
	}

	@Test
	public void manualThinStrokeChangesTheFaceAndCancelTakesItBack() throws Exception {
		MakeUpActivity editor = open(1);
		Bitmap work = editor.getWorkBitmap();
		click(editor, R.id.beauty_module_thin);
		click(editor, id(editor, "manual_thin_btn"));
		assertTrue(editor.getTouchView().isManualMode());
		assertTrue(editor.findViewById(id(editor, "manual_thin_control")).isShown());
		// A stroke from the left jaw line towards the face centre.
		int[] jaw = feature(editor, 9);
		int[] from = { jaw[0] - (feature(editor, 10)[0] - jaw[0]) / 2, jaw[1] };
		drag(editor, from[0], from[1], jaw[0], jaw[1]);
		waitUntil(() -> photoShownByMakeupEditor(editor) != work);
		assertChanged(editor, work, photoShownByMakeupEditor(editor), new int[] { (from[0] + jaw[0]) / 2, jaw[1] });
		TestSupport.drawWindowAsLaidOut(editor, "beauty_thin_manual.png");
		assertTrue(editor.findViewById(id(editor, "thin_pre")).isEnabled());
		Bitmap stroked = photoShownByMakeupEditor(editor);
		// This button restores the param saved on entering manual mode (its method names are swapped).
		click(editor, id(editor, "manual_thin_cancel_btn"));
		waitUntil(() -> photoShownByMakeupEditor(editor) != stroked);
		assertSamePixels(work, photoShownByMakeupEditor(editor));
		assertTrue(editor.findViewById(R.id.list_beauty_module).isShown());
	}

	@Test
	public void chestTapChangesTheFace() throws Exception {
		MakeUpActivity editor = open(1);
		Bitmap work = editor.getWorkBitmap();
		click(editor, R.id.beauty_module_chest);
		SeekBar seekBar = editor.findViewById(R.id.makeup_chest_seekbar);
		seekBar.setProgress(60);
		Thread.sleep(600);
		int[] tap = feature(editor, 11);
		drag(editor, tap[0], tap[1], tap[0], tap[1]);
		waitUntil(() -> photoShownByMakeupEditor(editor) != work);
		// The tap is kept as a chest point (x, y, radius) in photo pixels; the disc around it changes.
		int[] point = JsonParamUtil.getSingleParamsByType(20, editor.getActiveMode().getCombineParam()).pArray;
		assertEquals(3, point.length);
		assertChanged(editor, work, photoShownByMakeupEditor(editor), new int[] { point[0] + point[2] / 4, point[1] + point[2] / 4 });
		assertTrue(editor.findViewById(id(editor, "chest_cancel")).isEnabled());
	}

	/** A touch from one photo pixel to another on the touch view. */
	private static void drag(MakeUpActivity editor, int fromX, int fromY, int toX, int toY) {
		View view = editor.getTouchView();
		float scaleX = view.getWidth() * 1f / editor.getWorkBitmap().getWidth();
		float scaleY = view.getHeight() * 1f / editor.getWorkBitmap().getHeight();
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX * scaleX, fromY * scaleY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2 * scaleX, (fromY + toY) / 2 * scaleY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX * scaleX, toY * scaleY, 0));
		idle();
	}

	private static int id(Activity activity, String name) {
		return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
	}

	interface Check {
		void check(MakeUpActivity editor, Bitmap before, Bitmap after);
	}

	/** Opens the tool from its menu item, moves its slider: the face changes; restore undoes it. */
	private void slider(int menuId, String seekBarName, String png, Check check) throws Exception {
		MakeUpActivity editor = open(1);
		Bitmap work = editor.getWorkBitmap().copy(Bitmap.Config.ARGB_8888, false);
		click(editor, menuId);
		assertTrue(editor.findViewById(menuId).isSelected());
		SeekBar seekBar = editor.findViewById(editor.getResources().getIdentifier(seekBarName, "id", editor.getPackageName()));
		assertTrue(seekBar.isShown());
		seekBar.setProgress(seekBar.getMax() * 4 / 5);
		shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
		waitUntil(() -> photoShownByMakeupEditor(editor) != editor.getWorkBitmap());
		check.check(editor, work, photoShownByMakeupEditor(editor));
		if (png != null) {
			TestSupport.drawWindowAsLaidOut(editor, png);
		}
		click(editor, R.id.makeup_restore_btn);
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.makeup_dialog_confirm_btn).performClick();
		idle();
		assertSamePixels(work, photoShownByMakeupEditor(editor));
	}

	private MakeUpActivity open(int module) throws Exception {
		return TestSupport.openMakeupEditor(app, photo, module);
	}

	/** The star tile whose tag ends with "/" + id. */
	private static View item(Activity activity, String name) {
		View found = find(activity.getWindow().getDecorView(), name);
		assertNotNull(name, found);
		return found;
	}

	private static View find(View view, String name) {
		if (view.isShown() && view.getTag() instanceof String && ((String) view.getTag()).endsWith("/" + name)
				&& !(view instanceof ViewGroup)) {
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

	/** The face point k (x, y) the stand-in found: 4-7 eyes, 8 nose, 9-11 mouth, 12 chin. */
	private static int[] feature(MakeUpActivity editor, int k) {
		return new int[] { editor.getTouchPoints()[2 * k], editor.getTouchPoints()[2 * k + 1] };
	}

	private static int[] eye(MakeUpActivity editor) {
		return new int[] { (feature(editor, 4)[0] + feature(editor, 5)[0]) / 2, feature(editor, 4)[1] };
	}

	/** The pixel at p differs, the photo's corners are untouched. */
	private static void assertChanged(MakeUpActivity editor, Bitmap before, Bitmap after, int[] p) {
		assertNotEquals(before.getPixel(p[0], p[1]), after.getPixel(p[0], p[1]));
		assertCornersKept(before, after);
	}

	private static void assertLighter(MakeUpActivity editor, Bitmap before, Bitmap after, int[] p) {
		int b = before.getPixel(p[0], p[1]), a = after.getPixel(p[0], p[1]);
		assertTrue(Color.red(a) + Color.green(a) + Color.blue(a) > Color.red(b) + Color.green(b) + Color.blue(b) + 30);
		assertCornersKept(before, after);
	}

	private static void assertCornersKept(Bitmap before, Bitmap after) {
		assertEquals(before.getPixel(1, 1), after.getPixel(1, 1));
		assertEquals(before.getPixel(before.getWidth() - 2, before.getHeight() - 2),
				after.getPixel(after.getWidth() - 2, after.getHeight() - 2));
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void waitUntil(BooleanSupplier done) throws InterruptedException {
		// Lets delayed messages (the save's result after 1.5 s) come due too.
		assertTrue(TestState.waitFor(done, () -> shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10))));
	}
}
