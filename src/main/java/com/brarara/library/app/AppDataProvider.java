package com.brarara.library.app;

import android.database.sqlite.SQLiteDatabase;

import com.brarara.library.share.ShareKeyLoader;

/**
 * BaseDao casts the application context to this type, so the Application class must implement it.
 */
public interface AppDataProvider {

	/**
	 * 打开一个数据库
	 *
	 * @param databaseName
	 * @return 数据库对象
	 */
	SQLiteDatabase openDatabase(String databaseName);

	/**
	 * 获取共享数据
	 *
	 * @return MetaDataVo对象
	 */
	ShareKeyLoader getMetaDataVo();
}
