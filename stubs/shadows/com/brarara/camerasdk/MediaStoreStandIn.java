package com.brarara.camerasdk;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Stand-in for the device's media store (authority "media"; the host has none): images and videos
 * in an in-memory SQLite table each, with the columns the camera writes and reads. Like the real
 * one it fills bucket_id from the parent folder of _data (the lower-case path's hashCode), takes a
 * "limit" query parameter and answers content://media/external/images/media/ID for a row. A run
 * or test registers it with Robolectric.buildContentProvider(MediaStoreStandIn.class).create("media").
 */
public class MediaStoreStandIn extends ContentProvider {
	private static final String COLUMNS = "_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, title TEXT,"
			+ " _display_name TEXT, mime_type TEXT, orientation INTEGER, _size INTEGER, datetaken INTEGER,"
			+ " date_modified INTEGER, date_added INTEGER, width INTEGER, height INTEGER, latitude REAL,"
			+ " longitude REAL, bucket_id TEXT";
	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE images (" + COLUMNS + ")");
		db.execSQL("CREATE TABLE video (" + COLUMNS + ")");
		return true;
	}

	private static String table(Uri uri) {
		return uri.getPathSegments().contains("video") ? "video" : "images";
	}

	private static boolean hasId(Uri uri) {
		return uri.getLastPathSegment().matches("\\d+");
	}

	private static String where(Uri uri, String selection) {
		if (!hasId(uri)) {
			return selection;
		}
		String byId = "_id=" + ContentUris.parseId(uri);
		return selection == null ? byId : "(" + selection + ") AND " + byId;
	}

	private static void fillBucket(ContentValues values) {
		String data = values.getAsString("_data");
		if (data != null) {
			String parent = new File(data).getParent();
			values.put("bucket_id", parent == null ? "" : String.valueOf(parent.toLowerCase().hashCode()));
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return db.query(table(uri), projection, where(uri, selection), selectionArgs, null, null, sortOrder,
				uri.getQueryParameter("limit"));
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		Cursor cursor = query(uri, new String[] { "_data" }, null, null, null);
		String path = cursor.moveToFirst() ? cursor.getString(0) : null;
		cursor.close();
		if (path == null) {
			throw new FileNotFoundException(uri.toString());
		}
		return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.parseMode(mode));
	}

	@Override
	public String getType(Uri uri) {
		return table(uri).equals("video") ? "video/mp4" : "image/jpeg";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		ContentValues row = new ContentValues(values);
		fillBucket(row);
		long id = db.insert(table(uri), null, row);
		return id < 0 ? null : ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		ContentValues row = new ContentValues(values);
		fillBucket(row);
		return db.update(table(uri), row, where(uri, selection), selectionArgs);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return db.delete(table(uri), where(uri, selection), selectionArgs);
	}
}
