package com.brarara.albumsdk.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.brarara.albumsdk.ResourceIds;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** The device's media store: images with id, file and date added. */
	public static class MediaProvider extends ContentProvider {
		static final List<Object[]> rows = new ArrayList<Object[]>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			List<Object[]> list = new ArrayList<Object[]>(rows);
			if ((MediaStore.Images.Media.DATE_ADDED + " DESC").equals(sortOrder)) {
				list.sort((a, b) -> Long.compare((Long) b[2], (Long) a[2]));
			}
			MatrixCursor cursor = new MatrixCursor(projection);
			for (Object[] row : list) {
				if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) || uri.getLastPathSegment().equals("" + row[0])) {
					Object[] values = new Object[projection.length];
					for (int i = 0; i < projection.length; i++) {
						values[i] = projection[i].equals(MediaStore.Images.Media._ID) ? row[0]
								: projection[i].equals(MediaStore.Images.Media.DATA) ? row[1] : row[2];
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
			return null;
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

	private File photo(String name, int color) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		File file = folder.newFile(name);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return file;
	}

	/** Puts three photos into the media store; id 12 is the newest. */
	private void putPhotos() throws Exception {
		MediaProvider.rows.clear();
		MediaProvider.rows.add(new Object[] { 10L, photo("a.jpg", Color.RED).getPath(), 1000L });
		MediaProvider.rows.add(new Object[] { 12L, photo("b.jpg", Color.GREEN).getPath(), 3000L });
		MediaProvider.rows.add(new Object[] { 11L, photo("c.jpg", Color.BLUE).getPath(), 2000L });
		Robolectric.buildContentProvider(MediaProvider.class).create("media");
	}

	private static void savePng(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		new File("target/screens").mkdirs();
		FileOutputStream out = new FileOutputStream("target/screens/" + name);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	private static GridView clickFirst(Activity gallery) {
		GridView grid = (GridView) gallery.findViewById(ResourceIds.IdRes.gyalbum_list);
		grid.performItemClick(grid.getChildAt(0), 0, grid.getItemIdAtPosition(0));
		return grid;
	}

	/** Makeup tile: the picked photo opens MakeUpActivity, and the album stays for the next pick. */
	@Test
	public void pickHandsThePhotoOnToMakeUp() throws Exception {
		putPhotos();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery.class);
		intent.putExtra("goto_path", "com.brarara.makeup.gallery3d.makeup.MakeUpActivity");
		intent.putExtra("goto_packname", RuntimeEnvironment.getApplication().getPackageName());
		intent.putExtra("is_finish", false);
		intent.putExtra("makeup_module", 2);
		Gallery gallery = Robolectric.buildActivity(Gallery.class, intent).setup().get();
		GridView grid = clickFirst(gallery);
		assertEquals(3, grid.getCount());
		savePng(gallery, "gallery_pick.png");

		Intent next = shadowOf(gallery).getNextStartedActivity();
		assertEquals("com.brarara.makeup.gallery3d.makeup.MakeUpActivity", next.getComponent().getClassName());
		assertEquals(Uri.parse("content://media/external/images/media/12"), next.getData());
		assertEquals(2, next.getIntExtra("makeup_module", -1));
		assertTrue(next.getBooleanExtra("is_gallery", false));
		assertFalse(gallery.isFinishing());
	}

	/** The camera demo's target exists nowhere: it gets the picked photo back as its result. */
	@Test
	public void pickReturnsThePhotoWhenTheTargetIsMissing() throws Exception {
		putPhotos();
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery.class);
		intent.putExtra("goto_path", "com.brarara.gallery3d.makeup.MakeUpActivity");
		intent.putExtra("goto_packname", "com.brarara.camerabox");
		intent.putExtra("is_finish", true);
		Gallery gallery = Robolectric.buildActivity(Gallery.class, intent).setup().get();
		clickFirst(gallery);

		assertTrue(gallery.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
		Uri uri = shadowOf(gallery).getResultIntent().getData();
		assertEquals(Uri.parse("content://media/external/images/media/12"), uri);
		Cursor cursor = gallery.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		assertTrue(cursor.moveToFirst());
		assertTrue(cursor.getString(0).endsWith("b.jpg"));
	}

	/** The camera's preview opens the album on one photo. */
	@Test
	public void viewModeShowsThePhoto() throws Exception {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setClass(RuntimeEnvironment.getApplication(), Gallery.class);
		intent.setDataAndType(Uri.fromFile(photo("shot.jpg", Color.MAGENTA)), "image/jpeg");
		intent.putExtra("key_come_from_preview", true);
		Gallery gallery = Robolectric.buildActivity(Gallery.class, intent).setup().get();

		ImageView photo = (ImageView) ((android.view.ViewGroup) gallery.findViewById(android.R.id.content)).getChildAt(0);
		Bitmap shown = ((BitmapDrawable) photo.getDrawable()).getBitmap();
		int color = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
		assertTrue(Color.red(color) > 200 && Color.green(color) < 60 && Color.blue(color) > 200);
		savePng(gallery, "gallery_view.png");
	}

	/** No images (no media provider at all): the empty message shows. */
	@Test
	public void emptyAlbumShowsItsMessage() throws Exception {
		Gallery gallery = Robolectric.buildActivity(Gallery.class).setup().get();
		GridView grid = (GridView) gallery.findViewById(ResourceIds.IdRes.gyalbum_list);
		assertEquals(0, grid.getCount());
		assertEquals(View.VISIBLE, gallery.findViewById(ResourceIds.IdRes.gyalbum_msgTv).getVisibility());
		savePng(gallery, "gallery_empty.png");
	}

	/** The share pages' "home" sends ExitAlbum: the album closes. */
	@Test
	public void exitAlbumBroadcastClosesIt() {
		ActivityController<Gallery> controller = Robolectric.buildActivity(Gallery.class).setup();
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.brarara.action.ExitAlbum"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(controller.get().isFinishing());
	}
}
