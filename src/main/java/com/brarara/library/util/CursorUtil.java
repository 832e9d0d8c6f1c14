package com.brarara.library.util;

import android.database.Cursor;

import com.brarara.library.db.ClassLogger;
import com.brarara.library.db.DataEntity;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * 把游标的行按列名填入同名字段（String/int/long/float）；DataEntity 按其 Column 注解与 _id 填入。
 */
public class CursorUtil {

	public static List cursorToList(Cursor cursor, Class<?> clazz) throws Exception {
		List<Object> list = new ArrayList<Object>();
		while (cursor.moveToNext()) {
			list.add(rowToObject(cursor, clazz));
		}
		return list;
	}

	/** 第一行，没有行时返回 null */
	public static Object cursorToObject(Cursor cursor, Class<?> clazz) throws Exception {
		return cursor.moveToFirst() ? rowToObject(cursor, clazz) : null;
	}

	private static Object rowToObject(Cursor cursor, Class<?> clazz) throws Exception {
		Object object = clazz.newInstance();
		if (object instanceof DataEntity) {
			new ClassLogger(clazz.asSubclass(DataEntity.class)).fill(cursor, (DataEntity) object);
			return object;
		}
		for (Field field : clazz.getFields()) {
			int index = cursor.getColumnIndex(field.getName());
			if (index < 0 || Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) {
				continue;
			}
			Class<?> type = field.getType();
			if (type == String.class) {
				field.set(object, cursor.getString(index));
			} else if (type == int.class) {
				field.setInt(object, cursor.getInt(index));
			} else if (type == long.class) {
				field.setLong(object, cursor.getLong(index));
			} else if (type == float.class) {
				field.setFloat(object, cursor.getFloat(index));
			}
		}
		return object;
	}
}
