package com.brarara.makeup.pluginFramework.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Parcel;

import com.brarara.makeup.pluginFramework.Plugin;

import java.util.ArrayList;
import java.util.List;

/**
 * The plugins of the home grid, one row per package name, in the order they were inserted. A row
 * holds the whole Plugin as its parcel.
 */
public class PluginDatabase {

	private static final String DB_NAME = "plugins.db";
	private static final String TABLE = "plugins";

	private final SQLiteOpenHelper helper;

	public PluginDatabase(Context context) {
		helper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
						+ "package TEXT UNIQUE NOT NULL, data BLOB NOT NULL)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	public Plugin getPlugin(String packageName) {
		return findByPackageName(packageName);
	}

	/** Null when no row has this package name. */
	public Plugin findByPackageName(String packageName) {
		Cursor c = helper.getReadableDatabase().query(TABLE, new String[] { "data" }, "package=?",
				new String[] { packageName }, null, null, null);
		try {
			return c.moveToFirst() ? fromBytes(c.getBlob(0)) : null;
		} finally {
			c.close();
		}
	}

	public List<Plugin> getAllPlugins() {
		List<Plugin> plugins = new ArrayList<Plugin>();
		Cursor c = helper.getReadableDatabase().query(TABLE, new String[] { "data" }, null, null,
				null, null, "_id");
		try {
			while (c.moveToNext()) {
				plugins.add(fromBytes(c.getBlob(0)));
			}
		} finally {
			c.close();
		}
		return plugins;
	}

	public void insert(Plugin plugin) {
		helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values(plugin),
				SQLiteDatabase.CONFLICT_REPLACE);
	}

	public void insertAll(List<Plugin> plugins) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		try {
			for (Plugin p : plugins) {
				db.insertWithOnConflict(TABLE, null, values(p), SQLiteDatabase.CONFLICT_REPLACE);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public void update(Plugin plugin) {
		helper.getWritableDatabase().update(TABLE, values(plugin), "package=?",
				new String[] { plugin.getPackageName() });
	}

	public void updateMd5(Plugin plugin) {
		Plugin stored = findByPackageName(plugin.getPackageName());
		if (stored != null) {
			stored.setMd5(plugin.getMd5());
			update(stored);
		}
	}

	public boolean delete(String packageName) {
		return helper.getWritableDatabase().delete(TABLE, "package=?", new String[] { packageName }) > 0;
	}

	public void deleteAll() {
		helper.getWritableDatabase().delete(TABLE, null, null);
	}

	public void close() {
		helper.close();
	}

	private static ContentValues values(Plugin plugin) {
		Parcel parcel = Parcel.obtain();
		try {
			plugin.writeToParcel(parcel, 0);
			ContentValues cv = new ContentValues();
			cv.put("package", plugin.getPackageName());
			cv.put("data", parcel.marshall());
			return cv;
		} finally {
			parcel.recycle();
		}
	}

	private static Plugin fromBytes(byte[] data) {
		Parcel parcel = Parcel.obtain();
		try {
			parcel.unmarshall(data, 0, data.length);
			parcel.setDataPosition(0);
			return Plugin.CREATOR.createFromParcel(parcel);
		} finally {
			parcel.recycle();
		}
	}
}
