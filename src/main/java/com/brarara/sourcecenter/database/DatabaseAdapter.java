/*
 * Holds one process-wide SQLite connection for the source-center database and wraps common
 * SQLiteDatabase calls around it. The adapter instance, the helper and the open database live in
 * static fields, and getDbAdapter recreates whichever of them is null or closed, so instance
 * methods use whatever connection those fields hold at the time. The helper creates the MapEntry
 * logger tables and the source-material tables when the file is first created, and drops and
 * recreates both on upgrade. Most instance methods pass straight through to the database, while
 * the limit-based delete trims a table by walking it in the caller's order.
 */
package com.brarara.sourcecenter.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brarara.library.entry.MapEntry;
import com.brarara.library.util.CursorUtil;
import com.brarara.sourcecenter.entry.SourceMaterialEntry;

import java.util.List;

public class DatabaseAdapter {
    public static String TAG = DatabaseAdapter.class.getSimpleName();
    private static DatabaseAdapter mInstance;// 静态单例
    private static DatabaseHelper mDbHelper;// 数据库操作辅助类
    /**
     * Shared by all callers. If it has been closed, getDbAdapter opens a new one on its next call.
     */
    private static SQLiteDatabase mSqlLiteDb;// 数据库读写工具
    public final static String DB_NAME = "gy_source_center.db";
    private static final int version = 1;// 数据库的版本号

    /**
     * Private, so instances come only from getDbAdapter. As a side effect it assigns the static
     * helper and database.
     */
    private DatabaseAdapter(Context context) {
        mDbHelper = new DatabaseHelper(context);
        mSqlLiteDb = mDbHelper.getWritableDatabase();
    }

    public static class DatabaseHelper extends SQLiteOpenHelper {
        public DatabaseHelper(Context context) {
            super(context, DB_NAME, null, version);
        }

        @Override
        public void onCreate(SQLiteDatabase database) {
            // 用来创建数据库与实体数据对应的表
            MapEntry.logger.createTables(database);
            // Runs only when the database file is created, and builds both table sets in the same
            // pass.
            SourceMaterialEntry.SCHEMA.createTables(database);
        }

        // 当版本号有更新的时候执行
        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            // Every upgrade drops both table sets and rebuilds them, so stored rows are discarded
            // rather than migrated.
            if (oldVersion != newVersion) {
                // 删除,逐个删除相应的表
                MapEntry.logger.dropTables(database);
                SourceMaterialEntry.SCHEMA.dropTables(database);
                // 重新创建
                onCreate(database);
            }
        }
    }

    /**
     * 清空数据库.
     *
     * @param context
     */
    public static void cleanDatabase(Context context) {
        // Reopens the shared connection first if it was never made or has been closed, then
        // empties both table sets without dropping them.
        if (mInstance == null || mSqlLiteDb == null || !mSqlLiteDb.isOpen()) {
            getDbAdapter(context);
        }
        MapEntry.logger.deleteAll(mSqlLiteDb);
        SourceMaterialEntry.SCHEMA.deleteAll(mSqlLiteDb);
    }

    public static boolean cleanTable(String table) {
        int retVal = -1;
        try {
            // Uses the static database without reopening it. If no connection exists yet, the null
            // reference throws, the catch swallows it and false is returned.
            retVal = mSqlLiteDb.delete(table, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retVal > 0 ? true : false;
    }

    public static SQLiteDatabase getDatabase(Context context) {
        getDbAdapter(context);
        return mSqlLiteDb;
    }

    /**
     * 获取DatabaseAdapter对象
     *
     * @param context
     * @return
     */
    public synchronized static DatabaseAdapter getDbAdapter(Context context) {
        // Each field is checked on its own, so a closed database is reopened through the existing
        // helper while the same adapter instance is kept. The lock prevents two threads from
        // building two instances.
        if (mInstance == null) {
            mInstance = new DatabaseAdapter(context);
        }
        if (mDbHelper == null) {
            mDbHelper = new DatabaseHelper(context);
        }
        if (mSqlLiteDb == null || !mSqlLiteDb.isOpen()) {
            mSqlLiteDb = mDbHelper.getWritableDatabase();
        }
        return mInstance;
    }

    public void beginTransaction() {
        mSqlLiteDb.beginTransaction();
    }

    public void close() {

    }

    public void commitTransaction() {
        // setTransactionSuccessful must come before endTransaction. Otherwise the transaction
        // begun by beginTransaction is rolled back.
        setTransactionSuccessful();
        endTransaction();
    }

    /**
     * 删除指定行记录
     *
     * @param id 主键id
     * @return 是否删除了记录
     */
    public boolean delete(long id, String table) {
        // Locks on the current database object, so it only excludes callers that lock that same
        // object. The id is a number, so it is concatenated without quotes.
        synchronized (mSqlLiteDb) {
            int num = mSqlLiteDb.delete(table, "id=" + id, null);
            return num > 0;
        }
    }

    /**
     * 删除数据表中所有数据
     *
     * @param table
     * @return
     */
    public boolean delete(String table) {
        synchronized (mSqlLiteDb) {
            int num = mSqlLiteDb.delete(table, null, null);
            return num > 0;
        }
    }

    /**
     * 清空指定个数的数据,如保留100条，即要删除剩余的条目数
     *
     * @param limit 保留的条目数
     * @return
     */
    public boolean delete(String table, String orderBy, int limit) {
        // A limit of zero or less deletes nothing and returns false. Any other limit returns true,
        // even when no row was removed.
        if (limit <= 0)
            return false;
        // Rows are read in orderBy order and the first count minus limit of them are deleted, so
        // the kept rows are the last ones in that order. With 120 rows and a limit of 100, the
        // first 20 are removed. With 80 rows, num is -20 and nothing is removed. The table must
        // have an integer id column.
        Cursor tempCursor = mSqlLiteDb.query(table, null, null, null, null, null, orderBy, null);
        if (tempCursor != null && tempCursor.moveToFirst()) {
            int count = tempCursor.getCount();
            int num = count - limit;
            int i = 0;
            while (i < num) {
                int id = tempCursor.getInt(tempCursor.getColumnIndex("id"));
                delete(id, table);
                tempCursor.moveToNext();
                i++;
            }
        }
        if (tempCursor != null) {
            tempCursor.close();
        }
        return true;
    }

    /**
     * 删除指定行记录
     *
     * @param where
     * @param args
     * @return 是否删除了记录
     */
    public boolean delete(String table, String where, String[] args) {
        int num = mSqlLiteDb.delete(table, where, args);
        return num > 0;
    }

    public void destroy() {
        // Closes the helper's database but leaves the static fields set. getDbAdapter then sees it
        // as not open and reopens it.
        mDbHelper.close();
    }

    public void endTransaction() {
        mSqlLiteDb.endTransaction();
    }

    public void execSQL(String sql) {
        mSqlLiteDb.execSQL(sql);
    }

    /**
     * 插入值
     *
     * @param cv
     * @return -1表示失败，其他值为新行的id
     */
    public long insert(String table, ContentValues cv) {
        return mSqlLiteDb.insert(table, null, cv);
    }

    public boolean isOpen() {
        return mSqlLiteDb == null ? false : mSqlLiteDb.isOpen();
    }

    /**
     * 返回当前实例。
     */
    public DatabaseAdapter open() {
        return this;
    }

    /**
     * 条件查询所有封装成cursor
     *
     * @param table   表名称
     * @param columns 需要返回的列
     * @param groupBy 分组模式，比如users group by userid，那么这边的groupBy就写userid
     * @param having  分组过滤条件
     * @param orderBy
     * @param limit   返回条数限制
     * @return
     */
    public Cursor queryAll(String table, String[] columns, String where, String[] args, String groupBy, String having, String orderBy, String limit) {
        return mSqlLiteDb.query(table, columns, where, args, groupBy, having, orderBy, limit);
    }

    /**
     * 条件查询取所有封装成entity列表类
     *
     * @param entityClass 返回的entity列表类
     * @param table       表名称
     * @param columns     需要返回的列
     * @param groupBy     分组模式，比如users group by userid，那么这边的groupBy就写userid
     * @param having      分组过滤条件
     * @param orderBy
     * @param limit       返回条数限制
     * @return
     */
    public List queryAll(Class<?> entityClass, String table, String[] columns, String where, String[] args, String groupBy, String having, String orderBy, String limit) {
        Cursor c = null;
        List list;
        try {
            c = mSqlLiteDb.query(table, columns, where, args, groupBy, having, orderBy, limit);
            // CursorUtil maps each row onto entityClass. Any exception yields null rather than an
            // empty list, and the cursor is closed in every case.
            list = CursorUtil.cursorToList(c, entityClass);
        } catch (Exception e) {
            list = null;
            e.printStackTrace();
            System.out.println("ERROR @：queryAll");
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return list;
    }

    /**
     * id取出单个封装成cursor
     *
     * @param id
     * @param table   表名称
     * @param columns 需要返回的列
     * @return
     */
    public Cursor queryById(Integer id, String table, String[] columns) {
        // 查询获得游标
        return mSqlLiteDb.query(table, columns, "id=?", new String[]{id.toString()}, null, null, null);
    }

    /**
     * id取出单个封装成entity
     *
     * @param clazz   返回的entity类
     * @param id
     * @param table   表名称
     * @param columns 需要返回的列
     * @return
     */
    public Object queryById(Class<?> clazz, Integer id, String table, String[] columns) {
        Cursor c = null;
        Object object;
        try {
            // The id is passed as a bound argument, not concatenated into the clause.
            c = mSqlLiteDb.query(table, columns, "id=?", new String[]{id.toString()}, null, null, null);
            object = CursorUtil.cursorToObject(c, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            object = null;
            System.out.println("ERROR @：queryById");
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return object;
    }

    /**
     * sql语句查询取记录封装成cursor
     *
     * @param sql
     * @param selectionArgs
     * @return
     */
    public Cursor querySQL(String sql, String[] selectionArgs) {
        // The caller owns the returned cursor and must close it.
        return mSqlLiteDb.rawQuery(sql, selectionArgs);
    }

    public void setTransactionSuccessful() {
        mSqlLiteDb.setTransactionSuccessful();
    }

    /**
     * 更新值
     *
     * @param table
     * @param cv
     * @param whereCause
     * @param whereArgs
     */
    public void update(String table, ContentValues cv, String whereCause, String[] whereArgs) {
        mSqlLiteDb.update(table, cv, whereCause, whereArgs);
    }

    /**
     * 更新指定行的值
     *
     * @param id
     * @param table 表名称
     * @param cv
     */
    public void update(String table, Integer id, ContentValues cv) {
        // Like the by-id lookups, the id is bound through whereArgs, and the number of updated
        // rows is discarded.
        mSqlLiteDb.update(table, cv, "id=?", new String[]{id.toString()});
    }
}
