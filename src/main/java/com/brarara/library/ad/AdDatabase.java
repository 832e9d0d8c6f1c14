/*
 * Opens a versioned SQLite database for ad data and hands out its writable connection through
 * static state. getInstance creates the singleton, the helper and the connection as needed. It
 * also reopens the connection when it is null or closed. getDatabase calls getInstance and returns
 * that shared connection. The helper creates and drops the tables of two schemas together, always
 * in the same order.
 */
package com.brarara.library.ad;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteOpenHelper;

import com.brarara.library.dy.vo.AdInfoEntry;
import com.brarara.library.entry.MapEntry;

public class AdDatabase {
    public static String TAG = AdDatabase.class.getSimpleName();
    private static AdDatabase instance = null;
    private static AdDatabaseHelper helper = null;
    /**
     * Shared by all callers. It stays null if opening failed because the database was locked, so
     * getDatabase can return null.
     */
    private static SQLiteDatabase database = null;

    public static class AdDatabaseHelper extends SQLiteOpenHelper {
        public AdDatabaseHelper(Context context) {
            // Passing version 2 here is what makes onUpgrade run for database files created at an
            // older version.
            super(context, "gy_library_ad.db", null, 2);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            MapEntry.logger.createTables(db);
            AdInfoEntry.SCHEMA.createTables(db);
        }

        public void dropTables(SQLiteDatabase db) {
            MapEntry.logger.dropTables(db);
            AdInfoEntry.SCHEMA.dropTables(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // 升级时删除并重建所有表
            for (int i = oldVersion; i <= newVersion; i++) {
                // Each version from oldVersion to newVersion, inclusive, is visited. For an
                // upgrade from 1 to 2, i=1 drops and recreates the tables. Then i=2 reaches
                // default and, since 1 differs from 2, drops and recreates them again, leaving
                // fresh empty tables.
                switch (i) {
                    case 1: {
                        dropTables(db);
                        onCreate(db);
                        break;
                    }
                    default: {
                        if (oldVersion != newVersion) {
                            dropTables(db);
                            onCreate(db);
                        }
                        break;
                    }
                }
            }
        }
    }

    private AdDatabase(Context context) {
        try {
            helper = new AdDatabaseHelper(context);
            database = helper.getWritableDatabase();
        } catch (SQLiteDatabaseLockedException e) {
            e.printStackTrace();
        }
    }

    public static synchronized AdDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new AdDatabase(context);
        }
        if (helper == null) {
            helper = new AdDatabaseHelper(context);
        }
        // Reopens when the cached connection was never obtained or has since been closed, so
        // callers keep getting a usable handle. A lock failure here is only printed and leaves the
        // old value in place.
        if (database == null || !database.isOpen()) {
            try {
                database = helper.getWritableDatabase();
            } catch (SQLiteDatabaseLockedException e) {
                e.printStackTrace();
            }
        }
        return instance;
    }

    public static SQLiteDatabase getDatabase(Context context) {
        getInstance(context);
        return database;
    }

}
