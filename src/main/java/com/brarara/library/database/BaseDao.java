/*
 * Base data-access class for one table. Subclasses override the query, insert and delete hooks,
 * which here return empty defaults (false, null or 0). The two-argument constructor gets the
 * database and the shared key loader from the Application, which must implement AppDataProvider.
 * The key-value helpers escape the key into a WHERE fragment and pass it to MapEntry.logger, with
 * each write wrapped in a transaction.
 */
package com.brarara.library.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.brarara.library.app.AppDataProvider;
import com.brarara.library.db.DataEntity;
import com.brarara.library.entry.MapEntry;
import com.brarara.library.share.ShareKeyLoader;
import com.brarara.library.util.ObserverCallBack;

import java.util.List;

/**
 * 访问数据库的操作类，使用者是从本类派生出来以实现某一个具体的表的操作
 *
 */

public abstract class BaseDao {

	/**
	 * 数据库参数
	 */
	public static final String KEY_PARAMETER_ACTION = "action";  //拉取数据方式
	public static final String KEY_PARAMETER_ACTION_PULLUPFROMBOTTOM = "pullUpFromBottom";
	public static final String KEY_PARAMETER_ACTION_PULLDOWNFROMTOP = "pullDownFromTop";
	/**
	 * This is an instance field, not a static one, because each constructor fills it from the
	 * context's package name.
	 */
	public final String KEY_PARAMETER_DATA_TYPE_VALUE;
	public static final String KEY_PARAMETER_DATA_TYPE = "dataType";
	public static final String KEY_PARAMETER_PRODUCE_PARAM = "materialID";
	public static final String KEY_PARAMETER_PULLBYTIME = "pullByTime"; //拉取的开始时间
	public static final String KEY_PARAMETER_PULLBYTIME_DEFAULT = "1970-01-01 00:00:00";
	public static final String KEY_PARAMETER_MARK = "mark";
	public static final String KEY_PARAMETER_CONTENT_STREAM = "contentStream";
	
	/**
	 * 数据库对象
	 */
	public SQLiteDatabase mSQLiteDatabase;
	public Context mActivity;
	public ShareKeyLoader mMetaDataVo;

	/**
	 * @param activity
	 */
	public BaseDao(Context activity) {
		// This constructor leaves mSQLiteDatabase and mMetaDataVo null, so the map-entry methods
		// need the two-argument constructor.
		mActivity = activity;
		KEY_PARAMETER_DATA_TYPE_VALUE = getPackageName();
	}

	/**
	 * 初始化，从Application上得到数据库对象
	 *
	 * @param activity
	 * @param dbName
	 */
	public BaseDao(Context activity, String dbName) {
		mActivity = activity;
		// Casts the application context; a ClassCastException follows if the Application does not
		// implement AppDataProvider.
		mSQLiteDatabase = ((AppDataProvider) mActivity.getApplicationContext()).openDatabase(dbName);
		mMetaDataVo = ((AppDataProvider) mActivity.getApplicationContext()).getMetaDataVo();
		KEY_PARAMETER_DATA_TYPE_VALUE = getPackageName();
	}

	/**
	 * 从服务器端更新内容到本地，默认实现为空，由子类实现
	 * 
	 */
	public void asynUpdateServerToDb(final ObserverCallBack observerCallBack) {

	}

	/**
	 * 根据ID删除数据，默认实现返回false，由子类实现
	 *
	 * @param id  数据ID
	 * @return 成功返回true，失败返回false
	 */
	public boolean deleteWithId(final long id) {
		return false;
	}

	/**
	 * 根据ID查询数据，默认实现返回false，由子类实现
	 *
	 * @param id  数据ID
	 * @param sampleDataVOTemplate
	 *            传入查询的VO对象，以便获取强类型的参数
	 * @return 成功返回true，失败返回false
	 */
	public boolean queryWithId(final long id,
                               final DataEntity sampleDataVOTemplate) {
		return false;
	}

	/**
	 * 根据查询语句查询数据，默认实现返回null，由子类实现
	 *
	 * @param sqlSentence
	 *            查询语句
	 * @param sampleDataVOTemplate
	 *            传入查询的VO对象，以便获取强类型的参数
	 * @return
	 */

	public <T extends DataEntity> java.util.List<T> queryWithSQLReturnAll(
			final String sqlSentence,
			final T sampleDataVOTemplate) {
		return null;
	}

	/**
	 * 根据查询语句查询第一条数据，默认实现返回false，由子类实现
	 *
	 * @param sqlSentence
	 *            查询语句
	 * @param sampleDataVOTemplate
	 *            传入查询的VO对象，以便获取强类型的参数
	 * @return
	 */
	public boolean queryWithSQLReturnFirst(final String sqlSentence,

			DataEntity sampleDataVOTemplate) {
		return false;
	}

	/**
	 * 查询所有数据，默认实现返回null，由子类实现
	 *
	 * @return
	 */
	public <T extends DataEntity> java.util.List<T> queryAll() {
		return null;
	}

	/**
	 * 删除所有数据，默认实现为空，由子类实现
	 */
	public void deleteAll() {
	}

	/**
	 * 查询数据总共的行数，默认实现返回0，由子类实现
	 *
	 * @return
	 */
	public int queryTotalCounts() {
		return 0;

	}

	/**
	 * 插入或者更新数据到数据库，默认实现返回0，由子类实现
	 *
	 * @param vo
	 * @return 数据_ID
	 */
	public long insertOrReplace(final DataEntity vo) {

		return 0;

	}

	public long insertOrReplace(java.util.List<? extends DataEntity> vos) {

		return 0;

	}

	/**
	 * 插入或者更新键值对到数据库
	 *
	 * @param mapEntry
	 * @return
	 */
	public long insertOrReplaceMapEntry(final MapEntry mapEntry) {
		long id = 0;
		// If insertOrReplace throws, the finally block ends the transaction without marking it
		// successful, so SQLite rolls it back. A null entry or an empty key still commits an empty
		// transaction and returns 0.
		mSQLiteDatabase.beginTransaction();
		try {
		if (mapEntry != null) {
			if (!TextUtils.isEmpty(mapEntry.key)) {
				// Single quotes are doubled for SQL, so the key it's becomes " key='it''s' ".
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
	public long insertOrReplaceMapEntry(final String key, String value) {
		long id = 0;
		mSQLiteDatabase.beginTransaction();
		try {
		// Same flow as the entry overload, except the MapEntry is built here from key and value;
		// value itself is not checked.
		if (!TextUtils.isEmpty(key)) {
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

	public MapEntry getMapEntry(final String key) {
		// String.valueOf turns a null key into the text "null", so the lookup searches for that
		// literal key instead of throwing. Returns null when queryFirst reports no row.
		String conditions = "key='" + String.valueOf(key).replace("'", "''") + "'";
		MapEntry mapEntry = new MapEntry();
		boolean flag = MapEntry.logger.queryFirst(mSQLiteDatabase, conditions, mapEntry);
		if (!flag) {
			return null;
		}
		return mapEntry;
	}

	public String getMapValue(final String key) {
		// A missing key and a stored empty value both produce "" here.
		String value = "";

		String conditions = " key='" + String.valueOf(key).replace("'", "''") + "' ";
		MapEntry mapEntry = new MapEntry();
		boolean flag = MapEntry.logger.queryFirst(mSQLiteDatabase, conditions, mapEntry);
		if (flag) {
			value = mapEntry.value;
		}

		return value;
	}

	public String getPackageName(){
		// Needs mActivity already set; both constructors assign it before calling this.
		return mActivity.getPackageName();
	}
	
	
}
