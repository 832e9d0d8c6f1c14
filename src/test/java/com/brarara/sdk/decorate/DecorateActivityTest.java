package com.brarara.sdk.decorate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;

import com.brarara.TestState;
import com.brarara.TestSupport;
import com.brarara.camerasdk.MediaStoreStandIn;
import com.brarara.library.Resources2;
import com.brarara.makeup.widget.ManualAdjustFrame;
import com.brarara.makeup.widget.ManualAdjustView;
import com.brarara.sdk.decorate.ui.DecorationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class DecorateActivityTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		// The last click time is static and outlives the previous test's clock.
		TestState.resetAppStatics();
		app = RuntimeEnvironment.getApplication();
		TestSupport.mountCard(app);
		Robolectric.buildContentProvider(MediaStoreStandIn.class).create("media");
	}

	/** The AsyncTasks this test started finish here: their results would reach the views in the next test. */
	@After
	public void tearDown() throws Exception {
		TestState.waitForAsyncTasks();
	}

	@Test
	public void pickedPhotoGetsEarringsAtBothEars() throws Exception {
		TestActivity launcher = Robolectric.buildActivity(TestActivity.class).setup().get();
		launcher.findViewById(DecorateResources.IdRes.gallery).performClick();
		Intent pick = shadowOf(launcher).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(launcher).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo(true)));
		Intent open = shadowOf(launcher).getNextStartedActivity();
		assertEquals(DecorateActivity.class.getName(), open.getComponent().getClassName());

		DecorateActivity activity = Robolectric.buildActivity(DecorateActivity.class, open).setup().get();
		waitUntil(() -> activity.findViewById(DecorateResources.IdRes.de_bottom_layout).isShown());
		List<DecorationView> earrings = place(activity, DecorateResources.IdRes.de_earrings_btn, 2);
		int photoWidth = activity.decorateView.getWidth();
		int left = activity.decorateView.getLeft();
		int a = centreX(earrings.get(0)), b = centreX(earrings.get(1));
		// The face found spans the middle half of the photo: one earring at each side of it.
		assertEquals(left + photoWidth / 4, Math.min(a, b), 3);
		assertEquals(left + photoWidth * 3 / 4, Math.max(a, b), 3);
		TestSupport.drawWindowAsLaidOut(activity, "decorate_earrings.png");
	}

	@Test
	public void dragMovesHandleTurnsAndScalesDeleteRemoves() throws Exception {
		DecorateActivity activity = open(photo(true));
		DecorationView hat = place(activity, DecorateResources.IdRes.de_hat_btn, 1).get(0);
		AbsoluteLayout.LayoutParams before = params(hat);
		int cx = before.x + before.width / 2, cy = before.y + before.height / 2;
		TestSupport.drag(activity.decorationParent, cx, cy, cx + 30, cy + 20);
		assertEquals(before.x + 30, params(hat).x);
		assertEquals(before.y + 20, params(hat).y);

		// The control handle sits at the hat's bottom right corner: pulling it outwards makes the
		// hat bigger.
		int side = params(hat).width;
		Bitmap art = bitmapOf(hat);
		float hx = cx + 30 + art.getWidth() / 2f, hy = cy + 20 + art.getHeight() / 2f;
		TestSupport.drag(activity.decorationParent, hx, hy, hx + 40, hy + 40);
		assertTrue(params(hat).width > side);
		TestSupport.drawWindowAsLaidOut(activity, "decorate_hat_scaled.png");

		tapDeleteHandle(activity, hat);
		assertEquals(0, decorations(activity).size());
	}

	@Test
	public void itemOfADeletedDecorationPlacesItAgain() throws Exception {
		DecorateActivity activity = open(photo(true));
		tapDeleteHandle(activity, place(activity, DecorateResources.IdRes.de_hat_btn, 1).get(0));
		assertEquals(0, decorations(activity).size());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		TestSupport.tap(items(activity).getChildAt(0));
		waitUntil(() -> decorations(activity).size() == 1);
		TestSupport.drawWindowAsLaidOut(activity, "decorate_hat_again.png");
	}

	@Test
	public void saveWritesJpegWithTheDecorationDrawnIn() throws Exception {
		DecorateActivity activity = open(photo(true));
		DecorationView hat = place(activity, DecorateResources.IdRes.de_hat_btn, 1).get(0);
		AbsoluteLayout.LayoutParams p = params(hat);
		int x = p.x + p.width / 2 - activity.decorateView.getLeft();
		int y = p.y + p.height / 2 - activity.decorateView.getTop();
		activity.findViewById(DecorateResources.IdRes.de_btn_save).performClick();
		waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.brarara.makeup.gallery3d.makeup.BoyaaShareActivity", share.getComponent().getClassName());
		Cursor row = app.getContentResolver().query(share.getData(), new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		assertTrue(row.moveToFirst());
		Bitmap jpeg = BitmapFactory.decodeFile(row.getString(0));
		row.close();
		assertNotNull(jpeg);
		new File("target/screens").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/screens/decorate_saved.png")) {
			jpeg.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		TestSupport.drawWindowAsLaidOut(activity, "decorate_hat.png");
		assertEquals(activity.decorateView.getWidth(), jpeg.getWidth());
		// The hat's own colour at its centre; no frame or handles drawn over it.
		Bitmap art = bitmapOf(hat);
		int want = art.getPixel(art.getWidth() / 2, art.getHeight() / 2);
		int c = jpeg.getPixel(x, y);
		assertEquals(Color.red(want), Color.red(c), 12);
		assertEquals(Color.green(want), Color.green(c), 12);
		assertEquals(Color.blue(want), Color.blue(c), 12);
	}

	@Test
	public void editCallerGetsTheSavedPhotoBack() throws Exception {
		Intent intent = new Intent(Intent.ACTION_EDIT).setClass(app, DecorateActivity.class).setData(photo(true));
		DecorateActivity activity = Robolectric.buildActivity(DecorateActivity.class, intent).setup().get();
		waitUntil(() -> activity.findViewById(DecorateResources.IdRes.de_bottom_layout).isShown());
		activity.findViewById(DecorateResources.IdRes.de_btn_save).performClick();
		waitUntil(() -> activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertNotNull(shadowOf(activity).getResultIntent().getData());
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void photoWithoutFaceOffersManualLocate() throws Exception {
		DecorateActivity activity = open(photo(false));
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		// "Place by hand" answers 1.
		dialog.findViewById(Resources2.Id.makeup_dialog_cancel_btn).performClick();
		idle();
		assertTrue(activity.findViewById(Resources2.Id.gy_manual_adjust_viewArea).isShown());
		TestSupport.drawWindowAsLaidOut(activity, "decorate_manual.png");
		// A finger drags the first eye point up from where it is drawn on the screen.
		ManualAdjustView eyes = ((ManualAdjustFrame) ((ViewGroup) activity.findViewById(Resources2.Id.gy_manual_adjust_viewArea)).getChildAt(0)).getTouchView();
		int[] p = eyes.getPointArray(), at = new int[2];
		eyes.getLocationOnScreen(at);
		TestSupport.drag(activity.getWindow().getDecorView(), at[0] + p[0], at[1] + p[1], at[0] + p[0], at[1] + p[1] - 40);
		assertEquals(p[1] - 40, eyes.getPointArray()[1]);
		// The two eye points as placed: the face is taken from them and decorating opens.
		activity.findViewById(Resources2.Id.gy_manual_adjust_confirm_btn).performClick();
		waitUntil(() -> activity.findViewById(DecorateResources.IdRes.de_bottom_layout).isShown());
		assertTrue(!activity.findViewById(Resources2.Id.gy_manual_adjust_viewArea).isShown());
	}

	@Test
	public void landscapePhotoIsShownAtItsOwnSizeWithGlassesAmidTheFace() throws Exception {
		DecorateActivity activity = open(photo(true, 300, 200));
		DecorationView glasses = place(activity, DecorateResources.IdRes.de_glass_btn, 1).get(0);
		TestSupport.drawWindowAsLaidOut(activity, "decorate_landscape.png");
		assertEquals(activity.bitmap.getWidth(), activity.decorateView.getWidth());
		// The face found spans the middle half of the photo.
		assertEquals(activity.decorateView.getLeft() + activity.decorateView.getWidth() / 2, centreX(glasses), 3);
	}

	@Test
	public void retakeOpensTheCamera() throws Exception {
		DecorateActivity activity = open(photo(false));
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(Resources2.Id.makeup_dialog_confirm_btn).performClick();
		idle();
		assertEquals("com.brarara.camerasdk.CameraActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void compareHidesDecorationsWhileHeld() throws Exception {
		DecorateActivity activity = open(photo(true));
		DecorationView hat = place(activity, DecorateResources.IdRes.de_hat_btn, 1).get(0);
		View compare = activity.findViewById(DecorateResources.IdRes.de_compare_btn);
		long t = SystemClock.uptimeMillis();
		compare.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		assertEquals(View.INVISIBLE, hat.getVisibility());
		compare.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 5, 5, 0));
		assertEquals(View.VISIBLE, hat.getVisibility());
	}

	@Test
	public void kindButtonSwitchesToTheOtherKind() throws Exception {
		DecorateActivity activity = open(photo(true));
		activity.findViewById(DecorateResources.IdRes.de_hat_btn).performClick();
		idle();
		// kind 0: hat01, hat02 and "more"; kind 1: hat03 and "more"
		assertEquals(3, items(activity).getChildCount());
		openTypes(activity).findViewById(DecorateResources.IdRes.de_type_btn).performClick();
		idle();
		assertEquals(2, items(activity).getChildCount());
		assertEquals("hathat03", ((com.brarara.library.paramjson.SingleParam) items(activity).getChildAt(0).getTag()).pName);
	}

	@Test
	public void moreOpensMaterialCenterAndReloadsOnReturn() throws Exception {
		DecorateActivity activity = open(photo(true));
		activity.findViewById(DecorateResources.IdRes.de_beard_btn).performClick();
		idle();
		LinearLayout items = items(activity);
		items.getChildAt(items.getChildCount() - 1).performClick();
		org.robolectric.shadows.ShadowActivity.IntentForResult more = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(com.brarara.sourcecenter.SourceCenterDetailActivity.class.getName(), more.intent.getComponent().getClassName());
		assertEquals("beard", more.intent.getStringExtra("key"));
		assertEquals(10001, more.requestCode);
		// The material center hid beard01 meanwhile; the list is read again on return.
		app.getSharedPreferences("source_center_detail_sp", 0).edit().putBoolean("beardbeard01", true).commit();
		shadowOf(activity).receiveResult(more.intent, Activity.RESULT_OK, null);
		idle();
		int shown = 0;
		for (int i = 0; i < items(activity).getChildCount(); i++) {
			shown += items(activity).getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
		}
		assertEquals(2, shown);
	}

	@Test
	public void backAsksThenLeaves() throws Exception {
		DecorateActivity activity = open(photo(true));
		activity.findViewById(DecorateResources.IdRes.de_btn_back).performClick();
		idle();
		ShadowDialog.getLatestDialog().findViewById(Resources2.Id.makeup_dialog_confirm_btn).performClick();
		idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void adjustPointsReopensTheManualPanel() throws Exception {
		DecorateActivity activity = open(photo(true));
		activity.findViewById(DecorateResources.IdRes.de_adjust_point).performClick();
		idle();
		assertTrue(activity.findViewById(Resources2.Id.gy_manual_adjust_viewArea).isShown());
	}

	private DecorateActivity open(Uri photo) throws Exception {
		Intent intent = new Intent(app, DecorateActivity.class).setData(photo);
		DecorateActivity activity = Robolectric.buildActivity(DecorateActivity.class, intent).setup().get();
		if (!photo.getPath().endsWith("flat.jpg")) {
			waitUntil(() -> activity.findViewById(DecorateResources.IdRes.de_bottom_layout).isShown());
		}
		return activity;
	}

	/** Opens the category, taps its first item and waits for the given number of decorations. */
	private static List<DecorationView> place(DecorateActivity activity, int category, int count) throws Exception {
		activity.findViewById(category).performClick();
		idle();
		LinearLayout items = items(activity);
		items.getChildAt(0).performClick();
		waitUntil(() -> decorations(activity).size() == count);
		return decorations(activity);
	}

	/** The type bar of the open category. */
	private static View openTypes(DecorateActivity activity) {
		ViewGroup types = activity.findViewById(DecorateResources.IdRes.de_type_item_layout);
		for (int i = 0; i < types.getChildCount(); i++) {
			if (types.getChildAt(i).getVisibility() == View.VISIBLE) {
				return types.getChildAt(i);
			}
		}
		return null;
	}

	private static LinearLayout items(DecorateActivity activity) {
		return openTypes(activity).findViewById(DecorateResources.IdRes.type_child_layout);
	}

	private static List<DecorationView> decorations(DecorateActivity activity) {
		List<DecorationView> list = new ArrayList<DecorationView>();
		for (int i = 0; i < activity.decorationParent.getChildCount(); i++) {
			if (activity.decorationParent.getChildAt(i) instanceof DecorationView) {
				list.add((DecorationView) activity.decorationParent.getChildAt(i));
			}
		}
		return list;
	}

	private static AbsoluteLayout.LayoutParams params(View v) {
		return (AbsoluteLayout.LayoutParams) v.getLayoutParams();
	}

	private static int centreX(View v) {
		return params(v).x + params(v).width / 2;
	}

	private static Bitmap bitmapOf(DecorationView v) throws Exception {
		return (Bitmap) field(v, "bitmap");
	}

	private static Object field(DecorationView v, String name) throws Exception {
		java.lang.reflect.Field f = DecorationView.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(v);
	}

	/** A tap on the delete handle, at the top left corner of the turned and scaled decoration. */
	private static void tapDeleteHandle(DecorateActivity activity, DecorationView v) throws Exception {
		AbsoluteLayout.LayoutParams p = params(v);
		Bitmap art = bitmapOf(v);
		double turn = Math.toRadians((Float) field(v, "rotation"));
		float scale = (Float) field(v, "scale");
		float dx = -art.getWidth() / 2f * scale, dy = -art.getHeight() / 2f * scale;
		float tx = (float) (p.x + p.width / 2f + dx * Math.cos(turn) - dy * Math.sin(turn));
		float ty = (float) (p.y + p.height / 2f + dx * Math.sin(turn) + dy * Math.cos(turn));
		TestSupport.drag(activity.decorationParent, tx, ty, tx, ty);
	}

	private Uri photo(boolean face) throws Exception {
		return photo(face, 300, 400);
	}

	/**
	 * A face-like photo (skin oval, dark eyes and mouth on a blue wall), or a flat grey one,
	 * drawn for 300x400 and stretched to the size given.
	 */
	private Uri photo(boolean face, int width, int height) throws Exception {
		Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		canvas.scale(width / 300f, height / 400f);
		canvas.drawColor(face ? Color.rgb(90, 130, 200) : Color.GRAY);
		if (face) {
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(Color.rgb(240, 200, 170));
			canvas.drawOval(80, 80, 220, 280, paint);
			paint.setColor(Color.rgb(60, 40, 30));
			canvas.drawCircle(120, 160, 10, paint);
			canvas.drawCircle(180, 160, 10, paint);
			canvas.drawRect(120, 230, 180, 240, paint);
		}
		File file = new File(app.getCacheDir(), face ? "face.jpg" : "flat.jpg");
		TestSupport.writeJpeg(bmp, file, 95);
		return Uri.fromFile(file);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
	}

	private static void waitUntil(BooleanSupplier done) throws InterruptedException {
		assertTrue(TestState.waitFor(done, () -> idle()));
	}
}
