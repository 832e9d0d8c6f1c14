package com.brarara.camerasdk;

import static com.brarara.camerasdk.CameraActivityTest.open;
import static com.brarara.camerasdk.CameraActivityTest.photos;
import static com.brarara.camerasdk.CameraActivityTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarara.albumsdk.ResourceIds;
import com.brarara.albumsdk.base.CameraConfig;
import com.brarara.camerasdk.ui.HorizontalScrollContainer;
import com.brarara.camerasdk.ui.MarkAgeLayout;

import com.brarara.TestState;
import com.brarara.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

import java.time.Duration;

/** The mode strip and panels: each mode shoots when its detector sees its sign, and not otherwise. */
@RunWith(RobolectricTestRunner.class)
public class CameraModesTest {

	@Before
	public void setUp() {
		CameraActivityTest.deviceReady();
	}

	@After
	public void tearDown() {
		CameraActivityTest.closeAll();
		ShadowAudioRecord.clearSource();
		CameraConfig.spareFlagJ.setValue(false);
	}

	/** What the camera looks at: a dark room with bright shapes, each {left, top, right, bottom}. */
	private static Bitmap scene(int[]... shapes) {
		Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.rgb(30, 30, 30));
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		paint.setColor(Color.rgb(210, 210, 210));
		for (int[] s : shapes) {
			canvas.drawRect(s[0], s[1], s[2], s[3], paint);
		}
		return bitmap;
	}

	private static Bitmap face() {
		return scene(new int[] { 110, 70, 210, 170 });
	}

	/** The same face with a wide open mouth: dark and bright bands in its lowest third. */
	private static Bitmap smilingFace() {
		Bitmap bitmap = face();
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		paint.setColor(Color.rgb(30, 30, 30));
		for (int y = 140; y < 168; y += 6) {
			canvas.drawRect(120, y, 200, y + 3, paint);
		}
		return bitmap;
	}

	private static void chooseMode(CameraActivity camera, int mode) {
		HorizontalScrollContainer strip = (HorizontalScrollContainer) camera
				.findViewById(ResourceIds.IdRes.gycamera_horizontalscroll_mode);
		for (int i = 0; i < strip.getChildCount(); i++) {
			if (Integer.valueOf(mode).equals(strip.getChildAt(i).getTag())) {
				strip.getChildAt(i).performClick();
			}
		}
		assertEquals(mode, camera.getFunctionMode());
	}

	/** Lets preview frames come for a while (camera time and real time for the detector threads). */
	private static void watch(int millis) throws InterruptedException {
		for (int t = 0; t < millis; t += 100) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(30);
		}
		CameraActivityTest.settle();
	}

	/** Watches until a new photo is saved, for at most the given camera time. */
	private static int watchForPhoto(int before, int millis) throws InterruptedException {
		for (int t = 0; t < millis && photos().length == before; t += 500) {
			watch(500);
		}
		return photos().length;
	}

	/** Watches until the face finder (on its own thread) has put the age mark up. */
	private static void watchForMarks(CameraActivity camera) throws InterruptedException {
		watch(2500);
		MarkAgeLayout age = (MarkAgeLayout) camera.findViewById(ResourceIds.IdRes.gycamera_mark_age_indicator);
		TestState.waitFor(() -> age.getVisibility() == View.VISIBLE && age.hasAgeText(), () -> {
			try {
				watch(500);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		});
	}

	/**
	 * Watches until a new photo is saved; the detectors and the helper's voice work on their own
	 * threads, so this waits in real time, long enough for a busy machine.
	 */
	private static int watchUntilPhoto(int before) throws InterruptedException {
		TestState.waitFor(() -> photos().length != before, () -> {
			try {
				watch(500);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		});
		return photos().length;
	}

	@Test
	public void smileModeShootsOnASmile() throws Exception {
		ShadowCameraDevice.setScene(face());
		CameraActivity camera = open();
		int before = photos().length;
		chooseMode(camera, 3);
		watch(3000);
		assertEquals(before, photos().length);
		ShadowCameraDevice.setScene(smilingFace());
		assertEquals(before + 1, watchUntilPhoto(before));
	}

	@Test
	public void gestureModeShootsOnAVSign() throws Exception {
		ShadowCameraDevice.setScene(scene(new int[] { 110, 40, 135, 200 }));
		CameraActivity camera = open();
		int before = photos().length;
		chooseMode(camera, 2);
		watch(3000);
		assertEquals(before, photos().length);
		ShadowCameraDevice.setScene(scene(new int[] { 110, 40, 135, 200 }, new int[] { 185, 40, 210, 200 }));
		assertEquals(before + 1, watchUntilPhoto(before));
	}

	@Test
	public void voiceModeShootsWhenAWordIsSpoken() throws Exception {
		CameraActivity camera = open();
		int before = photos().length;
		final short[] level = { 0 };
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
				for (int i = 0; i < sizeInShorts; i++) {
					audioData[offsetInShorts + i] = (short) (i % 2 == 0 ? level[0] : -level[0]);
				}
				return sizeInShorts;
			}
		});
		chooseMode(camera, 7);
		watch(2500);
		assertEquals(before, photos().length);
		level[0] = 8000;
		assertEquals(before + 1, watchUntilPhoto(before));
	}

	@Test
	public void selfModeGuidesAndShootsACenteredFace() throws Exception {
		ShadowCameraDevice.setScene(scene());
		CameraActivity camera = open();
		int before = photos().length;
		chooseMode(camera, 5);
		// The helper works with the back camera and shows the one/two person switches.
		assertEquals(0, camera.getCameraId());
		assertEquals(View.VISIBLE, view(camera, "gycamera_btn_self_one_switch").getVisibility());
		watch(4000);
		assertEquals(before, photos().length);
		ShadowCameraDevice.setScene(face());
		// The helper speaks every 2 s of real time: "perfect", then "cheese", then it shoots.
		assertEquals(before + 1, watchUntilPhoto(before));
	}

	@Test
	public void twoPersonSelfieShootsWithTwoFacesAndNotWithOne() throws Exception {
		ShadowCameraDevice.setScene(face());
		CameraActivity camera = open();
		int before = photos().length;
		chooseMode(camera, 5);
		view(camera, "gycamera_btn_self_two_switch").performClick();
		// One centred face, which the one-person helper shoots in this time: here it only asks for a second.
		assertEquals(before, watchForPhoto(before, 6000));
		ShadowCameraDevice.setScene(scene(new int[] { 30, 70, 130, 170 }, new int[] { 190, 70, 290, 170 }));
		assertEquals(before + 1, watchUntilPhoto(before));
	}

	@Test
	public void faceFinderDrawsBoxAndMarksShowAgeAndSex() throws Exception {
		ShadowCameraDevice.setScene(face());
		CameraActivity camera = open();
		view(camera, "gycamera_btn_mode_type").performClick();
		camera.findViewById(ResourceIds.IdRes.gycamera_mode_type_test).performClick();
		watchForMarks(camera);

		ViewGroup faces = (ViewGroup) camera.findViewById(ResourceIds.IdRes.gycamera_face_frameLayoutPreview);
		assertEquals(View.VISIBLE, faces.getChildAt(0).getVisibility());
		MarkAgeLayout age = (MarkAgeLayout) camera.findViewById(ResourceIds.IdRes.gycamera_mark_age_indicator);
		assertEquals(View.VISIBLE, age.getVisibility());
		assertTrue(age.hasAgeText());
		assertTrue(camera.cameraManager.isMarkSexSelected());
		CameraActivityTest.draw(camera, "camera_face.png");
	}

	@Test
	public void photoShotWithMarksCarriesThem() throws Exception {
		ShadowCameraDevice.setScene(face());
		CameraActivity camera = open();
		view(camera, "gycamera_btn_mode_type").performClick();
		camera.findViewById(ResourceIds.IdRes.gycamera_mode_type_test).performClick();
		watchForMarks(camera);
		int before = photos().length;
		view(camera, "gycamera_id_btn_shutter").performClick();
		CameraActivityTest.settleUntil(() -> CameraActivityTest.newPictureBroadcast());
		assertEquals(before + 1, photos().length);

		// The scene is grey only; the sex mark is pink.
		Bitmap photo = android.graphics.BitmapFactory.decodeFile(photos()[before].getPath());
		int[] pixels = new int[photo.getWidth() * photo.getHeight()];
		photo.getPixels(pixels, 0, photo.getWidth(), 0, 0, photo.getWidth(), photo.getHeight());
		boolean pink = false;
		for (int c : pixels) {
			pink |= Color.red(c) > 180 && Color.green(c) < 120 && Color.blue(c) > 100;
		}
		assertTrue(pink);
	}

	@Test
	public void theAgeMarkFollowsADragAndATapOpensItsChoicesWhereAPickChangesIt() throws Exception {
		ShadowCameraDevice.setScene(face());
		CameraActivity camera = open();
		view(camera, "gycamera_btn_mode_type").performClick();
		camera.findViewById(ResourceIds.IdRes.gycamera_mode_type_test).performClick();
		watchForMarks(camera);
		MarkAgeLayout age = (MarkAgeLayout) camera.findViewById(ResourceIds.IdRes.gycamera_mark_age_indicator);
		// A finger on the mark where it is drawn on the screen drags it, then taps it.
		View window = camera.getWindow().getDecorView();
		int[] at = new int[2], after = new int[2];
		age.getLocationOnScreen(at);
		TestSupport.drag(window, at[0] + 5, at[1] + 5, at[0] + 65, at[1] + 105);
		CameraActivityTest.draw(camera, "camera_mark_dragged.png");
		age.getLocationOnScreen(after);
		assertEquals(at[0] + 60, after[0]);
		assertEquals(at[1] + 100, after[1]);
		TestSupport.drag(window, after[0] + 5, after[1] + 5, after[0] + 5, after[1] + 5);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

		View popup = camera.findViewById(ResourceIds.IdRes.gycamera_mark_age_popup);
		assertEquals(View.VISIBLE, popup.getVisibility());
		android.widget.GridView grid = (android.widget.GridView) camera.findViewById(ResourceIds.IdRes.gycamera_mark_grid);
		assertTrue(grid.getAdapter().getCount() > 1);
		android.widget.ImageView mark = (android.widget.ImageView) age.findViewWithTag("img");
		assertEquals(null, mark.getDrawable());
		grid.performItemClick((View) grid.getAdapter().getItem(2), 2, 2);
		assertTrue(mark.getDrawable() != null);
		CameraActivityTest.draw(camera, "camera_mark_picked.png");
		assertTrue(mark.getWidth() > 0);
	}

	@Test
	public void poseThemesPageThroughBothSets() throws Exception {
		CameraConfig.spareFlagJ.setValue(true);
		CameraActivity camera = open();
		view(camera, "gycamera_btn_mode_type").performClick();
		camera.findViewById(ResourceIds.IdRes.gycamera_mode_type_pose).performClick();
		CameraActivityTest.settle();

		ViewPager pages = (ViewPager) camera.findViewById(ResourceIds.IdRes.gycamera_pose_pages);
		assertEquals(View.VISIBLE, camera.findViewById(ResourceIds.IdRes.gycamera_pose_type_layout).getVisibility());
		int firstSet = pages.getAdapter().getCount();
		pages.setCurrentItem(1);
		CameraActivityTest.settle();
		TextView number = (TextView) camera.findViewById(ResourceIds.IdRes.gycamera_page_number);
		assertTrue(number.getText().toString().startsWith("2"));
		camera.findViewById(ResourceIds.IdRes.gycamera_btn_pose_two_mode).performClick();
		assertTrue(pages.getAdapter().getCount() != firstSet);
		CameraActivityTest.draw(camera, "camera_pose.png");
	}
}
