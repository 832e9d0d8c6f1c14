package com.brarara.sdk.imageedit.editphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.brarara.TestState;
import com.brarara.TestSupport;
import com.brarara.albumsdk.app.Gallery;
import com.brarara.camerasdk.MediaStoreStandIn;
import com.brarara.makeup.beautymakeup.BeautySnapMainActivity;
import com.brarara.res.R2;
import com.brarara.sdk.imageedit.TestMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class EditPhotoActivityTest {

	private Application app;
	private Uri photo;

	@Before
	public void setUp() throws Exception {
		TestState.resetAppStatics();
		app = RuntimeEnvironment.getApplication();
		TestSupport.mountCard(app);
		Robolectric.buildContentProvider(MediaStoreStandIn.class).create("media");
		// A 300x200 checkerboard of red and blue, so blurs and filters change pixels.
		Bitmap bmp = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < 200; y++) {
			for (int x = 0; x < 300; x++) {
				bmp.setPixel(x, y, (x / 10 + y / 10) % 2 == 0 ? Color.rgb(220, 40, 40) : Color.rgb(40, 40, 220));
			}
		}
		File file = new File(app.getCacheDir(), "photo.jpg");
		TestSupport.writeJpeg(bmp, file, 95);
		photo = Uri.fromFile(file);
	}

	/** The AsyncTasks this test started finish here: their results would reach the views in the next test. */
	@After
	public void tearDown() throws Exception {
		TestState.waitForAsyncTasks();
	}

	@Test
	public void testLauncherOpensPickedPhotoInEditor() throws Exception {
		TestMainActivity launcher = Robolectric.buildActivity(TestMainActivity.class).setup().get();
		launcher.findViewById(R2.IdRes.testmain_choose).performClick();
		Intent pick = shadowOf(launcher).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(launcher).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
		Intent edit = shadowOf(launcher).getNextStartedActivity();
		assertEquals(EditPhotoActivity.class.getName(), edit.getComponent().getClassName());

		EditPhotoActivity editor = Robolectric.buildActivity(EditPhotoActivity.class, edit).setup().get();
		idle();
		assertEquals(300, editor.originalBitmap.getWidth());
		assertSame(editor.originalBitmap, shown(editor));
		TestSupport.drawWindowAsLaidOut(editor, "editphoto.png");
	}

	@Test
	public void editorTileAlbumOpensPickedPhoto() throws Exception {
		ContentValues row = new ContentValues();
		row.put(MediaStore.Images.Media.DATA, photo.getPath());
		row.put(MediaStore.Images.Media.DATE_ADDED, 1000L);
		Uri picked = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
		// The album as the home's Editor tile opens it (AppStartTest: PluginMainActivity.openImageEdit).
		Intent album = new Intent(app, Gallery.class);
		album.putExtra("goto_path", "com.brarara.sdk.imageedit.editphoto.EditPhotoActivity");
		album.putExtra("goto_packname", app.getPackageName());
		album.putExtra("is_finish", false);

		Gallery gallery = Robolectric.buildActivity(Gallery.class, album).setup().get();
		idle();
		TestSupport.tapAlbumPhoto(gallery, 0);
		Intent edit = shadowOf(gallery).getNextStartedActivity();
		assertEquals(EditPhotoActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals(picked, edit.getData());

		EditPhotoActivity editor = Robolectric.buildActivity(EditPhotoActivity.class, edit).setup().get();
		idle();
		assertEquals(300, editor.originalBitmap.getWidth());
	}

	@Test
	public void storagePermissionIsAskedAndTheGrantStartsTheEditor() {
		shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Intent intent = new Intent(app, EditPhotoActivity.class).setData(photo);
		EditPhotoActivity editor = Robolectric.buildActivity(EditPhotoActivity.class, intent).setup().get();
		ShadowActivity.PermissionsRequest request = shadowOf(editor).getLastRequestedPermission();
		assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
		assertNull(editor.originalBitmap);

		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		editor.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
				new int[] { PackageManager.PERMISSION_GRANTED });
		idle();
		assertSame(editor.originalBitmap, shown(editor));
	}

	@Test
	public void filterChangesPixelsAndOkCommits() throws Exception {
		EditPhotoActivity editor = open();
		click(editor, R2.IdRes.editphoto_blur_btn);
		LinearLayout list = editor.findViewById(R2.IdRes.editphoto_list_filter);
		waitUntil(() -> list.getChildCount() == 7);
		list.getChildAt(1).performClick();
		waitUntil(() -> shown(editor) != editor.originalBitmap);
		TestSupport.drawWindowAsLaidOut(editor, "editphoto_filter.png");
		click(editor, R2.IdRes.editphoto_filter_ok_btn);
		assertNotNull(editor.editedBitmap);
		assertFalse(editor.editedBitmap.sameAs(editor.originalBitmap));
	}

	@Test
	public void rotateRightSwapsWidthAndHeight() {
		EditPhotoActivity editor = open();
		click(editor, R2.IdRes.editphoto_rotate_btn);
		click(editor, R2.IdRes.editphoto_rotate_right_btn);
		click(editor, R2.IdRes.editphoto_rotate_ok_btn);
		assertEquals(editor.originalBitmap.getHeight(), editor.editedBitmap.getWidth());
		assertEquals(editor.originalBitmap.getWidth(), editor.editedBitmap.getHeight());
	}

	@Test
	public void cropOneToOneGivesSquare() {
		EditPhotoActivity editor = open();
		click(editor, R2.IdRes.editphoto_crop_btn);
		click(editor, R2.IdRes.edit_one_one_btn);
		// The crop view lays its frame out when it is drawn.
		TestSupport.drawWindowAsLaidOut(editor, "editphoto_crop.png");
		click(editor, R2.IdRes.editphoto_crop_ok_btn);
		assertNotNull(editor.editedBitmap);
		assertEquals(editor.editedBitmap.getWidth(), editor.editedBitmap.getHeight());
	}

	@Test
	public void bokehBrushBlursWhereDraggedAndOkCommits() {
		EditPhotoActivity editor = open();
		click(editor, R2.IdRes.editphoto_realbokeh_btn);
		View view = editor.findViewById(R2.IdRes.editphoto_realbokehview);
		drag(view);
		TestSupport.drawWindowAsLaidOut(editor, "editphoto_bokeh.png");
		click(editor, R2.IdRes.editphoto_realbokeh_ok_btn);
		assertNotNull(editor.editedBitmap);
		assertFalse(editor.editedBitmap.sameAs(editor.originalBitmap));
	}

	@Test
	public void mosaicPaintsWhereDraggedAndOkCommits() {
		EditPhotoActivity editor = open();
		click(editor, R2.IdRes.editphoto_mosaic_btn);
		View view = editor.findViewById(R2.IdRes.editphoto_masai_view);
		drag(view);
		TestSupport.drawWindowAsLaidOut(editor, "editphoto_mosaic.png");
		click(editor, R2.IdRes.editphoto_mosaic_ok_btn);
		assertNotNull(editor.editedBitmap);
		assertFalse(editor.editedBitmap.sameAs(editor.originalBitmap));
		// Away from the stroke (the top left corner) the picture is unchanged.
		assertEquals(editor.originalBitmap.getPixel(2, 2), editor.editedBitmap.getPixel(2, 2));
	}

	@Test
	public void adjustSaturationChangesPixelsAndOkCommits() throws Exception {
		EditPhotoActivity editor = open();
		click(editor, R2.IdRes.editphoto_adjust_btn);
		click(editor, R2.IdRes.editphoto_adjust_color);
		SeekBar saturation = editor.findViewById(R2.IdRes.editphoto_adjust_color_seekbar3);
		saturation.setProgress(0);
		shadowOf(saturation).getOnSeekBarChangeListener().onStopTrackingTouch(saturation);
		waitUntil(() -> shown(editor) != editor.originalBitmap);
		TestSupport.drawWindowAsLaidOut(editor, "editphoto_adjust.png");
		click(editor, R2.IdRes.editphoto_adjust_ok_btn);
		assertNotNull(editor.editedBitmap);
		// Saturation 0 leaves grey.
		int c = editor.editedBitmap.getPixel(5, 5);
		assertEquals(Color.red(c), Color.blue(c), 2);
	}

	@Test
	public void adjustReopenedAfterOkDoesNotApplyTheCommittedSaturationAgain() throws Exception {
		EditPhotoActivity editor = open();
		click(editor, R2.IdRes.editphoto_adjust_btn);
		click(editor, R2.IdRes.editphoto_adjust_color);
		SeekBar saturation = editor.findViewById(R2.IdRes.editphoto_adjust_color_seekbar3);
		saturation.setProgress(200);
		shadowOf(saturation).getOnSeekBarChangeListener().onStopTrackingTouch(saturation);
		waitUntil(() -> shown(editor) != editor.originalBitmap);
		click(editor, R2.IdRes.editphoto_adjust_ok_btn);
		Bitmap committed = shown(editor);
		// Middles of red and blue squares, in the corner and near the centre.
		int[][] at = { { 5, 5 }, { 15, 5 }, { 155, 105 }, { 145, 105 } };
		int[] before = new int[at.length];
		for (int i = 0; i < at.length; i++) {
			before[i] = committed.getPixel(at[i][0], at[i][1]);
		}

		click(editor, R2.IdRes.editphoto_adjust_btn);
		click(editor, R2.IdRes.editphoto_adjust_color);
		SeekBar brightness = editor.findViewById(R2.IdRes.editphoto_adjust_color_seekbar2);
		brightness.setProgress(127);
		shadowOf(brightness).getOnSeekBarChangeListener().onStopTrackingTouch(brightness);
		waitUntil(() -> shown(editor) != committed);
		// Neutral brightness on the committed picture shows that picture unchanged.
		int worst = 0;
		StringBuilder pixels = new StringBuilder("committed -> shown:");
		for (int i = 0; i < at.length; i++) {
			int was = before[i];
			int now = shown(editor).getPixel(at[i][0], at[i][1]);
			pixels.append(' ').append(Integer.toHexString(was)).append("->").append(Integer.toHexString(now));
			worst = Math.max(worst, Math.abs(Color.red(was) - Color.red(now)));
			worst = Math.max(worst, Math.abs(Color.green(was) - Color.green(now)));
			worst = Math.max(worst, Math.abs(Color.blue(was) - Color.blue(now)));
		}
		assertTrue(pixels.toString(), worst <= 2);
	}

	@Test
	public void adjustSharpeningAfterAHueTurnSharpensTheTurnedPicture() throws Exception {
		EditPhotoActivity editor = open();
		click(editor, R2.IdRes.editphoto_adjust_btn);
		click(editor, R2.IdRes.editphoto_adjust_color);
		drag(editor.findViewById(R2.IdRes.editphoto_adjust_hue_seekbar));
		waitUntil(() -> shown(editor) != editor.originalBitmap);
		Bitmap turned = shown(editor);
		click(editor, R2.IdRes.editphoto_adjust_sharpening);
		drag(editor.findViewById(R2.IdRes.editphoto_adjust_sharpening_seekbar));
		waitUntil(() -> shown(editor) != turned);
		TestSupport.drawWindowAsLaidOut(editor, "editphoto_adjust_sharpen.png");
		assertFalse(shown(editor).sameAs(turned));
	}

	@Test
	public void resetReturnsTheOriginal() {
		EditPhotoActivity editor = open();
		rotate(editor);
		click(editor, R2.IdRes.editphoto_reset_btn);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R2.IdRes.sdk_edit_custom_dialog_confirm_btn).performClick();
		idle();
		assertNull(editor.editedBitmap);
		assertSame(editor.originalBitmap, editor.getCurrentBitmap());
		assertSame(editor.originalBitmap, shown(editor));
	}

	@Test
	public void undoAndRedoStepThroughCommittedEdits() {
		EditPhotoActivity editor = open();
		rotate(editor);
		Bitmap rotated = editor.editedBitmap;
		click(editor, R2.IdRes.editphoto_goback_btn);
		assertSame(editor.originalBitmap, shown(editor));
		click(editor, R2.IdRes.editphoto_goto_btn);
		assertSame(rotated, shown(editor));
		assertSame(rotated, editor.getCurrentBitmap());
	}

	@Test
	public void compareShowsTheOriginalWhileHeld() {
		EditPhotoActivity editor = open();
		rotate(editor);
		View compare = editor.findViewById(R2.IdRes.editphoto_compare_btn);
		long t = SystemClock.uptimeMillis();
		compare.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		assertSame(editor.originalBitmap, shown(editor));
		compare.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		assertSame(editor.editedBitmap, shown(editor));
	}

	@Test
	public void backWithEditsAsksThenCloses() {
		EditPhotoActivity editor = open();
		rotate(editor);
		click(editor, R2.IdRes.editphoto_back_btn);
		assertFalse(editor.isFinishing());
		ShadowDialog.getLatestDialog().findViewById(R2.IdRes.sdk_edit_custom_dialog_confirm_btn).performClick();
		assertTrue(editor.isFinishing());
	}

	@Test
	public void homeOpensTheHomeScreen() {
		EditPhotoActivity editor = open();
		click(editor, R2.IdRes.editphoto_home_btn);
		Intent home = shadowOf(editor).getNextStartedActivity();
		assertEquals(BeautySnapMainActivity.class.getName(), home.getComponent().getClassName());
		assertTrue(home.getBooleanExtra("do_not_show_flush", false));
		assertTrue(editor.isFinishing());
	}

	@Test
	public void saveWritesJpegWithTheEditsAndOpensShare() throws Exception {
		EditPhotoActivity editor = open();
		rotate(editor);
		click(editor, R2.IdRes.editphoto_save_btn);
		waitUntil(() -> shadowOf(editor).peekNextStartedActivity() != null);
		Intent share = shadowOf(editor).getNextStartedActivity();
		assertEquals("com.brarara.makeup.gallery3d.makeup.BoyaaShareActivity", share.getComponent().getClassName());
		assertNotNull(share.getData());
		Cursor row = app.getContentResolver().query(share.getData(), new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		assertTrue(row.moveToFirst());
		Bitmap jpeg = BitmapFactory.decodeFile(row.getString(0));
		row.close();
		// The rotated picture was written: width and height swapped against the opened photo.
		assertEquals(200, jpeg.getWidth());
		assertEquals(300, jpeg.getHeight());
	}

	private EditPhotoActivity open() {
		Intent intent = new Intent(app, EditPhotoActivity.class).setData(photo);
		EditPhotoActivity editor = Robolectric.buildActivity(EditPhotoActivity.class, intent).setup().get();
		idle();
		return editor;
	}

	private void rotate(EditPhotoActivity editor) {
		click(editor, R2.IdRes.editphoto_rotate_btn);
		click(editor, R2.IdRes.editphoto_rotate_right_btn);
		click(editor, R2.IdRes.editphoto_rotate_ok_btn);
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	private static Bitmap shown(EditPhotoActivity editor) {
		return ((BitmapDrawable) editor.mainImageView.getDrawable()).getBitmap();
	}

	/** A finger drag across the middle of the view. */
	private static void drag(View view) {
		long t = SystemClock.uptimeMillis();
		float y = view.getHeight() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, view.getWidth() * 0.3f, y, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, view.getWidth() * (0.3f + i * 0.04f), y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, view.getWidth() * 0.7f, y, 0));
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void waitUntil(BooleanSupplier done) throws InterruptedException {
		assertTrue(TestState.waitFor(done, () -> idle()));
	}
}
