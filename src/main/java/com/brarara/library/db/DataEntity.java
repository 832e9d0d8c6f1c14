package com.brarara.library.db;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 数据库表的实体基类。子类用 {@link Table} 标出表名，用 {@link Column} 标出要存储的字段，
 * 由 {@link ClassLogger} 完成建表与增删改查。id 是行号（列名 _id）。
 */
public abstract class DataEntity {

	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.TYPE)
	public @interface Table {
		String name();
	}

	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.FIELD)
	public @interface Column {
		String name();
	}

	/** 行号，查询后由数据库填入 */
	public long id;
}
