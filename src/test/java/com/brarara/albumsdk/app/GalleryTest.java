package com.brarara.albumsdk.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarara.TestState;
import com.brarara.TestSupport;
import com.brarara.albumsdk.ResourceIds;
import com.brarara.beautysnap.R;
import com.brarara.camerasdk.MainActivity;
import com.brarara.camerasdk.MediaStoreStandIn;
import com.brarara.library.app.BaseActivity;
import com.brarara.makeup.beautymakeup.BeautySnapMainActivity;

import com.brarara.makeup.pluginFramework.PluginFrameworkService;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private File photo(String name, int color) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		File file = folder.newFile(name);
		TestSupport.writeJpeg(bitmap, file, 90);
		return file;
	}

	/** Puts three photos into the device's media store; the green one (id 2) is the newest. */
	private void putPhotos() throws Exception {
		Robolectric.buildContentProvider(MediaStoreStandIn.class).create("media");
		Object[][] photos = { { "a.jpg", Color.RED, 1000L }, { "b.jpg", Color.GREEN, 3000L }, { "c.jpg", Color.BLUE, 2000L } };
		for (Object[] p : photos) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, photo((String) p[0], (Integer) p[1]).getPath());
			values.put(MediaStore.Images.Media.DATE_ADDED, (Long) p[2]);
			RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}
	}

	private static GridView clickFirst(Activity gallery) {
		GridView grid = (GridView) gallery.findViewById(ResourceIds.IdRes.gyalbum_list);
		grid.performItemClick(grid.getChildAt(0), 0, grid.getItemIdAtPosition(0));
		return grid;
	}

	private static View findTile(View view, String title) {
		TextView text = (TextView) view.findViewById(R.id.box_plugin_title);
		if (view.hasOnClickListeners() && text != null && title.equals(text.getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View tile = findTile(((ViewGroup) view).getChildAt(i), title);
				if (tile != null) {
					return tile;
				}
			}
		}
		return null;
	}

	/** Home, Makeup tile: the album lists the photos; the picked one opens MakeUpActivity. */
	@Test
	public void makeupTilePicksAPhotoForTheMakeupEditor() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		putPhotos();
		// The host hands bindService no binder of its own; this test runs the home without the plugin service.
		shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
				new ComponentName(RuntimeEnvironment.getApplication(), PluginFrameworkService.class));
		Activity home = Robolectric.buildActivity(BeautySnapMainActivity.class).setup().get();
		// The grid is filled once the home's worker has loaded the plugin database.
		View[] tile = new View[1];
		assertTrue(TestState.waitFor(() -> (tile[0] = findTile(home.getWindow().getDecorView(), "Makeup")) != null,
				() -> shadowOf(Looper.getMainLooper()).idle()));
		tile[0].performClick();
		Gallery gallery = Robolectric.buildActivity(Gallery.class, shadowOf(home).getNextStartedActivity()).setup().get();
		GridView grid = clickFirst(gallery);
		assertEquals(3, grid.getCount());
		TestSupport.drawWindowAsLaidOut(gallery, "gallery_pick.png");

		Intent next = shadowOf(gallery).getNextStartedActivity();
		assertEquals("com.brarara.makeup.gallery3d.makeup.MakeUpActivity", next.getComponent().getClassName());
		assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 2), next.getData());
		assertEquals(2, next.getIntExtra("makeup_module", -1));
		assertTrue(next.getBooleanExtra("is_gallery", false));
		assertFalse(gallery.isFinishing());
	}

	/** The camera demo's target exists nowhere: its gallery button still gets the picked photo back and shows it. */
	@Test
	public void demoGalleryButtonGetsThePickedPhotoBack() throws Exception {
		putPhotos();
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		MainActivity demo = Robolectric.buildActivity(MainActivity.class).setup().get();
		demo.findViewById(ResourceIds.IdRes.button2).performClick();
		ShadowActivity.IntentForResult request = shadowOf(demo).getNextStartedActivityForResult();
		Gallery gallery = Robolectric.buildActivity(Gallery.class, request.intent).setup().get();
		clickFirst(gallery);

		assertTrue(gallery.isFinishing());
		shadowOf(demo).receiveResult(request.intent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
		ImageView image = (ImageView) demo.findViewById(ResourceIds.IdRes.imageView1);
		Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
		int color = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
		assertTrue(Color.green(color) > 200 && Color.red(color) < 60 && Color.blue(color) < 60);
	}

	/** The camera's preview opens the album on one photo (its media store Uri). */
	@Test
	public void viewModeShowsThePhoto() throws Exception {
		putPhotos();
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setClass(RuntimeEnvironment.getApplication(), Gallery.class);
		intent.setDataAndType(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 3), "image/jpeg");
		intent.putExtra("key_come_from_preview", true);
		Gallery gallery = Robolectric.buildActivity(Gallery.class, intent).setup().get();

		ImageView photo = (ImageView) ((ViewGroup) gallery.findViewById(android.R.id.content)).getChildAt(0);
		Bitmap shown = ((BitmapDrawable) photo.getDrawable()).getBitmap();
		int color = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
		assertTrue(Color.blue(color) > 200 && Color.red(color) < 60 && Color.green(color) < 60);
		TestSupport.drawWindowAsLaidOut(gallery, "gallery_view.png");
	}

	/** No images (no media provider at all): the empty message shows. */
	@Test
	public void emptyAlbumShowsItsMessage() throws Exception {
		Gallery gallery = Robolectric.buildActivity(Gallery.class).setup().get();
		GridView grid = (GridView) gallery.findViewById(ResourceIds.IdRes.gyalbum_list);
		assertEquals(0, grid.getCount());
		assertEquals(View.VISIBLE, gallery.findViewById(ResourceIds.IdRes.gyalbum_msgTv).getVisibility());
		TestSupport.drawWindowAsLaidOut(gallery, "gallery_empty.png");
	}

	/** ExitAlbum (BaseActivity.exitAlbum; the share pages send it through exitCameraAndAlbum) closes the album. */
	@Test
	public void exitAlbumBroadcastClosesIt() {
		Gallery gallery = Robolectric.buildActivity(Gallery.class).setup().get();
		Robolectric.buildActivity(BaseActivity.class).setup().get().exitAlbum();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(gallery.isFinishing());
	}
}
