package com.brarara.albumsdk.app;

import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.brarara.albumsdk.ResourceIds;
import com.brarara.library.app.BaseActivity;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The album. Pick mode lists the device's images, newest first; a tap hands the image on the way
 * the camera's exit() does: with goto_packname/goto_path it starts that activity with the image as
 * data (and finishes when is_finish says so), without them, or when that activity doesn't exist,
 * it returns the image as its result. View mode (ACTION_VIEW with data, from the camera's preview)
 * shows that one image. Either closes on the ExitAlbum broadcast (BaseActivity hears it for a class
 * named Gallery).
 */
public class Gallery extends BaseActivity implements AdapterView.OnItemClickListener {

	private static final int COLUMNS = 3;

	private final List<Long> imageIds = new ArrayList<Long>();
	private final List<String> imagePaths = new ArrayList<String>();
	private final LruCache<String, Bitmap> thumbnails = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	private ThumbnailAdapter adapter;
	private int thumbnailSize;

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
		if (adapter != null) {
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
			adapter = null;
			ImageView photo = new ImageView(this);
			photo.setBackgroundColor(Color.BLACK);
			photo.setScaleType(ImageView.ScaleType.FIT_CENTER);
			int size = Math.max(getResources().getDisplayMetrics().widthPixels,
					getResources().getDisplayMetrics().heightPixels);
			photo.setImageBitmap(decode(getIntent().getData(), size));
			setContentView(photo);
		} else {
			setContentView(ResourceIds.LayoutRes.gyalbum_album_main);
			thumbnailSize = getResources().getDisplayMetrics().widthPixels / COLUMNS;
			GridView grid = (GridView) findViewById(ResourceIds.IdRes.gyalbum_list);
			grid.setNumColumns(COLUMNS);
			grid.setEmptyView(findViewById(ResourceIds.IdRes.gyalbum_msgTv));
			grid.setOnItemClickListener(this);
			adapter = new ThumbnailAdapter();
			grid.setAdapter(adapter);
		}
	}

	/**
	 * Reads the images of the MediaStore, newest first. No media provider (null cursor) is an
	 * empty album.
	 */
	private void loadImages() {
		imageIds.clear();
		imagePaths.clear();
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					imageIds.add(cursor.getLong(0));
					imagePaths.add(cursor.getString(1));
				}
			} finally {
				cursor.close();
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		handOn(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageIds.get(position)));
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

	private class ThumbnailAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return imageIds.size();
		}

		@Override
		public Object getItem(int position) {
			return imagePaths.get(position);
		}

		@Override
		public long getItemId(int position) {
			return imageIds.get(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView view = (ImageView) convertView;
			if (view == null) {
				view = new ImageView(Gallery.this);
				view.setLayoutParams(new AbsListView.LayoutParams(thumbnailSize, thumbnailSize));
				view.setScaleType(ImageView.ScaleType.CENTER_CROP);
				view.setBackgroundColor(Color.DKGRAY);
			}
			String path = imagePaths.get(position);
			Bitmap bitmap = path == null ? null : thumbnails.get(path);
			if (bitmap == null && path != null) {
				bitmap = decode(Uri.fromFile(new File(path)), thumbnailSize);
				if (bitmap != null) {
					thumbnails.put(path, bitmap);
				}
			}
			view.setImageBitmap(bitmap);
			return view;
		}
	}
}
