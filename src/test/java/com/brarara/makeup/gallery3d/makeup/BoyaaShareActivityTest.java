package com.brarara.makeup.gallery3d.makeup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.storage.StorageManager;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brarara.TestState;
import com.brarara.TestSupport;
import com.brarara.albumsdk.app.Gallery;
import com.brarara.beautysnap.R;
import com.brarara.camerasdk.CameraActivity;
import com.brarara.camerasdk.MediaStoreStandIn;
import com.brarara.feedback.FeedbackActivity;
import com.brarara.makeup.beautymakeup.BeautySnapMainActivity;
import com.brarara.makeup.gallery3d.makeup.ui.EyePointContainer;
import com.brarara.sdk.imageedit.editphoto.EditPhotoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BoyaaShareActivityTest {

	private Application app;
	/** The saved photo as the editor hands it on: its media store Uri. */
	private Uri saved;

	@Before
	public void setUp() throws Exception {
		TestState.resetAppStatics();
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
		TestSupport.mountCard(app);
		// The card the photos' DCIM folder is on, as the device lists it (the editor measures its free space).
		File card = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getParentFile();
		ShadowStatFs.registerStats(card, 100000, 100000, 100000);
		shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder("card", card,
				"card", android.os.Process.myUserHandle(), Environment.MEDIA_MOUNTED).build());
		Robolectric.buildContentProvider(MediaStoreStandIn.class).create("media");
		saved = insertPhoto("saved.jpg", false);
	}

	/** The AsyncTasks this test started finish here: their results would reach the views in the next test. */
	@After
	public void tearDown() throws Exception {
		TestState.waitForAsyncTasks();
	}

	/** A 300x400 JPEG on the card and in the media store: green and red halves, or one flat grey (no face in it). */
	private Uri insertPhoto(String name, boolean flat) throws Exception {
		Bitmap bmp = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < 400; y++) {
			for (int x = 0; x < 300; x++) {
				bmp.setPixel(x, y, flat ? Color.GRAY : y < 200 ? Color.rgb(30, 200, 30) : Color.rgb(200, 30, 30));
			}
		}
		File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), name);
		file.getParentFile().mkdirs();
		TestSupport.writeJpeg(bmp, file, 95);
		ContentValues row = new ContentValues();
		row.put(MediaStore.Images.Media.DATA, file.getPath());
		row.put(MediaStore.Images.Media.DATE_ADDED, 1000L);
		return app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
	}

	/** The share page as the makeup editor opens it after a save (MakeUpActivity, message 2). */
	private BoyaaShareActivity sharePage(int flagFrom) {
		Intent intent = new Intent(app, BoyaaShareActivity.class);
		intent.putExtra("makeup_params", "1,2,3");
		intent.putExtra(BoyaaShareActivity.FLAG_FROM_KEY, flagFrom);
		intent.setData(saved);
		return Robolectric.buildActivity(BoyaaShareActivity.class, intent).setup().get();
	}

	/** Lets background tasks finish and the main looper take what they post. */
	private static void settle() throws InterruptedException {
		TestState.waitForAsyncTasks();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		TestState.waitForAsyncTasks();
	}

	@Test
	public void afterTheEditorSavesTheSharePageShowsTheSavedPhoto() throws Exception {
		insertPhoto("picked.jpg", false);
		Uri picked = Uri.fromFile(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "picked.jpg"));
		MakeUpActivity editor = TestSupport.openMakeupEditor(app, picked, 2);
		editor.findViewById(R.id.makeup_confirm_btn).performClick();
		Intent[] started = new Intent[1];
		TestState.waitFor(() -> (started[0] = shadowOf(editor).getNextStartedActivity()) != null,
				() -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)));
		Intent next = started[0];
		assertEquals(BoyaaShareActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
		assertFalse(picked.equals(next.getData()));

		BoyaaShareActivity page = Robolectric.buildActivity(BoyaaShareActivity.class, next).setup().get();
		ImageView image = (ImageView) page.findViewById(R.id.mk_boyaa_result_image);
		Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
		assertEquals(shown.getWidth() * 4, shown.getHeight() * 3, 8);
		int top = shown.getPixel(shown.getWidth() / 2, 10);
		int bottom = shown.getPixel(shown.getWidth() / 2, shown.getHeight() - 10);
		assertTrue(Color.green(top) > 150 && Color.red(top) < 80);
		assertTrue(Color.red(bottom) > 150 && Color.green(bottom) < 80);
		// From makeup: "go edit" shows, "go makeup" stays hidden.
		assertEquals(View.VISIBLE, page.findViewById(R.id.mk_boyaa_share_goedit).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.mk_boyaa_share_gomakeup).getVisibility());
		TestSupport.drawWindowAsLaidOut(page, "share_page.png");
	}

	@Test
	public void eachShareButtonSendsTheSavedPhotoToItsApp() {
		BoyaaShareActivity page = sharePage(BoyaaShareActivity.FLAG_FROM_MAKEUP);
		int[] buttons = { R.id.mk_boyaa_share_line, R.id.mk_boyaa_share_instagram, R.id.mk_boyaa_share_facebook,
				R.id.mk_boyaa_share_twitter, R.id.mk_boyaa_share_path, R.id.mk_boyaa_share_bbm,
				R.id.mk_boyaa_share_fr, R.id.mk_boyaa_share_msg, R.id.mk_boyaa_share_layout };
		String[] packages = { "jp.naver.line.android", "com.instagram.android", "com.facebook.katana",
				"com.twitter.android", "com.path", "com.bbm", "com.yahoo.mobile.client.android.flickr",
				"com.facebook.orca", null };
		for (int i = 0; i < buttons.length; i++) {
			page.findViewById(buttons[i]).performClick();
			Intent sent = shadowOf(page).getNextStartedActivity();
			assertNotNull(packages[i], sent);
			assertEquals(Intent.ACTION_SEND, sent.getAction());
			assertEquals(packages[i], sent.getPackage());
			assertEquals("image/*", sent.getType());
			assertEquals(saved, sent.getParcelableExtra(Intent.EXTRA_STREAM));
		}
		assertFalse(page.isFinishing());
	}

	@Test
	public void goOnButtonsOpenEditorCameraAndMakeupWithThePhoto() {
		BoyaaShareActivity page = sharePage(BoyaaShareActivity.FLAG_FROM_MAKEUP);
		page.findViewById(R.id.mk_boyaa_share_goedit).performClick();
		Intent edit = shadowOf(page).getNextStartedActivity();
		assertEquals(EditPhotoActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals(saved, edit.getData());
		assertTrue(page.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());

		page = sharePage(BoyaaShareActivity.FLAG_FROM_EDIT);
		page.findViewById(R.id.mk_boyaa_share_gomakeup).performClick();
		Intent makeup = shadowOf(page).getNextStartedActivity();
		assertEquals(MakeUpActivity.class.getName(), makeup.getComponent().getClassName());
		assertEquals(saved, makeup.getData());
		assertEquals(2, makeup.getIntExtra("makeup_module", 0));

		page = sharePage(BoyaaShareActivity.FLAG_FROM_MAKEUP);
		page.findViewById(R.id.mk_boyaa_share_gocamera).performClick();
		Intent camera = shadowOf(page).getNextStartedActivity();
		assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
		assertTrue((camera.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(page.isFinishing());
	}

	@Test
	public void secondShareOfTheVersionAsksForARatingAndLeadsToFeedback() throws Exception {
		BoyaaShareActivity page = sharePage(BoyaaShareActivity.FLAG_FROM_MAKEUP);
		page.findViewById(R.id.mk_boyaa_share_facebook).performClick();
		shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		assertNull(ShadowDialog.getLatestDialog());

		page.findViewById(R.id.mk_boyaa_share_twitter).performClick();
		shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		Dialog enjoy = ShadowDialog.getLatestDialog();
		assertTrue(enjoy.isShowing());
		shadowOf(Looper.getMainLooper()).idle();
		View content = enjoy.getWindow().getDecorView();
		Bitmap png = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
		content.draw(new Canvas(png));
		TestSupport.writePng(png, "share_enjoy_dialog.png");
		// Not enjoying it: the feedback prompt, whose OK opens the feedback screen.
		enjoy.findViewById(R.id.makeup_dialog_cancel_btn).performClick();
		Dialog feedback = ShadowDialog.getLatestDialog();
		assertFalse(enjoy.isShowing());
		feedback.findViewById(R.id.makeup_dialog_confirm_btn).performClick();
		assertEquals(FeedbackActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backLeavesThePageWhenNoShortcutIsOffered() {
		BoyaaShareActivity page = sharePage(BoyaaShareActivity.FLAG_FROM_MAKEUP);
		page.findViewById(R.id.mk_boyaa_share_back).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void homeClosesAlbumCameraAndEditorAndOpensTheHomeGrid() throws Exception {
		Gallery album = Robolectric.buildActivity(Gallery.class).setup().get();
		CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
		EditPhotoActivity editor = Robolectric.buildActivity(EditPhotoActivity.class,
				new Intent(app, EditPhotoActivity.class).setData(saved)).setup().get();
		BoyaaShareActivity page = sharePage(BoyaaShareActivity.FLAG_FROM_MAKEUP);

		page.findViewById(R.id.mk_boyaa_share_home).performClick();
		Intent home = shadowOf(page).getNextStartedActivity();
		assertEquals(BeautySnapMainActivity.class.getName(), home.getComponent().getClassName());
		assertTrue(home.getBooleanExtra("do_not_show_flush", false));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(album.isFinishing());
		assertTrue(camera.isFinishing());
		assertTrue(editor.isFinishing());
		assertTrue(page.isFinishing());
	}

	@Test
	public void goMakeupClosesThePhotoEditorButNotTheAlbum() throws Exception {
		Gallery album = Robolectric.buildActivity(Gallery.class).setup().get();
		EditPhotoActivity editor = Robolectric.buildActivity(EditPhotoActivity.class,
				new Intent(app, EditPhotoActivity.class).setData(saved)).setup().get();
		BoyaaShareActivity page = sharePage(BoyaaShareActivity.FLAG_FROM_EDIT);
		TestSupport.tap(page.findViewById(R.id.mk_boyaa_share_gomakeup));
		assertEquals(MakeUpActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		assertTrue(editor.isFinishing());
		assertFalse(album.isFinishing());
	}

	@Test
	public void facebookBuildSharePageOpensAndShares() throws Exception {
		Intent intent = new Intent(app, BoyaaShareForFBActivity.class);
		intent.setData(saved);
		BoyaaShareForFBActivity page = Robolectric.buildActivity(BoyaaShareForFBActivity.class, intent).setup().get();
		assertFalse(page.isFinishing());
		assertEquals(View.VISIBLE, page.findViewById(R.id.mk_boyaa_share_goedit).getVisibility());
		page.findViewById(R.id.mk_boyaa_share_facebook).performClick();
		Intent sent = shadowOf(page).getNextStartedActivity();
		assertEquals("com.facebook.katana", sent.getPackage());
		assertEquals(saved, sent.getParcelableExtra(Intent.EXTRA_STREAM));
		TestSupport.drawWindowAsLaidOut(page, "share_page_fb.png");
	}

	@Test
	public void scanFindsTheFaceAndOpensTheEditor() throws Exception {
		// The search is held until the screen has been looked at.
		PausedExecutorService search = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(search);
		ScanActivity scan = Robolectric.buildActivity(ScanActivity.class,
				new Intent(app, ScanActivity.class).setData(saved)).setup().get();
		assertEquals(View.VISIBLE, scan.mainPhoto.getVisibility());
		TestSupport.drawWindowAsLaidOut(scan, "scan.png");
		// Back is ignored while the search runs.
		scan.onBackPressed();
		assertFalse(scan.isFinishing());

		search.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, scan.mainPhoto.getVisibility());
		Intent makeup = shadowOf(scan).getNextStartedActivity();
		assertEquals(MakeUpActivity.class.getName(), makeup.getComponent().getClassName());
		assertEquals(saved, makeup.getData());
		assertEquals(100, makeup.getIntArrayExtra("positions").length);
		assertTrue(scan.isFinishing());
	}

	@Test
	public void scanWithoutFaceAsksForTheEyesThenOpensTheEditor() throws Exception {
		Uri flat = insertPhoto("flat.jpg", true);
		ScanActivity scan = Robolectric.buildActivity(ScanActivity.class,
				new Intent(app, ScanActivity.class).setData(flat)).setup().get();
		settle();
		assertEquals(View.VISIBLE, scan.findViewById(R.id.makeup_manual_adjust_layout).getVisibility());
		EyePointContainer eyes = (EyePointContainer) ((ViewGroup) scan.findViewById(R.id.manual_adjust_viewArea)).getChildAt(0);
		TestSupport.drawWindowAsLaidOut(scan, "scan_manual.png");
		// The user drags the first eye point from where it is drawn on the screen.
		int[] p = eyes.getTouchView().getPointArray(), at = new int[2];
		eyes.getTouchView().getLocationOnScreen(at);
		TestSupport.drag(scan.getWindow().getDecorView(), at[0] + p[0], at[1] + p[1], at[0] + p[0] + 5, at[1] + p[1] + 10);
		assertEquals(p[1] + 10, eyes.getTouchView().getPointArray()[1]);

		TestSupport.tap(scan.findViewById(R.id.manual_adjust_confirm_btn));
		settle();
		Intent makeup = shadowOf(scan).getNextStartedActivity();
		assertEquals(MakeUpActivity.class.getName(), makeup.getComponent().getClassName());
		assertEquals(flat, makeup.getData());

		// The editor opens at the points placed by hand, without asking for the eyes again.
		MakeUpActivity editor = (MakeUpActivity) TestSupport.startActivityFromIntent(makeup);
		settle();
		assertArrayEquals(makeup.getIntArrayExtra("positions"), editor.getTouchPoints());
		assertEquals(View.GONE, editor.findViewById(R.id.makeup_manual_adjust_layout).getVisibility());
		assertEquals(View.VISIBLE, editor.findViewById(R.id.makeup_module_layout).getVisibility());
		TestSupport.drawWindowAsLaidOut(editor, "scan_manual_editor.png");
	}
}
