package com.brarara.library.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 一个实体类对应一张表：按 {@link DataEntity.Table} 和 {@link DataEntity.Column} 注解，
 * 通过反射完成建表、删表、插入或更新、查询和删除。where 字符串由调用者给出，原样拼在 WHERE 之后
 * （可以带 ORDER BY / LIMIT）。
 */
public class ClassLogger {

	public static final String ROW_ID = "_id";

	private final String mTable;
	private final List<Field> mFields = new ArrayList<Field>();
	private final List<String> mColumns = new ArrayList<String>();

	public ClassLogger(Class<? extends DataEntity> clazz) {
		DataEntity.Table table = clazz.getAnnotation(DataEntity.Table.class);
		mTable = table != null ? table.name() : clazz.getSimpleName();
		for (Class<?> c = clazz; c != null && c != DataEntity.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				DataEntity.Column column = field.getAnnotation(DataEntity.Column.class);
				if (column != null) {
					field.setAccessible(true);
					mFields.add(field);
					mColumns.add(column.name());
				}
			}
		}
	}

	public void createTables(SQLiteDatabase db) {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(mTable))
				.append(" (").append(ROW_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
		for (int i = 0; i < mFields.size(); i++) {
			sql.append(", ").append(quote(mColumns.get(i))).append(' ').append(sqlType(mFields.get(i).getType()));
		}
		db.execSQL(sql.append(')').toString());
	}

	public void dropTables(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS " + quote(mTable));
	}

	public int deleteAll(SQLiteDatabase db) {
		return db.delete(quote(mTable), null, null);
	}

	public boolean deleteWithId(SQLiteDatabase db, long id) {
		return db.delete(quote(mTable), ROW_ID + "=?", new String[]{String.valueOf(id)}) > 0;
	}

	public boolean deleteWhere(SQLiteDatabase db, String where) {
		return db.delete(quote(mTable), TextUtils.isEmpty(where) ? null : where, null) > 0;
	}

	public boolean deleteWithWhere(SQLiteDatabase db, String where) {
		return deleteWhere(db, where);
	}

	/**
	 * 有符合 where 的行就更新它，否则插入新行；返回行号并写回 entity.id。
	 */
	public long insertOrReplace(SQLiteDatabase db, String where, DataEntity entity) {
		ContentValues values = toValues(entity);
		long rowId = -1;
		Cursor cursor = db.rawQuery("SELECT " + ROW_ID + " FROM " + quote(mTable) + whereClause(where), null);
		try {
			if (cursor.moveToFirst()) {
				rowId = cursor.getLong(0);
			}
		} finally {
			cursor.close();
		}
		if (rowId != -1) {
			db.update(quote(mTable), values, ROW_ID + "=?", new String[]{String.valueOf(rowId)});
		} else {
			rowId = db.insert(quote(mTable), null, values);
		}
		entity.id = rowId;
		return rowId;
	}

	@SuppressWarnings("unchecked")
	public <T extends DataEntity> List<T> query(SQLiteDatabase db, String where, T template) {
		ArrayList<T> list = new ArrayList<T>();
		Cursor cursor = select(db, where);
		try {
			while (cursor.moveToNext()) {
				T entity = (T) template.getClass().newInstance();
				fill(cursor, entity);
				list.add(entity);
			}
		} catch (InstantiationException e) {
			throw new IllegalStateException(e);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		} finally {
			cursor.close();
		}
		return list;
	}

	public <T extends DataEntity> List<T> queryList(SQLiteDatabase db, String where, T template) {
		return query(db, where, template);
	}

	/**
	 * 用第一行填充 target，没有符合的行时返回 false。
	 */
	public boolean queryFirst(SQLiteDatabase db, String where, DataEntity target) {
		Cursor cursor = select(db, where);
		try {
			if (!cursor.moveToFirst()) {
				return false;
			}
			fill(cursor, target);
			return true;
		} finally {
			cursor.close();
		}
	}

	public int queryCount(SQLiteDatabase db, String where) {
		Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + quote(mTable) + whereClause(where), null);
		try {
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} finally {
			cursor.close();
		}
	}

	private Cursor select(SQLiteDatabase db, String where) {
		return db.rawQuery("SELECT * FROM " + quote(mTable) + whereClause(where), null);
	}

	public void fill(Cursor cursor, DataEntity entity) {
		entity.id = cursor.getLong(cursor.getColumnIndexOrThrow(ROW_ID));
		try {
			for (int i = 0; i < mFields.size(); i++) {
				int index = cursor.getColumnIndex(mColumns.get(i));
				if (index < 0) {
					continue;
				}
				Field field = mFields.get(i);
				Class<?> type = field.getType();
				if (type == String.class) {
					field.set(entity, cursor.getString(index));
				} else if (type == int.class || type == Integer.class) {
					field.set(entity, cursor.getInt(index));
				} else if (type == long.class || type == Long.class) {
					field.set(entity, cursor.getLong(index));
				} else if (type == float.class || type == Float.class) {
					field.set(entity, cursor.getFloat(index));
				}
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	private ContentValues toValues(DataEntity entity) {
		ContentValues values = new ContentValues();
		try {
			for (int i = 0; i < mFields.size(); i++) {
				Object value = mFields.get(i).get(entity);
				String column = quote(mColumns.get(i));
				if (value == null) {
					values.putNull(column);
				} else if (value instanceof Integer) {
					values.put(column, (Integer) value);
				} else if (value instanceof Long) {
					values.put(column, (Long) value);
				} else if (value instanceof Float) {
					values.put(column, (Float) value);
				} else {
					values.put(column, value.toString());
				}
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		return values;
	}

	private static String whereClause(String where) {
		return where == null || where.trim().length() == 0 ? "" : " WHERE " + where;
	}

	private static String sqlType(Class<?> type) {
		if (type == int.class || type == long.class || type == Integer.class || type == Long.class) {
			return "INTEGER";
		}
		if (type == float.class || type == Float.class) {
			return "REAL";
		}
		return "TEXT";
	}

	private static String quote(String name) {
		return "\"" + name + "\"";
	}
}
