/*
 * Key-value data-access class that always opens its database through the two-argument base
 * constructor, so the map-entry methods have a database to use. Its four overrides repeat the
 * base-class bodies exactly. Lookups escape the key and ask MapEntry.logger for the first match,
 * and writes run one insert-or-replace inside a transaction.
 */
package com.brarara.library.database;

import android.content.Context;
import android.text.TextUtils;

import com.brarara.library.entry.MapEntry;

/**
 * 键值对数据库操作类
 *
 */

public class MapEntryDao extends BaseDao{

	public MapEntryDao(Context activity, String dbName) {
		super(activity, dbName);

	}

	@Override
	public MapEntry getMapEntry(final String key) {
		// String.valueOf turns a null key into the literal "null". No match returns null here,
		// while getMapValue returns "".
		String conditions = "key='" + String.valueOf(key).replace("'", "''") + "'";
		MapEntry mapEntry = new MapEntry();
		boolean flag = MapEntry.logger.queryFirst(mSQLiteDatabase, conditions, mapEntry);
		if (!flag) {
			return null;
		}
		return mapEntry;
	}

	@Override
	public String getMapValue(final String key) {
		String value = "";

		String conditions = " key='" + String.valueOf(key).replace("'", "''") + "' ";
		MapEntry mapEntry = new MapEntry();
		boolean flag = MapEntry.logger.queryFirst(mSQLiteDatabase, conditions, mapEntry);
		if (flag) {
			value = mapEntry.value;
		}

		return value;
	}

	/**
	 * 插入或者更新键值对到数据库
	 *
	 * @param mapEntry
	 * @return
	 */
	@Override
	public long insertOrReplaceMapEntry(final MapEntry mapEntry) {
		long id = 0;
		// The transaction is marked successful even when nothing was written, and 0 is returned
		// for a null entry or an empty key.
		mSQLiteDatabase.beginTransaction();
		try {
		if (mapEntry != null) {
			if (!TextUtils.isEmpty(mapEntry.key)) {
				String conditions = " key='" + mapEntry.key.replace("'", "''") + "' ";
				id = MapEntry.logger.insertOrReplace(mSQLiteDatabase, conditions, mapEntry);
			}
		}
		mSQLiteDatabase.setTransactionSuccessful();
		} finally {
			mSQLiteDatabase.endTransaction();
		}

		return id;
	}

	/**
	 * 插入或者更新键值对到数据库
	 *
	 * @param key
	 * @param value
	 * @return
	 */
	@Override
	public long insertOrReplaceMapEntry(final String key, String value) {
		long id = 0;
		mSQLiteDatabase.beginTransaction();
		try {
		if (!TextUtils.isEmpty(key)) {
			// Doubling quotes lets keys like it's match as text instead of ending the SQL string
			// early.
			String conditions = " key='" + key.replace("'", "''") + "' ";
			MapEntry mapEntry = new MapEntry();
			mapEntry.key = key;
			mapEntry.value = value;
			id = MapEntry.logger.insertOrReplace(mSQLiteDatabase, conditions, mapEntry);
		}
		mSQLiteDatabase.setTransactionSuccessful();
		} finally {
			mSQLiteDatabase.endTransaction();
		}

		return id;
	}
}
