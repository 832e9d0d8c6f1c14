package com.brarara.library.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.brarara.library.dy.vo.AdInfoEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClassLoggerTest {

	private static AdInfoEntry ad(String aid, int level, int opernateStatus) {
		AdInfoEntry entry = new AdInfoEntry();
		entry.aid = aid;
		entry.level = level;
		entry.opernateStatus = opernateStatus;
		entry.rating = 4.5f;
		entry.endTime = 1893456000000L;
		return entry;
	}

	@Test
	public void adTableKeepsTypesAndHonoursOrderLimitAndDeletes() {
		SQLiteDatabase db = SQLiteDatabase.create(null);
		AdInfoEntry.SCHEMA.createTables(db);
		AdInfoEntry.SCHEMA.insertOrReplace(db, "aid='a' ", ad("a", 1, 1));
		AdInfoEntry.SCHEMA.insertOrReplace(db, "aid='b' ", ad("b", 5, 1));
		AdInfoEntry.SCHEMA.insertOrReplace(db, "aid='c' ", ad("c", 9, 3));

		List<AdInfoEntry> active = AdInfoEntry.SCHEMA.query(db, " opernateStatus!=3  ORDER BY level DESC", new AdInfoEntry());
		assertTrue(active instanceof ArrayList);
		assertEquals(2, active.size());
		assertEquals("b", active.get(0).aid);
		assertEquals(4.5f, active.get(0).rating, 0f);
		assertEquals(1893456000000L, active.get(0).endTime);
		assertEquals(1, AdInfoEntry.SCHEMA.query(db, " 1=1 ORDER BY level DESC LIMIT 1", new AdInfoEntry()).size());
		assertEquals(2, AdInfoEntry.SCHEMA.queryCount(db, " opernateStatus!=3 "));

		AdInfoEntry first = new AdInfoEntry();
		assertTrue(AdInfoEntry.SCHEMA.queryFirst(db, "aid='c'", first));
		assertTrue(AdInfoEntry.SCHEMA.deleteWithId(db, first.id));
		assertFalse(AdInfoEntry.SCHEMA.deleteWithId(db, first.id));
		assertFalse(AdInfoEntry.SCHEMA.queryFirst(db, "aid='c'", new AdInfoEntry()));
		AdInfoEntry.SCHEMA.deleteAll(db);
		assertEquals(0, AdInfoEntry.SCHEMA.queryCount(db, null));
	}
}
