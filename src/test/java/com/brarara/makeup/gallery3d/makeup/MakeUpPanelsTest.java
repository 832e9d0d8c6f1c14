package com.brarara.makeup.gallery3d.makeup;

import static com.brarara.TestSupport.assertFaceOnlyChanged;
import static com.brarara.TestSupport.assertSamePixels;
import static com.brarara.TestSupport.photoShownByMakeupEditor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.brarara.TestState;
import com.brarara.TestSupport;
import com.brarara.beautysnap.R;
import com.brarara.localserver.LocalServer;
import com.brarara.localserver.ServerTestSupport;
import com.brarara.sourcecenter.SourceCenterDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MakeUpPanelsTest {
	private Application app;
	private Uri photo;

	@Before
	public void setUp() throws Exception {
		TestState.resetAppStatics();
		app = RuntimeEnvironment.getApplication();
		RuntimeEnvironment.setQualifiers("w360dp-h720dp");
		TestSupport.mountCard(app);
		Bitmap bmp = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < 400; y++) {
			for (int x = 0; x < 300; x++) {
				bmp.setPixel(x, y, Color.rgb(120 + x / 5, 110 + y / 8, 90));
				// a dark spot in the middle of the face
				if ((x - 150) * (x - 150) + (y - 200) * (y - 200) < 25) {
					bmp.setPixel(x, y, Color.rgb(20, 20, 20));
				}
			}
		}
		File file = new File(app.getCacheDir(), "face.jpg");
		TestSupport.writeJpeg(bmp, file, 95);
		photo = Uri.fromFile(file);
	}

	/** The AsyncTasks this test started finish here: their results would reach the views in the next test. */
	@After
	public void tearDown() throws Exception {
		TestState.waitForAsyncTasks();
	}

	@Test
	public void themeColoursTheFaceAndNaturalRestoresIt() throws Exception {
		MakeUpActivity editor = open();
		Bitmap work = editor.getWorkBitmap();
		click(editor, R.id.makeup_module);
		item(editor, "Style2").performClick();
		waitUntil(() -> photoShownByMakeupEditor(editor) != work);
		assertFaceOnlyChanged(editor, work, photoShownByMakeupEditor(editor));
		TestSupport.drawWindowAsLaidOut(editor, "makeup_theme.png");
		// a second tap within half a second is dropped
		Thread.sleep(600);
		item(editor, "Style0").performClick();
		idle();
		assertSamePixels(work, photoShownByMakeupEditor(editor));
		Thread.sleep(600);
		// the "more" tile is tagged "makeup"
		editor.findViewById(R.id.makeup_themes_layout).findViewWithTag("makeup").findViewById(R.id.imageview).performClick();
		ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals("Style", request.intent.getStringExtra("key"));
		assertEquals(32, request.requestCode);
	}

	@Test
	public void whiteningSliderWhitensTheFace() throws Exception {
		MakeUpActivity editor = open();
		Bitmap work = editor.getWorkBitmap();
		click(editor, R.id.beauty_module_whitening);
		Bitmap first = slide(editor, editor.findViewById(id("beauty_skin_sb")), 10, work);
		Bitmap second = slide(editor, editor.findViewById(id("beauty_skin_sb")), 20, first);
		TestSupport.drawWindowAsLaidOut(editor, "makeup_whitening.png");
		// Skin0: all values zero, the photo as it was
		slide(editor, editor.findViewById(id("beauty_skin_sb")), 0, second);
		assertSamePixels(work, photoShownByMakeupEditor(editor));
	}

	@Test
	public void pressedSliderShowsItsBubbleJustAboveTheBar() throws Exception {
		MakeUpActivity editor = open();
		click(editor, R.id.beauty_module_whitening);
		View bar = editor.findViewById(id("beauty_skin_sb"));
		int[] at = new int[2];
		bar.getLocationInWindow(at);
		long t = SystemClock.uptimeMillis();
		editor.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN,
				at[0] + bar.getWidth() / 2f, at[1] + bar.getHeight() / 2f, 0));
		TestSupport.drawWindowAsLaidOut(editor, "makeup_slider_pressed.png");
		View bubble = null;
		for (View window : ((ShadowWindowManagerImpl) Shadow.extract(editor.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
			if (((WindowManager.LayoutParams) window.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_PANEL) {
				bubble = window;
			}
		}
		assertNotNull(bubble);
		// the bar sits low on the screen; the bubble's bottom is on its top
		assertTrue(at[1] > editor.getWindow().getDecorView().getHeight() / 2);
		WindowManager.LayoutParams params = (WindowManager.LayoutParams) bubble.getLayoutParams();
		assertEquals(at[1], params.y + params.height);
	}

	@Test
	public void spotRemovalClearsTheTappedSpot() throws Exception {
		MakeUpActivity editor = open();
		Bitmap work = editor.getWorkBitmap();
		int sx = work.getWidth() / 2;
		int sy = work.getHeight() / 2;
		assertTrue(Color.red(work.getPixel(sx, sy)) < 60);
		click(editor, R.id.beauty_module_spot);
		assertEquals(View.VISIBLE, editor.findViewById(R.id.spot_cancel).getVisibility());
		// the menu makes way for the spot controls
		assertEquals(View.GONE, editor.findViewById(R.id.makeup_module_menu_tab).getVisibility());
		tap(editor.getTouchView(), sx, sy, work);
		waitUntil(() -> photoShownByMakeupEditor(editor) != work);
		Bitmap cleared = photoShownByMakeupEditor(editor);
		assertTrue(Color.red(cleared.getPixel(sx, sy)) > 100);
		assertEquals(work.getPixel(1, 1), cleared.getPixel(1, 1));
		assertEquals(work.getPixel(sx, sy - work.getHeight() / 4), cleared.getPixel(sx, sy - work.getHeight() / 4));
		TestSupport.drawWindowAsLaidOut(editor, "makeup_spot.png");
		click(editor, R.id.spot_cancel);
		waitUntil(() -> photoShownByMakeupEditor(editor) != cleared);
		assertSamePixels(work, photoShownByMakeupEditor(editor));
		click(editor, R.id.spot_back);
		waitUntil(() -> Color.red(photoShownByMakeupEditor(editor).getPixel(sx, sy)) > 100);
		// done: the menu comes back and the cleared photo stays
		click(editor, id("manual_spot_confirm_btn"));
		assertEquals(View.VISIBLE, editor.findViewById(R.id.makeup_module_menu_tab).getVisibility());
		assertEquals(View.GONE, editor.findViewById(id("adjust_spot_degree_list")).getVisibility());
		assertTrue(Color.red(photoShownByMakeupEditor(editor).getPixel(sx, sy)) > 100);
	}

	@Test
	public void darkCirclesPanelRendersAtOnceAndFollowsItsSlider() throws Exception {
		MakeUpActivity editor = open();
		Bitmap work = editor.getWorkBitmap();
		click(editor, R.id.beauty_module_black_eye);
		waitUntil(() -> photoShownByMakeupEditor(editor) != work);
		Bitmap half = photoShownByMakeupEditor(editor);
		assertFaceOnlyChanged(editor, work, half);
		slide(editor, editor.findViewById(id("black_eye_sb")), 100, half);
		TestSupport.drawWindowAsLaidOut(editor, "makeup_black_eye.png");
	}

	@Test
	public void getNewOpensTheMaterialCenterAndTheDownloadJoinsTheList() throws Exception {
		LocalServer server = ServerTestSupport.startServer();
		try {
			MakeUpActivity editor = open();
			click(editor, R.id.makeup_lips);
			item(editor, "Lips1");
			assertNull(find(editor.getWindow().getDecorView(), "Lips12"));
			// the "more" tile is tagged with the kind alone
			View more = editor.findViewById(R.id.makeup_lips_type_layout).findViewWithTag("Lips");
			more.performClick();
			ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
			assertEquals(SourceCenterDetailActivity.class.getName(), request.intent.getComponent().getClassName());
			assertEquals("Lips", request.intent.getStringExtra("key"));
			assertEquals(32, request.requestCode);

			SourceCenterDetailActivity center = Robolectric.buildActivity(SourceCenterDetailActivity.class, request.intent)
					.setup().get();
			GridView grid = center.findViewById(com.brarara.sourcecenter.R.id.mk_source_center_detail_gridview);
			waitUntil(() -> grid.getAdapter() != null && grid.getChildCount() == 2);
			grid.performItemClick(grid.getChildAt(0), 0, 0);
			waitUntil(() -> center.getSharedPreferences(SourceCenterDetailActivity.SOURCE_CENTER_LOAD_SP, 0)
					.getBoolean("Lips12", false));
			assertEquals(Activity.RESULT_OK, shadowOf(center).getResultCode());
			shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, null);
			idle();
			item(editor, "Lips12");
		} finally {
			server.stop();
		}
	}

	@Test
	public void blusher() throws Exception {
		listPanel(open(), R.id.makeup_blusher, "Blusher", R.id.makeup_blusher_seekbar, "makeup_blusher.png");
	}

	@Test
	public void lips() throws Exception {
		MakeUpActivity editor = open();
		listPanel(editor, R.id.makeup_lips, "Lips", R.id.makeup_lips_seekbar, "makeup_lips.png");
		// a second tap on the menu item closes the panel
		click(editor, R.id.makeup_lips);
		assertFalse(editor.findViewById(R.id.makeup_lips).isSelected());
		assertEquals(View.GONE, editor.findViewById(R.id.makeup_lips_layout).getVisibility());
	}

	@Test
	public void eyeShadow() throws Exception {
		listPanel(open(), R.id.makeup_shadow, "Shadow", R.id.makeup_shadow_seekbar, "makeup_shadow.png");
	}

	@Test
	public void eyeliner() throws Exception {
		listPanel(open(), R.id.makeup_liner, "Line", R.id.makeup_line_seekbar, "makeup_line.png");
	}

	@Test
	public void lashes() throws Exception {
		listPanel(open(), R.id.makeup_lash, "Lash", R.id.makeup_lash_seekbar, "makeup_lash.png");
	}

	@Test
	public void eyebrow() throws Exception {
		listPanel(open(), R.id.makeup_eyebrow, "Eyebrow", R.id.eyebrow_adjust_seekbar, "makeup_eyebrow.png");
	}

	@Test
	public void lenses() throws Exception {
		MakeUpActivity editor = open();
		listPanel(editor, R.id.makeup_lenses, "Iris", R.id.makeup_lenses_seekbar, "makeup_lenses.png");
		// the "none" button runs the empty Iris0 filter over the photo and clears the tiles' marks
		Bitmap before = photoShownByMakeupEditor(editor);
		editor.findViewById(id("adjust_eye_lenses_none")).performClick();
		waitUntil(() -> photoShownByMakeupEditor(editor) != before);
		assertSamePixels(editor.getWorkBitmap(), photoShownByMakeupEditor(editor));
		assertTrue(item(editor, "Iris0").isEnabled());
		assertNull(((BitmapDrawable) ((ImageView) item(editor, "Iris0")).getDrawable()).getBitmap());
	}

	@Test
	public void foundation() throws Exception {
		MakeUpActivity editor = open();
		listPanel(editor, R.id.makeup_foundation, "Foundation",
				id("foundation_adjust_seekbar"), "makeup_foundation.png");
	}

	@Test
	public void noseSliderShadesTheFace() throws Exception {
		MakeUpActivity editor = open();
		Bitmap work = editor.getWorkBitmap();
		click(editor, R.id.beauty_module_nose);
		SeekBar seekBar = editor.findViewById(id("beauty_nose_sb"));
		Bitmap first = slide(editor, seekBar, 80, work);
		slide(editor, seekBar, 20, first);
		TestSupport.drawWindowAsLaidOut(editor, "makeup_nose.png");
	}

	/**
	 * Opens the panel from its menu item, picks the first look (face pixels change, the rest stay),
	 * moves the slider (face pixels change again) and picks "none" (the photo is back).
	 */
	private void listPanel(MakeUpActivity editor, int menuId, String prefix, int seekBarId, String png) throws Exception {
		Bitmap work = editor.getWorkBitmap();
		click(editor, menuId);
		assertTrue(editor.findViewById(menuId).isSelected());
		// the panel first looks up the look already applied (none here: "none" gets marked)
		if (!prefix.equals("Foundation")) {
			waitUntil(() -> !item(editor, prefix + "0").isEnabled());
		}
		View item = item(editor, prefix + "1");
		item.performClick();
		waitUntil(() -> photoShownByMakeupEditor(editor) != work);
		Bitmap first = photoShownByMakeupEditor(editor);
		assertFaceOnlyChanged(editor, work, first);
		SeekBar seekBar = editor.findViewById(seekBarId);
		assertTrue(seekBar.isShown());
		Bitmap second = slide(editor, seekBar, 100, first);
		TestSupport.drawWindowAsLaidOut(editor, png);
		item(editor, prefix + "0").performClick();
		waitUntil(() -> photoShownByMakeupEditor(editor) != second);
		assertSamePixels(work, photoShownByMakeupEditor(editor));
	}

	/** Lets go of the slider at the given value: the face pixels change against before. */
	private static Bitmap slide(MakeUpActivity editor, SeekBar seekBar, int progress, Bitmap before) throws Exception {
		seekBar.setProgress(progress);
		shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
		waitUntil(() -> photoShownByMakeupEditor(editor) != before);
		assertFaceOnlyChanged(editor, before, photoShownByMakeupEditor(editor));
		return photoShownByMakeupEditor(editor);
	}

	/** A finger tap on the touch view at the bitmap's pixel (x, y). */
	private static void tap(View view, int x, int y, Bitmap bitmap) {
		float vx = view.getLeft() + x * view.getWidth() / (float) bitmap.getWidth();
		float vy = view.getTop() + y * view.getHeight() / (float) bitmap.getHeight();
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, vx, vy, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, vx, vy, 0));
		idle();
	}

	/** Ids the panels look up by name. */
	private int id(String name) {
		return app.getResources().getIdentifier(name, "id", app.getPackageName());
	}

	private MakeUpActivity open() throws Exception {
		return TestSupport.openMakeupEditor(app, photo, 2);
	}

	/** The tapped tile whose tag names the look, e.g. ".../Lips1". */
	private static View item(Activity activity, String name) {
		View found = find(activity.getWindow().getDecorView(), name);
		assertNotNull(name, found);
		return found;
	}

	private static View find(View view, String name) {
		if (view.isShown() && view.hasOnClickListeners() && view.getTag() instanceof String && ((String) view.getTag()).endsWith("/" + name)) {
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

	/** Past the half second in which the editor drops repeated taps. */
	private static void click(Activity activity, int id) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		activity.findViewById(id).performClick();
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void waitUntil(BooleanSupplier done) throws InterruptedException {
		assertTrue(TestState.waitFor(done, () -> idle()));
	}
}
