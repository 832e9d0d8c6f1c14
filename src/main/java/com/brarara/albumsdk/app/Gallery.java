package com.brarara.albumsdk.app;

import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarara.albumsdk.ResourceIds;
import com.brarara.albumsdk.ui.AlbumGridView;
import com.brarara.albumsdk.ui.GLCanvas;
import com.brarara.albumsdk.ui.GLRoot;
import com.brarara.albumsdk.ui.GalleryView;
import com.brarara.albumsdk.util.ScreenUtil;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The album. Pick mode shows the device's images, newest first, in an AlbumGridView (the content
 * pane of the GLRoot) in sections by month, the month on top in the title bar; a tap hands the
 * image on the way the camera's exit() does: with goto_packname/goto_path it starts that activity
 * with the image as data (and finishes when is_finish says so), without them, or when that
 * activity doesn't exist, it returns the image as its result. View mode (ACTION_VIEW with data,
 * from the camera's preview) shows that one image. Either closes on the ExitAlbum broadcast
 * (BaseActivity hears it for a class named Gallery).
 */
public class Gallery extends AbstractGalleryActivity implements AlbumPage, AlbumGridView.GridCallback {

	private final List<Long> imageIds = new ArrayList<Long>();
	private final List<String> imagePaths = new ArrayList<String>();
	private final LruCache<String, Bitmap> thumbnails = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	private final Paint cellPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private boolean pickMode;
	private TextView sectionLabel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showContent();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		showContent();
	}

	/**
	 * (Re)reads the album each time it shows, so photos taken meanwhile are there.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (pickMode) {
			loadImages();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		thumbnails.evictAll();
	}

	private boolean isViewMode() {
		return Intent.ACTION_VIEW.equals(getIntent().getAction()) && getIntent().getData() != null;
	}

	private void showContent() {
		if (isViewMode()) {
			pickMode = false;
			ImageView photo = new ImageView(this);
			photo.setBackgroundColor(Color.BLACK);
			photo.setScaleType(ImageView.ScaleType.FIT_CENTER);
			int size = Math.max(getResources().getDisplayMetrics().widthPixels,
					getResources().getDisplayMetrics().heightPixels);
			photo.setImageBitmap(decode(getIntent().getData(), size));
			setContentView(photo);
		} else {
			pickMode = true;
			setContentView(ResourceIds.LayoutRes.gyalbum_album_main);
			sectionLabel = findViewById(ResourceIds.IdRes.gyalbum_album_time_title);
			GLRoot root = getGLRoot();
			if (root.getParent() != null) {
				((ViewGroup) root.getParent()).removeView(root);
			}
			((ViewGroup) findViewById(ResourceIds.IdRes.gyalbum_gl_root_view)).addView(root, 0);
		}
	}

	/**
	 * Reads the images of the MediaStore, newest first, into sections of one month each and shows
	 * them in a new grid. No media provider (null cursor) is an empty album.
	 */
	private void loadImages() {
		imageIds.clear();
		imagePaths.clear();
		ArrayList<AlbumPage.Section> sections = new ArrayList<AlbumPage.Section>();
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
						MediaStore.Images.Media.DATE_ADDED }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					imageIds.add(cursor.getLong(0));
					imagePaths.add(cursor.getString(1));
					String month = DateFormat.format("MMMM yyyy", cursor.getLong(2) * 1000).toString();
					AlbumPage.Section section = sections.isEmpty() ? null : sections.get(sections.size() - 1);
					if (section == null || !month.equals(section.label)) {
						section = new AlbumPage.Section();
						section.label = month;
						sections.add(section);
					}
					section.count++;
				}
			} finally {
				cursor.close();
			}
		}
		findViewById(ResourceIds.IdRes.gyalbum_msgTv).setVisibility(imageIds.isEmpty() ? View.VISIBLE : View.GONE);
		getGLRoot().setContentPane(imageIds.isEmpty() ? new GalleryView() : newGrid(sections));
	}

	private AlbumGridView newGrid(ArrayList<AlbumPage.Section> sections) {
		// The grid holds each section in whole rows of blockSize cells.
		int cells = 0;
		for (AlbumPage.Section section : sections) {
			cells += (section.count + AlbumGridView.blockSize - 1) / AlbumGridView.blockSize * AlbumGridView.blockSize;
		}
		AlbumGridView.GridSpec spec = new AlbumGridView.GridSpec();
		// A section's label goes in a gap of four spacings above its first row.
		spec.spacing = ScreenUtil.dpToPx(8);
		// The grid sizes a cell from the rows that fit its height: this many keep it under a fifth
		// of the width, so that blockSize cells make a row.
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		spec.minColumns = spec.maxColumns = 5 * metrics.heightPixels / metrics.widthPixels + 1;
		AlbumGridView grid = new AlbumGridView(this, this, spec, sections, cells);
		grid.setGridListener(new AlbumGridView.NoOpGridListener() {
			@Override
			public void onItemClicked(int index) {
				handOn(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageIds.get(index)));
			}
		});
		grid.setSizeCallback(this);
		// focusItem sets the grid's item count.
		grid.focusItem(imageIds.size());
		return grid;
	}

	/**
	 * Draws the thumbnail of image index into its cell, cropped to the cell's shape (a dark cell
	 * when it can't be read).
	 */
	@Override
	public int drawItem(GLCanvas canvas, int index, int pass, int width, int height) {
		Canvas target = canvas.getCanvas();
		cellPaint.setColor(Color.DKGRAY);
		target.drawRect(0, 0, width, height, cellPaint);
		Bitmap bitmap = thumbnail(imagePaths.get(index), Math.max(width, height));
		if (bitmap != null) {
			float scale = Math.min((float) bitmap.getWidth() / width, (float) bitmap.getHeight() / height);
			int w = Math.round(width * scale), h = Math.round(height * scale);
			int left = (bitmap.getWidth() - w) / 2, top = (bitmap.getHeight() - h) / 2;
			target.drawBitmap(bitmap, new Rect(left, top, left + w, top + h), new Rect(0, 0, width, height), cellPaint);
		}
		return 0;
	}

	private Bitmap thumbnail(String path, int size) {
		Bitmap bitmap = path == null ? null : thumbnails.get(path);
		if (bitmap == null && path != null) {
			bitmap = decode(Uri.fromFile(new File(path)), size);
			if (bitmap != null) {
				thumbnails.put(path, bitmap);
			}
		}
		return bitmap;
	}

	@Override
	public void onVisibleRangeChanged(int visibleStart, int visibleEnd) {
	}

	@Override
	public void onLayoutChanged(int width, int height) {
	}

	@Override
	public void onRenderDone() {
	}

	/** The label of the section on top goes in the title bar. */
	@Override
	public void setSectionLabel(String label) {
		sectionLabel.setText(label);
	}

	// Nothing on this page follows the direction the grid scrolls in.
	@Override
	public void onScrollDown() {
	}

	@Override
	public void onScrollUp() {
	}

	private void handOn(Uri uri) {
		Intent in = getIntent();
		if (in.getStringExtra("goto_packname") != null) {
			Intent intent = new Intent();
			intent.setClassName(in.getStringExtra("goto_packname"), in.getStringExtra("goto_path"));
			if (in.getIntExtra("makeup_module", -1) != -1) {
				intent.putExtra("makeup_module", in.getIntExtra("makeup_module", 1));
			}
			String currentPackname = in.getStringExtra("key_current_packname");
			if (currentPackname != null) {
				intent.putExtra("key_current_packname", currentPackname);
			}
			intent.putExtra("is_gallery", true);
			intent.setData(uri);
			try {
				startActivity(intent);
				if (in.getBooleanExtra("is_finish", true)) {
					finish();
				}
				return;
			} catch (ActivityNotFoundException e) {
				// No such activity here: the caller gets the image as its result.
			}
		}
		setResult(RESULT_OK, new Intent().setData(uri));
		finish();
	}

	/**
	 * Decodes the image subsampled to about size pixels on its longer side; null when it can't be
	 * read.
	 */
	private Bitmap decode(Uri uri, int size) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			InputStream in = getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			options.inSampleSize = 1;
			while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= size) {
				options.inSampleSize *= 2;
			}
			options.inJustDecodeBounds = false;
			in = getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}
}
