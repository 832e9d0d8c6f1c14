package com.brarara.makeup.gallery3d.makeup;

import static com.brarara.TestSupport.photoShownByMakeupEditor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.os.storage.StorageManager;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.brarara.TestState;
import com.brarara.TestSupport;
import com.brarara.albumsdk.app.Gallery;
import com.brarara.beautysnap.R;
import com.brarara.library.paramjson.JsonParamUtil;
import com.brarara.makeup.beautymakeup.BeautySnapMainActivity;
import com.brarara.makeup.config.CameraStorage;
import com.brarara.makeup.gallery3d.makeup.panel.BasePanel;
import com.brarara.makeup.gallery3d.makeup.ui.EyePointContainer;
import com.brarara.makeup.gallery3d.makeup.ui.EyePointImageView;
import com.brarara.makeup.pluginFramework.PluginFrameworkService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The makeup editor's frame: load and find the face, manual eye points, compare, switch, restore, save, home. */
@RunWith(RobolectricTestRunner.class)
public class MakeUpActivityTest {

	/** The device's media store, holding the photos made for the run. */
	public static class MediaProvider extends ContentProvider {
		static final List<String> paths = new ArrayList<String>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			MatrixCursor cursor = new MatrixCursor(projection);
			for (int id = paths.size(); id >= 1; id--) {
				if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) || uri.getLastPathSegment().equals("" + id)) {
					Object[] values = new Object[projection.length];
					for (int i = 0; i < projection.length; i++) {
						values[i] = projection[i].equals(MediaStore.Images.Media._ID) ? (Object) (long) id
								: projection[i].equals(MediaStore.Images.Media.DATA) ? paths.get(id - 1) : (Object) (long) id;
					}
					cursor.addRow(values);
				}
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			paths.add(values.getAsString(MediaStore.Images.Media.DATA));
			return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + paths.size());
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private String cameraDir;
	/** The host's hold on the editor last opened. */
	private ActivityController<MakeUpActivity> editor;

	@After
	public void tearDown() throws Exception {
		TestState.waitForAsyncTasks();
		CameraStorage.cameraDir = cameraDir;
	}

	@Before
	public void setUp() {
		TestState.resetAppStatics();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
		// The device's card: one volume with free space, and the camera folder on it.
		File card = Environment.getExternalStorageDirectory();
		File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		dcim.mkdirs();
		shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder("card", card,
				"card", android.os.Process.myUserHandle(), Environment.MEDIA_MOUNTED).build());
		ShadowStatFs.registerStats(card, 1000000, 500000, 500000);
		ShadowStatFs.registerStats(dcim, 1000000, 500000, 500000);
		cameraDir = CameraStorage.cameraDir;
		CameraStorage.cameraDir = dcim + "/Camera";
		MediaProvider.paths.clear();
		Robolectric.buildContentProvider(MediaProvider.class).create("media");
	}

	/** The AsyncTasks this test started finish here: their results would reach the views in the next test. */
	/** A photo made for the run: a skin oval with eyes and a mouth on a blue background, or one flat colour. */
	private File photo(boolean face) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(face ? Color.rgb(70, 110, 160) : Color.rgb(128, 128, 128));
		if (face) {
			Canvas canvas = new Canvas(bitmap);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(Color.rgb(235, 195, 165));
			canvas.drawOval(new RectF(120, 140, 360, 460), paint);
			paint.setColor(Color.rgb(40, 30, 30));
			canvas.drawCircle(190, 260, 14, paint);
			canvas.drawCircle(290, 260, 14, paint);
			paint.setColor(Color.rgb(190, 60, 70));
			canvas.drawOval(new RectF(200, 370, 280, 395), paint);
		}
		File dir = new File(Environment.getExternalStorageDirectory(), "Pictures");
		dir.mkdirs();
		File file = new File(dir, face ? "face.jpg" : "flat.jpg");
		TestSupport.writeJpeg(bitmap, file, 95);
		MediaProvider.paths.add(file.getPath());
		return file;
	}

	/** The editor loads, finds the face and renders in AsyncTasks: lets them finish, then delayed messages come due. */
	private static void idle() throws Exception {
		TestState.waitForAsyncTasks();
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
		TestState.waitForAsyncTasks();
	}

	/** Home grid, Makeup tile, album pick: the editor opens on the picked photo. */
	private MakeUpActivity openFromHome() throws Exception {
		photo(true);
		// The host hands bindService no binder of its own; this test runs the home without the plugin service.
		shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
				new ComponentName(RuntimeEnvironment.getApplication(), PluginFrameworkService.class));
		BeautySnapMainActivity home = Robolectric.buildActivity(BeautySnapMainActivity.class).setup().get();
		// The grid is filled once the home's worker has loaded the plugin database.
		assertTrue(TestState.waitFor(() -> home.getWindow().getDecorView().findViewWithTag("com.brarara.makeup.plugin.makeup") != null,
				() -> shadowOf(Looper.getMainLooper()).idle()));
		idle();
		home.getWindow().getDecorView().findViewWithTag("com.brarara.makeup.plugin.makeup").performClick();
		Intent toGallery = shadowOf(home).getNextStartedActivity();
		assertEquals(Gallery.class.getName(), toGallery.getComponent().getClassName());

		Gallery gallery = Robolectric.buildActivity(Gallery.class, toGallery).setup().get();
		TestSupport.tapAlbumPhoto(gallery, 0);
		Intent toEditor = shadowOf(gallery).getNextStartedActivity();
		assertEquals(MakeUpActivity.class.getName(), toEditor.getComponent().getClassName());
		return open(toEditor);
	}

	private MakeUpActivity open(Intent intent) throws Exception {
		editor = Robolectric.buildActivity(MakeUpActivity.class, intent).setup();
		MakeUpActivity activity = editor.get();
		idle();
		return activity;
	}

	/** Applies the first theme of config.txt, the way a theme tile does, and waits for the render. */
	private static void applyTheme(MakeUpActivity activity) throws Exception {
		activity.getActiveMode().setCombineParam(JsonParamUtil.getStyleParams("Style1", activity.combineParams));
		((BasePanel) activity.findViewById(R.id.makeup_module).getTag()).renderPreview();
		idle();
		assertNotNull(activity.getResultBitmap());
	}

	private static void touch(View view, int action) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
	}

	private static void draw(Activity activity, String name) throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		TestSupport.drawWindowAsLaidOut(activity, name);
	}

	@Test
	public void opensFromHomeWithTheMakeupMenu() throws Exception {
		MakeUpActivity activity = openFromHome();
		assertNotNull(activity.getTouchPoints());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.makeup_module_layout).getVisibility());
		assertEquals(View.VISIBLE, activity.topBar.getVisibility());
		assertTrue(new File(MakeUpActivity.getMakeupPath(activity), "config.txt").isFile());
		assertFalse(activity.combineParams.isEmpty());
		assertTrue(photoShownByMakeupEditor(activity).sameAs(activity.getWorkBitmap()));
		draw(activity, "makeup_editor.png");
	}

	@Test
	public void noFaceLeadsToManualEyePointsWhosePointsAreUsed() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MakeUpActivity.class);
		intent.setData(Uri.fromFile(photo(false)));
		MakeUpActivity activity = open(intent);
		assertNull(activity.getTouchPoints());
		View manual = activity.findViewById(R.id.makeup_manual_adjust_layout);
		assertEquals(View.VISIBLE, manual.getVisibility());
		draw(activity, "makeup_manual_points.png");
		// A finger drags the first eye point from where it is drawn on the screen.
		EyePointImageView eyes = ((EyePointContainer) ((ViewGroup) activity.findViewById(R.id.manual_adjust_viewArea)).getChildAt(0)).getTouchView();
		int[] p = eyes.getPointArray(), at = new int[2];
		eyes.getLocationOnScreen(at);
		TestSupport.drag(activity.getWindow().getDecorView(), at[0] + p[0], at[1] + p[1], at[0] + p[0] + 20, at[1] + p[1] + 30);
		assertEquals(p[0] + 20, eyes.getPointArray()[0]);
		assertEquals(p[1] + 30, eyes.getPointArray()[1]);

		activity.findViewById(R.id.manual_adjust_confirm_btn).performClick();
		idle();
		assertNotNull(activity.getTouchPoints());
		assertEquals(View.GONE, manual.getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.makeup_module_layout).getVisibility());
	}

	@Test
	public void aPhotoSharedByAnotherAppOpensMadeUp() throws Exception {
		photo(true);
		Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg")
				.putExtra(Intent.EXTRA_STREAM, Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"));
		// The system hands the share to the activity whose manifest filter takes it.
		android.content.pm.ActivityInfo taker = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(send, 0).activityInfo;
		send.setClassName(taker.packageName, taker.name);
		MakeUpActivity activity = (MakeUpActivity) TestSupport.startActivityFromIntent(send);
		idle();
		assertFalse(activity.isFinishing());
		// The shared photo: its blue background in the corner.
		assertEquals(160, Color.blue(activity.getWorkBitmap().getPixel(2, 2)), 8);
		assertNotNull(activity.getTouchPoints());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.makeup_module_layout).getVisibility());
		draw(activity, "makeup_shared.png");
	}

	@Test
	public void returnsTheFacePointsToTheCaller() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MakeUpActivity.class);
		intent.setData(Uri.fromFile(photo(true)));
		intent.putExtra("makeup_module", 3);
		MakeUpActivity activity = open(intent);
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(100, shadowOf(activity).getResultIntent().getIntArrayExtra("makeup_key_positions").length);
	}

	@Test
	public void adjustPointsPanelOpensAndConfirms() throws Exception {
		MakeUpActivity activity = openFromHome();
		activity.findViewById(R.id.makeup_module_position).performClick();
		View panel = activity.findViewById(R.id.makeup_position_layout);
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.makeup_module_layout).getVisibility());
		draw(activity, "makeup_adjust_points.png");
		activity.findViewById(R.id.makeup_position_confirm_btn).performClick();
		assertEquals(View.GONE, panel.getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.makeup_module_layout).getVisibility());
	}

	@Test
	public void compareShowsTheOriginalWhileHeld() throws Exception {
		MakeUpActivity activity = openFromHome();
		applyTheme(activity);
		View compare = activity.findViewById(R.id.makeup_module_compare);
		touch(compare, MotionEvent.ACTION_DOWN);
		assertTrue(photoShownByMakeupEditor(activity) == activity.getWorkBitmap());
		touch(compare, MotionEvent.ACTION_UP);
		assertTrue(photoShownByMakeupEditor(activity) == activity.getResultBitmap());
	}

	@Test
	public void restoreGoesBackToTheOriginal() throws Exception {
		MakeUpActivity activity = openFromHome();
		Bitmap original = activity.getWorkBitmap().copy(Bitmap.Config.ARGB_8888, false);
		applyTheme(activity);
		assertFalse(photoShownByMakeupEditor(activity).sameAs(original));
		View restore = activity.findViewById(R.id.makeup_restore_btn);
		assertTrue(restore.isEnabled());
		restore.performClick();
		android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.makeup_dialog_confirm_btn).performClick();
		assertTrue(photoShownByMakeupEditor(activity).sameAs(original));
		assertFalse(restore.isEnabled());
	}

	@Test
	public void saveWritesTheMadeUpJpegAndOpensTheSharePage() throws Exception {
		MakeUpActivity activity = openFromHome();
		Bitmap original = activity.getWorkBitmap().copy(Bitmap.Config.ARGB_8888, false);
		applyTheme(activity);
		activity.findViewById(R.id.makeup_confirm_btn).performClick();
		idle();

		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals(BoyaaShareActivity.class.getName(), share.getComponent().getClassName());
		Cursor cursor = activity.getContentResolver().query(share.getData(),
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		assertTrue(cursor.moveToFirst());
		String path = cursor.getString(0);
		assertTrue(path.startsWith(CameraStorage.cameraDir));
		Bitmap saved = BitmapFactory.decodeFile(path);
		assertEquals(original.getWidth(), saved.getWidth());
		int cx = original.getWidth() / 2, cy = original.getHeight() / 2;
		assertTrue(difference(saved, original, cx - 10, cy - 10) > 15);
		assertTrue(difference(saved, original, 0, 0) < 5);
	}

	@Test
	public void aFailedSaveIsToldAndOpensNoSharePage() throws Exception {
		MakeUpActivity activity = openFromHome();
		applyTheme(activity);
		// The camera folder can't be made or written: a plain file stands in its path.
		File blocker = new File(activity.getCacheDir(), "blocker");
		assertTrue(blocker.createNewFile());
		CameraStorage.cameraDir = blocker + "/Camera";
		activity.findViewById(R.id.makeup_confirm_btn).performClick();
		idle();

		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(1, MediaProvider.paths.size());
		assertFalse(ShadowDialog.getShownDialogs().isEmpty());
		for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
			assertFalse(dialog.isShowing());
		}
		assertEquals(activity.getString(R.string.de_save_failed), ShadowToast.getTextOfLatestToast());
	}

	/** Mean difference per channel, in tenths, of two bitmaps over the 20x20 block at x, y. */
	private static int difference(Bitmap a, Bitmap b, int x, int y) {
		int sum = 0;
		for (int i = x; i < x + 20; i++) {
			for (int j = y; j < y + 20; j++) {
				int p = a.getPixel(i, j), q = b.getPixel(i, j);
				sum += Math.abs(Color.red(p) - Color.red(q)) + Math.abs(Color.green(p) - Color.green(q))
						+ Math.abs(Color.blue(p) - Color.blue(q));
			}
		}
		return sum * 10 / (20 * 20 * 3);
	}

	@Test
	public void switchShowsTheBeautyMenuAndBack() throws Exception {
		MakeUpActivity activity = openFromHome();
		activity.findViewById(R.id.makeup_switch_to_beauty).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.makeup_beauty_module_layout).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.makeup_module_layout).getVisibility());
		draw(activity, "makeup_beauty_menu.png");
		activity.findViewById(R.id.makeup_switch_to_makeup).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.makeup_module_layout).getVisibility());
		assertEquals(2, activity.getActiveMode().getModuleId());
	}

	@Test
	public void homeReturnsToTheHomeGrid() throws Exception {
		MakeUpActivity activity = openFromHome();
		activity.findViewById(R.id.makeup_module_home).performClick();
		Intent home = shadowOf(activity).getNextStartedActivity();
		assertEquals(BeautySnapMainActivity.class.getName(), home.getComponent().getClassName());
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backWithAnUnsavedResultAsksFirst() throws Exception {
		MakeUpActivity activity = openFromHome();
		applyTheme(activity);
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(com.brarara.library.Resources2.Id.shortcut_dialog_cancel_btn).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backThenSaveWritesTheMadeUpJpegAfterTheEditorIsGone() throws Exception {
		MakeUpActivity activity = openFromHome();
		Bitmap original = activity.getWorkBitmap().copy(Bitmap.Config.ARGB_8888, false);
		applyTheme(activity);
		// The save's background work is held until the host has destroyed the finishing editor.
		PausedExecutorService background = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(background);
		activity.onBackPressed();
		android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		dialog.findViewById(com.brarara.library.Resources2.Id.shortcut_dialog_confirm_btn).performClick();
		assertTrue(activity.isFinishing());
		editor.pause().stop().destroy();
		background.runAll();
		idle();

		assertEquals("photos in the media store", 2, MediaProvider.paths.size());
		String path = MediaProvider.paths.get(1);
		assertTrue(path.startsWith(CameraStorage.cameraDir));
		Bitmap saved = BitmapFactory.decodeFile(path);
		assertEquals(original.getWidth(), saved.getWidth());
		int cx = original.getWidth() / 2, cy = original.getHeight() / 2;
		assertTrue(difference(saved, original, cx - 10, cy - 10) > 15);
	}
}
