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
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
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
import java.time.LocalDate;
import java.time.ZoneId;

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

	/**
	 * Puts three photos into the device's media store: the green one (id 2) is the newest and the
	 * blue one (id 3) is of the same month, the red one (id 1) of two months before.
	 */
	private void putPhotos() throws Exception {
		Robolectric.buildContentProvider(MediaStoreStandIn.class).create("media");
		Object[][] photos = { { "a.jpg", Color.RED, LocalDate.of(2024, 3, 10) },
				{ "b.jpg", Color.GREEN, LocalDate.of(2024, 5, 20) }, { "c.jpg", Color.BLUE, LocalDate.of(2024, 5, 2) } };
		for (Object[] p : photos) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, photo((String) p[0], (Integer) p[1]).getPath());
			values.put(MediaStore.Images.Media.DATE_ADDED,
					((LocalDate) p[2]).atStartOfDay(ZoneId.systemDefault()).toEpochSecond());
			RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}
	}

	/** The bounds of the pixels near the colour in rows top to bottom of the bitmap (empty if none). */
	private static Rect find(Bitmap bitmap, int color, int top, int bottom) {
		Rect found = new Rect();
		for (int y = top; y < bottom; y++) {
			for (int x = 0; x < bitmap.getWidth(); x++) {
				int p = bitmap.getPixel(x, y);
				if (Math.abs(Color.red(p) - Color.red(color)) + Math.abs(Color.green(p) - Color.green(color))
						+ Math.abs(Color.blue(p) - Color.blue(color)) < 60) {
					found.union(new Rect(x, y, x + 1, y + 1));
				}
			}
		}
		return found;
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

	/**
	 * Home, Makeup tile: the album shows the photos in a section for each month, the month on top
	 * in the title bar; a finger on the red photo opens MakeUpActivity with it.
	 */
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
		// The grid's first frame tells the month on top, which the title bar shows from the next.
		TestSupport.drawWindowAsLaidOut(gallery, "gallery_pick.png");
		shadowOf(Looper.getMainLooper()).idle();
		Bitmap screen = TestSupport.drawWindowAsLaidOut(gallery, "gallery_pick.png");

		assertEquals("May 2024", ((TextView) gallery.findViewById(ResourceIds.IdRes.gyalbum_album_time_title)).getText().toString());
		Rect green = find(screen, Color.GREEN, 0, screen.getHeight());
		Rect blue = find(screen, Color.BLUE, 0, screen.getHeight());
		Rect red = find(screen, Color.RED, 0, screen.getHeight());
		assertEquals(green.top, blue.top);
		assertTrue(green.right < blue.left);
		// March's label (AlbumGridView draws it #c3c6cd) between May's row and March's
		assertFalse(find(screen, Color.rgb(0xc3, 0xc6, 0xcd), green.bottom, red.top).isEmpty());

		TestSupport.tap(gallery.getWindow().getDecorView(), red.exactCenterX(), red.exactCenterY());
		Intent next = shadowOf(gallery).getNextStartedActivity();
		assertEquals("com.brarara.makeup.gallery3d.makeup.MakeUpActivity", next.getComponent().getClassName());
		assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), next.getData());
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
		TestSupport.tapAlbumPhoto(gallery, 0);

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
